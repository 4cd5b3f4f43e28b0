/*
 * Shows related courses as cards in a RecyclerView, using one layout for every item. Each card
 * gets the course's thumbnail, its name with tags removed, its duration in minutes, and a
 * capitalised category label with an icon and an underline sized to that label. The adapter holds
 * the list and the click callback. onAttachedToRecyclerView records the host RecyclerView, so a
 * tapped card can be passed to the callback and then smoothly scrolled to. Each ViewHolder's
 * onBind fills its views from the item at its position and ends by hiding the category row.
 */
package com.norvitor.myconnectapp.adapter;

import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.norvitor.myconnectapp.R;
import com.norvitor.myconnectapp.app.MyConnectApplication;
import com.norvitor.myconnectapp.model.RelatedCourses.RelatedList;
import com.norvitor.myconnectapp.utils.IconMapping;
import com.bumptech.glide.Glide;

import java.util.List;

public class RelatedCourseAdapterNew extends RecyclerView.Adapter<BaseViewHolder> {

    private onClickListener listener;
    private List<RelatedList> mRecommendedLists;
    MyConnectApplication app;
    /**
     * Overwritten with the current item on every bind, so after binding it holds whichever course
     * was bound last, not necessarily the one a given holder shows.
     */
    RelatedList selectedList;
    private final float mShrinkAmount = 0.15f;
    private final float mShrinkDistance = 0.9f;
    /**
     * Set only when the adapter is attached and null until then; onItemClicked dereferences it, so
     * clicks rely on the adapter being attached first.
     */
    private RecyclerView parentRecycler;
    public RelatedCourseAdapterNew(List<RelatedList> recommendedLists, MyConnectApplication app, onClickListener listener) {
        mRecommendedLists = recommendedLists;
        this.app = app;
        this.listener = listener;
    }
    public interface onClickListener {
        void onItemClickListener(RelatedList recommendedList);

    }

