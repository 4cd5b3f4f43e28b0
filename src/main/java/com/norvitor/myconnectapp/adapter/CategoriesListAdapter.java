/*
 * Shows filter categories as rows with a name, course count, icon and check mark, and lets the
 * user pick one category at a time. The picked category lives in the static Dataholder.categoryId.
 * onBind reads it to set each row's check mark and font. A tap runs toggleSelection, which either
 * clears that id or sets it to the tapped row's id, reports to the listener, and then rebinds
 * every row with notifyDataSetChanged so the other rows pick up the new state. selectedArrayList
 * is shared by all holders and is rebuilt on each tap.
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
import com.norvitor.myconnectapp.skillsDetail.FilterCategories;
import com.norvitor.myconnectapp.utils.Dataholder;
import com.norvitor.myconnectapp.utils.IconMapping;

import java.util.ArrayList;
import java.util.List;

public class CategoriesListAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    /**
     * Backing rows; onBind and toggleSelection write the checked flag of these entries in place.
     */
    private List<FilterCategories> mGroupsList;
    MyConnectApplication application;

    /**
     * Handed to the listener on every tap; toggleSelection empties it first, so afterwards it
     * holds either the one newly selected category or nothing.
     */
    private 	ArrayList<FilterCategories> selectedArrayList;


    /**
     * Receives the tapped category and selectedArrayList once the shared id and flags have been
     * updated, before the rows are rebound.
     */
    private onClickListener listener;

    public CategoriesListAdapter(MyConnectApplication application, List<FilterCategories> mGroupsList,
                                 onClickListener listener){
        this.mGroupsList = mGroupsList;
        this.application = application;
        this.listener = listener;
        selectedArrayList = new ArrayList<FilterCategories>();
        // The size is read here, so mGroupsList must be non-null when the adapter is built or
        // construction throws a NullPointerException.
        Log.d("dbg_size",""+mGroupsList.size());
    }

    public interface onClickListener {
         void onItemClickListener(FilterCategories selectedModel, ArrayList<FilterCategories> selectedArrayList);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.categories_list_item, parent, false));

    }




    /**
     * Single view type: every row inflates categories_list_item.
     */
    @Override
    public int getItemViewType(int position) {
        return 0;
    }
    /**
     * Sets checked to false on every category currently held in selectedArrayList, whatever its
     * flag was. It changes neither Dataholder.categoryId nor the rows on screen, and on the next
     * bind onBind recomputes each flag from the shared id.
     */
    public void clear() {
        for(int i=0;i<selectedArrayList.size();i++){
            if(selectedArrayList.get(i).getChecked()){
                selectedArrayList.get(i).setChecked(false);
            }
            else{
                selectedArrayList.get(i).setChecked(false);
               
            }

        }

    }

    @Override
    public int getItemCount() {
        // A null or empty list gives zero rows rather than throwing.
        if(mGroupsList!=null && mGroupsList.size()>0) {
            Log.d("dbg_position",""+mGroupsList.size());
            return mGroupsList.size();

        } else {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
       holder.onBind(position);
    }

    /**
     * Inner, non-static holder so it can reach mGroupsList, selectedArrayList and application of
     * the enclosing adapter.
     */
    public class ViewHolder extends BaseViewHolder{
        TextView title;
       LinearLayout mainLayout;
        TextView courseTypeIcon;
        ImageView checkboxSelected;


        @SuppressLint("UseCompatLoadingForDrawables")
        public ViewHolder(View itemView) {
            super(itemView);


            title = itemView.findViewById(R.id.title);
            mainLayout = itemView.findViewById(R.id.llMainView);
            courseTypeIcon = itemView.findViewById(R.id.course_type_icon);
            ImageView checkboxUnSelected = itemView.findViewById(R.id.checkbox_un_selected);
            checkboxSelected = itemView.findViewById(R.id.checkbox_selected);


            // Tints the check mark with the user's theme color; Color.parseColor throws
            // IllegalArgumentException if the stored value is not a color string it can parse.
            checkboxSelected.setColorFilter(Color.parseColor(application.getUserDataDomain(Dataholder.COLOR)));


        }

        @Override
        protected void clearViews() {
            title.setText("");
           
        }

        @Override
        public void onBind(final int position) {
            super.onBind(position);

            final FilterCategories model = mGroupsList.get(position);

            if(model.getName()!=null){
                // For example, name "Design" with 12 courses shows "Design (12)"; a null name
                // leaves the title as it was.
                title.setText(model.getName()+" ("+ model.getNumOfCourses()+")");
            }
            if(model.getImage()!=null){
                courseTypeIcon.setText(IconMapping.IconMapping(model.getImage()));
            }
       // The shared id, not the model's stored flag, decides the row's state, and the flag is
       // rewritten to match so toggleSelection sees the right value when this row is tapped.
       // Dataholder.categoryId must be non-null here.
       if(Dataholder.categoryId.equals(model.getId())){
                    model.setChecked(true);
                    checkboxSelected.setVisibility(View.VISIBLE);
                    Typeface currentTypeface = ResourcesCompat.getFont(application, R.font.inter_semibold);
                    title.setTypeface(currentTypeface);
                    Log.d("dbg+checkbox3",model.getChecked()+"......"+position);
                }
                else {
                    model.setChecked(false);
                    checkboxSelected.setVisibility(View.GONE);
                    Typeface currentTypeface = ResourcesCompat.getFont(application, R.font.inter_medium);
                    title.setTypeface(currentTypeface);
                    Log.d("dbg+checkbox4",model.getChecked()+"......"+position);
                }


            // Captures the model and its bind-time position; each rebind after
            // notifyDataSetChanged installs a fresh listener.
            mainLayout.setOnClickListener(v -> toggleSelection(model,position,v));


        }

        /**
         * A tap on a checked row deselects everything, and a tap on an unchecked row makes it the
         * single selection. Either way the listener is told and all rows are rebound.
         */
        private void toggleSelection(FilterCategories model, int position,View view) {
            selectedArrayList.clear();
            Log.d("dbg+checkbox",model.getChecked()+"");
            if (model.getChecked()) {
                for (int i = 0; i < mGroupsList.size(); i++) {
                    if (i == position) {
                        selectedArrayList.remove(mGroupsList.get(i));
                        checkboxSelected.setVisibility(View.GONE);
                        mGroupsList.get(i).setChecked(false);
                        model.setChecked(false);
                        // Clearing the shared id means that after the rebind onBind no longer
                        // marks this row.
                        Dataholder.categoryId = "";
                    }
                    else {
                        selectedArrayList.remove(mGroupsList.get(i));
                        checkboxSelected.setVisibility(View.GONE);
                       mGroupsList.get(i).setChecked(false);
                        model.setChecked(false);
                    }
                }

                Typeface currentTypeface  = ResourcesCompat.getFont(application, R.font.inter_medium);

                title.setTypeface(currentTypeface);
                // The listener gets the row at the holder's current adapter position and the now
                // empty selectedArrayList.
                listener.onItemClickListener(mGroupsList.get(getAdapterPosition()),selectedArrayList);
            }

            else {
                // Only the tapped index is marked checked, stored as the shared id and added to
                // selectedArrayList; every other entry is unchecked.
                selectedArrayList.clear();
                for (int i = 0; i < mGroupsList.size(); i++) {
                    if (i == position) {
                        model.setChecked(true);
                        mGroupsList.get(i).setChecked(true);
                        Log.d("dbg+checkbox1",model.getChecked()+"..."+i+"..."+position);
                        Dataholder.categoryId = mGroupsList.get(i).getId();
                        selectedArrayList.add(mGroupsList.get(i));
                        checkboxSelected.setVisibility(View.VISIBLE);
                        Typeface currentTypeface = ResourcesCompat.getFont(application, R.font.inter_semibold);
                        title.setTypeface(currentTypeface);

                    }
                    else {
                        selectedArrayList.remove(mGroupsList.get(i));
                        checkboxSelected.setVisibility(View.GONE);
                        mGroupsList.get(i).setChecked(false);
                        model.setChecked(false);

                        Typeface currentTypeface = ResourcesCompat.getFont(application, R.font.inter_medium);
                        title.setTypeface(currentTypeface);
                        Log.d("dbg+checkbox2",model.getChecked()+"..."+i+"..."+position);
                    }
                }
                // Iterations for other indices set model's flag back to false, so it is restored
                // here before the listener sees it.
                model.setChecked(true);
                listener.onItemClickListener(mGroupsList.get(getAdapterPosition()),selectedArrayList);
            }

            // Rebinding every row makes onBind recompute each check mark and font from
            // Dataholder.categoryId; without it, the previously selected row would keep showing
            // its check mark.
            notifyDataSetChanged();
        }





    }


}
