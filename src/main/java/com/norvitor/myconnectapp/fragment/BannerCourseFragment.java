/*
 * Renders the home banner for the course held in Dataholder.mBannerCourse. A muted, looping
 * preview video is shown when a preview URL exists; otherwise a thumbnail or the main image is
 * loaded. The banner also shows the title, duration, a "New Learning" tag and a category label
 * with an icon and an underline sized to the label. The view button takes the domain colour stored
 * under Dataholder.COLOR and opens a detail screen chosen by the course's template string. The
 * shared field is read when the view is created and again at tap time, so the banner course must
 * be set before the fragment is shown.
 */
package com.norvitor.myconnectapp.fragment;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.Nullable;

import com.norvitor.myconnectapp.R;
import com.norvitor.myconnectapp.app.MyConnectApplication;
import com.norvitor.myconnectapp.base.BaseFragment;
import com.norvitor.myconnectapp.courseDetail.CourseDetailDocumentActivity;
import com.norvitor.myconnectapp.courseDetail.CourseDetailEmbeddedActivity;
import com.norvitor.myconnectapp.courseDetail.CourseDetailImageUploadActivity;
import com.norvitor.myconnectapp.courseDetail.CourseDetailOnlineActivity;
import com.norvitor.myconnectapp.courseDetail.CourseDetailThirdPartyVendorActivity;
import com.norvitor.myconnectapp.courseDetail.RichTextCourseDetailActivity;
import com.norvitor.myconnectapp.utils.Dataholder;
import com.norvitor.myconnectapp.utils.IconMapping;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class BannerCourseFragment extends BaseFragment {

    TextView titleView,durationView,viewButton,courseTypeIcon;
    MyConnectApplication app;
    ImageView imageView;
    VideoView videoView;
    TextView typeView,categoryView;
    View viewTypeDivider;

    ArrayList<String> courseImage = new ArrayList<>();

    public static BannerCourseFragment newInstance(String param1, String param2) {
        BannerCourseFragment fragment = new BannerCourseFragment();
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.home_banner, container, false);
        titleView = view.findViewById(R.id.title);
        videoView = view.findViewById(R.id.videoView);
        durationView = view.findViewById(R.id.duration);
        imageView = view.findViewById(R.id.image);
        typeView = view.findViewById(R.id.type);
        viewTypeDivider = view.findViewById(R.id.viewType);
        categoryView = view.findViewById(R.id.category);
        courseTypeIcon = view.findViewById(R.id.course_type_icon);
        viewButton = view.findViewById(R.id.view);
        // The cast requires the host activity's Application to be MyConnectApplication. The stored
        // colour string must be valid for Color.parseColor, which throws IllegalArgumentException
        // otherwise.
        app = (MyConnectApplication) getActivity().getApplication();
        viewButton.setBackgroundColor(Color.parseColor(app.getUserDataDomain(Dataholder.COLOR)));
        // With no banner course, only the button colour and click listener are set;
        // openCourseDetail checks for null again before navigating.
        if(Dataholder.mBannerCourse !=null) {
            titleView.setText(Dataholder.mBannerCourse.getName());

            // A non-empty preview URL takes priority over both images.
            if (Dataholder.mBannerCourse.getPreview_video_url().length() > 0) {
                videoView.setVisibility(View.VISIBLE);
                videoView.setVideoURI(Uri.parse(Dataholder.mBannerCourse.getPreview_video_url()));
                videoView.start();
                videoView.setMinimumHeight(700);
                // When the player is prepared, volume is set to zero on both channels and looping
                // is turned on, so the preview repeats silently.
                videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        mp.setVolume(0,0);
                        mp.setLooping(true);
                    }
                });

                // On completion, playback restarts by reloading the same URI from the shared
                // course.
                videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        videoView.setVideoURI(Uri.parse(Dataholder.mBannerCourse.getPreview_video_url()));
                        videoView.start();
                    }
                });

                // Returning true marks the error as handled. VideoView then shows no system error
                // dialog and does not call the completion listener; the app's own message is shown
                // instead.
                videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mp, int what, int extra) {
                        showMessage("Something went wrong, Video cannot be played.");
                        return true;
                    }
                });
            }else{
                // The ternary is null only when the thumbnail is null, so this acts as a null
                // check. A null or empty thumbnail falls back to getImage(), and only a non-empty
                // thumbnail is loaded.
                if((Dataholder.mBannerCourse.getMobile_thumbnail() !=null ? Integer.valueOf(Dataholder.mBannerCourse.getMobile_thumbnail().length()): null) !=null){
                    videoView.setVisibility(View.GONE);
                    if (Dataholder.mBannerCourse.getMobile_thumbnail().length() > 0) {
                        Glide.with(getActivity()).load(Dataholder.mBannerCourse.getMobile_thumbnail()).into(imageView);

                    } else {
                        videoView.setVisibility(View.GONE);
                        Glide.with(getActivity()).load(Dataholder.mBannerCourse.getImage()).into(imageView);
                    }
                }else{
                    videoView.setVisibility(View.GONE);
                    Glide.with(getActivity()).load(Dataholder.mBannerCourse.getImage()).into(imageView);
                }
            }

            // The duration is shown as the raw number with " min" appended, so 45 becomes "45
            // min".
            durationView.setText(Dataholder.mBannerCourse.getDuration()+" min");

            SpannableString spannable = new SpannableString("New Learning");
            typeView.setText(spannable);
            // getCategory() must not be null here. A missing or empty category name clears the
            // icon text and hides the underline.
            if(Dataholder.mBannerCourse.getCategory().getName() !=null && !Dataholder.mBannerCourse.getCategory().getName().isEmpty()){
                // Names longer than 15 characters are cut to 12 characters plus "...": the first
                // letter is upper-cased and the rest lower-cased. For example, "PROFESSIONAL
                // DEVELOPMENT" gives "P" + "rofessional" + "..." = "Professional...". Names of 15
                // characters or fewer are only re-cased, so "SALES" becomes "Sales".
                if(Dataholder.mBannerCourse.getCategory().getName().length()>15) {
                    SpannableString categorySpann = new SpannableString(Dataholder.mBannerCourse.getCategory().getName().substring(0, 1).toUpperCase() + Dataholder.mBannerCourse.getCategory().getName().substring(1, 12).toLowerCase() + "...");
                    categoryView.setText(categorySpann);
                    courseTypeIcon.setText(IconMapping.IconMapping(Dataholder.mBannerCourse.getCategory().getImage()));
                    // measure(0, 0) passes UNSPECIFIED specs, so getMeasuredWidth() is the label's
                    // natural text width. The divider gets that width and a height of 3 pixels, so
                    // it underlines exactly the text shown.
                    categoryView.measure(0, 0);
                    viewTypeDivider.setVisibility(View.VISIBLE);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(categoryView.getMeasuredWidth(), 3);
                    // These margins are raw pixel values, not dp.
                    params.setMargins(45, 10, 15, 0);
                    viewTypeDivider.setLayoutParams(params);
                }else {
                    viewTypeDivider.setVisibility(View.VISIBLE);
                    SpannableString categorySpann = new SpannableString(Dataholder.mBannerCourse.getCategory().getName().substring(0, 1).toUpperCase() + Dataholder.mBannerCourse.getCategory().getName().substring(1).toLowerCase());
                    categoryView.setText(categorySpann);
                    // The label is measured after its text is set, so the width reflects the full
                    // re-cased name.
                    categoryView.measure(0, 0);
                    courseTypeIcon.setText(IconMapping.IconMapping(Dataholder.mBannerCourse.getCategory().getImage()));

                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(categoryView.getMeasuredWidth(), 3);
                    params.setMargins(45, 10, 15, 0);
                    viewTypeDivider.setLayoutParams(params);
                }
            }else {
                courseTypeIcon.setText("");
                viewTypeDivider.setVisibility(View.GONE);
            }


        }
        // The listener is set whether or not a banner course exists, because the handler reads
        // Dataholder again at tap time.
        viewButton.setOnClickListener(this::openCourseDetail);
        return view;

    }

    /**
     * Compares the template string without case and opens the matching detail activity, passing
     * the course id as "courseId". A null course, a null template or an unrecognised template does
     * nothing. Every branch uses the same slide transition.
     */
    private void openCourseDetail(View view) {
        if(Dataholder.mBannerCourse != null && Dataholder.mBannerCourse.getTemplate()!=null) {
            if(Dataholder.mBannerCourse.getTemplate().equalsIgnoreCase("olive_course")){
                Intent intent = new Intent(getActivity(), CourseDetailOnlineActivity.class);
                intent.putExtra("courseId",Dataholder.mBannerCourse.getId());
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }else if(Dataholder.mBannerCourse.getTemplate().equalsIgnoreCase("rich_text")){
                Intent intent = new Intent(getActivity(), RichTextCourseDetailActivity.class);
                intent.putExtra("courseId",Dataholder.mBannerCourse.getId());
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }else if(Dataholder.mBannerCourse.getTemplate().equalsIgnoreCase("image_upload")){
                Intent intent = new Intent(getActivity(), CourseDetailImageUploadActivity.class);
                intent.putExtra("courseId",Dataholder.mBannerCourse.getId());
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }else if(Dataholder.mBannerCourse.getTemplate().equalsIgnoreCase("doc_upload")){
                Intent intent = new Intent(getActivity(), CourseDetailDocumentActivity.class);
                intent.putExtra("courseId",Dataholder.mBannerCourse.getId());
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }else if(Dataholder.mBannerCourse.getTemplate().equalsIgnoreCase("gartner")){
                Intent intent = new Intent(getActivity(), CourseDetailThirdPartyVendorActivity.class);
                intent.putExtra("courseId",Dataholder.mBannerCourse.getId());
                intent.putExtra("bookingId","");
                intent.putExtra("notificationId","");
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            } else if(Dataholder.mBannerCourse.getTemplate().equalsIgnoreCase("embed_video")){
                Intent intent = new Intent(getActivity(), CourseDetailEmbeddedActivity.class);
                intent.putExtra("courseId",Dataholder.mBannerCourse.getId());
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }
        }
    }

    /**
     * Scales dp by densityDpi / DENSITY_DEFAULT (160) from the system display metrics and rounds
     * the result. For example, 10 dp on a 480 dpi screen gives 10 × 3 = 30 px.
     */
    public static int convertDpToPixel(float dp) {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        float px = dp * ((float) metrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT);
        return Math.round(px);
    }
}
