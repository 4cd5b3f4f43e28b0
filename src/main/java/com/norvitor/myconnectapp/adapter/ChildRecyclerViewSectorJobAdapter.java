/*
 * Binds ChildModelSectorJobs entries into job cards with recruiter name and logo, position title,
 * capitalized job type, a salary line and a cover image, tinted with the user's theme color. The
 * card overlay's alpha follows the row position in a cycle of three. A tap launches
 * JobsDetailActivity through the host JobsFragment's activity, passing the job id. Color and Glide
 * context come from the MyConnectApplication passed in, and holders are marked non-recyclable.
 */
package com.norvitor.myconnectapp.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.norvitor.myconnectapp.JobDetail.ChildModelSectorJobs;
import com.norvitor.myconnectapp.JobDetail.JobsDetailActivity;
import com.norvitor.myconnectapp.R;
import com.norvitor.myconnectapp.app.MyConnectApplication;
import com.norvitor.myconnectapp.home.JobsFragment;
import com.norvitor.myconnectapp.utils.Dataholder;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Currency;

public class ChildRecyclerViewSectorJobAdapter extends RecyclerView.Adapter<ChildRecyclerViewSectorJobAdapter.MyViewHolder> {

    /**
     * Public and read on each bind; callers must notify the adapter after changing it.
     */
    public ArrayList<ChildModelSectorJobs> childModelArrayList;
    private static final int ITEM_TYPE_FEATURED = 0;
    private final static int ITEM_TYPE_DUMMY = 1;
  JobsFragment fragment;
  MyConnectApplication application;


    public ChildRecyclerViewSectorJobAdapter(ArrayList<ChildModelSectorJobs> childModelArrayList, JobsFragment fragment,
                                             MyConnectApplication application) {
        this.fragment=fragment;
        this.childModelArrayList = childModelArrayList;
        this.application = application;
    }


