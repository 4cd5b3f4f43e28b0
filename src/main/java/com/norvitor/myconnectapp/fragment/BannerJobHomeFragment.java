/*
 * Shows one recommended-job banner built from the shared Dataholder.mBannerRecommendedJob, which
 * must be set before the view is created because nothing is read from fragment arguments.
 * onCreateView loads the job image with Glide, fills in the recruiter, type and title, and gives
 * each of two 3-pixel underline views the measured width of the text above it. The view button is
 * tinted with the domain colour and opens JobsDetailActivity for the same job through
 * openJobDetail.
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

import com.norvitor.myconnectapp.JobDetail.JobsDetailActivity;
import com.norvitor.myconnectapp.R;
import com.norvitor.myconnectapp.app.MyConnectApplication;
import com.norvitor.myconnectapp.base.BaseFragment;
import com.norvitor.myconnectapp.utils.Dataholder;
import com.bumptech.glide.Glide;

public class BannerJobHomeFragment extends BaseFragment {

    TextView titleView;
    TextView typeView;
    TextView categoryView;
    TextView btnView;
    MyConnectApplication application;
    ImageView imageView;
    View viewTypeView;
    View viewTypeHeadingView;

    /**
     * Both parameters are ignored and no arguments bundle is set, because all displayed data comes
     * from Dataholder.
     */
    public static BannerJobHomeFragment newInstance(String param1, String param2) {
        BannerJobHomeFragment fragment = new BannerJobHomeFragment();
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View view = inflater.inflate(R.layout.job_banner_home, container, false);

        titleView = view.findViewById(R.id.title);
        imageView = view.findViewById(R.id.image);
        typeView = view.findViewById(R.id.type);
        categoryView = view.findViewById(R.id.category);
        viewTypeView = view.findViewById(R.id.viewType);
        btnView = view.findViewById(R.id.btnView);


        application = (MyConnectApplication) getActivity().getApplication();
        // The stored domain colour string goes through Color.parseColor, which throws
        // IllegalArgumentException for a string it cannot parse.
        btnView.setBackgroundColor(Color.parseColor(application.getUserDataDomain(Dataholder.COLOR)));

        viewTypeHeadingView = view.findViewById(R.id.viewTypeHeading);

        // size is null only when the thumbnail is null. A non-empty thumbnail is preferred, and a
        // null or empty one ("" has length 0) falls back to getImage().
        Integer size = Dataholder.mBannerRecommendedJob.getMobile_thumbnail()!=null? Dataholder.mBannerRecommendedJob.getMobile_thumbnail().length():null;
        if(size != null){
            if(Dataholder.mBannerRecommendedJob.getMobile_thumbnail().length() > 0){
                Glide.with(getActivity()).load(Dataholder.mBannerRecommendedJob.getMobile_thumbnail()).into(imageView);
            }else{
                Glide.with(getActivity()).load(Dataholder.mBannerRecommendedJob.getImage()).into(imageView);
            }
        }else{
            Glide.with(getActivity()).load(Dataholder.mBannerRecommendedJob.getImage()).into(imageView);
        }

        if(Dataholder.mBannerRecommendedJob.getRecruiter() != null){
            LinearLayout.LayoutParams params;
            // Recruiter names longer than 32 characters keep their first 33 characters plus "...",
            // so a 40-character name shows 33 characters followed by "...". Names of 31 or 32
            // characters are shown in full.
            if(Dataholder.mBannerRecommendedJob.getRecruiter().length() > 30){
                if (Dataholder.mBannerRecommendedJob.getRecruiter().length() > 32) {
                    typeView.setText(Dataholder.mBannerRecommendedJob.getRecruiter().substring(0, 33) + "...");
                    // measure(0, 0) passes an UNSPECIFIED spec, so getMeasuredWidth gives the
                    // text's natural width, which the underline copies.
                    typeView.measure(0, 0);
                } else {
                    typeView.setText(Dataholder.mBannerRecommendedJob.getRecruiter());
                    typeView.measure(0, 0);
                }
                // The underline is 3 px tall and as wide as the recruiter text, with a raw-pixel
                // margin of 55 left and 10 top.
                params = new LinearLayout.LayoutParams(typeView.getMeasuredWidth(), 3);
                params.setMargins(55, 10, 0, 0);
            }else {
                typeView.setText(Dataholder.mBannerRecommendedJob.getRecruiter());
                typeView.measure(0, 0);
                params = new LinearLayout.LayoutParams(typeView.getMeasuredWidth(), 3);
                params.setMargins(55, 10, 0, 0);
            }
            // When the recruiter is null the heading underline keeps the layout params it was
            // inflated with.
            viewTypeHeadingView.setLayoutParams(params);
        }
        // The first character is upper-cased and the rest lower-cased, so "FULL_TIME" becomes
        // "Full_time", and an empty type shows "".
        SpannableString ss1 = new SpannableString(Dataholder.mBannerRecommendedJob.getType().isEmpty() ? "" : Dataholder.mBannerRecommendedJob.getType().substring(0,1).toUpperCase()+ Dataholder.mBannerRecommendedJob.getType().substring(1).toLowerCase());
        categoryView.setText(ss1);
        categoryView.measure(0, 0);


        // The category underline follows the same measure-then-size step, with a 25 px left
        // margin.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(categoryView.getMeasuredWidth(), 3);
        params.setMargins(25, 10, 0, 0);

        viewTypeView.setLayoutParams(params);

        titleView.setText(Dataholder.mBannerRecommendedJob.getPositionTitle());

        btnView.setOnClickListener(view1 -> {
            openJobDetail(view1);
        });
        return view;
    }

    /**
     * The job id is read from Dataholder at click time, so it belongs to whatever banner job is
     * stored when the button is tapped. It goes to the detail screen as the "jobId" extra with a
     * slide transition.
     */
    private void openJobDetail(View view){
        Intent intent = new Intent(getActivity(), JobsDetailActivity.class);
        intent.putExtra("jobId", Dataholder.mBannerRecommendedJob.getId());
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    /**
     * Converts a 24-hour hour and a minute to 12-hour text: (0, 5) gives "12:05 am", (12, 30)
     * gives "12:30 pm" and (13, 7) gives "1:07 pm". Minutes below 10 get a leading zero.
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
     * The scale is densityDpi / 160. On a 480 dpi screen it is 3.0, so 10 dp rounds to 30 px. It
     * uses the system display metrics, not those of any particular context.
     */
    public static int convertDpToPixel(float dp) {
        float densityDpi = Resources.getSystem().getDisplayMetrics().densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT;
        int px = Math.round(dp * densityDpi);
        return px;
    }
}
