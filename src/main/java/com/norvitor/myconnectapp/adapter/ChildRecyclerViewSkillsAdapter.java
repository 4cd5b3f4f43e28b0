/*
 * Binds a list of skill courses to card rows, each showing a thumbnail, a name with tags stripped,
 * a duration and a category label with an icon and a divider underline. onCreateViewHolder
 * inflates one layout per row, and onBindViewHolder fills it from the item at that position.
 * Tapping a card calls openCourseDetail, which picks a detail activity from the course's template
 * string and passes the course id. The category row is shown only when the list holds exactly one
 * course.
 */
package com.norvitor.myconnectapp.adapter;

import android.content.Intent;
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
import com.norvitor.myconnectapp.courseDetail.CourseDetailDocumentActivity;
import com.norvitor.myconnectapp.courseDetail.CourseDetailEmbeddedActivity;
import com.norvitor.myconnectapp.courseDetail.CourseDetailImageUploadActivity;
import com.norvitor.myconnectapp.courseDetail.CourseDetailOnlineActivity;
import com.norvitor.myconnectapp.courseDetail.CourseDetailThirdPartyVendorActivity;
import com.norvitor.myconnectapp.courseDetail.RichTextCourseDetailActivity;
import com.norvitor.myconnectapp.skillsDetail.ChildModelSkills;
import com.norvitor.myconnectapp.skillsDetail.SkillsDetailActivity;
import com.norvitor.myconnectapp.utils.IconMapping;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class ChildRecyclerViewSkillsAdapter extends RecyclerView.Adapter<ChildRecyclerViewSkillsAdapter.MyViewHolder> {


    /**
     * Backing list, which may be null; getItemCount treats null and empty alike as zero rows, so
     * onBindViewHolder is never called for either.
     */
    public ArrayList<ChildModelSkills> childModelArrayList;
    /**
     * Activity used to start detail screens and to apply the slide transition after each start.
     */
    SkillsDetailActivity detailActivity;
    /**
     * Application context handed to Glide, so image loads follow the application's lifecycle
     * rather than a single activity's.
     */
    MyConnectApplication application;
    private static final int ITEM_TYPE_FEATURED = 0;
    private static final int ITEM_TYPE_DUMMY = 1;

    public ChildRecyclerViewSkillsAdapter(ArrayList<ChildModelSkills> childModelArrayList, SkillsDetailActivity skillsDetailActivity, MyConnectApplication application) {
        this.detailActivity = skillsDetailActivity;
        this.childModelArrayList = childModelArrayList;
        this.application = application;
    }

    @Override
    public int getItemCount() {
        if (childModelArrayList != null && childModelArrayList.size() > 0)
            return childModelArrayList.size();
        else
            return 0;
    }


    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        if (holder != null) {
            final ChildModelSkills childItem = childModelArrayList.get(position);
            // Prefers the mobile thumbnail and falls back to the plain image when it is null or
            // empty.
            if (childItem.getMobile_thumbnail() != null) {
                if (childItem.getMobile_thumbnail().length() > 0)
                    Glide.with(application).load(childItem.getMobile_thumbnail()).into(holder.thumbnailImage);
                else
                    Glide.with(application).load(childItem.getImage()).into(holder.thumbnailImage);
            } else
                Glide.with(application).load(childItem.getImage()).into(holder.thumbnailImage);

            Log.d("debug_icon", "" + childItem.getName());

            // The lazy pattern removes each angle-bracket tag on its own, e.g. "<b>Java</b>
            // basics" becomes "Java basics".
            if (childItem.getName() != null)
                holder.descriptionText.setText(childItem.getName().replaceAll("\\<.*?\\>", ""));

            // Appends a unit suffix, so a duration of 30 shows as "30 min".
            if (childItem.getDuration() != null)
                holder.durationText.setText(childItem.getDuration() + " min");

            if (childItem.getCategory() != null) {
                // A category whose name is null or empty falls to the else branch, which clears
                // the label and hides the divider.
                if (childItem.getCategory().getName() != null && !childItem.getCategory().getName().isEmpty()) {
                    holder.divider.setVisibility(View.VISIBLE);
                    // Names longer than 20 characters are cut to 15 plus an ellipsis, e.g.
                    // "PROJECT MANAGEMENT BASICS" becomes "Project managem...".
                    if (childItem.getCategory().getName().length() > 20) {
                        if (childItem.getCategory().getName().length() > 15) {
                            SpannableString spannableString = new SpannableString(childItem.getCategory().getName().substring(0, 1).toUpperCase() + childItem.getCategory().getName().substring(1, 15).toLowerCase() + "...");
                            holder.courseTypeText.setText(spannableString);
                            // Measuring with both specs at zero (UNSPECIFIED) gives the label's
                            // natural text width, which the divider below copies.
                            holder.courseTypeText.measure(0, 0);
                            holder.courseTypeIcon.setText(IconMapping.IconMapping(childItem.getCategory().getImage()));
                        }
                        // The divider is 3 pixels tall and as wide as the measured label, offset
                        // 40 pixels left and 10 pixels top.
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(holder.courseTypeText.getMeasuredWidth(), 3);
                        params.setMargins(40, 10, 0, 0);
                        holder.divider.setLayoutParams(params);


                    } else {

                        // Names of 20 characters or fewer are kept whole with only the first
                        // letter upper-cased, e.g. "DESIGN" becomes "Design"; a one-letter name
                        // gives an empty second substring and stays valid.
                        SpannableString spannableString = new SpannableString(childItem.getCategory().getName().substring(0, 1).toUpperCase() + childItem.getCategory().getName().substring(1).toLowerCase());
                        holder.courseTypeText.setText(spannableString);
                        holder.courseTypeText.measure(0, 0);
                        holder.courseTypeIcon.setText(IconMapping.IconMapping(childItem.getCategory().getImage()));

                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(holder.courseTypeText.getMeasuredWidth(), 3);
                        params.setMargins(40, 10, 0, 0);
                        holder.divider.setLayoutParams(params);
                    }
                } else {
                    // Clears the icon, label and any compound drawables so a row without a
                    // category name shows no label residue.
                    holder.courseTypeIcon.setText("");
                    holder.courseTypeText.setText("");
                    holder.courseTypeText.setCompoundDrawables(null, null, null, null);
                    holder.divider.setVisibility(View.GONE);
                }
            }

            // Read here only for logging; the click handler reads the template again from the
            // item.
            final String templetetype = childItem.getTemplate();

            Log.d("debug_templetetype", "" + templetetype);

            // The lambda captures this position's item, so each card opens its own course.
            holder.mainCard.setOnClickListener(v -> openCourseDetail(childItem, v));

            // Depends on the whole list size, not on the position, so every card shows or hides
            // the category row the same way.
            if(childModelArrayList.size() == 1)
                holder.courseTypeLayout.setVisibility(View.VISIBLE);
            else
                holder.courseTypeLayout.setVisibility(View.GONE);
        }
    }

    // Opens the detail screen that matches the course template.
    private void openCourseDetail(ChildModelSkills childItem, View v) {
        // Templates match case-insensitively, an unmatched template starts nothing, and a null
        // template makes the first equalsIgnoreCase call throw on click.
        if (childItem.getTemplate().equalsIgnoreCase("olive_course")) {
            Intent courseDetailOnlineActivity = new Intent(detailActivity.getApplicationContext(), CourseDetailOnlineActivity.class);
            courseDetailOnlineActivity.putExtra("courseId", childItem.getId());
            detailActivity.startActivity(courseDetailOnlineActivity);
            // Each branch follows the same steps: build an intent from the application context,
            // put "courseId", start it from the activity, then set the slide animation.
            detailActivity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        } else if (childItem.getTemplate().equalsIgnoreCase("rich_text")) {
            Intent richTextCourseDetailActivity = new Intent(detailActivity.getApplicationContext(), RichTextCourseDetailActivity.class);
            richTextCourseDetailActivity.putExtra("courseId", childItem.getId());
            detailActivity.startActivity(richTextCourseDetailActivity);
            detailActivity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        } else if (childItem.getTemplate().equalsIgnoreCase("image_upload")) {
            Intent courseDetailOnlineActivity = new Intent(detailActivity.getApplicationContext(), CourseDetailImageUploadActivity.class);
            courseDetailOnlineActivity.putExtra("courseId", childItem.getId());
            detailActivity.startActivity(courseDetailOnlineActivity);
            detailActivity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        } else if (childItem.getTemplate().equalsIgnoreCase("doc_upload")) {
            Intent courseDetailDocumentActivity = new Intent(detailActivity.getApplicationContext(), CourseDetailDocumentActivity.class);
            courseDetailDocumentActivity.putExtra("courseId", childItem.getId());
            detailActivity.startActivity(courseDetailDocumentActivity);
            detailActivity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        } else if (childItem.getTemplate().equalsIgnoreCase("gartner")) {
            Intent courseDetailDocumentActivity = new Intent(detailActivity.getApplicationContext(), CourseDetailThirdPartyVendorActivity.class);
            courseDetailDocumentActivity.putExtra("courseId", childItem.getId());
            // The third-party vendor screen also expects booking and notification extras; from
            // this list both are sent as empty strings.
            courseDetailDocumentActivity.putExtra("bookingId", "");
            courseDetailDocumentActivity.putExtra("notificationId", "");
            detailActivity.startActivity(courseDetailDocumentActivity);
            detailActivity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        } else if (childItem.getTemplate().equalsIgnoreCase("embed_video")) {
            Intent embeddedVideoActivity = new Intent(detailActivity.getApplicationContext(), CourseDetailEmbeddedActivity.class);
            embeddedVideoActivity.putExtra("courseId", childItem.getId());
            detailActivity.startActivity(embeddedVideoActivity);
            detailActivity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflates against the parent for its layout params but with attachToRoot false, because
        // RecyclerView attaches the row itself.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.skill_course_list_item_new, viewGroup, false);
        MyViewHolder mvh = new MyViewHolder(v);
        return mvh;
    }


    /**
     * Caches the row's child views once, so binding avoids repeated findViewById lookups.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbnailImage;
        CardView mainCard;
        TextView courseTypeText, courseTypeIcon;
        TextView descriptionText;
        TextView durationText;
        View divider;
        LinearLayout courseTypeLayout;

        public MyViewHolder(View itemView) {
            super(itemView);

            // Stops RecyclerView from reusing this holder for other positions, so values set in
            // one bind never carry over to another item.
            setIsRecyclable(false);

            thumbnailImage = itemView.findViewById(R.id.image);
            mainCard = itemView.findViewById(R.id.llMainView);
            courseTypeLayout = itemView.findViewById(R.id.ll_course_type);
            courseTypeText = itemView.findViewById(R.id.course_type);
            descriptionText = itemView.findViewById(R.id.description);
            durationText = itemView.findViewById(R.id.duration);
            courseTypeIcon = itemView.findViewById(R.id.course_type_icon);
            divider = itemView.findViewById(R.id.view);


        }

        /**
         * Hides the category row at once, with no fade.
         */
        public void hideTextSlowly() {
            Log.d("debug_course", "3");
            courseTypeLayout.setVisibility(View.GONE);
        }

        public void showTextSlowly() {
            Log.d("debug_course", "1");
            courseTypeLayout.setVisibility(View.VISIBLE);
            // The animation runs from full to full opacity over 200 ms, so the row shows at once
            // with no visible fade.
            AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 1.0f);
            alphaAnimation.setDuration(200);
            courseTypeLayout.startAnimation(alphaAnimation);
        }
    }

}
