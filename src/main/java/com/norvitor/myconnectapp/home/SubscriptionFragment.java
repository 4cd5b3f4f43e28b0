/*
 * Builds a skills home screen with three lists: a horizontal list of skills and two
 * DiscreteScrollView carousels, one for recommended courses and one for learning history, all
 * filled through a SkillsPresenter that reports back through the SkillsView methods here.
 * onCreateView styles the window, injects the Service, binds views, starts the first three
 * requests in init, then builds the adapters and scroll listeners. Each carousel keeps a "fetched"
 * list of everything received and an "items" list that backs its adapter. Further pages are
 * requested from onScrollEnd while more remain, and once none remain the fetched list is appended
 * again so the carousel keeps going. A TOKEN_EXPIRED message logs the user out, and a "timeout"
 * message rebuilds the presenter and retries page 1.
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
import com.norvitor.myconnectapp.courseDetail.CourseDetailThirdPartyActivity;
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
import com.norvitor.myconnectapp.utils.RecommendedDecorationContent;

import java.util.ArrayList;

import javax.inject.Inject;

import static com.norvitor.myconnectapp.utils.Dataholder.COLOR;
import static com.norvitor.myconnectapp.utils.Dataholder.DOMAIN_NAME;
import static com.norvitor.myconnectapp.utils.Dataholder.ORGANISATION_ID;
import static com.norvitor.myconnectapp.utils.Dataholder.SEARCH_KEY;
import static com.norvitor.myconnectapp.utils.Dataholder.TOKEN;
import static com.norvitor.myconnectapp.utils.Dataholder.allCourses;
import static com.norvitor.myconnectapp.utils.Dataholder.learningHistory;
import static com.norvitor.myconnectapp.utils.Dataholder.mAllSkillLists;
import static com.norvitor.myconnectapp.utils.Dataholder.recommendedCourses;
import static com.norvitor.myconnectapp.utils.Dataholder.skillsHub;

/**
 * Acts as the presenter's view and as the recommended carousel's scroll and item-change listener.
 * The learning history carousel uses anonymous listeners instead, because its holder type differs.
 */
public class SubscriptionFragment extends BaseFragment implements SkillsView,DiscreteScrollView.ScrollStateChangeListener<RecommendedAdapterNew.ViewHolder>,DiscreteScrollView.OnItemChangedListener<RecommendedAdapterNew.ViewHolder>{

    /**
     * Replaced by a new instance in init and on each timeout retry. Paging calls in onScrollEnd
     * always go to the current instance.
     */
    SkillsPresenter presenter;

    /**
     * Both carousels use the same ScaleTransformer settings. recommendedView is bound in
     * onCreateView, while learningHistoryView is bound in initializationViews.
     */
    DiscreteScrollView recommendedView, learningHistoryView;
    ProgressBar progressBar;

    RecyclerView allSkillsView;


    @Inject
    public Service mService;

    MyConnectApplication app;

    Toolbar toolbar;

    TextView toolbarTitle;

    /**
     * Backing list of the skills adapter. It may hold fetchedSkills several times over, because
     * the scroll listener appends the whole set again at the right edge.
     */
    ArrayList<AllSkillList> allSkills = new ArrayList<>();
    SkillsAdapter allSkillsAdapter;

    /**
     * Every skill from the last successful response, kept apart from allSkills so it can be
     * appended again without another request.
     */
    ArrayList<AllSkillList> fetchedSkills = new ArrayList<>();

    /**
     * learningHistoryItems backs the adapter and can repeat entries. fetchedLearningHistory holds
     * each received page once and is what gets re-appended once paging ends.
     */
    ArrayList<RecommendedList> learningHistoryItems = new ArrayList<>();
    ArrayList<RecommendedList> fetchedLearningHistory = new ArrayList<>();

    /**
     * Same pairing as learning history: recommendedItems is shown, and fetchedRecommended grows
     * page by page.
     */
    ArrayList<RecommendedList> recommendedItems = new ArrayList<>();
    ArrayList<RecommendedList> fetchedRecommended = new ArrayList<>();

