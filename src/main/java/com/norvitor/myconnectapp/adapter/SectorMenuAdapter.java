/*
 * Shows menu entries as rows, with overlay opacity alternating between even and odd positions. A
 * tap opens MenuDetailActivity for that entry with a slide transition. The entry's description,
 * name and id go as intent extras, and its submenus are passed through the shared
 * Dataholder.mSubMenuData list.
 */
package com.norvitor.myconnectapp.adapter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norvitor.myconnectapp.R;
import com.norvitor.myconnectapp.app.MyConnectApplication;
import com.norvitor.myconnectapp.home.MenuData;
import com.norvitor.myconnectapp.home.MenuDetailActivity;
import com.norvitor.myconnectapp.home.MoreFragment;
import com.norvitor.myconnectapp.utils.Dataholder;

import java.util.List;

public class SectorMenuAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    private List<MenuData> mSectorList;
    /**
     * Provides the activity for the intent and is used to start it.
     */
    MoreFragment fragment;

    public SectorMenuAdapter(MyConnectApplication application, List<MenuData> mSectorList, MoreFragment fragment) {
        this.mSectorList = mSectorList;
        this.fragment = fragment;
    }


    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.sector_menu_list_item, parent, false));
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

    public class ViewHolder extends BaseViewHolder {
        TextView titleView;
        LinearLayout mainView;
        View overlayView;

        public ViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.title);
            mainView = itemView.findViewById(R.id.llMainView);
            ImageView arrowView = itemView.findViewById(R.id.img_arrow);
            overlayView = itemView.findViewById(R.id.img_overlay);
        }

        @Override
        protected void clearViews() {
            titleView.setText("");
        }

        @SuppressLint("UseCompatLoadingForDrawables")
        @Override
        public void onBind(int position) {
            super.onBind(position);
            MenuData item = mSectorList.get(position);
            // Even positions get a 0.95 overlay and odd ones 0.3; for example, position 2 leaves
            // remainder 0 and gets 0.95.
            int remainder = position % 2;
            if (remainder == 0) {
                overlayView.setAlpha(0.95f);
            } else if (remainder == 1) {
                overlayView.setAlpha(0.3f);
            } else {
                overlayView.setAlpha(0.95f);
            }
            // A null name leaves the title untouched.
            if (item.getName() != null) {
                titleView.setText(item.getName());
            }
            mainView.setOnClickListener(view -> openMenuDetail(item, view));
        }

        private void openMenuDetail(MenuData item, View v) {
            Intent intent = new Intent(fragment.getActivity(), MenuDetailActivity.class);
            intent.putExtra("description", item.getDescription());
            intent.putExtra("name", item.getName());
            intent.putExtra("id", item.getId());
            // The shared list is cleared first so the previous entry's submenus do not remain. It
            // is filled before startActivity so the opened screen finds this entry's submenus.
            Dataholder.mSubMenuData.clear();
            Dataholder.mSubMenuData.addAll(item.getSubMenus());
            fragment.startActivity(intent);
            // Called right after startActivity so the slide_in and slide_out animations apply to
            // this transition.
            fragment.getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }
}
