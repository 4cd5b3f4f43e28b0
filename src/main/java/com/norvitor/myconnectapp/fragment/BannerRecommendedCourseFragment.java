/*
 * Shows one recommended-course banner from the shared Dataholder.mBannerRecommendedCourse, which
 * must be filled before the view is created. onCreateView loads the course image with Glide, sets
 * a fixed "Recommended Learning" label, the duration in minutes and the course name, and shows the
 * category name with an icon from IconMapping above a 3-pixel underline sized to the category
 * text. Tapping the view button calls openCourseDetail, which chooses a detail activity by the
 * course's template string and passes the course id. setTime and convertDpToPixel work the same
 * way as in the job banner.
 */
package com.norvitor.myconnectapp.fragment;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.norvitor.myconnectapp.R;
import com.norvitor.myconnectapp.app.MyConnectApplication;
import com.norvitor.myconnectapp.base.BaseFragment;
import com.norvitor.myconnectapp.courseDetail.CourseDetailDocumentActivity;
import com.norvitor.myconnectapp.courseDetail.CourseDetailEmbeddedActivity;
import com.norvitor.myconnectapp.courseDetail.CourseDetailImageUploadActivity;
import com.norvitor.myconnectapp.courseDetail.CourseDetailOnlineActivity;
import com.norvitor.myconnectapp.courseDetail.CourseDetailThirdPartyActivity;
import com.norvitor.myconnectapp.courseDetail.RichTextCourseDetailActivity;
import com.norvitor.myconnectapp.utils.Dataholder;
import com.norvitor.myconnectapp.utils.IconMapping;
import com.bumptech.glide.Glide;

public class BannerRecommendedCourseFragment extends BaseFragment {

    TextView titleView;
    TextView typeView;
    TextView categoryView;
    TextView durationView;
    TextView viewButton;
    TextView courseTypeIconView;
    MyConnectApplication application;
    ImageView imageView;
    View viewTypeView;

    /**
     * Both parameters are ignored; the course shown is whatever Dataholder holds when the view is
     * created.
     */
    public static BannerRecommendedCourseFragment newInstance(String param1, String param2) {
        BannerRecommendedCourseFragment fragment = new BannerRecommendedCourseFragment();
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View view = inflater.inflate(R.layout.recom_course_banner, container, false);

        titleView = view.findViewById(R.id.title);
        imageView = view.findViewById(R.id.image);
        typeView = view.findViewById(R.id.type);
        categoryView = view.findViewById(R.id.category);
        viewTypeView = view.findViewById(R.id.viewType);
        durationView = view.findViewById(R.id.duration);
        courseTypeIconView = view.findViewById(R.id.course_type_icon);
        viewButton = view.findViewById(R.id.view);

        application = (MyConnectApplication) getActivity().getApplication();
        // The button colour comes from the stored domain colour string, and Color.parseColor
        // throws if that string is not a parsable colour.
        viewButton.setBackgroundColor(Color.parseColor(application.getUserDataDomain(Dataholder.COLOR)));
        Integer size;
        // A non-empty mobile thumbnail is loaded when present. A null or empty thumbnail falls
        // back to getImage().
        if(Dataholder.mBannerRecommendedCourse.getMobile_thumbnail() != null){
            size = Dataholder.mBannerRecommendedCourse.getMobile_thumbnail()!=null? Dataholder.mBannerRecommendedCourse.getMobile_thumbnail().length():null;
            if(size != null){
                if(Dataholder.mBannerRecommendedCourse.getMobile_thumbnail().length() > 0){
                    Glide.with(getActivity()).load(Dataholder.mBannerRecommendedCourse.getMobile_thumbnail()).into(imageView);
                }else{
                    Glide.with(getActivity()).load(Dataholder.mBannerRecommendedCourse.getImage()).into(imageView);
                }
            }else{
                Glide.with(getActivity()).load(Dataholder.mBannerRecommendedCourse.getImage()).into(imageView);
            }
        }else{
            Glide.with(getActivity()).load(Dataholder.mBannerRecommendedCourse.getImage()).into(imageView);
        }

        SpannableString ss = new SpannableString("Recommended Learning");
        typeView.setText(ss);
        // The duration is shown with a " min" suffix, so 45 shows as "45 min".
        durationView.setText(Dataholder.mBannerRecommendedCourse.getDuration()+" min");

        // When the category name is null, the category text, icon and underline keep their
        // inflated state.
        if(Dataholder.mBannerRecommendedCourse.getCategory().getName()!= null){
            if(Dataholder.mBannerRecommendedCourse.getCategory().getName()!= null){
                // Names longer than 15 characters show 12 characters plus "...". The first
                // character is upper-cased and characters 1 to 11 lower-cased, so "PROJECT
                // MANAGEMENT" becomes "Project mana...".
                if(Dataholder.mBannerRecommendedCourse.getCategory().getName().length()>15){
                    SpannableString ss1 = new SpannableString(Dataholder.mBannerRecommendedCourse.getCategory().getName().substring(0,1).toUpperCase()+Dataholder.mBannerRecommendedCourse.getCategory().getName().substring(1,12).toLowerCase()+"...");
                    categoryView.setText(ss1);
                    // The icon view's text is whatever IconMapping.IconMapping returns for the
                    // category's image value.
                    courseTypeIconView.setText(IconMapping.IconMapping(Dataholder.mBannerRecommendedCourse.getCategory().getImage()));
                    // Measuring after the text is set makes the underline match the truncated text
                    // rather than the full name.
                    categoryView.measure(0, 0);

                    viewTypeView.setVisibility(View.VISIBLE);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(categoryView.getMeasuredWidth(), 3);
                    // The underline is 3 px tall and as wide as the category text, with a 40 px
                    // left margin and 10 px top margin.
                    params.setMargins(40, 10, 0, 0);

                    viewTypeView.setLayoutParams(params);
                }else{
                    viewTypeView.setVisibility(View.VISIBLE);
                    // Names of 15 characters or fewer are shown in full with only the first letter
                    // capitalised, so "DESIGN" becomes "Design".
                    SpannableString ss1 = new SpannableString(Dataholder.mBannerRecommendedCourse.getCategory().getName().substring(0,1).toUpperCase()+Dataholder.mBannerRecommendedCourse.getCategory().getName().substring(1).toLowerCase());
                    categoryView.setText(ss1);
                    categoryView.measure(0, 0);
                    courseTypeIconView.setText(IconMapping.IconMapping(Dataholder.mBannerRecommendedCourse.getCategory().getImage()));

                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(categoryView.getMeasuredWidth(), 3);
                    params.setMargins(40, 10, 0, 0);

                    viewTypeView.setLayoutParams(params);
                }
            }else{
                courseTypeIconView.setText("");
                viewTypeView.setVisibility(View.GONE);
            }
        }
        titleView.setText(Dataholder.mBannerRecommendedCourse.getName());

        viewButton.setOnClickListener(view1 -> {
            openCourseDetail(view1);
        });
        return view;
    }