    LearningHistoryAdapter learningHistoryAdapter;

    RecommendedAdapterNew recommendedAdapter;

    TextView recommendedLabel,learningHistoryLabel;

    /**
     * Next page to request. It starts at 1, is reset to 1 in init, and goes up by one after each
     * page that gets appended.
     */
    int recommendedPage = 1;
    int learningHistoryPage = 1;

    /**
     * Totals come from getTotalCount of the latest non-empty response. They are compared against
     * the fetched list sizes to decide whether more pages remain.
     */
    int learningHistoryTotal = 0;
    int recommendedTotal = 0;

    /**
     * Set true after a page is appended and false once the fetched count has reached the total.
     * onScrollEnd reads these to choose between requesting a page and looping the list.
     */
    boolean hasMoreLearningHistory = false;
    boolean hasMoreRecommended = false;
    /**
     * Set on a drag start in the skills list and at each learning history scroll end. No branch
     * shown here reads it.
     */
    boolean userScrolled;


    /**
     * Scales dp by densityDpi over the 160 dpi baseline, using system display metrics rather than
     * the fragment's. For example, 8 dp at 480 dpi gives 8 * 3 = 24 px after rounding.
     */
    public static int convertDpToPixel(float dp){
        return Math.round(dp * ((float) Resources.getSystem().getDisplayMetrics().densityDpi / DisplayMetrics.DENSITY_DEFAULT));
    }

    /**
     * Resets every list and page counter before the first requests, so a recreated view does not
     * add new data onto old entries. It also clears the shared mAllSkillLists held in Dataholder.
     */
    private void init() {
        fetchedSkills.clear();
        allSkills.clear();
        mAllSkillLists.clear();
        learningHistoryItems.clear();
        fetchedLearningHistory.clear();
        learningHistoryPage=1;
        recommendedItems.clear();
        fetchedRecommended.clear();
        recommendedPage=1;
        // mService must already be injected before this line runs, which is why onCreateView calls
        // inject before init.
        presenter = new SkillsPresenter(mService, this);
        // All three first loads pass false as the last argument, while retries and paging calls
        // pass true. Skills always start from page 1 with an empty search string.
        presenter.getAllSkills(app.getUserData(TOKEN),app.getUserDataDomain(DOMAIN_NAME),app.getUserData(ORGANISATION_ID),"",1,false);
        presenter.getListRecommended(app.getUserData(TOKEN),app.getUserDataDomain(DOMAIN_NAME),app.getUserData(ORGANISATION_ID),
                app.getUserData(SEARCH_KEY),recommendedPage,false);
        presenter.getListLearningHistory(app.getUserData(TOKEN),app.getUserDataDomain(DOMAIN_NAME),app.getUserData(SEARCH_KEY),learningHistoryPage,false);
    }

    /**
     * Binds views and applies labels and colours read from the application's stored user data. It
     * needs app to be set first.
     */
    private void initializationViews(View rootView) {
        progressBar = rootView.findViewById(R.id.progress);
        allSkillsView = rootView.findViewById(R.id.all_skills);
        // The skills row scrolls horizontally, with spacing from the margin_five dimension added
        // by RecommendedDecorationContent.
        allSkillsView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        allSkillsView.addItemDecoration(new RecommendedDecorationContent((int) getResources().getDimension(R.dimen.margin_five)));
        recommendedLabel = rootView.findViewById(R.id.tv_rec_learning);
        // A label from user data replaces the layout text only when the stored string is
        // non-empty. Otherwise the layout's text stays in place.
        if (app.getUserData(recommendedCourses).length() > 0){
            recommendedLabel.setText(app.getUserData(recommendedCourses));
        }
        learningHistoryLabel = rootView.findViewById(R.id.tv_learning_history);
        if (app.getUserData(learningHistory).length() > 0){
            learningHistoryLabel.setText(app.getUserData(learningHistory));
        }
        learningHistoryView = rootView.findViewById(R.id.learning_history);
        // setSlideOnFling lets one fling move past more than one card.
        learningHistoryView.setSlideOnFling(true);

        toolbar = rootView.findViewById(R.id.toolbar);
        // Color.parseColor throws IllegalArgumentException if the stored COLOR value is not a
        // colour string it accepts.
        toolbar.setBackgroundColor(Color.parseColor(app.getUserDataDomain(COLOR)));
        toolbarTitle = rootView.findViewById(R.id.toolbarTitle);
        if (app.getUserData(skillsHub).length() > 0){
            toolbarTitle.setText(app.getUserData(skillsHub));

        }


    }

