/*
 * Binds a vertical list of job groups, each row showing a title and a horizontal list of jobs
 * fetched through Retrofit with the filters given to the constructor. For each row,
 * onBindViewHolder enqueues a first-page request, flattens the nested reply into one list of job
 * items, stores the server's total count on the row's model, and swaps in a child adapter over
 * that list. A scroll listener on the row then asks for further pages when the user starts
 * dragging, appending to the same list until the total is reached. Row models live in a static
 * field, so every instance reads the list passed to the latest constructor.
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
import com.norvitor.myconnectapp.descreteScrollView.InfiniteScrollAdapter;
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

/**
 * Outer adapter whose rows are MyViewHolder items; each row's inner RecyclerView is filled
 * asynchronously after binding.
 */
public class ParentRecyclerViewRegionJobAdapter extends RecyclerView.Adapter<ParentRecyclerViewRegionJobAdapter.MyViewHolder> {

    /**
     * Static, so all instances of this adapter share it and each constructor call replaces it;
     * callbacks look rows up here by position when they run, not when they were bound.
     */
    static ArrayList<ParentModelSectorJobs> parentModelArrayList;
    private InfiniteScrollAdapter<?> infiniteAdapter;
    /**
     * Fragment that supplies the activity for each row's layout manager; it is also handed to
     * every child adapter.
     */
    public JobsFragment cxt;
    NetworkService mNetworkService;
    /**
     * One field for all rows, holding whichever child adapter was made last: a view holder's
     * placeholder or the one built after a row's first page.
     */
    ChildRecyclerViewRegionJobAdapter childAdapter;
    /**
     * Shared empty list behind each row's placeholder adapter, so a row has an adapter before its
     * jobs arrive.
     */
    static ArrayList<ChildModelSectorJobs> childJobs = new ArrayList<>();

    /**
     * Last request built by any row; callbacks work on their own call, so overwriting this field
     * does not touch requests already enqueued.
     */
    Call<JobSectorResponse> sectorJobsCall;
    MyConnectApplication app;
    boolean canPaginate = true;
    /**
     * First page requested for every row; each row copies it into its own counter, so scrolling
     * never advances this field.
     */
    int page = 1;

    /**
     * Filter values are sent unchanged with every request, both the first page and later ones, so
     * new filters need a new adapter.
     */
    String jobTypeFilter = "";
    String locationFilter = "";
    String experienceFilter = "";
    String salaryFilter = "";
    /**
     * An empty sectorId makes each row query with its own id as the sub-sector; a non-empty one
     * makes every row use subSectorId instead.
     */
    String sectorId = "";
    String subSectorId = "";
    String regionId = "";

    /**
     * Keeps the list in the static field and the filters for the adapter's lifetime; nothing here
     * starts a request, that happens per row on bind.
     */
    public ParentRecyclerViewRegionJobAdapter(ArrayList<ParentModelSectorJobs> parentModelArrayList, JobsFragment cxt,
                                              MyConnectApplication app, String jobTypeFilter, String experienceFilter, String locationFilter, String salaryFilter, String sectorId, String subSectorId, String regionId) {
        ParentRecyclerViewRegionJobAdapter.parentModelArrayList = parentModelArrayList;
        this.cxt = cxt;
        this.app = app;
        new NetworkCall();
        this.jobTypeFilter = jobTypeFilter;
        this.experienceFilter = experienceFilter;
        this.locationFilter = locationFilter;
        this.salaryFilter = salaryFilter;
        this.sectorId = sectorId;
        this.subSectorId = subSectorId;
        this.regionId = regionId;
    }

    /**
     * A null or empty list both give zero rows.
     */
    @Override
    public int getItemCount() {
        return (parentModelArrayList != null && parentModelArrayList.size() > 0) ? parentModelArrayList.size() : 0;
    }

