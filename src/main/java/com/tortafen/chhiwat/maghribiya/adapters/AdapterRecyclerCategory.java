/*
 * Binds a list of DataCategory objects to card rows that show each category's name and image, and
 * reports taps by category id. The list passed to the constructor is kept by reference, so add and
 * remove change the caller's list as well and tell the RecyclerView which row changed. An image
 * string that contains "http" is fetched through the shared Volley image loader. Any other image
 * string is loaded as a drawable resource of that name through ImageLoaderFromDrawable.
 */
package com.tortafen.chhiwat.maghribiya.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.toolbox.ImageLoader;
import com.tortafen.chhiwat.maghribiya.R;
import com.tortafen.chhiwat.maghribiya.data.DataCategory;
import com.tortafen.chhiwat.maghribiya.listeners.OnTapListenerSub;
import com.tortafen.chhiwat.maghribiya.utils.ImageLoaderFromDrawable;
import com.tortafen.chhiwat.maghribiya.utils.MySingleton;

import java.util.List;

public class AdapterRecyclerCategory extends RecyclerView.Adapter<AdapterRecyclerCategory.ViewHolder> {
    /**
     * This list is held by reference, not copied. If the owner changes it outside add and remove,
     * the owner must call a notify method before the rows show the change.
     */
    private List<DataCategory> mDataSet;

    private Context mContext;

    // Obtain the image loader
    private ImageLoaderFromDrawable mImageLoaderFromDrawable;
    private ImageLoader mImageLoader;
    private OnTapListenerSub onTapListenerSub;


    /**
     * Add an item in the list at a position
     *
     * @param position
     * @param dataObj
     */
    public void add(int position, DataCategory dataObj) {
        mDataSet.add(position, dataObj);
        // Position must be between 0 and the list size inclusive, or List.add throws
        // IndexOutOfBoundsException.
        notifyItemInserted(position);
    }


    /**
     * Remove an item
     *
     * @param dataObj
     */
    public void remove(DataCategory dataObj) {
        // dataObj must be in the list, matched by equals. Otherwise indexOf returns -1 and
        // remove(-1) throws IndexOutOfBoundsException.
        int position = mDataSet.indexOf(dataObj);
        mDataSet.remove(position);
        notifyItemRemoved(position);
    }


    /**
     * Create the adapter for the given categories
     *
     * @param context
     * @param myDataSet
     */
    public AdapterRecyclerCategory(Context context, List<DataCategory> myDataSet) {

        mContext = context;
        mDataSet = myDataSet;

        Resources res = context.getResources();
        int height = res.getDimensionPixelSize(R.dimen.flexible_space_image_height);
        // Both width and height are read from the same dimension, so the drawable loader gets a
        // square target size.
        int width = res.getDimensionPixelSize(R.dimen.flexible_space_image_height);

        // Obtain the image loader
        mImageLoaderFromDrawable = new ImageLoaderFromDrawable(mContext, width, height);
        mImageLoader = MySingleton
                .getInstance(context)
                .getImageLoader();

    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cardview_category, parent, false);
        return new ViewHolder(v);
    }


    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onTapListenerSub != null) {
                    // Looks up the row by the holder's current adapter position at tap time, not
                    // by the position it was bound at, and sends that category's id with an empty
                    // second argument.
                    onTapListenerSub.onTapView(mDataSet.get(holder.getAdapterPosition()).getCategory_id(), "");
                }
            }
        });

        // Get image from URL or drawable folder

        String category_image = mDataSet.get(position).getCategory_image();

        if (category_image.toLowerCase().contains("http")) {
            mImageLoader.get(category_image, ImageLoader.getImageListener(
                    holder.imgImage,
                    R.mipmap.empty_photo,
                    R.mipmap.empty_photo));
        } else {
            // getIdentifier returns 0 when no drawable in this package has that name, and that 0
            // is passed on to loadBitmap unchanged.
            int mDrawableResId = mContext.getResources().getIdentifier(
                    category_image, "drawable", mContext.getPackageName());

            mImageLoaderFromDrawable.loadBitmap(mDrawableResId, holder.imgImage);
        }

        // The name is set on every bind, so a recycled card always shows its current category.
        holder.txtName.setText(mDataSet.get(position).getCategory_name());
    }


    @Override
    public int getItemCount() {
        return mDataSet.size();
    }


    public void setOnTapListenerSub(OnTapListenerSub onTapListenerSub) {
        this.onTapListenerSub = onTapListenerSub;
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
}
