/*
 * Runs a jobs screen: a rotating banner, horizontally paged recommended and latest job rows, and
 * vertical sector and region groupings, with a filter panel for salary (currency plus from/to
 * amount), job type, sector, region and a free-text search. Every load goes through a JobPresenter
 * built on the injected Service. Results come back through the JobView callbacks, which append
 * into field lists that the bound adapters share by reference and then notify those adapters. The
 * filter strings held in fields go into every request, so a change to them takes effect only when
 * FilterDone, swipe-to-refresh or a paging scroll listener issues the next call. Full reloads lock
 * touch input with FLAG_NOT_TOUCHABLE and depend on delayed main-thread runnables to unlock it and
 * hide the progress bar.
 */
package com.norvitor.myconnectapp.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.norvitor.myconnectapp.JobDetail.Currency;
import com.norvitor.myconnectapp.JobDetail.JobSectorResponse;
import com.norvitor.myconnectapp.JobDetail.JobType;
import com.norvitor.myconnectapp.JobDetail.JobsDetailActivity;
import com.norvitor.myconnectapp.JobDetail.ParentModelSectorJobs;
import com.norvitor.myconnectapp.R;
import com.norvitor.myconnectapp.adapter.CurrencyAdapter;
import com.norvitor.myconnectapp.adapter.JobTypeListAdapter;
import com.norvitor.myconnectapp.adapter.LatestJobsAdapter;
import com.norvitor.myconnectapp.adapter.ParentRecyclerViewRegionJobAdapter;
import com.norvitor.myconnectapp.adapter.ParentRecyclerViewSectorJobAdapter;
import com.norvitor.myconnectapp.adapter.RecommendedJobsAdapter;
import com.norvitor.myconnectapp.adapter.RegionListAdapter;
import com.norvitor.myconnectapp.adapter.SectorListAdapter;
import com.norvitor.myconnectapp.adapter.ViewpagerAdapterJobs;
import com.norvitor.myconnectapp.app.MyConnectApplication;
import com.norvitor.myconnectapp.base.BaseFragment;
import com.norvitor.myconnectapp.fetchClient.FetchClientActivity;
import com.norvitor.myconnectapp.model.JobBanner.JobBannerResponse;
import com.norvitor.myconnectapp.model.RecommendedJob.RecommendedJobList;
import com.norvitor.myconnectapp.model.RecommendedJob.RecommendedJobResponse;
import com.norvitor.myconnectapp.networking.Service;
import com.norvitor.myconnectapp.utils.CircularViewPagerHandler;
import com.norvitor.myconnectapp.utils.Dataholder;
import com.norvitor.myconnectapp.utils.DatePickerPopWin;
import com.norvitor.myconnectapp.utils.MarginItemDecoration;
import com.norvitor.myconnectapp.utils.MarginItemDecorationSubsection;
import com.norvitor.myconnectapp.utils.RecommendedDecorationContent;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

import me.relex.circleindicator.CircleIndicator;

/**
 * Implements JobView so the presenter can hand banner, list and failure results back here. All
 * list, paging and filter state lives in this instance's fields, and the callbacks, listeners and
 * reload methods all read and write the same fields.
 */
public class JobsFragment extends BaseFragment implements JobView {

    /**
     * Set by the app component injection in onCreateView. Every JobPresenter built here takes it,
     * so the injection has to run before any presenter is created.
     */
    @Inject
    public Service mService;
    ProgressBar progressBar;
    LinearLayoutManager recommendedLayoutManager, sectorLayoutManager, regionLayoutManager;
    LinearLayoutManager latestLayoutManager;
    NestedScrollView scrollView;
    RecyclerView recommendedJobsList, regionRecycler, sectorRecycler, latestJobsList, currencyList, jobTypeList, sectorList, regionList;
    ViewPager bannerPager;
    TextView recommendedJobsTitle;
    TextView latestJobsTitle;
    /**
     * Counter that only goes up; the banner timer takes it modulo 4 to choose the page, so the
     * pager cycles 0, 1, 2, 3, 0 and so on.
     */
    int bannerPosition = 0;
    RecommendedJobsAdapter recommendedAdapter;
    LatestJobsAdapter latestAdapter;
    CircleIndicator pageIndicator;
    /**
     * recommendedJobItems is the list the recommended adapter displays. recommendedPageItems
     * collects the same fetched rows; its size gates the paging scroll listener, and it is emptied
     * when a page comes back empty or on a reload.
     */
    ArrayList<RecommendedJobList> recommendedJobItems = new ArrayList<>();
    ArrayList<RecommendedJobList> recommendedPageItems = new ArrayList<>();

    /**
     * Same pair for the latest row: latestJobItems feeds the latest adapter, and latestPageItems
     * gates paging in the latest scroll listener.
     */
    ArrayList<RecommendedJobList> latestJobItems = new ArrayList<>();
    ArrayList<RecommendedJobList> latestPageItems = new ArrayList<>();

    /**
     * sectorJobItems backs the sector grouping adapter and is emptied and refilled on each load.
     * sectorJobsView backs the sector choices in the filter panel and is copied from
     * sectorJobItems only on the first response after sectorFirstLoad is set.
     */
    ArrayList<ParentModelSectorJobs> sectorJobItems = new ArrayList<>();
    ArrayList<ParentModelSectorJobs> sectorJobsView = new ArrayList<>();

    /**
     * Region counterpart of the sector pair: regionJobItems feeds the region grouping adapter, and
     * regionJobsView feeds the region choices in the filter panel.
     */
    ArrayList<ParentModelSectorJobs> regionJobItems = new ArrayList<>();
    ArrayList<ParentModelSectorJobs> regionJobsView = new ArrayList<>();
    /**
     * Replaced by a new instance before each full reload and on timeout retries. The scroll
     * listeners and onResume call whichever instance is current at that moment.
     */
    JobPresenter presenter;
    private ViewpagerAdapterJobs mViewpagerAdapter;
    /**
     * Fires the banner rotation every 60 seconds; it is cancelled and nulled in onDestroyView so
     * it stops posting once the view is gone.
     */
    private Timer swipeTimer;

    /**
     * Next page to request. Both start at 1, go up by one for each non-empty page, and are set
     * back to 1 by every full reload.
     */
    int recommendedPageNumber = 1;
    int latestPageNumber = 1;

    /**
     * Taken from the last response: true when it carried any rows. Paging therefore stops at the
     * first empty page.
     */
    boolean recommendedHasMore = false;
    boolean latestHasMore = false;

    /**
     * Keep a second page request from going out while one is pending. They are set before a
     * request and cleared by the success callbacks and by onFailure.
     */
    boolean recommendedLoading = false;
    boolean latestLoading = false;

    /**
     * Held as the base adapter type so getSectorJobs and getRegionJobs can notify whichever
     * instance SetAdapters bound most recently.
     */
    private RecyclerView.Adapter ParentAdapter,ParentRegionJobAdapter;
    private List<String> AmountListFrom;
    private List<String> AmountListTo;

    Toolbar toolbar;
    LinearLayout filterLayout, toLayout, fromLayout;
    LinearLayout jobTypeContentLayout, salaryContentLayout, listLayout, emptyLayout, fromToLayout, doneLayout;
    ImageView filterImage, resetImage;
    LinearLayout salaryLayout, jobTypeLayout, sectorLayout, regionLayout;
    TextView salaryText, jobTypeText, sectorText, toText, fromText, regionText, emptyMessage, salaryCountText, jobTypeCountText, sectorCountText, regionCountText, filterCountText, clearText, doneButton;
    EditText searchEdit;
    MyConnectApplication app;
    SectorListAdapter sectorListAdapter;
    RegionListAdapter regionListAdapter;
    /**
     * When true, the next non-empty sector or region response also refills the filter panel's
     * choice list. init and onResume set them; the first such response clears them, so later
     * filtered loads do not narrow the choices.
     */
    boolean sectorFirstLoad = false;
    boolean regionFirstLoad = false;
    CurrencyAdapter currencyListAdapter;
    JobTypeListAdapter jobTypeListAdapter;
    ArrayList<Currency> currencies = new ArrayList<>();
    ArrayList<JobType> jobTypes = new ArrayList<>();
    /**
     * Current filter values sent with every request; an empty string means that filter is unset.
     * jobTypeFilter, sectorFilter and regionFilter are comma-joined values built by the selection
     * callbacks, and salaryFrom and salaryTo hold amounts with commas and the currency symbol
     * removed.
     */
    String currencySymbol = "";
    String currencyName = "";
    String salaryFrom = "";
    String salaryTo = "";
    String jobTypeFilter = "";
    String sectorFilter = "";
    String regionFilter = "";
    String searchQuery = "";
    /**
     * filterApplied records that Done was pressed since the last reset, and onClearClick requires
     * it. The salary, job type, sector and region selected flags mark the filter tab opened last,
     * and they decide what Done and Clear act on.
     */
    boolean filterApplied = false, salaryFilterSelected = false, jobTypeFilterSelected = false, sectorFilterSelected = false, regionFilterSelected = false;
    private SwipeRefreshLayout swipeContainer;
    /**
     * Copies of the selections reported by each list adapter. They drive the badge counts and the
     * checks in onClearClick, while the request values live in the filter strings.
     */
    ArrayList<Currency> selectedCurrencies = new ArrayList<>();
    ArrayList<JobType> selectedJobTypes = new ArrayList<>();
    ArrayList<ParentModelSectorJobs> selectedSectors = new ArrayList<>();
    ArrayList<ParentModelSectorJobs> selectedRegions = new ArrayList<>();

    @Override
    public void showWait() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void removeWait() {

    }

    @Override
    public void onFailure(String appErrorMessage) {
        recommendedLoading = false;
        latestLoading = false;
        showMessage(appErrorMessage);
    }

    @Override
    public void getBanner(JobBannerResponse jobBannerResponse) {
        mViewpagerAdapter = new ViewpagerAdapterJobs(getActivity(), jobBannerResponse.getData(), new ViewpagerAdapterJobs.onClickListener() {
            @Override
            public void onItemClickListener(String jobId) {
                Intent intent = new Intent(app, JobsDetailActivity.class);
                intent.putExtra("jobId", jobId);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }
        });
        bannerPager.setAdapter(mViewpagerAdapter);
        pageIndicator.setViewPager(bannerPager);
    }

