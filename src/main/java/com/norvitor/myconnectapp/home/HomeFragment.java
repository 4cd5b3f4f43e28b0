/*
 * Builds the home screen. It inflates the layout, sets up eight horizontal sections, a banner
 * pager and a muted preview video, and asks HomePresenter for each section's data; each result
 * comes back through the HomeView callbacks below. Each section keeps an items list handed to its
 * adapter, a buffer list of what was fetched, and a page counter; onResume, init and
 * initSwipeToRefresh clear these and request first pages again. Scroll listeners request later
 * pages, guarded by loading, loaded or has-more flags that the callbacks reset. After most results
 * arrive, SetAllFilter or SetFilter recomputes which sections are visible from the five filter
 * flags.
 */
package com.norvitor.myconnectapp.home;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.norvitor.myconnectapp.JobDetail.JobsDetailActivity;
import com.norvitor.myconnectapp.R;
import com.norvitor.myconnectapp.adapter.AllSkillAdapter;
import com.norvitor.myconnectapp.adapter.LatestJobsAdapter;
import com.norvitor.myconnectapp.adapter.LatestNewsAdapter;
import com.norvitor.myconnectapp.adapter.LearningHistoryAdapter;
import com.norvitor.myconnectapp.adapter.RecommendedAdapterNew;
import com.norvitor.myconnectapp.adapter.RecommendedJobsAdapter;
import com.norvitor.myconnectapp.adapter.TrendingJobsAdapter;
import com.norvitor.myconnectapp.adapter.UpcomingEventsAdapter;
import com.norvitor.myconnectapp.adapter.ViewPagerAdapterFragment;
import com.norvitor.myconnectapp.adapter.ViewpagerAdapterJobs;
import com.norvitor.myconnectapp.app.MyConnectApplication;
import com.norvitor.myconnectapp.base.BaseFragment;
import com.norvitor.myconnectapp.courseDetail.CourseDetailDocumentActivity;
import com.norvitor.myconnectapp.courseDetail.CourseDetailEmbeddedActivity;
import com.norvitor.myconnectapp.courseDetail.CourseDetailImageUploadActivity;
import com.norvitor.myconnectapp.courseDetail.CourseDetailOnlineActivity;
import com.norvitor.myconnectapp.courseDetail.CourseDetailThirdPartyVendorActivity;
import com.norvitor.myconnectapp.courseDetail.RichTextCourseDetailActivity;
import com.norvitor.myconnectapp.descreteScrollView.DiscreteScrollView;
import com.norvitor.myconnectapp.descreteScrollView.transform.Pivot;
import com.norvitor.myconnectapp.descreteScrollView.transform.ScaleTransformer;
import com.norvitor.myconnectapp.eventDetail.EventDetailActivity;
import com.norvitor.myconnectapp.fetchClient.FetchClientActivity;
import com.norvitor.myconnectapp.fragment.BannerCourseFragment;
import com.norvitor.myconnectapp.fragment.BannerEventFragment;
import com.norvitor.myconnectapp.fragment.BannerJobHomeFragment;
import com.norvitor.myconnectapp.fragment.BannerRecommendedCourseFragment;
import com.norvitor.myconnectapp.interfaces.OpenSKills;
import com.norvitor.myconnectapp.model.AllSkills.AllSkillList;
import com.norvitor.myconnectapp.model.AllSkills.AllSkillResponse;
import com.norvitor.myconnectapp.model.Banner.BannerList;
import com.norvitor.myconnectapp.model.Banner.BannerResponse;
import com.norvitor.myconnectapp.model.LatestNews.LatestNewsFirstApiResponse;
import com.norvitor.myconnectapp.model.LatestNews.LatestNewsList;
import com.norvitor.myconnectapp.model.LatestNews.LatestNewsResponse;
import com.norvitor.myconnectapp.model.Recommended.RecommendedList;
import com.norvitor.myconnectapp.model.Recommended.RecommendedResponse;
import com.norvitor.myconnectapp.model.RecommendedJob.RecommendedJobList;
import com.norvitor.myconnectapp.model.RecommendedJob.RecommendedJobResponse;
import com.norvitor.myconnectapp.model.UpcomingEvents.UpcomingEventList;
import com.norvitor.myconnectapp.model.UpcomingEvents.UpcomingEventResponse;
import com.norvitor.myconnectapp.model.VideoPreview.VideoBannerResponse;
import com.norvitor.myconnectapp.networking.Service;
import com.norvitor.myconnectapp.newsDetail.NewsDetailActivity;
import com.norvitor.myconnectapp.skillsDetail.SkillsDetailActivity;
import com.norvitor.myconnectapp.utils.CircularViewPagerHandler;
import com.norvitor.myconnectapp.utils.Dataholder;
import com.norvitor.myconnectapp.utils.IconMapping;
import com.norvitor.myconnectapp.utils.InfiniteScrollAdapter;
import com.norvitor.myconnectapp.utils.RecommendedDecorationContent;
import com.bumptech.glide.Glide;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

import me.relex.circleindicator.CircleIndicator;

/**
 * Besides the presenter callbacks, the fragment itself listens to the recommended-courses
 * carousel: onCurrentItemChanged, onScroll, onScrollStart and onScrollEnd at the bottom handle
 * text fading and paging for that one scroll view. The learning-history and trending carousels get
 * anonymous listeners instead.
 */
