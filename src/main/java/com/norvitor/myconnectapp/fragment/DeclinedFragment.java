/*
 * Lists declined members from Dataholder.mDeclinedList with UserListAdapter. At first only the
 * first ten are shown, and a "View all N members" row appears when there are more. Tapping that
 * row swaps in an adapter over the whole list and hides the row. An empty list hides the
 * RecyclerView and shows the empty-state text. Item clicks do nothing.
 */
package com.norvitor.myconnectapp.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norvitor.myconnectapp.R;
import com.norvitor.myconnectapp.adapter.UserListAdapter;
import com.norvitor.myconnectapp.app.MyConnectApplication;
import com.norvitor.myconnectapp.base.BaseFragment;
import com.norvitor.myconnectapp.eventDetail.AttendingList;
import com.norvitor.myconnectapp.eventDetail.UsersDetail;
import com.norvitor.myconnectapp.utils.Dataholder;
import com.norvitor.myconnectapp.utils.MarginItemDecoration;
import com.google.android.exoplayer2.util.Log;

import java.util.ArrayList;

public class DeclinedFragment extends BaseFragment {
    MyConnectApplication application;
    RecyclerView recyclerView;
    LinearLayout viewMemberLayout;
    TextView viewMemberText;
    TextView emptyView;
    UserListAdapter adapter;
    ArrayList<AttendingList> AttendingList = new ArrayList<>();
    /**
     * Holds at most ten entries taken from the shared declined list for the first, shortened
     * display.
     */
    ArrayList<AttendingList> displayedItems = new ArrayList<>();

    public DeclinedFragment() {
        // Required empty public constructor
    }

    public static DeclinedFragment newInstance(String param1, String param2) {
        DeclinedFragment fragment = new DeclinedFragment();
        return fragment;
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.attending_list, container, false);
        application = MyConnectApplication.getMyApplication(getActivity());
        recyclerView = view.findViewById(R.id.recyclerView);
        viewMemberLayout = view.findViewById(R.id.ll_view_member);
        viewMemberText = view.findViewById(R.id.view_member);
        emptyView = view.findViewById(R.id.emptyView);

        // The field outlives the view, so it is cleared each time the view is re-created;
        // otherwise the same members would be appended again.
        displayedItems.clear();
        if(Dataholder.mDeclinedList.size()>0) {
            for(int i = 0; i < Dataholder.mDeclinedList.size(); i++) {
                // Copying stops at index 10, so at most ten items are shown; a list of 25 shows
                // its first 10.
                if (i == 10) {
                    break;
                } else {
                    displayedItems.add(Dataholder.mDeclinedList.get(i));
                }
            }

            Log.d("aswin_tenItemList",""+displayedItems.size());
            adapter = new UserListAdapter(application,displayedItems, new UserListAdapter.onClickListener() {
                @Override
                public void onItemClickListener(UsersDetail item) {

                }
            });
            recyclerView.setAdapter(adapter);

        }

        // The row appears only when more than ten members exist. With exactly ten all are already
        // shown, and with 25 the text reads "View all 25 members".
        if(Dataholder.mDeclinedList.size()>10) {
            viewMemberLayout.setVisibility(View.VISIBLE);
            viewMemberText.setText("View all " + Dataholder.mDeclinedList.size() + " members");
        } else {
            viewMemberLayout.setVisibility(View.GONE);
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The item margin is the margin_five dimension converted to whole pixels. It is added once
        // per inflated RecyclerView, because each view creation inflates a new one.
        recyclerView.addItemDecoration(new MarginItemDecoration((int)getResources().getDimension(R.dimen.margin_five)));

        viewMemberLayout.setOnClickListener(view1 -> {
            showAllMembers(view1);
        });

        // Visibility depends only on whether the shared list is empty, and a zero size shows "No
        // declined member." instead.
        if(Dataholder.mDeclinedList.size()>0) {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        } else{
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            emptyView.setText("No declined member.");
        }

        return view;
    }

    /**
     * Replaces the ten-item adapter with one over the whole Dataholder.mDeclinedList. The row
     * stays hidden until the view is created again.
     */
    private void showAllMembers(View view) {
        viewMemberLayout.setVisibility(View.GONE);
        adapter = new UserListAdapter(application, Dataholder.mDeclinedList, new UserListAdapter.onClickListener() {
            @Override
            public void onItemClickListener(UsersDetail item) {

            }
        });
        recyclerView.setAdapter(adapter);
    }
}
