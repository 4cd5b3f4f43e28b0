/*
 * Lists regions (ParentModelSectorJobs items) as rows with a checkmark and lets the user toggle
 * any number of them. The checked flag lives on each model object: onBind redraws a row from
 * getChecked(), and onItemCheck flips the flag and redraws the tapped row at once. onItemCheck
 * then rebuilds selectedArrayList from the whole list. The listener receives the tapped item
 * together with that list, which is the adapter's own instance and is refilled on the next toggle.
 */
package com.norvitor.myconnectapp.adapter;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.norvitor.myconnectapp.JobDetail.ParentModelSectorJobs;
import com.norvitor.myconnectapp.R;
import com.norvitor.myconnectapp.app.MyConnectApplication;
import com.norvitor.myconnectapp.utils.Dataholder;

import java.util.ArrayList;
import java.util.List;

public class RegionListAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    private onClickListener listener;
    MyConnectApplication app;
    private List<ParentModelSectorJobs> mSectorList;
    /**
     * Checked items in list order, rebuilt on every tap. It is the same object passed to the
     * listener.
     */
    private ArrayList<ParentModelSectorJobs> selectedArrayList;

    public interface onClickListener {
        void onItemClickListener(ParentModelSectorJobs list, ArrayList<ParentModelSectorJobs> selectedList);
    }

    /**
     * programData must not be null, because its size is logged here.
     */
    public RegionListAdapter(MyConnectApplication app, List<ParentModelSectorJobs> programData, onClickListener listener) {
        this.mSectorList = programData;
        this.app = app;
        this.listener = listener;
        this.selectedArrayList = new ArrayList<>();
        Log.d("devon_size", "" + programData.size());

    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    /**
     * Sets checked to false on every item in selectedArrayList, whichever branch runs. The list
     * keeps its entries, and rows already on screen keep their look until they are bound again.
     */
    public void clear() {
        for (int i = 0; i < selectedArrayList.size(); i++) {
            if (selectedArrayList.get(i).getChecked()) {
                selectedArrayList.get(i).setChecked(false);
            } else {
                selectedArrayList.get(i).setChecked(false);
            }
        }
    }

    @Override
    public int getItemCount() {
        if (mSectorList != null && mSectorList.size() > 0) {
            Log.d("devon_position", "" + mSectorList.size());
            return mSectorList.size();
        } else {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        holder.onBind(position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.groups_list_item, parent, false));
    }


    public class ViewHolder extends BaseViewHolder {

        TextView titleText;
        ImageView selectedCheckbox;
        LinearLayout mainLayout;

        @SuppressLint("UseCompatLoadingForDrawables")
        public ViewHolder(View view) {
            super(view);

            titleText = view.findViewById(R.id.title);
            mainLayout = view.findViewById(R.id.llMainView);
            ImageView unseletedCheckbox = view.findViewById(R.id.checkbox_un_selected);
            selectedCheckbox = view.findViewById(R.id.checkbox_selected);
            // Tints the checkmark with the domain colour; Color.parseColor throws
            // IllegalArgumentException for a malformed value.
            selectedCheckbox.setColorFilter(Color.parseColor(app.getUserDataDomain(Dataholder.COLOR)));
        }

        /**
         * The flag is flipped before the rebuild loop, so the tapped item's new state is already
         * in the list passed on. Checked rows use the semibold font and unchecked rows the medium
         * one. E.g. with items A, B and C where A is already checked, tapping C sends (C, [A, C]).
         */
        private void onItemCheck(ParentModelSectorJobs list, View view) {
            Log.d("devon+checkbox", list.getChecked() + "");
            if (list.getChecked()) {
                selectedCheckbox.setVisibility(View.GONE);
                list.setChecked(false);
                Typeface typeface = ResourcesCompat.getFont(app, R.font.inter_medium);
                titleText.setTypeface(typeface);
            } else {
                list.setChecked(true);
                selectedCheckbox.setVisibility(View.VISIBLE);
                Typeface typeface = ResourcesCompat.getFont(app, R.font.inter_semibold);
                titleText.setTypeface(typeface);
            }
            selectedArrayList.clear();
            for (int i = 0; i < mSectorList.size(); i++) {
                if (mSectorList.get(i).getChecked()) {
                    selectedArrayList.add(mSectorList.get(i));
                }
            }
            listener.onItemClickListener(list, selectedArrayList);
        }

        @Override
        protected void clearViews() {
            titleText.setText("");
        }


        @Override
        public void onBind(int position) {
            super.onBind(position);
            ParentModelSectorJobs list = mSectorList.get(position);

            if (list.getName() != null) {
                titleText.setText(list.getName());
            }
            // Visibility and typeface are set on every bind in both states, so a recycled holder
            // never keeps another row's check.
            selectedCheckbox.setVisibility(list.getChecked() ? View.VISIBLE : View.GONE);
            titleText.setTypeface(ResourcesCompat.getFont(app, list.getChecked() ? R.font.inter_semibold : R.font.inter_medium));
            // The lambda captures this bind's item object, not its position.
            mainLayout.setOnClickListener(view -> onItemCheck(list, view));
        }
    }

}
