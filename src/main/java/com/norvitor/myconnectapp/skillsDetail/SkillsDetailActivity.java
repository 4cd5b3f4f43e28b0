/*
 * Shows the course subsections of one learning topic, with a muted, looping preview video on top
 * and a filter panel of groups, categories, duration buckets and topics. Every user action follows
 * the same steps: empty the shared result lists, block touches, ask SkillsDetailPresenter for page
 * one with the current topic, group ids, category id, duration and search text, and attach a new
 * ParentRecyclerViewSkillsAdapter over the same parentModels list. The presenter answers through
 * the SkillsDetailView callbacks. getSkillSubSection fills that list and unblocks touches after a
 * delay. Duration options come from a blocking NetworkCall wrapped in an Observable and parsed by
 * lengthObserver.
 */
package com.norvitor.myconnectapp.skillsDetail;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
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
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norvitor.myconnectapp.R;
import com.norvitor.myconnectapp.adapter.CategoriesListAdapter;
import com.norvitor.myconnectapp.adapter.GroupsListAdapter;
import com.norvitor.myconnectapp.adapter.LengthListAdapter;
import com.norvitor.myconnectapp.adapter.ParentRecyclerViewSkillsAdapter;
import com.norvitor.myconnectapp.adapter.SkillsFilterAdapterNew;
import com.norvitor.myconnectapp.app.MyConnectApplication;
import com.norvitor.myconnectapp.base.BaseActivity;
import com.norvitor.myconnectapp.courseDetail.CourseDetailDocumentActivity;
import com.norvitor.myconnectapp.courseDetail.CourseDetailEmbeddedActivity;
import com.norvitor.myconnectapp.courseDetail.CourseDetailImageUploadActivity;
import com.norvitor.myconnectapp.courseDetail.CourseDetailOnlineActivity;
import com.norvitor.myconnectapp.courseDetail.CourseDetailThirdPartyVendorActivity;
import com.norvitor.myconnectapp.courseDetail.RichTextCourseDetailActivity;
import com.norvitor.myconnectapp.fetchClient.FetchClientActivity;
import com.norvitor.myconnectapp.model.AllSkills.AllSkillList;
import com.norvitor.myconnectapp.network.NetworkCall;
import com.norvitor.myconnectapp.networking.Service;
import com.norvitor.myconnectapp.utils.Dataholder;
import com.norvitor.myconnectapp.utils.IconMapping;
import com.norvitor.myconnectapp.utils.MarginItemDecoration;
import com.norvitor.myconnectapp.utils.MarginItemDecorationSubsection;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONObject;

import zendesk.chat.ChatEngine;
import zendesk.messaging.MessagingActivity;

/**
 * The presenter makes the requests and calls back through SkillsDetailView, while this class owns
 * all selection state and all view toggling. State lives in fields shared by the callbacks, the
 * click listeners and onResume, and part of it is mirrored into static Dataholder fields. The
 * filtering flag decides whether onResume wipes everything and reloads through init.
 */
public class SkillsDetailActivity extends BaseActivity implements SkillsDetailView{
    RecyclerView subSectionRecycler, skillsRecycler, categoriesRecycler, groupsRecycler, lengthRecycler;
    MyConnectApplication app;
    ProgressBar progressBar;

    LinearLayoutManager layoutManager;
    NetworkCall networkCall;
    SkillsDetailPresenter presenter;
    LinearLayout listLayout, groupsLayout, categoriesLayout,skillsLayout, filterLayout, lengthLayout;
    EditText searchInput;
    TextView lengthView;
    TextView filterCountView, groupsCountView, skillsTab, categoriesTab, groupsTab, doneButton, clearButton;
    ImageView filterButton, resetButton;
    TextView emptyMessageView;
    CategoriesListAdapter categoriesAdapter;
    GroupsListAdapter groupsAdapter;
    SkillsFilterAdapterNew skillsFilterAdapter;
    LengthListAdapter lengthAdapter;
    GroupsListResponse groupsResponse;
    CategoriesListResponse categoriesResponse;

    /**
     * Holds only the subsections of the latest response, because getSkillSubSection clears it
     * before adding. loadedSubSections keeps growing across responses until one of the reset paths
     * clears it.
     */
    ArrayList<SubSection> subSections = new ArrayList<SubSection>();
    ArrayList<SubSection> loadedSubSections = new ArrayList<SubSection>();

    /**
     * Read only by the timeout retry in getSkillSubSection; every other request in this class
     * passes a literal 1, 1.
     */
    int page = 1;
    int pageSize = 1;

    /**
     * Taken from the response total when the response carries one; set back to zero by init and
     * performSearch.
     */
    int totalSubsections = 0;

    /**
     * The same list object is handed to every ParentRecyclerViewSkillsAdapter, so clearing it here
     * and appending to it in getSkillSubSection changes what the attached adapter shows. Replace
     * its contents rather than the reference, or the adapter keeps showing the old list.
     */
    ArrayList<ParentModelSkills> parentModels = new ArrayList<>();
    ArrayList<ParentModelSkills> parentModelsCopy = new ArrayList<>();
    ArrayList<ChildModelSkills> childModels = new ArrayList<>();
    /**
     * Current picks from the category, duration and group lists. SetFilterCount counts each
     * non-empty list once, whatever its size.
     */
    ArrayList<FilterCategories> selectedCategories = new ArrayList<>();
    ArrayList<FilterLength> selectedLengths = new ArrayList<>();
    ArrayList<FilterGroups> selectedGroups = new ArrayList<>();
    /**
     * Comma-joined ids of the chosen groups, built in applyFilters; for example, ids 12 and 40
     * give "12,40". It starts null, and while it is null every request and adapter gets an empty
     * string in its place.
     */
    String selectedCategoryIds;
    /**
     * Id of the first selected category only; further ticked categories are not sent anywhere.
     */
    String selectedCategoryId = "";
    /**
     * Duration bucket sent with requests: the bucket name such as "25", or "51" when the "50+"
     * bucket is picked. An empty string means no duration filter.
     */
    String selectedLength = "";
    /**
     * Rebuilt for every new query. getSkillSubSection notifies whatever this field holds, so it
     * must be the adapter currently attached to subSectionRecycler.
     */
    private RecyclerView.Adapter ParentAdapter;
    /**
     * When true, onResume skips init, so coming back from a course screen keeps the filtered or
     * searched results instead of reloading the unfiltered list.
     */
    boolean filtering = false;
    String searchQuery = "";
    /**
     * Passed unchanged to every parent adapter this class builds; nothing here assigns it.
     */
    boolean expandedState = false;
    LinearLayout emptyLayout;

    boolean scrolling;
    private int currentItems;
    private int totalItems;
    private int scrollOutItems;

    String skillsId;
    String topicName;

    NestedScrollView scrollView;

    /**
     * Static, so the last first-visible position is shared by all instances of this activity and
     * survives recreation.
     */
    private static int firstVisibleInListview;

    LinearLayout doneLayout;

    ImageView viewCourseButton;

    VideoView videoView;
    String previewVideoUrl;
    boolean videoLoaded;
    RelativeLayout videoContainer;
    TextView courseTypeView;
    TextView courseTypeIconView;
    TextView videoNameView;
    TextView durationView;
    View divider;
    LinearLayout supportLayout;
    /**
     * Backing list of lengthAdapter. lengthObserver refills it in place, so the adapter must keep
     * this exact list object.
     */
    ArrayList<FilterLength> lengthOptions = new ArrayList<FilterLength>();
    /**
     * Topic from the launching intent. resetSkillsFilter returns to it, while topicName follows
     * the topic picked in the skills list.
     */
    String learningTopicName;
    Toolbar toolbar;
    /**
     * Set by resetSkillsFilter so that the next getSkillSubSection titles the screen with
     * learningTopicName; that callback clears it again.
     */
    boolean titleFromTopic = false;
    TextView titleView;
    ImageView closeButton;

    /**
     * Only decides whether SetFilterCount leaves the reset button visible; it is never sent with a
     * request.
     */
    ArrayList<AllSkillList> selectedSkills = new ArrayList<>();

    /**
     * Injected in onCreate before the first init runs, because init builds the presenter with it.
     */
    @Inject
    public Service mService;

    /**
     * Converts density-independent pixels with the system display density, where 160 dpi means one
     * pixel per dp. For example, 48 dp at 320 dpi gives round(48 * 2.0) = 96 px.
     */
    public static int convertDpToPixel(float dp) {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        int px = Math.round(dp * (metrics.densityDpi / 160f));
        return px;
    }

    /**
     * Full reload for the current topic, run from onResume whenever filtering is false. It blocks
     * touches, empties every result list including the static Dataholder copy, then starts five
     * independent loads: the unfiltered first page, the banner video, groups, categories and
     * duration buckets. Their results reach the view callbacks in no fixed order.
     */
    private void init(){
        try {
            // Touches stay blocked until the delayed task in getSkillSubSection clears the flag
            // after a reply, or until onFailure clears it.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }catch (Exception e){

        }


        // The lists are emptied before the request so that the reply appends to empty lists rather
        // than after stale rows.
        parentModels.clear();
        subSections.clear();
        loadedSubSections.clear();
        childModels.clear();
        totalSubsections = 0;
        Dataholder.mParentModelArrayList.clear();

        presenter = new SkillsDetailPresenter(mService, this);
        // Argument order here is token, domain, topic. getSkillDetailFilter elsewhere takes topic,
        // domain, token, so take care when switching between the two calls.
        presenter.getSkillDetail(app.getUserData(Dataholder.TOKEN), app.getUserDataDomain(Dataholder.DOMAIN_NAME), topicName, app.getUserData(Dataholder.ORGANISATION_ID),
                1, 1, false);

        // Banner, groups and categories are requested for topicName, which differs from
        // learningTopicName after a topic was picked in the skills list.
        presenter.getVideoBannerSkills(topicName, app.getUserData(Dataholder.TOKEN), app.getUserDataDomain(Dataholder.DOMAIN_NAME));
        presenter.getGroupsList(topicName, app.getUserData(Dataholder.TOKEN), app.getUserDataDomain(Dataholder.DOMAIN_NAME), app.getUserData(Dataholder.ORGANISATION_ID));
        presenter.getCategoriesList(topicName, app.getUserData(Dataholder.TOKEN), app.getUserDataDomain(Dataholder.DOMAIN_NAME), app.getUserData(Dataholder.ORGANISATION_ID));
        // Cleared now so the duration tab shows its empty message until lengthObserver receives
        // the new buckets.
        lengthOptions.clear();
        Log.d("rowan_leangth_filter9",learningTopicName+".."+selectedCategoryIds+".."+selectedCategoryId);
        // Duration buckets are requested for learningTopicName with no group or category scope.
        // The reply is parsed on the main thread by lengthObserver.
        getFilterDurationList(learningTopicName, "", "")
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(lengthObserver);
    }

