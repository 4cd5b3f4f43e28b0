/*
 * Binds one row per SubSectionCourse: the subsection name as a title above a horizontal
 * RecyclerView of courses, with more courses paged in when that inner list is scrolled to its
 * right end. Each ViewHolder sets up its inner list once in its constructor, then on every bind
 * resets its own page counter and attaches a scroll listener. Reaching the end calls getCourses,
 * which runs NetworkCall on a new thread and delivers the raw response to coursesObserver on the
 * main thread. The observer parses the JSON, appends matching courses to the adapter-wide courses
 * list and to Dataholder.mSubSectionCourse, and refreshes courseAdapter. layoutManager,
 * progressBar, courseAdapter, the course lists and the item counters live on the adapter and are
 * shared by every holder.
 */
package com.norvitor.myconnectapp.adapter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norvitor.myconnectapp.R;
import com.norvitor.myconnectapp.app.MyConnectApplication;
import com.norvitor.myconnectapp.model.Recommended.Category;
import com.norvitor.myconnectapp.network.NetworkCall;
import com.norvitor.myconnectapp.networking.Service;
import com.norvitor.myconnectapp.skillsDetail.SkillCourse;
import com.norvitor.myconnectapp.skillsDetail.SkillCourseList;
import com.norvitor.myconnectapp.skillsDetail.SkillsDetailActivity;
import com.norvitor.myconnectapp.skillsDetail.SubSection;
import com.norvitor.myconnectapp.skillsDetail.SubSectionCourse;
import com.norvitor.myconnectapp.utils.Dataholder;
import com.norvitor.myconnectapp.utils.MarginItemDecorationSkillsCourse;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONObject;

public class SkillSubSectionAdapter extends RecyclerView.Adapter<BaseViewHolder> {


    private List<SubSectionCourse> subSectionList;
    MyConnectApplication app;
    NetworkCall networkCall;
    String commentId;


