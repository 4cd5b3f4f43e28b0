/*
 * Shows a single-choice list of length filters in minutes: tapping a row selects it, and tapping
 * the selected row clears the choice. The chosen name lives in the static Dataholder.length, and
 * onBind derives each row's checkmark, font and checked flag from it, so the choice outlives this
 * adapter. onCheckToggled updates the model flags, Dataholder.length and selectedArrayList, then
 * reports the tap to the listener. It finishes with notifyDataSetChanged, so every row rebinds
 * from the shared string.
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
import com.norvitor.myconnectapp.skillsDetail.FilterLength;
import com.norvitor.myconnectapp.utils.Dataholder;

import java.util.ArrayList;
import java.util.List;

public class LengthListAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    private List<FilterLength> mLengthList;
    MyConnectApplication app;
    private onClickListener listener;

    /**
     * Receives the tapped item and the adapter's own selection list. That same list object is
     * cleared on the next tap, so a caller must copy it to keep its contents.
     */
    public interface onClickListener {
        void onItemClickListener(FilterLength filterLength, ArrayList<FilterLength> selectedArrayList);
    }

    /**
     * After any tap it holds at most one item: the newly selected one, or none after a deselect.
     */
    private ArrayList<FilterLength> selectedArrayList;


    public LengthListAdapter(MyConnectApplication app, List<FilterLength> mLengthList, onClickListener listener) {
        this.mLengthList = mLengthList;
        this.app = app;
        this.listener = listener;
        selectedArrayList = new ArrayList<FilterLength>();
        // mLengthList must be non-null here, because its size is read.
        Log.d("jordan_size",""+mLengthList.size());
    }

    /**
     * Unchecks every item in selectedArrayList. It changes neither Dataholder.length, the list
     * itself nor the displayed rows.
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
        if (mLengthList != null && mLengthList.size() > 0) {
            Log.d("jordan_position",""+mLengthList.size());
            return mLengthList.size();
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
        return new ViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.length_list_item, parent, false));
    }


    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    public class ViewHolder extends BaseViewHolder {
        TextView titleView;
        LinearLayout container;
        ImageView checkBox;

        @SuppressLint("UseCompatLoadingForDrawables")
        public ViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.title);
            container = itemView.findViewById(R.id.llMainView);
            ImageView checkedBox = itemView.findViewById(R.id.checkbox_un_selected);
            checkBox = itemView.findViewById(R.id.checkbox_selected);
            // The selected-state checkmark is tinted with the user's domain colour once per
            // holder.
            checkBox.setColorFilter(Color.parseColor(app.getUserDataDomain(Dataholder.COLOR)));
        }

        private void onCheckToggled(FilterLength subgroupList, int position, View view) {
            // Starting from an empty list means the remove calls below find nothing to remove, and
            // the list ends holding only what this tap adds.
            selectedArrayList.clear();
            Log.d("jordan+checkbox",""+subgroupList.getChecked());
            // A checked item means the tap deselects. Every item is unchecked and
            // Dataholder.length is reset to "", so no row matches it after rebinding.
            if (subgroupList.getChecked()) {
                for (int i = 0; i < mLengthList.size(); i++) {
                    if (i == position) {
                        selectedArrayList.remove(mLengthList.get(i));
                        checkBox.setVisibility(View.GONE);
                        mLengthList.get(i).setChecked(false);
                        subgroupList.setChecked(false);
                        Dataholder.length= "";
                    } else {
                        selectedArrayList.remove(mLengthList.get(i));
                        checkBox.setVisibility(View.GONE);
                        mLengthList.get(i).setChecked(false);
                        subgroupList.setChecked(false);
                    }
                }
                Typeface typeface = ResourcesCompat.getFont(app, R.font.inter_medium);
                titleView.setTypeface(typeface);
                // Reports the item at the holder's current adapter position together with the
                // now-empty selection list.
                listener.onItemClickListener(mLengthList.get(getAdapterPosition()), selectedArrayList);
            } else {
                // Selecting checks the tapped item, stores its name in Dataholder.length and adds
                // it to the list, while all others are unchecked. With "5", "10", "15" and nothing
                // selected, tapping "10" stores "10" and sends ("10", ["10"]); tapping it again
                // stores "" and sends an empty list.
                selectedArrayList.clear();
                for (int i = 0; i < mLengthList.size(); i++) {
                    if (i == position) {
                        subgroupList.setChecked(true);
                        mLengthList.get(i).setChecked(true);
                        Log.d("jordan+checkbox1",subgroupList.getChecked()+"..."+i+"..."+position);
                        Dataholder.length= (mLengthList.get(i).getName());
                        selectedArrayList.add(mLengthList.get(i));
                        checkBox.setVisibility(View.VISIBLE);
                        Typeface typeface = ResourcesCompat.getFont(app, R.font.inter_semibold);
                        titleView.setTypeface(typeface);
                    } else {
                        selectedArrayList.remove(mLengthList.get(i));
                        // checkBox and titleView are this holder's views, so each iteration
                        // changes the tapped row only, and the last iteration's settings stay
                        // until the rebind below.
                        checkBox.setVisibility(View.GONE);
                        mLengthList.get(i).setChecked(false);
                        subgroupList.setChecked(false);
                        Typeface typeface = ResourcesCompat.getFont(app, R.font.inter_medium);
                        titleView.setTypeface(typeface);
                        Log.d("jordan+checkbox2",subgroupList.getChecked()+"..."+i+"..."+position);
                    }
                }
                // Iterations for the other items set subgroupList's flag to false, so it is
                // restored here.
                subgroupList.setChecked(true);
                listener.onItemClickListener(mLengthList.get(getAdapterPosition()), selectedArrayList);
            }
            // Rebinds every row, so onBind recomputes each checkmark and font from
            // Dataholder.length, replacing the view changes made in the loop.
            notifyDataSetChanged();
        }

        @Override
        protected void clearViews() {
            titleView.setText("");
        }

        @Override
        public void onBind(int position) {
            super.onBind(position);
            final FilterLength subgroupList = mLengthList.get(position);
            if (subgroupList.getName() != null) {
                // The name is shown with " mins" appended, so "10" becomes "10 mins".
                titleView.setText(subgroupList.getName()+" mins");
            }
            Log.d("jordan_lenght_adapter",Dataholder.length+".."+subgroupList.getName());
            // Dataholder.length must be non-null. A match sets the checkmark, the semibold font
            // and the checked flag, so the model flags follow the shared string on every bind.
            if (Dataholder.length.equals(subgroupList.getName())) {
                subgroupList.setChecked(true);
                checkBox.setVisibility(View.VISIBLE);
                Typeface typeface = ResourcesCompat.getFont(app, R.font.inter_semibold);
                titleView.setTypeface(typeface);
            } else {
                subgroupList.setChecked(false);
                checkBox.setVisibility(View.GONE);
                Typeface typeface = ResourcesCompat.getFont(app, R.font.inter_medium);
                titleView.setTypeface(typeface);
            }
            // The click captures this bind's item and position, and onCheckToggled compares its
            // loop indexes against that position.
            container.setOnClickListener(view -> onCheckToggled(subgroupList, position, view));
        }
    }


}
