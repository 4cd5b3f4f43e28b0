/*
 * Lists recommended jobs as cards and binds every field directly in onBindViewHolder rather than
 * inside the holder. For each position it fetches the RecommendedJobList, sets an overlay alpha
 * that repeats every three rows, and fills in the recruiter, title and type. It then builds the
 * salary line in the shared currentSalary field and loads the recruiter logo and thumbnail with
 * Glide. A tap hands the item at its bind-time position to the onClickListener from the
 * constructor, and MyViewHolder colours the overlay from the domain colour once, when each holder
 * is created.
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

public class RecommendedJobsAdapter extends RecyclerView.Adapter<RecommendedJobsAdapter.MyViewHolder> {

    private onClickListener listener;
    MyConnectApplication app;
    private List<RecommendedJobList> mRecommendedLists;
    /**
     * Scratch buffer for the salary text of the row being bound. onBindViewHolder resets it to ""
     * first, so no text carries over between rows.
     */
    String currentSalary = "";

    public interface onClickListener {
        void onItemClickListener(RecommendedJobList list);
    }

    public RecommendedJobsAdapter(List<RecommendedJobList> recommendedLists, MyConnectApplication app, onClickListener listener){
        this.mRecommendedLists = recommendedLists;
        this.app = app;
        this.listener = listener;
    }


    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    /**
     * The position comes from the lambda built at bind time, and only the list's emptiness is
     * checked before get.
     */
    private void onItemClick(int position, View view) {
        if (mRecommendedLists.size() > 0) {
            listener.onItemClickListener(mRecommendedLists.get(position));
        }
    }

    /**
     * Maps an ISO 4217 code to its symbol in the default locale. Currency.getInstance throws
     * IllegalArgumentException for an unknown code and NullPointerException for null. The catch
     * keeps the code itself, and the final check turns a null code into "".
     */
    public String getCurrencySymbol(String currencyCode) {
        String symbol = currencyCode;
        try {
            java.util.Currency currency = java.util.Currency.getInstance(currencyCode);
            symbol = currency.getSymbol();
        } catch (Exception e) {
            // unknown code: return it unchanged
        }
        return symbol != null ? symbol : "";
    }


    @Override
    public int getItemCount() {
        if (mRecommendedLists != null && mRecommendedLists.size() > 0) {
            return mRecommendedLists.size();
        } else {
            return 0;
        }
    }


    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
       RecommendedJobList list = mRecommendedLists.get(position);

       currentSalary = "";

        // Overlay alpha cycles over three rows: positions 0, 3, 6 get 0.3; 1, 4, 7 get 0.9; and 2,
        // 5, 8 get 0.6.
        int mod = position % 3;
        if (mod == 0) {
            holder.imageOverlay.setAlpha(0.3f);
        } else if (mod == 1) {
            holder.imageOverlay.setAlpha(0.9f);
        } else if (mod == 2) {
             holder.imageOverlay.setAlpha(0.6f);
        }

       if (list.getRecruiter() != null){
           holder.recruiterName.setText(list.getRecruiter());
       }

       if (list.getPositionTitle() !=null) {
           holder.titleText.setText(list.getPositionTitle());
       }

        // Upper-cases the first letter and lower-cases the rest, e.g. "FULL-TIME" becomes
        // "Full-time"; an empty type is skipped.
        if (list.getType() !=null && list.getType().length() > 0) {
            SpannableString s = new SpannableString(list.getType().substring(0, 1).toUpperCase() +
                    list.getType().substring(1).toLowerCase());

            holder.typeText.setText(s);
        }

       // A null or "0" salary counts as absent. With min "30000", max "40000", currency "USD" and
       // period "yearly" in a US locale, the text becomes "$ 30000 - ", then "$ 30000 -  $ 40000",
       // then "$ 30000 -  $ 40000 a year". With only a max set, it starts with a space: " $
       // 40000".
       if (list.getMinSalary() !=null && !list.getMinSalary().equalsIgnoreCase("0")) {
           currentSalary += getCurrencySymbol(list.getCurrency()) + " ";
           currentSalary += list.getMinSalary();
           if (list.getMaxSalary() != null && !list.getMaxSalary().equalsIgnoreCase("0")) {
               currentSalary += " - ";
           }
       }
        if (list.getMaxSalary() != null && !list.getMaxSalary().equalsIgnoreCase("0")) {
            currentSalary += " " + getCurrencySymbol(list.getCurrency()) + " ";
            currentSalary += list.getMaxSalary();
          }
        if ((list.getMinSalary() != null && !list.getMinSalary().equalsIgnoreCase("0")) ||
                (list.getMaxSalary() != null && !list.getMaxSalary().equalsIgnoreCase("0"))) {
            // The period is added only when some salary amount was added. The five known values
            // are matched ignoring case and reworded, and any other value is appended as given,
            // e.g. "per shift" adds " per shift".
            if (list.getSalaryPeriod() != null) {
                if (list.getSalaryPeriod().equalsIgnoreCase("daily")) {
                    currentSalary += " a day";
                } else if (list.getSalaryPeriod().equalsIgnoreCase("hourly")) {
                    currentSalary += " an hour";
                } else if (list.getSalaryPeriod().equalsIgnoreCase("weekly")) {
                    currentSalary += " a week";
                } else if (list.getSalaryPeriod().equalsIgnoreCase("monthly")) {
                    currentSalary += " a month";
                } else if (list.getSalaryPeriod().equalsIgnoreCase("yearly")) {
                    currentSalary += " a year";
                } else {
                    currentSalary += " " + list.getSalaryPeriod();
                }
           }
       }

       // An empty result hides the payment view, so a job with no salary leaves no blank line.
       if (currentSalary.length() > 0) {
           holder.paymentText.setText(currentSalary);
           holder.paymentText.setVisibility(View.VISIBLE);
       } else {
           holder.paymentText.setVisibility(View.GONE);
       }



       // A null or empty logo URL falls back to the bundled default_photo drawable.
       if (list.getRecruiterLogo() != null && list.getRecruiterLogo().length() > 0) {
           if ( list.getRecruiterLogo().length() > 0) {
               Glide.with(app).load(list.getRecruiterLogo()).into(holder.recruiterImage);
           }
       } else {
           Glide.with(app).load(R.drawable.default_photo).into(holder.recruiterImage);
       }

       // Only a null mobile thumbnail falls back to getImage(); an empty string is still passed to
       // Glide.
       if (list.getMobile_thumbnail() != null) {
           Glide.with(app).load(list.getMobile_thumbnail()).into(holder.thumbnail);
       } else {
           Glide.with(app).load(list.getImage()).into(holder.thumbnail);
       }

       holder.mainCard.setOnClickListener(view -> onItemClick(position, view));
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.recommended_job_list_item, parent, false);

        return new MyViewHolder(itemView);
    }



    public class MyViewHolder extends RecyclerView.ViewHolder {


        ImageView recruiterImage;
        ImageView thumbnail;
        TextView typeText;
        TextView titleText;
        TextView recruiterName;
        TextView paymentText;
        CardView mainCard;
        View imageOverlay;

        public MyViewHolder(View view) {
            super(view);
            setIsRecyclable(true);
            recruiterImage = view.findViewById(R.id.recruiter_img);
            recruiterName = view.findViewById(R.id.tv_recruiter);
            typeText = view.findViewById(R.id.type);
            paymentText = view.findViewById(R.id.payment);
            titleText = view.findViewById(R.id.title);
            thumbnail = view.findViewById(R.id.image);
            View viewOverlay = view.findViewById(R.id.view_overlay);
            imageOverlay = view.findViewById(R.id.img_overlay);
            // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
            // IllegalArgumentException otherwise, so the domain colour must be set before any
            // holder is created.
            imageOverlay.setBackgroundColor(Color.parseColor(app.getUserDataDomain(Dataholder.COLOR)));
            mainCard = view.findViewById(R.id.llMainView);

        }
    }
}