    /**
     * Same 24-hour to 12-hour conversion as in the job banner: (0, 5) gives "12:05 am" and (15,
     * 30) gives "3:30 pm".
     */
    public String setTime(int hour,int min) {
        String time = "";
        String format = "";

        if (hour < 12) {
            format = "am";
        } else {
            format = "pm";
        }

        hour = hour % 12;
        if (hour == 0) {
            hour = 12;
        }

        String minute = min<10?"0"+min:""+min;
        time = hour + ":" + minute+" " + format;
        return time;
    }
    /**
     * Multiplies dp by densityDpi / 160 from the system metrics and rounds; at 320 dpi, 8 dp gives
     * 16 px.
     */
    public static int convertDpToPixel(float dp) {
        float densityDpi = Resources.getSystem().getDisplayMetrics().densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT;
        int px = Math.round(dp * densityDpi);
        return px;
    }

    /**
     * The template is compared case-insensitively against six strings in order, and the first
     * match starts its activity with the id as the "courseId" extra and a slide transition. A
     * template matching none of them makes the tap do nothing. The course is read from Dataholder
     * at click time.
     */
    private void openCourseDetail(View view){
        if(Dataholder.mBannerRecommendedCourse.getTemplate().equalsIgnoreCase("olive_course")){
            Intent intent = new Intent(getActivity(), CourseDetailOnlineActivity.class);
            intent.putExtra("courseId",Dataholder.mBannerRecommendedCourse.getId());
            startActivity(intent);
            getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

        }else if(Dataholder.mBannerRecommendedCourse.getTemplate().equalsIgnoreCase("rich_text")){
            Intent intent = new Intent(getActivity(), RichTextCourseDetailActivity.class);
            intent.putExtra("courseId",Dataholder.mBannerRecommendedCourse.getId());
            startActivity(intent);
            getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

        }else if(Dataholder.mBannerRecommendedCourse.getTemplate().equalsIgnoreCase("image_upload")){
            Intent intent = new Intent(getActivity(), CourseDetailImageUploadActivity.class);
            intent.putExtra("courseId",Dataholder.mBannerRecommendedCourse.getId());
            startActivity(intent);
            getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

        }else if(Dataholder.mBannerRecommendedCourse.getTemplate().equalsIgnoreCase("doc_upload")){
            Intent intent = new Intent(getActivity(), CourseDetailDocumentActivity.class);
            intent.putExtra("courseId",Dataholder.mBannerRecommendedCourse.getId());
            startActivity(intent);
            getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

        }else if(Dataholder.mBannerRecommendedCourse.getTemplate().equalsIgnoreCase("gartner")){
            Intent intent = new Intent(getActivity(), CourseDetailThirdPartyActivity.class);
            intent.putExtra("courseId",Dataholder.mBannerRecommendedCourse.getId());
            startActivity(intent);
            getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

        }else if(Dataholder.mBannerRecommendedCourse.getTemplate().equalsIgnoreCase("embed_video")){
            Intent intent = new Intent(getActivity(), CourseDetailEmbeddedActivity.class);
            intent.putExtra("courseId",Dataholder.mBannerRecommendedCourse.getId());
            startActivity(intent);
            getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

        }
    }

}
