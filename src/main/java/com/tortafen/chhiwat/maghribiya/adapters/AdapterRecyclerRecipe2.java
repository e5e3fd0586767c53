/*
 * Binds recipes to rows inflated from adapter_recipes, showing each recipe's name, category and
 * image, with a name filter and a click callback that receives the position and the recipe. The
 * full list mDataSet is what the filter searches, and mDataSetFiltered is what the rows are drawn
 * from. Both start as the same list object, so add and remove also change the full set until a
 * filter publishes a separate list. No more than two rows are ever shown, whatever the list size.
 */
package com.tortafen.chhiwat.maghribiya.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.toolbox.ImageLoader;
import com.tortafen.chhiwat.maghribiya.R;
import com.tortafen.chhiwat.maghribiya.data.DataRecipe;
import com.tortafen.chhiwat.maghribiya.utils.ImageLoaderFromDrawable;
import com.tortafen.chhiwat.maghribiya.utils.MySingleton;

import java.util.ArrayList;
import java.util.List;

public class AdapterRecyclerRecipe2 extends RecyclerView.Adapter<AdapterRecyclerRecipe2.ViewHolder>
        implements Filterable {
    /**
     * The complete list that every filter pass searches; an empty query shows it again.
     */
    private List<DataRecipe> mDataSet;

    // OnClick Interface
    private ClickListener mClickListener;
    /**
     * The list rows are drawn from. Binding, counting, add and remove all use it, so positions
     * match what is on screen.
     */
    private List<DataRecipe> mDataSetFiltered;
    private Context mContext;

    // Obtain the image loader
    private ImageLoaderFromDrawable mImageLoaderFromDrawable;
    private ImageLoader mImageLoader;


    /**
     * Add an item in the list at a position
     *
     * @param position
     * @param dataObj
     */
    public void add(int position, DataRecipe dataObj) {
        // The position must be between 0 and the shown list's size, or List.add throws. While the
        // two fields share one list object, the insert also reaches the full set.
        mDataSetFiltered.add(position, dataObj);
        notifyItemInserted(position);
    }


    /**
     * Remove an item
     *
     * @param dataObj
     */
    public void remove(DataRecipe dataObj) {
        // dataObj must be present, matched by equals, or indexOf returns -1 and remove(-1) throws
        // IndexOutOfBoundsException.
        int position = mDataSetFiltered.indexOf(dataObj);
        mDataSetFiltered.remove(position);
        notifyItemRemoved(position);
    }


    /**
     * Set the class that will be called when an item is clicked
     *
     * @param context
     * @param myDataSet
     * @param clickListener
     */
    public AdapterRecyclerRecipe2(Context context, List<DataRecipe> myDataSet,
                                  ClickListener clickListener) {
        mDataSet = myDataSet;

        // For Filtering
        mDataSetFiltered = myDataSet;

        mContext = context;

        mClickListener = clickListener;

        Resources res = context.getResources();
        int height = res.getDimensionPixelSize(R.dimen.flexible_space_image_height);
        // Width and height come from the same dimension, so the drawable loader is sized to a
        // square.
        int width = res.getDimensionPixelSize(R.dimen.flexible_space_image_height);

        // Obtain the image loader
        mImageLoaderFromDrawable = new ImageLoaderFromDrawable(mContext, width, height);
        mImageLoader = MySingleton
                .getInstance(context)
                .getImageLoader();

    }


    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_recipes, parent, false);
        return new ViewHolder(v);
    }


    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        final DataRecipe dataRecipe = mDataSetFiltered.get(position);

        String recipeName = dataRecipe.getRecipe_name();
        String recipeCategory = dataRecipe.getRecipe_category();

        holder.txtName.setText(recipeName);

        // The category text is cleared when it is null or empty, so a reused row never shows an
        // earlier recipe's category.
        if (!TextUtils.isEmpty(recipeCategory)) {
            holder.txtCategory.setText(recipeCategory);
        } else {
            holder.txtCategory.setText("");
        }

        // Get image from DB drawable or URL
        String recipe_image = dataRecipe.getRecipe_image();

        // A case-insensitive "http" substring anywhere in the string sends it to the Volley
        // loader, which shows empty_photo until the image arrives or fails. Any other string is
        // resolved as a drawable name, and an unknown name gives resource id 0.
        if (recipe_image.toLowerCase().contains("http")) {
            mImageLoader.get(recipe_image, ImageLoader.getImageListener(
                    holder.imgImage,
                    R.mipmap.empty_photo,
                    R.mipmap.empty_photo));
        } else {
            int mDrawableResId = mContext.getResources().getIdentifier(
                    recipe_image, "drawable", mContext.getPackageName());

            mImageLoaderFromDrawable.loadBitmap(mDrawableResId, holder.imgImage);
        }


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The holder's current position, which stays right when items move without a rebind.
                mClickListener.onClick(holder.getAdapterPosition(), dataRecipe);
            }
        });

    }


    @Override
    public int getItemCount() {
        // Caps the shown rows at two. A list of 5 recipes yields 2, so only the first two entries
        // of the shown list are ever bound.
        if (mDataSetFiltered.size() > 2) {
            return 2;
        }
        return (mDataSetFiltered == null) ? 0 : mDataSetFiltered.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imgImage;
        TextView txtName;
        TextView txtCategory;

        public ViewHolder(View itemView) {
            super(itemView);
            imgImage = itemView.findViewById(R.id.imgImage);
            txtName = itemView.findViewById(R.id.txtName);
            txtCategory = itemView.findViewById(R.id.txtCategory);
        }
    }


    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {

                // Matching is a case-insensitive substring test on the recipe name only. This runs
                // on a background thread, so the shown list changes only in publishResults.
                List<DataRecipe> result = mDataSetFiltered;
                // Suppose the names are "Couscous" and "Pastilla". The query "cous" keeps only
                // "Couscous". The query "zz" matches nothing, so the list stays as currently
                // shown, and "" shows the full list again.
                String charString = charSequence.toString();
                if (charString.isEmpty()) {
                    result = mDataSet;
                } else {
                    List<DataRecipe> filteredList = new ArrayList<>();
                    for (DataRecipe row : mDataSet) {

                        if (row.getRecipe_name().toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(row);
                        }
                    }

                    // If nothing matches, keep the current list.
                    if (!filteredList.isEmpty()) {
                        result = filteredList;
                    }

                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = result;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Runs on the main thread, replaces the shown list and redraws all rows. After an
                // empty query the field is the mDataSet object again.
                mDataSetFiltered = (ArrayList<DataRecipe>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }


    /**
     * Interface for delivering onClick events of the "Item".
     */
    public interface ClickListener {
        /**
         * Called with the holder's position at tap time and the recipe that was bound to that row.
         */
        void onClick(int position, DataRecipe dataRecipe);
    }
}
