/*
 * Shows recommended courses in a RecyclerView, one card per RecommendedList item, all with one
 * view type and the recommended_list_item layout. onCreateViewHolder inflates a ViewHolder, and
 * onBindViewHolder passes the position to the holder's onBind, which reads the course from
 * mRecommendedLists and fills the thumbnail, name, duration and category row. A tap on a card
 * looks up the item at the holder's current adapter position and hands it to the onClickListener
 * given to the constructor. The constructor stores the caller's list reference itself, so changes
 * the caller makes to that list show once the adapter is notified.
 */
package com.norvitor.myconnectapp.adapter;

import android.text.SpannableString;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.norvitor.myconnectapp.R;
import com.norvitor.myconnectapp.app.MyConnectApplication;
import com.norvitor.myconnectapp.model.Recommended.RecommendedList;
import com.bumptech.glide.Glide;

import java.util.List;

public class RecommendedAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    private onClickListener listener;
    MyConnectApplication app;
    private List<RecommendedList> mRecommendedLists;
    /**
     * Adapter-level field rather than one per holder, so it holds whichever item any ViewHolder
     * bound last.
     */
    RecommendedList currentItem;
    private final float mShrinkAmount = 0.15f;
    private final float mShrinkDistance = 0.9f;

    /**
     * Receives the course item behind a tapped card.
     */
    public interface onClickListener {
        void onItemClickListener(RecommendedList list);
    }

    public RecommendedAdapter(List<RecommendedList> recommendedLists, MyConnectApplication app, onClickListener listener){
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
        // A null list and an empty list both give zero rows, so onBind is never reached with
        // either.
        if (mRecommendedLists != null && mRecommendedLists.size() > 0) {
            return mRecommendedLists.size();
        } else {
            return 0;
        }
    }


    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        holder.onBind(position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.recommended_list_item, parent, false));
    }


    public class ViewHolder extends BaseViewHolder {

        ImageView thumbnail;
        CardView cardView;
        LinearLayout courseTypeLayout;

        TextView courseType;
        TextView description;
        TextView duration;
        View divider;

        public ViewHolder(View view) {
            super(view);
            thumbnail = view.findViewById(R.id.image);
            cardView = view.findViewById(R.id.llMainView);
            courseTypeLayout = view.findViewById(R.id.ll_course_type);
            courseType = view.findViewById(R.id.course_type);
            description = view.findViewById(R.id.description);
            duration = view.findViewById(R.id.duration);
            divider = view.findViewById(R.id.view);
        }

        /**
         * getAdapterPosition gives the row's position now, which can differ from the bind-time one
         * after items move. It returns NO_POSITION (-1) while the item is being removed or before
         * layout, and the size check covers a list that shrank after binding.
         */
        private void onCardClick(View view) {
            int position = getAdapterPosition();
            if (position != RecyclerView.NO_POSITION && position < mRecommendedLists.size()) {
                listener.onItemClickListener(mRecommendedLists.get(position));
            }
        }

        /**
         * Fades the given view from fully transparent to fully opaque over 1000 ms.
         */
        private void setFadeAnimation(View view) {
            AlphaAnimation anim = new AlphaAnimation(0.0f, 1.0f);
            anim.setDuration(1000);
            view.startAnimation(anim);
        }

        /**
         * Empties only the three text fields; the thumbnail, icon and divider keep what the last
         * bind set.
         */
        @Override
        protected void clearViews() {
            description.setText("");
            courseType.setText("");
            duration.setText("");
        }

        /**
         * Sets the category row to GONE, then runs a 200 ms animation that holds its alpha at 0.
         */
        public void hideTextSlowly() {
            Log.d("devon_course","3");
            courseTypeLayout.setVisibility(View.GONE);
            AlphaAnimation fadeAnimation = new AlphaAnimation(0.0f, 0.0f);
            fadeAnimation.setDuration(200);
            courseTypeLayout.startAnimation(fadeAnimation);
        }

        /**
         * Makes the category row visible and runs a 200 ms animation that holds its alpha at 1.
         */
        public void showTextSlowly() {
            Log.d("devon_course","1");
            courseTypeLayout.setVisibility(View.VISIBLE);
            AlphaAnimation fadeAnimation = new AlphaAnimation(1.0f, 1.0f);
            fadeAnimation.setDuration(200);
            courseTypeLayout.startAnimation(fadeAnimation);
        }


        @Override
        public void onBind(int position) {
            super.onBind(position);

            currentItem = mRecommendedLists.get(position);

            // Any non-null mobile thumbnail is used, even an empty one; only null falls back to
            // the course image. Glide is given the application context, so loads are not tied to
            // an activity's lifecycle.
            if (currentItem.getCourse().getMobile_thumbnail() != null) {
                Glide.with(app).load(currentItem.getCourse().getMobile_thumbnail()).into(thumbnail);
            } else {
                Glide.with(app).load(currentItem.getCourse().getImage()).into(thumbnail);
            }

            // The non-greedy pattern removes each tag on its own, e.g. "<b>Intro</b> to Java"
            // becomes "Intro to Java".
            if (currentItem.getCourse().getName() != null) {
                // strip HTML tags from the course name
                description.setText(currentItem.getCourse().getName().replaceAll("\\<.*?\\>", ""));
            }

            if (currentItem.getCourse().getDuration() != null) {
                // The duration is shown as-is with a unit appended, e.g. 45 becomes "45 min".
                duration.setText(currentItem.getCourse().getDuration() + " min");
            }

            // getCategory() must not be null. An empty name is treated like a missing one.
            // Otherwise the first letter is upper-cased and the rest lower-cased, e.g. "DESIGN"
            // shows as "Design".
            if (currentItem.getCourse().getCategory().getName() != null && !currentItem.getCourse().getCategory().getName().isEmpty()) {

                SpannableString s = new SpannableString(currentItem.getCourse().getCategory().getName().substring(0, 1).toUpperCase() +
                        currentItem.getCourse().getCategory().getName().substring(1).toLowerCase());


                courseType.setText(s);
                courseType.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_ol_course, 0, 0, 0);
                courseType.setCompoundDrawablePadding(10);

                divider.setVisibility(View.VISIBLE);

                // The divider width grows with the name's length, in pixels. For "Design" (6
                // chars) it is (6 + 2) * 18 = 144 px wide and 3 px high, and the margins that
                // follow are also pixels.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((currentItem.getCourse().getCategory().getName().length() + 2) * 18, 3);


                layoutParams.setMargins(25, 10, 0, 0);

                divider.setLayoutParams(layoutParams);

            } else {
                // Passing nulls removes the icon the other branch adds, since a recycled holder
                // may have shown a category before.
                courseType.setCompoundDrawables(null, null, null, null);
                divider.setVisibility(View.GONE);
            }

            // The listener is set again on every bind and reads the position when the click
            // happens, not the one passed here.
            cardView.setOnClickListener(view -> onCardClick(view));
        }
    }
}
