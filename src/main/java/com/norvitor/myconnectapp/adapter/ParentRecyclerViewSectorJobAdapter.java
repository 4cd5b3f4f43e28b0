/*
 * Shows a vertical list of job sectors in which each row holds its own horizontal list of jobs,
 * loaded from the network one row at a time. Binding a row sets its title and requests page 1 of
 * that sector's jobs, or of the selected sector when one is set, using the filter strings given at
 * construction. The first reply sets the sector's total count and puts a child adapter over a
 * per-row job list. A scroll listener on the row's inner list asks for more pages each time a drag
 * starts, adds the results to the same list and refreshes the child adapter. The parent models sit
 * in a static list that every instance reads.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norvitor.myconnectapp.JobDetail.ChildModelSectorJobs;
import com.norvitor.myconnectapp.JobDetail.JobSectorResponse;
import com.norvitor.myconnectapp.JobDetail.ParentModelSectorJobs;
import com.norvitor.myconnectapp.R;
import com.norvitor.myconnectapp.app.MyConnectApplication;
import com.norvitor.myconnectapp.home.JobsFragment;
import com.norvitor.myconnectapp.network.NetworkCall;
import com.norvitor.myconnectapp.networking.NetworkService;
import com.norvitor.myconnectapp.retrofit.RetrofitApi;
import com.norvitor.myconnectapp.utils.Dataholder;
import com.norvitor.myconnectapp.utils.MarginItemDecorationJobsSector;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ParentRecyclerViewSectorJobAdapter extends RecyclerView.Adapter<ParentRecyclerViewSectorJobAdapter.MyViewHolder> {
    /**
     * Empty list that each new view holder gives its child adapter, so the inner list has an
     * adapter before the first reply swaps in the real one.
     */
    static ArrayList<ChildModelSectorJobs> childModelList = new ArrayList<>();
    /**
     * Static, so each constructor call replaces the list that every instance of this adapter reads
     * in binding, scrolling and getItemCount.
     */
    static ArrayList<ParentModelSectorJobs> parentModelArrayList = null;
    /**
     * Passed to each child adapter; its activity also builds the horizontal layout manager of each
     * row.
     */
    public JobsFragment cxt;
    MyConnectApplication application;
    /**
     * Overwritten by each new view holder and by each successful first-page reply, so it holds the
     * child adapter made most recently.
     */
    ChildRecyclerViewSectorJobAdapter childAdapter;
    boolean hasMore = true;
    /**
     * Never changed in this class, so the first request of every row asks for page 1; later pages
     * use the row's own counter in its scroll listener.
     */
    int pageNumber = 1;
    /**
     * The filter strings are sent unchanged in every request, for both the first page and later
     * pages of every row.
     */
    String jobType = "";
    String location = "";
    String experience = "";
    String salaryRange = "";
    /**
     * When not empty, this sector id is sent in place of each row's own id, so every row asks for
     * the same sector.
     */
    String selectedSectorId = "";
    String sortOrder = "";
    String keyword = "";
    /**
     * Shared by all rows: each request rebuilds the service and replaces pendingCall, so the field
     * only refers to the request started last.
     */
    NetworkService mNetworkService;
    Call<JobSectorResponse> pendingCall;

    /**
     * Only stores references and filters; nothing is loaded until rows are bound.
     */
    public ParentRecyclerViewSectorJobAdapter(ArrayList<ParentModelSectorJobs> parentModelList, JobsFragment cxt, MyConnectApplication application,
                                              String jobType, String experience, String location, String salaryRange,
                                              String selectedSectorId, String sortOrder, String keyword) {
        ParentRecyclerViewSectorJobAdapter.parentModelArrayList = parentModelList;
        this.cxt = cxt;
        this.application = application;
        new NetworkCall();
        this.jobType = jobType;
        this.experience = experience;
        this.location = location;
        this.salaryRange = salaryRange;
        this.selectedSectorId = selectedSectorId;
        this.sortOrder = sortOrder;
        this.keyword = keyword;
    }

    @Override
    public ParentRecyclerViewSectorJobAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        // Inflated with attachToRoot false because the RecyclerView attaches the row view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sector_list_item, parent, false);
        // The holder's constructor also sets up the inner list's layout manager, placeholder
        // adapter and margins.
        ParentRecyclerViewSectorJobAdapter.MyViewHolder holder = new ParentRecyclerViewSectorJobAdapter.MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ParentRecyclerViewSectorJobAdapter.MyViewHolder holder, final int position) {
        if (holder != null) {
            Handler mHandler = new Handler();
            // Read at bind time and captured by the callbacks below, which update this model's
            // count and log it.
            final ParentModelSectorJobs parentModel = parentModelArrayList.get(position);
            holder.titleView.setText("Opportunities in "+parentModel.getName());
            // New job list for each bind; the first page and every later page are added to it, and
            // the child adapter made on the first reply wraps this same list, so later additions
            // show after notifyDataSetChanged.
            final ArrayList<ChildModelSectorJobs> childList = new ArrayList<>();
            // Each bind adds one more listener to this inner list, and each listener keeps its own
            // page counter and flags.
            holder.jobRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                // rowPage is raised before each request, so the first request made by scrolling
                // asks for page 2; rowLoading stops a second request while one is in flight;
                // rowHasMore turns false once no further pages are expected.
                int rowPage = 1;
                boolean rowHasMore = true;
                boolean rowLoading = false;

                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                }

                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // Reacts only when a drag begins, not on every scroll step, and does not check
                    // how far the list has scrolled, so each new drag can trigger at most one
                    // request.
                    if (newState == RecyclerView.SCROLL_STATE_DRAGGING && !rowLoading) {
                        Log.d("jdoe_pag_srcoll", pageNumber + "..." + childList.size()+"..."+parentModelArrayList.get(position).getCount()
                                +"..."+parentModelArrayList.get(position).getId());
                        // Sectors whose count is 3 or less never page; the count comes from the
                        // total set by the first-page reply, so paging cannot start before that
                        // reply arrives.
                        if (parentModelArrayList.get(position).getCount() > 3) {
                            if (rowHasMore) {
                                // For example, with a count of 10 and 8 jobs loaded, page rowPage
                                // is requested; once 10 are loaded the else branch ends paging for
                                // this row.
                                if (childList.size() < parentModelArrayList.get(position).getCount()) {
                                    rowPage++;
                                    rowLoading = true;
                                    Log.d("jdoe_pag_scroll1", pageNumber + "..." + childList.size()+"..."+parentModelArrayList.get(position).getCount());
                                    mNetworkService = RetrofitApi.getRetrofitInstance().create(NetworkService.class);
                                    // Same choice as in the first-page request: the selected
                                    // sector wins over this row's own id.
                                    if (selectedSectorId.length() > 0) {
                                        pendingCall = mNetworkService.getSubSectionJobsFilter(application.getUserDataDomain(Dataholder.DOMAIN_NAME),
                                                application.getUserData(Dataholder.TOKEN), jobType, experience, location, salaryRange,
                                                selectedSectorId, sortOrder, keyword, rowPage);
                                    } else {
                                        pendingCall = mNetworkService.getSubSectionJobsFilter(application.getUserDataDomain(Dataholder.DOMAIN_NAME),
                                                application.getUserData(Dataholder.TOKEN), jobType, experience, location, salaryRange,
                                                parentModelArrayList.get(position).getId(), sortOrder, keyword, rowPage);
                                    }
                                    pendingCall.enqueue(new Callback<JobSectorResponse>() {
                                        @Override
                                        public void onResponse(Call<JobSectorResponse> call,
                                                               Response<JobSectorResponse> response) {
                                            // Cleared before the status check, so a non-successful
                                            // reply still lets the next drag request again, with
                                            // rowPage already raised.
                                            rowLoading = false;
                                            if (!response.isSuccessful()) {
                                                return;
                                            }
                                            try {
                                                JobSectorResponse mSubSectionList = response.body();
                                                // The reply holds a list of sector groups, each with
                                                // its own job list; every job of every group is
                                                // copied field by field into a new model and added
                                                // to this row's list.
                                                if (mSubSectionList.getmSectorJobs().size() > 0) {
                                                    for (int k = 0; k < mSubSectionList.getmSectorJobs().size(); k++) {
                                                        for (int m = 0; m < mSubSectionList.getmSectorJobs().get(k)
                                                                .getmSectorJobs().getmChildModelSectorJobs().size(); m++) {
                                                            childList.add(new ChildModelSectorJobs(
                                                                    mSubSectionList.getmSectorJobs().get(k).getmSectorJobs().getmChildModelSectorJobs().get(m).getType(),
                                                                    mSubSectionList.getmSectorJobs().get(k).getmSectorJobs().getmChildModelSectorJobs().get(m).getPositionTitle(),
                                                                    mSubSectionList.getmSectorJobs().get(k).getmSectorJobs().getmChildModelSectorJobs().get(m).getJobDescription(),
                                                                    mSubSectionList.getmSectorJobs().get(k).getmSectorJobs().getmChildModelSectorJobs().get(m).getRecruiter(),
                                                                    mSubSectionList.getmSectorJobs().get(k).getmSectorJobs().getmChildModelSectorJobs().get(m).getRecruiterLogo(),
                                                                    mSubSectionList.getmSectorJobs().get(k).getmSectorJobs().getmChildModelSectorJobs().get(m).getMinSalary(),
                                                                    mSubSectionList.getmSectorJobs().get(k).getmSectorJobs().getmChildModelSectorJobs().get(m).getMaxSalary(),
                                                                    mSubSectionList.getmSectorJobs().get(k).getmSectorJobs().getmChildModelSectorJobs().get(m).getCurrency(),
                                                                    mSubSectionList.getmSectorJobs().get(k).getmSectorJobs().getmChildModelSectorJobs().get(m).getSalaryPeriod(),
                                                                    mSubSectionList.getmSectorJobs().get(k).getmSectorJobs().getmChildModelSectorJobs().get(m).getMobile_thumbnail(),
                                                                    mSubSectionList.getmSectorJobs().get(k).getmSectorJobs().getmChildModelSectorJobs().get(m).getImage(),
                                                                    mSubSectionList.getmSectorJobs().get(k).getmSectorJobs().getmChildModelSectorJobs().get(m).getId(),
                                                                    mSubSectionList.getmSectorJobs().get(k).getmSectorJobs().getmChildModelSectorJobs().get(m).getJobLink(),
                                                                    mSubSectionList.getmSectorJobs().get(k).getmSectorJobs().getmChildModelSectorJobs().get(m).getCity(),
                                                                    mSubSectionList.getmSectorJobs().get(k).getmSectorJobs().getmChildModelSectorJobs().get(m).getCountry(),
                                                                    mSubSectionList.getmSectorJobs().get(k).getmSectorJobs().getmChildModelSectorJobs().get(m).getAddress()
                                                            ));
                                                        }
                                                    }
                                                    Log.d("jdoe_pag_srcoll2", pageNumber + "..." + childList.size()+"..."
                                                            +parentModel.getCount()+"..."+parentModel.getId());
                                                    // Refreshes whichever adapter the inner list holds:
                                                    // the real child adapter after a successful first
                                                    // page, otherwise the placeholder over the shared
                                                    // empty list.
                                                    holder.jobRecyclerView.getAdapter().notifyDataSetChanged();
                                                } else {
                                                    // An empty page means the server has nothing more,
                                                    // so this row stops paging and hides its progress
                                                    // bar.
                                                    rowHasMore = false;
                                                    holder.progressBar.setVisibility(View.GONE);
                                                    holder.jobRecyclerView.getAdapter().notifyDataSetChanged();
                                                    Log.d("jdoe_pagination_empty", pageNumber + "..." + childList.size()+"..."+parentModel.getCount());
                                                }

                                            } catch (JsonSyntaxException jse) {
                                            }
                                        }

                                        @Override
                                        public void onFailure(Call<JobSectorResponse> call, Throwable t) {
                                            // Only the loading flag is reset, so the next drag
                                            // tries again with rowPage already raised.
                                            rowLoading = false;
                                        }
                                    });
                                } else {
                                    // The row already holds as many jobs as the count, so paging
                                    // ends without a request.
                                    rowHasMore = false;
                                    holder.progressBar.setVisibility(View.GONE);
                                    holder.jobRecyclerView.getAdapter().notifyDataSetChanged();
                                    Log.d("jdoe_pagination2", pageNumber + "..." + childList.size()+"..."+parentModelArrayList.get(position).getCount());
                                }
                            } else {
                                // Once paging has ended, each later drag only hides the progress
                                // bar and refreshes the list.
                                holder.progressBar.setVisibility(View.GONE);
                                holder.jobRecyclerView.getAdapter().notifyDataSetChanged();
                                Log.d("jdoe_pagination3", pageNumber + "..." + childList.size()+"..."+parentModelArrayList.get(position).getCount());
                            }
                        }
                    }
                }
            });
            // Runs on every bind, so each bind issues a new first-page request for that row.
            mNetworkService = RetrofitApi.getRetrofitInstance().create(NetworkService.class);
            if (selectedSectorId.length() > 0) {
                Log.d("jdoe_selectedSector1",""+selectedSectorId);
                pendingCall = mNetworkService.getSubSectionJobsFilter(application.getUserDataDomain(Dataholder.DOMAIN_NAME),
                        application.getUserData(Dataholder.TOKEN), jobType, experience, location, salaryRange,
                        selectedSectorId, sortOrder, keyword, pageNumber);
            } else {
                Log.d("jdoe_selectedSector2",""+selectedSectorId);
                pendingCall = mNetworkService.getSubSectionJobsFilter(application.getUserDataDomain(Dataholder.DOMAIN_NAME),
                        application.getUserData(Dataholder.TOKEN), jobType, experience, location, salaryRange,
                        parentModelArrayList.get(position).getId(), sortOrder, keyword, pageNumber);
            }
            pendingCall.enqueue(new Callback<JobSectorResponse>() {
                @Override
                public void onResponse(Call<JobSectorResponse> call, Response<JobSectorResponse> response) {
                    // A non-successful reply changes nothing, so the inner list keeps the
                    // placeholder adapter and the count stays as it was.
                    if (!response.isSuccessful()) {
                        return;
                    }
                    try {
                        JobSectorResponse mSubSectionList = response.body();
                        if (mSubSectionList.getmSectorJobs().size() > 0) {
                            // The total is taken from the first group only and stored on this
                            // row's model, where the scroll listener compares it with the number
                            // of jobs loaded.
                            if (parentModelArrayList.size() > 0) {
                                parentModel.setCount(mSubSectionList.getmSectorJobs()
                                        .get(0).getmSectorJobs().getTotalCount());
                            }
                            // Same copy as in the paging reply: every job of every group goes into
                            // this row's list.
                            for (int i = 0; i < mSubSectionList.getmSectorJobs().size(); i++) {
                                for (int j = 0; j < mSubSectionList.getmSectorJobs().get(i).getmSectorJobs().getmChildModelSectorJobs().size(); j++) {
                                    childList.add(new ChildModelSectorJobs(
                                                    mSubSectionList.getmSectorJobs().get(i).getmSectorJobs().getmChildModelSectorJobs().get(j).getType(),
                                                    mSubSectionList.getmSectorJobs().get(i).getmSectorJobs().getmChildModelSectorJobs().get(j).getPositionTitle(),
                                                    mSubSectionList.getmSectorJobs().get(i).getmSectorJobs().getmChildModelSectorJobs().get(j).getJobDescription(),
                                                    mSubSectionList.getmSectorJobs().get(i).getmSectorJobs().getmChildModelSectorJobs().get(j).getRecruiter(),
                                                    mSubSectionList.getmSectorJobs().get(i).getmSectorJobs().getmChildModelSectorJobs().get(j).getRecruiterLogo(),
                                                    mSubSectionList.getmSectorJobs().get(i).getmSectorJobs().getmChildModelSectorJobs().get(j).getMinSalary(),
                                                    mSubSectionList.getmSectorJobs().get(i).getmSectorJobs().getmChildModelSectorJobs().get(j).getMaxSalary(),
                                                    mSubSectionList.getmSectorJobs().get(i).getmSectorJobs().getmChildModelSectorJobs().get(j).getCurrency(),
                                                    mSubSectionList.getmSectorJobs().get(i).getmSectorJobs().getmChildModelSectorJobs().get(j).getSalaryPeriod(),
                                                    mSubSectionList.getmSectorJobs().get(i).getmSectorJobs().getmChildModelSectorJobs().get(j).getMobile_thumbnail(),
                                                    mSubSectionList.getmSectorJobs().get(i).getmSectorJobs().getmChildModelSectorJobs().get(j).getImage(),
                                                    mSubSectionList.getmSectorJobs().get(i).getmSectorJobs().getmChildModelSectorJobs().get(j).getId(),
                                                    mSubSectionList.getmSectorJobs().get(i).getmSectorJobs().getmChildModelSectorJobs().get(j).getJobLink(),
                                                    mSubSectionList.getmSectorJobs().get(i).getmSectorJobs().getmChildModelSectorJobs().get(j).getCity(),
                                                    mSubSectionList.getmSectorJobs().get(i).getmSectorJobs().getmChildModelSectorJobs().get(j).getCountry(),
                                                    mSubSectionList.getmSectorJobs().get(i).getmSectorJobs().getmChildModelSectorJobs().get(j).getAddress()
                                            )
                                    );
                                }
                            }
                            hasMore = true;
                            // Replaces the placeholder with an adapter over childList, so later
                            // pages added to that list appear in this row.
                            childAdapter = new ChildRecyclerViewSectorJobAdapter(childList, cxt, application);
                            holder.jobRecyclerView.setAdapter(childAdapter);
                            // With no item animator, the full refreshes after each page redraw the
                            // list without item animations.
                            holder.jobRecyclerView.setItemAnimator(null);
                            holder.jobRecyclerView.setHasFixedSize(true);
                        }

                    } catch (JsonSyntaxException jse) {

                    }
                }

                @Override
                public void onFailure(Call<JobSectorResponse> call, Throwable t) {
                    // On a network failure the row's progress bar is hidden and the message is
                    // logged; the placeholder adapter stays in place.
                    holder.progressBar.setVisibility(View.GONE);
                    Log.e("jdoe_sector_failure", "" + t.getMessage());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Returns 0 both when the static list has not been set and when it is empty.
        if(parentModelArrayList != null && parentModelArrayList.size()>0){
            return parentModelArrayList.size();
        }
        return 0;
    }

    /**
     * Holds one sector row: its title, its horizontal job list and its progress bar.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView titleView;
        RecyclerView jobRecyclerView;
        ProgressBar progressBar;
        LinearLayoutManager layoutManager;

        public MyViewHolder(View itemView) {
            super(itemView);
            // The holder is never recycled, so each row keeps its own inner list, scroll listener
            // and adapter instead of handing them to another position.
            setIsRecyclable(false);
            titleView  = itemView.findViewById(R.id.title);
            RelativeLayout llMainView = itemView.findViewById(R.id.llMainView);
            jobRecyclerView = itemView.findViewById(R.id.job_recycler_view);
            progressBar = itemView.findViewById(R.id.progress);
            // Placeholder adapter over the shared empty list; it also overwrites the outer
            // childAdapter field.
            childAdapter = new ChildRecyclerViewSectorJobAdapter(childModelList, cxt, application);
            jobRecyclerView.setAdapter(childAdapter);
            // Horizontal layout; it needs the fragment's activity, so the fragment must be
            // attached when holders are created.
            layoutManager = new LinearLayoutManager(cxt.getActivity(), LinearLayoutManager.HORIZONTAL, false);
            jobRecyclerView.setLayoutManager(layoutManager);
            // The margin_ten dimension is cut to whole pixels and used as the gap between job
            // cards.
            jobRecyclerView.addItemDecoration(new MarginItemDecorationJobsSector((int)application.getResources().getDimension(R.dimen.margin_ten)));
            jobRecyclerView.setHasFixedSize(true);
        }
    }
}
