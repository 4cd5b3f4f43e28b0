/*
 * Shows sub-menu entries as rows with a thumbnail loaded through Glide and a name, and passes the
 * tapped entry to the listener. onBindViewHolder hands each row to the holder's onBind, which
 * reads the entry at that position. clearViews blanks five text views, although onBind only sets
 * the title.
 */
package com.norvitor.myconnectapp.adapter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norvitor.myconnectapp.R;
import com.norvitor.myconnectapp.app.MyConnectApplication;
import com.norvitor.myconnectapp.home.SubMenuData;
import com.bumptech.glide.Glide;

import java.util.List;

public class SubMenuAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    private List<SubMenuData> mSubMenuLists;
    private onClickListener listener;

    /**
     * Used as the Glide context, which ties image loads to the application's lifetime rather than
     * to a screen's.
     */
    MyConnectApplication application;

    public SubMenuAdapter(List<SubMenuData> mSubMenuLists, MyConnectApplication application, SubMenuAdapter.onClickListener listener) {
        this.mSubMenuLists = mSubMenuLists;
        this.application = application;
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // Always zero, so onCreateViewHolder's default branch inflates the one row layout.
        return 0;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        switch (viewType) {
            default:
                final View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.sub_menu_list_item, parent, false);
                return new ViewHolder(layoutView);
        }
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both give zero rows.
        if (mSubMenuLists != null && mSubMenuLists.size() > 0) {
            return mSubMenuLists.size();
        } else {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        holder.onBind(position);
    }


    public interface onClickListener {
        void onItemClickListener(SubMenuData lists);
    }


    public class ViewHolder extends BaseViewHolder {
        TextView titleView;
        TextView dateView;
        TextView dayView, monthView;
        TextView timeView;
        RelativeLayout mainLayout;
        ImageView imageView;


        public ViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.image);
            dayView = itemView.findViewById(R.id.day);
            monthView = itemView.findViewById(R.id.month);
            dateView = itemView.findViewById(R.id.date);
            titleView = itemView.findViewById(R.id.title);
            timeView = itemView.findViewById(R.id.time);
            mainLayout = itemView.findViewById(R.id.llMainView);

        }

        @Override
        protected void clearViews() {
            dayView.setText("");
            monthView.setText("");
            dateView.setText("");
            timeView.setText("");
            titleView.setText("");
        }

        @Override
        public void onBind(int position) {
            super.onBind(position);
            final SubMenuData listItem = mSubMenuLists.get(position);

            Log.d("jorin_submenu_position",position+listItem.getName());

            if (listItem.getThumbnailImage() != null) {
                Glide.with(application).load(listItem.getThumbnailImage()).into(imageView);
            } else {
                Glide.with(application).load(listItem.getThumbnailImage()).into(imageView);
            }

            // A null name leaves the title's earlier text in place unless clearViews has already
            // blanked it.
            if (listItem.getName() != null) {
                titleView.setText(listItem.getName());
            }


            // The row layout, not just the title, is the tap target.
            mainLayout.setOnClickListener(view -> {
                handleItemClick(view);
            });


        }

        private void handleItemClick(View view) {
            // getAdapterPosition is read at tap time, so the entry matches the row's current place
            // even if items moved after binding.
            listener.onItemClickListener(mSubMenuLists.get(getAdapterPosition()));
        }
    }


}
