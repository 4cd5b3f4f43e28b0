/*
 * Shows a skills hub screen with a horizontal list of all skills and two swipeable course
 * carousels, recommended and learning history, each filled page by page through a SkillsPresenter
 * that reports back through the SkillsView callbacks. In onCreateView, mService is injected first,
 * then the views are looked up, init() clears state and sends the first request for each list, and
 * the adapters are bound to the "displayed" lists. Each success callback appends a page to a
 * "pending" list (everything loaded) and to the matching "displayed" list (what the adapter
 * renders), then advances a page counter and records the server's total count. Scroll-end
 * listeners on the carousels ask for the next page while the hasMore flag is set, and otherwise
 * copy pending into displayed. The skills list is also published to the static
 * Dataholder.mAllSkillLists with an extra leading "all" entry.
 */
package com.norvitor.myconnectapp.home;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norvitor.myconnectapp.R;
import com.norvitor.myconnectapp.adapter.LearningHistoryAdapter;
import com.norvitor.myconnectapp.adapter.RecommendedAdapterNew;
import com.norvitor.myconnectapp.adapter.SkillsAdapter;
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
import com.norvitor.myconnectapp.fetchClient.FetchClientActivity;
import com.norvitor.myconnectapp.model.AllSkills.AllSkillList;
import com.norvitor.myconnectapp.model.AllSkills.AllSkillResponse;
import com.norvitor.myconnectapp.model.Recommended.RecommendedList;
import com.norvitor.myconnectapp.model.Recommended.RecommendedResponse;
import com.norvitor.myconnectapp.networking.Service;
import com.norvitor.myconnectapp.skillsDetail.SkillsDetailActivity;
import com.norvitor.myconnectapp.utils.Dataholder;
import com.norvitor.myconnectapp.utils.RecommendedDecorationContent;

import java.util.ArrayList;

import javax.inject.Inject;

/**
 * Acts as the presenter's view and also as the scroll and item-change listener for the recommended
 * carousel only; the learning history carousel gets its own anonymous listeners in onCreateView.
 */