    /**
     * A single row type is used, so every holder comes from recommended_list_item_new.
     */
    @Override
    public int getItemViewType(int position) {
        return 0;
    }


    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.recommended_list_item_new, parent, false));
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.parentRecycler = recyclerView;
    }
    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        holder.onBind(position);
    }

    @Override
    public int getItemCount() {
        // Reports zero for both a null and an empty list, so binding and clicks are only asked
        // about positions inside a non-null list.
        if (mRecommendedLists != null && mRecommendedLists.size() > 0) {
            return mRecommendedLists.size();
        } else {
            return 0;
        }
    }

    public class ViewHolder extends BaseViewHolder {

        ImageView image;
        CardView card;
        LinearLayout courseTypeLayout;
        TextView courseType;
        TextView description;
        TextView duration;
        TextView courseTypeIcon;
        View divider;

        public ViewHolder(View v) {
            super(v);
            image = v.findViewById(R.id.image);
            card = v.findViewById(R.id.llMainView);
            courseTypeLayout = v.findViewById(R.id.ll_course_type);
            courseType = v.findViewById(R.id.course_type);
            description = v.findViewById(R.id.description);
            duration = v.findViewById(R.id.duration);
            courseTypeIcon = v.findViewById(R.id.course_type_icon);
            divider = v.findViewById(R.id.view);
        }

        /**
         * getAdapterPosition can be NO_POSITION while the item is being removed or the data is
         * changing, and the size check keeps get() inside the list. Only then is the course handed
         * to the callback and the list scrolled to bring the tapped card into view.
         */
        private void onItemClicked(View v) {
            int position = getAdapterPosition();
            if (position != RecyclerView.NO_POSITION && position < mRecommendedLists.size()) {
                listener.onItemClickListener(mRecommendedLists.get(position));
                parentRecycler.smoothScrollToPosition(position);
            }
        }

        private void setFadeAnimation(View view) {
            AlphaAnimation anim = new AlphaAnimation(0.0f, 1.0f);
            anim.setDuration(1000);
            view.startAnimation(anim);
        }

        @Override
        protected void clearViews() {
            description.setText("");
            courseType.setText("");
            duration.setText("");
        }

        /**
         * Makes the category row visible; the animation runs from full to full opacity, so the row
         * appears at once with no visible fade.
         */
        public void showTextSlowly() {
            courseTypeLayout.setVisibility(View.VISIBLE);
            AlphaAnimation anim = new AlphaAnimation(1.0f, 1.0f);
            anim.setDuration(200);
            courseTypeLayout.startAnimation(anim);
        }

        /**
         * GONE removes the row from layout immediately; onBind calls this last, so a freshly bound
         * card starts with the category row hidden.
         */
        public void hideTextSlowly() {
            courseTypeLayout.setVisibility(View.GONE);
        }

        @Override
        public void onBind(int position) {
            super.onBind(position);

            selectedList = mRecommendedLists.get(position);
            // A non-empty mobile thumbnail wins; a null or empty one falls back to the full image.
            // Both are loaded through the application context.
            if (selectedList.getMobile_thumbnail() != null) {
                if (selectedList.getMobile_thumbnail().length() > 0) {
                    Glide.with(app).load(selectedList.getMobile_thumbnail()).into(image);
                } else {
                    Glide.with(app).load(selectedList.getImage()).into(image);
                }
            } else {
                Glide.with(app).load(selectedList.getImage()).into(image);
            }

            if (selectedList.getName() != null) {
                // The non-greedy pattern drops each tag-like span, so "<b>Intro</b> to sales"
                // becomes "Intro to sales".
                description.setText(selectedList.getName().replaceAll("\\<.*?\\>",""));
            }

            if (selectedList.getDuration() != null) {
                // The duration is shown as-is with a minutes suffix, e.g. 45 becomes "45 min"; a
                // null duration leaves the text as it was.
                duration.setText(selectedList.getDuration() + " min");
            }

            if (selectedList.getCategory().getName() != null && !selectedList.getCategory().getName().isEmpty()) {
                // Names over 20 characters are cut to 15 and given an ellipsis: "ADVANCED PROJECT
                // MANAGEMENT" becomes "Advanced projec...". Any name reaching this branch is also
                // longer than 15, so the inner block always runs.
                if (selectedList.getCategory().getName().length() > 20) {
                    if (selectedList.getCategory().getName().length() > 15) {
                        SpannableString span = new SpannableString(selectedList.getCategory().getName().substring(0, 1).toUpperCase() + selectedList.getCategory().getName().substring(1, 15).toLowerCase() + "...");
                        courseType.setText(span);
                        // measure(0, 0) passes unspecified specs, giving the text's natural width,
                        // which then sets the width of the 3-pixel divider so the underline
                        // matches the label.
                        courseType.measure(0, 0);
                        courseTypeIcon.setText(IconMapping.IconMapping(selectedList.getCategory().getImage()));

                    }
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(courseType.getMeasuredWidth(), 3);
                    params.setMargins(40, 10, 0, 0);
                    divider.setLayoutParams(params);
                } else {
                    // Names of 20 characters or fewer keep their full length, with only the first
                    // letter upper-cased: "LEADERSHIP" becomes "Leadership".
                    SpannableString span = new SpannableString(selectedList.getCategory().getName().substring(0, 1).toUpperCase() + selectedList.getCategory().getName().substring(1).toLowerCase());
                    courseType.setText(span);
                    courseType.measure(0, 0);
                    courseTypeIcon.setText(IconMapping.IconMapping(selectedList.getCategory().getImage()));
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(courseType.getMeasuredWidth(), 3);
                    params.setMargins(40, 10, 0, 0);
                    divider.setLayoutParams(params);
                }
            } else {
                // Without a category name, the icon text and any compound drawables are cleared
                // and the divider is hidden.
                courseTypeIcon.setText("");
                courseType.setCompoundDrawables(null, null, null, null);
                divider.setVisibility(View.GONE);
            }
            // Set on every bind; the listener reads the holder's adapter position at click time
            // rather than the bound position.
            card.setOnClickListener(this::onItemClicked);
            hideTextSlowly();
        }
    }

}