    /**
     * Sets or clears the given bits in the window's layout flags, then writes the attributes back.
     * For example, with flags 0b0110 and bits 0b0010, on=false leaves 0b0100.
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
     * Handles the skills response. An error message is checked first, and only a message-free
     * response fills the lists.
     */
    @Override
    public void getAllSkillListSuccess(AllSkillResponse allSkillResponse) {
        // Cleared on every response, so a message-only response leaves the shared list empty until
        // a successful one arrives.
        mAllSkillLists.clear();
        // A response with no data but a message still reaches the message checks. A response with
        // neither is ignored.
        if (allSkillResponse.getData().size() > 0 || allSkillResponse.getMessage() != null){
            if (allSkillResponse.getMessage() != null) {
                // On an expired token it stops the presenter, logs out, opens FetchClientActivity
                // and finishes every activity in the task. Any other message is logged.
                if (allSkillResponse.getMessage().equalsIgnoreCase("TOKEN_EXPIRED")) {
                    presenter.onStop();
                    app.logOutUser();
                    startActivity(new Intent(getActivity(), FetchClientActivity.class));
                    getActivity().finishAffinity();
                } else {
                    Log.d("dev_timeout", "" + allSkillResponse.getMessage());
                    // A timeout clears fetchedSkills and retries page 1 with a fresh presenter.
                    // allSkills is not cleared here.
                    if (allSkillResponse.getMessage().equalsIgnoreCase("timeout")) {
                        presenter.onStop();
                        fetchedSkills.clear();
                        presenter = new SkillsPresenter(mService, this);
                        presenter.getAllSkills(app.getUserData(TOKEN),app.getUserDataDomain(DOMAIN_NAME),app.getUserData(ORGANISATION_ID),"",1,true);

                    }
                }
            }else{
                Log.d("dev_all_skills",""+allSkillResponse.getData().size());

                // This copy is what the right-edge scroll listener appends again.
                fetchedSkills.addAll(allSkillResponse.getData());
                // A synthetic first entry, marked selected, is placed ahead of the server skills
                // in the shared list. It is named from the allCourses setting, or "All Skills"
                // when that setting is empty.
                AllSkillList allSkillList = new AllSkillList();
                if (app.getUserData(allCourses).length() > 0){
                    allSkillList.setName(app.getUserData(allCourses));
                }else{
                    allSkillList.setName("All Skills");

                }
                // Math.random gives a decimal string, so this entry's id differs from run to run.
                allSkillList.setId(String.valueOf(Math.random()));
                allSkillList.setSelected(true);
                mAllSkillLists.add(allSkillList);


                // The shared list therefore has one more entry than the response. For example, 5
                // skills give 6 entries.
                mAllSkillLists.addAll(allSkillResponse.getData());

                allSkills.addAll(allSkillResponse.getData());
                // Notifies only the new tail. With 4 items already present and 5 received, the
                // range is positions 4 to 8.
                allSkillsAdapter.notifyItemRangeInserted(allSkills.size() - allSkillResponse.getData().size(), allSkillResponse.getData().size());

            }
        }
    }

