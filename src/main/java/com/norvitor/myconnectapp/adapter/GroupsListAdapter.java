/*
 * Shows a list of FilterGroups as multi-select rows, each with a name, a course count and a
 * checkbox tinted in the user's stored colour. The checked flag lives on each FilterGroups object,
 * so a selection survives view recycling and is shared with whoever owns the list. A click on a
 * row flips that flag, restyles the row, rebuilds selectedArrayList from the whole list and hands
 * both the clicked item and that list to the onClickListener. clear() unchecks the items from the
 * last rebuilt selection.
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

import com.norvitor.myconnectapp.R;
import com.norvitor.myconnectapp.app.MyConnectApplication;
import com.norvitor.myconnectapp.skillsDetail.FilterGroups;
import com.norvitor.myconnectapp.utils.Dataholder;

import java.util.ArrayList;
import java.util.List;

public class GroupsListAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    private onClickListener listener;
    private List<FilterGroups> mGroupsList;
    MyConnectApplication app;
    /**
     * Rebuilt on each click, and the same instance is passed to the listener every time, so a
     * caller that keeps it sees it emptied and refilled on the next click.
     */
    private ArrayList<FilterGroups> selectedArrayList;

    public GroupsListAdapter(MyConnectApplication application, List<FilterGroups> mGrooupsList, onClickListener clickListener) {
        mGroupsList = mGrooupsList;
        app = application;
        listener = clickListener;
        selectedArrayList =new ArrayList<>();
        // The list must be non-null here, since size() is called on it.
        Log.d("dev_size",""+mGrooupsList.size());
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
        if (mGroupsList != null && mGroupsList.size() > 0) {
            Log.d("dev_position",""+mGroupsList.size());
            return mGroupsList.size();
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
        return new GroupsListAdapter.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.groups_list_item, parent, false));
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }


    public interface onClickListener {
        public void onItemClickListener(FilterGroups mGroups,  ArrayList<FilterGroups> selectedGroups);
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
            // The colour string from the app's user data must be parseable by Color.parseColor,
            // which throws IllegalArgumentException otherwise.
            checkboxSelected.setColorFilter(Color.parseColor(app.getUserDataDomain(Dataholder.COLOR)));

        }

        /**
         * The flag is flipped first and the selection is then recomputed from every item's flag,
         * so the listener sees the state after this click. For example, with A checked and B
         * unchecked, clicking B yields selectedArrayList [A, B].
         */
        private void toggleSelection(FilterGroups mGroups,View view) {
            Log.d("dev+checkbox",""+mGroups.getChecked());
            if (mGroups.getChecked()) {
                checkboxSelected.setVisibility(View.GONE);
                mGroups.setChecked(false);
                Typeface typeface = ResourcesCompat.getFont(app, R.font.inter_medium);
                title.setTypeface(typeface);
            } else {
                mGroups.setChecked(true);
                checkboxSelected.setVisibility(View.VISIBLE);
                Typeface typeface = ResourcesCompat.getFont(app, R.font.inter_semibold);
                title.setTypeface(typeface);
            }

            selectedArrayList.clear();
            for (int i=0;i<mGroupsList.size();i++)
            {
                if (mGroupsList.get(i).getChecked())
                {
                    selectedArrayList.add(mGroupsList.get(i));
                }
            }

            // The clicked item is looked up again by adapter position rather than taken from
            // mGroups.
            listener.onItemClickListener(mGroupsList.get(getAdapterPosition()),selectedArrayList);

        }

        @Override
        protected void clearViews() {
            title.setText("");
        }

        @Override
        public void onBind(int position) {
            super.onBind(position);
            final FilterGroups mGroups = mGroupsList.get(position);

            if (mGroups.getName() != null) {
                // For example, the name "Design" with 4 courses shows "Design (4)". A null name
                // leaves the title as it was.
                title.setText(mGroups.getName()+" ("+mGroups.getNumOfCourses()+")");
            }

            // Each branch sets both the checkbox visibility and the font, because a recycled
            // holder may still show the previous row's state.
            if (mGroups.getChecked()) {
                mGroups.setChecked(true);
                checkboxSelected.setVisibility(View.VISIBLE);
                Typeface typeface = ResourcesCompat.getFont(app, R.font.inter_semibold);
                title.setTypeface(typeface);
            } else {
                mGroups.setChecked(false);
                checkboxSelected.setVisibility(View.GONE);
                Typeface typeface = ResourcesCompat.getFont(app, R.font.inter_medium);
                title.setTypeface(typeface);
            }

            // The click listener is reattached on each bind, so the lambda captures the item now
            // shown in this holder.
            mainView.setOnClickListener(v -> toggleSelection(mGroups, v));


        }

    }

}