    /**
     * Binds every view and sets up the filter list recyclers. It needs app set first, and
     * Color.parseColor throws if the stored domain colour is not a colour string it accepts.
     */
    private void initializationViews() {
        progressBar = findViewById(R.id.progress);
        subSectionRecycler = findViewById(R.id.mRecyclerSubSection);
        videoContainer = findViewById(R.id.ll_video_view);
        closeButton = findViewById(R.id.top_close);
        titleView = findViewById(R.id.toolbarTitle);
        filterLayout = findViewById(R.id.ll_filter);
        filterButton = findViewById(R.id.imgFilter);
        emptyLayout = findViewById(R.id.empty);
        searchInput = findViewById(R.id.search);
        videoView = findViewById(R.id.videoView);
        divider = findViewById(R.id.view);
        viewCourseButton = findViewById(R.id.viewCourse);
        courseTypeView = findViewById(R.id.course_type);
        courseTypeIconView = findViewById(R.id.course_type_icon);
        videoNameView = findViewById(R.id.videoName);
        durationView = findViewById(R.id.duration);
        filterCountView = findViewById(R.id.count);
        filterCountView.setTextColor(Color.parseColor(app.getUserDataDomain(Dataholder.COLOR)));
        groupsCountView = findViewById(R.id.count_groups);
        groupsCountView.setTextColor(Color.parseColor(app.getUserDataDomain(Dataholder.COLOR)));
        categoriesLayout = findViewById(R.id.ll_categories);
        groupsLayout = findViewById(R.id.ll_groups);
        listLayout = findViewById(R.id.ll_list);
        skillsLayout = findViewById(R.id.ll_skills);
        lengthLayout = findViewById(R.id.ll_length);
        lengthView = findViewById(R.id.length);

        // A configured label replaces the layout's default text. Labels longer than six characters
        // lose horizontal centring but stay vertically centred; shorter ones are fully centred.
        // For example, a seven-character label gets CENTER_VERTICAL.
        if(app.getUserData(Dataholder.TaxonomyLength).length() > 0) {
            if (app.getUserData(Dataholder.TaxonomyLength).length() > 6) {
                lengthView.setGravity(Gravity.CENTER_VERTICAL);
            } else {
                lengthView.setGravity(Gravity.CENTER);
            }
            lengthView.setText(app.getUserData(Dataholder.TaxonomyLength));
        }

        categoriesRecycler = findViewById(R.id.recyclerViewCategories);
        groupsRecycler = findViewById(R.id.recyclerViewGroups);
        skillsRecycler = findViewById(R.id.recyclerViewSkills);

        groupsRecycler.isSaveEnabled();
        groupsRecycler.setSaveEnabled(true);

        skillsRecycler.isSaveEnabled();
        skillsRecycler.setSaveEnabled(true);

        doneButton = findViewById(R.id.done);
        clearButton = findViewById(R.id.clear);
        groupsTab = findViewById(R.id.groups);

        // Same rule for the groups tab label, also with a six-character threshold.
        if(app.getUserData(Dataholder.learningSubsections).length() > 0) {
            if (app.getUserData(Dataholder.learningSubsections).length() > 6) {
                groupsTab.setGravity(Gravity.CENTER_VERTICAL);
            } else {
                groupsTab.setGravity(Gravity.CENTER);
            }
            groupsTab.setText(app.getUserData(Dataholder.learningSubsections));
        }

        skillsTab = findViewById(R.id.skills);
        resetButton = findViewById(R.id.reset);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(Color.parseColor(app.getUserDataDomain(Dataholder.COLOR)));
        emptyMessageView = findViewById(R.id.emptyView);
        resetButton = findViewById(R.id.reset);

        scrollView = findViewById(R.id.scrollView);
        categoriesTab = findViewById(R.id.categories);

        // Same rule for the categories tab label, but the threshold is ten characters.
        if(app.getUserData(Dataholder.categories).length() > 0) {
            if (app.getUserData(Dataholder.categories).length() > 10) {
                categoriesTab.setGravity(Gravity.CENTER_VERTICAL);
            } else {
                categoriesTab.setGravity(Gravity.CENTER);
            }
            categoriesTab.setText(app.getUserData(Dataholder.categories));
        }
        doneLayout = findViewById(R.id.ll_done);
        // All four filter lists stack vertically with the same five-unit item margin; only one of
        // them is visible at a time, chosen by the tab click handlers.
        groupsRecycler.setLayoutManager(new LinearLayoutManager(this));
        groupsRecycler.setItemAnimator(new DefaultItemAnimator());
        groupsRecycler.addItemDecoration(new MarginItemDecoration((int)getResources().getDimension(R.dimen.margin_five)));

        categoriesRecycler.setLayoutManager(new LinearLayoutManager(this));
        categoriesRecycler.setItemAnimator(new DefaultItemAnimator());
        categoriesRecycler.addItemDecoration(new MarginItemDecoration((int)getResources().getDimension(R.dimen.margin_five)));

        lengthRecycler = findViewById(R.id.recyclerViewLength);
        lengthRecycler.setLayoutManager(new LinearLayoutManager(this));
        lengthRecycler.setItemAnimator(new DefaultItemAnimator());
        lengthRecycler.addItemDecoration(new MarginItemDecoration((int)getResources().getDimension(R.dimen.margin_five)));
        skillsRecycler.setLayoutManager(new LinearLayoutManager(this));
        skillsRecycler.setItemAnimator(new DefaultItemAnimator());
        skillsRecycler.addItemDecoration(new MarginItemDecoration((int)getResources().getDimension(R.dimen.margin_five)));

        supportLayout = findViewById(R.id.ll_support);
        supportLayout.setBackgroundColor(Color.parseColor(app.getUserDataDomain(Dataholder.COLOR)));
    }