    /**
     * The activity supplies the context for each inner layout manager and the margin dimension.
     * commentId is passed on to every course request.
     */
    public SkillSubSectionAdapter(List<SubSectionCourse> subSectionList, MyConnectApplication app, SkillsDetailActivity activity, String commentId) {

        this.subSectionList = subSectionList;
        this.app = app;
        this.activity = activity;
        networkCall = new NetworkCall();
        this.commentId = commentId;

    }


    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public int getItemCount() {
        // Returns 0 for both a null and an empty list.
        if (subSectionList != null && subSectionList.size() > 0) {
            return subSectionList.size();
        }

        return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        holder.onBind(position);

    }

    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SkillSubSectionAdapter.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.subsection_list_item, parent, false));
    }

    SkillsDetailActivity activity;


    /**
     * Set by SkillSubSectionAdapter_MembersInjector rather than by the constructor, so it holds a
     * value only after that injector has run on this instance.
     */
    @Inject
    public Service mService;


    /**
     * Each ViewHolder constructor replaces this, so it refers to the layout manager of the holder
     * created last. onScrolled reads it for the first visible position.
     */
    LinearLayoutManager layoutManager;
    boolean isScrolling;
    private int scrollOutItems;
    /**
     * Overwritten by each ViewHolder constructor with that row's progress view.
     */
    ProgressBar progressBar;
    /**
     * Shared by all rows. Each course fetched for any subsection adds one entry here.
     */
    List<SubSectionCourse> subSectionCourses = new ArrayList<>();
    /**
     * Grows with every course fetched by any row; nothing in this class clears it.
     */
    List<SkillCourse> courses = new ArrayList<>();
    SkillCourseAdapterNew courseAdapter;
    /**
     * Inside ViewHolder these are shadowed by the holder's own page and hasMoreData, so the
     * pagination code never reads or writes these two.
     */
    int page = 1;
    private int currentItems = 0;
    /**
     * Overwritten with each section's "count" while a response is parsed; it only appears in log
     * output.
     */
    private int totalItems = 0;
    private List<SubSection> mSubSectionLists = new ArrayList<>();
    boolean hasMoreData = false;
    String lastSectionName;


    public class ViewHolder extends BaseViewHolder {
        TextView title;

        RecyclerView courseList;
        /**
         * Per-holder page counter. onBind resets it to 1, each end-of-list fetch adds 1 before
         * requesting, and onError subtracts 1 again: 1, then 2 requested, then a failure returns
         * it to 1.
         */
        int page = 1;
        /**
         * Gate that stops a second request while one is in flight. It is cleared before each fetch
         * and set again by onNext (when the page had data) or by onError.
         */
        boolean hasMoreData = false;

        public ViewHolder(View viewHolder) {
            super(viewHolder);
            title = viewHolder.findViewById(R.id.title);
            progressBar = viewHolder.findViewById(R.id.progress);
            RelativeLayout llMainView = viewHolder.findViewById(R.id.llMainView);
            courseList = viewHolder.findViewById(R.id.mRecyclerSubSectionCourse);
            // The inner list scrolls horizontally and gets a margin decoration from the margin_ten
            // dimension. This runs once per holder, not per bind.
            courseList.setHasFixedSize(false);
            layoutManager = new LinearLayoutManager(SkillSubSectionAdapter.this.activity, LinearLayoutManager.HORIZONTAL, false);
            courseList.setLayoutManager(layoutManager);
            courseList.addItemDecoration(new MarginItemDecorationSkillsCourse((int) SkillSubSectionAdapter.this.activity.getResources().getDimension(R.dimen.margin_ten)));

        }

        /**
         * Deferred: nothing is requested until subscription. The blocking NetworkCall runs on the
         * subscribing thread, emits the raw response string once and completes; any exception is
         * passed to onError instead.
         */
        public Observable<String> getCourses(final String commentId, final String token, final String domain, final int feedCount, final int page, final String subsectionId) {
            return Observable.create(new ObservableOnSubscribe<String>() {
                @Override
                public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                    try {

                        Log.d("jdoe_commentid", commentId + ".." + subsectionId + ".." + page);

                        String chapterResponse = networkCall.subSectionCourse(commentId, token, domain, feedCount, page, subsectionId);
                        Log.d("response", "" + chapterResponse);
                        emitter.onNext(chapterResponse);
                        emitter.onComplete();

                    } catch (Exception e) {
                        emitter.onError(e);
                    }
                }
            });
        }


        Observer<String> coursesObserver = new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String response) {
                try {
                    JSONObject mJsonObject = new JSONObject(response);
                    // Only a response with success true is parsed; otherwise nothing changes. A
                    // missing "data" array makes length() throw before anything is added, and the
                    // catch below absorbs that.
                    if (mJsonObject.optBoolean("success")) {
                        JSONArray mJsonArray = mJsonObject.optJSONArray("data");

                        Log.d("jdoe_mJsonArray", "" + mJsonArray.length());


                        // An empty page leaves the gate closed, so the scroll listener stops
                        // requesting more for this row.
                        if (mJsonArray.length() > 0) {
                            hasMoreData = true;

                        } else {

                            hasMoreData = false;
                        }


                        for (int i = 0; i < mJsonArray.length(); i++) {
                            SubSection mSubsection = new SubSection();
                            JSONObject mSectionJson = mJsonArray.getJSONObject(i);

                            JSONObject mSubSectionJson = mSectionJson.optJSONObject("subsection");
                            mSubsection.setId(mSubSectionJson.optString("_id"));
                            mSubsection.setName(mSubSectionJson.optString("name"));

                            JSONObject mCourse = mSectionJson.optJSONObject("courses");
                            totalItems = mCourse.optInt("count");

                            JSONArray mCourseArray = mCourse.optJSONArray("data");


                            for (int j = 0; j < mCourseArray.length(); j++) {

                                // A course is kept only when the section name equals, ignoring
                                // case, the name of the Dataholder entry at this holder's
                                // position. A section for another subsection adds nothing.
                                if (mSubSectionJson.optString("name").equalsIgnoreCase(Dataholder.mSubSectionCourse.get(getAdapterPosition()).getmSubSection().getName())) {

                                    Log.d("jdoe_mCourseArray", "" + mCourseArray.length());

                                    JSONObject mCourseJson = mCourseArray.getJSONObject(j);
                                    SkillCourse mCourse1 = new SkillCourse();
                                    mCourse1.setId(mCourseJson.optString("_id"));
                                    mCourse1.setName(mCourseJson.optString("name"));
                                    Log.d(" mCourse.setName", "" + mCourseJson.optString("name"));
                                    mCourse1.setDescription(mCourseJson.optString("description"));
                                    mCourse1.setDuration(mCourseJson.optString("duration"));
                                    mCourse1.setImage(mCourseJson.optString("image"));
                                    // The mobile thumbnail is filled from the same "image" key, so
                                    // SkillCourseAdapterNew loads that URL through its thumbnail
                                    // branch whenever it is non-empty.
                                    mCourse1.setMobile_thumbnail(mCourseJson.optString("image"));
                                    mCourse1.setTemplate(mCourseJson.optString("template"));

                                    Category mCategoryname2 = new Category();
                                    JSONObject CategroyNameObject = mCourseJson.optJSONObject("category_name");
                                    // A course without "category_name" has no Category set here;
                                    // the empty one built in the else branch is not attached to
                                    // the course.
                                    if (CategroyNameObject != null) {
                                        mCategoryname2.setName(CategroyNameObject.optString("name"));
                                        mCategoryname2.setId(CategroyNameObject.optString("_id"));
                                        mCategoryname2.setImage(CategroyNameObject.optString("image"));
                                        mCourse1.setCategory(mCategoryname2);
                                    } else {
                                        mCategoryname2.setName("");
                                        mCategoryname2.setId("");
                                        mCategoryname2.setImage("");
                                    }

                                    courses.add(mCourse1);
                                    // Every added course also appends a new SubSectionCourse (an
                                    // empty SkillCourseList plus the parsed subsection) to
                                    // subSectionCourses and to Dataholder.mSubSectionCourse, so
                                    // both lists grow by one per course.
                                    SkillCourseList mSkillCourseList = new SkillCourseList();
                                    SubSectionCourse mSubSection = new SubSectionCourse();
                                    mSubSection.setmSkillCourseList(mSkillCourseList);
                                    mSubSection.setmSubSection(mSubsection);
                                    subSectionCourses.add(mSubSection);

                                    Dataholder.mSubSectionCourse.add(mSubSection);
                                }

                            }
                        }
                        // Runs after every successful parse, even when no course matched, and on
                        // the main thread because of observeOn.
                        courseAdapter.notifyDataSetChanged();

                    } else {
                        JSONObject mJsonMessage = mJsonObject.optJSONObject("data");
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                // Rolls the holder's page back so the next scroll to the end asks for the same
                // page again, and reopens the gate.
                page = page - 1;
                hasMoreData = true;
            }

            @Override
            public void onComplete() {

            }

        };


        @Override
        protected void clearViews() {

        }

        @Override
        public void onBind(int position) {
            super.onBind(position);
            SubSectionCourse mSubSectionCourse = subSectionList.get(position);

            // Reset on every bind so a recycled holder pages from 1 for its new subsection.
            hasMoreData = true;
            page = 1;
            // Every row is given the same courseAdapter instance, whose data is adapter-wide.
            courseList.setAdapter(courseAdapter);

            if (mSubSectionCourse.getmSubSection().getName() != null
                    ) {

                title.setText(mSubSectionCourse.getmSubSection().getName());

            }

            courseList.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    if (newState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                        isScrolling = true;
                    }
                }

                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // currentItems is set to 6 and, when a fetch starts, raised to 12; it only
                    // feeds the log lines.
                    currentItems = 6;
                    scrollOutItems = layoutManager.findFirstVisibleItemPosition();

                    // A fetch needs three things: the gate open, the holder at a valid position
                    // (used to index Dataholder), and no more room to scroll right
                    // (canScrollHorizontally(1) is false). Closing the gate first makes further
                    // onScrolled calls during the request do nothing.
                    if (hasMoreData && getAdapterPosition() != RecyclerView.NO_POSITION && !recyclerView.canScrollHorizontally(1)) {
                        isScrolling = false;

                        hasMoreData = false;
                        lastSectionName = mSubSectionCourse.getmSubSection().getName();
                        // The page is advanced before the request, so the first fetch after a bind
                        // asks for page 2.
                        page = page + 1;
                        currentItems = currentItems + 6;

                        Log.d("jdoe_pagination", currentItems + "..." + totalItems + hasMoreData);
                        Log.d("jdoe_pagination1", mSubSectionCourse.getmSubSection().getId() + currentItems + "..." + totalItems + ".." + page);
                        if (Dataholder.mSubSectionCourse.get(getAdapterPosition()).getmSubSection().getId() != null) {
                            // Requests a feed count of 1 per page for the subsection id held in
                            // Dataholder at this position. subscribeOn(newThread) keeps the
                            // blocking call off the main thread, and observeOn(mainThread) lets
                            // the observer update the adapter.
                            getCourses(outerAdapter().commentId, outerAdapter().app.getUserData(Dataholder.TOKEN), app.getUserDataDomain(Dataholder.DOMAIN_NAME), 1, page, Dataholder.mSubSectionCourse.get(getAdapterPosition()).getmSubSection().getId())
                                    .subscribeOn(Schedulers.newThread())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(coursesObserver);
                        }

                    }

                }
            });

        }

        /**
         * Returns the enclosing adapter explicitly; it is used to read commentId and app.
         */
        final SkillSubSectionAdapter outerAdapter() {
            return SkillSubSectionAdapter.this;
        }
    }
}