    /**
     * Handles one learning history page. The message checks run only when the page has data.
     */
    @Override
    public void getLearningHistoryListSuccess(RecommendedResponse allSkillResponse) {

        // An empty page takes the else branch below, which appends fetchedLearningHistory again
        // instead of new data.
        if (allSkillResponse.getData().size() > 0){
            learningHistoryLabel.setVisibility(View.VISIBLE);
            if (allSkillResponse.getMessage() != null) {
                if (allSkillResponse.getMessage().equalsIgnoreCase("TOKEN_EXPIRED")) {
                    presenter.onStop();
                    app.logOutUser();
                    startActivity(new Intent(getActivity(), FetchClientActivity.class));
                    getActivity().finishAffinity();
                } else {
                    Log.d("dev_timeout", "" + allSkillResponse.getMessage());
                    if (allSkillResponse.getMessage().equalsIgnoreCase("timeout")) {
                        presenter.onStop();
                        fetchedLearningHistory.clear();
                        presenter = new SkillsPresenter(mService, this);
                        presenter.getListLearningHistory(app.getUserData(TOKEN),app.getUserDataDomain(DOMAIN_NAME),app.getUserData(SEARCH_KEY),1,true);

                    }
                }
            }else{
                // The total is refreshed from every non-empty, message-free page.
                learningHistoryTotal = allSkillResponse.getTotalCount();

                allSkillResponse.getData().size();

                // The check runs before adding, so a page is kept only while the earlier count is
                // below the total. For example, with a total of 20 and pages of 10, page 1 (0 <
                // 20) and page 2 (10 < 20) are added. A third non-empty page (20 < 20) only sets
                // hasMoreLearningHistory to false.
                if (fetchedLearningHistory.size() < learningHistoryTotal){
                    hasMoreLearningHistory = true;
                    // The page counter moves forward only when a page is actually appended, so the
                    // next onScrollEnd asks for the following one.
                    learningHistoryPage++;
                    fetchedLearningHistory.addAll(allSkillResponse.getData());
                    learningHistoryItems.addAll(allSkillResponse.getData());

                    // The start index is the old list size. For example, 10 items plus 10 new ones
                    // notifies positions 10 to 19.
                    learningHistoryAdapter.notifyItemRangeInserted(learningHistoryItems.size() - allSkillResponse.getData().size(), allSkillResponse.getData().size());
                }else {
                    hasMoreLearningHistory = false;

                }
            }
        }
    else {
            // Appends everything fetched so far again. For example, 20 fetched items on an adapter
            // of 20 add positions 20 to 39, and if nothing was fetched the range is empty.
            learningHistoryItems.addAll(fetchedLearningHistory);

            learningHistoryAdapter.notifyItemRangeInserted(learningHistoryItems.size() - fetchedLearningHistory.size(), fetchedLearningHistory.size());
        }

    }