public class HomeFragment extends BaseFragment implements HomeView,
        DiscreteScrollView.ScrollStateChangeListener<RecommendedAdapterNew.ViewHolder>,
        DiscreteScrollView.OnItemChangedListener<RecommendedAdapterNew.ViewHolder> {
    private RecommendedAdapterNew recommendedAdapter;
    private DiscreteScrollView recommendedScroll;
    private LearningHistoryAdapter learningHistoryAdapter;
    private DiscreteScrollView learningHistoryScroll;
    private TrendingJobsAdapter trendingJobsAdapter;
    private DiscreteScrollView trendingLearningScroll;
    private RecommendedJobsAdapter recommendedJobsAdapter;
    private LatestJobsAdapter latestJobsAdapter;
    private AllSkillAdapter allSkillsAdapter;
    private UpcomingEventsAdapter upcomingEventsAdapter;
    private LatestNewsAdapter latestNewsAdapter;
    private SwipeRefreshLayout swipeContainer;
    /**
     * Counter that the banner timer advances once per tick. Its value modulo 4 picks the banner
     * page, so it keeps growing while the shown page cycles through 0 to 3; for example 6 shows
     * page 2.
     */
    int bannerPageIndex = 0;
    /**
     * Started in onCreateView and cancelled in onDestroyView. Its task runs on the timer's own
     * thread and only posts the page change to a main-thread handler.
     */
    Timer timer;
    ProgressBar progressBar;
    TextView recommendedCoursesTitle, learningHistoryTitle, trendingLearningTitle, latestNewsTitle, recommendedJobsTitle, latestJobsTitle, upcomingEventsTitle, browseSkillsTitle;
    @Inject
    public Service mService;
    MyConnectApplication app;
    HomePresenter presenter;
    private LinearLayoutManager recommendedJobsLayoutManager, latestJobsLayoutManager;
    RecyclerView recommendedJobsList, upcomingEventsList, latestJobsList, allSkillsList,newsList;

    LinearLayout searchLayout;
    AppBarLayout appBar;
    Toolbar toolbar;
    TextView skillsHubToolbarText, skillsHubTopBarText;
    ImageView logoImage;
    VideoView videoView;
    NestedScrollView scrollView;
    RelativeLayout videoLayout, topBarLayout;
    /**
     * Server-reported total counts for the three course carousels. Each is set from
     * getTotalCount() in the matching success callback and compared with the buffer size to decide
     * whether more pages exist.
     */
    int learningHistoryTotal = 0;
    int recommendedTotal = 0;
    int trendingTotal = 0;
    /**
     * Current and last page numbers taken from the news response meta. The news scroll listener
     * compares them to choose between the next page and page 1.
     */
    int newsCurrentPage, newsTotalPages;
    /**
     * Set true when a success callback appends a page while the buffer was still below the total.
     * Set false once a response arrives with the buffer already at the total. The carousel
     * onScrollEnd handlers only request another page while it is true.
     */
    boolean hasMoreLearningHistory = false;
    boolean hasMoreTrending = false;
    boolean hasMoreRecommended = false;
    /**
     * Each section has a pair: the items list given to its adapter and a buffer holding what was
     * fetched. Success callbacks append each page to both. When a response is empty and the items
     * list is empty, the buffer is copied back into the items so the section can still show what
     * was fetched earlier.
     */
    ArrayList<RecommendedList> learningHistoryItems = new ArrayList<>();
    ArrayList<RecommendedList> learningHistoryBuffer = new ArrayList<>();
    ArrayList<RecommendedList> recommendedItems = new ArrayList<>();
    ArrayList<RecommendedList> recommendedBuffer = new ArrayList<>();
    ArrayList<RecommendedList> trendingItems = new ArrayList<>();
    ArrayList<RecommendedList> trendingBuffer = new ArrayList<>();
    ArrayList<RecommendedJobList> recommendedJobItems = new ArrayList<>();
    ArrayList<RecommendedJobList> recommendedJobsBuffer = new ArrayList<>();
    ArrayList<RecommendedJobList> latestJobItems = new ArrayList<>();
    ArrayList<RecommendedJobList> latestJobsBuffer = new ArrayList<>();
    ArrayList<LatestNewsList> latestNewsItems = new ArrayList<>();
    ArrayList<LatestNewsList> latestNewsBuffer = new ArrayList<>();
    ArrayList<UpcomingEventList> upcomingEventItems = new ArrayList<>();
    ArrayList<UpcomingEventList> upcomingEventsBuffer = new ArrayList<>();
    ArrayList<AllSkillList> allSkillItems = new ArrayList<>();
    ArrayList<AllSkillList> allSkillsBuffer = new ArrayList<>();
    /**
     * Next page to request for each section. Reset to 1 on reload and incremented only after a
     * page of data has been appended. The first job, skill and event requests in the reloads pass
     * a literal 1 rather than these counters.
     */
    int recommendedPage = 1, learningHistoryPage = 1, trendingPage = 1, recommendedJobsPage = 1, latestJobsPage = 1, upcomingEventsPage = 1, newsPage = 1;
    /**
     * Set by a drag on the news list and cleared by the next onScrolled that requests news, so
     * each drag triggers at most one news request.
     */
    boolean newsUserScrolling = false;
    /**
     * True once a response for the section has arrived. The jobs scroll listeners only request
     * further pages after this. The events listener sets it back to false when it requests, so a
     * new request waits for the next response.
     */
    boolean recommendedJobsLoaded = false;
    boolean latestJobsLoaded = false;
    boolean upcomingEventsLoaded = false;
    TextView courseTypeText, courseTypeIcon, videoTitleText, videoDurationText;
    View separatorView;
    /**
     * Empty until a preview video response supplies a URL. Every filter pass takes it, and an
     * empty value hides the video section.
     */
    String previewVideoUrl = "";
    ImageView courseImage;
    public HomeFragment() {
    }

    private boolean isDraggingToLeft = false;
    List<Fragment> bannerFragments = new ArrayList<>();
    /**
     * Static, so the news path from the first news call is shared by every instance of this
     * fragment. The news scroll listener reuses it for later pages.
     */
    static String newsPath = "";
    ViewPager bannerPager;
    CircleIndicator bannerIndicator;
    /**
     * While true, the jobs scroll listeners issue no request. Set before each job request,
     * including the reloads, and cleared by the matching success callback or by onFailure.
     */
    boolean latestJobsLoading = false;
    boolean recommendedJobsLoading = false;
    TextView searchContentText;
    ImageView resetSearchButton;
    ImageView filterImage;
    LinearLayout searchTopBarLayout;
    LinearLayout filterLayout,allFilterLayout,learningFilterLayout,newsFilterLayout,jobsFilterLayout,eventFilterLayout;
    TextView allFilterText,learningFilterText,newsFilterText,jobFilterText,eventFilterText;
    /**
     * Filter state. While allFilterSelected is true, SetAllFilter shows every non-empty section;
     * otherwise the four category flags drive SetFilter. The toggle methods turn All back on when
     * the last category is turned off.
     */
    boolean allFilterSelected = false,learningFilterSelected = false,newsFilterSelected = false,jobFilterSelected = false,eventFilterSelected=false;
    OpenSKills skillsListener;
    /**
     * Shows each section whose items list is non-empty and hides the rest, and shows the video
     * block only when videoUrl is not empty. It reads the items lists, not the buffers, so it has
     * to run again after each callback that changes them.
     */
    private void SetAllFilter(String videoUrl){
        if (videoUrl.length()>0){
            videoLayout.setVisibility(View.VISIBLE);
        }else {
            videoLayout.setVisibility(View.GONE);
        }

        Log.d("Home_mRec1", allSkillItems.size() + ",,," + latestNewsItems.size());

        if (recommendedItems.size() > 0) {
            recommendedCoursesTitle.setVisibility(View.VISIBLE);
            recommendedScroll.setVisibility(View.VISIBLE);
        }else{
            recommendedCoursesTitle.setVisibility(View.GONE);
            recommendedScroll.setVisibility(View.GONE);
        }

        if (learningHistoryItems.size() > 0) {
            learningHistoryTitle.setVisibility(View.VISIBLE);
            learningHistoryScroll.setVisibility(View.VISIBLE);
        }else{
            learningHistoryTitle.setVisibility(View.GONE);
            learningHistoryScroll.setVisibility(View.GONE);
        }

        if (trendingItems.size() > 0) {
            trendingLearningTitle.setVisibility(View.VISIBLE);
            trendingLearningScroll.setVisibility(View.VISIBLE);
        }else{
            trendingLearningTitle.setVisibility(View.GONE);
            trendingLearningScroll.setVisibility(View.GONE);
        }

        if (recommendedJobItems.size() > 0) {
            recommendedJobsTitle.setVisibility(View.VISIBLE);
            recommendedJobsList.setVisibility(View.VISIBLE);
        }else{
            recommendedJobsTitle.setVisibility(View.GONE);
            recommendedJobsList.setVisibility(View.GONE);
        }

        if (upcomingEventItems.size() > 0) {
            upcomingEventsTitle.setVisibility(View.VISIBLE);
            upcomingEventsList.setVisibility(View.VISIBLE);
        }else{
            upcomingEventsTitle.setVisibility(View.GONE);
            upcomingEventsList.setVisibility(View.GONE);
        }

        if (latestJobItems.size() > 0) {
            latestJobsTitle.setVisibility(View.VISIBLE);
            latestJobsList.setVisibility(View.VISIBLE);
        }else{
            latestJobsTitle.setVisibility(View.GONE);
            latestJobsList.setVisibility(View.GONE);
        }

        if (latestNewsItems.size() > 0) {
            latestNewsTitle.setVisibility(View.VISIBLE);
            newsList.setVisibility(View.VISIBLE);
        }else{
            latestNewsTitle.setVisibility(View.GONE);
            newsList.setVisibility(View.GONE);
        }

        if (allSkillItems.size() > 0) {
            browseSkillsTitle.setVisibility(View.VISIBLE);
            allSkillsList.setVisibility(View.VISIBLE);
        }else{
            browseSkillsTitle.setVisibility(View.GONE);
            allSkillsList.setVisibility(View.GONE);
        }
    }
    /**
     * Applies the category filters. A section becomes visible only if its category flag is set
     * and, for most sections, its items list is non-empty, and several categories may be on at
     * once. The video block ends visible only when learning is on and videoUrl is non-empty: if
     * learning is off and any of news, jobs or events is on, a later block hides it. With no flag
     * set, the video block just follows videoUrl.
     */
    private void SetFilter(String videoUrl){
        if (videoUrl.length()>0){
            videoLayout.setVisibility(View.VISIBLE);
        }else {
            videoLayout.setVisibility(View.GONE);
        }
        // Learning covers the three course carousels, and each is shown only when it has items.
        if (learningFilterSelected){

            if (videoUrl.toString().length()>0){
                videoLayout.setVisibility(View.VISIBLE);
            }else {
                videoLayout.setVisibility(View.GONE);
            }

            if (recommendedItems.size() > 0) {
                recommendedCoursesTitle.setVisibility(View.VISIBLE);
                recommendedScroll.setVisibility(View.VISIBLE);
            }else{
                recommendedCoursesTitle.setVisibility(View.GONE);
                recommendedScroll.setVisibility(View.GONE);
            }

            if (learningHistoryItems.size() > 0) {
                learningHistoryTitle.setVisibility(View.VISIBLE);
                learningHistoryScroll.setVisibility(View.VISIBLE);
            }else{
                learningHistoryTitle.setVisibility(View.GONE);
                learningHistoryScroll.setVisibility(View.GONE);
            }

            if (trendingItems.size() > 0) {
                trendingLearningTitle.setVisibility(View.VISIBLE);
                trendingLearningScroll.setVisibility(View.VISIBLE);
            }else{
                trendingLearningTitle.setVisibility(View.GONE);
                trendingLearningScroll.setVisibility(View.GONE);
            }
        }
        else {
            recommendedCoursesTitle.setVisibility(View.GONE);
            recommendedScroll.setVisibility(View.GONE);

            learningHistoryTitle.setVisibility(View.GONE);
            learningHistoryScroll.setVisibility(View.GONE);

            trendingLearningTitle.setVisibility(View.GONE);
            trendingLearningScroll.setVisibility(View.GONE);
        }

        // News is shown when selected even if latestNewsItems is empty, whereas the other sections
        // also need items.
        if (newsFilterSelected){
            if (learningFilterSelected){
                if (videoUrl.length()>0){
                    videoLayout.setVisibility(View.VISIBLE);
                }else {
                    videoLayout.setVisibility(View.GONE);
                }
            }else {
                videoLayout.setVisibility(View.GONE);
            }

            latestNewsTitle.setVisibility(View.VISIBLE);
            newsList.setVisibility(View.VISIBLE);
        }else {
            latestNewsTitle.setVisibility(View.GONE);
            newsList.setVisibility(View.GONE);
        }

        // Jobs covers both job lists. The browse-skills row is hidden here, but the block at the
        // end of the method sets it again.
        if (jobFilterSelected){
            if (learningFilterSelected){
                if (videoUrl.length()>0){
                    videoLayout.setVisibility(View.VISIBLE);
                }else {
                    videoLayout.setVisibility(View.GONE);
                }
            }else {
                videoLayout.setVisibility(View.GONE);
            }


            if (recommendedJobItems.size() > 0) {
                recommendedJobsTitle.setVisibility(View.VISIBLE);
                recommendedJobsList.setVisibility(View.VISIBLE);
            }else{
                recommendedJobsTitle.setVisibility(View.GONE);
                recommendedJobsList.setVisibility(View.GONE);
            }

            if (latestJobItems.size() > 0) {
                latestJobsTitle.setVisibility(View.VISIBLE);
                latestJobsList.setVisibility(View.VISIBLE);
            }else{
                latestJobsTitle.setVisibility(View.GONE);
                latestJobsList.setVisibility(View.GONE);
            }

            browseSkillsTitle.setVisibility(View.GONE);
            allSkillsList.setVisibility(View.GONE);
        }else {
            recommendedJobsTitle.setVisibility(View.GONE);
            recommendedJobsList.setVisibility(View.GONE);
            latestJobsTitle.setVisibility(View.GONE);
            latestJobsList.setVisibility(View.GONE);
            browseSkillsTitle.setVisibility(View.GONE);
            allSkillsList.setVisibility(View.GONE);
        }

        if (eventFilterSelected){
            if (learningFilterSelected){
                if (videoUrl.length()>0){
                    videoLayout.setVisibility(View.VISIBLE);
                }else {
                    videoLayout.setVisibility(View.GONE);
                }
            }else {
                videoLayout.setVisibility(View.GONE);
            }


            if (upcomingEventItems.size() > 0) {
                upcomingEventsTitle.setVisibility(View.VISIBLE);
                upcomingEventsList.setVisibility(View.VISIBLE);
            }else{
                upcomingEventsTitle.setVisibility(View.GONE);
                upcomingEventsList.setVisibility(View.GONE);
            }
        }else {
            upcomingEventsTitle.setVisibility(View.GONE);
            upcomingEventsList.setVisibility(View.GONE);
        }
        // Runs whatever the flags are, so the browse-skills row ends up depending only on whether
        // allSkillItems is non-empty, overriding what the jobs block set.
        if (allSkillItems.size() > 0) {
            browseSkillsTitle.setVisibility(View.VISIBLE);
            allSkillsList.setVisibility(View.VISIBLE);
        }else{
            browseSkillsTitle.setVisibility(View.GONE);
            allSkillsList.setVisibility(View.GONE);
        }
    }

    /**
     * Restyles the filter chips from the current flags and reapplies the visibility. When several
     * categories are on, the checks run in the order learning, news, jobs, events, and the first
     * true one clears all the others, so the selection collapses to one. For example, learning off
     * with news and events on leaves only news on; news is highlighted and SetFilter runs.
     */
    private void SetFilterViews(){
        if(learningFilterSelected||newsFilterSelected||jobFilterSelected||eventFilterSelected){
            if (learningFilterSelected){
                allFilterSelected = false;
                learningFilterSelected = true;
                newsFilterSelected = false;
                jobFilterSelected = false;
                eventFilterSelected = false;

                // A selected chip gets the semibold font and the domain colour read from app data.
                // The others get the medium font and the black text colour.
                Typeface selectedTypeface = ResourcesCompat.getFont(app, R.font.inter_semibold);
                Typeface headerTypeface = ResourcesCompat.getFont(app, R.font.inter_medium);

                allFilterText.setTypeface(headerTypeface);
                allFilterText.setTextColor(getResources().getColor(R.color.text_color_black));

                learningFilterText.setTextColor(Color.parseColor(app.getUserDataDomain(Dataholder.COLOR)));
                newsFilterText.setTextColor(getResources().getColor(R.color.text_color_black));
                jobFilterText.setTextColor(getResources().getColor(R.color.text_color_black));
                eventFilterText.setTextColor(getResources().getColor(R.color.text_color_black));
                learningFilterText.setTypeface(selectedTypeface);
                newsFilterText.setTypeface(headerTypeface);
                jobFilterText.setTypeface(headerTypeface);
                eventFilterText.setTypeface(headerTypeface);

                SetFilter(previewVideoUrl);
            }
            if (newsFilterSelected){
                allFilterSelected = false;
                learningFilterSelected = false;
                newsFilterSelected = true;
                jobFilterSelected = false;
                eventFilterSelected = false;

                Typeface selectedTypeface = ResourcesCompat.getFont(app, R.font.inter_semibold);
                Typeface headerTypeface = ResourcesCompat.getFont(app, R.font.inter_medium);

                allFilterText.setTextColor(getResources().getColor(R.color.text_color_black));
                learningFilterText.setTextColor(getResources().getColor(R.color.text_color_black));
                newsFilterText.setTextColor(Color.parseColor(app.getUserDataDomain(Dataholder.COLOR)));
                jobFilterText.setTextColor(getResources().getColor(R.color.text_color_black));
                eventFilterText.setTextColor(getResources().getColor(R.color.text_color_black));
                allFilterText.setTypeface(headerTypeface);
                learningFilterText.setTypeface(headerTypeface);
                newsFilterText.setTypeface(selectedTypeface);
                jobFilterText.setTypeface(headerTypeface);
                eventFilterText.setTypeface(headerTypeface);

                SetFilter(previewVideoUrl);
            }
            if (jobFilterSelected){
                allFilterSelected = false;
                learningFilterSelected = false;
                newsFilterSelected = false;
                jobFilterSelected = true;
                eventFilterSelected = false;

                Typeface selectedTypeface = ResourcesCompat.getFont(app, R.font.inter_semibold);
                Typeface headerTypeface = ResourcesCompat.getFont(app, R.font.inter_medium);

                allFilterText.setTextColor(getResources().getColor(R.color.text_color_black));
                learningFilterText.setTextColor(getResources().getColor(R.color.text_color_black));
                newsFilterText.setTextColor(getResources().getColor(R.color.text_color_black));
                jobFilterText.setTextColor(Color.parseColor(app.getUserDataDomain(Dataholder.COLOR)));
                eventFilterText.setTextColor(getResources().getColor(R.color.text_color_black));
                allFilterText.setTypeface(headerTypeface);
                learningFilterText.setTypeface(headerTypeface);
                newsFilterText.setTypeface(headerTypeface);
                jobFilterText.setTypeface(selectedTypeface);
                eventFilterText.setTypeface(headerTypeface);

                SetFilter(previewVideoUrl);
            }
            if (eventFilterSelected){
                allFilterSelected = false;
                learningFilterSelected = false;
                newsFilterSelected = false;
                jobFilterSelected = false;
                eventFilterSelected = true;

                Typeface selectedTypeface = ResourcesCompat.getFont(app, R.font.inter_semibold);
                Typeface headerTypeface = ResourcesCompat.getFont(app, R.font.inter_medium);

                allFilterText.setTextColor(getResources().getColor(R.color.text_color_black));
                learningFilterText.setTextColor(getResources().getColor(R.color.text_color_black));
                newsFilterText.setTextColor(getResources().getColor(R.color.text_color_black));
                jobFilterText.setTextColor(getResources().getColor(R.color.text_color_black));
                eventFilterText.setTextColor(Color.parseColor(app.getUserDataDomain(Dataholder.COLOR)));
                allFilterText.setTypeface(headerTypeface);
                learningFilterText.setTypeface(headerTypeface);
                newsFilterText.setTypeface(headerTypeface);
                jobFilterText.setTypeface(headerTypeface);
                eventFilterText.setTypeface(selectedTypeface);

                SetFilter(previewVideoUrl);
            }
        }else{
            // Reached only when no category flag is set, which the inner test checks again. All is
            // highlighted in the domain colour and SetAllFilter shows every non-empty section.
            if (!learningFilterSelected&&!newsFilterSelected&&!jobFilterSelected&&!eventFilterSelected){
                allFilterText.setTextColor(Color.parseColor(app.getUserDataDomain(Dataholder.COLOR)));

                Typeface selectedTypeface = ResourcesCompat.getFont(app, R.font.inter_semibold);
                Typeface headerTypeface = ResourcesCompat.getFont(app, R.font.inter_medium);
                allFilterText.setTypeface(selectedTypeface);

                learningFilterText.setTextColor(getResources().getColor(R.color.text_color_black));
                newsFilterText.setTextColor(getResources().getColor(R.color.text_color_black));
                jobFilterText.setTextColor(getResources().getColor(R.color.text_color_black));
                eventFilterText.setTextColor(getResources().getColor(R.color.text_color_black));
                learningFilterText.setTypeface(headerTypeface);
                newsFilterText.setTypeface(headerTypeface);
                jobFilterText.setTypeface(headerTypeface);
                eventFilterText.setTypeface(headerTypeface);
                allFilterSelected = true;
                learningFilterSelected = false;
                newsFilterSelected = false;
                jobFilterSelected = false;
                eventFilterSelected = false;
                SetAllFilter(previewVideoUrl);
            }
        }
    }
    /**
     * Opens the online course detail screen for the preview video's course, passing its id as
     * courseId. It is bound as the course-image click only after a video response with a non-empty
     * preview URL.
     */
    private void openBannerCourse(VideoBannerResponse list,View view1){
        Intent intent;
        intent = new Intent(getActivity(), CourseDetailOnlineActivity.class);
        intent.putExtra("courseId", list.getmVideoBanner().getId());
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }
    /**
     * Both the search text and the top-bar search row open SearchActivity with no extras. The
     * search key lives in app data, and onResume reads it back.
     */
    private void openSearch(View view) {
        Intent intent;
        intent = new Intent(getActivity(), SearchActivity.class);
        startActivity(intent);
    }

    /**
     * Converts dp to pixels using the system display density, where 160 dpi means one pixel per
     * dp. For 24 dp on a 480 dpi screen: 24 × 480 / 160 = 72 pixels, and Math.round rounds the
     * float result to the nearest int. It uses Resources.getSystem(), so it needs no context and
     * can be static.
     */
    public static int convertDpToPixel(float dp){
        return Math.round(dp * (Resources.getSystem().getDisplayMetrics().densityDpi / 160f));
    }
    private void openSearchFromTopBar(View view) {
        Intent intent;
        intent = new Intent(getActivity(), SearchActivity.class);
        startActivity(intent);
    }
    /**
     * Shows or hides the chip row, then normalises the selection through SetFilterViews and closes
     * the keyboard. Opening the row can therefore reduce several selected categories to one.
     */
    private void toggleFilterLayout(View view) {
        if (filterLayout.getVisibility() == View.VISIBLE) {
            filterLayout.setVisibility(View.GONE);
        } else {
            filterLayout.setVisibility(View.VISIBLE);
        }
        SetFilterViews();
        hideSoftKeyboard();
    }
    /**
     * Makes All the only selection whatever the current state is, whereas the category chips
     * toggle.
     */
    private void selectAllFilter(View view) {
        Typeface selectedTypeface = ResourcesCompat.getFont(app, R.font.inter_semibold);
        Typeface headerTypeface = ResourcesCompat.getFont(app, R.font.inter_medium);
        allFilterText.setTextColor(Color.parseColor(app.getUserDataDomain(Dataholder.COLOR)));
        learningFilterText.setTextColor(getResources().getColor(R.color.text_color_black));
        newsFilterText.setTextColor(getResources().getColor(R.color.text_color_black));
        jobFilterText.setTextColor(getResources().getColor(R.color.text_color_black));
        eventFilterText.setTextColor(getResources().getColor(R.color.text_color_black));
        allFilterText.setTypeface(selectedTypeface);
        learningFilterText.setTypeface(headerTypeface);
        newsFilterText.setTypeface(headerTypeface);
        jobFilterText.setTypeface(headerTypeface);
        eventFilterText.setTypeface(headerTypeface);
        allFilterSelected = true;
        learningFilterSelected = false;
        newsFilterSelected = false;
        jobFilterSelected = false;
        eventFilterSelected = false;
        SetAllFilter(previewVideoUrl);
    }
    /**
     * Reload used when the search is reset. It clears the static banner holders, the section lists
     * and the page counters, and tells the adapters. Then it creates a fresh presenter and
     * requests every section. The job loading flags are set true first, so their scroll listeners
     * stay quiet until a response arrives.
     */
    private void init() {
        Dataholder.mBannerUpcomingEvent = null;
        Dataholder.mBannerCourse=null;
        learningHistoryItems.clear();
        latestJobsLoading = true;
        recommendedJobsLoading = true;
        learningHistoryBuffer.clear();
        hasMoreLearningHistory = false;
        learningHistoryPage = 1;
        recommendedItems.clear();
        recommendedBuffer.clear();
        hasMoreRecommended = false;
        recommendedPage = 1;
        trendingItems.clear();
        trendingBuffer.clear();
        hasMoreTrending = false;
        trendingPage = 1;
        recommendedJobItems.clear();
        recommendedJobsBuffer.clear();
        recommendedJobsPage = 1;
        upcomingEventItems.clear();
        latestJobItems.clear();
        latestJobsBuffer.clear();
        latestJobsPage = 1;
        latestNewsItems.clear();
        latestNewsBuffer.clear();
        newsPage = 1;
        allSkillsBuffer.clear();
        allSkillItems.clear();
        // The lists are cleared before this call, so the adapters redraw with no rows instead of
        // rows for items that no longer exist.
        notifyListsCleared();

        // A new presenter replaces the field, so later paging requests from the scroll listeners
        // go through it.
        presenter = new HomePresenter(mService, HomeFragment.this);
        presenter.getBannerContent(app.getUserData(Dataholder.TOKEN), app.getUserDataDomain(Dataholder.DOMAIN_NAME));
        presenter.getListRecommended(app.getUserData(Dataholder.TOKEN), app.getUserDataDomain(Dataholder.DOMAIN_NAME), app.getUserData(Dataholder.ORGANISATION_ID), app.getUserData(Dataholder.SEARCH_KEY), recommendedPage, false);
        presenter.getListLearningHistory(app.getUserData(Dataholder.TOKEN), app.getUserDataDomain(Dataholder.DOMAIN_NAME), app.getUserData(Dataholder.SEARCH_KEY), learningHistoryPage, false);
        presenter.getListTrendingHistory(app.getUserData(Dataholder.TOKEN), app.getUserDataDomain(Dataholder.DOMAIN_NAME), app.getUserData(Dataholder.ORGANISATION_ID), app.getUserData(Dataholder.SEARCH_KEY), trendingPage, false);
        // News is fetched in two steps: this call returns a path, and getLatestNewsFirstApiSuccess
        // then uses it to request the first page of news.
        presenter.getLatestNewsFirstApi(app.getUserData(Dataholder.TOKEN), app.getUserDataDomain(Dataholder.DOMAIN_NAME), app.getUserData(Dataholder.USER_ID), app.getUserDataDomain(Dataholder.AHQ_ID));
        presenter.getListRecommendedJobs(app.getUserData(Dataholder.TOKEN), app.getUserDataDomain(Dataholder.DOMAIN_NAME), app.getUserData(Dataholder.ORGANISATION_ID), app.getUserData(Dataholder.SEARCH_KEY), 1, false);
        presenter.getLatestJobs(app.getUserData(Dataholder.TOKEN), app.getUserDataDomain(Dataholder.DOMAIN_NAME), app.getUserData(Dataholder.ORGANISATION_ID), app.getUserData(Dataholder.SEARCH_KEY), 1, false);
        presenter.getVideoBanner(app.getUserData(Dataholder.TOKEN),app.getUserDataDomain(Dataholder.DOMAIN_NAME));
        Log.d("home_orgSector", "" + app.getUserData(Dataholder.ORGANISATION_ID));

        presenter.getAllSkills(app.getUserData(Dataholder.TOKEN), app.getUserDataDomain(Dataholder.DOMAIN_NAME), app.getUserData(Dataholder.ORGANISATION_ID), app.getUserData(Dataholder.SEARCH_KEY), 1, false);
        presenter.getUpcomingEvents(app.getUserData(Dataholder.TOKEN), app.getUserDataDomain(Dataholder.DOMAIN_NAME), app.getUserData(Dataholder.SEARCH_KEY), 1, false);
    }

    /** Tells each list's adapter that its items were emptied, so no row outlives them. */
    private void notifyListsCleared() {
        recommendedAdapter.notifyDataSetChanged();
        learningHistoryAdapter.notifyDataSetChanged();
        trendingJobsAdapter.notifyDataSetChanged();
        recommendedJobsAdapter.notifyDataSetChanged();
        latestJobsAdapter.notifyDataSetChanged();
        upcomingEventsAdapter.notifyDataSetChanged();
        latestNewsAdapter.notifyDataSetChanged();
        allSkillsAdapter.notifyDataSetChanged();
    }

    /**
     * Binds the search entry points and the filter chips. It runs last in onCreateView, after
     * initializationViews has found these views.
     */
    private void initFilterSearch(){
        searchContentText.setOnClickListener(view -> openSearch(view));
        searchTopBarLayout.setOnClickListener(view -> openSearchFromTopBar(view));
        filterImage.setOnClickListener(view -> toggleFilterLayout(view));
        allFilterLayout.setOnClickListener(view -> selectAllFilter(view));
        learningFilterLayout.setOnClickListener(view -> toggleLearningFilter(view));
        newsFilterLayout.setOnClickListener(view -> toggleNewsFilter(view));
        jobsFilterLayout.setOnClickListener(view -> toggleJobFilter(view));
        eventFilterLayout.setOnClickListener(view -> toggleEventFilter(view));
    }
    /**
     * Pull-to-refresh reload. It clears and requests much as init does, but each paged request
     * passes true as its last argument where init passes false. The spinner stops at the end
     * straight away, while the FLAG_NOT_TOUCHABLE set in onRefresh is cleared only by removeWait.
     */
    private void initSwipeToRefresh() {

        latestJobsLoading = true;
        recommendedJobsLoading = true;
        Dataholder.mBannerUpcomingEvent = null;
        Dataholder.mBannerCourse = null;
        learningHistoryItems.clear();
        learningHistoryBuffer.clear();
        hasMoreLearningHistory = false;
        learningHistoryPage = 1;
        recommendedItems.clear();
        recommendedBuffer.clear();
        hasMoreRecommended = false;
        recommendedPage = 1;
        trendingItems.clear();
        trendingBuffer.clear();
        hasMoreTrending = false;
        trendingPage = 1;
        recommendedJobItems.clear();
        upcomingEventItems.clear();
        latestJobItems.clear();
        latestNewsItems.clear();
        latestNewsBuffer.clear();
        newsPage = 1;
        allSkillsBuffer.clear();
        allSkillItems.clear();
        notifyListsCleared();

        presenter = new HomePresenter(mService,HomeFragment.this);
        Log.d("home_Domain", "" + app.getUserDataDomain(Dataholder.DOMAIN_NAME));
        presenter.getBannerContent(app.getUserData(Dataholder.TOKEN), app.getUserDataDomain(Dataholder.DOMAIN_NAME));
        presenter.getListRecommended(app.getUserData(Dataholder.TOKEN), app.getUserDataDomain(Dataholder.DOMAIN_NAME), app.getUserData(Dataholder.ORGANISATION_ID), app.getUserData(Dataholder.SEARCH_KEY), recommendedPage, true);
        presenter.getListLearningHistory(app.getUserData(Dataholder.TOKEN), app.getUserDataDomain(Dataholder.DOMAIN_NAME), app.getUserData(Dataholder.SEARCH_KEY), learningHistoryPage, true);
        presenter.getListTrendingHistory(app.getUserData(Dataholder.TOKEN), app.getUserDataDomain(Dataholder.DOMAIN_NAME), app.getUserData(Dataholder.ORGANISATION_ID), app.getUserData(Dataholder.SEARCH_KEY), trendingPage, true);
        presenter.getLatestNewsFirstApi(app.getUserData(Dataholder.TOKEN), app.getUserDataDomain(Dataholder.DOMAIN_NAME), app.getUserData(Dataholder.USER_ID), app.getUserDataDomain(Dataholder.AHQ_ID));
        presenter.getListRecommendedJobs(app.getUserData(Dataholder.TOKEN), app.getUserDataDomain(Dataholder.DOMAIN_NAME), app.getUserData(Dataholder.ORGANISATION_ID), app.getUserData(Dataholder.SEARCH_KEY), 1, true);
        presenter.getLatestJobs(app.getUserData(Dataholder.TOKEN), app.getUserDataDomain(Dataholder.DOMAIN_NAME), app.getUserData(Dataholder.ORGANISATION_ID), app.getUserData(Dataholder.SEARCH_KEY), 1, true);
        presenter.getVideoBanner(app.getUserData(Dataholder.TOKEN),app.getUserDataDomain(Dataholder.DOMAIN_NAME));
        presenter.getAllSkills(app.getUserData(Dataholder.TOKEN), app.getUserDataDomain(Dataholder.DOMAIN_NAME), app.getUserData(Dataholder.ORGANISATION_ID), app.getUserData(Dataholder.SEARCH_KEY), 1, true);
        presenter.getUpcomingEvents(app.getUserData(Dataholder.TOKEN), app.getUserDataDomain(Dataholder.DOMAIN_NAME), app.getUserData(Dataholder.SEARCH_KEY), 1, true);
        // Stops the spinner as soon as the requests are issued, without waiting for their
        // responses.
        swipeContainer.setRefreshing(false);

    }
    /**
     * Finds the views, applies the domain colour and any label overrides from app data, and sizes
     * the top bar for the status bar height. It also wires the recommended, learning-history and
     * trending carousels, the scroll-driven video and the app bar. It reads app, so app must
     * already be set; the remaining adapters are created afterwards in onCreateView.
     */
    private void initializationViews(View view) {

        filterImage = view.findViewById(R.id.imgFilter);

        searchTopBarLayout = view.findViewById(R.id.ll_search_topbar);
        resetSearchButton = view.findViewById(R.id.reset);
        searchContentText = view.findViewById(R.id.search_content);

        filterLayout = view.findViewById(R.id.ll_filter);
        allFilterLayout = view.findViewById(R.id.ll_all);
        learningFilterLayout = view.findViewById(R.id.ll_learning);
        newsFilterLayout = view.findViewById(R.id.ll_news);
        jobsFilterLayout = view.findViewById(R.id.ll_jobs);
        eventFilterLayout = view.findViewById(R.id.ll_event);

        allFilterText = view.findViewById(R.id.all);
        learningFilterText = view.findViewById(R.id.learning);
        newsFilterText= view.findViewById(R.id.filter_news);
        jobFilterText= view.findViewById(R.id.job);
        eventFilterText= view.findViewById(R.id.event);

        appBar = view.findViewById(R.id.appbar);
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so the
        // stored domain colour must be a colour string such as #RRGGBB.
        appBar.setBackgroundColor(Color.parseColor(app.getUserDataDomain(Dataholder.COLOR)));
        toolbar = view.findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(Color.parseColor(app.getUserDataDomain(Dataholder.COLOR)));
        topBarLayout = view.findViewById(R.id.top_bar);
        bannerIndicator = view.findViewById(R.id.indicator);
        bannerPager = view.findViewById(R.id.viewPager_id);
        scrollView = view.findViewById(R.id.scrollView);
        allSkillsList = view.findViewById(R.id.all_skills);
        videoLayout = view.findViewById(R.id.video_view);
        recommendedCoursesTitle = view.findViewById(R.id.tv_rec_learning);
        // Each section title keeps its layout text unless app data holds a non-empty override for
        // it; the same pattern repeats for the titles below.
        if (app.getUserData(Dataholder.recommendedCourses).length() > 0)
            recommendedCoursesTitle.setText(app.getUserData(Dataholder.recommendedCourses));
        learningHistoryTitle = view.findViewById(R.id.tv_learning_history);
        if (app.getUserData(Dataholder.learningHistory).length() > 0)
            learningHistoryTitle.setText(app.getUserData(Dataholder.learningHistory));
        trendingLearningTitle = view.findViewById(R.id.tv_trend_learning);
        if (app.getUserData(Dataholder.trendingLearning).length() > 0)
            trendingLearningTitle.setText(app.getUserData(Dataholder.trendingLearning));
        skillsHubTopBarText = view.findViewById(R.id.skill_home_top_bar);
        skillsHubToolbarText = view.findViewById(R.id.skill_home_tool_bar);
        if (app.getUserData(Dataholder.skillsHub).length() > 0) {
            skillsHubToolbarText.setText(app.getUserData(Dataholder.skillsHub));
            skillsHubTopBarText.setText(app.getUserData(Dataholder.skillsHub));
        }

        latestNewsTitle = view.findViewById(R.id.tv_latest_news);
        if (app.getUserData(Dataholder.latestNews).length() > 0)
            latestNewsTitle.setText(app.getUserData(Dataholder.latestNews));
        recommendedJobsTitle = view.findViewById(R.id.tv_rec_job);
        if (app.getUserData(Dataholder.recommendedJobs).length() > 0)
                recommendedJobsTitle.setText(app.getUserData(Dataholder.recommendedJobs));
        latestJobsTitle = view.findViewById(R.id.tv_latest_job);
        if (app.getUserData(Dataholder.jobs).length() > 0)
                latestJobsTitle.setText(app.getUserData(Dataholder.jobs));
        upcomingEventsTitle = view.findViewById(R.id.tv_upcoming_event);
        if (app.getUserData(Dataholder.upcomingEvents).length() > 0)
            upcomingEventsTitle.setText(app.getUserData(Dataholder.upcomingEvents));
        browseSkillsTitle = view.findViewById(R.id.tv_browse_skill);
        if (app.getUserData(Dataholder.browseAllSkills).length() > 0)
            browseSkillsTitle.setText(app.getUserData(Dataholder.browseAllSkills));
        swipeContainer = view.findViewById(R.id.swipeContainer);
        newsList = view.findViewById(R.id.news);
        logoImage = view.findViewById(R.id.img);
        separatorView = view.findViewById(R.id.view);
        courseImage = view.findViewById(R.id.viewCourse);

        courseTypeText = view.findViewById(R.id.course_type);
        courseTypeIcon = view.findViewById(R.id.course_type_icon);
        videoTitleText = view.findViewById(R.id.videoName);
        videoDurationText = view.findViewById(R.id.duration);

        // Loads the domain logo URL from app data into the logo view with Glide, tied to the
        // application context rather than to the fragment.
        Glide.with(app)
                .load(app.getUserDataDomain(Dataholder.LOGO))
                .into(logoImage);

        // Looks up the platform status_bar_height dimension by name. If the lookup returns 0, the
        // height stays 0 and the else branch below runs.
        int statusBarHeight = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
        // A status bar taller than 24 dp takes the first branch, which makes the toolbar 275
        // pixels high with no margins. For example, a 96-pixel bar on a 480 dpi screen exceeds 72
        // pixels and qualifies. Both branches give the top bar the same 20 and 130 pixel margins,
        // so only the toolbar differs.
        if (statusBarHeight > convertDpToPixel(24)) {
            Log.d("home","has notch");
            FrameLayout.LayoutParams params1 = (CollapsingToolbarLayout.LayoutParams)
                    toolbar.getLayoutParams();
            params1.height = 275;
            params1.setMargins(0, 0, 0, 0);
            toolbar.setLayoutParams(params1);
            toolbar.setBackgroundColor(Color.parseColor(app.getUserDataDomain(Dataholder.COLOR)));
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(20, 130, 0, 0);
            topBarLayout.setLayoutParams(params);
        } else {
            Log.d("home","no notch");
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(20, 130, 0, 0);
            topBarLayout.setLayoutParams(params);
        }

        videoView = view.findViewById(R.id.videoView);

        recommendedScroll = view.findViewById(R.id.recommended);
        recommendedScroll.setSlideOnFling(true);
        // Routes a tapped course by its template string, compared ignoring case, to one of six
        // detail activities and passes the course id as courseId. A template that matches none of
        // them does nothing. The trending and learning-history adapters in onCreateView use the
        // same routing.
        recommendedAdapter = new RecommendedAdapterNew(recommendedItems, app, new RecommendedAdapterNew.onClickListener() {
            @Override
            public void onItemClickListener(RecommendedList list) {
                Intent intent;
                if (list.getCourse().getTemplate().equalsIgnoreCase("olive_course")) {
                    intent = new Intent(getActivity(), CourseDetailOnlineActivity.class);
                    intent.putExtra("courseId", list.getCourse().getId());
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                } else if (list.getCourse().getTemplate().equalsIgnoreCase("rich_text")) {
                    intent = new Intent(getActivity(), RichTextCourseDetailActivity.class);
                    intent.putExtra("courseId", list.getCourse().getId());
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                } else if (list.getCourse().getTemplate().equalsIgnoreCase("image_upload")) {
                    intent = new Intent(getActivity(), CourseDetailImageUploadActivity.class);
                    intent.putExtra("courseId", list.getCourse().getId());
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                } else if (list.getCourse().getTemplate().equalsIgnoreCase("doc_upload")) {
                    intent = new Intent(getActivity(), CourseDetailDocumentActivity.class);
                    intent.putExtra("courseId", list.getCourse().getId());
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                } else if (list.getCourse().getTemplate().equalsIgnoreCase("gartner")) {
                    // This template also gets empty bookingId and notificationId extras, which the
                    // other course screens are not given.
                    intent = new Intent(getActivity(), CourseDetailThirdPartyVendorActivity.class);
                    intent.putExtra("courseId", list.getCourse().getId());
                    intent.putExtra("bookingId", "");
                    intent.putExtra("notificationId", "");
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                } else if (list.getCourse().getTemplate().equalsIgnoreCase("embed_video")) {
                    intent = new Intent(getActivity(), CourseDetailEmbeddedActivity.class);
                    intent.putExtra("courseId", list.getCourse().getId());
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                }
            }
        });
        recommendedScroll.setAdapter(recommendedAdapter);
        recommendedScroll.addScrollStateChangeListener(this);
        recommendedScroll.addOnItemChangedListener(this);
        // Scales items between 0.9998 and 1.08 around the top-right corner. The trending and
        // learning-history carousels get the same settings in onCreateView.
        recommendedScroll.setItemTransformer(new ScaleTransformer.Builder()
                .setMaxScale(1.08f)
                .setMinScale(0.9998f)
                .setPivotX(Pivot.X.RIGHT)
                .setPivotY(Pivot.Y.TOP)
                .build());

        learningHistoryScroll = view.findViewById(R.id.learning_history);
        learningHistoryScroll.setSlideOnFling(true);
        trendingLearningScroll = view.findViewById(R.id.trending_learning);
        trendingLearningScroll.setSlideOnFling(true);
        recommendedJobsList = view.findViewById(R.id.recommended_job);
        upcomingEventsList = view.findViewById(R.id.upcoming_events);
        latestJobsList = view.findViewById(R.id.latest_job);
        // When a learning-history card settles as current, its text fades in. Any scroll or scroll
        // start fades the current card's text out.
        learningHistoryScroll.addOnItemChangedListener(new DiscreteScrollView.OnItemChangedListener<LearningHistoryAdapter.ViewHolder>() {
            @Override
            public void onCurrentItemChanged(@Nullable LearningHistoryAdapter.ViewHolder viewHolder, int adapterPosition) {
                viewHolder.showTextSlowly();
            }
        });
        learningHistoryScroll.addScrollStateChangeListener(new DiscreteScrollView.ScrollStateChangeListener<LearningHistoryAdapter.ViewHolder>() {
            @Override
            public void onScroll(float scrollPosition, int currentPosition, int newPosition, @Nullable LearningHistoryAdapter.ViewHolder currentHolder, @Nullable LearningHistoryAdapter.ViewHolder newHolder) {
                currentHolder.hideTextSlowly();
                Log.d("home_onscroll", "onSroll");
            }

            @Override
            public void onScrollEnd(@NonNull LearningHistoryAdapter.ViewHolder viewHolder, int adapterPosition) {
                // Paging only starts once more than three items are buffered. While
                // hasMoreLearningHistory is true, the next page is requested when the buffer size
                // minus the settled position is at most the total. With 10 buffered, position 2
                // and a total of 25, 8 ≤ 25, so page learningHistoryPage is fetched. With no more
                // pages and an empty items list, the buffer is copied back in.
                if (learningHistoryBuffer.size() > 3) {
                    viewHolder.hideTextSlowly();
                    if (hasMoreLearningHistory) {
                        if (learningHistoryBuffer.size() - adapterPosition <= learningHistoryTotal) {
                            presenter.getListLearningHistory(app.getUserData(Dataholder.TOKEN), app.getUserDataDomain(Dataholder.DOMAIN_NAME), app.getUserData(Dataholder.SEARCH_KEY), learningHistoryPage, true);
                        }
                    } else if (learningHistoryItems.isEmpty()) {
                        learningHistoryItems.addAll(learningHistoryBuffer);
                        learningHistoryAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onScrollStart(@NonNull LearningHistoryAdapter.ViewHolder currentItemHolder, int adapterPosition) {
                currentItemHolder.hideTextSlowly();
            }
        });

        trendingLearningScroll.addOnItemChangedListener(new DiscreteScrollView.OnItemChangedListener<TrendingJobsAdapter.ViewHolder>() {
            @Override
            public void onCurrentItemChanged(@Nullable TrendingJobsAdapter.ViewHolder viewHolder, int adapterPosition) {
                viewHolder.showTextSlowly();
            }
        });
        trendingLearningScroll.addScrollStateChangeListener(new DiscreteScrollView.ScrollStateChangeListener<TrendingJobsAdapter.ViewHolder>() {
            @Override
            public void onScroll(float scrollPosition, int currentPosition, int newPosition, @Nullable TrendingJobsAdapter.ViewHolder currentHolder, @Nullable TrendingJobsAdapter.ViewHolder newHolder) {
                currentHolder.hideTextSlowly();
            }

            @Override
            public void onScrollEnd(@NonNull TrendingJobsAdapter.ViewHolder viewHolder, int adapterPosition) {
                // Same paging rule as the learning-history carousel, using the trending buffer,
                // total, page and has-more flag.
                if (trendingBuffer.size() > 3) {
                    viewHolder.hideTextSlowly();
                    if (hasMoreTrending) {
                        if (trendingBuffer.size() - adapterPosition <= trendingTotal) {
                            presenter.getListTrendingHistory(app.getUserData(Dataholder.TOKEN), app.getUserDataDomain(Dataholder.DOMAIN_NAME), app.getUserData(Dataholder.ORGANISATION_ID), app.getUserData(Dataholder.SEARCH_KEY), trendingPage, true);
                        }
                    } else if (trendingItems.isEmpty()) {
                        trendingItems.addAll(trendingBuffer);
                        trendingJobsAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onScrollStart(@NonNull TrendingJobsAdapter.ViewHolder currentItemHolder, int adapterPosition) {
                currentItemHolder.hideTextSlowly();
            }
        });
        searchLayout = view.findViewById(R.id.ll_search);
        progressBar = view.findViewById(R.id.progress);
        // Runs on every scroll of the page. getChildAt(0).getHeight() is evaluated and its value
        // is discarded.
        scrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                scrollView.getChildAt(0).getHeight();

                // play the preview video only while it is in this scroll range
                int scrolldistance = scrollView.getScrollY();
                // A scrollY from 1000 to 2600 pixels starts the video, and any other value pauses
                // it. The 2400 test is only reached above 2600, because 2400 to 2600 already
                // matched the first test, so both other branches pause. For example, 1500 starts
                // playback and 3000 pauses it.
                if (scrolldistance >= 1000 && scrolldistance <= 2600) {
                    videoView.start();

                } else if (scrolldistance >= 2400) {
                    videoView.pause();
                } else {
                    videoView.pause();

                }
            }
        });
        appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The bar is fully collapsed when the absolute offset equals the total scroll
                // range. Then the coloured toolbar replaces the search row; otherwise the toolbar
                // is invisible and the search row shows.
                if (Math.abs(verticalOffset) - appBarLayout.getTotalScrollRange() == 0) {

                    // Collapsed
                    toolbar.setBackgroundColor(Color.parseColor(app.getUserDataDomain(Dataholder.COLOR)));
                    toolbar.setVisibility(View.VISIBLE);
                    searchLayout.setVisibility(View.GONE);

                } else {

                    // Expanded
                    toolbar.setBackgroundColor(getResources().getColor(R.color.transparent));
                    toolbar.setVisibility(View.INVISIBLE);
                    searchLayout.setVisibility(View.VISIBLE);
                }

            }
        });

        // Each RecyclerView section scrolls horizontally with the same margin_five decoration;
        // only the two job layout managers are kept in fields.
        recommendedJobsLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        recommendedJobsList.setLayoutManager(recommendedJobsLayoutManager);
        recommendedJobsList.addItemDecoration(new RecommendedDecorationContent((int) getResources().getDimension(R.dimen.margin_five)));
        upcomingEventsList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        upcomingEventsList.addItemDecoration(new RecommendedDecorationContent((int) getResources().getDimension(R.dimen.margin_five)));

        latestJobsLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        latestJobsList.setLayoutManager(latestJobsLayoutManager);
        latestJobsList.addItemDecoration(new RecommendedDecorationContent((int) getResources().getDimension(R.dimen.margin_five)));

        allSkillsList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        allSkillsList.addItemDecoration(new RecommendedDecorationContent((int) getResources().getDimension(R.dimen.margin_five)));

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        newsList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        newsList.addItemDecoration(new RecommendedDecorationContent((int) getResources().getDimension(R.dimen.margin_five)));
    }
    /**
     * Toggles the learning chip, switching All off first. If learning is turned off and no other
     * category is on, All is switched back on and SetAllFilter shows everything, so the chips
     * never end with nothing selected. Turning learning on adds it to any categories already on.
     */
    private void toggleLearningFilter(View view){
        Typeface selectedTypeface = ResourcesCompat.getFont(app, R.font.inter_semibold);
        Typeface headerTypeface = ResourcesCompat.getFont(app, R.font.inter_medium);
        allFilterText.setTypeface(headerTypeface);
        allFilterText.setTextColor(getResources().getColor(R.color.text_color_black));
        allFilterSelected = false;
        if (learningFilterSelected){
            learningFilterSelected = false;
            learningFilterText.setTextColor(getResources().getColor(R.color.text_color_black));
            learningFilterText.setTypeface(headerTypeface);
            if (newsFilterSelected || jobFilterSelected || eventFilterSelected) {
                SetFilter(previewVideoUrl);
            }
            else{
                allFilterText.setTextColor(Color.parseColor(app.getUserDataDomain(Dataholder.COLOR)));
                allFilterText.setTypeface(selectedTypeface);
                allFilterSelected = true;
                SetAllFilter(previewVideoUrl);
            }
        }
        else{
            learningFilterSelected = true;
            learningFilterText.setTextColor(Color.parseColor(app.getUserDataDomain(Dataholder.COLOR)));
            learningFilterText.setTypeface(selectedTypeface);
            SetFilter(previewVideoUrl);
        }
    }
    /**
     * Same toggle rules as toggleLearningFilter, for the news chip.
     */
    private void toggleNewsFilter(View view){

        Typeface selectedTypeface = ResourcesCompat.getFont(app, R.font.inter_semibold);
        Typeface headerTypeface = ResourcesCompat.getFont(app, R.font.inter_medium);
        allFilterText.setTypeface(headerTypeface);
        allFilterText.setTextColor(getResources().getColor(R.color.text_color_black));
        allFilterSelected = false;
        if (newsFilterSelected){
            newsFilterSelected = false;
            newsFilterText.setTextColor(getResources().getColor(R.color.text_color_black));
            newsFilterText.setTypeface(headerTypeface);

            if (learningFilterSelected || jobFilterSelected || eventFilterSelected) {
                SetFilter(previewVideoUrl);
            }
            else{
                allFilterText.setTextColor(Color.parseColor(app.getUserDataDomain(Dataholder.COLOR)));
                allFilterText.setTypeface(selectedTypeface);
                allFilterSelected = true;
                SetAllFilter(previewVideoUrl);
            }
        }
        else{
            newsFilterSelected = true;
            newsFilterText.setTextColor(Color.parseColor(app.getUserDataDomain(Dataholder.COLOR)));
            newsFilterText.setTypeface(selectedTypeface);
            SetFilter(previewVideoUrl);
        }
    }
    /**
     * Same toggle rules as toggleLearningFilter, for the jobs chip.
     */
    private void toggleJobFilter(View view){

        Typeface selectedTypeface = ResourcesCompat.getFont(app, R.font.inter_semibold);
        Typeface headerTypeface = ResourcesCompat.getFont(app, R.font.inter_medium);
        allFilterText.setTypeface(headerTypeface);
        allFilterText.setTextColor(getResources().getColor(R.color.text_color_black));
        allFilterSelected = false;
        if (jobFilterSelected){
            jobFilterSelected = false;
            jobFilterText.setTextColor(getResources().getColor(R.color.text_color_black));
            jobFilterText.setTypeface(headerTypeface);

            if (learningFilterSelected || newsFilterSelected || eventFilterSelected) {
                SetFilter(previewVideoUrl);
            }
            else{
                allFilterText.setTextColor(Color.parseColor(app.getUserDataDomain(Dataholder.COLOR)));
                allFilterText.setTypeface(selectedTypeface);
                allFilterSelected = true;
                SetAllFilter(previewVideoUrl);
            }
        }
        else{
            jobFilterSelected = true;
            jobFilterText.setTextColor(Color.parseColor(app.getUserDataDomain(Dataholder.COLOR)));
            jobFilterText.setTypeface(selectedTypeface);
            SetFilter(previewVideoUrl);
        }
    }
    /**
     * Same toggle rules as toggleLearningFilter, for the events chip.
     */
    private void toggleEventFilter(View view){

        Typeface selectedTypeface = ResourcesCompat.getFont(app, R.font.inter_semibold);
        Typeface headerTypeface = ResourcesCompat.getFont(app, R.font.inter_medium);
        allFilterText.setTypeface(headerTypeface);
        allFilterText.setTextColor(getResources().getColor(R.color.text_color_black));
        allFilterSelected = false;
        if (eventFilterSelected){
            eventFilterSelected = false;
            eventFilterText.setTextColor(getResources().getColor(R.color.text_color_black));
            eventFilterText.setTypeface(headerTypeface);

            if (learningFilterSelected || jobFilterSelected || newsFilterSelected) {
                SetFilter(previewVideoUrl);
            }
            else{
                allFilterText.setTextColor(Color.parseColor(app.getUserDataDomain(Dataholder.COLOR)));
                allFilterText.setTypeface(selectedTypeface);
                allFilterSelected = true;
                SetAllFilter(previewVideoUrl);
            }
        }
        else{
            eventFilterSelected = true;
            eventFilterText.setTextColor(Color.parseColor(app.getUserDataDomain(Dataholder.COLOR)));
            eventFilterText.setTypeface(selectedTypeface);
            SetFilter(previewVideoUrl);
        }
    }
    /**
     * Sets or clears the given window flag bits and writes the attributes back. With flags 0b0101
     * and bits 0b0100, on leaves 0b0101 and off gives 0b0001; other bits are untouched.
     */
    public static void setWindowFlag(Activity activity, final int bits, boolean on) {
        Window win = activity.getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    private InfiniteScrollAdapter<?> infiniteAdapter;
    /**
     * Only logs the configuration's density when a configuration is given; it changes no display
     * setting.
     */
    public void adjustDisplayScale(final Configuration configuration) {
        if (configuration != null) {
            Log.d("TAG", "adjustDisplayScale: " + configuration.densityDpi);
        }
    }

    /**
     * A single failure handler for all requests. It clears both job loading flags so their scroll
     * listeners can request again, then shows the message. The other sections' flags are left as
     * they are.
     */
    @Override
    public void onFailure(String message) {
        recommendedJobsLoading = false;
        latestJobsLoading = false;
        showMessage(message);
    }

    /**
     * Handles a recommended-jobs page, inspecting the message only when data is non-empty.
     * TOKEN_EXPIRED logs the user out, starts FetchClientActivity and finishes the task's
     * activities. A timeout stops the presenter, empties the buffer and requests page 1 again
     * through a new presenter. With no message, the page is appended to the buffer and the items,
     * and the page counter advances.
     */
    @Override
    public void getRecommendedJobListSuccess(RecommendedJobResponse response) {
        recommendedJobsLoaded = true;
        recommendedJobsLoading=false;
        if (response.getData().size() > 0) {
            if (response.getMessage() != null) {
                if (response.getMessage().equalsIgnoreCase("TOKEN_EXPIRED")) {
                    presenter.onStop();
                    app.logOutUser();
                    startActivity(new Intent(getActivity(), FetchClientActivity.class));
                    getActivity().finishAffinity();
                } else {
                    Log.d("home_timeout", "" + response.getMessage());
                    if (response.getMessage().equalsIgnoreCase("timeout")) {
                        presenter.onStop();
                        recommendedJobsBuffer.clear();
                        presenter = new HomePresenter(mService, HomeFragment.this);
                        presenter.getListRecommendedJobs(app.getUserData(Dataholder.TOKEN), app.getUserDataDomain(Dataholder.DOMAIN_NAME), app.getUserData(Dataholder.ORGANISATION_ID), app.getUserData(Dataholder.SEARCH_KEY), 1, true);
                    }
                }
            } else {
                int total = response.getTotalCount();
                int size = response.getData().size();
                // The counter advances once per appended page, so after page 1 loads, the next
                // scroll request asks for page 2.
                recommendedJobsPage = recommendedJobsPage + 1;
                recommendedJobsBuffer.addAll(response.getData());
                recommendedJobItems.addAll(response.getData());
                recommendedJobsAdapter.notifyItemChanged(response.getData().size());
                recommendedJobsAdapter.notifyDataSetChanged();
            }
        }
        else if (recommendedJobItems.isEmpty()) {
            // An empty page restores the items from the buffer, but only if the items list is
            // empty.
            recommendedJobItems.addAll(recommendedJobsBuffer);
            recommendedJobsAdapter.notifyDataSetChanged();
        }
        // Visibility is recomputed after every response, including error ones, so a section
        // appears as soon as its own data arrives.
        if (allFilterSelected){
            SetAllFilter(previewVideoUrl);
        }else{
            SetFilter(previewVideoUrl);
        }
    }

    /**
     * Same handling as getRecommendedJobListSuccess, for the latest-jobs buffer, items, page and
     * flags.
     */
    @Override
    public void getLatestJobListSuccess(RecommendedJobResponse response) {
        latestJobsLoaded = true;
        latestJobsLoading = false;
        if (response.getData().size() > 0) {
            if (response.getMessage() != null) {
                if (response.getMessage().equalsIgnoreCase("TOKEN_EXPIRED")) {
                    presenter.onStop();
                    app.logOutUser();
                    startActivity(new Intent(getActivity(), FetchClientActivity.class));
                    getActivity().finishAffinity();
                } else {
                    Log.d("home_timeout", "" + response.getMessage());
                    if (response.getMessage().equalsIgnoreCase("timeout")) {
                        presenter.onStop();
                        latestJobsBuffer.clear();
                        presenter = new HomePresenter(mService, HomeFragment.this);
                        presenter.getLatestJobs(app.getUserData(Dataholder.TOKEN), app.getUserDataDomain(Dataholder.DOMAIN_NAME), app.getUserData(Dataholder.ORGANISATION_ID), app.getUserData(Dataholder.SEARCH_KEY), 1, true);
                    }
                }
            } else {
                int total = response.getTotalCount();
                int size = response.getData().size();
                latestJobsPage = latestJobsPage + 1;
                latestJobsBuffer.addAll(response.getData());
                latestJobItems.addAll(response.getData());
                latestJobsAdapter.notifyItemChanged(response.getData().size());
                latestJobsAdapter.notifyDataSetChanged();
            }
        }
        else if (latestJobItems.isEmpty()) {
            latestJobItems.addAll(latestJobsBuffer);
            latestJobsAdapter.notifyDataSetChanged();
        }
        if (allFilterSelected){
            SetAllFilter(previewVideoUrl);
        }else{
            SetFilter(previewVideoUrl);
        }
    }

    /**
     * Same pattern for events, except that there is no loading flag to clear and an empty response
     * leaves the items as they are. Setting upcomingEventsLoaded lets the events scroll listener
     * request the next page.
     */
    @Override
    public void getUpcomingEventsListSuccess(UpcomingEventResponse response) {
        upcomingEventsLoaded = true;
        if (response.getData().size() > 0) {
            if (response.getMessage() != null) {
                if (response.getMessage().equalsIgnoreCase("TOKEN_EXPIRED")) {
                    presenter.onStop();
                    app.logOutUser();
                    startActivity(new Intent(getActivity(), FetchClientActivity.class));
                    getActivity().finishAffinity();
                } else {
                    Log.d("home_timeout", "" + response.getMessage());
                    if (response.getMessage().equalsIgnoreCase("timeout")) {
                        presenter.onStop();
                        upcomingEventsBuffer.clear();
                        presenter = new HomePresenter(mService, HomeFragment.this);
                        presenter.getUpcomingEvents(app.getUserData(Dataholder.TOKEN), app.getUserDataDomain(Dataholder.DOMAIN_NAME), app.getUserData(Dataholder.SEARCH_KEY), 1, true);
                    }
                }
            } else {
                int total = response.getTotalCount();
                int size = response.getData().size();
                upcomingEventsPage = upcomingEventsPage + 1;
                upcomingEventsBuffer.addAll(response.getData());
                upcomingEventItems.addAll(response.getData());
                upcomingEventsAdapter.notifyItemChanged(response.getData().size());
                upcomingEventsAdapter.notifyDataSetChanged();
            }
        }
        if (allFilterSelected){
            SetAllFilter(previewVideoUrl);
        }else{
            SetFilter(previewVideoUrl);
        }
    }

    /**
     * Sets up the muted, looping preview video. A No Video message hides the block and skips the
     * filter pass. A non-null, non-empty preview URL fills in the title, duration, category label
     * and separator and binds the course image; otherwise the block is hidden. Playback is started
     * by the page scroll listener, not here.
     */
    @Override
    public void getVideoBannerSuccess(VideoBannerResponse response) {
        Log.d("home_video",""+response.getMessage());
        // The constant is the receiver, so a null message does not throw here.
        if("No Video".equalsIgnoreCase(response.getMessage())){
            videoLayout.setVisibility(View.GONE);
        }else{
            if ((response.getmVideoBanner()!=null?response.getmVideoBanner().getPreview_video_url():null)!=null){
                if (response.getmVideoBanner().getPreview_video_url().length()>0){
                    videoLayout.setVisibility(View.VISIBLE);
                    // With a message present, TOKEN_EXPIRED logs out; any other message still
                    // loads the video, just as the no-message branch below does.
                    if (response.getMessage() != null) {
                        if (response.getMessage().equalsIgnoreCase("TOKEN_EXPIRED")) {
                            presenter.onStop();
                            app.logOutUser();
                            startActivity(new Intent(getActivity(), FetchClientActivity.class));
                            getActivity().finishAffinity();
                        } else {
                            previewVideoUrl = response.getmVideoBanner().getPreview_video_url();
                            videoTitleText.setText(response.getmVideoBanner().getName());
                            videoView.setVideoURI(Uri.parse(previewVideoUrl));

                            videoDurationText.setText(response.getmVideoBanner().getDuration()+" min");
                            videoView.pause();
                            videoLayout.setVisibility(View.VISIBLE);
                            // Muting and looping are applied once the player is prepared, because
                            // that is when this listener receives the MediaPlayer instance.
                            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                @Override
                                public void onPrepared(MediaPlayer mediaPlayer) {
                                    mediaPlayer.setVolume(0f, 0f);
                                    mediaPlayer.setLooping(true);
                                }
                            });
                            // On completion, the same URI is set again and playback restarts.
                            videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                public void onCompletion(MediaPlayer mp) {
                                    videoView.setVideoURI(Uri.parse(previewVideoUrl));
                                    videoView.start();
                                    videoLayout.setVisibility(View.VISIBLE);
                                }
                            });
                            // Hides the block on a playback error. Returning false tells
                            // MediaPlayer the error was not handled, which makes it call the
                            // completion listener afterwards; that listener sets the URI again and
                            // shows the block.
                            videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                                public boolean onError(MediaPlayer mp, int what, int extra) {
                                    videoLayout.setVisibility(View.GONE);
                                    return false;
                                }
                            });
                            // Capitalises only the first letter of the category name, so DESIGN or
                            // design becomes Design.
                            SpannableString s = new SpannableString(response.getmVideoBanner().getCategory().getName().substring(0, 1).toUpperCase() + response.getmVideoBanner().getCategory().getName().substring(1).toLowerCase());
                            courseTypeText.setText(s);
                            courseTypeIcon.setText(IconMapping.IconMapping(response.getmVideoBanner().getCategory().getImage()));
                            // The separator is 8 dp per character of the category name and 3
                            // pixels tall. Design has 6 characters, so 48 dp, which is 144 pixels
                            // at 480 dpi.
                            LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(convertDpToPixel(response.getmVideoBanner().getCategory().getName().length() *8),3);
                            params1.setMargins(5, 5, 0, 0);
                            separatorView.setLayoutParams(params1);

                        }
                    }else{
                        previewVideoUrl = response.getmVideoBanner().getPreview_video_url();
                        videoTitleText.setText(response.getmVideoBanner().getName());
                        videoView.setVideoURI(Uri.parse(previewVideoUrl));
                        videoLayout.setVisibility(View.VISIBLE);
                        videoDurationText.setText(response.getmVideoBanner().getDuration()+" min");
                        videoView.pause();
                        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                            @Override
                            public void onPrepared(MediaPlayer mediaPlayer) {
                                mediaPlayer.setVolume(0f, 0f);
                                mediaPlayer.setLooping(true);
                            }
                        });
                        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            public void onCompletion(MediaPlayer mp) {
                                videoView.setVideoURI(Uri.parse(previewVideoUrl));
                                videoView.start();
                                videoLayout.setVisibility(View.VISIBLE);
                            }
                        });
                        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                            public boolean onError(MediaPlayer mp, int what, int extra) {
                                videoLayout.setVisibility(View.GONE);
                                return false;
                            }
                        });
                        SpannableString s = new SpannableString(response.getmVideoBanner().getCategory().getName().substring(0, 1).toUpperCase() + response.getmVideoBanner().getCategory().getName().substring(1).toLowerCase());
                        courseTypeText.setText(s);
                        courseTypeIcon.setText(IconMapping.IconMapping(response.getmVideoBanner().getCategory().getImage()));
                        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(convertDpToPixel(response.getmVideoBanner().getCategory().getName().length() *8),3);
                        params1.setMargins(5, 5, 0, 0);
                        separatorView.setLayoutParams(params1);
                    }
                    // The lambda captures this response, so a tap opens the course from the latest
                    // response that reached this line.
                    courseImage.setOnClickListener(view -> openBannerCourse(response,view));
                }else{
                    videoLayout.setVisibility(View.GONE);
                }
            }else{
                videoLayout.setVisibility(View.GONE);
            }
            if (allFilterSelected){
                Log.d("home_filter", "" + allFilterSelected);
                SetAllFilter(previewVideoUrl);
            }else{
                Log.d("home_filter", "2" + allFilterSelected);
                SetFilter(previewVideoUrl);
            }
        }
    }

    /**
     * First news step. Unless the message is TOKEN_EXPIRED, a non-empty path is stored in app data
     * and in newsPath, the part after userToken= is stored separately, and the first page is
     * requested. The message is compared without a null check, so this callback needs a non-null
     * message.
     */
    @Override
    public void getLatestNewsFirstApiSuccess(LatestNewsFirstApiResponse response) {

        if (!response.getMessage().equalsIgnoreCase("TOKEN_EXPIRED")) {
            if (response.getData().length() > 0) {
                app.setUserData(Dataholder.NEWS_URL, response.getData());
                newsPath = response.getData();
                // split returns the text before and after the marker, so a?userToken=xyz gives
                // [a?, xyz] and index 1 holds xyz.
                String[] params = newsPath.split("userToken=");
                app.setUserData(Dataholder.NEWS_PARAMS, params[1]);
                // The path is appended to a fixed base address. newsPage is 1 after any reload.
                presenter.getLatestNews("https://api.news.example" + response.getData(), newsPage, false,app.getUserData(Dataholder.SEARCH_KEY));
            }
        }
    }

    /**
     * A non-empty page shows the news section, records the current and total page from the meta,
     * advances newsPage, and appends the page to the buffer and the items before reapplying the
     * filter. An empty page hides the section without reapplying the filter.
     */
    @Override
    public void getLatestNewsSuccess(LatestNewsResponse response) {

        if (response.getData().size() > 0) {
            latestNewsTitle.setVisibility(View.VISIBLE);
            newsList.setVisibility(View.VISIBLE);
            newsCurrentPage = response.getMeta().getCurrentPage();
            newsTotalPages = response.getMeta().getTotalPage();
            newsPage = newsPage + 1;
            latestNewsBuffer.addAll(response.getData());
            latestNewsItems.addAll(response.getData());
            latestNewsAdapter.notifyItemChanged(response.getData().size());
            latestNewsAdapter.notifyDataSetChanged();
            if (allFilterSelected){
                Log.d("home_filter", "" + allFilterSelected);
                SetAllFilter(previewVideoUrl);
            }else{
                Log.d("home_filter", "2" + allFilterSelected);
                SetFilter(previewVideoUrl);
            }
        }
        else{
            // Adds the current items into the buffer, then hides the news row.
            latestNewsBuffer.addAll(latestNewsItems);
            latestNewsAdapter.notifyDataSetChanged();
            latestNewsTitle.setVisibility(View.GONE);
            newsList.setVisibility(View.GONE);
        }
    }

    /**
     * Handles a trending page. Any message is shown, and TOKEN_EXPIRED also logs out. Otherwise
     * the total is recorded, and the page is appended only if the buffer was still below the total
     * before this page. With 20 of 25 buffered, a 5-item page is appended, making 25, and
     * hasMoreTrending stays true. The next response finds 25 not below 25, drops its data and sets
     * hasMoreTrending false, which stops paging.
     */
    @Override
    public void getTrendingLearningListSuccess(RecommendedResponse response) {
        if (response.getData().size() > 0) {
            if (response.getMessage() != null) {
                showMessage(response.getMessage());
                if (response.getMessage().equalsIgnoreCase("TOKEN_EXPIRED")) {
                    presenter.onStop();
                    app.logOutUser();
                    startActivity(new Intent(getActivity(), FetchClientActivity.class));
                    getActivity().finishAffinity();
                }
            } else {
                trendingTotal = response.getTotalCount();
                int size = response.getData().size();
                if (trendingBuffer.size() < trendingTotal) {
                    hasMoreTrending = true;
                    trendingPage = trendingPage + 1;
                    trendingBuffer.addAll(response.getData());
                    trendingItems.addAll(response.getData());
                    trendingJobsAdapter.notifyItemChanged(response.getData().size());
                    trendingJobsAdapter.notifyDataSetChanged();
                } else {
                    hasMoreTrending = false;
                }
            }
        }
        else if (trendingItems.isEmpty()) {
            // An empty response refills the items from the buffer only when the items list is
            // empty.
            trendingItems.addAll(trendingBuffer);
            trendingJobsAdapter.notifyDataSetChanged();
        }
        if (allFilterSelected){
            SetAllFilter(previewVideoUrl);
        }else{
            SetFilter(previewVideoUrl);
        }
    }

    /**
     * Same rules as getTrendingLearningListSuccess, applied to the learning-history buffer, items,
     * total, page and flag.
     */
    @Override
    public void getLearningHistoryListSuccess(RecommendedResponse response) {

        if (response.getData().size() > 0) {
            if (response.getMessage() != null) {
                showMessage(response.getMessage());
                if (response.getMessage().equalsIgnoreCase("TOKEN_EXPIRED")) {
                    presenter.onStop();
                    app.logOutUser();
                    startActivity(new Intent(getActivity(), FetchClientActivity.class));
                    getActivity().finishAffinity();
                }
            } else {
                learningHistoryTotal = response.getTotalCount();
                int size = response.getData().size();
                if (learningHistoryBuffer.size() < learningHistoryTotal) {
                    hasMoreLearningHistory = true;
                    learningHistoryPage = learningHistoryPage + 1;
                    learningHistoryBuffer.addAll(response.getData());
                    learningHistoryItems.addAll(response.getData());
                    learningHistoryAdapter.notifyItemChanged(response.getData().size());
                    learningHistoryAdapter.notifyDataSetChanged();
                } else {
                    hasMoreLearningHistory = false;
                }
            }
        }
        else if (learningHistoryItems.isEmpty()) {
            learningHistoryItems.addAll(learningHistoryBuffer);
            learningHistoryAdapter.notifyDataSetChanged();
        }
        if (allFilterSelected){
            SetAllFilter(previewVideoUrl);
        }else{
            SetFilter(previewVideoUrl);
        }
    }

    /**
     * Same rules as getTrendingLearningListSuccess, applied to the recommended-courses buffer,
     * items, total, page and flag.
     */
    @Override
    public void getRecommendedListSuccess(RecommendedResponse response) {
        Log.d("Home_mRec",""+response.getData().size());
        if (response.getData().size() > 0) {
            if (response.getMessage() != null) {
                showMessage(response.getMessage());
                if (response.getMessage().equalsIgnoreCase("TOKEN_EXPIRED")) {
                    presenter.onStop();
                    app.logOutUser();
                    startActivity(new Intent(getActivity(), FetchClientActivity.class));
                    getActivity().finishAffinity();
                }
            } else {
                recommendedTotal = response.getTotalCount();
                int size = response.getData().size();
                if (recommendedBuffer.size() < recommendedTotal) {
                    Log.d("rec__", response.getData().size() + "...." + recommendedBuffer.size());
                    hasMoreRecommended = true;
                    recommendedPage = recommendedPage + 1;
                    recommendedBuffer.addAll(response.getData());
                    recommendedItems.addAll(response.getData());
                    recommendedAdapter.notifyItemChanged(response.getData().size());
                    recommendedAdapter.notifyDataSetChanged();
                } else {
                    hasMoreRecommended = false;
                }
            }
        }
        else if (recommendedItems.isEmpty()) {
            recommendedItems.addAll(recommendedBuffer);
            recommendedAdapter.notifyDataSetChanged();
        }
        if (allFilterSelected){
            SetAllFilter(previewVideoUrl);
        }else{
            SetFilter(previewVideoUrl);
        }

    }
    private List<BannerList> mHomeViewPagerLists;
    private ViewpagerAdapterJobs mViewpagerAdapter;
    /**
     * Rebuilds the shared Dataholder.mAllSkillLists on each call. It is cleared first and, for a
     * page without a message, refilled with a synthetic All Skills entry marked selected, followed
     * by the fetched skills. The synthetic entry's id is a random number, so it differs between
     * calls. The fragment's own lists get only the real skills, and an empty or message response
     * leaves the shared list empty.
     */
    @Override
    public void getAllSkillListSuccess(AllSkillResponse response) {
        Dataholder.mAllSkillLists.clear();
        if (response.getData().size() > 0) {
            if (response.getMessage() != null) {
                showMessage(response.getMessage());
                if (response.getMessage().equalsIgnoreCase("TOKEN_EXPIRED")) {
                    presenter.onStop();
                    app.logOutUser();
                    startActivity(new Intent(getActivity(), FetchClientActivity.class));
                    getActivity().finishAffinity();
                }
            } else {
                Log.d("home_all_skills",""+response.getData().size());
                allSkillsBuffer.addAll(response.getData());
                AllSkillList buffer = new AllSkillList();
                buffer.setName("All Skills");
                buffer.setId(String.valueOf(Math.random()));
                buffer.setSelected(true);
                Dataholder.mAllSkillLists.add(buffer);
                Dataholder.mAllSkillLists.addAll(response.getData());

                allSkillItems.addAll(response.getData());
                allSkillsAdapter.notifyItemChanged(response.getData().size());
                allSkillsAdapter.notifyDataSetChanged();
                if (allFilterSelected){
                    Log.d("home_filter", "" + allFilterSelected);
                    SetAllFilter(previewVideoUrl);
                }
                else{
                    Log.d("home_filter", "2" + allFilterSelected);
                    SetFilter(previewVideoUrl);
                }
            }
        }
    }

    /**
     * The flag makes the whole activity window ignore touches until removeWait clears it.
     * Exceptions are swallowed, so the progress bar is still shown when getActivity() returns
     * null.
     */
    @Override
    public void showWait() {
        // block touches while loading
        try{
            getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }catch (Exception e){}
        progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Clears the touch block and hides the progress bar, swallowing exceptions as showWait does.
     */
    @Override
    public void removeWait() {
        try{
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }catch (Exception e){}
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Setup order matters: window theme and flags, inflate, fetch app, clear the search key,
     * inject mService, then find views (which reads app), then select All, then build adapters and
     * scroll listeners, then the banner timer and click handlers. No data is requested here;
     * onResume, which runs next in the lifecycle, issues the requests.
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // API level R and later get one theme and earlier levels another. Both get the fullscreen
        // and no-limits window flags and a hidden soft keyboard with pan adjustment.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            getActivity().setTheme(R.style.main_activity_style);
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        } else {
            getActivity().setTheme(R.style.toolBarStatusColor);
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        }
        final View view = inflater.inflate(R.layout.home_fragment, container, false);
        // Injection has to happen before init or onResume use mService to build a presenter.
        app = MyConnectApplication.getMyApplication(getActivity());
        app.setUserData(Dataholder.SEARCH_KEY,"");
        MyConnectApplication.getMyApplication(getActivity()).getAppComponent().inject(this);

        initializationViews(view);

        // Starts with All selected. setAllFilter is always true here, so SetAllFilter runs, and
        // since all lists and previewVideoUrl are still empty, every section and the video stay
        // hidden until responses arrive.
        allFilterSelected = true;
        learningFilterSelected  = false;
        newsFilterSelected = false;
        jobFilterSelected = false;
        eventFilterSelected = false;
        boolean setAllFilter = true;
        if(setAllFilter){
            SetAllFilter(previewVideoUrl);
        }else{
            SetFilter(previewVideoUrl);
        }
        // The host activity must implement OpenSKills; otherwise this cast throws
        // ClassCastException.
        skillsListener = (OpenSKills) getActivity();

        Log.d("home_scale", "" + getResources().getDisplayMetrics().density);
        adjustDisplayScale(getActivity().getResources().getConfiguration());

        // Trending carousel adapter, created after initializationViews so the trending scroll view
        // already exists. Its click routing matches the recommended carousel's.
        trendingJobsAdapter = new TrendingJobsAdapter(trendingItems, app, new TrendingJobsAdapter.onClickListener() {
            @Override
            public void onItemClickListener(RecommendedList list) {
                Intent intent;
                if (list.getCourse().getTemplate().equalsIgnoreCase("olive_course")) {
                    intent = new Intent(getActivity(), CourseDetailOnlineActivity.class);
                    intent.putExtra("courseId", list.getCourse().getId());
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                } else if (list.getCourse().getTemplate().equalsIgnoreCase("rich_text")) {
                    intent = new Intent(getActivity(), RichTextCourseDetailActivity.class);
                    intent.putExtra("courseId", list.getCourse().getId());
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                } else if (list.getCourse().getTemplate().equalsIgnoreCase("image_upload")) {
                    intent = new Intent(getActivity(), CourseDetailImageUploadActivity.class);
                    intent.putExtra("courseId", list.getCourse().getId());
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                } else if (list.getCourse().getTemplate().equalsIgnoreCase("doc_upload")) {
                    intent = new Intent(getActivity(), CourseDetailDocumentActivity.class);
                    intent.putExtra("courseId", list.getCourse().getId());
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                } else if (list.getCourse().getTemplate().equalsIgnoreCase("gartner")) {
                    intent = new Intent(getActivity(), CourseDetailThirdPartyVendorActivity.class);
                    intent.putExtra("courseId", list.getCourse().getId());
                    intent.putExtra("bookingId", "");
                    intent.putExtra("notificationId", "");
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                } else if (list.getCourse().getTemplate().equalsIgnoreCase("embed_video")) {
                    intent = new Intent(getActivity(), CourseDetailEmbeddedActivity.class);
                    intent.putExtra("courseId", list.getCourse().getId());
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                }
            }
        });
        trendingLearningScroll.setItemTransformer(new ScaleTransformer.Builder()
                .setMaxScale(1.08f)
                .setMinScale(0.9998f)
                .setPivotX(Pivot.X.RIGHT)
                .setPivotY(Pivot.Y.TOP)
                .build());
        trendingLearningScroll.setAdapter(trendingJobsAdapter);

        // Learning-history adapter. Its listeners were attached in initializationViews, and the
        // adapter is attached here once it exists.
        learningHistoryAdapter = new LearningHistoryAdapter(learningHistoryItems, app, new LearningHistoryAdapter.onClickListener() {
            @Override
            public void onItemClickListener(RecommendedList list) {
                Intent intent;
                if (list.getCourse().getTemplate().equalsIgnoreCase("olive_course")) {
                    intent = new Intent(getActivity(), CourseDetailOnlineActivity.class);
                    intent.putExtra("courseId", list.getCourse().getId());
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                } else if (list.getCourse().getTemplate().equalsIgnoreCase("rich_text")) {
                    intent = new Intent(getActivity(), RichTextCourseDetailActivity.class);
                    intent.putExtra("courseId", list.getCourse().getId());
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                } else if (list.getCourse().getTemplate().equalsIgnoreCase("image_upload")) {
                    intent = new Intent(getActivity(), CourseDetailImageUploadActivity.class);
                    intent.putExtra("courseId", list.getCourse().getId());
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                } else if (list.getCourse().getTemplate().equalsIgnoreCase("doc_upload")) {
                    intent = new Intent(getActivity(), CourseDetailDocumentActivity.class);
                    intent.putExtra("courseId", list.getCourse().getId());
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                } else if (list.getCourse().getTemplate().equalsIgnoreCase("gartner")) {
                    intent = new Intent(getActivity(), CourseDetailThirdPartyVendorActivity.class);
                    intent.putExtra("courseId", list.getCourse().getId());
                    intent.putExtra("bookingId", "");
                    intent.putExtra("notificationId", "");
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                } else if (list.getCourse().getTemplate().equalsIgnoreCase("embed_video")) {
                    intent = new Intent(getActivity(), CourseDetailEmbeddedActivity.class);
                    intent.putExtra("courseId", list.getCourse().getId());
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                }
            }
        });
        learningHistoryScroll.setItemTransformer(new ScaleTransformer.Builder()
                .setMaxScale(1.08f)
                .setMinScale(0.9998f)
                .setPivotX(Pivot.X.RIGHT)
                .setPivotY(Pivot.Y.TOP)
                .build());
        learningHistoryScroll.setAdapter(learningHistoryAdapter);

        // Shows the job rows only if their lists already hold items when the view is created.
        if (recommendedJobItems.size()>0)
        {
            recommendedJobsTitle.setVisibility(View.VISIBLE);
            recommendedJobsList.setVisibility(View.VISIBLE);
        }


        // Job cards open JobsDetailActivity with the job id as jobId. Events below use eventId,
        // and skills use the topic name and id.
        recommendedJobsAdapter = new RecommendedJobsAdapter(recommendedJobItems, app, new RecommendedJobsAdapter.onClickListener() {
            @Override
            public void onItemClickListener(RecommendedJobList list) {
                Intent intent;
                intent = new Intent(getActivity(), JobsDetailActivity.class);
                intent.putExtra("jobId", list.getId());
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }
        });
        recommendedJobsList.setAdapter(recommendedJobsAdapter);

        if (latestJobItems.size()>0)
        {
            latestJobsTitle.setVisibility(View.VISIBLE);
            latestJobsList.setVisibility(View.VISIBLE);
        }
        latestJobsAdapter = new LatestJobsAdapter(latestJobItems, app, new LatestJobsAdapter.onClickListener() {
            @Override
            public void onItemClickListener(RecommendedJobList list) {
                Intent intent;
                intent = new Intent(getActivity(), JobsDetailActivity.class);
                intent.putExtra("jobId", list.getId());
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }
        });
        latestJobsList.setAdapter(latestJobsAdapter);

        upcomingEventsAdapter = new UpcomingEventsAdapter(upcomingEventItems, app, new UpcomingEventsAdapter.onClickListener() {
            @Override
            public void onItemClickListener(UpcomingEventList list) {
                Intent intent;
                intent = new Intent(getActivity(), EventDetailActivity.class);
                intent.putExtra("eventId", list.getId());
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }
        });
        upcomingEventsList.setAdapter(upcomingEventsAdapter);

        // Before opening the news detail, the item's media, poll options and comments are appended
        // to static Dataholder lists; they are added to, not replaced. The rest travels as extras,
        // and the poll extras are added only when the item has a poll.
        latestNewsAdapter = new LatestNewsAdapter(latestNewsItems, app, new LatestNewsAdapter.onClickListener() {
            @Override
            public void onItemClickListener(LatestNewsList list) {
                Intent intent;
                if (list.getNewsFeed().getData() != null) {
                    Dataholder.mMedia.addAll(list.getNewsFeed().getData());
                }
                if (list.getNewsFeed().getmPoll() != null) {
                    Dataholder.mPollOptions.addAll(list.getNewsFeed().getmPoll().getmPollOptions());
                }
                if (list.getComments() != null) {
                    Dataholder.mComments.addAll(list.getComments());
                }
                intent = new Intent(getActivity(), NewsDetailActivity.class);
                intent.putExtra("newsId", list.getId());
                intent.putExtra("newsTitle", list.getNewsFeed().getTitle());
                intent.putExtra("creatorImg", list.getNewsFeed().getCreator().getProfilePic());
                intent.putExtra("description", list.getNewsFeed().getDescription());
                intent.putExtra("isPollVoted", list.getPollVoted());
                intent.putExtra("totalLikes", list.getTotalLikes());
                intent.putExtra("likedByUser", list.getLikedByUser());
                intent.putExtra("totalComments", list.getTotalComments());
                intent.putExtra("isCommentable", list.getCommentable());
                if (list.getNewsFeed().getmPoll() != null) {
                    if (list.getNewsFeed().getmPoll().getTotalParticipations() != null) {
                        intent.putExtra("totalParticipations", list.getNewsFeed().getmPoll().getTotalParticipations());
                    }
                    intent.putExtra("pollQuestion", list.getNewsFeed().getmPoll().getPollQuestion());
                    intent.putExtra("pollType", list.getNewsFeed().getmPoll().getType());
                    intent.putExtra("pollId", list.getNewsFeed().getmPoll().getId());
                }
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }
        });
        newsList.setAdapter(latestNewsAdapter);

        allSkillsAdapter = new AllSkillAdapter(allSkillItems, app, new AllSkillAdapter.onClickListener() {
            @Override
            public void onItemClickListener(AllSkillList list) {
                Intent intent;
                intent = new Intent(getActivity(), SkillsDetailActivity.class);
                intent.putExtra("learningTopicName", list.getName());
                intent.putExtra("learningTopicId", list.getId());
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }
        });
        allSkillsList.setAdapter(allSkillsAdapter);

        // Paging for recommended jobs on any scroll. If no request is in flight, more than three
        // items are buffered and a response has arrived, page recommendedJobsPage is requested
        // with the loading flag set.
        recommendedJobsList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (!recommendedJobsLoading) {
                    if (recommendedJobsBuffer.size() > 3) {
                        if (recommendedJobsLoaded) {
                            Log.d("home_rec_job", recommendedJobsLoaded + "..." + recommendedJobsPage + "..." + recommendedJobItems.size() + "..." + recommendedJobsBuffer.size());
                            recommendedJobsLoading = true;
                            presenter.getListRecommendedJobs(app.getUserData(Dataholder.TOKEN), app.getUserDataDomain(Dataholder.DOMAIN_NAME), app.getUserData(Dataholder.ORGANISATION_ID), app.getUserData(Dataholder.SEARCH_KEY), recommendedJobsPage, true);
                        } else {
                            // The buffer is copied into the items here without notifying the
                            // adapter.
                            Log.d("home_rec_job2", recommendedJobsLoaded + "..." + recommendedJobsPage + "..." + recommendedJobItems.size() + "..." + recommendedJobsBuffer.size());
                            recommendedJobsLoaded = false;
                            recommendedJobItems.addAll(recommendedJobsBuffer);
                        }
                    }
                }
            }
        });

        // Same paging rules as the recommended-jobs listener, for latest jobs.
        latestJobsList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (!latestJobsLoading) {
                    if (latestJobsBuffer.size() > 3) {
                        if (latestJobsLoaded) {
                            latestJobsLoading = true;
                            Log.d("home_job", latestJobsLoaded + "..." + latestJobsPage + "..." + latestJobItems.size() + "..." + latestJobsBuffer.size());
                            presenter.getLatestJobs(app.getUserData(Dataholder.TOKEN), app.getUserDataDomain(Dataholder.DOMAIN_NAME), app.getUserData(Dataholder.ORGANISATION_ID), app.getUserData(Dataholder.SEARCH_KEY), latestJobsPage, true);
                        } else {
                            Log.d("home_job_2", latestJobsLoaded + "..." + latestJobsPage + "..." + latestJobItems.size() + "..." + latestJobsBuffer.size());
                            latestJobsLoaded = false;
                            latestJobItems.addAll(latestJobsBuffer);
                        }
                    }
                }
            }
        });

        // Skills are never requested beyond page 1 here. Scrolling only refills the items from the
        // buffer when they are empty and more than three are buffered.
        allSkillsList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (allSkillsBuffer.size() > 3 && allSkillItems.isEmpty()) {
                    allSkillItems.addAll(allSkillsBuffer);
                    allSkillsAdapter.notifyDataSetChanged();
                }
            }
        });

        // Every scroll after an events response requests the next page once. Clearing
        // upcomingEventsLoaded blocks further requests until getUpcomingEventsListSuccess sets it
        // again. There is no buffer-size check, so even a short list requests page
        // upcomingEventsPage.
        upcomingEventsList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                Log.d("home_event", upcomingEventsLoaded + "..." + upcomingEventsPage + "..." + upcomingEventItems.size() + "..." + upcomingEventsBuffer.size());
                if (upcomingEventsLoaded) {
                    upcomingEventsLoaded = false;
                    presenter.getUpcomingEvents(app.getUserData(Dataholder.TOKEN), app.getUserDataDomain(Dataholder.DOMAIN_NAME), app.getUserData(Dataholder.SEARCH_KEY), upcomingEventsPage, true);
                }
            }
        });

        newsList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //Once the news list is dragged, the next scroll fetches more news.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING){
                    newsUserScrolling = true;
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                Log.d("home_newsurl",newsPath.toString()+"..."+newsPage+"..."+newsCurrentPage+"...."+newsTotalPages);
                // Requests only when more than three news items are buffered and after a drag. At
                // current page 2 of 5, newsPage is requested, which is 3 after two loaded pages.
                // At page 5 of 5, page 1 is requested and its items are appended after the
                // existing ones.
                if (latestNewsBuffer.size() > 3) {
                    if (newsUserScrolling) {
                        if (newsCurrentPage < newsTotalPages){
                            newsUserScrolling = false;
                            //fetching the next page
                            presenter.getLatestNews("https://api.news.example" + newsPath, newsPage,true,app.getUserData(Dataholder.SEARCH_KEY));
                        }else{
                            newsUserScrolling = false;
                            //starting over from the first page
                            presenter.getLatestNews("https://api.news.example" + newsPath, 1,true,app.getUserData(Dataholder.SEARCH_KEY));
                        }
                    }
                }

            }
        });

        // Blocks touches on the window before reloading; only removeWait clears that flag.
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                try{
                    getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }catch (Exception e){}
                initSwipeToRefresh();

            }
        });

        // Configure the refreshing colors
        swipeContainer.setColorSchemeResources(R.color.colorAccent,
                R.color.colorPrimaryDark,
                R.color.colorPrimaryDark,
                R.color.colorAccent);

        // Created on the main thread during onCreateView, so the posted page change runs there
        // even though the Timer thread triggers it.
        final Handler handler = new Handler();

        timer = new Timer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Pages cycle 0 to 3 whatever the number of banners in the adapter. An
                        // index of 5 shows page 1, and the index then becomes 6.
                        bannerPager.setCurrentItem(bannerPageIndex % 4);
                        bannerPageIndex++;
                    }
                });
            }
        };

        // The first change runs immediately, then every 60 000 ms.
        timer.schedule(timerTask, 0, 60000); //time set for banner change

        bannerPager.addOnPageChangeListener(new CircularViewPagerHandler(bannerPager));

        // Both skills-hub labels call openSkills on the host activity with skills.
        skillsHubToolbarText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                skillsListener.openSkills("skills");}
        });
        skillsHubTopBarText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                skillsListener.openSkills("skills");}
        });
        // Clears the search: hides this button, restores the placeholder text, empties the stored
        // key and selects All, then reloads all sections through init. SetFilterViews then finds
        // no category set and styles the All chip as selected.
        resetSearchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetSearchButton.setVisibility(View.GONE);
                searchContentText.setText("Search for anything");
                app.setUserData(Dataholder.SEARCH_KEY,"");
                allFilterSelected = true;
                learningFilterSelected  = false;
                newsFilterSelected = false;
                jobFilterSelected = false;
                eventFilterSelected = false;
                init();
                if(allFilterSelected){
                    SetAllFilter(previewVideoUrl);
                }else{
                    SetFilter(previewVideoUrl);
                }
                SetFilterViews();
            }
        });
        initFilterSearch();
        return view;

    }
    /**
     * Runs after onCreateView and on each return to the screen, so each return reloads every
     * section from page 1. It first restores the search bar from the stored search key, then
     * clears lists and counters as init does, then issues the requests.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (app.getUserData(Dataholder.SEARCH_KEY).length()>0){
            searchContentText.setText(app.getUserData(Dataholder.SEARCH_KEY));
            resetSearchButton.setVisibility(View.VISIBLE);
        }
        else{
            app.setUserData(Dataholder.SEARCH_KEY,"");
            searchContentText.setText("Search for anything");
            resetSearchButton.setVisibility(View.GONE);
        }
        Dataholder.mBannerUpcomingEvent = null;
        Dataholder.mBannerCourse=null;
        learningHistoryItems.clear();
        latestJobsLoading = true;
        recommendedJobsLoading = true;
        learningHistoryBuffer.clear();
        hasMoreLearningHistory = false;
        learningHistoryPage = 1;
        recommendedItems.clear();
        recommendedBuffer.clear();
        hasMoreRecommended = false;
        recommendedPage = 1;
        trendingItems.clear();
        trendingBuffer.clear();
        hasMoreTrending = false;
        trendingPage = 1;
        recommendedJobItems.clear();
        recommendedJobsBuffer.clear();
        recommendedJobsPage = 1;
        upcomingEventItems.clear();
        latestJobItems.clear();
        latestJobsBuffer.clear();
        latestJobsPage = 1;
        latestNewsItems.clear();
        latestNewsBuffer.clear();
        newsPage = 1;
        allSkillsBuffer.clear();
        allSkillItems.clear();
        // Notifying after the clears lets each adapter drop its rows before the new pages arrive.
        notifyListsCleared();

        presenter = new HomePresenter(mService, HomeFragment.this);
        // These five requests pass an empty organisation id, where init and the swipe refresh pass
        // the stored ORGANISATION_ID.
        presenter.getListRecommended(app.getUserData(Dataholder.TOKEN), app.getUserDataDomain(Dataholder.DOMAIN_NAME), "", app.getUserData(Dataholder.SEARCH_KEY), recommendedPage, false);
        presenter.getListTrendingHistory(app.getUserData(Dataholder.TOKEN), app.getUserDataDomain(Dataholder.DOMAIN_NAME), "", app.getUserData(Dataholder.SEARCH_KEY), trendingPage, false);
        presenter.getListRecommendedJobs(app.getUserData(Dataholder.TOKEN), app.getUserDataDomain(Dataholder.DOMAIN_NAME), "", app.getUserData(Dataholder.SEARCH_KEY), 1, false);
        presenter.getLatestJobs(app.getUserData(Dataholder.TOKEN), app.getUserDataDomain(Dataholder.DOMAIN_NAME), "", app.getUserData(Dataholder.SEARCH_KEY), 1, false);
        presenter.getAllSkills(app.getUserData(Dataholder.TOKEN), app.getUserDataDomain(Dataholder.DOMAIN_NAME), "", app.getUserData(Dataholder.SEARCH_KEY), 1, false);
        presenter.getBannerContent(app.getUserData(Dataholder.TOKEN), app.getUserDataDomain(Dataholder.DOMAIN_NAME));
        presenter.getListLearningHistory(app.getUserData(Dataholder.TOKEN), app.getUserDataDomain(Dataholder.DOMAIN_NAME), app.getUserData(Dataholder.SEARCH_KEY), learningHistoryPage, false);
        presenter.getLatestNewsFirstApi(app.getUserData(Dataholder.TOKEN), app.getUserDataDomain(Dataholder.DOMAIN_NAME), app.getUserData(Dataholder.USER_ID), app.getUserDataDomain(Dataholder.AHQ_ID));
        presenter.getVideoBanner(app.getUserData(Dataholder.TOKEN),app.getUserDataDomain(Dataholder.DOMAIN_NAME));
        presenter.getUpcomingEvents(app.getUserData(Dataholder.TOKEN), app.getUserDataDomain(Dataholder.DOMAIN_NAME), app.getUserData(Dataholder.SEARCH_KEY), 1, false);
    }


    /**
     * Stops the banner timer and the presenter before the view goes away. Cancelling the timer
     * stops later ticks from posting page changes after the view is gone.
     */
    @Override
    public void onDestroyView() {
        if (timer != null) {
            timer.cancel();
        }
        if (presenter != null) {
            presenter.onStop();
        }
        super.onDestroyView();
    }

    ViewPagerAdapterFragment bannerfragmentAdapter;
    /**
     * Builds the banner pager. A message is shown, and TOKEN_EXPIRED logs out. Otherwise each
     * banner item can add up to four fragments, one for each of course, event, recommended course
     * and recommended job that is non-null with a non-null id. The matching Dataholder field is
     * set before each fragment is added, and a later item overwrites it, so each field ends up
     * holding the last such part in the list.
     */
    @Override
    public void getBanner(BannerResponse response) {
        if (response.getMessage() != null) {
            showMessage(response.getMessage());
            if (response.getMessage().equalsIgnoreCase("TOKEN_EXPIRED")) {
                presenter.onStop();
                app.logOutUser();
                startActivity(new Intent(getActivity(), FetchClientActivity.class));
                getActivity().finishAffinity();
            }
        } else {
            bannerPager.setAdapter(mViewpagerAdapter);
            bannerIndicator.setViewPager(bannerPager);
            bannerfragmentAdapter = new ViewPagerAdapterFragment(getFragmentManager());
            for (int i = 0; i < response.getData().size(); i++) {
                // The inner conditional repeats the null check, so the test comes down to a
                // non-null course with a non-null id.
                if(response.getData().get(i).getmCourse()!=null&&(response.getData().get(i).getmCourse()!=null?response.getData().get(i).getmCourse().getId():null)!=null){
                    Dataholder.mBannerCourse = response.getData().get(i).getmCourse();
                    bannerfragmentAdapter.addFragment(new BannerCourseFragment(), "Course");
                    bannerFragments.add(new BannerCourseFragment());
                }
                if(response.getData().get(i).getUpcoming_event()!=null&&(response.getData().get(i).getUpcoming_event()!=null?response.getData().get(i).getUpcoming_event().getId():null)!=null){
                    Dataholder.mBannerUpcomingEvent=response.getData().get(i).getUpcoming_event();
                    bannerfragmentAdapter.addFragment(new BannerEventFragment(), "Event");
                    bannerFragments.add(new BannerEventFragment());
                }
                if(response.getData().get(i).getRecommended_course()!=null&&(response.getData().get(i).getRecommended_course()!=null?response.getData().get(i).getRecommended_course().getId():null)!=null){
                    Dataholder.mBannerRecommendedCourse=response.getData().get(i).getRecommended_course();
                    bannerfragmentAdapter.addFragment(new BannerRecommendedCourseFragment(), "rec_course");
                    bannerFragments.add(new BannerRecommendedCourseFragment());
                }
                if(response.getData().get(i).getRecommended_job()!=null){
                    String sampleId = response.getData().get(i).getRecommended_job()!=null?response.getData().get(i).getRecommended_job().getId():null;
                    if(sampleId!=null){
                        Dataholder.mBannerRecommendedJob=response.getData().get(i).getRecommended_job();
                        bannerfragmentAdapter.addFragment(new BannerJobHomeFragment(), "rec_job");
                        bannerFragments.add(new BannerJobHomeFragment());
                    }
                }
            }
            // The fragment adapter replaces the adapter set above, and the indicator is bound
            // again to match it.
            bannerPager.setAdapter(bannerfragmentAdapter);
            bannerIndicator.setViewPager(bannerPager);
            // Turns off the pager's own state saving, so it is not restored on recreation and the
            // banners come from the next response instead.
            bannerPager.setSaveEnabled(false);
        }
    }

    /**
     * Fades in the text of the recommended card that settles as current.
     */
    @Override
    public void onCurrentItemChanged(@Nullable RecommendedAdapterNew.ViewHolder viewHolder, int adapterPosition) {
        viewHolder.showTextSlowly();
    }

    /**
     * While the recommended carousel scrolls, the incoming card's text fades out, whereas the
     * learning-history and trending carousels fade the current card instead.
     */
    @Override
    public void onScroll(float scrollPosition, int currentPosition, int newPosition, @Nullable RecommendedAdapterNew.ViewHolder currentHolder, @Nullable RecommendedAdapterNew.ViewHolder newHolder) {
        Log.d("home", "scrollPosition___" + scrollPosition);
        newHolder.hideTextSlowly();
    }

    /**
     * Same paging rule as the learning-history carousel, using recommendedBuffer, recommendedTotal
     * and recommendedPage. With 12 buffered at position 3 and a total of 30, 9 ≤ 30, so the next
     * page is requested.
     */
    @Override
    public void onScrollEnd(@NonNull RecommendedAdapterNew.ViewHolder viewHolder, int adapterPosition) {
        Log.d("adapter_pos", "" + viewHolder.getCurrentPosition());
        if (recommendedBuffer.size() > 3) {
            viewHolder.hideTextSlowly();
            if (hasMoreRecommended) {
                if (recommendedBuffer.size() - adapterPosition <= recommendedTotal) {
                    Log.d("home_inside", "inside" + recommendedBuffer.size() + "..." + adapterPosition + "..." + recommendedTotal + "..." + recommendedPage);
                    presenter.getListRecommended(app.getUserData(Dataholder.TOKEN), app.getUserDataDomain(Dataholder.DOMAIN_NAME), app.getUserData(Dataholder.ORGANISATION_ID), app.getUserData(Dataholder.SEARCH_KEY), recommendedPage, true);
                }
            } else if (recommendedItems.isEmpty()) {
                Log.d("rec_paginationStart", "" + recommendedBuffer.size());
                recommendedItems.addAll(recommendedBuffer);
                recommendedAdapter.notifyDataSetChanged();
            }

        }

    }

    /**
     * Fades out the current card's text as soon as a scroll starts.
     */
    @Override
    public void onScrollStart(@NonNull RecommendedAdapterNew.ViewHolder currentItemHolder, int adapterPosition) {
        currentItemHolder.hideTextSlowly();
    }


}