    /**
     * Inflates without attaching to the parent, because RecyclerView adds the item view itself.
     */
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.sector_list_item, parent, false);

        return new MyViewHolder(itemView);
    }

    /**
     * Each bind sets the title, registers a paging listener and enqueues the row's first-page
     * request; the row's job list, page counter and lock are locals captured by both.
     */
    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        if (holder != null) {
            new Handler();
            ParentModelSectorJobs industry = parentModelArrayList.get(position);
            holder.title.setText("Positions in " + industry.getName());

            // Jobs for this row only; the first-page callback gives it to the row's child adapter
            // and later pages append to it.
            ArrayList<ChildModelSectorJobs> newChildJobs = new ArrayList<>();
            // One-element arrays because anonymous classes may only capture effectively final
            // locals, yet these values must change between callbacks.
            final int[] rowPage = {page};
            final boolean[] rowCanPaginate = {true};

            // Loads the next page of this row's jobs when the user starts dragging its list.
            holder.jobRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // Checked once per drag start rather than per scrolled pixel, so one drag asks
                    // for at most one page.
                    if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                        Log.d("jdoe_pag_srcoll", page + "..." + newChildJobs.size() + "..." + parentModelArrayList.get(position).getCount() + "..." + parentModelArrayList.get(position).getId());
                        // Rows whose count is 3 or fewer never paginate; the count is the total
                        // stored by the first-page callback, or whatever the model held before it
                        // arrived.
                        if (parentModelArrayList.get(position).getCount() > 3) {
                            if (rowCanPaginate[0]) {
                                // Example: total 25 and 10 jobs per page, so sizes 10 and 20 pass
                                // and fetch pages 2 and 3, giving 25, and the next drag falls
                                // through to the else branch.
                                if (newChildJobs.size() < parentModelArrayList.get(position).getCount()) {
                                    // The counter is advanced and the row locked before the
                                    // request goes out, so further drags during the request are
                                    // ignored.
                                    rowPage[0] = rowPage[0] + 1;
                                    rowCanPaginate[0] = false;

                                    Log.d("jdoe_pag_scroll1", page + "..." + newChildJobs.size() + "..." + parentModelArrayList.get(position).getCount());
                                    mNetworkService = RetrofitApi.getRetrofitInstance().create(NetworkService.class);
                                    // Same sector or row-id choice as the first-page request, but
                                    // with this row's own page counter.
                                    if (sectorId.length() > 0) {
                                        Log.d("jdoe_selectedSector1", sectorId + "");
                                        sectorJobsCall = mNetworkService.getSubSectionRegionJobsFilter(app.getUserDataDomain(Dataholder.DOMAIN_NAME), app.getUserData(Dataholder.TOKEN), jobTypeFilter, experienceFilter, locationFilter, salaryFilter, sectorId, subSectorId, regionId, rowPage[0]);
                                    } else {
                                        Log.d("jdoe_selectedSector2", sectorId + "");
                                        sectorJobsCall = mNetworkService.getSubSectionRegionJobsFilter(app.getUserDataDomain(Dataholder.DOMAIN_NAME), app.getUserData(Dataholder.TOKEN), jobTypeFilter, experienceFilter, locationFilter, salaryFilter, sectorId,  parentModelArrayList.get(position).getId(), regionId, rowPage[0]);
                                    }

                                    sectorJobsCall.enqueue(new Callback<JobSectorResponse>() {
                                        @Override
                                        public void onResponse(Call<JobSectorResponse> call, Response<JobSectorResponse> response) {
                                            // Any reply unlocks the row before the success check,
                                            // so an unsuccessful reply still lets the next drag
                                            // request again; onFailure does the same.
                                            rowCanPaginate[0] = true;
                                            if (!response.isSuccessful()) {
                                                return;
                                            }
                                            try {
                                                JobSectorResponse mJobSectorResponse = response.body();

                                                // A non-empty page is flattened across every section
                                                // in the reply and appended after the jobs already
                                                // shown.
                                                if (mJobSectorResponse.getmSectorJobs().size() > 0) {
                                                    for (int i = 0; i < mJobSectorResponse.getmSectorJobs().size(); i++) {
                                                        for (int j = 0; j < mJobSectorResponse.getmSectorJobs().get(i).getmSectorJobs().getmChildModelSectorJobs().size(); j++) {
                                                            ChildModelSectorJobs mChildModelSectorJobs = new ChildModelSectorJobs(mJobSectorResponse.getmSectorJobs().get(i).getmSectorJobs().getmChildModelSectorJobs().get(j).getType(), mJobSectorResponse.getmSectorJobs().get(i).getmSectorJobs().getmChildModelSectorJobs().get(j).getPositionTitle(),
                                                                    mJobSectorResponse.getmSectorJobs().get(i).getmSectorJobs().getmChildModelSectorJobs().get(j).getJobDescription(), mJobSectorResponse.getmSectorJobs().get(i).getmSectorJobs().getmChildModelSectorJobs().get(j).getRecruiter(),
                                                                    mJobSectorResponse.getmSectorJobs().get(i).getmSectorJobs().getmChildModelSectorJobs().get(j).getRecruiterLogo(), mJobSectorResponse.getmSectorJobs().get(i).getmSectorJobs().getmChildModelSectorJobs().get(j).getMinSalary(),
                                                                    mJobSectorResponse.getmSectorJobs().get(i).getmSectorJobs().getmChildModelSectorJobs().get(j).getMaxSalary(), mJobSectorResponse.getmSectorJobs().get(i).getmSectorJobs().getmChildModelSectorJobs().get(j).getCurrency(),
                                                                    mJobSectorResponse.getmSectorJobs().get(i).getmSectorJobs().getmChildModelSectorJobs().get(j).getSalaryPeriod(), mJobSectorResponse.getmSectorJobs().get(i).getmSectorJobs().getmChildModelSectorJobs().get(j).getMobile_thumbnail(),
                                                                    mJobSectorResponse.getmSectorJobs().get(i).getmSectorJobs().getmChildModelSectorJobs().get(j).getImage(), mJobSectorResponse.getmSectorJobs().get(i).getmSectorJobs().getmChildModelSectorJobs().get(j).getId(),
                                                                    mJobSectorResponse.getmSectorJobs().get(i).getmSectorJobs().getmChildModelSectorJobs().get(j).getJobLink(), mJobSectorResponse.getmSectorJobs().get(i).getmSectorJobs().getmChildModelSectorJobs().get(j).getCity(),
                                                                    mJobSectorResponse.getmSectorJobs().get(i).getmSectorJobs().getmChildModelSectorJobs().get(j).getCountry(), mJobSectorResponse.getmSectorJobs().get(i).getmSectorJobs().getmChildModelSectorJobs().get(j).getAddress());
                                                            newChildJobs.add(mChildModelSectorJobs);
                                                        }
                                                    }

                                                    Log.d("jdoe_pag_srcoll2", page + "..." + newChildJobs.size() + "..." + industry.getCount() + "..." + industry.getId());

                                                    // Relies on the row always having an adapter
                                                    // attached, which the view holder constructor
                                                    // ensures with its placeholder.
                                                    holder.jobRecyclerView.getAdapter().notifyDataSetChanged();

                                                } else {
                                                    // An empty page locks paging for this row for good,
                                                    // since no other request can start to unlock it.
                                                    rowCanPaginate[0] = false;
                                                    holder.progressBar.setVisibility(View.GONE);

                                                    holder.jobRecyclerView.getAdapter().notifyDataSetChanged();
                                                    Log.d("jdoe_pagination_empty", page + "..." + newChildJobs.size() + "..." + industry.getCount());
                                                }
                                            } catch (JsonSyntaxException e) {

                                            }
                                        }

                                        @Override
                                        public void onFailure(Call<JobSectorResponse> call, Throwable t) {
                                            rowCanPaginate[0] = true;

                                        }
                                    });


                                } else {
                                    // The row already holds its full count, so only the spinner is
                                    // hidden and the row refreshed.
                                    canPaginate = true;
                                    holder.progressBar.setVisibility(View.GONE);

                                    holder.jobRecyclerView.getAdapter().notifyDataSetChanged();
                                    Log.d("jdoe_pagination2", page + "..." + newChildJobs.size() + "..." + parentModelArrayList.get(position).getCount());
                                }
                            } else {
                                canPaginate = true;
                                holder.progressBar.setVisibility(View.GONE);

                                holder.jobRecyclerView.getAdapter().notifyDataSetChanged();
                                Log.d("jdoe_pagination3", page + "..." + newChildJobs.size() + "..." + parentModelArrayList.get(position).getCount());
                            }
                        }
                    }
                }

                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                }
            });

            // First page for this row, requested on every bind; its reply replaces the placeholder
            // adapter.
            mNetworkService = RetrofitApi.getRetrofitInstance().create(NetworkService.class);


            Log.d("jdoe_region2", parentModelArrayList.get(position).getId() + "...");

            if (sectorId.length() > 0) {
                Log.d("jdoe_selectedSector1", sectorId + "");
                sectorJobsCall = mNetworkService.getSubSectionRegionJobsFilter(app.getUserDataDomain(Dataholder.DOMAIN_NAME), app.getUserData(Dataholder.TOKEN), jobTypeFilter, experienceFilter, locationFilter, salaryFilter, sectorId, subSectorId, regionId, page);
            } else {
                Log.d("jdoe_selectedSector2", sectorId + "");
                sectorJobsCall = mNetworkService.getSubSectionRegionJobsFilter(app.getUserDataDomain(Dataholder.DOMAIN_NAME), app.getUserData(Dataholder.TOKEN), jobTypeFilter, experienceFilter, locationFilter, salaryFilter, sectorId,  parentModelArrayList.get(position).getId(), regionId, page);
            }

            // Retrofit on Android delivers these callbacks on the main thread, possibly after the
            // row has scrolled off screen.
            sectorJobsCall.enqueue(new Callback<JobSectorResponse>() {
                @Override
                public void onResponse(Call<JobSectorResponse> call, Response<JobSectorResponse> response) {
                    if (!response.isSuccessful()) {
                        return;
                    }
                    try {
                        JobSectorResponse mJobSectorResponse = response.body();
                        Log.d("jdoe_region3", mJobSectorResponse.getmSectorJobs().size() + "...");

                        // An empty reply leaves the placeholder adapter and the row's count as
                        // they were.
                        if (mJobSectorResponse.getmSectorJobs().size() > 0) {


                            // The guard tests the shared row list, not the reply; the reply was
                            // already checked to be non-empty.
                            if (parentModelArrayList.size() > 0) {
                                // The first section's total becomes the row's count, which the
                                // scroll listener compares with the number of loaded jobs.
                                industry.setCount(mJobSectorResponse.getmSectorJobs().get(0).getmSectorJobs().getTotalCount());
                            }

                            // Jobs from every section in the reply go into the one row list, in
                            // reply order.
                            for (int i = 0; i < mJobSectorResponse.getmSectorJobs().size(); i++) {
                                for (int j = 0; j < mJobSectorResponse.getmSectorJobs().get(i).getmSectorJobs().getmChildModelSectorJobs().size(); j++) {

                                    ChildModelSectorJobs mChildModelSectorJobs = new ChildModelSectorJobs(mJobSectorResponse.getmSectorJobs().get(i).getmSectorJobs().getmChildModelSectorJobs().get(j).getType(), mJobSectorResponse.getmSectorJobs().get(i).getmSectorJobs().getmChildModelSectorJobs().get(j).getPositionTitle(),
                                            mJobSectorResponse.getmSectorJobs().get(i).getmSectorJobs().getmChildModelSectorJobs().get(j).getJobDescription(), mJobSectorResponse.getmSectorJobs().get(i).getmSectorJobs().getmChildModelSectorJobs().get(j).getRecruiter(),
                                            mJobSectorResponse.getmSectorJobs().get(i).getmSectorJobs().getmChildModelSectorJobs().get(j).getRecruiterLogo(), mJobSectorResponse.getmSectorJobs().get(i).getmSectorJobs().getmChildModelSectorJobs().get(j).getMinSalary(),
                                            mJobSectorResponse.getmSectorJobs().get(i).getmSectorJobs().getmChildModelSectorJobs().get(j).getMaxSalary(), mJobSectorResponse.getmSectorJobs().get(i).getmSectorJobs().getmChildModelSectorJobs().get(j).getCurrency(),
                                            mJobSectorResponse.getmSectorJobs().get(i).getmSectorJobs().getmChildModelSectorJobs().get(j).getSalaryPeriod(), mJobSectorResponse.getmSectorJobs().get(i).getmSectorJobs().getmChildModelSectorJobs().get(j).getMobile_thumbnail(),
                                            mJobSectorResponse.getmSectorJobs().get(i).getmSectorJobs().getmChildModelSectorJobs().get(j).getImage(), mJobSectorResponse.getmSectorJobs().get(i).getmSectorJobs().getmChildModelSectorJobs().get(j).getId(),
                                            mJobSectorResponse.getmSectorJobs().get(i).getmSectorJobs().getmChildModelSectorJobs().get(j).getJobLink(), mJobSectorResponse.getmSectorJobs().get(i).getmSectorJobs().getmChildModelSectorJobs().get(j).getCity(),
                                            mJobSectorResponse.getmSectorJobs().get(i).getmSectorJobs().getmChildModelSectorJobs().get(j).getCountry(), mJobSectorResponse.getmSectorJobs().get(i).getmSectorJobs().getmChildModelSectorJobs().get(j).getAddress());
                                    newChildJobs.add(mChildModelSectorJobs);
                                }
                            }

                            Log.d("jdoe_region4", newChildJobs.size() + "...");

                            canPaginate = true;
                            // A fresh child adapter for each reply; the shared childAdapter field
                            // ends up pointing at whichever row answered last.
                            childAdapter = new ChildRecyclerViewRegionJobAdapter(newChildJobs, cxt, app);
                            holder.jobRecyclerView.setAdapter(childAdapter);
                            holder.jobRecyclerView.setItemAnimator(null);
                            holder.jobRecyclerView.setHasFixedSize(true);
                        }
                    } catch (JsonSyntaxException e) {

                    }
                }

                @Override
                public void onFailure(Call<JobSectorResponse> call, Throwable t) {
                    // On network failure the spinner is hidden and the row keeps its placeholder
                    // adapter.
                    holder.progressBar.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Holds one row's title, inner job list and spinner; the inner list's adapter, layout and
     * spacing are set up once per holder here.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView title;
        RecyclerView jobRecyclerView;
        ProgressBar progressBar;
        LinearLayoutManager layoutManager;

        public MyViewHolder(View itemView) {
            super(itemView);
            // Keeps this holder out of the recycling pool, so the scroll listener and row state
            // attached on bind are not handed to another position through it.
            setIsRecyclable(false);
            title = itemView.findViewById(R.id.title);
            RelativeLayout mainView = itemView.findViewById(R.id.llMainView);
            jobRecyclerView = itemView.findViewById(R.id.job_recycler_view);
            progressBar = itemView.findViewById(R.id.progress);

            // Placeholder over the shared empty list, so getAdapter() in the scroll listener is
            // not null before the first page arrives.
            childAdapter = new ChildRecyclerViewRegionJobAdapter(childJobs, cxt, app);
            jobRecyclerView.setAdapter(childAdapter);
            // Horizontal, non-reversed layout using the fragment's activity as its context.
            layoutManager = new LinearLayoutManager(cxt.getActivity(), LinearLayoutManager.HORIZONTAL, false);
            jobRecyclerView.setLayoutManager(layoutManager);
            // Spacing between job cards comes from the margin_ten dimension, whose float pixel
            // value the cast truncates to whole pixels.
            jobRecyclerView.addItemDecoration(new MarginItemDecorationJobsSector((int) app.getResources().getDimension(R.dimen.margin_ten)));
            jobRecyclerView.setHasFixedSize(true);

        }
    }
}
