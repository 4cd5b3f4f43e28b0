/*
 * Lets the user pick poll answers. In "single" mode (matched case-insensitively) one option can be
 * chosen; in any other mode several can. Selection lives in each PollOptions' isSelected flag. A
 * row click toggles that flag, rebuilds selectedArrayList, reports it with the clicked option to
 * the listener, and then rebinds every row so the colours follow the flags.
 */
package com.norvitor.myconnectapp.adapter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norvitor.myconnectapp.R;
import com.norvitor.myconnectapp.app.MyConnectApplication;
import com.norvitor.myconnectapp.model.LatestNews.PollOptions;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class PollOptionsAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    MyConnectApplication app;
    String selectionMode;
    private List<PollOptions> optionsList;
    private onClickListener listener;
    private ArrayList<PollOptions> selectedArrayList;
    private ArrayList<PollOptions> arraylist;

    public PollOptionsAdapter(List<PollOptions> optionsList, MyConnectApplication app,String selectionMode, onClickListener listener) {
        this.optionsList = optionsList;
        this.listener = listener;
        this.app = app;
        arraylist = new ArrayList<PollOptions>();
        selectedArrayList = new ArrayList<PollOptions>();
        // arraylist and optionsList end up as the same list object, so flags changed through
        // arraylist show in the bound rows. The cast requires the caller to pass an ArrayList.
        arraylist = (ArrayList) optionsList;
        this.selectionMode=selectionMode;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.poll_option_list_item, parent, false));
    }

    /**
     * Clears the flag on every option currently in selectedArrayList. The list keeps its entries
     * and no redraw is requested, so the caller must notify the adapter for the change to show.
     */
    public void setAllSelectedFalse(){
        for(int i=0;i<selectedArrayList.size();i++){
            if(selectedArrayList.get(i).isSelected){
                selectedArrayList.get(i).isSelected=false;
            }else{
                selectedArrayList.get(i).isSelected=false;
            }
        }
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

    public interface onClickListener {
        void onItemClickListener(PollOptions optionDetails, ArrayList<PollOptions> selectedArrayList);
    }

    public class ViewHolder extends BaseViewHolder {
        TextView titleText;
        LinearLayout mainLayout;
        ImageView thumbnailImage;

        public ViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.option_title);
            thumbnailImage = itemView.findViewById(R.id.option_image);
            mainLayout = itemView.findViewById(R.id.llMainView);
        }

        private void onOptionClick(PollOptions optionDetails, View view){
            // The row is recoloured right away. The notifyDataSetChanged call at the end then
            // rebinds all rows from their flags.
            if(selectionMode.equalsIgnoreCase("single")){
                if(!optionDetails.isSelected){
                    optionDetails.isSelected=true;
                    mainLayout.setBackgroundResource(R.color.grey);
                    titleText.setTextColor(app.getResources().getColor(R.color.white));
                }else{
                    optionDetails.isSelected=false;
                    mainLayout.setBackgroundResource(R.color.list_grey);
                    titleText.setTextColor(app.getResources().getColor(R.color.text_color_black));
                }
                // The rebuild keeps the clicked option only if it is now selected, and clears
                // every other option's flag. With A selected, clicking B gives [B] and unselects
                // A. Clicking B again gives an empty list.
                selectedArrayList.clear();
                // Single choice: deselect every other option
                for(int i=0;i<arraylist.size();i++){
                    // Options are matched by id with equals, so the clicked option's id must not
                    // be null.
                    if(optionDetails.getId().equals(arraylist.get(i).getId())){
                        if(arraylist.get(i).isSelected){
                            selectedArrayList.add(arraylist.get(i));
                            Log.d("dev_option3_add",""+arraylist.get(i).getId());
                        }
                    }else{
                        arraylist.get(i).isSelected=false;
                        selectedArrayList.remove(arraylist.get(i));
                        Log.d("dev_option3_remove",""+arraylist.get(i).getId());
                    }
                }
                Log.d("dev_option3",""+selectedArrayList.size());
                // The listener gets this adapter's own selectedArrayList, which the next click
                // clears and refills. Code that keeps the reference will see those later changes.
                listener.onItemClickListener(optionDetails,selectedArrayList);
                notifyDataSetChanged();
            }else{
                // Only the clicked option is toggled, so other choices stay as they were. The text
                // colour is updated by the rebind that follows.
                if(!optionDetails.isSelected){
                    optionDetails.isSelected=true;
                    mainLayout.setBackgroundResource(R.color.grey);
                }else{
                    optionDetails.isSelected=false;
                    mainLayout.setBackgroundResource(R.color.list_grey);
                }
                // The list is rebuilt in list order rather than click order. With A and C
                // selected, clicking B gives [A, B, C].
                selectedArrayList.clear();
                for(int i=0;i<arraylist.size();i++){
                    if(arraylist.get(i).isSelected){
                        selectedArrayList.add(arraylist.get(i));
                        Log.d("dev_option2",""+arraylist.get(i).getId());
                    }
                }
                Log.d("dev_option2",""+selectedArrayList.size());
                listener.onItemClickListener(optionDetails,selectedArrayList);
                notifyDataSetChanged();
            }
        }

        @Override
        protected void clearViews() {
            titleText.setText("");
        }

        @Override
        public void onBind(int position) {
            super.onBind(position);
            PollOptions optionDetails = optionsList.get(position);
            // Colours are recomputed from the flag on every bind, so recycled rows never keep a
            // stale highlight.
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
            // The click listener is replaced on every bind and captures this position's option, so
            // a recycled row toggles the option it currently shows.
            mainLayout.setOnClickListener(view -> onOptionClick(optionDetails,view));
        }
    }
}
