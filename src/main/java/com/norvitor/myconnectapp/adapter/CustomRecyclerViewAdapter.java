/*
 * Feeds a list of recommended items into a featured-style RecyclerView whose scrolling and sizing
 * behaviour come from the FeatureRecyclerViewAdapter base. Each row is inflated from
 * recommended_list_item and shows the course image, loaded through Glide with the application as
 * context. The two resize callbacks fade a holder's overlay text by the scroll amount when the
 * holder has one. The item count and the view type are both derived from the size of the list
 * given at construction.
 */
package com.norvitor.myconnectapp.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norvitor.myconnectapp.R;
import com.norvitor.myconnectapp.app.MyConnectApplication;
import com.norvitor.myconnectapp.model.Recommended.RecommendedList;
import com.norvitor.myconnectapp.utils.FeatureRecyclerViewAdapter;
import com.bumptech.glide.Glide;

import java.util.List;

public class CustomRecyclerViewAdapter extends FeatureRecyclerViewAdapter<RecyclerView.ViewHolder> {
    MyConnectApplication application;
    private List<RecommendedList> mRecommendedLists;
    /**
     * Only imageView is looked up from the row layout here.
     */
    static class FeaturedViewHolder extends RecyclerView.ViewHolder {
        TextView overlayText;
        ImageView imageView;

        FeaturedViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.image);
        }
    }
    public CustomRecyclerViewAdapter(List<RecommendedList> mRecommendedLists, MyConnectApplication application) {
        this.mRecommendedLists = mRecommendedLists;
        this.application = application;
    }

    /**
     * Reports every entry in the list as a featured item.
     */
    @Override
    public int getFeaturedItemsCount() {
        return mRecommendedLists.size();
    }

    /**
     * Returns the list size as the type for every position, and 0 when the list is null or empty;
     * e.g. 4 items give type 4 at each position, so all rows share one type.
     */
    @Override
    public int getItemViewType(int position) {
        if((mRecommendedLists != null) && (mRecommendedLists.size() > 0)) {
            return mRecommendedLists.size();
        }else {
            return 0;
        }
    }

    /**
     * Opacity is the scroll amount divided by 100, e.g. 50 gives alpha 0.5; the check skips
     * holders of other types and holders without an overlay.
     */
    @Override
    public void onBigItemResize(RecyclerView.ViewHolder holder, int position, float maxScrollXAmount) {
        if (holder instanceof FeaturedViewHolder && ((FeaturedViewHolder) holder).overlayText != null) {
            FeaturedViewHolder bigItemViewHolder = (FeaturedViewHolder) holder;
            bigItemViewHolder.overlayText.setAlpha((float) maxScrollXAmount / 100f);
        }
    }

    @Override
    public void onBindFeaturedViewHolder(RecyclerView.ViewHolder holder, int position) {
        FeaturedViewHolder bigItemViewHolder = (FeaturedViewHolder) holder;

        RecommendedList recommendedList = mRecommendedLists.get(position);
        // The image is requested only when the course has one; otherwise the image view keeps
        // whatever it already shows.
        if (recommendedList.getCourse().getImage() != null) {
            Glide.with(application).load(recommendedList.getCourse().getImage()).into(bigItemViewHolder.imageView);

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateFeaturedViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        View view = inflater.inflate(R.layout.recommended_list_item, parent, false);
        return new FeaturedViewHolder(view);

    }
    static class DummyViewHolder extends RecyclerView.ViewHolder {
        protected DummyViewHolder() {
            super(null);
        }
    }
    /**
     * Same alpha rule as onBigItemResize, applied to the smaller items.
     */
    @Override
    public void onSmallItemResize(RecyclerView.ViewHolder holder, int position, float maxScrollXAmount) {
        if (holder instanceof FeaturedViewHolder && ((FeaturedViewHolder) holder).overlayText != null) {
            FeaturedViewHolder bigItemViewHolder = (FeaturedViewHolder) holder;
            bigItemViewHolder.overlayText.setAlpha((float) maxScrollXAmount / 100f);
        }
    }
}
