/*
 * Lists organisation sectors and highlights the one whose id matches the stored organisation id:
 * white background, black text and a black tick. Other rows are drawn on black with white text, a
 * hidden tick and alternating opacity. Each bind writes the item's selected flag to match that
 * comparison. A tap sets the flag and hands the item to the listener.
 */
package com.norvitor.myconnectapp.adapter;

import android.annotation.SuppressLint;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norvitor.myconnectapp.R;
import com.norvitor.myconnectapp.app.MyConnectApplication;
import com.norvitor.myconnectapp.home.OrganisationSector;
import com.norvitor.myconnectapp.network.NetworkCall;
import com.norvitor.myconnectapp.utils.Dataholder;
import com.bumptech.glide.Glide;

import java.util.List;

public class SectorListMorePageAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    private List<OrganisationSector> mSectorList;
    MyConnectApplication application;
    private onClickListener listener;

    public SectorListMorePageAdapter(MyConnectApplication application, List<OrganisationSector> mSectorList, onClickListener listener) {
        this.mSectorList = mSectorList;
        this.application = application;
        this.listener = listener;
        new NetworkCall();
    }


    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.sector_list_item_more_page, parent, false));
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
        void onItemClickListener(OrganisationSector item);
    }

    public class ViewHolder extends BaseViewHolder {
        TextView titleView;
        LinearLayout mainView;
        ImageView arrowView;

        public ViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.title);
            mainView = itemView.findViewById(R.id.llMainView);
            arrowView = itemView.findViewById(R.id.img_arrow);
            ProgressBar progressBar = itemView.findViewById(R.id.progress);

        }

        @Override
        protected void clearViews() {
            titleView.setText("");
        }

        @SuppressLint("UseCompatLoadingForDrawables")
        @Override
        public void onBind(int position) {
            super.onBind(position);
            OrganisationSector item = mSectorList.get(position);
            // The id is compared case-insensitively with the organisation id from
            // application.getUserData.
            if (item.getId().equalsIgnoreCase(application.getUserData(Dataholder.ORGANISATION_ID))) {
                if (item.getName() != null) {
                    titleView.setText(item.getName());
                }
                titleView.setTextColor(application.getResources().getColor(R.color.text_color_black));
                mainView.setBackgroundColor(application.getResources().getColor(R.color.white));
                arrowView.setVisibility(View.VISIBLE);
                Glide.with(application).load(R.drawable.ic_icon_tick_black).into(arrowView);
                // Recomputed on every bind, so the flag follows the stored organisation id rather
                // than earlier taps.
                item.setSelected(Boolean.TRUE);
            } else {
                mainView.setBackgroundColor(application.getResources().getColor(R.color.text_color_black));
                if (item.getName() != null) {
                    titleView.setText(item.getName());
                }
                titleView.setTextColor(application.getResources().getColor(R.color.white));
                // INVISIBLE rather than GONE keeps the tick's space in the row layout.
                arrowView.setVisibility(View.INVISIBLE);
                Glide.with(application).load(R.drawable.ic_icon_tick).into(arrowView);
                // Positions are non-negative, so the remainder is 0 or 1. Even rows get 0.95 and
                // odd rows 0.9; for example, position 3 leaves 1 and gets 0.9.
                int remainder = position % 2;
                if (remainder == 0) {
                    mainView.setAlpha(0.95f);
                } else if (remainder == 1) {
                    mainView.setAlpha(0.9f);
                } else {
                    mainView.setAlpha(0.95f);
                }
                item.setSelected(Boolean.FALSE);
            }
            mainView.setOnClickListener(view -> selectSector(item, view));
        }

        /**
         * Does not refresh the list. The next bind resets the flag from the stored organisation
         * id.
         */
        private void selectSector(OrganisationSector item, View v) {
            item.setSelected(Boolean.TRUE);
            listener.onItemClickListener(item);
        }
    }
}
