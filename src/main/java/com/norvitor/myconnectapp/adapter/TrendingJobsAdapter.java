/*
 * Shows recommended courses as cards with an image, a name with HTML tags removed, a duration in
 * minutes, and a capitalised category label with an icon and a divider sized to the label's width.
 * onBindViewHolder hands each card to the holder's onBind. Taps pass the entry at the holder's
 * current position to the listener, but only when that position is within the list. Every bind
 * ends by hiding the course-type row; showTextSlowly makes it visible again.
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
import com.norvitor.myconnectapp.utils.IconMapping;
import com.bumptech.glide.Glide;

import java.util.List;

public class TrendingJobsAdapter extends RecyclerView.Adapter<BaseViewHolder> {


    private List<RecommendedList> mRecommendedLists;
    private onClickListener listener;

    /**
     * Used as the Glide context, so image loads follow the application's lifetime.
     */
    MyConnectApplication application;

    public TrendingJobsAdapter(List<RecommendedList> mRecommendedLists, MyConnectApplication application, TrendingJobsAdapter.onClickListener listener) {
        this.mRecommendedLists = mRecommendedLists;
        this.application = application;
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // Always zero, so every card uses the recommended_list_item_new layout.
        return 0;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        switch (viewType) {
            default:
                final View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.recommended_list_item_new, parent, false);
                return new ViewHolder(layoutView);
        }
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both give zero cards.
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


    public interface onClickListener {
        void onItemClickListener(RecommendedList lists);
    }


    public class ViewHolder extends BaseViewHolder {
        TextView descriptionView;
        TextView durationView, courseTypeView,courseTypeIconView;
        ImageView imageView;
        View divider;
        CardView cardView;
        LinearLayout courseTypeLayout;


        public ViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.image);
            cardView = itemView.findViewById(R.id.llMainView);
            courseTypeLayout = itemView.findViewById(R.id.ll_course_type);
            descriptionView = itemView.findViewById(R.id.description);
            courseTypeView = itemView.findViewById(R.id.course_type);
            courseTypeIconView = itemView.findViewById(R.id.course_type_icon);
            durationView = itemView.findViewById(R.id.duration);
            divider = itemView.findViewById(R.id.view);

        }

        @Override
        protected void clearViews() {
            descriptionView.setText("");
        }

        public void hideTextSlowly() {
            Log.d("jorin_course", "3");
            courseTypeLayout.setVisibility(View.GONE);
        }

        @Override
        public void onBind(int position) {
            super.onBind(position);
            final RecommendedList listItem = mRecommendedLists.get(position);
            // A non-empty mobile thumbnail is preferred. A null or empty one falls back to the
            // course's main image.
            if (listItem.getCourse().getMobile_thumbnail() != null) {
                if (listItem.getCourse().getMobile_thumbnail().length() > 0) {
                    Glide.with(application).load(listItem.getCourse().getMobile_thumbnail()).into(imageView);
                } else {
                    Glide.with(application).load(listItem.getCourse().getImage()).into(imageView);
                }
            } else {
                Glide.with(application).load(listItem.getCourse().getImage()).into(imageView);
            }

            // The reluctant .*? stops at the first closing bracket, so "<b>Java</b> 101" becomes
            // "Java 101". The text between the two tags survives instead of the whole span from
            // the first < to the last > being removed.
            if (listItem.getCourse().getName() != null) {
                // strip HTML tags from the course name
                descriptionView.setText(listItem.getCourse().getName().replaceAll("\\<.*?\\>", ""));
            }


            if (listItem.getCourse().getDuration() != null) {
                // The duration arrives as a string parsed with Long.parseLong. For example, "45"
                // shows "45 min", while a value such as "12.5" throws NumberFormatException.
                long x = Long.parseLong(listItem.getCourse().getDuration());
                durationView.setText(x + " min");
            }

            // getCategory() must be non-null. Only its name is checked for null and empty.
            if(listItem.getCourse().getCategory().getName()!=null && !listItem.getCourse().getCategory().getName().isEmpty()){
                // Names longer than 20 characters are cut to 15 characters plus "...", with the
                // first letter upper case and the rest lower case. For example, "PROJECT
                // MANAGEMENT BASICS" (25 characters) becomes "Project managem...".
                if(listItem.getCourse().getCategory().getName().length()>20){
                    if(listItem.getCourse().getCategory().getName().length()>15){
                        SpannableString countString = new SpannableString(listItem.getCourse().getCategory().getName().substring(0, 1).toUpperCase() + listItem.getCourse().getCategory().getName().substring(1, 15).toLowerCase() + "...");
                        courseTypeView.setText(countString);
                        // measure(0, 0) passes unspecified specs, so getMeasuredWidth gives the
                        // label's natural width.
                        courseTypeView.measure(0, 0);
                        courseTypeIconView.setText(IconMapping.IconMapping(listItem.getCourse().getCategory().getImage()));
                    }

                    // The divider is 3 pixels tall, as wide as the measured label, and offset 40
                    // pixels left and 10 pixels top, so it underlines the text.
                    LinearLayout.LayoutParams params1 =  new LinearLayout.LayoutParams(courseTypeView.getMeasuredWidth(), 3);
                    params1.setMargins(40, 10, 0, 0);
                    divider.setLayoutParams(params1);

                }else{
                    // Names of 20 characters or fewer are kept whole and only re-cased, so
                    // "DESIGN" becomes "Design".
                    SpannableString reviewCountString = new SpannableString(listItem.getCourse().getCategory().getName().substring(0, 1).toUpperCase() + listItem.getCourse().getCategory().getName().substring(1).toLowerCase());
                    courseTypeView.setText(reviewCountString);
                    courseTypeView.measure(0, 0);
                    courseTypeIconView.setText(IconMapping.IconMapping(listItem.getCourse().getCategory().getImage()));
                    LinearLayout.LayoutParams params1 =  new LinearLayout.LayoutParams(courseTypeView.getMeasuredWidth(), 3);
                    params1.setMargins(40, 10, 0, 0);
                    divider.setLayoutParams(params1);
                }
            }else{
                // Without a category name, the icon text is cleared, compound drawables are
                // removed and the divider is hidden.
                courseTypeIconView.setText("");
                courseTypeView.setCompoundDrawables(null,null,null,null);
                divider.setVisibility(View.GONE);
            }


            cardView.setOnClickListener(view -> {
                handleItemClick(view);
            });

            // Runs on every bind, so any visibility set by showTextSlowly is undone when the card
            // is rebound.
            hideTextSlowly();


        }

        public void showTextSlowly() {
            Log.d("jorin_course", "1");
            courseTypeLayout.setVisibility(View.VISIBLE);
            // Animating from 1.0 to 1.0 keeps the layout fully opaque for its 200 ms.
            AlphaAnimation animation1 = new AlphaAnimation(1.0f, 1.0f);
            animation1.setDuration(200);
            courseTypeLayout.startAnimation(animation1);
        }

        private void handleItemClick(View view) {
            int position = getAdapterPosition();
            // Skips taps when the holder has no position (NO_POSITION, e.g. during removal or a
            // pending layout) or when the list has shrunk below that index.
            if(position != RecyclerView.NO_POSITION && position < mRecommendedLists.size()){
                listener.onItemClickListener(mRecommendedLists.get(position));
            }
        }

        private void setFadeAnimation() {
            // Keeps the layout fully transparent for 200 ms. Without fillAfter, it returns to its
            // normal opacity once the animation ends.
            AlphaAnimation anim = new AlphaAnimation(0.0f, 0.0f);
            anim.setDuration(200);
            courseTypeLayout.startAnimation(anim);
        }
    }


}