public class SkillsFragment extends BaseFragment implements SkillsView,
        DiscreteScrollView.ScrollStateChangeListener<RecommendedAdapterNew.ViewHolder>,
        DiscreteScrollView.OnItemChangedListener<RecommendedAdapterNew.ViewHolder>
{


    ProgressBar progressBar;
    RecyclerView allSkillsRecyclerView;
    SkillsAdapter allSkillsAdapter;
    /**
     * The list object handed to SkillsAdapter, so clearing or filling it and then notifying the
     * adapter is what changes the screen.
     */
    ArrayList<AllSkillList> displayedSkills=new ArrayList<>();
    /**
     * Every skill received so far; onScrolled uses it to rebuild displayedSkills when the two
     * sizes differ.
     */
    ArrayList<AllSkillList> pendingSkills=new ArrayList<>();
    /**
     * Set to true when the skills list starts a drag and at each learning history scroll end.
     */
    boolean userScrolled;
    SkillsPresenter presenter;
    DiscreteScrollView learningHistoryScrollView,recommendedScrollView;
    RecommendedAdapterNew  recommendedAdapter;
    LearningHistoryAdapter learningHistoryAdapter;
    /**
     * Bound to LearningHistoryAdapter; the pending list beside it holds every loaded item, and the
     * two are brought back in step by copying pending into displayed.
     */
    ArrayList<RecommendedList> displayedLearningHistory=new ArrayList<>();
    ArrayList<RecommendedList> pendingLearningHistory=new ArrayList<>();
    /**
     * Bound to RecommendedAdapterNew, with the same pending/displayed pairing as the learning
     * history lists.
     */
    ArrayList<RecommendedList> displayedRecommended=new ArrayList<>();
    ArrayList<RecommendedList> pendingRecommended=new ArrayList<>();
    /**
     * Page counters start at 1 and go up by one for each page a success callback accepts; the
     * totals hold the total count from the latest data response.
     */
    int recommendedPage=1,learningHistoryPage=1,learningHistoryTotal=0,recommendedTotal=0;
    /**
     * Set to true while the pending list was still short of the total when the last page arrived,
     * and to false once a response comes in with the pending list already at or above the total.
     */
    boolean learningHistoryHasMore=false,recommendedHasMore=false;
    MyConnectApplication application;
    Toolbar toolbar;
    TextView learningHistoryTitle,recommendedLearningTitle;
    TextView toolbarTitleView;

    /**
     * Filled by the app component in onCreateView; it must be set before init(), because each
     * SkillsPresenter is built with it.
     */
    @Inject
    public Service mService;
    public SkillsFragment()
    {

        // Required empty public constructor
    }


    /**
     * Scales dp by densityDpi over the 160 dpi baseline using the system-wide metrics, not this
     * fragment's resources, and rounds to the nearest pixel; for example, 8 dp at 480 dpi gives 8
     * × 3 = 24 px.
     */
    public static int convertDpToPixel(float dp) {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        float px = dp * ((float)metrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT);
        return Math.round(px);
    }

    /**
     * Resets every list, including the static Dataholder skills list that other screens share, and
     * sets both page counters back to 1 before sending the first request for all three sections.
     * The totals and hasMore flags are not reset here; the next data response overwrites them.
     */
    private void init()
    {

        pendingSkills.clear();
        displayedSkills.clear();
        Dataholder.mAllSkillLists.clear();

        displayedLearningHistory.clear();
        pendingLearningHistory.clear();
        learningHistoryPage=1;

        displayedRecommended.clear();
        pendingRecommended.clear();
        recommendedPage=1;

        // A new presenter replaces any previous one, so every callback after this comes from this
        // instance.
        presenter = new SkillsPresenter(mService, this);
        // The skills request always asks for page 1 with an empty search string; the skills list
        // gets no further pages in this fragment.
        presenter.getAllSkills(application.getUserData(Dataholder.TOKEN), application.getUserDataDomain(Dataholder.DOMAIN_NAME), application.getUserData(Dataholder.ORGANISATION_ID)
                , "",
                1, false);

        // The recommended request sends the organisation id and the stored search key; the
        // learning history request below sends only the token, domain and search key.
        presenter.getListRecommended(application.getUserData(Dataholder.TOKEN), application.getUserDataDomain(Dataholder.DOMAIN_NAME),
                application.getUserData(Dataholder.ORGANISATION_ID), application.getUserData(Dataholder.SEARCH_KEY),
                recommendedPage, false);

        presenter.getListLearningHistory(application.getUserData(Dataholder.TOKEN), application.getUserDataDomain(Dataholder.DOMAIN_NAME),
                application.getUserData(Dataholder.SEARCH_KEY),
                learningHistoryPage, false);

    }

    /**
     * Binds views and applies per-user labels; each title is replaced only when the stored text is
     * non-empty, so an empty value keeps the layout's default text.
     */
    private void initializationViews(View view)
    {
        progressBar =  view.findViewById(R.id.progress);

        allSkillsRecyclerView=view.findViewById(R.id.all_skills);
        // A horizontal, non-reversed layout makes the skills list scroll sideways.
        allSkillsRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        // The spacing between skill items comes from the margin_five dimension, with the fraction
        // cut off by the int cast.
        allSkillsRecyclerView.addItemDecoration(new RecommendedDecorationContent((int) getResources().getDimension(R.dimen.margin_five)));


        recommendedLearningTitle=view.findViewById(R.id.tv_rec_learning);
        if (application.getUserData(Dataholder.recommendedCourses).length()>0){
            recommendedLearningTitle.setText(application.getUserData(Dataholder.recommendedCourses));
        }

        learningHistoryTitle=view.findViewById(R.id.tv_learning_history);
        if (application.getUserData(Dataholder.learningHistory).length()>0){
            learningHistoryTitle.setText(application.getUserData(Dataholder.learningHistory));
        }
        learningHistoryScrollView = view.findViewById(R.id.learning_history);
        learningHistoryScrollView.setSlideOnFling(true);



        toolbar =  view.findViewById(R.id.toolbar);
        // Color.parseColor throws IllegalArgumentException when the stored domain colour is not a
        // colour string it can parse, so this value must be valid before the view is built.
        toolbar.setBackgroundColor(Color.parseColor(application.getUserDataDomain(Dataholder.COLOR)));
        toolbarTitleView = view.findViewById(R.id.toolbarTitle);
        if (application.getUserData(Dataholder.skillsHub).length()>0){
            toolbarTitleView.setText(application.getUserData(Dataholder.skillsHub));
        }

    }


    /**
     * Turns window flag bits on with OR or off with AND NOT, then writes the attributes back;
     * without setAttributes the change would not reach the window.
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


    /**
     * Clears the shared skills list first, so a response with no message and no data leaves it
     * empty and changes nothing else. A message takes priority over data: TOKEN_EXPIRED logs the
     * user out, "timeout" retries page 1, and any other message is only logged.
     */
    @Override
    public void getAllSkillListSuccess(AllSkillResponse response)
    {
        Dataholder.mAllSkillLists.clear();
        // The size check runs only when the message is null, so a response without a message must
        // carry a non-null data list.
        if(response.getMessage()!=null || response.getData().size()>0)
        {
            if(response.getMessage()!=null)
            {
                if (response.getMessage().equalsIgnoreCase("TOKEN_EXPIRED")){
                    // The presenter is stopped before logging out, so no further results reach
                    // this fragment. finishAffinity then closes this task's activities and leaves
                    // only the freshly started FetchClientActivity.
                    presenter.onStop();
                    application.logOutUser();
                    startActivity(new Intent(getActivity(), FetchClientActivity.class));
                    getActivity().finishAffinity();
                }else{
                    Log.d("skills_timeout", "" + response.getMessage());
                    if(response.getMessage().equalsIgnoreCase("timeout"))
                    {
                        // On a timeout, the old presenter is stopped, pending skills are cleared
                        // and a new presenter asks for page 1 again with the final flag set to
                        // true.
                        presenter.onStop();
                        pendingSkills.clear();
                        presenter = new SkillsPresenter(mService, this);
                        presenter.getAllSkills(application.getUserData(Dataholder.TOKEN), application.getUserDataDomain(Dataholder.DOMAIN_NAME), application.getUserData(Dataholder.ORGANISATION_ID)
                                , "",
                                1, true);
                    }
                }
            }
            else{
                Log.d("skills_all_skills", "" + response.getData().size());
                pendingSkills.addAll(response.getData());


                // Builds a synthetic first entry labelled with the stored "all courses" text or
                // "All Skills", marked selected, that goes only into Dataholder.mAllSkillLists and
                // never into the adapter's list.
                AllSkillList allSkillList=new AllSkillList();
                if (application.getUserData(Dataholder.allCourses).length()>0){
                    allSkillList.setName(application.getUserData(Dataholder.allCourses));
                }else{
                    allSkillList.setName("All Skills");
                }

                // The id is a random double turned into text, such as "0.7342...", so each
                // response creates a new id for the synthetic entry.
                allSkillList.setId(String.valueOf(Math.random()));
                allSkillList.setSelected(true);
                Dataholder.mAllSkillLists.add(allSkillList);
                // Server skills follow the synthetic entry, so index 0 of the shared list is
                // always the "all" item after a data response.
                Dataholder.mAllSkillLists.addAll(response.getData());
                displayedSkills.addAll(response.getData());
                allSkillsAdapter.notifyDataSetChanged();
            }
        }


    }

    /**
     * Any message or data makes the section title visible. A data page is accepted only while the
     * pending list is still short of the total. A response with neither message nor data instead
     * copies pending into displayed and refreshes the whole list.
     */
    @Override
    public void getLearningHistoryListSuccess(RecommendedResponse response)
    {
        if(response.getMessage()!=null || response.getData().size()>0)
        {
            learningHistoryTitle.setVisibility(View.VISIBLE);
            if(response.getMessage()!=null)
            {
                if (response.getMessage().equalsIgnoreCase("TOKEN_EXPIRED")){
                    presenter.onStop();
                    application.logOutUser();
                    startActivity(new Intent(getActivity(), FetchClientActivity.class));
                    getActivity().finishAffinity();
                }else{
                    Log.d("skills_timeout", "" + response.getMessage());
                    if(response.getMessage().equalsIgnoreCase("timeout"))
                    {
                        presenter.onStop();
                        pendingLearningHistory.clear();
                        presenter = new SkillsPresenter(mService, this);
                        presenter.getListLearningHistory(application.getUserData(Dataholder.TOKEN), application.getUserDataDomain(Dataholder.DOMAIN_NAME),
                                application.getUserData(Dataholder.SEARCH_KEY),
                                1, true);
                    }
                }
            }
            else
            {
                // Example with a total of 25 and pages of 10: the pending size before each page is
                // 0, 10 and then 20, and each is below 25, so three pages are kept (25 items). The
                // next request finds 25 < 25 false, sets hasMore to false and drops that page.
                learningHistoryTotal=response.getTotalCount();

                if(pendingLearningHistory.size()<learningHistoryTotal) {
                    learningHistoryHasMore = true;
                    learningHistoryPage++;
                    pendingLearningHistory.addAll(response.getData());

                    displayedLearningHistory.addAll(response.getData());
                    // The inserted range starts at the new size minus the page size; for example,
                    // 10 shown plus 10 new inserts from position 10, with a count of 10.
                    learningHistoryAdapter.notifyItemRangeInserted(displayedLearningHistory.size() - response.getData().size(), response.getData().size());
                }
                else
                {
                    learningHistoryHasMore = false;
                }


            }
        }else{
            // Reached only when the message is null and the data is empty; displayed is rebuilt
            // from every page loaded so far.
            displayedLearningHistory.clear();
            displayedLearningHistory.addAll(pendingLearningHistory);
            learningHistoryAdapter.notifyDataSetChanged();
        }


    }

    /**
     * Mirrors the learning history callback for the recommended carousel, using recommendedTotal,
     * recommendedPage and the recommended lists, and on a timeout it retries page 1 with the
     * organisation id included.
     */
    @Override
    public void getRecommendedListSuccess(RecommendedResponse response)
    {

        if(response.getMessage()!=null || response.getData().size()>0)
        {
            recommendedLearningTitle.setVisibility(View.VISIBLE);
            if(response.getMessage()!=null)
            {
                if (response.getMessage().equalsIgnoreCase("TOKEN_EXPIRED")){
                    presenter.onStop();
                    application.logOutUser();
                    startActivity(new Intent(getActivity(), FetchClientActivity.class));
                    getActivity().finishAffinity();
                }else{
                    Log.d("skills_timeout", "" + response.getMessage());
                    if(response.getMessage().equalsIgnoreCase("timeout"))
                    {
                        presenter.onStop();
                        pendingRecommended.clear();
                        presenter = new SkillsPresenter(mService, this);
                        presenter.getListRecommended(application.getUserData(Dataholder.TOKEN), application.getUserDataDomain(Dataholder.DOMAIN_NAME),
                                application.getUserData(Dataholder.ORGANISATION_ID), application.getUserData(Dataholder.SEARCH_KEY),
                                1, true);
                    }
                }
            }
            else
            {
                recommendedTotal=response.getTotalCount();
                // The check uses the pending size before this page is added, so the page that
                // reaches the total is still kept and hasMore stays true until one more response
                // comes in.
                if(pendingRecommended.size()<recommendedTotal) {
                    Log.d("rec__",""+recommendedPage+"...."+pendingRecommended.size());
                    recommendedHasMore = true;
                    recommendedPage++;
                    pendingRecommended.addAll(response.getData());

                    displayedRecommended.addAll(response.getData());
                    // Announces only the newly appended range, so items already shown keep their
                    // positions in the carousel.
                    recommendedAdapter.notifyItemRangeInserted(displayedRecommended.size() - response.getData().size(), response.getData().size());
                }
                else
                {
                    recommendedHasMore = false;
                }


            }


        }else{
            // An empty response without a message puts displayed back in step with pending and
            // redraws the whole carousel.
            displayedRecommended.clear();
            displayedRecommended.addAll(pendingRecommended);
            recommendedAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Applies the theme and window flags for the API level, injects dependencies, binds views,
     * starts loading, and then builds the three adapters and their listeners before returning the
     * root view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            getActivity().setTheme(R.style.main_activity_style);
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        } else {
            getActivity().setTheme(R.style.toolBarStatusColor);
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        }
        View rootView = inflater.inflate(R.layout.skills_page, container, false);

        application = MyConnectApplication.getMyApplication(getActivity());

        // On API 19 and 20 this block and the next one both set FLAG_TRANSLUCENT_STATUS. On API 21
        // and above the next block sets it and the third block clears it again, then paints the
        // status bar with the domain colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            SkillsFragment.setWindowFlag(getActivity(),
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, true);
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            SkillsFragment.setWindowFlag(getActivity(),
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, true);
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            SkillsFragment.setWindowFlag(getActivity(),
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, false);
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            getActivity().getWindow().setStatusBarColor(
                    Color.parseColor(application.getUserDataDomain(Dataholder.COLOR)));
        }

        // Injection has to come before init(), which builds the presenter from mService.
        MyConnectApplication.getMyApplication(getActivity()).getAppComponent().inject(this);

        initializationViews(rootView);

        init();

        final float density = getResources().getDisplayMetrics().density;

        // Tracks drags on the skills list and, on any scroll, resyncs the displayed skills once
        // more than three are pending and the two lists differ in size.
        allSkillsRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    userScrolled = true;
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // After a timeout retry clears pendingSkills, the sizes differ until the new data
                // arrives, which is when this copy replaces displayed with pending.
                if (pendingSkills.size() > 3 && displayedSkills.size() != pendingSkills.size()) {
                    displayedSkills.clear();
                    displayedSkills.addAll(pendingSkills);
                    allSkillsAdapter.notifyDataSetChanged();
                }

            }
        });

        recommendedScrollView = rootView.findViewById(R.id.recommended);
        recommendedScrollView.setSlideOnFling(true);
        // Opens a detail screen chosen by the course template name, compared without regard to
        // case, and passes the course id. A template that matches none of the branches does
        // nothing on tap.
        recommendedAdapter=new RecommendedAdapterNew(displayedRecommended,application, new RecommendedAdapterNew.onClickListener(){
            @Override
            public void onItemClickListener(RecommendedList learningListsItem)
            {


                if (learningListsItem.getCourse().getTemplate().equalsIgnoreCase("olive_course")) {
                    Intent i = new Intent(getActivity(), CourseDetailOnlineActivity.class);
                    i.putExtra("courseId",learningListsItem.getCourse().getId());
                    startActivity(i);
                    getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                }
                else if (learningListsItem.getCourse().getTemplate().equalsIgnoreCase("rich_text"))
                {
                    Intent i = new Intent(getActivity(), RichTextCourseDetailActivity.class);
                    i.putExtra("courseId",learningListsItem.getCourse().getId());
                    startActivity(i);
                    getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                }
                else if (learningListsItem.getCourse().getTemplate().equalsIgnoreCase("image_upload"))
                {
                    Intent i = new Intent(getActivity(), CourseDetailImageUploadActivity.class);
                    i.putExtra("courseId",learningListsItem.getCourse().getId());
                    startActivity(i);
                    getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                }
                else if (learningListsItem.getCourse().getTemplate().equalsIgnoreCase("doc_upload"))
                {
                    Intent i = new Intent(getActivity(), CourseDetailDocumentActivity.class);
                    i.putExtra("courseId",learningListsItem.getCourse().getId());
                    startActivity(i);
                    getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                }
                else if (learningListsItem.getCourse().getTemplate().equalsIgnoreCase("gartner"))
                {
                    Intent i = new Intent(getActivity(), CourseDetailThirdPartyVendorActivity.class);
                    i.putExtra("courseId", learningListsItem.getCourse().getId());
                    // The third-party detail screen also gets bookingId and notificationId extras,
                    // both set to empty strings here.
                    i.putExtra("bookingId", "");
                    i.putExtra("notificationId", "");
                    startActivity(i);
                    getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                }
                else if (learningListsItem.getCourse().getTemplate().equalsIgnoreCase("embed_video"))
                {
                    Intent i = new Intent(getActivity(), CourseDetailEmbeddedActivity.class);
                    i.putExtra("courseId",learningListsItem.getCourse().getId());
                    startActivity(i);
                    getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                }



            }

        });

        recommendedScrollView.setAdapter(recommendedAdapter);
        // The fragment itself gets scroll state and item change events for this carousel; see
        // onScroll, onScrollEnd and onCurrentItemChanged below.
        recommendedScrollView.addScrollStateChangeListener(this);
        recommendedScrollView.addOnItemChangedListener(this);
        // The focused item is scaled up to 1.08 while the others stay at about 0.9998, with both
        // scales pivoting on the top-right corner.
        recommendedScrollView.setItemTransformer(new ScaleTransformer.Builder()
                .setMaxScale(1.08f)
                .setMinScale(0.9998f)
                .setPivotX(Pivot.X.RIGHT)
                .setPivotY(Pivot.Y.TOP)
                .build());


        // Uses the same template-to-screen routing as the recommended carousel, for items tapped
        // in learning history.
        learningHistoryAdapter=new LearningHistoryAdapter(displayedLearningHistory,application, new LearningHistoryAdapter.onClickListener(){
            @Override
            public void onItemClickListener(RecommendedList learningListsCourse)
            {
                if (learningListsCourse.getCourse().getTemplate().equalsIgnoreCase("olive_course"))
                {
                    Intent i = new Intent(getActivity(), CourseDetailOnlineActivity.class);
                    i.putExtra("courseId",learningListsCourse.getCourse().getId());
                    startActivity(i);
                    getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                }
                else if (learningListsCourse.getCourse().getTemplate().equalsIgnoreCase("rich_text"))
                {
                    Intent i = new Intent(getActivity(), RichTextCourseDetailActivity.class);
                    i.putExtra("courseId",learningListsCourse.getCourse().getId());
                    startActivity(i);
                    getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                }
                else if (learningListsCourse.getCourse().getTemplate().equalsIgnoreCase("image_upload"))
                {
                    Intent i = new Intent(getActivity(), CourseDetailImageUploadActivity.class);
                    i.putExtra("courseId",learningListsCourse.getCourse().getId());
                    startActivity(i);
                    getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                }
                else if (learningListsCourse.getCourse().getTemplate().equalsIgnoreCase("doc_upload"))
                {
                    Intent i = new Intent(getActivity(), CourseDetailDocumentActivity.class);
                    i.putExtra("courseId",learningListsCourse.getCourse().getId());
                    startActivity(i);
                    getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                }
                else if (learningListsCourse.getCourse().getTemplate().equalsIgnoreCase("gartner"))
                {
                    Intent i = new Intent(getActivity(), CourseDetailThirdPartyVendorActivity.class);
                    i.putExtra("courseId", learningListsCourse.getCourse().getId());
                    i.putExtra("bookingId", "");
                    i.putExtra("notificationId", "");
                    startActivity(i);
                    getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                }
                else if (learningListsCourse.getCourse().getTemplate().equalsIgnoreCase("embed_video"))
                {
                    Intent i = new Intent(getActivity(), CourseDetailEmbeddedActivity.class);
                    i.putExtra("courseId",learningListsCourse.getCourse().getId());
                    startActivity(i);
                    getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                }
            }

        });
        learningHistoryScrollView.setItemTransformer(new ScaleTransformer.Builder()
                .setMaxScale(1.08f)
                .setMinScale(0.9998f)
                .setPivotX(Pivot.X.RIGHT)
                .setPivotY(Pivot.Y.TOP)
                .build());
        learningHistoryScrollView.setAdapter(learningHistoryAdapter);

        // Shows the text of the item that has just become current; the holder is used without a
        // null check even though it is marked @Nullable.
        learningHistoryScrollView.addOnItemChangedListener(new DiscreteScrollView.OnItemChangedListener<LearningHistoryAdapter.ViewHolder>() {
            @Override
            public void onCurrentItemChanged(@Nullable LearningHistoryAdapter.ViewHolder adapter, int position)
            {
                adapter.showTextSlowly();
            }
        });

        // Hides text while the carousel moves and, when it settles, asks for the next page or
        // resyncs displayed with pending.
        learningHistoryScrollView.addScrollStateChangeListener(new DiscreteScrollView.ScrollStateChangeListener<LearningHistoryAdapter.ViewHolder>() {
            @Override
            public void onScroll(float scrollPosition, int currentPosition, int newPosition,
                                 @Nullable LearningHistoryAdapter.ViewHolder currentHolder, @Nullable LearningHistoryAdapter.ViewHolder newCurrent) {
                // Learning history hides the text of the holder it is leaving, unlike the
                // recommended carousel, which hides the text of the incoming holder.
                currentHolder.hideTextSlowly();
                Log.d("skills_onscroll", "onSroll");
            }

            @Override
            public void onScrollEnd(@NonNull LearningHistoryAdapter.ViewHolder currentItemHolder, int adapterPosition)
            {
                userScrolled = true;
                // Paging and resyncing start only after more than three items have loaded.
                if(pendingLearningHistory.size()>3)
                {
                    currentItemHolder.hideTextSlowly();

                    // request the next page while more items remain on the server
                    if(learningHistoryHasMore)
                    {
                        // Example: 20 pending, position 3, total 25 gives 17 ≤ 25, so the next
                        // page is requested. A request can go out again before the previous one
                        // returns, because learningHistoryPage only changes in the success
                        // callback.
                        if((pendingLearningHistory.size()-adapterPosition)<= learningHistoryTotal) {
                            presenter.getListLearningHistory(application.getUserData(Dataholder.TOKEN), application.getUserDataDomain(Dataholder.DOMAIN_NAME),
                                    application.getUserData(Dataholder.SEARCH_KEY),
                                    learningHistoryPage, true);
                        }
                    }
                    else if(displayedLearningHistory.size()!=pendingLearningHistory.size()){
                        // Once no more pages remain, a size mismatch means displayed fell behind
                        // pending, so it is replaced with every loaded item.
                        displayedLearningHistory.clear();
                        displayedLearningHistory.addAll(pendingLearningHistory);
                        learningHistoryAdapter.notifyDataSetChanged();
                    }
                }

            }
            @Override
            public void onScrollStart(@NonNull LearningHistoryAdapter.ViewHolder currentItemHolder, int adapterPosition) {
                currentItemHolder.hideTextSlowly();
            }
        });

        // A tapped skill opens SkillsDetailActivity with its name and id as the topic extras.
        allSkillsAdapter=new SkillsAdapter(displayedSkills, application,new SkillsAdapter.onClickListener()
        {
            @Override
            public void onItemClickListener(AllSkillList allSkillList)
            {
                Intent i = new Intent(getActivity(), SkillsDetailActivity.class);
                i.putExtra("learningTopicName", allSkillList.getName());
                i.putExtra("learningTopicId", allSkillList.getId());
                startActivity(i);
                getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }

        });
        allSkillsRecyclerView.setAdapter(allSkillsAdapter);



        return rootView;
    }



    /**
     * Stops the presenter so no results arrive after the view is gone; the null check covers a
     * view destroyed before init() ran.
     */
    @Override
    public void onDestroyView() {
        if (presenter != null) {
            presenter.onStop();
        }
        super.onDestroyView();
    }

    /**
     * Errors are shown to the user through the base fragment's showMessage.
     */
    @Override
    public void onFailure(String appErrorMessage)
    {
        showMessage(appErrorMessage);
    }

    /**
     * Clears FLAG_NOT_TOUCHABLE so the window takes touches again; any exception, such as a null
     * activity after detach, is swallowed, and the progress bar is hidden regardless.
     */
    @Override
    public void removeWait() {
        try {
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        } catch (Exception ignored) {}
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Blocks all touches on the window while a request is in progress and shows the progress bar;
     * it is paired with removeWait.
     */
    @Override
    public void showWait() {
        try {
            getActivity().getWindow()
                    .setFlags(
                            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        } catch (Exception ignored) {}
        progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the text of the newly current recommended item; a null holder here would throw.
     */
    @Override
    public void onCurrentItemChanged(@Nullable RecommendedAdapterNew.ViewHolder adapter, int position)
    {
        adapter.showTextSlowly();
    }



    /**
     * Hides the text of the holder that is becoming current while the user swipes, so it can be
     * shown again when onCurrentItemChanged runs.
     */
    @Override
    public void onScroll(float scrollPosition, int currentPosition, int newPosition,
                         @Nullable RecommendedAdapterNew.ViewHolder currentHolder, @Nullable RecommendedAdapterNew.ViewHolder newCurrent) {
        Log.d("skills","scrollPosition___"+scrollPosition);
        newCurrent.hideTextSlowly();
    }

    /**
     * Same rule as the learning history scroll end: more than three items must be pending, the
     * next recommended page is requested while recommendedHasMore is true, and otherwise displayed
     * is replaced by pending when their sizes differ.
     */
    @Override
    public void onScrollEnd(@NonNull RecommendedAdapterNew.ViewHolder currentItemHolder, int adapterPosition)
    {
        Log.d("adapter_pos",""+currentItemHolder.getCurrentPosition());
        if(pendingRecommended.size()>3)
        {
            currentItemHolder.hideTextSlowly();
            // request the next page while more items remain on the server
            if(recommendedHasMore)
            {
                // Example: 30 pending, position 12, total 40 gives 18 ≤ 40, so the page in
                // recommendedPage is requested.
                if((pendingRecommended.size()-adapterPosition)<= recommendedTotal) {
                    Log.d("skills_inside", "inside"+pendingRecommended.size()+"..."+adapterPosition+"..."+recommendedTotal+"..."+recommendedPage);
                    presenter.getListRecommended(application.getUserData(Dataholder.TOKEN), application.getUserDataDomain(Dataholder.DOMAIN_NAME),
                            application.getUserData(Dataholder.ORGANISATION_ID), application.getUserData(Dataholder.SEARCH_KEY),
                            recommendedPage, true);
                }
            }
            else if(displayedRecommended.size()!=pendingRecommended.size()){
                Log.d("rec_paginationStart",""+pendingRecommended.size());
                displayedRecommended.clear();
                displayedRecommended.addAll(pendingRecommended);
                recommendedAdapter.notifyDataSetChanged();
            }
        }


    }

    /**
     * Hides the current item's text as soon as a swipe begins.
     */
    @Override
    public void onScrollStart(@NonNull RecommendedAdapterNew.ViewHolder currentItemHolder, int adapterPosition) {
        currentItemHolder.hideTextSlowly();
    }





}
