/*
 * Shows poll results. Each row has an option's name, its vote count, an optional thumbnail and a
 * progress bar filled to that option's share of totalVotes. Options whose isSelected flag is set
 * are highlighted, and rows have no click handling. Both totalVotes and each option's vote count
 * are numeric strings parsed on every bind.
 */
package com.norvitor.myconnectapp.adapter;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norvitor.myconnectapp.R;
import com.norvitor.myconnectapp.app.MyConnectApplication;
import com.norvitor.myconnectapp.model.LatestNews.PollOptions;
import com.norvitor.myconnectapp.utils.Dataholder;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class PollAnswerAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    MyConnectApplication app;
    /**
     * Total vote count as a string. When it is null or "0", every bar stays at zero, which avoids
     * dividing by zero.
     */
    String totalVotes;
    private List<PollOptions> optionsList;
    private ArrayList<PollOptions> selectedArrayList;
    private ArrayList<PollOptions> arraylist;

    public PollAnswerAdapter(List<PollOptions> optionsList, MyConnectApplication app,String totalVotes) {
        this.optionsList = optionsList;
        this.app = app;
        arraylist = new ArrayList<PollOptions>();
        selectedArrayList = new ArrayList<PollOptions>();
        // The cast succeeds only if the caller passes an ArrayList. Otherwise a ClassCastException
        // is thrown at construction.
        arraylist = (ArrayList) optionsList;
        this.totalVotes=totalVotes;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.poll_answer_list_item, parent, false));
    }

    @Override
    public int getItemViewType(int viewType) {
        return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        holder.onBind(position);
    }


    @Override
    public int getItemCount() {
        if (optionsList != null && optionsList.size() > 0) {
            return optionsList.size();
        } else {
            return 0;
        }
    }

    public class ViewHolder extends BaseViewHolder {
        TextView titleText,totalAnswerText;
        LinearLayout mainLayout;
        ImageView thumbnailImage;
        ProgressBar progressBar;

        public ViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.option_title);
            thumbnailImage = itemView.findViewById(R.id.option_image);
            mainLayout = itemView.findViewById(R.id.llMainView);
            totalAnswerText = itemView.findViewById(R.id.total_answer);

            progressBar = itemView.findViewById(R.id.simpleProgressBar);
            // setProgressTintList exists only from API 21 (Lollipop), so older devices keep the
            // default bar colour. The colour string comes from the user's stored domain colour.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {  progressBar.setProgressTintList(ColorStateList.valueOf(Color.parseColor(app.getUserDataDomain(Dataholder.COLOR)))); }
        }

        @Override
        protected void clearViews() {
            titleText.setText("");
        }

        @Override
        public void onBind(int position) {
            super.onBind(position);
            PollOptions optionDetails = optionsList.get(position);
            // Colours are set from the flag on every bind, so recycled rows do not keep another
            // option's highlight.
            if(optionDetails.isSelected){
                mainLayout.setBackgroundResource(R.color.grey);
                titleText.setTextColor(app.getResources().getColor(R.color.white));
            }else{
                mainLayout.setBackgroundResource(R.color.list_grey);
                titleText.setTextColor(app.getResources().getColor(R.color.text_color_black));
            }
            if(optionDetails.getOptionName()!=null){
                titleText.setText(optionDetails.getOptionName());
            }

            totalAnswerText.setText(optionDetails.getNumberOfVotes());
            Log.d("dev",""+totalVotes+"..."+optionDetails.getNumberOfVotes());
            // Integer division truncates the percentage. For example, 3 votes of 7 gives 300 / 7 =
            // 42.
            if(totalVotes!=null && Integer.parseInt(totalVotes)!=0) {
                int getPercentage = (Integer.parseInt(optionDetails.getNumberOfVotes())*100) / Integer.parseInt(totalVotes);
                Log.d("dev_totalPercentage", "" + getPercentage);
                // The animated setProgress overload exists only from API 24 (Nougat).
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    progressBar.setProgress(Math.round(getPercentage), true);
                } else {
                    progressBar.setProgress(Math.round(getPercentage));
                }
            }else{
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    progressBar.setProgress(0, true);
                } else {
                    progressBar.setProgress(0);
                }
            }

            // A null or empty thumbnail hides the image view. Any other value is loaded by Glide.
            if(optionDetails.getOptionThumbnail()!=null){
                if(optionDetails.getOptionThumbnail().toString().length()>0){
                    Glide.with(app).load(optionDetails.getOptionThumbnail()).into(thumbnailImage);
                }else{
                    thumbnailImage.setVisibility(View.GONE);
                }
            }else{
                thumbnailImage.setVisibility(View.GONE);
            }
        }
    }
}
