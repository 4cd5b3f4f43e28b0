/*
 * Binds each section row of an outer list: a title plus a horizontal DiscreteScrollView of courses
 * that the row fills from the network. onBindViewHolder sends a first request for the row's
 * subsection, turns the nested response into ChildModelSkills in a list owned by that row, and
 * puts a ChildRecyclerViewSkillsAdapter over it. When a scroll ends on a row with more than three
 * courses, it requests the next page and appends it. Each request uses the filtered or the
 * unfiltered NetworkService call depending on useFilter, with domain, token and organisation id
 * read from the application. The parent list and a placeholder child list are static, so every
 * instance shares them, and the childAdapter field is reassigned by each holder and each
 * first-page response.
 */
package com.norvitor.myconnectapp.adapter;

import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.norvitor.myconnectapp.R;
import com.norvitor.myconnectapp.app.MyConnectApplication;
import com.norvitor.myconnectapp.descreteScrollView.DSVScrollConfig;
import com.norvitor.myconnectapp.descreteScrollView.DiscreteScrollView;
import com.norvitor.myconnectapp.descreteScrollView.InfiniteScrollAdapter;
import com.norvitor.myconnectapp.descreteScrollView.transform.Pivot;
import com.norvitor.myconnectapp.descreteScrollView.transform.ScaleTransformer;
import com.norvitor.myconnectapp.network.NetworkCall;
import com.norvitor.myconnectapp.networking.NetworkService;
import com.norvitor.myconnectapp.retrofit.RetrofitApi;
import com.norvitor.myconnectapp.skillsDetail.ChildModelSkills;
import com.norvitor.myconnectapp.skillsDetail.ParentModelSkills;
import com.norvitor.myconnectapp.skillsDetail.SkillsDetailActivity;
import com.norvitor.myconnectapp.skillsDetail.SubSectionCourseResponse;
import com.norvitor.myconnectapp.utils.Dataholder;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Item count follows the static parent list, and each row is a MyViewHolder inflated from
 * subsection_list_item.
 */
public class ParentRecyclerViewSkillsAdapter extends RecyclerView.Adapter<ParentRecyclerViewSkillsAdapter.MyViewHolder> {

    /**
     * Static, so it is shared by every instance; the constructor replaces it, so building a second
     * adapter changes the rows that the first one reads.
     */
    static ArrayList<ParentModelSkills> parentModelArrayList = new ArrayList<>();
    /**
     * Empty placeholder list that backs the child adapter each holder sets up before its own
     * courses arrive.
     */
    static ArrayList<ChildModelSkills> childModelList = new ArrayList<>();
    private int currentItems;
    private InfiniteScrollAdapter<?> infiniteAdapter;
    private int scrollOutItems;
    private int totalItems;
    NetworkService mNetworkService;
    public SkillsDetailActivity cxt;
    MyConnectApplication app;
    /**
     * Last child adapter assigned by any holder constructor or first-page response; the pagination
     * branches call notifyItemInserted on whatever it holds at that moment.
     */
    ChildRecyclerViewSkillsAdapter childAdapter;
    /**
     * Only logged and reset here: set to 1 after a first page loads and to 0 in the scroll-end
     * branch taken when canLoadMore is false; the page actually requested comes from the per-row
     * rowPage counter.
     */
    int pageNumber = 1;
    /**
     * Checked at scroll end before another page is requested, and reset to true after each load.
     */
    boolean canLoadMore = true;
    String sectionId;
    String filterName = "";
    String filterCategory = "";
    /**
     * When true, the first-page response sets the child adapter directly in the callback; when
     * false, it posts that work through runOnUiThread and also reapplies the scroll settings.
     */
    boolean notifyDirectly = false;
    /**
     * Holds the most recent request from any row; each bind or page load overwrites it before
     * enqueueing.
     */
    Call<SubSectionCourseResponse> subSectionCall;
    /**
     * Chooses getSubSectionCourseFilter, which also sends filterCategory, filterLevel and
     * filterType, over getSubSectionCourse.
     */
    boolean useFilter;
    String filterType;
    String filterLevel;

