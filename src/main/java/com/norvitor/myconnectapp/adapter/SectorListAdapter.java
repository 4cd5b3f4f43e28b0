/*
 * Lists sectors as a multi-select checklist. A tap flips the entry's checked flag and restyles
 * only that row, showing or hiding the tick and switching between the medium and semibold font. It
 * then rebuilds the selection from every checked entry in the list and passes it to the listener.
 * clear() unchecks the entries held in that selection and redraws all rows.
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

public class SectorListAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    private List<ParentModelSectorJobs> mSectorList;
    MyConnectApplication application;
    private onClickListener listener;
    /**
     * Rebuilt from the checked flags on every tap, so it mirrors the list's state as of the last
     * tap.
     */
    private ArrayList<ParentModelSectorJobs> selectedArrayList;

    public SectorListAdapter(MyConnectApplication application, List<ParentModelSectorJobs> mSectorList, onClickListener listener) {
        this.mSectorList = mSectorList;
        this.application = application;
        this.listener = listener;
        selectedArrayList = new ArrayList<>();
        Log.d("dev_size", mSectorList.size() + "");
    }

    /**
     * Both branches set false, so every entry in the selection ends unchecked. The selection list
     * keeps its entries until the next tap rebuilds it.
     */
    public void clear() {
        for (int i = 0; i < selectedArrayList.size(); i++) {
            if (selectedArrayList.get(i).getChecked()) {
                selectedArrayList.get(i).setChecked(false);
            } else
                selectedArrayList.get(i).setChecked(false);
        }
        notifyDataSetChanged();
    }


    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.groups_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        holder.onBind(position);
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public int getItemCount() {
        if (mSectorList != null && mSectorList.size() > 0) {
            Log.d("dev_position", mSectorList.size() + "");
            return mSectorList.size();
        }
        return 0;
    }

    public interface onClickListener {
        void onItemClickListener(ParentModelSectorJobs item, ArrayList<ParentModelSectorJobs> selectedArrayList);
    }

    public class ViewHolder extends BaseViewHolder {
        TextView titleView;
        LinearLayout mainView;
        ImageView selectedCheckbox;

        public ViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.title);
            mainView = itemView.findViewById(R.id.llMainView);
            ImageView unSelectedCheckbox = itemView.findViewById(R.id.checkbox_un_selected);
            selectedCheckbox = itemView.findViewById(R.id.checkbox_selected);
            // The tint is applied once per holder, from the domain colour stored in the
            // application.
            selectedCheckbox.setColorFilter(Color.parseColor(application.getUserDataDomain(Dataholder.COLOR)));
        }

        @Override
        protected void clearViews() {
            titleView.setText("");
        }

        @SuppressLint("UseCompatLoadingForDrawables")
        @Override
        public void onBind(int position) {
            super.onBind(position);
            ParentModelSectorJobs item = mSectorList.get(position);
            if (item.getName() != null) {
                titleView.setText(item.getName());
            }
            // Tick visibility and font both follow the checked flag, so a recycled row shows the
            // state of the item now bound to it.
            selectedCheckbox.setVisibility(item.getChecked() ? View.VISIBLE : View.GONE);
            titleView.setTypeface(ResourcesCompat.getFont(application, item.getChecked() ? R.font.inter_semibold : R.font.inter_medium));
            mainView.setOnClickListener(view -> toggleSelection(item, view));
        }

        /**
         * Updates this row's views directly and does not notify the adapter. Example: with A
         * checked and B, C unchecked, tapping B checks it and the selection becomes [A, B].
         */
        private void toggleSelection(ParentModelSectorJobs item, View v) {
            Log.d("dev+checkbox", item.getChecked() + "");
            if (item.getChecked()) {
                selectedCheckbox.setVisibility(View.GONE);
                item.setChecked(false);
                Typeface typeface = ResourcesCompat.getFont(application, R.font.inter_medium);
                titleView.setTypeface(typeface);
            } else {
                item.setChecked(true);
                selectedCheckbox.setVisibility(View.VISIBLE);
                Typeface typeface = ResourcesCompat.getFont(application, R.font.inter_semibold);
                titleView.setTypeface(typeface);
            }
            // Clearing and then scanning keeps the list's order and avoids duplicates.
            selectedArrayList.clear();
            for (int i = 0; i < mSectorList.size(); i++) {
                if (mSectorList.get(i).getChecked()) {
                    selectedArrayList.add(mSectorList.get(i));
                }
            }
            listener.onItemClickListener(item, selectedArrayList);
        }
    }
}