    /**
     * Same flow as getLearningHistoryListSuccess, applied to the recommended carousel and its own
     * counters.
     */
    @Override
    public void getRecommendedListSuccess(RecommendedResponse recommendedResponse) {
        // The label is shown only once a non-empty response arrives.
        if (recommendedResponse.getData().size() > 0){
            recommendedLabel.setVisibility(View.VISIBLE);
            if (recommendedResponse.getMessage() != null) {
                if (recommendedResponse.getMessage().equalsIgnoreCase("TOKEN_EXPIRED")) {
                    presenter.onStop();
                    app.logOutUser();
                    startActivity(new Intent(getActivity(), FetchClientActivity.class));
                    getActivity().finishAffinity();
                } else {
                    Log.d("dev_timeout", "" + recommendedResponse.getMessage());
                    if (recommendedResponse.getMessage().equalsIgnoreCase("timeout")) {
                        presenter.onStop();
                        fetchedRecommended.clear();
                        presenter = new SkillsPresenter(mService, this);
                        presenter.getListRecommended(app.getUserData(TOKEN),app.getUserDataDomain(DOMAIN_NAME),app.getUserData(ORGANISATION_ID),
                                app.getUserData(SEARCH_KEY),1,true);

                    }
                }
            }else{
                // Replaced on each non-empty, message-free response and read by onScrollEnd.
                recommendedTotal = recommendedResponse.getTotalCount();
                recommendedResponse.getData().size();
                // As with learning history, a page is added only while the already fetched count
                // is below the total. For example, with a total of 25 and pages of 10, the third
                // page (20 < 25) is added and a fourth (30 < 25) is not.
                if (fetchedRecommended.size() < recommendedTotal){
                    Log.d("rec__",""+recommendedPage+"...."+fetchedRecommended.size());
                    hasMoreRecommended = true;
                    // The page counter advances before the data is added, matching the order used
                    // for learning history.
                    recommendedPage++;
                    fetchedRecommended.addAll(recommendedResponse.getData());
                    recommendedItems.addAll(recommendedResponse.getData());
                    recommendedAdapter.notifyItemRangeInserted(recommendedItems.size() - recommendedResponse.getData().size(), recommendedResponse.getData().size());

                }else {
                    hasMoreRecommended = false;
                }
            }


        }else {
            // An empty response loops the carousel by appending every fetched item again after the
            // current end.
            recommendedItems.addAll(fetchedRecommended);
            recommendedAdapter.notifyItemRangeInserted(recommendedItems.size() - fetchedRecommended.size(), fetchedRecommended.size());

        }

    }

