/*
 * Binds a list of recommended jobs to cards inflated from recommended_job_list_item. RecyclerView
 * calls onCreateViewHolder to build a MyViewHolder, which looks up its views and tints the image
 * overlay with the color stored under Dataholder.COLOR. onBindViewHolder then fills in the
 * recruiter, title, type, a composed salary line and two Glide-loaded images. The salary line is
 * built in the shared salaryText field, so each bind resets that field first. A tap on a card goes
 * through onItemClick to the onClickListener passed to the constructor, along with the job at that
 * position.
 */
package com.norvitor.myconnectapp.adapter;

import android.graphics.Color;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.norvitor.myconnectapp.R;
import com.norvitor.myconnectapp.app.MyConnectApplication;
import com.norvitor.myconnectapp.model.RecommendedJob.RecommendedJobList;
import com.norvitor.myconnectapp.utils.Dataholder;
import com.bumptech.glide.Glide;

import java.util.Currency;
import java.util.List;

public class LatestJobsAdapter extends RecyclerView.Adapter<LatestJobsAdapter.MyViewHolder> {
    private List<RecommendedJobList> mRecommendedLists;
    MyConnectApplication application;
    /**
     * Scratch buffer for the salary label. It is a field rather than a local, so onBindViewHolder
     * must clear it before use, or text from the previously bound item would carry over.
     */
    String salaryText = "";

    private onClickListener listener;

    /**
     * The list is stored by reference, so later changes the caller makes to it appear here after a
     * notify call.
     */
    public LatestJobsAdapter(List<RecommendedJobList> mRecommendedLists, MyConnectApplication application, onClickListener listener) {
        this.mRecommendedLists = mRecommendedLists;
        this.application = application;
        this.listener = listener;
    }