    /**
     * Stores the request parameters that every row's calls reuse; the list argument is written to
     * the static field, not to an instance one.
     */
    public ParentRecyclerViewSkillsAdapter(ArrayList<ParentModelSkills> parentModelArrayList, SkillsDetailActivity cxt
            , MyConnectApplication app, String sectionId, boolean useFilter,String filterName,String filterCategory,String filterLevel,String filterType,boolean notifyDirectly) {
        ParentRecyclerViewSkillsAdapter.parentModelArrayList = parentModelArrayList;
        this.cxt = cxt;
        this.app = app;
        new NetworkCall();
        this.sectionId = sectionId;
        this.useFilter = useFilter;
        this.filterCategory = filterCategory;
        this.filterName = filterName;
        this.filterType = filterType;
        this.filterLevel = filterLevel;
        this.notifyDirectly = notifyDirectly;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false so RecyclerView adds the row itself, while the parent still lets
        // the layout's params be resolved.
        View inflatedView = LayoutInflater.from(parent.getContext()).inflate(R.layout.subsection_list_item, parent, false);
        return new MyViewHolder(inflatedView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        if (holder != null) {
            if (filterName == null) {
                filterName = "";
            }
            final Handler handler = new Handler();
            // Kept in a local so the next-page callback can update this row's count through the
            // same object.
            ParentModelSkills parentModel = parentModelArrayList.get(position);

            holder.titleView.setText(parentModel.getName());

            // Set on every bind; since holders are never recycled, each row's scroll view receives
            // it when its row is bound.
            holder.scrollView.setItemTransformer(new ScaleTransformer.Builder()
                    .setMaxScale(1.08f)
                    .setMinScale(0.9998f)
                    .setPivotX(Pivot.X.RIGHT)
                    .setPivotY(Pivot.Y.TOP)
                    .build());

            // A new list per bind, owned by this row and captured by the listeners and callbacks
            // below, so rows never share course data.
            ArrayList<ChildModelSkills> childModels = new ArrayList<>();
            // A one-element array because anonymous classes can only capture effectively final
            // locals; it gives the row a mutable page counter that starts at 1 for the first
            // request.
            final int[] rowPage = {1};


            // Added on every bind; because holders are marked non-recyclable, they are not handed
            // to another row with these listeners already attached.
            holder.scrollView.addOnItemChangedListener(new DiscreteScrollView.OnItemChangedListener<ChildRecyclerViewSkillsAdapter.MyViewHolder>() {
                @Override
                public void onCurrentItemChanged(@Nullable ChildRecyclerViewSkillsAdapter.MyViewHolder holderItem, int newPosition) {
                    if (holderItem != null) {
                        // Reveals the text of the course that has just become current.
                        holderItem.showTextSlowly();
                    }

                }
            });

            // The current course's text is hidden while the view moves, and the item-changed
            // listener above shows it again once a new course settles.
            holder.scrollView.addScrollStateChangeListener(new DiscreteScrollView.ScrollStateChangeListener<ChildRecyclerViewSkillsAdapter.MyViewHolder>() {
                @Override
                public void onScroll(float scrollPosition, int currentPosition, int newPosition, @Nullable ChildRecyclerViewSkillsAdapter.MyViewHolder currentHolder, @Nullable ChildRecyclerViewSkillsAdapter.MyViewHolder newCurrent) {
                    if (currentHolder != null) {
                        currentHolder.hideTextSlowly();
                    }
                }


                @Override
                public void onScrollStart(@NonNull ChildRecyclerViewSkillsAdapter.MyViewHolder currentItemHolder, int adapterPosition) {

                    Log.d("mira_scroll1", "scroll1" + adapterPosition);
                    currentItemHolder.hideTextSlowly();
                }

                @Override
                public void onScrollEnd(@NonNull ChildRecyclerViewSkillsAdapter.MyViewHolder currentItemHolder, final int adapterPosition) {
                    if (currentItemHolder != null) {
                        try {

                            currentItemHolder.hideTextSlowly();
                            // Rows with three or fewer courses never page: the loader is hidden
                            // and scrolling is re-enabled, so a row whose first page brought 2
                            // courses stops here on every scroll end.
                            if (childModels.size() <= 3) {
                                holder.progressBar.setVisibility(View.GONE);
                                holder.scrollView.setScrollConfig(DSVScrollConfig.ENABLED);
                                Log.d("mira_pagination", pageNumber + "..." + childModels.size() + "..." +
                                        parentModelArrayList.get(position).getCount());
                            } else {
                                if (canLoadMore) {
                                    // Advanced before the request, so the first scroll end after
                                    // the initial load asks for page 2; an empty reply moves it
                                    // back.
                                    rowPage[0]++;
                                    Log.d("mira_pagination1", pageNumber + "..." + sectionId + "..." +
                                            parentModelArrayList.get(position).getCount());
                                    mNetworkService = RetrofitApi.getRetrofitInstance().create(NetworkService.class);
                                    if (useFilter) {
                                        // The page slot receives rowPage[0] where the first load
                                        // passes a literal 1, and the row's own id selects which
                                        // subsection's courses come back.
                                        subSectionCall = mNetworkService.getSubSectionCourseFilter(sectionId, app.getUserDataDomain(Dataholder.DOMAIN_NAME)
                                                , app.getUserData(Dataholder.TOKEN)
                                                , 1, rowPage[0],
                                                parentModelArrayList.get(position).getId()
                                                , filterCategory
                                                , filterLevel
                                                , filterType
                                                , 1000
                                                , app.getUserData(Dataholder.ORGANISATION_ID));
                                    } else {
                                        subSectionCall = mNetworkService.getSubSectionCourse(sectionId, app.getUserDataDomain(Dataholder.DOMAIN_NAME)
                                                , app.getUserData(Dataholder.TOKEN)
                                                , 1, rowPage[0],
                                                parentModelArrayList.get(position).getId()
                                                , 1000
                                                , app.getUserData(Dataholder.ORGANISATION_ID));
                                    }
                                    subSectionCall.enqueue(new Callback<SubSectionCourseResponse>() {
                                        @Override
                                        public void onResponse(Call<SubSectionCourseResponse> call, Response<SubSectionCourseResponse> response) {

                                            // Unsuccessful responses are ignored, leaving the
                                            // row's list and loader as they were.
                                            if (response.isSuccessful()) {
                                                try {

                                                    SubSectionCourseResponse subSectionCourseResponse = response.body();

                                                    // A non-empty subsection list means a page with
                                                    // data: the row's total count is taken from the
                                                    // first subsection, and every course is appended
                                                    // after the ones already shown.
                                                    if (subSectionCourseResponse.getmSubSection().size() > 0) {
                                                        if (parentModelArrayList.size() > 0)
                                                            parentModel
                                                                    .setCount(subSectionCourseResponse.getmSubSection().get(0)
                                                                            .getmSkillCourseList().getCount());
                                                        // Flattens each subsection's course list into the
                                                        // row's list in response order, storing that list's
                                                        // count on each child.
                                                        for (int i = 0; i < subSectionCourseResponse.getmSubSection().size(); i++) {
                                                            for (int j = 0; j < subSectionCourseResponse.getmSubSection().get(i)
                                                                    .getmSkillCourseList().getmSkillCourses().size(); j++) {
                                                                childModels.add(new ChildModelSkills(subSectionCourseResponse.getmSubSection().get(i)
                                                                                .getmSkillCourseList().getmSkillCourses().get(j).getId(),
                                                                        subSectionCourseResponse.getmSubSection().get(i)
                                                                                .getmSkillCourseList().getmSkillCourses().get(j).getName(),
                                                                        subSectionCourseResponse.getmSubSection().get(i)
                                                                                .getmSkillCourseList().getmSkillCourses().get(j).getDescription(),
                                                                        subSectionCourseResponse.getmSubSection().get(i)
                                                                                .getmSkillCourseList().getmSkillCourses().get(j).getDuration(),
                                                                        subSectionCourseResponse.getmSubSection().get(i)
                                                                                .getmSkillCourseList().getmSkillCourses().get(j).getImage(),
                                                                        subSectionCourseResponse.getmSubSection().get(i)
                                                                                .getmSkillCourseList().getmSkillCourses().get(j).getMobile_thumbnail(),
                                                                        subSectionCourseResponse.getmSubSection().get(i)
                                                                                .getmSkillCourseList().getmSkillCourses().get(j).getCategory(),
                                                                        subSectionCourseResponse.getmSubSection().get(i)
                                                                                .getmSkillCourseList().getmSkillCourses().get(j).getTemplate()
                                                                        , subSectionCourseResponse.getmSubSection().get(i)
                                                                        .getmSkillCourseList().getCount()));
                                                            }
                                                        }


                                                        // Notifies the adapter attached to this row's scroll
                                                        // view, which was built over the same childModels
                                                        // list, so the new courses appear at its end.
                                                        holder.scrollView.getAdapter().notifyDataSetChanged();
                                                    } else {
                                                        // Empty page: the counter steps back so that the
                                                        // next scroll end asks for the same page again.
                                                        rowPage[0]--;
                                                        canLoadMore = true;
                                                        holder.progressBar.setVisibility(View.GONE);
                                                        holder.scrollView.setScrollConfig(DSVScrollConfig.ENABLED);
                                                        // Caps the row at 300 courses; below that, the
                                                        // list's current contents are appended once more, so
                                                        // 40 courses become 80, and 80 become 160 on the
                                                        // next empty reply.
                                                        if (childModels.size() > 300) {
                                                            childModels.subList(300, childModels.size()).clear();
                                                        } else {
                                                            childModels.addAll(childModels);
                                                        }
                                                        // Signals the shared childAdapter field at its
                                                        // current item count, which may belong to a
                                                        // different row than this one.
                                                        childAdapter.notifyItemInserted(childAdapter.getItemCount());
                                                        Log.d("mira_pagination_empty", pageNumber + "..." + childModels.size() + "..." +
                                                                parentModel.getCount());
                                                    }
                                                } catch (JsonSyntaxException e) {
                                                }

                                            }
                                        }

                                        // A failed page request changes nothing: rowPage stays
                                        // advanced and the loader keeps its current visibility.
                                        @Override
                                        public void onFailure(Call<SubSectionCourseResponse> call, Throwable t) {

                                        }
                                    });
                                } else {
                                    // Taken when canLoadMore is false: no request is sent, the row
                                    // is unlocked, and the same 300-course cap or repeat is
                                    // applied as for an empty page.
                                    pageNumber = 0;
                                    canLoadMore = true;
                                    holder.progressBar.setVisibility(View.GONE);
                                    holder.scrollView.setScrollConfig(DSVScrollConfig.ENABLED);
                                    if (childModels.size() > 300) {
                                        childModels.subList(300, childModels.size()).clear();
                                    } else {
                                        childModels.addAll(childModels);
                                    }
                                    childAdapter.notifyItemInserted(childAdapter.getItemCount());
                                    Log.d("mira_pagination3", pageNumber + "..." + childModels.size() + "..." +
                                            parentModelArrayList.get(position).getCount());
                                }
                            }
                        } catch (Exception e) {
                            // Any exception raised in the scroll-end handling is printed and
                            // swallowed, so one bad scroll end does not propagate out of the
                            // listener.
                            e.printStackTrace();

                        }

                    }
                }


            });


            // First page of courses for this section
            mNetworkService = RetrofitApi.getRetrofitInstance().create(NetworkService.class);
            // Requests page 1 for this row at bind time, with the same arguments as the paging
            // calls apart from the fixed page number.
            if (useFilter) {
                Log.d("mira_pag_filter1", sectionId + ".." + parentModelArrayList.get(position).getId());
                subSectionCall = mNetworkService.getSubSectionCourseFilter(sectionId, app.getUserDataDomain(Dataholder.DOMAIN_NAME)
                        , app.getUserData(Dataholder.TOKEN)
                        , 1
                        , 1, parentModelArrayList.get(position).getId(), filterCategory, filterLevel
                        , filterType
                        , 1000
                        , app.getUserData(Dataholder.ORGANISATION_ID));
            } else {
                Log.d("mira_pag_filter2", sectionId + ".." + parentModelArrayList.get(position).getId());
                subSectionCall = mNetworkService.getSubSectionCourse(sectionId, app.getUserDataDomain(Dataholder.DOMAIN_NAME)
                        , app.getUserData(Dataholder.TOKEN)
                        , 1
                        , 1, parentModelArrayList.get(position).getId(), 1000
                        , app.getUserData(Dataholder.ORGANISATION_ID));
            }

            subSectionCall.enqueue(new Callback<SubSectionCourseResponse>() {
                @Override
                public void onResponse(Call<SubSectionCourseResponse> call, final Response<SubSectionCourseResponse> response) {
                    Log.d("mira_paginaation_data", response + "");
                    // Unsuccessful responses and malformed JSON leave the holder's placeholder
                    // adapter in place.
                    if (response.isSuccessful()) {
                        try {

                            SubSectionCourseResponse subSectionCourseResponse = response.body();
                            // Fills the row's list in response order; each child carries the count
                            // of the course list it came from.
                            for (int i = 0; i < subSectionCourseResponse.getmSubSection().size(); i++) {
                                for (int j = 0; j < subSectionCourseResponse.getmSubSection().get(i)
                                        .getmSkillCourseList().getmSkillCourses().size(); j++) {
                                    Log.d("mira_paginaation_data", subSectionCourseResponse.getmSubSection().get(i)
                                            .getmSkillCourseList().getmSkillCourses().get(j).getName() + "");
                                    childModels.add(new ChildModelSkills(subSectionCourseResponse.getmSubSection().get(i)
                                            .getmSkillCourseList().getmSkillCourses().get(j).getId(),
                                            subSectionCourseResponse.getmSubSection().get(i)
                                                    .getmSkillCourseList().getmSkillCourses().get(j).getName(),
                                            subSectionCourseResponse.getmSubSection().get(i)
                                                    .getmSkillCourseList().getmSkillCourses().get(j).getDescription(),
                                            subSectionCourseResponse.getmSubSection().get(i)
                                                    .getmSkillCourseList().getmSkillCourses().get(j).getDuration(),
                                            subSectionCourseResponse.getmSubSection().get(i)
                                                    .getmSkillCourseList().getmSkillCourses().get(j).getImage(),
                                            subSectionCourseResponse.getmSubSection().get(i)
                                                    .getmSkillCourseList().getmSkillCourses().get(j).getMobile_thumbnail(),
                                            subSectionCourseResponse.getmSubSection().get(i)
                                                    .getmSkillCourseList().getmSkillCourses().get(j).getCategory(),
                                            subSectionCourseResponse.getmSubSection().get(i)
                                                    .getmSkillCourseList().getmSkillCourses().get(j).getTemplate()
                                            , subSectionCourseResponse.getmSubSection().get(i).getmSkillCourseList().getCount()));

                                }
                                // Set inside the outer loop, so it is 1 whenever the response
                                // holds at least one subsection.
                                pageNumber = 1;
                            }
                            // Allows the scroll-end handler to request further pages for this row.
                            canLoadMore = true;
                            Log.d("mira_paginaation", "" + childModels.size());
                            // Either way, a new child adapter over this row's list replaces the
                            // holder's placeholder and is stored in the shared childAdapter field.
                            if (notifyDirectly) {
                                childAdapter = new ChildRecyclerViewSkillsAdapter(childModels, cxt, app);
                                holder.scrollView.setAdapter(childAdapter);
                            } else {
                                // Posts to the activity's main thread, then reapplies the fling
                                // threshold, transition time and fixed size that the holder
                                // constructor set.
                                cxt.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        childAdapter = new ChildRecyclerViewSkillsAdapter(childModels, cxt, app);
                                        holder.scrollView.setAdapter(childAdapter);
                                        holder.scrollView.setSlideOnFlingThreshold(6100);
                                        holder.scrollView.setItemTransitionTimeMillis(500);
                                        holder.scrollView.setHasFixedSize(true);
                                    }
                                });
                            }
                        } catch (JsonSyntaxException e) {
                        }

                    }
                }

                @Override
                public void onFailure(Call<SubSectionCourseResponse> call, Throwable t) {
                    // Only a first-page failure hides the loader; the placeholder adapter from the
                    // holder stays attached.
                    holder.progressBar.setVisibility(View.GONE);
                }
            });
        }
    }


    @Override
    public int getItemCount() {
        // Returns 0 when the static list is null or empty, so the outer list shows no rows instead
        // of failing.
        if (parentModelArrayList != null && parentModelArrayList.size() > 0) {
            return parentModelArrayList.size();
        } else {
            return 0;
        }
    }

    /**
     * Holds the row views and gives the scroll view a placeholder adapter at creation, so it has
     * one before the first page arrives.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        DiscreteScrollView scrollView;
        ProgressBar progressBar;

        public MyViewHolder(View itemView) {
            super(itemView);
            // Keeps this holder from being reused, so the listeners and per-row list that
            // onBindViewHolder attaches stay with one row.
            setIsRecyclable(false);
            titleView = itemView.findViewById(R.id.title);
            RelativeLayout twistedView = itemView.findViewById(R.id.llMainView);
            scrollView = itemView.findViewById(R.id.mRecyclerSubSectionCourse);
            progressBar = itemView.findViewById(R.id.progress);
            // Backed by the static empty list; it also overwrites the shared childAdapter field
            // each time a row is created.
            childAdapter = new ChildRecyclerViewSkillsAdapter(childModelList, cxt, app);
            scrollView.setAdapter(childAdapter);
            // Fling threshold 6100 and 500 ms transitions match the values applied again when the
            // real adapter arrives through runOnUiThread.
            scrollView.setSlideOnFlingThreshold(6100);
            scrollView.setItemTransitionTimeMillis(500);
            scrollView.setHasFixedSize(true);
        }
    }


}