    public JobsFragment() {

    }

    @Override
    public void getRecommendedJobListSuccess(RecommendedJobResponse recommendedJobResponse) {
        // For example, a 10-row page sets this to true and lets the scroll listener ask for the
        // next page. A 0-row page sets it to false, which stops further requests.
        recommendedHasMore = recommendedJobResponse.getData().size() > 0;
        recommendedLoading = false;
        if (recommendedJobResponse.getData().size() > 0) {
            recommendedJobsTitle.setVisibility(View.VISIBLE);
            if (recommendedJobResponse.getMessage() != null) {
                // Ends the session: stops the presenter, logs the user out, opens
                // FetchClientActivity and finishes every activity in the task through
                // finishAffinity.
                if (recommendedJobResponse.getMessage().equalsIgnoreCase("TOKEN_EXPIRED")) {
                    presenter.onStop();
                    app.logOutUser();
                    startActivity(new Intent(getActivity(), FetchClientActivity.class));
                    getActivity().finishAffinity();
                } else if (recommendedJobResponse.getMessage().equalsIgnoreCase("timeout")) {
                    presenter.onStop();
                    recommendedPageItems.clear();
                    presenter = new JobPresenter(mService, this);
                    presenter.getListRecommendedJobs(app.getUserDataDomain(Dataholder.DOMAIN_NAME), app.getUserData(Dataholder.TOKEN), currencyName, salaryTo, salaryFrom, jobTypeFilter, sectorFilter, regionFilter, searchQuery, app.getUserData(Dataholder.ORGANISATION_ID), 1, false);
                }

            } else {
                // Normal path. After the first page of 10 rows, recommendedPageNumber goes from 1
                // to 2 and both lists hold 10 rows, so the next scroll asks for page 2.
                int totalCount = recommendedJobResponse.getTotalCount();
                int recommendedJobLength = recommendedJobResponse.getData().size();
                recommendedPageNumber++;
                recommendedPageItems.addAll(recommendedJobResponse.getData());
                recommendedJobItems.addAll(recommendedJobResponse.getData());
                recommendedAdapter.notifyDataSetChanged();
            }
        } else {
            // An empty page empties recommendedPageItems. Its size then stays at or below 3, so
            // the scroll listener stops paging until a reload.
            recommendedPageItems.clear();
            recommendedAdapter.notifyItemChanged(recommendedJobItems.size());
        }
        // The empty view is only hidden here. getRegionJobs is the only place that makes it
        // visible again.
        if (recommendedJobItems.size() > 0 || latestJobItems.size() > 0 || sectorJobItems.size() > 0 || regionJobItems.size() > 0) {
            emptyLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void getLatestJobListSuccess(RecommendedJobResponse latestJobListResponse) {
        latestHasMore = latestJobListResponse.getData().size() > 0;
        latestLoading = false;
        if (latestJobListResponse.getData().size() > 0) {
            latestJobsTitle.setVisibility(View.VISIBLE);
            if (latestJobListResponse.getMessage() != null) {
                if (latestJobListResponse.getMessage().equalsIgnoreCase("TOKEN_EXPIRED")) {
                    presenter.onStop();
                    app.logOutUser();
                    startActivity(new Intent(getActivity(), FetchClientActivity.class));
                    getActivity().finishAffinity();
                } else if (latestJobListResponse.getMessage().equalsIgnoreCase("timeout")) {
                    presenter.onStop();
                    latestPageItems.clear();
                    presenter = new JobPresenter(mService, this);
                    // Timeout retry for the latest row: page 1 again with the current filters,
                    // through a newly built presenter.
                    presenter.getLatestJobs(app.getUserDataDomain(Dataholder.DOMAIN_NAME), app.getUserData(Dataholder.TOKEN), currencyName, salaryTo, salaryFrom, jobTypeFilter, sectorFilter, regionFilter, searchQuery, app.getUserData(Dataholder.ORGANISATION_ID), 1, false);
                }

            } else {
                int totalCount = latestJobListResponse.getTotalCount();
                int latestJobLength = latestJobListResponse.getData().size();
                // Each non-empty page moves the next page number up by one, so the latest scroll
                // listener asks for page 2 after the first page arrives.
                latestPageNumber++;
                latestPageItems.addAll(latestJobListResponse.getData());
                latestJobItems.addAll(latestJobListResponse.getData());
                latestAdapter.notifyDataSetChanged();
            }
        } else {
            latestPageItems.clear();
            latestAdapter.notifyItemChanged(latestPageItems.size());
        }
        if (recommendedJobItems.size() > 0 || latestJobItems.size() > 0 || sectorJobItems.size() > 0 || regionJobItems.size() > 0) {
            emptyLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void getSectorJobs(JobSectorResponse jobSectorResponse) {
        if (jobSectorResponse.getSuccess()) {
            if (jobSectorResponse.getMessage() != null) {
                if (jobSectorResponse.getMessage().equalsIgnoreCase("TOKEN_EXPIRED")) {
                    presenter.onStop();
                    app.logOutUser();
                    startActivity(new Intent(getActivity(), FetchClientActivity.class));
                    getActivity().finishAffinity();
                } else if (jobSectorResponse.getMessage().equalsIgnoreCase("timeout")) {
                    presenter.onStop();
                    sectorJobItems.clear();
                    // Also empties the shared static Dataholder.mSubSectionCourse before the
                    // retry, which getRegionJobs does too.
                    Dataholder.mSubSectionCourse.clear();

                    presenter = new JobPresenter(mService, this);
                    presenter.getSectorJobs(app.getUserDataDomain(Dataholder.DOMAIN_NAME), app.getUserData(Dataholder.TOKEN), currencyName, salaryTo, salaryFrom, jobTypeFilter, sectorFilter, regionFilter, searchQuery, app.getUserData(Dataholder.ORGANISATION_ID));
                }
            } else {
                Log.d("dev_job_filter1", jobSectorResponse.getmSectorJobs().size() + "");
                if (jobSectorResponse.getmSectorJobs().size() > 0) {
                    for (int i = 0; i < jobSectorResponse.getmSectorJobs().size(); i++) {
                        Log.d("dev_job_filter2", "" + jobSectorResponse.getmSectorJobs().get(i).getName());
                        // Only the id and name of each sector are kept. The grouping adapter
                        // receives the filter values through its constructor in SetAdapters.
                        sectorJobItems.add(new ParentModelSectorJobs(jobSectorResponse.getmSectorJobs().get(i).getId(), jobSectorResponse.getmSectorJobs().get(i).getName()));
                    }
                    // First response after init or onResume: the filter panel's sector choices
                    // become a copy of this unfiltered list. The flag is then cleared, so filtered
                    // reloads leave the choices as they are.
                    if (sectorFirstLoad) {
                        sectorJobsView.clear();
                        sectorJobsView.addAll(sectorJobItems);
                        sectorFirstLoad = false;
                    }

                    // Notifies the adapter SetAdapters bound last, which wraps the same
                    // sectorJobItems list object.
                    ParentAdapter.notifyDataSetChanged();

                }
            }
        }
        if (recommendedJobItems.size() > 0 || latestJobItems.size() > 0 || sectorJobItems.size() > 0 || regionJobItems.size() > 0) {
            emptyLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void getRegionJobs(JobSectorResponse jobSectorResponse) {
        if (jobSectorResponse.getSuccess()) {
            if (jobSectorResponse.getMessage() != null) {
                if (jobSectorResponse.getMessage().equalsIgnoreCase("TOKEN_EXPIRED")) {
                    presenter.onStop();
                    app.logOutUser();
                    startActivity(new Intent(getActivity(), FetchClientActivity.class));
                    getActivity().finishAffinity();
                } else if (jobSectorResponse.getMessage().equalsIgnoreCase("timeout")) {
                    presenter.onStop();
                    regionJobItems.clear();
                    Dataholder.mSubSectionCourse.clear();

                    presenter = new JobPresenter(mService, this);
                    presenter.getRegionJobs(app.getUserDataDomain(Dataholder.DOMAIN_NAME), app.getUserData(Dataholder.TOKEN), currencyName, salaryTo, salaryFrom, jobTypeFilter, sectorFilter, regionFilter, searchQuery, app.getUserData(Dataholder.ORGANISATION_ID));
                }
            } else if (jobSectorResponse.getmSectorJobs().size() > 0) {
                for (int i = 0; i < jobSectorResponse.getmSectorJobs().size(); i++) {
                    regionJobItems.add(new ParentModelSectorJobs(jobSectorResponse.getmSectorJobs().get(i).getId(), jobSectorResponse.getmSectorJobs().get(i).getName()));
                }

                // Fills the filter panel's region choices once per init or onResume, in the same
                // way as the sector choices.
                if (regionFirstLoad) {
                    regionJobsView.clear();
                    regionJobsView.addAll(regionJobItems);
                    regionFirstLoad = false;
                }
                ParentRegionJobAdapter.notifyDataSetChanged();
            }

            // Three seconds after a successful region response, this hides the progress bar and
            // lifts the touch lock set by init, FilterDone or swipe-to-refresh. The try block
            // absorbs the exception thrown when getActivity() is null because the fragment has
            // detached.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                       @Override
                       public void run() {
                               progressBar.setVisibility(View.GONE);
                               try {
                                   getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE); // clear touch lock
                               } catch (Exception e) {

                               }

                       }
                   }
                    , 3000);
        }
        // Shows the empty view only when all four lists are empty at the moment the region result
        // lands. Otherwise it is hidden.
        if (recommendedJobItems.size() > 0 || latestJobItems.size() > 0 || sectorJobItems.size() > 0 || regionJobItems.size() > 0) {
            emptyLayout.setVisibility(View.GONE);
        } else {
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Applies the current filter strings. It locks touch, resets the filter panel UI, clears every
     * list and page counter, sends all four list requests with the current filters, and binds new
     * adapters. It needs the filter fields set before it is called.
     */
    private void FilterDone() {
        recommendedJobsTitle.setVisibility(View.GONE);
        latestJobsTitle.setVisibility(View.GONE);
        try {
            // Blocks touches on the whole window while the lists reload. The delayed runnable at
            // the end of this method, or the one in getRegionJobs, clears the flag again.
            getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        } catch (Exception e) {

        }
        hideSoftKeyboard();

        // The reset icon appears when any of currencyName, jobTypeFilter, sectorFilter,
        // regionFilter or searchQuery is non-empty. The salary amounts are not part of this check.
        if (!(currencyName.length() > 0) && !(jobTypeFilter.length() > 0) && !(sectorFilter.length() > 0) && !(regionFilter.length() > 0) && !(searchQuery.length() > 0)) {
            resetImage.setVisibility(View.GONE);
        } else {
            resetImage.setVisibility(View.VISIBLE);
        }


        salaryText.setTextColor(getResources().getColor(R.color.text_color_black));
        jobTypeText.setTextColor(getResources().getColor(R.color.text_color_black));
        sectorText.setTextColor(getResources().getColor(R.color.text_color_black));
        regionText.setTextColor(getResources().getColor(R.color.text_color_black));

        Typeface typefaceRegular = ResourcesCompat.getFont(app, R.font.inter_medium);
        Typeface typeface = ResourcesCompat.getFont(app, R.font.inter_semibold);
        clearText.setTypeface(typeface);
        clearText.setTextColor(getResources().getColor(R.color.text_color_black));
        salaryText.setTypeface(typefaceRegular);
        jobTypeText.setTypeface(typefaceRegular);
        sectorText.setTypeface(typefaceRegular);
        regionText.setTypeface(typefaceRegular);

        // Closes the filter panel and its list area so the reloaded results are visible.
        filterLayout.setVisibility(View.GONE);
        listLayout.setVisibility(View.GONE);

        // Page counters go back to 1 and the rows are cleared before the requests go out, so the
        // responses fill empty lists starting from the first page.
        recommendedLoading = true;
        recommendedJobItems.clear();
        recommendedPageItems.clear();
        recommendedPageNumber = 1;

        recommendedLoading = true;
        latestJobItems.clear();
        latestPageItems.clear();
        latestPageNumber = 1;

        // The grouping lists are emptied but sectorJobsView and regionJobsView are kept, so the
        // filter panel still offers the same choices after a filtered reload.
        sectorJobItems.clear();
        regionJobItems.clear();

        Log.d("dev_job_filter", currencyName + ".." + salaryTo + "..." + salaryFrom + ".." + jobTypeFilter + ".." + sectorFilter + "..." + regionFilter);
        // A new presenter is built for each filter run, and the scroll listeners use this one from
        // now on.
        presenter = new JobPresenter(mService, this);
        presenter.getListRecommendedJobs(app.getUserDataDomain(Dataholder.DOMAIN_NAME), app.getUserData(Dataholder.TOKEN), currencyName, salaryTo, salaryFrom, jobTypeFilter, sectorFilter, regionFilter, searchQuery, app.getUserData(Dataholder.ORGANISATION_ID), 1, false);
        presenter.getLatestJobs(app.getUserDataDomain(Dataholder.DOMAIN_NAME), app.getUserData(Dataholder.TOKEN), currencyName, salaryTo, salaryFrom, jobTypeFilter, sectorFilter, regionFilter, searchQuery, app.getUserData(Dataholder.ORGANISATION_ID), 1, false);
        presenter.getSectorJobs(app.getUserDataDomain(Dataholder.DOMAIN_NAME), app.getUserData(Dataholder.TOKEN), currencyName, salaryTo, salaryFrom, jobTypeFilter, sectorFilter, regionFilter, searchQuery, app.getUserData(Dataholder.ORGANISATION_ID));
        presenter.getRegionJobs(app.getUserDataDomain(Dataholder.DOMAIN_NAME), app.getUserData(Dataholder.TOKEN), currencyName, salaryTo, salaryFrom, jobTypeFilter, sectorFilter, regionFilter, searchQuery, app.getUserData(Dataholder.ORGANISATION_ID));
        // Binds new adapters after the requests. The sector and region grouping adapters take the
        // filter values as constructor arguments, so they have to be rebuilt to receive the
        // current ones. All four still wrap the same list objects the callbacks fill.
        SetAdapters();
        // Unlocks touch and hides the progress bar after 2 seconds, whether or not the responses
        // have arrived by then. The try block covers a detached fragment.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                progressBar.setVisibility(View.GONE);
                                                                try {
                                                                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE); // clear touch lock
                                                                } catch (Exception e) {


                                                                }
                                                            }
                                                        }
                , 2000);
    }

    /**
     * Binds new adapters to the four job lists. Each adapter wraps the field list itself, so the
     * callbacks' addAll plus notify calls show up without rebinding. Tapping a row opens
     * JobsDetailActivity with the job id and a slide transition.
     */
    private void SetAdapters() {
        recommendedAdapter = new RecommendedJobsAdapter(recommendedJobItems, app, new RecommendedJobsAdapter.onClickListener() {
            @Override
            public void onItemClickListener(RecommendedJobList item) {
                Intent intent = new Intent(getActivity(), JobsDetailActivity.class);
                intent.putExtra("jobId", item.getId());
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }
        });
        recommendedJobsList.setAdapter(recommendedAdapter);
        latestAdapter = new LatestJobsAdapter(latestJobItems, app, new LatestJobsAdapter.onClickListener() {
            @Override
            public void onItemClickListener(RecommendedJobList item) {
                Intent intent = new Intent(getActivity(), JobsDetailActivity.class);
                intent.putExtra("jobId", item.getId());
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }
        });
        latestJobsList.setAdapter(latestAdapter);

        // The current filter strings are passed in here, so this method has to run again whenever
        // they change for the grouping adapters to receive the new values.
        ParentAdapter = new ParentRecyclerViewSectorJobAdapter(sectorJobItems,this, app, currencyName, salaryTo, salaryFrom, jobTypeFilter, sectorFilter, regionFilter, searchQuery);
        sectorRecycler.setAdapter(ParentAdapter);
        ParentRegionJobAdapter = new ParentRecyclerViewRegionJobAdapter(regionJobItems,this, app, currencyName, salaryTo, salaryFrom, jobTypeFilter, sectorFilter, regionFilter, searchQuery);
        regionRecycler.setAdapter(ParentRegionJobAdapter);
    }

    /**
     * Updates the per-tab badges from the selection snapshots, plus the overall badge that counts
     * how many tabs have at least one selection. The salary badge is only hidden here and never
     * given a number.
     */
    private void SetFilterCount() {
        if (selectedCurrencies != null) {
            if (selectedCurrencies.size() <= 0) {
                salaryCountText.setVisibility(View.GONE);
            }
        }
        if (selectedJobTypes != null) {
            if (selectedJobTypes.size() > 0) {
                jobTypeCountText.setVisibility(View.VISIBLE);
                jobTypeCountText.setText(selectedJobTypes.size() + "");
            } else {
                jobTypeCountText.setVisibility(View.GONE);
            }
        }
        if (selectedSectors != null) {
            if (selectedSectors.size() > 0) {
                sectorCountText.setVisibility(View.VISIBLE);
                sectorCountText.setText(selectedSectors.size() + "");
            } else {
                sectorCountText.setVisibility(View.GONE);
            }
        }
        if (selectedRegions != null) {
            if (selectedRegions.size() > 0) {
                regionCountText.setVisibility(View.VISIBLE);
                regionCountText.setText(selectedRegions.size() + "");
            } else {
                regionCountText.setVisibility(View.GONE);
            }
        }
        filterCountText.setText("");
        // Example: 1 currency, 2 job types, 0 sectors and 3 regions. The job type badge shows "2",
        // the region badge shows "3", the sector badge is hidden, and the overall badge counts 3
        // active tabs.
        if (selectedCurrencies.size() <= 0 && selectedJobTypes.size() <= 0 && selectedSectors.size() <= 0 && selectedRegions.size() <= 0) {
            filterCountText.setVisibility(View.GONE);
        } else {
            int count = 0;
            if (selectedCurrencies.size() > 0) {
                filterCountText.setText(1 + "");
                filterCountText.setVisibility(View.VISIBLE);
                count++;
            }
            if (selectedJobTypes.size() > 0) {
                count++;
                filterCountText.setText(count + "");
                filterCountText.setVisibility(View.VISIBLE);
            }
            if (selectedSectors.size() > 0) {
                count++;
                filterCountText.setText(count + "");
                filterCountText.setVisibility(View.VISIBLE);
            }
            if (selectedRegions.size() > 0) {
                count++;
                filterCountText.setText(count + "");
                filterCountText.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Full first-load reset: sets the amount labels back to "Please Select", marks the next sector
     * and region responses as first loads, clears all lists and counters, builds a presenter,
     * requests the banner and all four lists, and locks touch until getRegionJobs unlocks it.
     */
    private void init() {
        Dataholder.Currency = "";
        Typeface typefaceRegular = ResourcesCompat.getFont(app, R.font.inter_medium);
        toText.setTypeface(typefaceRegular);
        toText.setTextColor(getResources().getColor(R.color.text_color_black));
        toText.setText("Please Select");
        fromText.setTypeface(typefaceRegular);
        fromText.setTextColor(getResources().getColor(R.color.text_color_black));
        fromText.setText("Please Select");
        sectorFirstLoad = true;
        regionFirstLoad = true;
        latestLoading = true;
        recommendedJobItems.clear();
        recommendedPageItems.clear();
        recommendedPageNumber = 1;
        recommendedLoading = true;
        latestJobItems.clear();
        latestPageItems.clear();
        latestPageNumber = 1;
        sectorJobItems.clear();
        regionJobItems.clear();
        presenter = new JobPresenter(mService, this);
        presenter.getJobBannerContent(app.getUserDataDomain(Dataholder.DOMAIN_NAME), app.getUserData(Dataholder.TOKEN));
        presenter.getListRecommendedJobs(app.getUserDataDomain(Dataholder.DOMAIN_NAME), app.getUserData(Dataholder.TOKEN), currencyName, salaryTo, salaryFrom, jobTypeFilter, sectorFilter, regionFilter, searchQuery, app.getUserData(Dataholder.ORGANISATION_ID), 1, false);
        presenter.getLatestJobs(app.getUserDataDomain(Dataholder.DOMAIN_NAME), app.getUserData(Dataholder.TOKEN), currencyName, salaryTo, salaryFrom, jobTypeFilter, sectorFilter, regionFilter, searchQuery, app.getUserData(Dataholder.ORGANISATION_ID), 1, false);
        presenter.getSectorJobs(app.getUserDataDomain(Dataholder.DOMAIN_NAME), app.getUserData(Dataholder.TOKEN), currencyName, salaryTo, salaryFrom, jobTypeFilter, sectorFilter, regionFilter, searchQuery, app.getUserData(Dataholder.ORGANISATION_ID));
        presenter.getRegionJobs(app.getUserDataDomain(Dataholder.DOMAIN_NAME), app.getUserData(Dataholder.TOKEN), currencyName, salaryTo, salaryFrom, jobTypeFilter, sectorFilter, regionFilter, searchQuery, app.getUserData(Dataholder.ORGANISATION_ID));
        try {
            getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        } catch (Exception e) {

        }
        resetImage.setVisibility(View.GONE);
    }

    /**
     * Looks up every view in the inflated layout and sets up the RecyclerViews. Several views are
     * tinted with the stored brand color string, and Color.parseColor throws
     * IllegalArgumentException if that string does not parse.
     */
    private void initializationViews(View v) {
        progressBar = v.findViewById(R.id.progress);
        swipeContainer = v.findViewById(R.id.swipeContainer);
        toolbar = v.findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(Color.parseColor(app.getUserDataDomain(Dataholder.COLOR)));
        pageIndicator = v.findViewById(R.id.indicator);

        bannerPager = v.findViewById(R.id.viewPager_id);
        bannerPager.setBackgroundColor(Color.parseColor(app.getUserDataDomain(Dataholder.COLOR)));
        recommendedJobsTitle = v.findViewById(R.id.tv_rec_job);
        // The two row titles take the stored labels only when those labels are non-empty.
        // Otherwise the layout's own text stays.
        if (app.getUserData(Dataholder.recommendedJobs).length() > 0) {
            recommendedJobsTitle.setText(app.getUserData(Dataholder.recommendedJobs));
        }
        latestJobsTitle = v.findViewById(R.id.tv_latest_job);
        if (app.getUserData(Dataholder.jobs).length() > 0) {
            latestJobsTitle.setText(app.getUserData(Dataholder.jobs));
        }
        recommendedJobsList = v.findViewById(R.id.recommended_job);
        sectorRecycler = v.findViewById(R.id.sector_recycler_view);
        regionRecycler = v.findViewById(R.id.region_recycler_view);
        latestJobsList = v.findViewById(R.id.latest_job);
        // The recommended and latest rows scroll horizontally. Their onScrolled listeners in
        // onCreateView are what trigger paging.
        recommendedLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
        latestLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
        recommendedJobsList.setLayoutManager(recommendedLayoutManager);
        recommendedJobsList.addItemDecoration(new RecommendedDecorationContent((int) getResources().getDimension(R.dimen.margin_five)));
        latestJobsList.setLayoutManager(latestLayoutManager);
        latestJobsList.addItemDecoration(new RecommendedDecorationContent((int) getResources().getDimension(R.dimen.margin_five)));
        sectorLayoutManager = new LinearLayoutManager(getActivity());
        sectorRecycler.setLayoutManager(sectorLayoutManager);
        sectorRecycler.addItemDecoration(new MarginItemDecorationSubsection((int) getResources().getDimension(R.dimen.margin_ten)));
        scrollView = v.findViewById(R.id.scrollView);
        regionLayoutManager = new LinearLayoutManager(getActivity());
        regionRecycler.setLayoutManager(regionLayoutManager);
        regionRecycler.addItemDecoration(new MarginItemDecorationSubsection((int) getResources().getDimension(R.dimen.margin_ten)));
        filterLayout = v.findViewById(R.id.ll_filter);
        filterImage = v.findViewById(R.id.imgFilter);
        salaryLayout = v.findViewById(R.id.ll_salary);
        jobTypeLayout = v.findViewById(R.id.ll_job_type);
        sectorLayout = v.findViewById(R.id.ll_sector);
        regionLayout = v.findViewById(R.id.ll_region);
        salaryText = v.findViewById(R.id.salary);
        toLayout = v.findViewById(R.id.ll_to);
        fromLayout = v.findViewById(R.id.ll_from);
        jobTypeText = v.findViewById(R.id.job_type);
        sectorText = v.findViewById(R.id.sector);
        salaryCountText = v.findViewById(R.id.count_salary);
        salaryCountText.setTextColor(Color.parseColor(app.getUserDataDomain(Dataholder.COLOR)));
        jobTypeCountText = v.findViewById(R.id.count_job_type);
        jobTypeCountText.setTextColor(Color.parseColor(app.getUserDataDomain(Dataholder.COLOR)));
        sectorCountText = v.findViewById(R.id.count_sector);
        sectorCountText.setTextColor(Color.parseColor(app.getUserDataDomain(Dataholder.COLOR)));
        regionCountText = v.findViewById(R.id.count_region);
        regionCountText.setTextColor(Color.parseColor(app.getUserDataDomain(Dataholder.COLOR)));
        filterCountText = v.findViewById(R.id.filter_count);
        filterCountText.setTextColor(Color.parseColor(app.getUserDataDomain(Dataholder.COLOR)));
        regionText = v.findViewById(R.id.region);
        emptyLayout = v.findViewById(R.id.empty);
        listLayout = v.findViewById(R.id.ll_list);
        doneLayout = v.findViewById(R.id.ll_done);
        emptyMessage = v.findViewById(R.id.emptyView);
        searchEdit = v.findViewById(R.id.search);
        doneButton = v.findViewById(R.id.done);
        salaryContentLayout = v.findViewById(R.id.ll_salary_content);
        jobTypeContentLayout = v.findViewById(R.id.ll_job_type_content);
        clearText = v.findViewById(R.id.clear);
        resetImage = v.findViewById(R.id.reset);
        toText = v.findViewById(R.id.to);
        fromText = v.findViewById(R.id.from);
        fromToLayout = v.findViewById(R.id.ll_from_to);

        currencyList = v.findViewById(R.id.recyclerViewCurrency);
        // Currency choices are laid out as a two-column grid. The other filter lists are
        // single-column.
        currencyList.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        currencyList.setItemAnimator(new DefaultItemAnimator());
        currencyList.addItemDecoration(new MarginItemDecoration((int) getResources().getDimension(R.dimen.margin_ten)));

        jobTypeList = v.findViewById(R.id.recyclerViewJob_type);
        jobTypeList.setLayoutManager(new LinearLayoutManager(getActivity()));
        jobTypeList.setItemAnimator(new DefaultItemAnimator());
        jobTypeList.addItemDecoration(new MarginItemDecoration((int) getResources().getDimension(R.dimen.margin_five)));

        sectorList = v.findViewById(R.id.recyclerViewSector);
        sectorList.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Item animations are turned off for the sector and region choice lists.
        sectorList.setItemAnimator(null);
        sectorList.addItemDecoration(new MarginItemDecoration((int) getResources().getDimension(R.dimen.margin_five)));

        regionList = v.findViewById(R.id.recyclerViewRegion);
        regionList.setLayoutManager(new LinearLayoutManager(getActivity()));
        regionList.setItemAnimator(null);
        regionList.addItemDecoration(new MarginItemDecoration((int) getResources().getDimension(R.dimen.margin_five)));
    }

    /**
     * Sets or clears a bit mask in the window's layout flags and writes the attributes back. For
     * example, if the flags hold A|B, calling it with bits B and on=false leaves A.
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

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        int currentapiVersion = Build.VERSION.SDK_INT;
        // From API 30 the window goes full screen with the main theme. Below that, the status-bar
        // theme is used. In both cases the layout is not limited to the screen insets and the
        // keyboard starts hidden.
        if (currentapiVersion >= Build.VERSION_CODES.R) {
            getActivity().setTheme(R.style.main_activity_style);
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        } else {
            getActivity().setTheme(R.style.toolBarStatusColor);
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }
        View view = inflater.inflate(R.layout.jobs_page, container, false);
        app = MyConnectApplication.getMyApplication(getActivity());

        // On API 19 and 20 both of the first two blocks set translucent status. From API 21 the
        // third block clears that flag again and paints the status bar in the brand color, so on
        // 21 and above the net result is an opaque, colored status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            setWindowFlag(getActivity(), WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, true);
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setWindowFlag(getActivity(), WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, true);
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setWindowFlag(getActivity(), WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, false);
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            getActivity().getWindow().setStatusBarColor(Color.parseColor(app.getUserDataDomain(Dataholder.COLOR)));
        }
        // Injection has to come before the presenter is created, because JobPresenter takes
        // mService.
        MyConnectApplication.getMyApplication(getActivity()).getAppComponent().inject(this);
        initializationViews(view);
        // Pull-to-refresh locks touch and then reloads all four lists with the current filters.
        // The try block covers a detached fragment.
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                try {
                    getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                } catch (Exception e) {

                }
                initSwipeToRefresh();
            }
        });

        // Configure the refreshing colors
        swipeContainer.setColorSchemeResources(R.color.colorAccent,
                R.color.colorPrimaryDark,
                R.color.colorPrimaryDark,
                R.color.colorAccent);
        // Recommended row paging. Each scroll event hides the keyboard. When no request is pending
        // and more than 3 rows have arrived, it asks for the next page while recommendedHasMore is
        // true, and otherwise appends the collected page rows to the displayed list.
        recommendedJobsList.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                hideSoftKeyboard();
                if (!recommendedLoading) {
                    // Fewer than 4 collected rows means either nothing has loaded yet or the last
                    // page was empty and cleared the list, so no request is made.
                    if (recommendedPageItems.size() > 3) {
                        if (recommendedHasMore) {
                            Log.d("dev_rec_job", recommendedHasMore + "..." + recommendedPageNumber + "..." + recommendedJobItems.size() + "..." + recommendedPageItems.size());
                            recommendedLoading = true;
                            // The trailing flag is true for scroll-driven pages, while first-page
                            // loads elsewhere pass false. recommendedPageNumber was already
                            // advanced by the previous success.
                            presenter.getListRecommendedJobs(app.getUserDataDomain(Dataholder.DOMAIN_NAME), app.getUserData(Dataholder.TOKEN)
                                    , currencyName, salaryTo, salaryFrom, jobTypeFilter, sectorFilter, regionFilter, searchQuery,
                                    app.getUserData(Dataholder.ORGANISATION_ID), recommendedPageNumber, true);
                        } else {
                            Log.d("dev_rec_job2", recommendedHasMore + "..." + recommendedPageNumber + "..." + recommendedJobItems.size() + "..." + recommendedPageItems.size());
                            recommendedHasMore = false;
                            recommendedJobItems.addAll(recommendedPageItems);
                            recommendedAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        });

        // Latest row paging, with the same rules as the recommended listener applied to the latest
        // fields.
        latestJobsList.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                hideSoftKeyboard();
                if (!latestLoading) {
                    if (latestPageItems.size() > 3) {
                        if (latestHasMore) {

                            latestLoading = true;
                            Log.d("dev_job", latestHasMore + "..." + latestPageNumber + "..." + latestJobItems.size() + "..." + latestPageItems.size());
                            // Requests the next latest page; latestLoading stays true until
                            // getLatestJobListSuccess or onFailure clears it.
                            presenter.getLatestJobs(app.getUserDataDomain(Dataholder.DOMAIN_NAME), app.getUserData(Dataholder.TOKEN)
                                    , currencyName, salaryTo, salaryFrom, jobTypeFilter, sectorFilter, regionFilter, searchQuery,
                                    app.getUserData(Dataholder.ORGANISATION_ID), latestPageNumber, true);
                        } else {
                            Log.d("dev_job_2", latestHasMore + "..." + latestPageNumber + "..." + latestJobItems.size() + "..." + latestPageItems.size());
                            latestHasMore = false;
                            latestJobItems.addAll(latestPageItems);
                            latestAdapter.notifyDataSetChanged();

                        }

                    }
                }
            }
        });

        // The Handler is created here on the main thread, so both posts run the page change on the
        // UI thread even though the Timer fires on its own thread.
        final Handler handler = new Handler();
        final Runnable Update = new Runnable() {

            public void run() {
                handler.post(new Runnable() {

                    @Override
                    public void run() {
                        // For example, bannerPosition 5 selects page 1 and then becomes 6.
                        bannerPager.setCurrentItem(bannerPosition % 4);
                        bannerPosition++;
                    }
                });
            }
        };
        swipeTimer = new Timer();
        // First rotation fires immediately, then every 60000 ms until onDestroyView cancels the
        // timer.
        swipeTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(Update);
            }
        }, 0, 60000);

        // CircularViewPagerHandler is attached as the pager's page-change listener.
        bannerPager.addOnPageChangeListener(new CircularViewPagerHandler(bannerPager));
        // The adapters are bound before any data arrives, so the callbacks always have an adapter
        // to notify.
        SetAdapters();
        initFilterSearch();
        // Touching the scroll area hides the keyboard. Returning false lets the scroll view still
        // handle the touch.
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideSoftKeyboard();
                return false;
            }
        });

        return view;
    }

    @Override
    public void onDestroyView() {
        if (swipeTimer != null) {
            swipeTimer.cancel();
            swipeTimer = null;
        }
        super.onDestroyView();
    }

    /**
     * Pull-to-refresh reload: clears the job lists and page counters, then builds a presenter and
     * asks for all four lists with the current filter strings. The filter panel's choice lists and
     * the banner are left as they are.
     */
    private void initSwipeToRefresh() {
        recommendedLoading = true;
        latestLoading = true;

        recommendedJobItems.clear();
        recommendedPageItems.clear();
        sectorJobItems.clear();
        regionJobItems.clear();
        recommendedPageNumber = 1;


        latestJobItems.clear();
        latestPageItems.clear();
        sectorJobItems.clear();
        latestPageNumber = 1;
        presenter = new JobPresenter(mService, this);
        presenter.getListRecommendedJobs(app.getUserDataDomain(Dataholder.DOMAIN_NAME), app.getUserData(Dataholder.TOKEN), currencyName, salaryTo, salaryFrom, jobTypeFilter, sectorFilter, regionFilter, searchQuery, app.getUserData(Dataholder.ORGANISATION_ID), 1, false);
        presenter.getLatestJobs(app.getUserDataDomain(Dataholder.DOMAIN_NAME), app.getUserData(Dataholder.TOKEN), currencyName, salaryTo, salaryFrom, jobTypeFilter, sectorFilter, regionFilter, searchQuery, app.getUserData(Dataholder.ORGANISATION_ID), 1, false);
        presenter.getSectorJobs(app.getUserDataDomain(Dataholder.DOMAIN_NAME), app.getUserData(Dataholder.TOKEN), currencyName, salaryTo, salaryFrom, jobTypeFilter, sectorFilter, regionFilter, searchQuery, app.getUserData(Dataholder.ORGANISATION_ID));
        presenter.getRegionJobs(app.getUserDataDomain(Dataholder.DOMAIN_NAME), app.getUserData(Dataholder.TOKEN), currencyName, salaryTo, salaryFrom, jobTypeFilter, sectorFilter, regionFilter, searchQuery, app.getUserData(Dataholder.ORGANISATION_ID));
        // The spinner is stopped right after the requests are sent, not when the responses arrive.
        // The touch lock from onRefresh is lifted by getRegionJobs.
        swipeContainer.setRefreshing(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        hideSoftKeyboard();
        searchEdit.clearFocus();
        filterLayout.setVisibility(View.GONE);
        listLayout.setVisibility(View.GONE);

        // The filter strings are cleared before the search box is emptied below. This matters
        // because clearing the box fires the TextWatcher, whose empty-text branch calls
        // FilterDone, and that reload then uses the cleared values.
        salaryTo= "";
        salaryFrom= "";
        regionFilter= "";
        sectorFilter= "";
        currencyName= "";
        jobTypeFilter= "";
        Dataholder.Currency = "";
        currencySymbol = "";

        selectedCurrencies.clear();
        selectedJobTypes.clear();
        selectedSectors.clear();
        selectedRegions.clear();

        // Emptying the panel choice lists, together with the first-load flags set at the end,
        // makes the next sector and region responses fill them again.
        regionJobsView.clear();
        sectorJobsView.clear();
        regionJobItems.clear();
        sectorJobItems.clear();

        // Setting the text fires the TextWatcher. With empty text it closes the panel and calls
        // FilterDone, which is what reloads the job lists on resume.
        searchEdit.setText("");
        resetImage.setVisibility(View.GONE);
        filterCountText.setVisibility(View.GONE);
        jobTypeCountText.setVisibility(View.GONE);
        sectorCountText.setVisibility(View.GONE);
        regionCountText.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.GONE);
        emptyMessage.setVisibility(View.GONE);

        salaryText.setTextColor(getResources().getColor(R.color.text_color_black));
        jobTypeText.setTextColor(getResources().getColor(R.color.text_color_black));
        sectorText.setTextColor(getResources().getColor(R.color.text_color_black));
        regionText.setTextColor(getResources().getColor(R.color.text_color_black));
        // Only the banner is requested directly here. The list reload comes through the search-box
        // clear above.
        presenter.getJobBannerContent(app.getUserDataDomain(Dataholder.DOMAIN_NAME), app.getUserData(Dataholder.TOKEN));
        sectorFirstLoad = true;
        regionFirstLoad = true;
    }

    /**
     * Wires the whole filter panel: tab clicks, the amount pickers, search input, the four
     * selection lists and the Done, Reset and Clear buttons. It also rebuilds the currency and job
     * type choices unchecked, so calling it again resets those selections in the UI.
     */
    private void initFilterSearch() {
        filterImage.setOnClickListener(v -> toggleFilterPanel(v));
        salaryLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening the salary tab marks it as the target for Done and Clear, highlights its
                // label in the brand color with the semibold font, and shows only the salary
                // content.
                salaryFilterSelected = true;
                jobTypeFilterSelected = false;
                sectorFilterSelected = false;
                regionFilterSelected = false;
                salaryText.setTextColor(Color.parseColor(app.getUserDataDomain(Dataholder.COLOR)));
                jobTypeText.setTextColor(getResources().getColor(R.color.text_color_black));
                sectorText.setTextColor(getResources().getColor(R.color.text_color_black));
                regionText.setTextColor(getResources().getColor(R.color.text_color_black));

                Typeface typefaceRegular = ResourcesCompat.getFont(app, R.font.inter_medium);
                Typeface typeface = ResourcesCompat.getFont(app, R.font.inter_semibold);
                salaryText.setTypeface(typeface);
                jobTypeText.setTypeface(typefaceRegular);
                sectorText.setTypeface(typefaceRegular);
                regionText.setTypeface(typefaceRegular);

                listLayout.setVisibility(View.VISIBLE);
                hideSoftKeyboard();
                emptyMessage.setVisibility(View.GONE);
                salaryContentLayout.setVisibility(View.VISIBLE);
                jobTypeContentLayout.setVisibility(View.GONE);
                sectorList.setVisibility(View.GONE);
                regionList.setVisibility(View.GONE);

                // The Clear label looks active (semibold, black) only when the tab has a value to
                // clear. Otherwise it uses the regular font and the fixed hex color used for the
                // inactive state.
                if (currencyName.length() > 0) {
                    clearText.setTypeface(typeface);
                    clearText.setTextColor(getResources().getColor(R.color.text_color_black));
                } else {
                    clearText.setTypeface(typefaceRegular);
                    clearText.setTextColor(Color.parseColor("#8d8d8d"));
                }
            }
        });
        // Installs the amount picker touch listeners using the currency symbol in effect right
        // now. The currency callback installs them again when a currency is chosen.
        selectTo(currencySymbol);
        selectFrom(currencySymbol);
        fromLayout.setOnClickListener(v -> openFromPicker(v));
        toLayout.setOnClickListener(v -> openToPicker(v));
        jobTypeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Job type tab: the same highlight and Clear styling as the salary tab, based on
                // whether jobTypeFilter is set.
                salaryFilterSelected = false;
                jobTypeFilterSelected = true;
                sectorFilterSelected = false;
                regionFilterSelected = false;
                salaryText.setTextColor(getResources().getColor(R.color.text_color_black));
                jobTypeText.setTextColor(Color.parseColor(app.getUserDataDomain(Dataholder.COLOR)));
                sectorText.setTextColor(getResources().getColor(R.color.text_color_black));
                regionText.setTextColor(getResources().getColor(R.color.text_color_black));
                Typeface typefaceRegular = ResourcesCompat.getFont(app, R.font.inter_medium);
                Typeface typeface = ResourcesCompat.getFont(app, R.font.inter_semibold);
                salaryText.setTypeface(typefaceRegular);
                jobTypeText.setTypeface(typeface);
                sectorText.setTypeface(typefaceRegular);

                regionText.setTypeface(typefaceRegular);
                listLayout.setVisibility(View.VISIBLE);
                doneLayout.setVisibility(View.VISIBLE);
                emptyMessage.setVisibility(View.GONE);
                salaryContentLayout.setVisibility(View.GONE);
                jobTypeContentLayout.setVisibility(View.VISIBLE);
                sectorList.setVisibility(View.GONE);
                regionList.setVisibility(View.GONE);
                hideSoftKeyboard();

                if (jobTypeFilter.length() > 0) {
                    clearText.setTypeface(typeface);
                    clearText.setTextColor(getResources().getColor(R.color.text_color_black));
                } else {
                    clearText.setTypeface(typefaceRegular);
                    clearText.setTextColor(Color.parseColor("#8d8d8d"));
                }


            }
        });
        // The search key applies the query only when the box is non-empty. handled is true only
        // then, so other editor actions fall through to default handling.
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    // getCurrentFocus() can be null if no view has focus, which would throw here.
                    imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0); //hide the keyboard

                    searchEdit.clearFocus();
                    filterLayout.setVisibility(View.GONE);
                    listLayout.setVisibility(View.GONE);
                    salaryText.setTextColor(getResources().getColor(R.color.text_color_black));
                    jobTypeText.setTextColor(getResources().getColor(R.color.text_color_black));
                    sectorText.setTextColor(getResources().getColor(R.color.text_color_black));
                    regionText.setTextColor(getResources().getColor(R.color.text_color_black));

                    if (searchEdit.getText().toString().length() > 0) {
                        searchQuery = searchEdit.getText().toString();
                        FilterDone();
                        handled = true;
                    }
                }
                return handled;
            }
        });
        // Typing only updates searchQuery, and nothing is fetched until the search key is pressed.
        // Emptying the box closes the panel and reloads at once with an empty query.
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int new_count) {
                if (searchEdit.getText().length() > 0) {
                    searchQuery = searchEdit.getText().toString();
                } else {
                    hideSoftKeyboard();
                    searchEdit.clearFocus();
                    filterLayout.setVisibility(View.GONE);
                    listLayout.setVisibility(View.GONE);
                    salaryText.setTextColor(getResources().getColor(R.color.text_color_black));
                    jobTypeText.setTextColor(getResources().getColor(R.color.text_color_black));
                    sectorText.setTextColor(getResources().getColor(R.color.text_color_black));
                    regionText.setTextColor(getResources().getColor(R.color.text_color_black));
                    searchQuery = "";
                    FilterDone();
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable sb) {
            }
        });
        // Sector tab: shows the choice list when sectorJobsView has entries, and the empty message
        // otherwise. That list is filled only on a first load, so it stays empty until one
        // arrives.
        sectorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                salaryFilterSelected = false;
                jobTypeFilterSelected = false;
                sectorFilterSelected = true;
                regionFilterSelected = false;
                salaryText.setTextColor(getResources().getColor(R.color.text_color_black));
                jobTypeText.setTextColor(getResources().getColor(R.color.text_color_black));
                sectorText.setTextColor(Color.parseColor(app.getUserDataDomain(Dataholder.COLOR)));
                regionText.setTextColor(getResources().getColor(R.color.text_color_black));
                listLayout.setVisibility(View.VISIBLE);
                doneLayout.setVisibility(View.VISIBLE);
                Typeface typefaceRegular = ResourcesCompat.getFont(app, R.font.inter_medium);
                Typeface typeface = ResourcesCompat.getFont(app, R.font.inter_semibold);
                salaryText.setTypeface(typefaceRegular);
                jobTypeText.setTypeface(typefaceRegular);
                sectorText.setTypeface(typeface);
                regionText.setTypeface(typefaceRegular);

                hideSoftKeyboard();
                if (sectorJobsView.size() > 0) {
                    emptyMessage.setVisibility(View.GONE);
                    salaryContentLayout.setVisibility(View.GONE);
                    jobTypeContentLayout.setVisibility(View.GONE);
                    sectorList.setVisibility(View.VISIBLE);
                    regionList.setVisibility(View.GONE);
                } else {
                    emptyMessage.setVisibility(View.VISIBLE);
                    salaryContentLayout.setVisibility(View.GONE);
                    jobTypeContentLayout.setVisibility(View.GONE);
                    sectorList.setVisibility(View.GONE);
                    regionList.setVisibility(View.GONE);
                }
                if (sectorFilter.length() > 0) {
                    clearText.setTypeface(typeface);
                    clearText.setTextColor(getResources().getColor(R.color.text_color_black));
                } else {
                    clearText.setTypeface(typefaceRegular);
                    clearText.setTextColor(Color.parseColor("#8d8d8d"));
                }
            }
        });
        // Region tab: the same pattern as the sector tab, using regionJobsView and regionFilter.
        regionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                salaryFilterSelected = false;
                jobTypeFilterSelected = false;
                sectorFilterSelected = false;
                regionFilterSelected = true;
                salaryText.setTextColor(getResources().getColor(R.color.text_color_black));
                jobTypeText.setTextColor(getResources().getColor(R.color.text_color_black));
                sectorText.setTextColor(getResources().getColor(R.color.text_color_black));
                regionText.setTextColor(Color.parseColor(app.getUserDataDomain(Dataholder.COLOR)));
                Typeface typefaceRegular = ResourcesCompat.getFont(app, R.font.inter_medium);
                Typeface typeface = ResourcesCompat.getFont(app, R.font.inter_semibold);
                salaryText.setTypeface(typefaceRegular);
                jobTypeText.setTypeface(typefaceRegular);
                sectorText.setTypeface(typefaceRegular);
                regionText.setTypeface(typeface);
                listLayout.setVisibility(View.VISIBLE);
                doneLayout.setVisibility(View.VISIBLE);
                hideSoftKeyboard();

                if (regionJobsView.size() > 0) {
                    emptyMessage.setVisibility(View.GONE);
                    salaryContentLayout.setVisibility(View.GONE);
                    jobTypeContentLayout.setVisibility(View.GONE);
                    sectorList.setVisibility(View.GONE);
                    regionList.setVisibility(View.VISIBLE);
                } else {
                    emptyMessage.setVisibility(View.VISIBLE);
                    salaryContentLayout.setVisibility(View.GONE);
                    jobTypeContentLayout.setVisibility(View.GONE);
                    sectorList.setVisibility(View.GONE);
                    regionList.setVisibility(View.GONE);
                }

                if (regionFilter.length() > 0) {
                    clearText.setTypeface(typeface);
                    clearText.setTextColor(getResources().getColor(R.color.text_color_black));
                } else {
                    clearText.setTypeface(typefaceRegular);
                    clearText.setTextColor(Color.parseColor("#8d8d8d"));
                }


            }
        });
        // The sector adapter reports the whole current selection on each tap. The filter becomes
        // the selected ids joined by commas; for example, ids 3 and 7 give "3,7", and an empty
        // selection gives an empty string and clears the snapshot.
        sectorListAdapter = new SectorListAdapter(app, sectorJobsView, new SectorListAdapter.onClickListener() {
            @Override
            public void onItemClickListener(ParentModelSectorJobs item, ArrayList<ParentModelSectorJobs> selItem) {
                List<String> selectedSectorNames = new ArrayList<>();
                for (int i = 0; i < selItem.size(); i++) {
                    selectedSectorNames.add(selItem.get(i).getId());
                }
                sectorFilter = TextUtils.join(",", selectedSectorNames);
                if (selItem.size() > 0) {
                    Typeface typeface = ResourcesCompat.getFont(app, R.font.inter_semibold);
                    clearText.setTypeface(typeface);
                    clearText.setTextColor(getResources().getColor(R.color.text_color_black));
                    selectedSectors.clear();
                    selectedSectors.addAll(selItem);
                } else {
                    Typeface typefaceRegular = ResourcesCompat.getFont(app, R.font.inter_medium);
                    clearText.setTypeface(typefaceRegular);
                    clearText.setTextColor(Color.parseColor("#8d8d8d"));
                    selectedSectors.clear();
                }
            }
        });
        sectorList.setAdapter(sectorListAdapter);

        // Region selection, built the same way: the selected ids are joined by commas into
        // regionFilter, and the snapshot drives the region badge.
        regionListAdapter = new RegionListAdapter(app, regionJobsView, new RegionListAdapter.onClickListener() {
            @Override
            public void onItemClickListener(ParentModelSectorJobs item, ArrayList<ParentModelSectorJobs> selItem) {
                List<String> selectedRegionNames = new ArrayList<>();
                for (int i = 0; i < selItem.size(); i++) {
                    selectedRegionNames.add(selItem.get(i).getId());
                }
                regionFilter = TextUtils.join(",", selectedRegionNames);
                if (selItem.size() > 0) {
                    Typeface typeface = ResourcesCompat.getFont(app, R.font.inter_semibold);
                    clearText.setTypeface(typeface);
                    clearText.setTextColor(getResources().getColor(R.color.text_color_black));
                    selectedRegions.clear();
                    selectedRegions.addAll(selItem);
                } else {
                    Typeface typefaceRegular = ResourcesCompat.getFont(app, R.font.inter_medium);
                    clearText.setTypeface(typefaceRegular);
                    clearText.setTextColor(Color.parseColor("#8d8d8d"));
                    selectedRegions.clear();
                }
            }
        });
        regionList.setAdapter(regionListAdapter);
        // Four fixed currencies, each created unchecked. Because this runs on every
        // initFilterSearch call, any previous currency check is discarded along with the old
        // adapter.
        currencies.clear();
        Currency eur = new Currency();
        eur.setChecked(false);
        eur.setCurrencyNameSymbol("EUR - €");
        eur.setCurrencySymbol("€");
        eur.setCurrencyName("EUR");
        currencies.add(eur);
        Currency usd = new Currency();
        usd.setChecked(false);
        usd.setCurrencyNameSymbol("USD - $");
        usd.setCurrencySymbol("$");
        usd.setCurrencyName("USD");
        currencies.add(usd);
        Currency gbp = new Currency();
        gbp.setChecked(false);
        gbp.setCurrencyNameSymbol("GBP - £");
        gbp.setCurrencySymbol("£");
        gbp.setCurrencyName("GBP");
        currencies.add(gbp);
        Currency aud = new Currency();
        aud.setChecked(false);
        aud.setCurrencyNameSymbol("AUD - $");
        aud.setCurrencySymbol("$");
        aud.setCurrencyName("AUD");
        currencies.add(aud);
        currencyListAdapter = new CurrencyAdapter(app, currencies, new CurrencyAdapter.onClickListener() {
            @Override
            public void onItemClickListener(Currency item, ArrayList<Currency> selItem) {
                // Checking a currency sets its name and symbol, rebuilds both pickers with that
                // symbol, and resets both amount labels to "Please Select". The amount values
                // themselves are not cleared here. Unchecking clears the currency, both amounts
                // and the static Dataholder.Currency, and hides the amount row.
                if (item.getChecked()) {
                    fromToLayout.setVisibility(View.VISIBLE);
                    currencyName = item.getCurrencyName();
                    currencySymbol = item.getCurrencySymbol();
                    selectFrom(currencySymbol);
                    selectTo(currencySymbol);
                    Typeface typeface = ResourcesCompat.getFont(app, R.font.inter_semibold);
                    clearText.setTypeface(typeface);
                    clearText.setTextColor(getResources().getColor(R.color.text_color_black));
                    selectedCurrencies.clear();
                    selectedCurrencies.addAll(selItem);
                    Typeface typefaceRegular = ResourcesCompat.getFont(app, R.font.inter_medium);
                    toText.setTypeface(typefaceRegular);
                    toText.setTextColor(getResources().getColor(R.color.text_color_black));
                    toText.setText("Please Select");
                    fromText.setTypeface(typefaceRegular);
                    fromText.setTextColor(getResources().getColor(R.color.text_color_black));
                    fromText.setText("Please Select");
                    // Checking a currency also makes salary the target for Done, even if another
                    // tab was opened more recently.
                    salaryFilterSelected = true;
                } else {
                    currencyName = "";
                    salaryFrom = "";
                    salaryTo = "";
                    Dataholder.Currency = "";
                    currencySymbol = "";
                    Typeface typefaceRegular = ResourcesCompat.getFont(app, R.font.inter_medium);
                    toText.setTypeface(typefaceRegular);
                    toText.setTextColor(getResources().getColor(R.color.text_color_black));
                    toText.setText("Please Select");
                    fromText.setTypeface(typefaceRegular);
                    fromText.setTextColor(getResources().getColor(R.color.text_color_black));
                    fromText.setText("Please Select");
                    fromToLayout.setVisibility(View.GONE);
                    clearText.setTypeface(typefaceRegular);
                    clearText.setTextColor(Color.parseColor("#8d8d8d"));
                    selectedCurrencies.clear();
                    salaryFilterSelected = false;
                }
            }
        });
        currencyList.setAdapter(currencyListAdapter);
        // Three fixed job types, each created unchecked.
        jobTypes.clear();
        JobType fullTime = new JobType();
        fullTime.setChecked(false);
        fullTime.setJobType("Full Time");
        jobTypes.add(fullTime);
        JobType partTime = new JobType();
        partTime.setChecked(false);
        partTime.setJobType("Part Time");
        jobTypes.add(partTime);
        JobType contractTime = new JobType();
        contractTime.setChecked(false);
        contractTime.setJobType("Contract");
        jobTypes.add(contractTime);
        jobTypeListAdapter = new JobTypeListAdapter(app, jobTypes, new JobTypeListAdapter.onClickListener() {
            @Override
            public void onItemClickListener(JobType item, ArrayList<JobType> selItem) {
                List<String> selectedJobTypeNames = new ArrayList<>();
                for (int i = 0; i < selItem.size(); i++) {
                    // The label becomes a lower-camel token: the first letter is lowercased and
                    // the spaces are dropped. "Full Time" becomes "fullTime", "Part Time" becomes
                    // "partTime" and "Contract" becomes "contract". These tokens are then joined
                    // by commas.
                    selectedJobTypeNames.add(selItem.get(i).getJobType().substring(0, 1).toLowerCase() + selItem.get(i).getJobType().substring(1).replace(" ", ""));
                }
                jobTypeFilter = TextUtils.join(",", selectedJobTypeNames);
                if (selItem.size() > 0) {
                    Typeface typeface = ResourcesCompat.getFont(app, R.font.inter_semibold);
                    clearText.setTypeface(typeface);
                    clearText.setTextColor(getResources().getColor(R.color.text_color_black));
                    selectedJobTypes.clear();
                    selectedJobTypes.addAll(selItem);
                } else {
                    Typeface typefaceRegular = ResourcesCompat.getFont(app, R.font.inter_medium);
                    clearText.setTypeface(typefaceRegular);
                    clearText.setTextColor(Color.parseColor("#8d8d8d"));
                    selectedJobTypes.clear();
                }

            }
        });
        jobTypeList.setAdapter(jobTypeListAdapter);

        doneButton.setOnClickListener(v -> onDoneClick(v));
        resetImage.setOnClickListener(v -> onResetClick(v));
        clearText.setOnClickListener(v -> onClearClick(v));

    }

    /**
     * The filter icon toggles the panel. Closing it also closes the list area and resets the four
     * tab labels to black regular text. Opening it only shows the panel.
     */
    private void toggleFilterPanel(View v) {
        if (filterLayout.getVisibility() == View.VISIBLE) {
            filterLayout.setVisibility(View.GONE);
            listLayout.setVisibility(View.GONE);

            salaryText.setTextColor(getResources().getColor(R.color.text_color_black));
            jobTypeText.setTextColor(getResources().getColor(R.color.text_color_black));
            sectorText.setTextColor(getResources().getColor(R.color.text_color_black));
            regionText.setTextColor(getResources().getColor(R.color.text_color_black));
            Typeface typefaceRegular = ResourcesCompat.getFont(app, R.font.inter_medium);
            salaryText.setTypeface(typefaceRegular);
            jobTypeText.setTypeface(typefaceRegular);
            sectorText.setTypeface(typefaceRegular);
            regionText.setTypeface(typefaceRegular);

        } else {
            filterLayout.setVisibility(View.VISIBLE);
        }
        hideSoftKeyboard();
    }

    /**
     * Installs the touch listener again with the current symbol. The picker itself opens from that
     * listener on the next finger-up.
     */
    private void openFromPicker(View v) {
        hideSoftKeyboard();
        selectFrom(currencySymbol);
    }

    private void openToPicker(View v) {
        hideSoftKeyboard();
        selectTo(currencySymbol);
    }

    /**
     * Converts dp using the system density, where 160 dpi is the baseline. For example, 8 dp at
     * 480 dpi gives 8 × 3 = 24 px.
     */
    public static int convertDpToPixel(float dp) {
        return Math.round(dp * (Resources.getSystem().getDisplayMetrics().densityDpi / 160f));
    }

    /**
     * Applies the filters only when a tab was opened or a currency checked. All four branches do
     * the same thing: mark filters as applied, hide the row titles, update the badges and reload
     * through FilterDone.
     */
    private void onDoneClick(View v) {
        if (salaryFilterSelected) {
            filterApplied = true;
            recommendedJobsTitle.setVisibility(View.GONE);
            latestJobsTitle.setVisibility(View.GONE);
            SetFilterCount();
            FilterDone();
        } else if (jobTypeFilterSelected) {
            filterApplied = true;
            recommendedJobsTitle.setVisibility(View.GONE);
            latestJobsTitle.setVisibility(View.GONE);
            SetFilterCount();
            FilterDone();
        } else if (sectorFilterSelected) {
            filterApplied = true;
            recommendedJobsTitle.setVisibility(View.GONE);
            latestJobsTitle.setVisibility(View.GONE);
            SetFilterCount();
            FilterDone();
        } else if (regionFilterSelected) {
            filterApplied = true;
            SetFilterCount();
            recommendedJobsTitle.setVisibility(View.GONE);
            latestJobsTitle.setVisibility(View.GONE);
            FilterDone();
        }
    }

    /**
     * Full reset: clears the search, every filter string and the panel choice lists, then reuses
     * onResume to clear the selections and badges and reload. After that it rebinds the adapters
     * and rebuilds the filter panel so every choice shows as unchecked.
     */
    private void onResetClick(View v) {
        filterApplied = false;
        hideSoftKeyboard();
        fromToLayout.setVisibility(View.GONE);
        resetImage.setVisibility(View.GONE);
        searchEdit.setText("");
        searchQuery = "";

        salaryText.setTextColor(getResources().getColor(R.color.text_color_black));
        jobTypeText.setTextColor(getResources().getColor(R.color.text_color_black));
        sectorText.setTextColor(getResources().getColor(R.color.text_color_black));
        regionText.setTextColor(getResources().getColor(R.color.text_color_black));
        Typeface typefaceRegular = ResourcesCompat.getFont(app, R.font.inter_medium);
        Typeface typeface = ResourcesCompat.getFont(app, R.font.inter_semibold);
        clearText.setTypeface(typefaceRegular);
        clearText.setTextColor(Color.parseColor("#8d8d8d"));
        salaryText.setTypeface(typefaceRegular);
        jobTypeText.setTypeface(typefaceRegular);
        sectorText.setTypeface(typefaceRegular);
        regionText.setTypeface(typefaceRegular);

        filterLayout.setVisibility(View.GONE);
        listLayout.setVisibility(View.GONE);
        recommendedJobsTitle.setVisibility(View.GONE);
        latestJobsTitle.setVisibility(View.GONE);

        currencyName = "";
        currencySymbol = "";
        salaryFrom = "";
        salaryTo = "";
        jobTypeFilter = "";
        sectorFilter = "";
        regionFilter = "";

        sectorJobsView.clear();
        regionJobsView.clear();

        salaryCountText.setVisibility(View.GONE);
        SetFilterCount();

        // onResume empties the search box again and sets the first-load flags, so the next sector
        // and region responses refill the choice lists cleared just above.
        onResume();
        SetAdapters();
        initFilterSearch();
        emptyMessage.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.GONE);
    }

    /**
     * Wraps the whole text in a single foreground-color span, from index 0 to its length, so it
     * can be appended to a TextView in that color.
     */
    public static Spannable getColoredString(String text, int color) {
        Spannable spannable = new SpannableString(text);
        spannable.setSpan(new ForegroundColorSpan(color), 0, spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    /**
     * Clear acts on the tab that is currently targeted, and only when that tab has selections and
     * Done has been pressed since the last reset. In that case it empties the tab's filter and
     * snapshot, updates the badges and reloads through FilterDone. Before Done has been pressed it
     * does nothing.
     */
    private void onClearClick(View v) {
        if (salaryFilterSelected) {
            // Clearing salary resets the currency, both amounts and the static
            // Dataholder.Currency. It also sets both amount labels back to "Please Select" and
            // hides the amount row.
            if (selectedCurrencies.size() > 0 && filterApplied) {
                currencyName = "";
                salaryFrom = "";
                salaryTo = "";
                Dataholder.Currency = "";
                currencySymbol = "";
                Typeface typefaceRegular = ResourcesCompat.getFont(app, R.font.inter_medium);
                toText.setTypeface(typefaceRegular);
                toText.setTextColor(getResources().getColor(R.color.text_color_black));
                toText.setText("Please Select");
                fromText.setTypeface(typefaceRegular);
                fromText.setTextColor(getResources().getColor(R.color.text_color_black));
                fromText.setText("Please Select");
                if (selectedCurrencies.size() > 0) {
                    fromToLayout.setVisibility(View.GONE);
                }
                clearText.setTypeface(typefaceRegular);
                clearText.setTextColor(Color.parseColor("#8d8d8d"));
                currencyListAdapter.notifyDataSetChanged();
                recommendedJobsTitle.setVisibility(View.GONE);
                latestJobsTitle.setVisibility(View.GONE);
                salaryCountText.setVisibility(View.GONE);
                selectedCurrencies.clear();
                SetFilterCount();
                if (filterApplied) {
                    FilterDone();
                }
            }
        } else if (jobTypeFilterSelected) {
            if (selectedJobTypes.size() > 0 && filterApplied) {
                Typeface typefaceRegular = ResourcesCompat.getFont(app, R.font.inter_medium);
                // initFilterSearch is called first so that jobTypeListAdapter refers to the new
                // all-unchecked adapter before it is notified.
                initFilterSearch();
                jobTypeListAdapter.notifyDataSetChanged();
                jobTypeFilter = "";
                clearText.setTypeface(typefaceRegular);
                clearText.setTextColor(Color.parseColor("#8d8d8d"));
                recommendedJobsTitle.setVisibility(View.GONE);
                latestJobsTitle.setVisibility(View.GONE);
                jobTypeCountText.setVisibility(View.GONE);
                selectedJobTypes.clear();
                SetFilterCount();
                if (filterApplied) {
                    FilterDone();
                }
            }
        } else if (sectorFilterSelected) {
            if (selectedSectors.size() > 0 && filterApplied) {
                Typeface typefaceRegular = ResourcesCompat.getFont(app, R.font.inter_medium);
                // Here the rebuilt sector adapter is also told to clear its own selection before
                // the filter string is emptied and the reload runs.
                initFilterSearch();
                sectorListAdapter.clear();
                sectorListAdapter.notifyDataSetChanged();
                sectorFilter = "";
                clearText.setTypeface(typefaceRegular);
                clearText.setTextColor(Color.parseColor("#8d8d8d"));
                recommendedJobsTitle.setVisibility(View.GONE);
                latestJobsTitle.setVisibility(View.GONE);
                selectedSectors.clear();
                SetFilterCount();
                if (filterApplied) {
                    FilterDone();
                }
            }
        } else if (regionFilterSelected) {
            if (selectedRegions.size() > 0 && filterApplied) {
                Typeface typefaceRegular = ResourcesCompat.getFont(app, R.font.inter_medium);
                // Region counterpart of the sector clear: the adapter is rebuilt and cleared, then
                // regionFilter and its snapshot are emptied before the reload.
                initFilterSearch();
                regionListAdapter.clear();
                regionListAdapter.notifyDataSetChanged();
                regionFilter = "";
                clearText.setTypeface(typefaceRegular);
                clearText.setTextColor(Color.parseColor("#8d8d8d"));
                recommendedJobsTitle.setVisibility(View.GONE);
                latestJobsTitle.setVisibility(View.GONE);
                selectedRegions.clear();
                SetFilterCount();
                if (filterApplied) {
                    FilterDone();
                }
            }
        }
    }

    /**
     * Installs a touch listener on the From label. On finger-up it hides the keyboard and opens a
     * picker over fixed amounts prefixed with the given symbol. The chosen value is written to
     * salaryFrom and shown on the label.
     */
    public void selectFrom(String currencySymbol) {
        try {
            fromText.setFocusable(false);
            ArrayList<String> currencyList1 = new ArrayList<>();
            currencyList1.add("Please Select");
            // The From list starts at 0. The To list in selectTo starts at 10,000.
            currencyList1.add(currencySymbol + "0");
            currencyList1.add(currencySymbol + "10,000");
            currencyList1.add(currencySymbol + "15,000");
            currencyList1.add(currencySymbol + "20,000");
            currencyList1.add(currencySymbol + "25,000");
            currencyList1.add(currencySymbol + "50,000");
            currencyList1.add(currencySymbol + "100,000");
            String[] currencyList = getResources().getStringArray(R.array.from_amount);
            fromText.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(fromText.getWindowToken(), 0); //hide the keyboard
                        new DatePickerPopWin.Builder(getActivity(), new DatePickerPopWin.OnDatePickedListener() {

                            @Override
                            public void onDatePickCompleted(int position, String selectedValue) {
                                // "Please Select" only clears salaryFrom, and the label keeps what
                                // it showed before. Any other value loses its commas and the
                                // symbol held in the field; for example "€10,000" becomes "10000".
                                // The label then shows the value in the brand color, followed by a
                                // black " Change" hint.
                                if (selectedValue.equalsIgnoreCase("Please Select")) {
                                    salaryFrom = "";
                                } else {
                                    // strip separators and the currency symbol literally
                                    String price = selectedValue.replaceAll(",", "").replace(JobsFragment.this.currencySymbol, "");
                                    salaryFrom = price;
                                    Typeface typeface = ResourcesCompat.getFont(app, R.font.inter_semibold);
                                    fromText.setTypeface(typeface);
                                    fromText.setTextColor(Color.parseColor(app.getUserDataDomain(Dataholder.COLOR)));
                                    fromText.setText("");
                                    fromText.append(selectedValue);
                                    fromText.append(JobsFragment.getColoredString("     Change", getResources().getColor(R.color.text_color_black)));
                                }
                            }
                        }).textConfirm("Done") //text of confirm button
                                //text of cancel button
                                .textCancel("Cancel")
                                .setValues(currencyList1)
                                .build().showPopWin(getActivity());
                    }
                    // The listener consumes every touch event on the label, so the label itself
                    // never takes focus or handles clicks.
                    return true;
                }
            });
        } catch (Exception E) {
            E.printStackTrace();
        }

    }

    /**
     * To-amount counterpart of selectFrom. It uses the same picker and parsing, writes the result
     * to salaryTo, and offers amounts starting at 10,000.
     */
    public void selectTo(String currencySymbol) {
        try {
            toText.setFocusable(false);
            ArrayList<String> currencyList1 = new ArrayList<>();
            currencyList1.add("Please Select");
            currencyList1.add(currencySymbol + "10,000");
            currencyList1.add(currencySymbol + "15,000");
            currencyList1.add(currencySymbol + "20,000");
            currencyList1.add(currencySymbol + "25,000");
            currencyList1.add(currencySymbol + "50,000");

            currencyList1.add(currencySymbol + "100,000");

            toText.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(toText.getWindowToken(), 0); //hide the keyboard
                        new DatePickerPopWin.Builder(getActivity(), new DatePickerPopWin.OnDatePickedListener() {

                            @Override
                            public void onDatePickCompleted(int position, String selectedValue) {
                                // Same handling as for From: "Please Select" clears salaryTo and
                                // leaves the label as it is, and any other value is stored without
                                // commas and without the currency symbol.
                                if (selectedValue.equalsIgnoreCase("Please Select")) {
                                    salaryTo = "";
                                } else {
                                    // strip separators and the currency symbol literally
                                    String price = selectedValue.replaceAll(",", "").replace(JobsFragment.this.currencySymbol, "");
                                    salaryTo = price;
                                    Typeface typeface = ResourcesCompat.getFont(app, R.font.inter_semibold);
                                    toText.setTypeface(typeface);
                                    toText.setTextColor(Color.parseColor(app.getUserDataDomain(Dataholder.COLOR)));
                                    toText.setText("");
                                    toText.append(selectedValue);
                                    toText.append(JobsFragment.getColoredString("     Change", getResources().getColor(R.color.text_color_black)));
                                }
                            }
                        }).textConfirm("Done") //text of confirm button
                                //text of cancel button
                                .textCancel("Cancel")
                                .setValues(currencyList1)
                                .build().showPopWin(getActivity());
                    }
                    return true;
                }
            });
        } catch (Exception E) {
            E.printStackTrace();
        }

    }


}