    @Override
    public LatestJobsAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflatedView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recommended_job_list_item, parent, false);
        return new MyViewHolder(inflatedView);
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses the same layout, so one view type, 0, is returned for all positions.
        return 0;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView recruiterImage, jobImage;
        TextView recruiterName, titleText, paymentText, typeText;
        CardView cardView;
        View overlayView;

        public MyViewHolder(View itemView) {
            super(itemView);
            setIsRecyclable(true);
            recruiterImage = itemView.findViewById(R.id.recruiter_img);
            recruiterName = itemView.findViewById(R.id.tv_recruiter);
            typeText = itemView.findViewById(R.id.type);
            paymentText = itemView.findViewById(R.id.payment);
            titleText = itemView.findViewById(R.id.title);
            jobImage = itemView.findViewById(R.id.image);
            overlayView = itemView.findViewById(R.id.img_overlay);
            // Color.parseColor throws if the stored domain value is not a color string it accepts,
            // such as "#RRGGBB", so that stored value must be valid before any holder is built.
            overlayView.setBackgroundColor(Color.parseColor(application.getUserDataDomain(Dataholder.COLOR)));
            cardView = itemView.findViewById(R.id.llMainView);
            itemView.findViewById(R.id.view_overlay);

        }
    }

    /**
     * The click is forwarded only while the list is non-empty. The index is the position captured
     * when the row was bound, and the view argument is not used.
     */
    private void onItemClick(int i, View view) {
        if (mRecommendedLists.size() > 0) {
            listener.onItemClickListener(mRecommendedLists.get(i));
        }
    }

    public interface onClickListener {
        void onItemClickListener(RecommendedJobList jobList);
    }

    @Override
    public void onBindViewHolder(LatestJobsAdapter.MyViewHolder holder, int i) {
        RecommendedJobList item = mRecommendedLists.get(i);
        // This must run before any text is appended, because salaryText outlives a single bind.
        salaryText = "";

        // Cycle the overlay opacity across consecutive items
        if (i % 3 == 0) {
            // Positions 0, 3, 6 get 0.3, positions 1, 4, 7 get 0.9, and positions 2, 5, 8 get 0.6.
            // RecyclerView positions are never negative, so the three remainders cover every row.
            holder.overlayView.setAlpha(0.3f);
        } else if (i % 3 == 1) {
            holder.overlayView.setAlpha(0.9f);
        } else if (i % 3 == 2) {
            holder.overlayView.setAlpha(0.6f);
        }

        // Recruiter and title are set only when non-null; there is no else branch that clears
        // them.
        if (item.getRecruiter() != null) {
            holder.recruiterName.setText(item.getRecruiter());
        }
        if (item.getPositionTitle() != null) {
            holder.titleText.setText(item.getPositionTitle());
        }
        if (item.getType() != null && !item.getType().isEmpty()) {
            // Puts the type in sentence case, so "FULL-TIME" becomes "Full-time". The isEmpty
            // check keeps substring(0, 1) from throwing on an empty string.
            String capitalizedText = item.getType().substring(0, 1).toUpperCase() +
                    item.getType().substring(1).toLowerCase();
            SpannableString spannableString = new SpannableString(capitalizedText);
            holder.typeText.setText(spannableString);
        }
        // A bound counts as absent when it is null or "0". Trace with symbol S, min "1000", max
        // "2000" and period "monthly": this block gives "S 1000 - ", the max block appends " S
        // 2000", and the period adds " a month". The result is "S 1000 -  S 2000 a month", with
        // two spaces before the second symbol.
        if(item.getMinSalary()!=null) {
            if (!item.getMinSalary().equalsIgnoreCase("0")) {
                salaryText = salaryText + getCurrencySymbol(item.getCurrency()) + " ";
                salaryText = salaryText + item.getMinSalary();
                if (item.getMaxSalary() != null) {
                    if (!item.getMaxSalary().equalsIgnoreCase("0")) {
                        salaryText = salaryText + " - ";
                    }
                }
            }
        }
        // When only max is set, for example "500", the text begins with a space: " S 500".
        if(item.getMaxSalary()!=null) {
            if (!item.getMaxSalary().equalsIgnoreCase("0")) {
                salaryText = salaryText + " " + getCurrencySymbol(item.getCurrency()) + " ";
                salaryText = salaryText + item.getMaxSalary();
            }
        }
        // The period suffix is added only if at least one bound is present, so a period on its own
        // never makes the label visible.
        if((item.getMinSalary() != null && !item.getMinSalary().equalsIgnoreCase("0"))
                || (item.getMaxSalary() != null && !item.getMaxSalary().equalsIgnoreCase("0"))) {
            if(item.getSalaryPeriod()!=null) {
                // Known periods are compared case-insensitively and mapped to English phrases. Any
                // other value is appended as-is after a space, so "per shift" gives "... per
                // shift".
                if (item.getSalaryPeriod().equalsIgnoreCase("daily")) {
                    salaryText = salaryText + " a day";
                } else if (item.getSalaryPeriod().equalsIgnoreCase("hourly")) {
                    salaryText = salaryText + " an hour";
                } else if (item.getSalaryPeriod().equalsIgnoreCase("weekly")) {
                    salaryText = salaryText + " a week";
                } else if (item.getSalaryPeriod().equalsIgnoreCase("monthly")) {
                    salaryText = salaryText + " a month";
                } else if (item.getSalaryPeriod().equalsIgnoreCase("yearly")) {
                    salaryText = salaryText + " a year";
                } else {
                    salaryText = salaryText + " " + item.getSalaryPeriod();
                }
            }
        }
        // An empty label hides the view with GONE, so it takes no space in the card.
        if (salaryText.length() > 0) {
            holder.paymentText.setVisibility(View.VISIBLE);
            holder.paymentText.setText(salaryText);
        } else {
            holder.paymentText.setVisibility(View.GONE);
        }

        // A null or empty logo URL falls back to the bundled default_photo. Glide is given the
        // application context, so these loads follow the application lifecycle rather than an
        // activity's.
        if (item.getRecruiterLogo() != null && item.getRecruiterLogo().length() > 0) {
            if (item.getRecruiterLogo().length() > 0) {
                Glide.with(application)
                        .load(item.getRecruiterLogo())
                        .into(holder.recruiterImage);
            }
        } else {
            Glide.with(application)
                    .load(R.drawable.default_photo)
                    .into(holder.recruiterImage);
        }

        // The mobile thumbnail is preferred. The full image is loaded only when the thumbnail is
        // null; an empty-string thumbnail is still passed to Glide.
        if (item.getMobile_thumbnail() != null) {
            Glide.with(application)
                    .load(item.getMobile_thumbnail())
                    .into(holder.jobImage);
        } else {
            Glide.with(application)
                    .load(item.getImage())
                    .into(holder.jobImage);
        }
        // The lambda captures the bind-time index i rather than reading the holder's adapter
        // position when the tap happens.
        holder.cardView.setOnClickListener(view -> onItemClick(i, view));
    }

    @Override
    public int getItemCount() {
        // A null or empty list both give 0 rows.
        if (mRecommendedLists != null && mRecommendedLists.size() > 0) {
            return mRecommendedLists.size();
        } else {
            return 0;
        }
    }

    /**
     * Currency.getInstance accepts ISO 4217 codes. It throws for an unknown code or for null, and
     * both cases are caught, so the raw code, or "" for null, is shown instead. getSymbol uses the
     * default locale, so the same code can render differently on different devices.
     */
    public String getCurrencySymbol(String currency) {
        try {
            Currency c = Currency.getInstance(currency);
            return c.getSymbol();
        } catch (Exception e) {
            return currency != null ? currency : "";
        }
    }
}
