/*
 * Shows the users invited to an event from the shared Dataholder.mInvitedList, or a fixed
 * public-event notice when the arguments mark the event public. For a private event, onCreateView
 * copies at most the first ten entries into a preview list for the adapter. When there are more
 * than ten, it shows a View all row whose tap swaps in an adapter over the whole shared list. The
 * list or the empty message is then chosen from the size of the shared list.
 */
package com.norvitor.myconnectapp.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import com.bumptech.glide.Glide;
import com.google.android.exoplayer2.util.Log;

import java.util.ArrayList;

public class InvitedFragment extends BaseFragment {

    RecyclerView recyclerView;
    UserListAdapter adapter;
    MyConnectApplication app;
    LinearLayout llViewMember;
    LinearLayout llViewMemberOrganiser;
    TextView viewMember;
    TextView viewMemberOrganiser;
    boolean isPublic;
    ImageView organiserImage;
    /**
     * Preview of up to ten entries from the shared list, rebuilt on every onCreateView.
     */
    ArrayList<AttendingList> invitedList = new ArrayList<>();
    TextView emptyView;

    public InvitedFragment() {
        ArrayList<AttendingList> invitedList = new ArrayList<>();
    }

    /**
     * Hides the View all row and replaces the adapter with one over the full shared list; the
     * layout manager and decoration set in onCreateView stay in place. The click callback does
     * nothing, so taps on rows have no effect.
     */
    private void showFullList(View view) {
        llViewMember.setVisibility(View.GONE);
        adapter = new UserListAdapter(app, Dataholder.mInvitedList, new UserListAdapter.onClickListener() {
            @Override
            public void onItemClickListener(UsersDetail data) {
            }
        });
        recyclerView.setAdapter(adapter);
    }

    public static InvitedFragment newInstance(String param1, String param2) {
        InvitedFragment fragment = new InvitedFragment();
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View view = inflater.inflate(R.layout.attending_list, container, false);

        app = MyConnectApplication.getMyApplication(getActivity());
        recyclerView = view.findViewById(R.id.recyclerView);
        llViewMember = view.findViewById(R.id.ll_view_member);
        viewMember = view.findViewById(R.id.view_member);
        ImageView imageViewMember = view.findViewById(R.id.image_view_member);
        llViewMemberOrganiser = view.findViewById(R.id.ll_view_member_organiser);
        viewMemberOrganiser = view.findViewById(R.id.view_member_organiser);
        organiserImage = view.findViewById(R.id.image_view_member_organiser);
        emptyView = view.findViewById(R.id.emptyView);

        Bundle bundle = this.getArguments();

        if (bundle != null) {
            isPublic = bundle.getBoolean("isPublic");
            String profilePic = bundle.getString("profilePic");
        }

        // The public path leaves the RecyclerView without an adapter and does not touch the View
        // all row.
        if (isPublic) {
            llViewMemberOrganiser.setVisibility(View.VISIBLE);;
            viewMemberOrganiser.setText("The organization made this event public. Any member within the Brightfield platform can attend this event.");
            viewMemberOrganiser.setTextColor(getResources().getColor(R.color.text_color_black));
            Glide.with(app).load(R.drawable.ic_icon_main_team).into(organiserImage);
        } else {

            if (Dataholder.mInvitedList.size() > 0) {
                // Cleared first because the fragment instance, and this field, can outlive its
                // view, so a rebuilt view would otherwise append a second copy.
                invitedList.clear();
                for (int i = 0; i < Dataholder.mInvitedList.size(); i++) {
                    // Caps the preview at ten: with 25 entries indexes 0 to 9 are copied, and with
                    // 4 the loop ends on its own after 4.
                    if (i == 10) {
                        break;
                    }
                    invitedList.add(Dataholder.mInvitedList.get(i));
                }
                Log.d("tracer_tenItemList", "" + invitedList.size());
                adapter = new UserListAdapter(app, invitedList, new UserListAdapter.onClickListener() {
                    @Override
                    public void onItemClickListener(UsersDetail data) {

                    }
                });
                recyclerView.setAdapter(adapter);
            }

            // With exactly ten entries all of them fit in the preview and the row stays hidden;
            // with 25 it reads View all 25 members.
            if (Dataholder.mInvitedList.size() > 10) {
                llViewMember.setVisibility(View.VISIBLE);
                viewMember.setText("View all " + Dataholder.mInvitedList.size() + " members");
            } else {
                llViewMember.setVisibility(View.GONE);
            }

            // Setting the layout manager after the adapter still works, as RecyclerView lays out
            // once both are present.
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.addItemDecoration(new MarginItemDecoration((int) getResources().getDimension(R.dimen.margin_five)));

            // Attached in every private case, but the row is visible, and so tappable, only with
            // more than ten entries.
            llViewMember.setOnClickListener(view1 -> showFullList(view1));

        }
        // Runs in both modes; with no entries the empty text appears only for a private event.
        if (Dataholder.mInvitedList.size() > 0) {

            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.GONE);
            if (isPublic) {
                emptyView.setVisibility(View.GONE);
            } else {
                emptyView.setVisibility(View.VISIBLE);
                emptyView.setText("No invited member.");
            }

        }

        return view;
    }

}