    /**
     * Applies the theme and window flags before inflating. It then gets app, injects the Service,
     * binds views and calls init before building adapters and listeners. The success handlers
     * notify adapters built further down in this method, so those adapters must exist by the time
     * a response is delivered.
     */
    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        // From API 30 (R) the main_activity_style theme is set and fullscreen is added. Older
        // versions use toolBarStatusColor without fullscreen.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
            getActivity().setTheme(R.style.main_activity_style);
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }else{
            getActivity().setTheme(R.style.toolBarStatusColor);
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }


        // The layout is inflated without attaching it to the container, as onCreateView requires.
        View rootView = inflater.inflate(R.layout.skills_page, container, false);
        // app has to be set here, because initializationViews and init both read stored user data
        // through it.
        app = MyConnectApplication.getMyApplication(getActivity());

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {

            /*Tinting status bar in android kitkat*/
            setWindowFlag(getActivity(), WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, true);
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        }
        // On KitKat and later the status bar is made translucent. The next block clears that again
        // from Lollipop on, so only API 19 and 20 keep it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setWindowFlag(getActivity(), WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, true);
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        }
        // From Lollipop on, the translucent flag is cleared so that setStatusBarColor takes
        // effect, using the same COLOR value as the toolbar.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setWindowFlag(getActivity(), WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, false);
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

            getActivity().getWindow().setStatusBarColor(
                    Color.parseColor(app.getUserDataDomain(COLOR)));

        }
        // Dagger injection fills mService, which init passes to the presenter.
        MyConnectApplication.getMyApplication(getActivity()).getAppComponent().inject(this);

        // Views are bound before init, so the labels and progress bar exist when presenter
        // callbacks such as showWait arrive.
        initializationViews(rootView);


        init();
        final float scale = getResources().getDisplayMetrics().density;
        // When there are more than three skills, the list grows without end: reaching the right
        // edge while scrolling right appends the whole fetched set again.
        allSkillsView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // A new state of 1 is RecyclerView.SCROLL_STATE_DRAGGING.
                if (newState == 1) {
                    userScrolled = true;
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // canScrollHorizontally(1) is false at the right edge, so this fires once the last
                // item is fully in view. With 3 or fewer skills nothing is appended.
                if (dx > 0 && fetchedSkills.size() > 3 && !recyclerView.canScrollHorizontally(1)) {
                    allSkills.addAll(fetchedSkills);
                    allSkillsAdapter.notifyItemRangeInserted(allSkills.size() - fetchedSkills.size(), fetchedSkills.size());
                }
            }
        });

        // Bound here instead of in initializationViews, just before its adapter is attached.
        recommendedView = rootView.findViewById(R.id.recommended);
        recommendedView.setSlideOnFling(true);
        // The recommended adapter shares recommendedItems directly, which is why the success
        // handlers add to that list and then call notifyItemRangeInserted.
        recommendedAdapter = new RecommendedAdapterNew(recommendedItems, app, new RecommendedAdapterNew.onClickListener(){
            @Override
            public void onItemClickListener(RecommendedList item) {
                // Picks the detail activity from six template names, compared without regard to
                // case, and passes the course id as "courseId". A template matching none of them
                // does nothing.
                if (item.getCourse().getTemplate().equalsIgnoreCase("olive_course")){
                    Intent intent = new Intent(getActivity(), CourseDetailOnlineActivity.class);
                    intent.putExtra("courseId", item.getCourse().getId());
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                }else  if (item.getCourse().getTemplate().equalsIgnoreCase("rich_text")){
                    Intent intent = new Intent(getActivity(), RichTextCourseDetailActivity.class);
                    intent.putExtra("courseId", item.getCourse().getId());
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                }else  if (item.getCourse().getTemplate().equalsIgnoreCase("image_upload")){
                    Intent intent = new Intent(getActivity(), CourseDetailImageUploadActivity.class);
                    intent.putExtra("courseId", item.getCourse().getId());
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                }else  if (item.getCourse().getTemplate().equalsIgnoreCase("doc_upload")){
                    Intent intent = new Intent(getActivity(), CourseDetailDocumentActivity.class);
                    intent.putExtra("courseId", item.getCourse().getId());
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                }else  if (item.getCourse().getTemplate().equalsIgnoreCase("gartner")){
                    Intent intent = new Intent(getActivity(), CourseDetailThirdPartyActivity.class);
                    intent.putExtra("courseId", item.getCourse().getId());
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                }else  if (item.getCourse().getTemplate().equalsIgnoreCase("embed_video")){
                    Intent intent = new Intent(getActivity(), CourseDetailEmbeddedActivity.class);
                    intent.putExtra("courseId", item.getCourse().getId());
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                }

            }
        });
        recommendedView.setAdapter(recommendedAdapter);
        recommendedView.addScrollStateChangeListener(this);
        recommendedView.addOnItemChangedListener(this);
        // Cards scale between 0.9998 and 1.08 around the top-right pivot, applied by
        // DiscreteScrollView as items move.
        recommendedView.setItemTransformer(new ScaleTransformer.Builder()
                .setMaxScale(1.08f)
                .setMinScale(0.9998f)
                .setPivotX(Pivot.X.RIGHT)
                .setPivotY(Pivot.Y.TOP)
                .build());

        // The click routing is the same six-way template switch used for recommended courses.
        learningHistoryAdapter = new LearningHistoryAdapter(learningHistoryItems, app, new LearningHistoryAdapter.onClickListener() {
            @Override
            public void onItemClickListener(RecommendedList item) {
                if (item.getCourse().getTemplate().equalsIgnoreCase("olive_course")){
                    Intent intent = new Intent(getActivity(), CourseDetailOnlineActivity.class);
                    intent.putExtra("courseId", item.getCourse().getId());
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                }else  if (item.getCourse().getTemplate().equalsIgnoreCase("rich_text")){
                    Intent intent = new Intent(getActivity(), RichTextCourseDetailActivity.class);
                    intent.putExtra("courseId", item.getCourse().getId());
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                }else  if (item.getCourse().getTemplate().equalsIgnoreCase("image_upload")){
                    Intent intent = new Intent(getActivity(), CourseDetailImageUploadActivity.class);
                    intent.putExtra("courseId", item.getCourse().getId());
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                }else  if (item.getCourse().getTemplate().equalsIgnoreCase("doc_upload")){
                    Intent intent = new Intent(getActivity(), CourseDetailDocumentActivity.class);
                    intent.putExtra("courseId", item.getCourse().getId());
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                }else  if (item.getCourse().getTemplate().equalsIgnoreCase("gartner")){
                    Intent intent = new Intent(getActivity(), CourseDetailThirdPartyActivity.class);
                    intent.putExtra("courseId", item.getCourse().getId());
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                }else  if (item.getCourse().getTemplate().equalsIgnoreCase("embed_video")){
                    Intent intent = new Intent(getActivity(), CourseDetailEmbeddedActivity.class);
                    intent.putExtra("courseId", item.getCourse().getId());
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                }
            }
        });

        // Uses the same transformer settings as the recommended carousel, so both carousels scale
        // their cards alike.
        learningHistoryView.setItemTransformer(new ScaleTransformer.Builder()
                .setMaxScale(1.08f)
                .setMinScale(0.9998f)
                .setPivotX(Pivot.X.RIGHT)
                .setPivotY(Pivot.Y.TOP)
                .build());
        learningHistoryView.setAdapter(learningHistoryAdapter);

        // Shows the text of the card that becomes current. The scroll listener below hides it
        // while cards move.
        learningHistoryView.addOnItemChangedListener(new DiscreteScrollView.OnItemChangedListener<LearningHistoryAdapter.ViewHolder>() {
            @Override
            public void onCurrentItemChanged(@Nullable LearningHistoryAdapter.ViewHolder viewHolder, int adapterPosition) {

                viewHolder.showTextSlowly();
            }
        });

        // Hides text while scrolling and handles paging when a scroll settles.
        learningHistoryView.addScrollStateChangeListener(new DiscreteScrollView.ScrollStateChangeListener<LearningHistoryAdapter.ViewHolder>() {
            @Override
            public void onScroll(float scrollPosition, int currentPosition, int newPosition, @Nullable LearningHistoryAdapter.ViewHolder currentHolder, @Nullable LearningHistoryAdapter.ViewHolder newCurrent) {
                if (currentHolder != null) {
                    currentHolder.hideTextSlowly();
                }
                Log.d("dev_onscroll",""+"onSroll");
            }
            @Override
            public void onScrollEnd(@NonNull LearningHistoryAdapter.ViewHolder currentItemHolder, int adapterPosition) {
                // Paging and looping happen only when more than three items have been fetched.
                // Below that, nothing is requested after the first page.
                userScrolled = true;
                if (fetchedLearningHistory.size() > 3) {
                    currentItemHolder.hideTextSlowly();

                    if (hasMoreLearningHistory) {
                        // With 10 fetched, position 7 and a total of 25, 10 - 7 = 3 <= 25, so the
                        // current learningHistoryPage is requested.
                        if (fetchedLearningHistory.size() - adapterPosition <= learningHistoryTotal) {
                            presenter.getListLearningHistory(app.getUserData(TOKEN),app.getUserDataDomain(DOMAIN_NAME),app.getUserData(SEARCH_KEY),learningHistoryPage,true);

                        }
                    }else if (adapterPosition == learningHistoryItems.size() - 1) {
                        // Once no pages remain, stopping on the last card appends the fetched set
                        // again so scrolling can go on.
                        learningHistoryItems.addAll(fetchedLearningHistory);
                        learningHistoryAdapter.notifyItemRangeInserted(learningHistoryItems.size() - fetchedLearningHistory.size(), fetchedLearningHistory.size());
                    }
                }
            }
            @Override
            public void onScrollStart(@NonNull LearningHistoryAdapter.ViewHolder currentItemHolder, int adapterPosition) {
                currentItemHolder.hideTextSlowly();
            }
        });



        // The adapter is attached to allSkillsView last of all. Skill responses that arrive before
        // then only fill allSkills.
        allSkillsAdapter = new SkillsAdapter(allSkills, app, new SkillsAdapter.onClickListener() {
            @Override
            public void onItemClickListener(AllSkillList item) {
                Intent intent = new Intent(getActivity(), SkillsDetailActivity.class);
                // The detail screen gets both the skill name and its id. The synthetic first entry
                // from the shared list is not part of allSkills.
                intent.putExtra("learningTopicName", item.getName());
                intent.putExtra("learningTopicId", item.getId());
                startActivity(intent);                getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }
        });
        allSkillsView.setAdapter(allSkillsAdapter);



        return rootView;
    }

    /**
     * Shows the presenter's error text through showMessage from BaseFragment.
     */
    @Override
    public void onFailure(String appErrorMessage) {
        showMessage(appErrorMessage);

    }

    /**
     * Clears the touch-blocking flag that showWait set, then hides the progress bar. Any exception
     * from the window call, such as a detached activity, is ignored.
     */
    @Override
    public void removeWait() {
        try {
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        } catch (Exception e) {
        }

        progressBar.setVisibility(View.GONE);

    }

    /**
     * Blocks touches on the whole window with FLAG_NOT_TOUCHABLE while a request runs, and
     * removeWait lifts it again.
     */
    @Override
    public void showWait() {
        try {
            getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        } catch (Exception e) {
        }
        progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * The newly settled recommended card fades its text in, and onScroll and onScrollStart hide it
     * again.
     */
    @Override
    public void onCurrentItemChanged(@Nullable RecommendedAdapterNew.ViewHolder viewHolder, int adapterPosition) {
        if (viewHolder != null) {
            viewHolder.showTextSlowly();
        }
    }

    /**
     * Hides the incoming card's text while the scroll is in progress.
     */
    @Override
    public void onScroll(float scrollPosition, int currentPosition, int newPosition, @Nullable RecommendedAdapterNew.ViewHolder currentHolder, @Nullable RecommendedAdapterNew.ViewHolder newCurrent) {

        Log.d("dev","scrollPosition___"+scrollPosition);
        if (newCurrent != null) {
            newCurrent.hideTextSlowly();
        }

    }

    /**
     * Applies the same paging rules as the learning history scroll end. With more than three
     * fetched items, it requests recommendedPage while more remain, or appends the fetched set
     * again once the last card is reached.
     */
    @Override
    public void onScrollEnd(@NonNull RecommendedAdapterNew.ViewHolder currentItemHolder, int adapterPosition) {
        Log.d("adapter_pos",""+currentItemHolder.getCurrentPosition());
        if (fetchedRecommended.size() > 3) {
            currentItemHolder.hideTextSlowly();

            if (hasMoreRecommended) {
                // For example, with 10 fetched, position 4 and a total of 25, 6 <= 25, so the
                // request goes out for the current recommendedPage.
                if (fetchedRecommended.size() - adapterPosition <= recommendedTotal) {
                    Log.d("dev_inside","inside"+fetchedRecommended.size()+"..."+adapterPosition+"..."+recommendedTotal+"..."+recommendedPage);
                    presenter.getListRecommended(app.getUserData(TOKEN),app.getUserDataDomain(DOMAIN_NAME),app.getUserData(ORGANISATION_ID),
                            app.getUserData(SEARCH_KEY),recommendedPage,true);
                }
            }else if (adapterPosition == recommendedItems.size() - 1) {
                Log.d("rec_paginationStart",""+fetchedRecommended.size());
                // For example, with 20 fetched items and 20 shown, stopping at position 19 adds
                // positions 20 to 39.
                recommendedItems.addAll(fetchedRecommended);
                recommendedAdapter.notifyItemRangeInserted(recommendedItems.size() - fetchedRecommended.size(), fetchedRecommended.size());

            }
        }
    }

    /**
     * The current card's text is hidden as soon as a drag starts, before any onScroll callback.
     */
    @Override
    public void onScrollStart(@NonNull RecommendedAdapterNew.ViewHolder currentItemHolder, int adapterPosition) {
        currentItemHolder.hideTextSlowly();

    }

}