    /**
     * A single row layout, recommended_job_list_item, is used regardless of viewType.
     */
    @Override
    public ChildRecyclerViewSectorJobAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recommended_job_list_item, parent, false);
        return new MyViewHolder(view);

    }

    /**
     * getActivity() is dereferenced three times, so this must run while the fragment is attached;
     * the detail screen reads the id from the "jobId" extra.
     */
    private void openJobDetail(ChildModelSectorJobs childModel, View view) {

        Intent intent = new Intent(fragment.getActivity(), JobsDetailActivity.class);
        intent.putExtra("jobId",childModel.getId());
        fragment.getActivity().startActivity(intent);
        fragment.getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

    }

    /**
     * Null or unrecognized codes make Currency.getInstance throw; the catch falls back to the code
     * itself, or "" when it is null. A recognized code yields its symbol in the default locale.
     */
    public String getCurrencySymbol(String currencyCode) {
        try{
            Currency currency = Currency.getInstance(currencyCode);
            return currency.getSymbol();
        } catch(Exception e) {
            return currencyCode != null ? currencyCode : "";
        }
    }

    @Override
    public int getItemCount() {
        // Zero rows for a null or empty list.
        if(childModelArrayList!=null && childModelArrayList.size()>0) {
            return childModelArrayList.size() ;
        } else {
            return 0;
        }

    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // The holder check guards the whole bind; nothing is set for a null holder.
        if (holder != null) {

            ChildModelSectorJobs childModel = childModelArrayList.get(position);

            // The theme color string must be parsable by Color.parseColor, which otherwise throws
            // IllegalArgumentException.
            holder.overlay.setBackgroundColor(Color.parseColor(application.getUserDataDomain(Dataholder.COLOR)));
            Log.d("dbg_rec_",position + "..." + position % 3 + ".." + application.getUserDataDomain(Dataholder.COLOR));
            // Overlay opacity cycles through three levels by position
            if (position % 3 == 0) {
                Log.d("dbg_rec_job1",position + "..." + position % 3);
                // For example, row 4 gives 4 % 3 = 1 and alpha 0.9, and row 5 gives 2 and alpha
                // 0.6; rows 0, 3, 6 share 0.3.
                holder.overlay.setAlpha(0.3f);
            }else
            if (position % 3 == 1) {
                Log.d("dbg_rec_job2",position + "..." + position % 3);
                holder.overlay.setAlpha(0.9f);
            }else
            if (position % 3 == 2) {
                Log.d("dbg_rec_job3",position + "..." + position % 3);
                holder.overlay.setAlpha(0.6f);
            }








            // The recruiter text is set only when present; otherwise the inflated default stays.
            if(childModel.getRecruiter()!=null){
                Log.d("dbg_recruiter",""+childModel.getRecruiter());
                holder.recruiterName.setText(childModel.getRecruiter());
            }



            if(childModel.getPositionTitle() != null) {
                holder.title.setText(childModel.getPositionTitle());
            }

            holder.image.setBackgroundColor(Color.parseColor(application.getUserDataDomain(Dataholder.COLOR)));

            // Guarding against an empty type prevents substring(0, 1) from throwing; "REMOTE" is
            // shown as "Remote".
            if(childModel.getType() != null && !childModel.getType().isEmpty()) {
                SpannableString content = new SpannableString(childModel.getType().substring(0, 1).toUpperCase()+
                        childModel.getType().substring(1).toLowerCase());
                holder.type.setText(content);
            }
            // Worked case with symbol S: min "500", max "0", period "weekly" gives "S 500 a week",
            // since a "0" maximum adds neither dash nor second amount.
            String payment  = "";
            // The exact text "0" is treated as a missing minimum.
            if(childModel.getMinSalary()!=null && !childModel.getMinSalary().equalsIgnoreCase("0")) {
                payment = payment + getCurrencySymbol(childModel.getCurrency()) + " ";
                payment = payment + childModel.getMinSalary();
                if (childModel.getMaxSalary() != null && !childModel.getMaxSalary().equalsIgnoreCase("0")) {
                    payment = payment + " - ";
                }

            }


            // A maximum alone yields a leading space, for example " S 800".
            if(childModel.getMaxSalary()!=null && !childModel.getMaxSalary().equalsIgnoreCase("0")) {
                payment = payment + " " +getCurrencySymbol(childModel.getCurrency()) + " ";
                payment = payment + childModel.getMaxSalary();
            }

            // The suffix is appended only when both values are non-null and at least one differs
            // from "0"; a null minimum or maximum suppresses it.
            if(childModel.getMinSalary()!=null && childModel.getMaxSalary()!=null &&
                    (!childModel.getMinSalary().equalsIgnoreCase("0") || !childModel.getMaxSalary().equalsIgnoreCase("0"))
                    && childModel.getSalaryPeriod() != null) {
                if (childModel.getSalaryPeriod().equalsIgnoreCase("daily")) {
                    payment = payment +" a day";
                } else  if (childModel.getSalaryPeriod().equalsIgnoreCase("hourly")) {
                    payment = payment +" an hour";
                } else  if (childModel.getSalaryPeriod().equalsIgnoreCase("weekly")) {
                    payment = payment +" a week";
                } else  if (childModel.getSalaryPeriod().equalsIgnoreCase("monthly")) {
                    payment = payment +" a month";
                } else  if (childModel.getSalaryPeriod().equalsIgnoreCase("yearly")) {
                    payment = payment +" a year";
                } else {
                    // Periods outside the five known words are appended verbatim after a space.
                    payment = payment + " " + childModel.getSalaryPeriod();
                }
            }

            // An empty result hides the payment view.
            if(payment.length() >0){
                holder.payment.setVisibility(View.VISIBLE);
                holder.payment.setText(payment);
            } else {
                holder.payment.setVisibility(View.GONE);
            }

            // A null logo shows default_photo; an empty logo string leaves the image view
            // untouched.
            if(childModel.getRecruiterLogo() != null) {
                if(childModel.getRecruiterLogo().length()>0) {
                    Glide.with(application).load(childModel.getRecruiterLogo()).into(holder.recruiterImage);
                }
            } else {
                Glide.with(application).load(R.drawable.default_photo).into(holder.recruiterImage);
            }
            // The thumbnail is preferred; otherwise the full image URL is loaded, null or not.
            if(childModel.getMobile_thumbnail() != null) {
                Glide.with(application).load(childModel.getMobile_thumbnail()).into(holder.image);
            } else {
                Glide.with(application).load(childModel.getImage()).into(holder.image);
            }




            // The click listener captures this row's model and opens its detail screen.
            holder.cardView.setOnClickListener(view -> {
                openJobDetail(childModel,view);


            });
        }
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView recruiterImage , image;
        TextView recruiterName, type, payment, title;
        CardView cardView;
        View overlay;
        public MyViewHolder(View v) {
            super(v);
            // Non-recyclable holders are not put into RecyclerView's pool for reuse at other
            // positions.
            setIsRecyclable(false);
           recruiterImage = v.findViewById(R.id.recruiter_img);
            recruiterName = v.findViewById(R.id.tv_recruiter);
            type = v.findViewById(R.id.type);
            payment = v.findViewById(R.id.payment);
            title = v.findViewById(R.id.title);
            image = v.findViewById(R.id.image);
            cardView = v.findViewById(R.id.llMainView);
            overlay = v.findViewById(R.id.img_overlay);
            v.findViewById(R.id.view_overlay);
        }
    }


}
