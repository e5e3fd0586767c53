/*
 * Shows categories as a list of text rows, one for each entry in two parallel lists of ids and
 * names, and reports taps by category id. The owner fills it through updateList, which replaces
 * both lists and redraws every row. It registers a tap listener with setOnTapListenerSub, and taps
 * made before a listener is set are ignored.
 */
package com.tortafen.chhiwat.maghribiya.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tortafen.chhiwat.maghribiya.R;
import com.tortafen.chhiwat.maghribiya.listeners.OnTapListenerSub;

import java.util.ArrayList;

public class AdapterCategories extends RecyclerView.Adapter<AdapterCategories.ViewHolder> {

    private Context mContext;
    /**
     * mCategoryIds and mCategoryNames are parallel lists, so entry i of each describes the same
     * category. The row count comes from the ids list, so the names list must have at least as
     * many entries.
     */
    private final ArrayList<String> mCategoryIds = new ArrayList<>();
    private final ArrayList<String> mCategoryNames = new ArrayList<>();
    private OnTapListenerSub onTapListenerSub;


    public AdapterCategories(Context context) {
        this.mContext = context;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // The view is inflated with no parent, so the layout's own root params are not applied.
        // The next line sets full-width, wrap-height params by hand so that rows span the list.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_categories, null);
        view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, final int i) {

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onTapListenerSub != null) {
                    // Sends the id of row i as captured at bind time, with an empty string as the
                    // second argument.
                    onTapListenerSub.onTapView(mCategoryIds.get(i), "");
                }
            }
        });

        viewHolder.mTxtCategoryName.setText(mCategoryNames.get(i));
    }


    @Override
    public int getItemCount() {
        return mCategoryIds.size();
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mTxtCategoryName;

        public ViewHolder(View itemView) {
            super(itemView);

            mTxtCategoryName = itemView.findViewById(R.id.txtCategory);
        }
    }


    public void updateList(ArrayList<String> categoryIds, ArrayList<String> categoryNames) {
        mCategoryIds.clear();
        // The contents are copied into this adapter's own lists, so later changes to the caller's
        // lists are not seen until updateList runs again.
        mCategoryIds.addAll(categoryIds);

        mCategoryNames.clear();
        mCategoryNames.addAll(categoryNames);

        notifyDataSetChanged();
    }


    public void setOnTapListenerSub(OnTapListenerSub onTapListenerSub) {
        this.onTapListenerSub = onTapListenerSub;
    }


}
