/*
 * Shows JobType entries as multi-select rows, reusing the groups list item layout, each with its
 * job type text and a checkbox tinted in the user's stored colour. The selection is the checked
 * flag on each JobType object, so it outlives view recycling. Clicking a row flips that flag,
 * restyles the row, rebuilds selectedArrayList from every checked item and passes the clicked item
 * and that list to the onClickListener. clear() unchecks the items in the last rebuilt selection.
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

import com.norvitor.myconnectapp.JobDetail.JobType;
import com.norvitor.myconnectapp.R;
import com.norvitor.myconnectapp.app.MyConnectApplication;
import com.norvitor.myconnectapp.utils.Dataholder;

import java.util.ArrayList;
import java.util.List;

public class JobTypeListAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    private onClickListener listener;
    private List<JobType> mJobTypeList;
    MyConnectApplication app;
    /**
     * Rebuilt on each click, and the same instance is passed to the listener every time, so a
     * caller that keeps it sees it emptied and refilled on the next click.
     */
    private ArrayList<JobType> selectedArrayList;

    public JobTypeListAdapter(MyConnectApplication application, List<JobType> mJobTypeList1, onClickListener clickListener) {
        mJobTypeList = mJobTypeList1;
        app = application;
        listener = clickListener;
        selectedArrayList =new ArrayList<>();
        // The list must be non-null here, since size() is called on it.
        Log.d("dev_size",""+mJobTypeList1.size());
    }

    /**
     * Sets checked to false on every item of the last computed selection. The list keeps its
     * entries and no notify call is made here, so rows already on screen keep their checked look
     * until they are bound again.
     */
    public void clear()
    {
        for(int i=0;i<selectedArrayList.size();i++)
        {
            if (selectedArrayList.get(i).getChecked())
            {
                selectedArrayList.get(i).setChecked(false);
            } else {
                selectedArrayList.get(i).setChecked(false);

            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both give zero rows.
        if (mJobTypeList != null && mJobTypeList.size() > 0) {
            return mJobTypeList.size();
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
        return new JobTypeListAdapter.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.groups_list_item, parent, false));
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }


    public interface onClickListener {
        public void onItemClickListener(JobType mType,  ArrayList<JobType> selectedGroups);
    }

    public class ViewHolder extends BaseViewHolder {
        TextView title;
        LinearLayout mainView;
        ImageView checkboxUnSelected,checkboxSelected;

        @SuppressLint("UseCompatLoadingForDrawables")
        public ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            mainView = itemView.findViewById(R.id.llMainView);
            checkboxUnSelected= itemView.findViewById(R.id.checkbox_un_selected);
            checkboxSelected= itemView.findViewById(R.id.checkbox_selected);
            // The colour string must be parseable by Color.parseColor, which throws
            // IllegalArgumentException otherwise.
            checkboxSelected.setColorFilter(Color.parseColor(app.getUserDataDomain(Dataholder.COLOR)));

        }

        /**
         * The flag is flipped before the selection is recomputed from every item, so the listener
         * sees the state after this click. For example, with X checked and Y unchecked, clicking X
         * yields an empty selectedArrayList.
         */
        private void toggleSelection(JobType type,View view) {
            Log.d("dev+checkbox",""+type.getChecked());
            if (type.getChecked()) {
                checkboxSelected.setVisibility(View.GONE);
                type.setChecked(false);
                Typeface typeface = ResourcesCompat.getFont(app, R.font.inter_medium);
                title.setTypeface(typeface);
            } else {
                type.setChecked(true);
                checkboxSelected.setVisibility(View.VISIBLE);
                Typeface typeface = ResourcesCompat.getFont(app, R.font.inter_semibold);
                title.setTypeface(typeface);
            }

            selectedArrayList.clear();
            for (int i=0;i<mJobTypeList.size();i++)
            {
                if (mJobTypeList.get(i).getChecked())
                {
                    selectedArrayList.add(mJobTypeList.get(i));
                }
            }

            // The clicked item is looked up again by adapter position rather than taken from the
            // captured type.
            listener.onItemClickListener(mJobTypeList.get(getAdapterPosition()),selectedArrayList);

        }

        @Override
        protected void clearViews() {
            title.setText("");
        }

        @Override
        public void onBind(int position) {
            super.onBind(position);
            final JobType type = mJobTypeList.get(position);

            // A null job type leaves the title as it was. Unlike the groups list, no count is
            // appended.
            if (type.getJobType() != null) {
                title.setText(type.getJobType());
            }

            // Each branch sets both the checkbox visibility and the font, because a recycled
            // holder may still show the previous row's state.
            if (type.getChecked()) {
                type.setChecked(true);
                checkboxSelected.setVisibility(View.VISIBLE);
                Typeface typeface = ResourcesCompat.getFont(app, R.font.inter_semibold);
                title.setTypeface(typeface);
            } else {
                type.setChecked(false);
                checkboxSelected.setVisibility(View.GONE);
                Typeface typeface = ResourcesCompat.getFont(app, R.font.inter_medium);
                title.setTypeface(typeface);
            }

            // The click listener is reattached on each bind, so the lambda captures the item now
            // shown in this holder.
            mainView.setOnClickListener(v -> toggleSelection(type, v));


        }

    }

}