    /**
     * Opens the course behind the banner at position by matching its template, ignoring case,
     * against six known values. Each value has its own detail screen and receives a courseId
     * extra. An unknown template opens nothing, and the view argument is not read.
     */
    private void openVideoCourse(VideoBannerResponseSkills response, int position, View vivew){
        if(response.getmVideoBanner().get(position).getTemplate().equalsIgnoreCase("olive_course")){
            Intent intent = new Intent(SkillsDetailActivity.this, CourseDetailOnlineActivity.class);
            intent.putExtra("courseId", response.getmVideoBanner().get(position).getId());
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }else if(response.getmVideoBanner().get(position).getTemplate().equalsIgnoreCase("rich_text")){
            Intent intent = new Intent(SkillsDetailActivity.this, RichTextCourseDetailActivity.class);
            intent.putExtra("courseId", response.getmVideoBanner().get(position).getId());
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }else if(response.getmVideoBanner().get(position).getTemplate().equalsIgnoreCase("image_upload")){
            Intent intent = new Intent(SkillsDetailActivity.this, CourseDetailImageUploadActivity.class);
            intent.putExtra("courseId", response.getmVideoBanner().get(position).getId());
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }else if(response.getmVideoBanner().get(position).getTemplate().equalsIgnoreCase("doc_upload")){
            Intent intent = new Intent(SkillsDetailActivity.this, CourseDetailDocumentActivity.class);
            intent.putExtra("courseId", response.getmVideoBanner().get(position).getId());
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }else if(response.getmVideoBanner().get(position).getTemplate().equalsIgnoreCase("gartner")){
            Intent intent = new Intent(SkillsDetailActivity.this, CourseDetailThirdPartyVendorActivity.class);
            intent.putExtra("courseId", response.getmVideoBanner().get(position).getId());
            // This detail screen also receives empty bookingId and notificationId extras.
            intent.putExtra("bookingId", "");
            intent.putExtra("notificationId", "");
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }else if(response.getmVideoBanner().get(position).getTemplate().equalsIgnoreCase("embed_video")){
            Intent intent = new Intent(SkillsDetailActivity.this, CourseDetailEmbeddedActivity.class);
            intent.putExtra("courseId", response.getmVideoBanner().get(position).getId());
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    /**
     * Goes through onBackPressed so the static Dataholder state is cleared before the activity
     * finishes.
     */
    private void closeActivity(View view){
        onBackPressed();
    }

    /**
     * Shows or hides the filter panel. Closing it also hides the open list and shows the empty
     * layout only when there are no rows; opening it hides the empty layout. Both branches reset
     * every tab to black medium text, so no tab is highlighted until one is tapped. The keyboard
     * is hidden either way.
     */
    private void toggleFilterPanel(View view){
        if(filterLayout.getVisibility() == View.VISIBLE){
            filterLayout.setVisibility(View.GONE);
            listLayout.setVisibility(View.GONE);
            categoriesTab.setTextColor(getResources().getColor(R.color.text_color_black));
            groupsTab.setTextColor(getResources().getColor(R.color.text_color_black));
            lengthView.setTextColor(getResources().getColor(R.color.text_color_black));
            skillsTab.setTextColor(getResources().getColor(R.color.text_color_black));

            Typeface typeface1 = ResourcesCompat.getFont(app, R.font.inter_medium);
            categoriesTab.setTypeface(typeface1);
            groupsTab.setTypeface(typeface1);
            lengthView.setTypeface(typeface1);
            skillsTab.setTypeface(typeface1);

            // Empty layout visibility follows parentModels, which holds rows only after
            // getSkillSubSection has appended a reply.
            if(parentModels.size() > 0){
                emptyLayout.setVisibility(View.GONE);
            }else{
                emptyLayout.setVisibility(View.VISIBLE);
            }

        }else{
            filterLayout.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            categoriesTab.setTextColor(getResources().getColor(R.color.text_color_black));
            groupsTab.setTextColor(getResources().getColor(R.color.text_color_black));
            lengthView.setTextColor(getResources().getColor(R.color.text_color_black));
            skillsTab.setTextColor(getResources().getColor(R.color.text_color_black));

            Typeface typeface1 = ResourcesCompat.getFont(app, R.font.inter_medium);
            categoriesTab.setTypeface(typeface1);
            groupsTab.setTypeface(typeface1);
            lengthView.setTypeface(typeface1);
            skillsTab.setTypeface(typeface1);

        }

        hideKeyboard();
    }

    /**
     * Runs a text search together with the current group, category and duration selections.
     * filtering becomes true so that onResume will not wipe the results. A new adapter is built
     * over the emptied parentModels and filled later by getSkillSubSection.
     */
    private void performSearch(String query){

        try {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }catch (Exception e){

        }

        filtering = true;

        Log.d("rowan_total_sub", ""+totalSubsections);
        // The reset button is shown whenever a search is active, whatever the other filters are.
        resetButton.setVisibility(View.VISIBLE);
        parentModels.clear();
        subSections.clear();
        loadedSubSections.clear();
        childModels.clear();
        totalSubsections = 0;
        Dataholder.mParentModelArrayList.clear();
        // Null means applyFilters has never run, so an empty group filter is sent instead.
        if(selectedCategoryIds != null) {
            Log.d("rowan_category_filter", selectedCategoryIds + ".." + selectedCategoryId+".."+searchQuery);
            presenter.getSkillDetailFilter(topicName, app.getUserDataDomain(Dataholder.DOMAIN_NAME), app.getUserData(Dataholder.TOKEN), app.getUserData(Dataholder.ORGANISATION_ID),
                    1, 1, selectedCategoryIds, selectedCategoryId, selectedLength, query, false);
            ParentAdapter = new ParentRecyclerViewSkillsAdapter(parentModels, SkillsDetailActivity.this, app, topicName, true, selectedCategoryIds, selectedCategoryId, selectedLength, query, expandedState);
        }else{
            Log.d("rowan_category_filter", "empty.."+selectedCategoryId+".."+searchQuery);
            presenter.getSkillDetailFilter(topicName, app.getUserDataDomain(Dataholder.DOMAIN_NAME), app.getUserData(Dataholder.TOKEN), app.getUserData(Dataholder.ORGANISATION_ID),
                    1, 1, "", selectedCategoryId, selectedLength, query, false);
            ParentAdapter = new ParentRecyclerViewSkillsAdapter(parentModels, SkillsDetailActivity.this, app, topicName, true, "", selectedCategoryId, selectedLength, query, expandedState);
        }

        // The new adapter replaces the old one before any reply arrives, so the list shows empty
        // until getSkillSubSection appends rows.
        subSectionRecycler.setAdapter(ParentAdapter);

    }

    /**
     * Clear button of the filter panel. It does nothing unless filtering is true. Otherwise it
     * unchecks every group and category, empties all selections and their static Dataholder
     * copies, then reloads page one with only the search text and reloads duration buckets for the
     * whole topic.
     */
    private void clearFilters(View view){
        if(filtering == true){

            try {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }catch (Exception e){

            }

            // Clear button text goes back to medium weight with its fixed hex colour, the look it
            // has when no group is ticked.
            Typeface typeface = ResourcesCompat.getFont(app, R.font.inter_medium);
            clearButton.setTypeface(typeface);
            clearButton.setTextColor(Color.parseColor("#8d8d8d"));
            filtering = false;

            skillsLayout.setVisibility(View.VISIBLE);
            groupsLayout.setVisibility(View.VISIBLE);
            categoriesLayout.setVisibility(View.VISIBLE);
            lengthLayout.setVisibility(View.VISIBLE);
            parentModels.clear();
            subSections.clear();
            loadedSubSections.clear();

            // Both branches uncheck, so every item ends unchecked. This is done before the lists
            // are cleared because afterwards the picked items are no longer reachable from here.
            if(selectedGroups != null) {
                for (int i = 0; i < selectedGroups.size(); i++) {
                    if (selectedGroups.get(i).getChecked()) {
                        selectedGroups.get(i).setChecked(false);
                    } else {
                        selectedGroups.get(i).setChecked(false);
                    }
                }
            }

            for (int k = 0; k < selectedCategories.size(); k++) {
                if (selectedCategories.get(k).getChecked()) {
                    selectedCategories.get(k).setChecked(false);
                } else {
                    selectedCategories.get(k).setChecked(false);
                }
            }

            selectedGroups.clear();
            selectedCategories.clear();
            selectedLengths.clear();
            selectedLengths.clear();
            selectedCategoryId = "";
            selectedLength = "";
            selectedLength= "";
            Dataholder.length = "";
            Dataholder.categoryId = "";

            // INVISIBLE keeps the group badge's space in the layout, while the filter badge uses
            // GONE.
            groupsCountView.setText("");
            groupsCountView.setVisibility(View.INVISIBLE);
            filterCountView.setVisibility(View.GONE);
            resetButton.setVisibility(View.GONE);
            filterCountView.setText("");

            if(groupsAdapter != null){
                groupsAdapter.notifyDataSetChanged();
            }
            if(categoriesAdapter != null){
                categoriesAdapter.notifyDataSetChanged();
            }
            filterLayout.setVisibility(View.GONE);
            listLayout.setVisibility(View.GONE);
            lengthView.setTextColor(getResources().getColor(R.color.text_color_black));
            categoriesTab.setTextColor(getResources().getColor(R.color.text_color_black));
            groupsTab.setTextColor(getResources().getColor(R.color.text_color_black));
            skillsTab.setTextColor(getResources().getColor(R.color.text_color_black));

            // Keeps the search text while dropping every filter, including the group ids.
            selectedCategoryIds = "";
            presenter.getSkillDetailFilter(topicName, app.getUserDataDomain(Dataholder.DOMAIN_NAME), app.getUserData(Dataholder.TOKEN), app.getUserData(Dataholder.ORGANISATION_ID),
                    1, 1, "", "", "", searchQuery, false);
            Log.d("rowan_leangth_filter1",topicName+".."+selectedCategoryIds+".."+selectedCategoryId);
            lengthOptions.clear();
            getFilterDurationList(topicName, "", "")
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(lengthObserver);
            ParentAdapter = new ParentRecyclerViewSkillsAdapter(parentModels, SkillsDetailActivity.this, app, topicName, false, "", "", "", searchQuery, expandedState);
            subSectionRecycler.setAdapter(ParentAdapter);

        }
    }
    /**
     * Done button, which applies the staged group selection. Picking groups resets the category
     * and duration picks, and both option lists are fetched again for the new group scope. Group
     * ids are joined into selectedCategoryIds, then categories, page one and duration buckets are
     * requested for that scope, and a fresh adapter is attached.
     */
    private void applyFilters(View view){
        filterLayout.setVisibility(View.GONE);
        listLayout.setVisibility(View.GONE);
        lengthView.setTextColor(getResources().getColor(R.color.text_color_black));
        categoriesTab.setTextColor(getResources().getColor(R.color.text_color_black));
        groupsTab.setTextColor(getResources().getColor(R.color.text_color_black));
        skillsTab.setTextColor(getResources().getColor(R.color.text_color_black));


        selectedCategories.clear();
        selectedCategoryId = "";


        // Group picks are staged by the group list listener and take effect only here; the badge
        // shows how many groups are ticked.
        if(selectedGroups != null){
            if(selectedGroups.size() > 0) {
                groupsCountView.setVisibility(View.VISIBLE);
                groupsCountView.setText(selectedGroups.size()+"");
                selectedCategoryIds = null;
                List<Object> ids = new ArrayList<>();

                for (int j = 0; j < selectedGroups.size(); j++) {
                    ids.add(selectedGroups.get(j).getId());
                }

                // For example, groups with ids 7 and 19 give "7,19". The string goes unchanged to
                // the presenter and to the duration request.
                selectedCategoryIds = TextUtils.join(",", ids);
                filtering = true;
                Log.d("rowan_filterapi",selectedCategoryIds+".."+selectedCategoryId+"..."+searchQuery);
            }else{
                // An empty selection sets the ids to "" rather than null, so the check below still
                // takes its first branch and filtering ends up true.
                selectedCategoryIds = "";
                groupsCountView.setVisibility(View.GONE);
                groupsCountView.setText("");
                filterCountView.setVisibility(View.GONE);
                filterCountView.setText("");
                filtering = false;

                Typeface typeface = ResourcesCompat.getFont(app, R.font.inter_medium);
                clearButton.setTypeface(typeface);
                clearButton.setTextColor(Color.parseColor("#8d8d8d"));
            }
        }

        // Category and duration are dropped because their options are refetched below for the new
        // group scope.
        selectedCategories.clear();
        selectedLengths.clear();
        selectedCategoryId = "";
        selectedLength = "";
        Dataholder.length = "";
        Dataholder.categoryId = "";

        if(selectedCategoryIds != null){
            filtering = true;

            // Categories are refetched for the chosen groups and the now-empty duration.
            presenter.getCategoriesListAccSub(topicName, selectedCategoryIds, app.getUserData(Dataholder.TOKEN), app.getUserDataDomain(Dataholder.DOMAIN_NAME),selectedLength);
            presenter.getSkillDetailFilter(topicName, app.getUserDataDomain(Dataholder.DOMAIN_NAME), app.getUserData(Dataholder.TOKEN), app.getUserData(Dataholder.ORGANISATION_ID),
                    1, 1, selectedCategoryIds, selectedCategoryId, selectedLength, searchQuery, false);
            Log.d("rowan_leangth_filter2",topicName+".."+selectedCategoryIds+".."+selectedCategoryId);
            lengthOptions.clear();
            getFilterDurationList(topicName, selectedCategoryIds, selectedCategoryId)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(lengthObserver);
        }else{
            presenter.getCategoriesListAccSub(topicName, "", app.getUserData(Dataholder.TOKEN), app.getUserDataDomain(Dataholder.DOMAIN_NAME), selectedLength);
            presenter.getSkillDetailFilter(topicName, app.getUserDataDomain(Dataholder.DOMAIN_NAME), app.getUserData(Dataholder.TOKEN), app.getUserData(Dataholder.ORGANISATION_ID),
                    1, 1, "", selectedCategoryId, selectedLength, searchQuery, false);
            filtering = false;
            Log.d("rowan_leangth_filter3",topicName+".."+selectedCategoryIds+".."+selectedCategoryId);
            lengthOptions.clear();
            getFilterDurationList(topicName, "", selectedCategoryId)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(lengthObserver);
        }

        resetButton.setVisibility(View.GONE);
        // Runs after the reset button is hidden above, so the button reappears only if groups
        // remain selected.
        SetFilterCount();

        parentModels.clear();
        subSections.clear();
        loadedSubSections.clear();
        childModels.clear();
        Dataholder.mParentModelArrayList.clear();
        if(selectedCategoryIds != null) {
            // Each adapter receives the filter values it was created with; a later change to the
            // fields needs a new adapter, as every filter path builds one.
            ParentAdapter = new ParentRecyclerViewSkillsAdapter(parentModels, SkillsDetailActivity.this, app, topicName, true, selectedCategoryIds, selectedCategoryId, selectedLength, searchQuery, expandedState);
        }else{
            ParentAdapter = new ParentRecyclerViewSkillsAdapter(parentModels, SkillsDetailActivity.this, app, topicName, true, "", selectedCategoryId, selectedLength, searchQuery, expandedState);
        }
        subSectionRecycler.setAdapter(ParentAdapter);
    }

    /**
     * Reset button, which returns to the launch topic with no filters and no search. It restores
     * topicName to learningTopicName, hides the banner until it reloads, unchecks and replaces
     * every selection list, and repeats every load that init makes. filtering stays false, and
     * titleFromTopic is set so the title shows the launch topic.
     */
    private void resetSkillsFilter(View view){
        titleFromTopic = true;
        searchQuery = "";
        // setText fires the text watcher synchronously, even on an empty field; its empty-text
        // branch sends its own request with the old topicName and selections, which is dropped
        // here with the presenter so its rows are not added to the reset's.
        searchInput.setText("");
        presenter.onStop();
        presenter = new SkillsDetailPresenter(mService, this);
        searchInput.clearFocus();
        hideKeyboard();
        // Restores the id published in onCreate, which onBackPressed clears.
        Dataholder.skillsId = skillsId;
        topicName = learningTopicName;
        // The banner stays hidden until getVideoBannerSkillsSuccess finds a preview for the launch
        // topic.
        videoContainer.setVisibility(View.GONE);

        try {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }catch (Exception e){

        }

        skillsLayout.setVisibility(View.VISIBLE);
        groupsLayout.setVisibility(View.VISIBLE);
        categoriesLayout.setVisibility(View.VISIBLE);
        lengthLayout.setVisibility(View.VISIBLE);

        Typeface typeface = ResourcesCompat.getFont(app, R.font.inter_medium);
        clearButton.setTypeface(typeface);
        clearButton.setTextColor(Color.parseColor("#8d8d8d"));
        filtering = false;

        parentModels.clear();
        Dataholder.mParentModelArrayList.clear();
        childModels.clear();
        subSections.clear();
        loadedSubSections.clear();
        lengthOptions.clear();
        Log.d("rowan_leangth_filter4",learningTopicName+".."+selectedCategoryIds+".."+selectedCategoryId+"..."+searchQuery);

        if(selectedGroups != null) {
            for (int i = 0; i < selectedGroups.size(); i++) {
                if (selectedGroups.get(i).getChecked()) {
                    selectedGroups.get(i).setChecked(false);
                } else {
                    selectedGroups.get(i).setChecked(false);
                }
            }
        }

        if(selectedCategories != null) {
            for (int k = 0; k < selectedCategories.size(); k++) {
                if (selectedCategories.get(k).getChecked()) {
                    selectedCategories.get(k).setChecked(false);
                } else {
                    selectedCategories.get(k).setChecked(false);
                }
            }
        }

        // New list objects replace the old ones. The list listeners read these fields when
        // clicked, so later picks fill the new lists.
        selectedGroups = new ArrayList<>();
        selectedCategories = new ArrayList<>();
        selectedCategoryIds = "";
        selectedCategoryId = "";
        selectedLengths= new ArrayList<>();
        selectedLength = "";
        Dataholder.length = "";
        Dataholder.categoryId = "";

        groupsCountView.setText("");
        groupsCountView.setVisibility(View.INVISIBLE);
        filterCountView.setVisibility(View.GONE);
        resetButton.setVisibility(View.GONE);
        filterCountView.setText("");

        if(groupsAdapter != null){
            groupsAdapter.notifyDataSetChanged();
        }
        if(categoriesAdapter != null){
            categoriesAdapter.notifyDataSetChanged();
        }
        filterLayout.setVisibility(View.GONE);
        listLayout.setVisibility(View.GONE);
        lengthView.setTextColor(getResources().getColor(R.color.text_color_black));
        categoriesTab.setTextColor(getResources().getColor(R.color.text_color_black));
        groupsTab.setTextColor(getResources().getColor(R.color.text_color_black));
        skillsTab.setTextColor(getResources().getColor(R.color.text_color_black));

        presenter.getSkillDetailFilter(learningTopicName, app.getUserDataDomain(Dataholder.DOMAIN_NAME), app.getUserData(Dataholder.TOKEN), app.getUserData(Dataholder.ORGANISATION_ID),
                1, 1, "", "", "", searchQuery, false);

        presenter.getVideoBannerSkills(learningTopicName, app.getUserData(Dataholder.TOKEN), app.getUserDataDomain(Dataholder.DOMAIN_NAME));
        presenter.getGroupsList(learningTopicName, app.getUserData(Dataholder.TOKEN), app.getUserDataDomain(Dataholder.DOMAIN_NAME), app.getUserData(Dataholder.ORGANISATION_ID));
        presenter.getCategoriesList(learningTopicName, app.getUserData(Dataholder.TOKEN), app.getUserDataDomain(Dataholder.DOMAIN_NAME), app.getUserData(Dataholder.ORGANISATION_ID));
        lengthOptions.clear();
        Log.d("rowan_leangth_filter9",learningTopicName+".."+selectedCategoryIds+".."+selectedCategoryId);
        getFilterDurationList(learningTopicName, "", "")
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(lengthObserver);

        // Built with filtering false and empty filters, matching the unfiltered request just sent.
        ParentAdapter = new ParentRecyclerViewSkillsAdapter(parentModels, SkillsDetailActivity.this, app, learningTopicName, false, "", "", "", searchQuery, expandedState);
        subSectionRecycler.setAdapter(ParentAdapter);
    }


    /**
     * The badge counts how many kinds of filter are active, not how many items. Groups, categories
     * and durations each add one when non-empty; for example, three groups and one duration give
     * "2". A topic picked in the skills list adds nothing to the count but keeps the reset button
     * visible. With nothing selected, the badge and the reset button stay hidden.
     */
    public void SetFilterCount(){
        int count = 0;
        filterCountView.setText("");
        filterCountView.setVisibility(View.GONE);
        resetButton.setVisibility(View.GONE);

        if(selectedGroups.size() > 0){
            Log.d("rowan__groupsize", ""+selectedGroups.size());
            count += 1;
            filterCountView.setVisibility(View.VISIBLE);
            resetButton.setVisibility(View.VISIBLE);
            filterCountView.setText(count+"");
        }

        if(selectedCategories.size() > 0){
            Log.d("rowan__categorysize", ""+selectedCategories.size());
            count  = count +1;
            filterCountView.setVisibility(View.VISIBLE);
            resetButton.setVisibility(View.VISIBLE);
            filterCountView.setText(""+count);
        }

        if(selectedLengths.size() > 0){
            Log.d("rowan__lengthsize", selectedLengths.size()+"..."+count);
            count  = count +1;
            filterCountView.setVisibility(View.VISIBLE);
            resetButton.setVisibility(View.VISIBLE);
            filterCountView.setText(""+count);
        }

        // A topic pick keeps the reset button visible even when the badge is hidden.
        if(selectedSkills.size() > 0){
            resetButton.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onFailure(String appErrorMessage) {
        showMessage(appErrorMessage);
        try{
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }catch (Exception e){

        }
    }

    @Override
    public void showWait() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void removeWait() {
    }


    /**
     * Stores the category reply and, when it has entries, builds a category list whose clicks
     * apply at once, unlike groups, which wait for Done. A click takes the first picked category
     * as selectedCategoryId, updates the badge, reloads page one, and refetches duration buckets
     * scoped to the current groups and that category.
     */
    @Override
    public void getCategoriesListSuccess(CategoriesListResponse modeldata) {
        // Stored even for an unsuccessful reply, because the category tab handler reads it on
        // every click.
        categoriesResponse = modeldata;
        if(modeldata.isSuccess()){
            Log.d("rowan_categories_list", ""+modeldata.getmFilterCategories().size());

            if(modeldata.getmFilterCategories().size() > 0){
                categoriesAdapter = new CategoriesListAdapter(app, modeldata.getmFilterCategories(), new CategoriesListAdapter.onClickListener() {
                    @Override
                    public void onItemClickListener(FilterCategories item, ArrayList<FilterCategories> selectedArray) {

                        // The adapter hands over its whole current selection, which replaces the
                        // previous one.
                        selectedCategories.clear();
                        selectedCategories.addAll(selectedArray);
                        filterLayout.setVisibility(View.GONE);
                        listLayout.setVisibility(View.GONE);
                        groupsTab.setTextColor(getResources().getColor(R.color.text_color_black));
                        categoriesTab.setTextColor(getResources().getColor(R.color.text_color_black));
                        lengthView.setTextColor(getResources().getColor(R.color.text_color_black));
                        skillsTab.setTextColor(getResources().getColor(R.color.text_color_black));

                        if(selectedArray.size() > 0){
                            // Only the first picked category is sent; with a single tick this is
                            // that category's id.
                            selectedCategoryId = selectedArray.get(0).getId();
                        }else {
                            selectedCategoryId = "";
                            selectedCategories.clear();
                        }

                        SetFilterCount();
                        // Set even when the last category was unticked, so onResume keeps skipping
                        // init after any category click.
                        filtering = true;
                        parentModels.clear();
                        subSections.clear();
                        loadedSubSections.clear();
                        childModels.clear();
                        Dataholder.mParentModelArrayList.clear();
                        // selectedLength is kept, so a duration filter picked earlier still
                        // applies together with the new category.
                        if(selectedCategoryIds != null) {
                            Log.d("rowan_category_filter", selectedCategoryIds + ".." + selectedCategoryId);
                            presenter.getSkillDetailFilter(topicName, app.getUserDataDomain(Dataholder.DOMAIN_NAME), app.getUserData(Dataholder.TOKEN), app.getUserData(Dataholder.ORGANISATION_ID),
                                    1, 1, selectedCategoryIds, selectedCategoryId, selectedLength, searchQuery, false);
                            ParentAdapter = new ParentRecyclerViewSkillsAdapter(parentModels, SkillsDetailActivity.this, app, topicName, true, selectedCategoryIds, selectedCategoryId, selectedLength, searchQuery, expandedState);
                            lengthOptions.clear();
                            Log.d("rowan_leangth_filter10",topicName+".."+selectedCategoryIds+".."+selectedCategoryId);
                            getFilterDurationList(topicName, selectedCategoryIds, selectedCategoryId)
                                    .subscribeOn(Schedulers.newThread())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(lengthObserver);
                        }else{
                            Log.d("rowan_category_filter", "empty.."+selectedCategoryId);
                            presenter.getSkillDetailFilter(topicName, app.getUserDataDomain(Dataholder.DOMAIN_NAME), app.getUserData(Dataholder.TOKEN), app.getUserData(Dataholder.ORGANISATION_ID),
                                    1, 1, "", selectedCategoryId, selectedLength, searchQuery, false);
                            ParentAdapter = new ParentRecyclerViewSkillsAdapter(parentModels, SkillsDetailActivity.this, app, topicName, true, "", selectedCategoryId, selectedLength, searchQuery, expandedState);
                            lengthOptions.clear();
                            Log.d("rowan_leangth_filter11",topicName+".."+selectedCategoryIds+".."+selectedCategoryId);
                            getFilterDurationList(topicName, "", selectedCategoryId)
                                    .subscribeOn(Schedulers.newThread())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(lengthObserver);
                        }

                        subSectionRecycler.setAdapter(ParentAdapter);
                    }
                });
                categoriesRecycler.setAdapter(categoriesAdapter);
                categoriesLayout.setVisibility(View.VISIBLE);

            }else{
                Log.d("rowan", "nodata");
                // An empty category list hides every filter list and shows the empty message,
                // whichever tab is open.
                categoriesRecycler.setVisibility(View.GONE);
                skillsRecycler.setVisibility(View.GONE);
                groupsRecycler.setVisibility(View.GONE);
                lengthRecycler.setVisibility(View.GONE);
                emptyMessageView.setVisibility(View.VISIBLE);

            }

        }
    }

    /**
     * Wraps the blocking NetworkCall request in a cold Observable, so each subscribe makes a new
     * request on the scheduler given to subscribeOn. It emits the raw response body once and
     * completes, or passes any exception to onError.
     */
    public Observable<String> getFilterDurationList(String learnigTopicName, String selectedcatids, String categoryId){
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) throws Exception {
                try {
                    Log.d("length_filter", learnigTopicName+"..."+selectedcatids+"..."+categoryId);
                    // The request reads the token, domain and organisation id from app when a
                    // subscriber starts, not when the Observable is built.
                    String response = networkCall.getFilterLengthList(learnigTopicName, app.getUserData(Dataholder.TOKEN), app.getUserDataDomain(Dataholder.DOMAIN_NAME), selectedcatids, categoryId, app.getUserData(Dataholder.ORGANISATION_ID));
                    Log.d("response", response+"");
                    e.onNext(response);
                    e.onComplete();
                }catch (Exception ex){
                    e.onError(ex);
                }
            }
        });
    }


    /**
     * One observer is shared by every duration request and keeps no Disposable, so no reply is
     * cancelled. When requests overlap, whichever reply arrives last decides the options. Replies
     * reach it on the main thread because each subscription uses
     * observeOn(AndroidSchedulers.mainThread()).
     */
    Observer<String> lengthObserver = new Observer<String>() {
        @Override
        public void onSubscribe(Disposable d) {

        }

        @Override
        public void onNext(String s) {
            try {
                JSONObject jsonObject = new JSONObject(s);
                // optString turns a JSON boolean true into the text "true", so a boolean or a
                // string flag both pass.
                if(jsonObject.optString("success").equals("true")){
                    JSONArray jsonArray = jsonObject.optJSONArray("data");
                    // Cleared again here because several replies can follow one another; each
                    // reply replaces the whole option list.
                    lengthOptions.clear();
                    for(int i = 0; i < jsonArray.length(); i++) {
                        FilterLength model = new FilterLength();
                        // Each element is parsed as an integer. A non-integer throws, the catch
                        // below prints it, and the adapter is not refreshed, leaving only the
                        // entries added so far.
                        int timeline = Integer.parseInt(jsonArray.get(i).toString());

                        // Values map to bucket names by upper bound: 1–5 gives "5", 6–10 gives
                        // "10", 11–15 gives "15", 16–25 gives "25", 26–50 gives "50", and anything
                        // above 50 gives "50+". Other values keep their own text, for example 0.
                        // Buckets are not merged, so 18 and 22 add two entries named "25".
                        if(timeline > 15 && timeline <= 25){
                            Log.d("rowan_mfilter1", ""+timeline);
                            model.setName("25");
                        }else if(timeline > 25 && timeline <= 50){
                            Log.d("rowan_mfilter2", ""+timeline);
                            model.setName("50");
                        } else if(timeline > 0 && timeline <= 5){
                            Log.d("rowan_mfilter3", ""+timeline);
                            model.setName("5");
                        }else if(timeline > 5 && timeline <= 10){
                            Log.d("rowan_mfilter4", ""+timeline);
                            model.setName("10");
                        }else if(timeline > 10 && timeline <= 15){
                            Log.d("rowan_mfilter5", ""+timeline);
                            model.setName("15");
                        }else if(timeline > 50){
                            Log.d("rowan_mfilter6", ""+timeline);
                            model.setName("50+");
                        }else{
                            Log.d("rowan_mfilter7", ""+timeline);
                            model.setName(jsonArray.get(i).toString());
                        }

                        // Every option starts unchecked, so after a reload the list shows no pick
                        // even when selectedLength still holds one.
                        model.setChecked(false);
                        lengthOptions.add(model);
                    }
                    // An empty bucket list, like a reply without success, hides every filter list
                    // and shows the empty message.
                    if(lengthOptions.size() > 0) {
                        lengthAdapter.notifyDataSetChanged();
                        lengthAdapter.notifyItemChanged(lengthOptions.size());
                        lengthLayout.setVisibility(View.VISIBLE);
                    }else{
                        categoriesRecycler.setVisibility(View.GONE);
                        skillsRecycler.setVisibility(View.GONE);
                        groupsRecycler.setVisibility(View.GONE);
                        lengthRecycler.setVisibility(View.GONE);
                        emptyMessageView.setVisibility(View.VISIBLE);
                    }

                }else{
                    categoriesRecycler.setVisibility(View.GONE);
                    skillsRecycler.setVisibility(View.GONE);
                    groupsRecycler.setVisibility(View.GONE);
                    lengthRecycler.setVisibility(View.GONE);
                    emptyMessageView.setVisibility(View.VISIBLE);
                }

            }catch (Exception ex){
                ex.printStackTrace();
            }
        }

        @Override
        public void onError(Throwable e) {

        }

        @Override
        public void onComplete() {

        }
    };

    /**
     * Stores the group reply and starts a fresh selection list. Group clicks only stage the
     * selection and restyle the clear button; nothing is requested until Done calls applyFilters.
     */
    @Override
    public void getGroupListSuccess(GroupsListResponse response) {
        // Stored before the success check because the group tab handler reads it on every click.
        groupsResponse = response;
        if(response.isSuccess()){
            // A new list drops any earlier group selection each time groups are reloaded, for
            // example after a topic change or a reset.
            selectedGroups = new ArrayList<>();
            if(response.getmFilterGroupsList().size() > 0){
                groupsAdapter = new GroupsListAdapter(app, response.getmFilterGroupsList(), new GroupsListAdapter.onClickListener() {
                    @Override
                    public void onItemClickListener(FilterGroups item, ArrayList<FilterGroups> selectedArray) {
                        if(selectedGroups != null) {
                            selectedGroups.clear();
                            selectedGroups.addAll(selectedArray);
                        }else{
                            selectedGroups.clear();
                        }
                        // The clear button turns semibold black while at least one group is
                        // ticked, and goes back to medium with its fixed hex colour when none is.
                        if(selectedArray.size() > 0){
                            Typeface typeface = ResourcesCompat.getFont(app, R.font.inter_semibold);
                            clearButton.setTypeface(typeface);
                            clearButton.setTextColor(getResources().getColor(R.color.text_color_black));
                        }
                        else {
                            Typeface typeface = ResourcesCompat.getFont(app, R.font.inter_medium);
                            clearButton.setTypeface(typeface);
                            clearButton.setTextColor(Color.parseColor("#8d8d8d"));
                            selectedGroups.clear();
                        }
                    }
                });

                // A non-empty group reply makes the group list the visible one, whichever tab was
                // open.
                groupsRecycler.setAdapter(groupsAdapter);

                categoriesRecycler.setVisibility(View.GONE);
                groupsRecycler.setVisibility(View.VISIBLE);
                skillsRecycler.setVisibility(View.GONE);
                lengthRecycler.setVisibility(View.GONE);
                emptyMessageView.setVisibility(View.GONE);

            }else{
                categoriesRecycler.setVisibility(View.GONE);
                skillsRecycler.setVisibility(View.GONE);
                groupsRecycler.setVisibility(View.GONE);
                lengthRecycler.setVisibility(View.GONE);
                emptyMessageView.setVisibility(View.VISIBLE);
            }

        }
    }


    /**
     * Handles one page of subsections. The title is set first. A TOKEN_EXPIRED message logs out, a
     * timeout message retries, and any other success appends rows. The spinner and touch blocking
     * end three seconds after any success reply; an unsuccessful reply leaves both in place.
     */
    @Override
    public void getSkillSubSection(SubSectionCourseResponse response){
        // titleFromTopic, set by resetSkillsFilter, is used up here. For the topic "All", the
        // configured all-courses label is shown, or "All Skills" when none is stored.
        if(titleFromTopic){
            titleFromTopic = false;
            titleView.setText(learningTopicName);
        }else if(topicName.equalsIgnoreCase("All")){
            if(app.getUserData(Dataholder.allCourses).length() > 0)
                titleView.setText(app.getUserData(Dataholder.allCourses));
            else
                titleView.setText("All Skills");
        }
        else{
            titleView.setText(topicName);
        }
        if(response.getSuccess()){

            if(response.getMessage() != null){
                // Logs out and starts the client screen. finishAffinity then finishes this
                // activity and those below it in the task that share its affinity.
                if(response.getMessage().equalsIgnoreCase("TOKEN_EXPIRED")) {
                    presenter.onStop();
                    app.logOutUser();
                    startActivity(new Intent(this, FetchClientActivity.class));
                    finishAffinity();
                }else{
                    Log.d("rowan_timeout",response.getMessage()+"");
                    // The retry discards the current presenter, builds a new one and makes the
                    // unfiltered getSkillDetail call with page and pageSize, both 1, even if a
                    // filter was active.
                    if(response.getMessage().equalsIgnoreCase("timeout")){
                        presenter.onStop();
                        subSections.clear();
                        Dataholder.mSubSectionCourse.clear();
                        presenter = new SkillsDetailPresenter(mService, this);
                        presenter.getSkillDetail(app.getUserData(Dataholder.TOKEN), app.getUserDataDomain(Dataholder.DOMAIN_NAME), topicName, app.getUserData(Dataholder.ORGANISATION_ID),
                                page, pageSize, false);
                    }
                }
            }else {

                // totalSubsections keeps its previous value when the reply omits the total.
                if (response.getTotalSubsections() != null) {
                    totalSubsections = response.getTotalSubsections();
                }

                // subSections is cleared so it holds just this reply, while loadedSubSections and
                // Dataholder.mSubSectionCourse keep growing. Each subsection becomes one parent
                // row appended to parentModels, plus a matching row in parentModelsCopy. Callers
                // empty parentModels before requesting, so rows from earlier queries do not
                // remain.
                if (response.getmSubSection().size() > 0) {
                    subSections.clear();
                    for (int i = 0; i < response.getmSubSection().size(); i++) {
                        loadedSubSections.add(response.getmSubSection().get(i).getmSubSection());
                        subSections.add(response.getmSubSection().get(i).getmSubSection());
                        Dataholder.mSubSectionCourse.add(response.getmSubSection().get(i));
                    }

                    for (int i = 0; i < subSections.size(); i++) {
                        Dataholder.mParentModelArrayList.add(subSections.get(i));
                        if (titleFromTopic) {
                            parentModels.add(new ParentModelSkills(subSections.get(i).getId(), subSections.get(i).getName(), learningTopicName, 0));
                            parentModelsCopy.add(new ParentModelSkills(subSections.get(i).getId(), subSections.get(i).getName(), learningTopicName, 0));
                        } else {
                            parentModels.add(new ParentModelSkills(subSections.get(i).getId(), subSections.get(i).getName(), topicName, 0));
                            parentModelsCopy.add(new ParentModelSkills(subSections.get(i).getId(), subSections.get(i).getName(), topicName, 0));
                        }
                    }
                    ParentAdapter.notifyDataSetChanged();

                    if (parentModels.size() > 0) {
                        emptyLayout.setVisibility(View.GONE);
                    } else {
                        emptyLayout.setVisibility(View.VISIBLE);
                    }

                } else {
                    // An empty page leaves existing rows in place and shows the empty layout only
                    // when there are none.
                    if (parentModels.size() > 0) {
                        emptyLayout.setVisibility(View.GONE);
                    } else {
                        emptyLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
        // Posted to the main looper with a 3000 ms delay before the spinner is hidden and
        // touches are accepted again, after any reply.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                progressBar.setVisibility(View.GONE);
                try{
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }catch (Exception e){

                }
            }
        }, 3000);
    }


    /**
     * Picks a preview for the banner. The list is shuffled, then every entry is bound in turn to
     * the same views. The last entry with a non-empty preview url ends up shown and wired to the
     * view-course button, and a later entry without a url hides the container again. A "No Video"
     * message hides it on every pass.
     */
    @Override
    public void getVideoBannerSkillsSuccess(VideoBannerResponseSkills response){
        // Proceeds only when the banner list is non-null; otherwise the container is hidden.
        if((response.getmVideoBanner() != null ? response.getmVideoBanner() : null) != null){
            // Shuffles the response's own list in place, so finalI indexes the shuffled order,
            // which openVideoCourse reads later through the same response.
            Collections.shuffle(response.getmVideoBanner());
            for(int i = 0; i < response.getmVideoBanner().size(); i++) {

                if("No Video".equalsIgnoreCase(response.getMessage())){
                    videoContainer.setVisibility(View.GONE);
                }else if((response.getmVideoBanner() != null ? response.getmVideoBanner().get(i).getPreview_video_url() : null) != null) {
                    if (response.getmVideoBanner().get(i).getPreview_video_url().length() > 0) {
                        videoContainer.setVisibility(View.VISIBLE);

                        videoContainer.setBackgroundResource(android.R.color.transparent);
                        toolbar.setBackgroundColor(Color.parseColor(app.getUserDataDomain(Dataholder.COLOR)));
                        // A token-expiry message here logs out the same way getSkillSubSection
                        // does.
                        if (response.getMessage() != null) {
                            if (response.getMessage().equalsIgnoreCase("TOKEN_EXPIRED")) {
                                presenter.onStop();
                                app.logOutUser();
                                startActivity(new Intent(this, FetchClientActivity.class));
                                finishAffinity();
                            } else {
                                previewVideoUrl = response.getmVideoBanner().get(i).getPreview_video_url();
                                Log.d("rowan_video1", previewVideoUrl+"");

                                videoNameView.setText(response.getmVideoBanner().get(i).getName());
                                videoView.setVideoURI(Uri.parse(previewVideoUrl));
                                durationView.setText(response.getmVideoBanner().get(i).getDuration() + " min");
                                // Left paused after loading; the scroll listener starts it while
                                // the page is near the top.
                                videoView.pause();

                                videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                    @Override
                                    public void onPrepared(MediaPlayer mediaPlayer) {
                                        // Muted and set to loop as soon as the player is prepared.
                                        mediaPlayer.setVolume(0, 0);
                                        mediaPlayer.setLooping(true);
                                    }
                                });

                                videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                    @Override
                                    public void onCompletion(MediaPlayer mediaPlayer) {
                                        // Reloads the same url and starts playback again when
                                        // playback ends.
                                        videoView.setVideoURI(Uri.parse(previewVideoUrl));
                                        videoView.start();
                                    }
                                });


                                videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                                    @Override
                                    public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
                                        // Any playback error hides the whole banner. Returning
                                        // false leaves VideoView's own error handling in place.
                                        videoContainer.setVisibility(View.GONE);
                                        videoLoaded = false;
                                        return false;
                                    }
                                });
                                // Upper-cases the first letter and lower-cases the rest; for
                                // example, "sOFT SKILLS" becomes "Soft skills".
                                SpannableString text = new SpannableString(response.getmVideoBanner().get(i).getCategory().getName().substring(0, 1).toUpperCase() + response.getmVideoBanner().get(i).getCategory().getName().substring(1).toLowerCase());
                                courseTypeView.setText(text);
                                courseTypeIconView.setText(IconMapping.IconMapping(response.getmVideoBanner().get(i).getCategory().getImage()));
                                // The line under the type label is eight dp per character of the
                                // category name. "Design" has 6 characters, so 48 dp, which is 96
                                // px at 320 dpi; the height is a fixed 3 px with 5 px top and left
                                // margins.
                                int length = response.getmVideoBanner().get(i).getCategory().getName().length();
                                int dpLength = length * 8;
                                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(convertDpToPixel(dpLength), 3);
                                lp.setMargins(5, 5, 0, 0);
                                divider.setLayoutParams(lp);
                            }

                        } else {
                            // With no message at all, the banner is bound the same way as with a
                            // message other than token expiry.
                            previewVideoUrl = response.getmVideoBanner().get(i).getPreview_video_url();
                            Log.d("rowan_video2", previewVideoUrl+"");
                            videoNameView.setText(response.getmVideoBanner().get(i).getName());
                            response.getmVideoBanner().get(i).getTemplate();
                            videoView.setVideoURI(Uri.parse(previewVideoUrl));
                            durationView.setText(response.getmVideoBanner().get(i).getDuration() + " min");
                            videoView.pause();
                            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                @Override
                                public void onPrepared(MediaPlayer mediaPlayer) {
                                    mediaPlayer.setVolume(0, 0);
                                    mediaPlayer.setLooping(true);
                                }
                            });

                            videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer mediaPlayer) {
                                    videoView.setVideoURI(Uri.parse(previewVideoUrl));
                                    videoView.start();
                                }
                            });

                            videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                                @Override
                                public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
                                    videoContainer.setVisibility(View.GONE);
                                    videoLoaded = false;
                                    return false;
                                }
                            });
                            SpannableString text = new SpannableString(response.getmVideoBanner().get(i).getCategory().getName().substring(0, 1).toUpperCase() + response.getmVideoBanner().get(i).getCategory().getName().substring(1).toLowerCase());
                            courseTypeView.setText(text);
                            courseTypeIconView.setText(IconMapping.IconMapping(response.getmVideoBanner().get(i).getCategory().getImage()));
                            int length = response.getmVideoBanner().get(i).getCategory().getName().length();
                            int dpLength = length * 8;
                            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(convertDpToPixel(dpLength), 3);
                            lp.setMargins(5, 5, 0, 0);
                            divider.setLayoutParams(lp);
                        }

                        // The click lambda needs an effectively final copy of the loop index.
                        int finalI = i;
                        viewCourseButton.setOnClickListener(view -> {
                            openVideoCourse(response, finalI, view);
                        });
                    } else {
                        videoContainer.setVisibility(View.GONE);
                    }
                }else {
                    videoContainer.setVisibility(View.GONE);
                }
            }
        }else{
            videoContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Clears the selection state shared through static Dataholder fields, then finishes without
     * calling super.
     */
    @Override
    public void onBackPressed() {
        Dataholder.skillsId = "";
        Dataholder.categoryId = "";
        Dataholder.length = "";
        Dataholder.mParentModelArrayList.clear();
        finish();
    }


    /**
     * Sets up the window for the platform level, reads the topic from the intent, injects
     * mService, binds views and installs every listener. No data is loaded here; the first load
     * comes from init in onResume, because filtering starts false.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.skill_detail);
        int Build_Version = Build.VERSION.SDK_INT;
        // From API 30 the window is full-screen with its own theme; below that, a status-bar theme
        // is used.
        if (Build_Version >= Build.VERSION_CODES.R) {
            setTheme(R.style.main_activity_style);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
                            | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        } else {
            setTheme(R.style.toolBarStatusColor);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
                    | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
        app = MyConnectApplication.getMyApplication(this);
        if (Build_Version >= Build.VERSION_CODES.KITKAT && Build_Version < Build.VERSION_CODES.LOLLIPOP) {
            Dataholder.setWindowFlag(this, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, true);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
                    | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
        // On API 19 and 20 the status bar stays translucent. From 21 the flag is cleared again
        // below and the status bar takes the domain colour.
        if (Build_Version >= Build.VERSION_CODES.KITKAT) {
            Dataholder.setWindowFlag(this, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, true);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
                    | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
        if (Build_Version >= Build.VERSION_CODES.LOLLIPOP) {
            Dataholder.setWindowFlag(this, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, false);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            getWindow().setStatusBarColor(Color.parseColor(app.getUserDataDomain(Dataholder.COLOR)));
        }
        app = MyConnectApplication.getMyApplication(this);
        // topicName and learningTopicName start out equal; only topicName changes when a topic is
        // picked in the skills list.
        topicName = getIntent().getStringExtra("learningTopicName");
        Log.d("rowan_learningTopicId",""+getIntent().getStringExtra("learningTopicId"));
        learningTopicName = getIntent().getStringExtra("learningTopicName");
        // Also stored in Dataholder.skillsId; onBackPressed clears it and resetSkillsFilter
        // restores it.
        Dataholder.skillsId = skillsId = getIntent().getStringExtra("learningTopicId");
        networkCall = new NetworkCall();
        Log.d("rowan", topicName+"..."+skillsId);
        // Injection must come before the first init in onResume, which passes mService to the
        // presenter.
        MyConnectApplication.getMyApplication(this).getAppComponent().inject(this);
        initializationViews();

        closeButton.setOnClickListener(view -> {
            closeActivity(view);
        });
        subSectionRecycler.setHasFixedSize(false);
        layoutManager = new LinearLayoutManager(this);
        subSectionRecycler.setLayoutManager(layoutManager);

        subSectionRecycler.addItemDecoration(new MarginItemDecorationSubsection((int) getResources().getDimension(R.dimen.margin_ten)));
        // selectedCategoryIds is still null at creation, so the second branch runs here.
        if(selectedCategoryIds != null){
            ParentAdapter = new ParentRecyclerViewSkillsAdapter(parentModels, SkillsDetailActivity.this, app, topicName, filtering, selectedCategoryIds, selectedCategoryId, selectedLength, searchQuery, expandedState);
        }else{
            ParentAdapter = new ParentRecyclerViewSkillsAdapter(parentModels, SkillsDetailActivity.this, app, topicName, filtering, "", selectedCategoryId, selectedLength, searchQuery, expandedState);
        }
        subSectionRecycler.setAdapter(ParentAdapter);
        subSectionRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Dragging hides the keyboard and records the first visible row for comparison on
                // the next drag.
                if(newState == RecyclerView.SCROLL_STATE_DRAGGING){
                    scrolling = true;
                    hideKeyboard();
                    int firstVisibleInList = layoutManager.findFirstVisibleItemPosition();

                    if (firstVisibleInList > firstVisibleInListview){
                        Log.i("RecyclerView scrolled: ", "scroll up!");
                    }else{
                        currentItems = recyclerView.getChildCount();
                        totalItems = layoutManager.getItemCount();
                        scrollOutItems = layoutManager.findFirstVisibleItemPosition();
                        Log.d("rowan", currentItems+"..."+totalItems+".."+scrollOutItems+".."+loadedSubSections.size()+"..."+totalSubsections);
                        Log.i("RecyclerView scrolled: ", "scroll down!");

                    }

                    firstVisibleInListview = firstVisibleInList;
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });


        filterButton.setOnClickListener(view -> {
            toggleFilterPanel(view);
        });

        // Group tab: highlights itself in the domain colour and shows the group list with the Done
        // bar, because group picks apply only on Done. It reads groupsResponse, which
        // getGroupListSuccess sets.
        groupsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                categoriesTab.setTextColor(getResources().getColor(R.color.text_color_black));
                groupsTab.setTextColor(Color.parseColor(app.getUserDataDomain(Dataholder.COLOR)));
                lengthView.setTextColor(getResources().getColor(R.color.text_color_black));
                skillsTab.setTextColor(getResources().getColor(R.color.text_color_black));

                Typeface typeface1 = ResourcesCompat.getFont(app, R.font.inter_medium);
                Typeface typeface = ResourcesCompat.getFont(app, R.font.inter_semibold);
                categoriesTab.setTypeface(typeface1);
                groupsTab.setTypeface(typeface);
                lengthView.setTypeface(typeface1);
                skillsTab.setTypeface(typeface1);

                listLayout.setVisibility(View.VISIBLE);
                if(groupsResponse != null && groupsResponse.getmFilterGroupsList().size() > 0) {
                    categoriesRecycler.setVisibility(View.GONE);
                    groupsRecycler.setVisibility(View.VISIBLE);
                    lengthRecycler.setVisibility(View.GONE);
                    doneLayout.setVisibility(View.VISIBLE);
                    skillsRecycler.setVisibility(View.GONE);
                    emptyMessageView.setVisibility(View.GONE);
                }else{
                    categoriesRecycler.setVisibility(View.GONE);
                    groupsRecycler.setVisibility(View.GONE);
                    lengthRecycler.setVisibility(View.GONE);
                    doneLayout.setVisibility(View.GONE);
                    skillsRecycler.setVisibility(View.GONE);
                    emptyMessageView.setVisibility(View.VISIBLE);
                }

                hideKeyboard();
            }
        });

        // Duration tab: duration picks apply at once, so the Done bar is hidden. The list shows
        // only while lengthOptions has entries.
        lengthLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                categoriesTab.setTextColor(getResources().getColor(R.color.text_color_black));
                lengthView.setTextColor(Color.parseColor(app.getUserDataDomain(Dataholder.COLOR)));
                groupsTab.setTextColor(getResources().getColor(R.color.text_color_black));
                skillsTab.setTextColor(getResources().getColor(R.color.text_color_black));

                Typeface typeface1 = ResourcesCompat.getFont(app, R.font.inter_medium);
                Typeface typeface = ResourcesCompat.getFont(app, R.font.inter_semibold);
                categoriesTab.setTypeface(typeface1);
                groupsTab.setTypeface(typeface1);
                lengthView.setTypeface(typeface);
                skillsTab.setTypeface(typeface1);


                listLayout.setVisibility(View.VISIBLE);
                doneLayout.setVisibility(View.GONE);
                if(lengthOptions.size() > 0) {
                    lengthRecycler.setVisibility(View.VISIBLE);
                    groupsRecycler.setVisibility(View.GONE);
                    categoriesRecycler.setVisibility(View.GONE);
                    emptyMessageView.setVisibility(View.GONE);
                    skillsRecycler.setVisibility(View.GONE);
                }else{
                    categoriesRecycler.setVisibility(View.GONE);
                    groupsRecycler.setVisibility(View.GONE);
                    lengthRecycler.setVisibility(View.GONE);
                    emptyMessageView.setVisibility(View.VISIBLE);
                    skillsRecycler.setVisibility(View.GONE);
                }
            }
        });

        // The search action runs performSearch only for non-empty text and reports the event as
        // handled; otherwise it returns false so the default action proceeds.
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                boolean handle = false;
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                    searchInput.clearFocus();
                    filterLayout.setVisibility(View.GONE);
                    listLayout.setVisibility(View.GONE);
                    groupsTab.setTextColor(getResources().getColor(R.color.text_color_black));
                    categoriesTab.setTextColor(getResources().getColor(R.color.text_color_black));
                    lengthView.setTextColor(getResources().getColor(R.color.text_color_black));
                    skillsTab.setTextColor(getResources().getColor(R.color.text_color_black));


                    if (searchInput.getText().toString().length() > 0) {
                        searchQuery = searchInput.getText().toString();
                        performSearch(searchInput.getText().toString());
                        handle = true;
                    }

                }
                return handle;
            }
        });


        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Typing only stores the query; a search is sent by the IME search action.
                // Emptying the field reloads page one at once with the current filters and no
                // text.
                if(searchInput.getText().length() > 0){
                    searchQuery = searchInput.getText().toString();
                }else{
                    try {
                        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    }catch (Exception e){

                    }
                    // The reset button stays visible while any group, category or duration is
                    // still picked.
                    if(selectedGroups.size() > 0 || selectedCategories.size() > 0 || selectedLengths.size() > 0){
                        resetButton.setVisibility(View.VISIBLE);
                    }else{
                        resetButton.setVisibility(View.GONE);
                    }
                    // filtering becomes false even though the filters are still sent, so the next
                    // onResume runs init and reloads the topic unfiltered.
                    filtering = false;
                    hideKeyboard();
                    filterLayout.setVisibility(View.GONE);
                    listLayout.setVisibility(View.GONE);

                    skillsLayout.setVisibility(View.VISIBLE);
                    groupsLayout.setVisibility(View.VISIBLE);
                    categoriesLayout.setVisibility(View.VISIBLE);
                    lengthLayout.setVisibility(View.VISIBLE);
                    lengthView.setTextColor(getResources().getColor(R.color.text_color_black));
                    categoriesTab.setTextColor(getResources().getColor(R.color.text_color_black));
                    groupsTab.setTextColor(getResources().getColor(R.color.text_color_black));
                    skillsTab.setTextColor(getResources().getColor(R.color.text_color_black));


                    parentModels.clear();
                    subSections.clear();
                    loadedSubSections.clear();
                    searchQuery = "";
                    if(selectedCategoryIds != null){
                        presenter.getSkillDetailFilter(topicName, app.getUserDataDomain(Dataholder.DOMAIN_NAME), app.getUserData(Dataholder.TOKEN), app.getUserData(Dataholder.ORGANISATION_ID),
                                1, 1, selectedCategoryIds, selectedCategoryId, selectedLength, searchQuery, false);
                    }else{
                        presenter.getSkillDetailFilter(topicName, app.getUserDataDomain(Dataholder.DOMAIN_NAME), app.getUserData(Dataholder.TOKEN), app.getUserData(Dataholder.ORGANISATION_ID),
                                1, 1, "", selectedCategoryId, selectedLength, searchQuery, false);
                    }

                    // Checked for null because these adapters exist only after a non-empty group
                    // or category reply.
                    if(groupsAdapter != null){
                        groupsAdapter.notifyDataSetChanged();
                    }
                    if(categoriesAdapter != null){
                        categoriesAdapter.notifyDataSetChanged();
                    }
                    filterLayout.setVisibility(View.GONE);
                    listLayout.setVisibility(View.GONE);

                    if(selectedCategoryIds != null) {
                        ParentAdapter = new ParentRecyclerViewSkillsAdapter(parentModels, SkillsDetailActivity.this, app, topicName, false, selectedCategoryIds, selectedCategoryId, selectedLength, searchQuery, expandedState);
                    }else{
                        ParentAdapter = new ParentRecyclerViewSkillsAdapter(parentModels, SkillsDetailActivity.this, app, topicName, false, "", selectedCategoryId, selectedLength, searchQuery, expandedState);
                    }

                    subSectionRecycler.setAdapter(ParentAdapter);

                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });


        // Category tab: picks apply at once, so the Done bar is hidden. The list shows only if the
        // stored reply has entries.
        categoriesLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                groupsTab.setTextColor(getResources().getColor(R.color.text_color_black));
                categoriesTab.setTextColor(Color.parseColor(app.getUserDataDomain(Dataholder.COLOR)));
                lengthView.setTextColor(getResources().getColor(R.color.text_color_black));
                skillsTab.setTextColor(getResources().getColor(R.color.text_color_black));

                listLayout.setVisibility(View.VISIBLE);
                doneLayout.setVisibility(View.GONE);

                Typeface typeface1 = ResourcesCompat.getFont(app, R.font.inter_medium);
                Typeface typeface = ResourcesCompat.getFont(app, R.font.inter_semibold);
                categoriesTab.setTypeface(typeface);
                groupsTab.setTypeface(typeface1);
                lengthView.setTypeface(typeface1);
                skillsTab.setTypeface(typeface1);

                if(categoriesResponse != null && categoriesResponse.getmFilterCategories() != null) {
                    if (categoriesResponse.getmFilterCategories().size() > 0) {
                        categoriesRecycler.setVisibility(View.VISIBLE);
                        groupsRecycler.setVisibility(View.GONE);
                        lengthRecycler.setVisibility(View.GONE);
                        emptyMessageView.setVisibility(View.GONE);
                        skillsRecycler.setVisibility(View.GONE);
                    } else {
                        categoriesRecycler.setVisibility(View.GONE);
                        groupsRecycler.setVisibility(View.GONE);
                        lengthRecycler.setVisibility(View.GONE);
                        emptyMessageView.setVisibility(View.VISIBLE);
                        skillsRecycler.setVisibility(View.GONE);
                    }
                }else{
                    categoriesRecycler.setVisibility(View.GONE);
                    groupsRecycler.setVisibility(View.GONE);
                    lengthRecycler.setVisibility(View.GONE);
                    emptyMessageView.setVisibility(View.VISIBLE);
                    skillsRecycler.setVisibility(View.GONE);
                }

                hideKeyboard();
            }
        });

        // Topic tab: visibility depends on Dataholder.mAllSkillLists, which this class reads but
        // never fills.
        skillsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                groupsTab.setTextColor(getResources().getColor(R.color.text_color_black));
                categoriesTab.setTextColor(getResources().getColor(R.color.text_color_black));
                lengthView.setTextColor(getResources().getColor(R.color.text_color_black));
                skillsTab.setTextColor(Color.parseColor(app.getUserDataDomain(Dataholder.COLOR)));

                Typeface typeface1 = ResourcesCompat.getFont(app, R.font.inter_medium);
                Typeface typeface = ResourcesCompat.getFont(app, R.font.inter_semibold);
                categoriesTab.setTypeface(typeface1);
                groupsTab.setTypeface(typeface1);
                lengthView.setTypeface(typeface1);
                skillsTab.setTypeface(typeface);


                listLayout.setVisibility(View.VISIBLE);
                doneLayout.setVisibility(View.GONE);


                if(Dataholder.mAllSkillLists.size() > 0) {
                    skillsRecycler.setVisibility(View.VISIBLE);
                    categoriesRecycler.setVisibility(View.GONE);
                    groupsRecycler.setVisibility(View.GONE);
                    lengthRecycler.setVisibility(View.GONE);
                    emptyMessageView.setVisibility(View.GONE);
                }else{
                    categoriesRecycler.setVisibility(View.GONE);
                    skillsRecycler.setVisibility(View.GONE);
                    groupsRecycler.setVisibility(View.GONE);
                    lengthRecycler.setVisibility(View.GONE);
                    emptyMessageView.setVisibility(View.VISIBLE);
                }

                hideKeyboard();
            }
        });

        clearButton.setOnClickListener(view -> {
            clearFilters(view);
        });

        doneButton.setOnClickListener(view -> {
            applyFilters(view);
        });

        resetButton.setOnClickListener(view -> {
            resetSkillsFilter(view);
        });
        Log.d("rowan_mAllskillsSize", ""+Dataholder.mAllSkillLists.size());
        // Topic list over Dataholder.mAllSkillLists. A pick switches topicName, with the
        // configured all-courses label and "All Skills" both becoming "All". It drops every group,
        // category and duration filter, then reloads page one, duration buckets, banner, groups
        // and categories for the new topic.
        skillsFilterAdapter = new SkillsFilterAdapterNew(app, Dataholder.mAllSkillLists, new SkillsFilterAdapterNew.onClickListener() {
            @Override
            public void onItemClickListener(AllSkillList item, ArrayList<AllSkillList> selectedArray) {
                try {
                    getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }catch (Exception e){

                }

                if(item.getName().equalsIgnoreCase(app.getUserData(Dataholder.allCourses))){
                    topicName = "All";
                }else if(item.getName().equalsIgnoreCase("All Skills")){
                    topicName = "All";
                } else {
                    topicName = item.getName();
                }
                filterLayout.setVisibility(View.GONE);
                listLayout.setVisibility(View.GONE);
                groupsTab.setTextColor(getResources().getColor(R.color.text_color_black));
                categoriesTab.setTextColor(getResources().getColor(R.color.text_color_black));
                lengthView.setTextColor(getResources().getColor(R.color.text_color_black));
                skillsTab.setTextColor(getResources().getColor(R.color.text_color_black));

                videoContainer.setVisibility(View.GONE);
                selectedCategories.clear();
                if(selectedGroups != null){
                    selectedGroups.clear();
                }
                selectedLengths.clear();
                selectedLength = "";
                Dataholder.length = "";
                Dataholder.categoryId = "";
                selectedCategoryId = "";
                // Set to "" rather than null, so the non-null branch below runs with an empty
                // group scope.
                selectedCategoryIds = "";

                Log.d("rowan_selectedArraylist",""+selectedArray.size());
                // A picked topic hides the badge and shows reset; SetFilterCount below keeps reset
                // visible through selectedSkills.
                if(selectedArray.size() > 0) {
                    selectedSkills.clear();
                    selectedSkills.addAll(selectedArray);
                    filterCountView.setText("");
                    filterCountView.setVisibility(View.GONE);
                    resetButton.setVisibility(View.VISIBLE);
                }else{
                    selectedSkills.clear();
                }

                groupsCountView.setVisibility(View.GONE);
                groupsCountView.setText("");

                filtering = true;
                parentModels.clear();
                subSections.clear();
                loadedSubSections.clear();
                childModels.clear();
                Dataholder.mParentModelArrayList.clear();

                selectedCategories.clear();
                selectedLengths.clear();
                selectedCategoryId = "";
                selectedLength = "";
                Dataholder.categoryId = "";
                Dataholder.length = "";
                SetFilterCount();
                if(selectedCategoryIds != null) {
                    Log.d("rowan_skills1", topicName+selectedCategoryIds + ".." + selectedCategoryId);
                    presenter.getSkillDetailFilter(topicName, app.getUserDataDomain(Dataholder.DOMAIN_NAME), app.getUserData(Dataholder.TOKEN), app.getUserData(Dataholder.ORGANISATION_ID),
                            1, 1, selectedCategoryIds, selectedCategoryId, selectedLength, searchQuery, false);
                    ParentAdapter = new ParentRecyclerViewSkillsAdapter(parentModels, SkillsDetailActivity.this, app, topicName, true, selectedCategoryIds, selectedCategoryId, selectedLength, searchQuery, expandedState);
                    Log.d("rowan_leangth_filter5",topicName+".."+selectedCategoryIds+".."+selectedCategoryId);
                    lengthOptions.clear();
                    getFilterDurationList(topicName, selectedCategoryIds, selectedCategoryId)
                            .subscribeOn(Schedulers.newThread())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(lengthObserver);
                }else{
                    Log.d("rowan_skillls", topicName+"empty.."+selectedCategoryId);
                    presenter.getSkillDetailFilter(topicName, app.getUserDataDomain(Dataholder.DOMAIN_NAME), app.getUserData(Dataholder.TOKEN), app.getUserData(Dataholder.ORGANISATION_ID),
                            1, 1, "", selectedCategoryId, selectedLength, searchQuery, false);
                    ParentAdapter = new ParentRecyclerViewSkillsAdapter(parentModels, SkillsDetailActivity.this, app, topicName, true, "", selectedCategoryId, selectedLength, searchQuery, expandedState);
                    Log.d("rowan_leangth_filter6",topicName+".."+selectedCategoryIds+".."+selectedCategoryId);
                    lengthOptions.clear();
                    getFilterDurationList(topicName, "", selectedCategoryId)
                            .subscribeOn(Schedulers.newThread())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(lengthObserver);
                }


                // Groups and categories are reloaded for the new topic, and getGroupListSuccess
                // starts a fresh group selection.
                presenter.getVideoBannerSkills(topicName, app.getUserData(Dataholder.TOKEN), app.getUserDataDomain(Dataholder.DOMAIN_NAME));
                presenter.getGroupsList(topicName, app.getUserData(Dataholder.TOKEN), app.getUserDataDomain(Dataholder.DOMAIN_NAME), app.getUserData(Dataholder.ORGANISATION_ID));
                presenter.getCategoriesList(topicName, app.getUserData(Dataholder.TOKEN), app.getUserDataDomain(Dataholder.DOMAIN_NAME), app.getUserData(Dataholder.ORGANISATION_ID));
                subSectionRecycler.setAdapter(ParentAdapter);
            }
        });

        skillsRecycler.setAdapter(skillsFilterAdapter);
        // Duration list over lengthOptions. A pick takes the first selected bucket, maps "50+" to
        // "51" and keeps other names unchanged, so "25" stays "25"; an empty pick clears the
        // duration filter. It then reloads page one, the categories for the current groups and
        // duration, and the duration buckets.
        lengthAdapter = new LengthListAdapter(app, lengthOptions, new LengthListAdapter.onClickListener() {
            @Override
            public void onItemClickListener(FilterLength item, ArrayList<FilterLength> selectedArray) {

                try {
                    getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }catch (Exception e){

                }

                Log.d("rowan__lengthSize",""+selectedArray.size());
                selectedLengths.clear();
                selectedLengths.addAll(selectedArray);
                filterLayout.setVisibility(View.GONE);
                listLayout.setVisibility(View.GONE);

                groupsTab.setTextColor(getResources().getColor(R.color.text_color_black));
                categoriesTab.setTextColor(getResources().getColor(R.color.text_color_black));
                lengthView.setTextColor(getResources().getColor(R.color.text_color_black));
                skillsTab.setTextColor(getResources().getColor(R.color.text_color_black));

                if(selectedArray.size() > 0) {
                    String name = selectedArray.get(0).getName();

                    // "50+" is sent as "51", the lowest value that lengthObserver places in that
                    // bucket.
                    if (name.equalsIgnoreCase("50+")) {
                        selectedLength = "51";
                    } else {
                        selectedLength = selectedArray.get(0).getName();
                    }
                }else{
                    selectedLengths.clear();
                    selectedLength = "";
                }

                SetFilterCount();
                filtering = true;
                parentModels.clear();
                subSections.clear();
                loadedSubSections.clear();
                childModels.clear();
                Dataholder.mParentModelArrayList.clear();

                if(selectedCategoryIds != null) {
                    Log.d("rowan_category_filter", selectedCategoryIds + ".." + selectedCategoryId+"..."+selectedLength);
                    presenter.getSkillDetailFilter(topicName, app.getUserDataDomain(Dataholder.DOMAIN_NAME), app.getUserData(Dataholder.TOKEN), app.getUserData(Dataholder.ORGANISATION_ID),
                            1, 1, selectedCategoryIds, selectedCategoryId, selectedLength, searchQuery, false);
                    ParentAdapter = new ParentRecyclerViewSkillsAdapter(parentModels, SkillsDetailActivity.this, app, topicName, true, selectedCategoryIds, selectedCategoryId, selectedLength, searchQuery, expandedState);
                    // lengthOptions is emptied before the new buckets arrive, so the duration tab
                    // shows its empty message in the meantime.
                    lengthOptions.clear();
                    presenter.getCategoriesListAccSub(topicName, selectedCategoryIds, app.getUserData(Dataholder.TOKEN), app.getUserDataDomain(Dataholder.DOMAIN_NAME), selectedLength);
                    Log.d("rowan_leangth_filter7",topicName+".."+selectedCategoryIds+".."+selectedCategoryId);
                    getFilterDurationList(topicName, selectedCategoryIds, selectedCategoryId)
                            .subscribeOn(Schedulers.newThread())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(lengthObserver);
                }else{
                    Log.d("rowan_category_filter", "empty.."+selectedCategoryId+".."+selectedLength);
                    presenter.getSkillDetailFilter(topicName, app.getUserDataDomain(Dataholder.DOMAIN_NAME), app.getUserData(Dataholder.TOKEN), app.getUserData(Dataholder.ORGANISATION_ID),
                            1, 1, "", selectedCategoryId, selectedLength, searchQuery, false);
                    ParentAdapter = new ParentRecyclerViewSkillsAdapter(parentModels, SkillsDetailActivity.this, app, topicName, true, "", selectedCategoryId, selectedLength, searchQuery, expandedState);
                    lengthOptions.clear();
                    presenter.getCategoriesListAccSub(topicName, "", app.getUserData(Dataholder.TOKEN), app.getUserDataDomain(Dataholder.DOMAIN_NAME), selectedLength);
                    Log.d("rowan_leangth_filter8",topicName+".."+selectedCategoryIds+".."+selectedCategoryId);
                    getFilterDurationList(topicName, "", selectedCategoryId)
                            .subscribeOn(Schedulers.newThread())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(lengthObserver);
                }

                subSectionRecycler.setAdapter(ParentAdapter);
            }
        });

        lengthRecycler.setAdapter(lengthAdapter);

        // Pauses the preview once the page has scrolled 500 px or more and plays it again above
        // that; together, the two pausing branches cover every scrollY of 500 or more. The toolbar
        // colour is the same in every branch.
        scrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                scrollView.getChildAt(0).getHeight();

                int scrollY = scrollView.getScrollY();

                Log.d("rowan_scroll", ""+scrollY);

                if (scrollY >= 500 && scrollY <= 2600) {
                    videoView.pause();
                    toolbar.setBackgroundColor(Color.parseColor(app.getUserDataDomain(Dataholder.COLOR)));
                    videoView.setZOrderMediaOverlay(true);
                } else if (scrollY >= 600) {
                    videoView.pause();
                    toolbar.setBackgroundColor(Color.parseColor(app.getUserDataDomain(Dataholder.COLOR)));
                    videoView.setZOrderMediaOverlay(true);
                }else{
                    videoView.start();
                    videoView.setZOrderMediaOverlay(true);
                    toolbar.setBackgroundColor(Color.parseColor(app.getUserDataDomain(Dataholder.COLOR)));

                }
            }
        });



        // The support bar opens the Zendesk messaging screen with the chat engine.
        supportLayout.setOnClickListener(v -> MessagingActivity.builder()
                .withEngines(ChatEngine.engine())
                .show(v.getContext()));

    }

    /**
     * init runs before super.onResume and only when no filter or search is active, so returning
     * from a course screen keeps filtered results but reloads everything otherwise.
     */
    @Override
    protected void onResume() {
        if(!filtering) {
            init();
        }
        super.onResume();
    }
}
