/*
 * Shows skills as a single-choice filter list, with the chosen skill's id kept in the static
 * Dataholder.skillsId so the choice survives rebinding. Each bind compares the row's id to that
 * stored id. A match marks the model selected and styles the title in the domain colour with a
 * semibold font; otherwise it gets black text and a medium font. A tap stores the tapped id and
 * resets selectedArrayList to that one skill. It then reports both to the listener and redraws
 * every row so the styles follow the new choice.
 */
package com.norvitor.myconnectapp.adapter;

import android.graphics.Color;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.norvitor.myconnectapp.R;
import com.norvitor.myconnectapp.app.MyConnectApplication;
import com.norvitor.myconnectapp.model.AllSkills.AllSkillList;
import com.norvitor.myconnectapp.utils.Dataholder;

import java.util.ArrayList;
import java.util.List;

public class SkillsFilterAdapterNew extends RecyclerView.Adapter<SkillsFilterAdapterNew.MyViewHolder> {


    /**
     * The adapter sets each item's selected flag on these same objects, so the caller's list
     * reflects the current choice.
     */
    private List<AllSkillList> mAllSkillsList;
    private onClickListener listener;
    /**
     * Holds zero or one skill, because every add is preceded by clear(). It stays empty until a
     * row matching the stored id is bound or a row is tapped.
     */
    private ArrayList<AllSkillList> selectedArrayList;
    MyConnectApplication application;


    public SkillsFilterAdapterNew(MyConnectApplication application, List<AllSkillList> mAllSkillsList, SkillsFilterAdapterNew.onClickListener listener) {
        this.mAllSkillsList = mAllSkillsList;
        this.application = application;
        this.listener = listener;
        selectedArrayList=new ArrayList<>();
        // The list must not be null here, since size() is called on it. getItemCount, by contrast,
        // tolerates null.
        Log.d("jorin_size",mAllSkillsList.size()+"");
    }

    @Override
    public SkillsFilterAdapterNew.MyViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        // There is only one row layout, so every view type falls through to default.
        switch (viewType) {
            default:
                final View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.skills_filter_list_item, parent, false);
                return new SkillsFilterAdapterNew.MyViewHolder(layoutView);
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
    public void onBindViewHolder(final SkillsFilterAdapterNew.MyViewHolder holder, final int position) {
        final AllSkillList skillsItem = mAllSkillsList.get(position);
        Log.d("jorin_selected",skillsItem.getId()+".."+Dataholder.skillsId);
        // When no id is stored, neither branch runs. The row then keeps whatever colour and font
        // its view already had.
        if(Dataholder.skillsId!=null){
            // Rebinding the matching row also rebuilds selectedArrayList, so after a redraw it
            // holds exactly the skill whose id is stored.
            if(Dataholder.skillsId.equals(skillsItem.getId())){
                skillsItem.setSelected(true);
                // The highlight colour is a string from the application parsed by
                // Color.parseColor, which throws IllegalArgumentException for an unrecognised
                // colour string.
                holder.titleView.setTextColor(Color.parseColor(application.getUserDataDomain(Dataholder.COLOR)));
                Typeface typeface1 = ResourcesCompat.getFont(application, R.font.inter_semibold);
                holder.titleView.setTypeface(typeface1);
                selectedArrayList.clear();
                selectedArrayList.add(skillsItem);

            }else{
                skillsItem.setSelected(false);
                holder.titleView.setTextColor(application.getResources().getColor(R.color.text_color_black));
                Typeface typeface = ResourcesCompat.getFont(application, R.font.inter_medium);
                holder.titleView.setTypeface(typeface);
            }
        }

        if (skillsItem.getName() != null) {
            holder.titleView.setText(skillsItem.getName());
        }


        // The lambda captures the bind-time position. Every tap ends in notifyDataSetChanged,
        // which rebinds all rows with fresh positions.
        holder.mainLayout.setOnClickListener(view -> {
            selectItem(holder, position, skillsItem,view);
        });


    }

    /**
     * Clears the stored id, then walks the whole list. The tapped index gets selected true, its id
     * stored and selectedArrayList reset to it; every other index gets selected false. The styling
     * inside the loop only touches the tapped holder. The final look of every row comes from the
     * rebind triggered at the end.
     */
    private void selectItem(MyViewHolder holder, int position, AllSkillList skillsItem, View view) {
        holder.titleView.setSelected(true);
        Dataholder.skillsId="";
        for (int i = 0; i < mAllSkillsList.size(); i++) {
            if (i == position) {
                Log.d("jorin_selected",position+".."+i);
                skillsItem.setSelected(true);
                mAllSkillsList.get(i).setSelected(true);
                holder.titleView.setTextColor(Color.parseColor(application.getUserDataDomain(Dataholder.COLOR)));
                Dataholder.skillsId=mAllSkillsList.get(i).getId();

                Typeface typeface = ResourcesCompat.getFont(application, R.font.inter_semibold);
                holder.titleView.setTypeface(typeface);
                selectedArrayList.clear();
                selectedArrayList.add(mAllSkillsList.get(i));


            } else {
                Log.d("jorin_selected_not",position+".."+i);
                skillsItem.setSelected(true);
                mAllSkillsList.get(i).setSelected(false);
                holder.titleView.setTextColor(application.getResources().getColor(R.color.text_color_black));
                Typeface typeface = ResourcesCompat.getFont(application, R.font.inter_medium);
                holder.titleView.setTypeface(typeface);
            }
        }
        // The listener receives the adapter's own selectedArrayList instance rather than a copy,
        // so later taps change what it holds.
        listener.onItemClickListener(mAllSkillsList.get(position),selectedArrayList);
        notifyDataSetChanged();
    }


    public interface onClickListener {
        void onItemClickListener(AllSkillList lists, ArrayList<AllSkillList> selectedList);
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        LinearLayout mainLayout;


        public MyViewHolder(View itemView) {
            super(itemView);
            // Fields are found once per holder. Recycled holders are rebound, and onBindViewHolder
            // restyles them when an id is stored.
            setIsRecyclable(true);
            titleView = itemView.findViewById(R.id.title);
            mainLayout = itemView.findViewById(R.id.llMainView);

        }
    }

}
