/*
 * Shows skills as a single-choice filter list in which onBindViewHolder hands each row to the
 * holder's onBind. The chosen skill's id lives in the static Dataholder.skillsId. Each bind sets
 * the title view's selected state and the model's selected flag from whether the ids match; no
 * colour or font is set in code. A tap reports the item to the listener first. It then stores the
 * new id, clears the other items' flags and redraws all rows.
 */
package com.norvitor.myconnectapp.adapter;

import android.annotation.SuppressLint;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norvitor.myconnectapp.R;
import com.norvitor.myconnectapp.app.MyConnectApplication;
import com.norvitor.myconnectapp.model.AllSkills.AllSkillList;
import com.norvitor.myconnectapp.skillsDetail.FilterCategories;
import com.norvitor.myconnectapp.utils.Dataholder;

import java.util.ArrayList;
import java.util.List;

public class SkillsFilterListAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    private List<AllSkillList> mAllSkillsList;
    private onClickListener listener;
    private ArrayList<FilterCategories> selectedArrayList;


    public SkillsFilterListAdapter(MyConnectApplication application, List<AllSkillList> mAllSkillsList, SkillsFilterListAdapter.onClickListener listener) {
        this.mAllSkillsList = mAllSkillsList;
        this.listener = listener;
        selectedArrayList=new ArrayList<>();
        // size() is called here, so the list passed in must not be null.
        Log.d("jorin_size",mAllSkillsList.size()+"");
    }

    @Override
    public int getItemViewType(int position) {
        // Always zero, so onCreateViewHolder's default branch builds every row.
        return 0;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        switch (viewType) {
            default:
                final View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.skills_filter_list_item, parent, false);
                return new SkillsFilterListAdapter.ViewHolder(layoutView);
        }
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both give zero rows.
        if (mAllSkillsList != null && mAllSkillsList.size() > 0) {
            Log.d("jorin_position",mAllSkillsList.size()+"");
            return mAllSkillsList.size();
        } else {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        holder.onBind(position);
    }


    public interface onClickListener {
        void onItemClickListener(AllSkillList lists);
    }


    public class ViewHolder extends BaseViewHolder {
        TextView titleView;
        LinearLayout mainLayout;

        @SuppressLint("UseCompatLoadingForDrawables")
        public ViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.title);
            mainLayout = itemView.findViewById(R.id.llMainView);

        }

        @Override
        protected void clearViews() {
            titleView.setText("");
        }

        @Override
        public void onBind(int position) {
            super.onBind(position);
            final AllSkillList skillsItem = mAllSkillsList.get(position);
            // equals is called on the stored id, so Dataholder.skillsId must be non-null whenever
            // a row is bound.
            if(Dataholder.skillsId.equals(skillsItem.getId())){
                // The selected state of the TextView is the only visual difference between the
                // chosen row and the others.
                titleView.setSelected(true);
                skillsItem.setSelected(true);
            }else{
                titleView.setSelected(false);
                skillsItem.setSelected(false);
            }
            if (skillsItem.getName() != null) {
                titleView.setText(skillsItem.getName());
            }


            // The click lambda keeps the bind-time position for the loop below.
            mainLayout.setOnClickListener(view -> {
                handleItemClick(skillsItem, position,view);
            });


        }

        /**
         * The listener is called before Dataholder.skillsId changes, so any code it runs still
         * sees the previous id. The listener's item comes from getAdapterPosition, while the loop
         * uses the bind-time position. For example, tapping row 2 of 5 stores item 2's id and
         * clears flags on items 0, 1, 3 and 4. The redraw then marks only row 2 selected through
         * the id match.
         */
        private void handleItemClick(AllSkillList skillsItem, int position, View view) {
            titleView.setSelected(true);
            skillsItem.setSelected(true);
            listener.onItemClickListener(mAllSkillsList.get(getAdapterPosition()));
            Dataholder.skillsId="";
            for (int i = 0; i < mAllSkillsList.size(); i++) {
                if (i == position) {
                    Log.d("jorin_selected",position+".."+i);
                    Dataholder.skillsId=mAllSkillsList.get(i).getId();
                } else {
                    Log.d("jorin_selected_not",position+".."+i);
                    skillsItem.setSelected(false);
                    mAllSkillsList.get(i).setSelected(false);
                }
            }
            notifyDataSetChanged();
        }
    }
}
