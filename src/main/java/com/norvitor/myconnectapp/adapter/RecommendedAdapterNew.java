/*
 * Shows recommended courses with the recommended_list_item_new layout, binding each
 * RecommendedList through the ViewHolder's onBind in the same way as RecommendedAdapter. The
 * differences are a text-based category icon and a divider as wide as the measured category label.
 * The adapter records its RecyclerView in onAttachedToRecyclerView, so a card tap can both report
 * the item to the onClickListener and scroll that row into view. Every bind ends by hiding the
 * category row, and showTextSlowly makes it visible again.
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
import com.norvitor.myconnectapp.model.Recommended.RecommendedList;
import com.norvitor.myconnectapp.utils.IconMapping;
import com.bumptech.glide.Glide;

import java.util.List;

public class RecommendedAdapterNew extends RecyclerView.Adapter<BaseViewHolder> {

    private onClickListener listener;
    MyConnectApplication app;
    private List<RecommendedList> mRecommendedLists;
    /**
     * Adapter-level field, so it holds the item bound last by any holder.
     */
    RecommendedList currentItem;
    private final float mShrinkAmount = 0.15f;
    private final float mShrinkDistance = 0.9f;

    public interface onClickListener {
        void onItemClickListener(RecommendedList list);
    }

    /**
     * Null until onAttachedToRecyclerView runs; onCardClick uses it to scroll.
     */
    private RecyclerView parentRecycler;

    public RecommendedAdapterNew(List<RecommendedList> recommendedLists, MyConnectApplication app, onClickListener listener) {
        this.mRecommendedLists = recommendedLists;
        this.app = app;
        this.listener = listener;
    }


    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public int getItemCount() {
        if (mRecommendedLists != null && mRecommendedLists.size() > 0) {
            return mRecommendedLists.size();
        } else {
            return 0;
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        parentRecycler = recyclerView;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        holder.onBind(position);
    }


    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder = new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.recommended_list_item_new, parent, false));
        return holder;
    }

    public class ViewHolder extends BaseViewHolder {

        ImageView thumbnail;
        CardView cardView;
        LinearLayout courseTypeLayout;

        TextView courseType;
        TextView description;
        TextView duration;
        TextView courseTypeIcon;
        View divider;

        public ViewHolder(View view) {
            super(view);

            thumbnail = view.findViewById(R.id.image);
            cardView = view.findViewById(R.id.llMainView);
            courseTypeLayout = view.findViewById(R.id.ll_course_type);
            courseType = view.findViewById(R.id.course_type);
            description = view.findViewById(R.id.description);
            duration = view.findViewById(R.id.duration);
            courseTypeIcon = view.findViewById(R.id.course_type_icon);
            divider = view.findViewById(R.id.view);
            LinearLayout viewGroup = view.findViewById(R.id.ll_view);


        }

        /**
         * Requires a non-empty list and a position other than NO_POSITION. The listener is told
         * first, then smoothScrollToPosition animates the list toward the tapped row.
         */
        private void onCardClick(View view) {
            int position = getAdapterPosition();
            if (mRecommendedLists.size() > 0 && position != RecyclerView.NO_POSITION) {
                listener.onItemClickListener(mRecommendedLists.get(position));
                parentRecycler.smoothScrollToPosition(position);
            }
        }

        /**
         * Fades the given view from transparent to opaque over 1000 ms.
         */
        private void setFadeAnimation(View view) {
            AlphaAnimation anim = new AlphaAnimation(0.0f, 1.0f);
            anim.setDuration(1000);
            view.startAnimation(anim);
        }

        /**
         * Empties only the three text fields; the icon text, thumbnail and divider keep their last
         * values.
         */
        @Override
        protected void clearViews() {
            description.setText("");
            courseType.setText("");
            duration.setText("");
        }

        /**
         * Sets the category row to GONE with no animation. onBind calls it last, so every freshly
         * bound card starts without that row.
         */
        public void hideTextSlowly() {
            courseTypeLayout.setVisibility(View.GONE);
        }

        /**
         * Makes the category row visible and runs a 200 ms animation that holds its alpha at 1.
         */
        public void showTextSlowly() {
            courseTypeLayout.setVisibility(View.VISIBLE);
            AlphaAnimation fadeAnimation = new AlphaAnimation(1.0f, 1.0f);
            fadeAnimation.setDuration(200);
            courseTypeLayout.startAnimation(fadeAnimation);
        }


        @Override
        public void onBind(int position) {
            super.onBind(position);
            currentItem = mRecommendedLists.get(position);

            // Both a null and an empty mobile thumbnail fall back to the course image, e.g. ""
            // loads getImage().
            if (currentItem.getCourse().getMobile_thumbnail() != null) {
                if (currentItem.getCourse().getMobile_thumbnail().length() > 0) {
                    Glide.with(app).load(currentItem.getCourse().getMobile_thumbnail()).into(thumbnail);
                } else {
                    Glide.with(app).load(currentItem.getCourse().getImage()).into(thumbnail);
                }
            } else {
                Glide.with(app).load(currentItem.getCourse().getImage()).into(thumbnail);
            }

            // The non-greedy pattern removes each tag separately, e.g. "<i>Basics</i> of Sales"
            // becomes "Basics of Sales".
            if (currentItem.getCourse().getName() != null) {
                // strip HTML tags from the course name
                description.setText(currentItem.getCourse().getName().replaceAll("\\<.*?\\>", ""));
            }

            if (currentItem.getCourse().getDuration() != null) {
                duration.setText(currentItem.getCourse().getDuration() + " min");
            }

            // getCategory() must not be null. A name longer than 20 chars is cut to its
            // upper-cased first char plus chars 1 to 14 lower-cased, then "...", so a 25-char name
            // shows as 15 chars and an ellipsis. Names of 1 to 20 chars are shown whole with the
            // same casing.
            if (currentItem.getCourse().getCategory().getName() != null && !currentItem.getCourse().getCategory().getName().isEmpty()) {

                if (currentItem.getCourse().getCategory().getName().length() > 20) {
                    if (currentItem.getCourse().getCategory().getName().length() > 15) {
                        SpannableString s = new SpannableString(currentItem.getCourse().getCategory().getName().substring(0, 1).toUpperCase() +
                                currentItem.getCourse().getCategory().getName().substring(1, 15).toLowerCase() + "...");
                        courseType.setText(s);
                        // measure(0, 0) passes an UNSPECIFIED spec on both axes, so
                        // getMeasuredWidth reports the label's natural width, including padding,
                        // before layout has run.
                        courseType.measure(0, 0);
                        // The category icon is text mapped from the category's image value by
                        // IconMapping, which is why it is set with setText.
                        courseTypeIcon.setText(IconMapping.IconMapping(currentItem.getCourse().getCategory().getImage()));

                    }
                    // The divider copies the measured label width, is 3 px high, and sits 40 px
                    // from the left and 10 px down.
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(courseType.getMeasuredWidth(), 3);

                    layoutParams.setMargins(40, 10, 0, 0);

                    divider.setLayoutParams(layoutParams);
                } else {

                    SpannableString s = new SpannableString(currentItem.getCourse().getCategory().getName().substring(0, 1).toUpperCase() +
                            currentItem.getCourse().getCategory().getName().substring(1).toLowerCase());


                    courseType.setText(s);
                    courseType.measure(0, 0);
                    courseTypeIcon.setText(IconMapping.IconMapping(currentItem.getCourse().getCategory().getImage()));


                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(courseType.getMeasuredWidth(), 3);

                    layoutParams.setMargins(40, 10, 0, 0);

                    divider.setLayoutParams(layoutParams);

                }
            } else {
                // Clears the icon text and compound drawables so a recycled holder shows no
                // category from an earlier item, and hides the divider.
                courseTypeIcon.setText("");
                courseType.setCompoundDrawables(null, null, null, null);
                divider.setVisibility(View.GONE);
            }


            cardView.setOnClickListener(view -> onCardClick(view));
            // Runs after everything else is bound, so the category row ends hidden for this card.
            hideTextSlowly();
        }
    }
}
