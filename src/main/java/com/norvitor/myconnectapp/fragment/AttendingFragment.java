/*
 * Lists the members attending an event from the shared Dataholder.mAttendingList, with an optional
 * organiser header built from the "firstName", "lastName" and "profilePic" arguments. The list
 * first shows a preview of at most ten members. When more exist, a "View all N members" link lets
 * showAllMembers swap in an adapter over the full shared list. The header, the link and the
 * empty-state text are all chosen in onCreateView from the argument strings and the list size, so
 * the shared list must be filled before the view is created.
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

public class AttendingFragment extends BaseFragment {


    RecyclerView membersRecycler;
    TextView emptyView;
    LinearLayout viewAllLayout;
    LinearLayout organiserLayout;
    /**
     * These default to empty strings so the length checks below work when there are no arguments.
     * getString with a default also returns "" for a missing key.
     */
    String profilePic = "";
    String firstName = "";
    MyConnectApplication app;
    String lastName = "";
    TextView viewAllText;
    UserListAdapter adapter;
    ArrayList<AttendingList> previewList = new ArrayList<>();
    ArrayList<UsersDetail> userList = new ArrayList<>();
    ImageView organiserImage;
    TextView organiserTitle;

    public static AttendingFragment newInstance(String param1, String param2) {
        AttendingFragment fragment = new AttendingFragment();
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.attending_list, container, false);
        app = MyConnectApplication.getMyApplication(getActivity());
        membersRecycler = view.findViewById(R.id.recyclerView);
        viewAllLayout = view.findViewById(R.id.ll_view_member);
        viewAllText = view.findViewById(R.id.view_member);
        organiserLayout = view.findViewById(R.id.ll_organiser);
        organiserImage = view.findViewById(R.id.organiser_image);
        organiserTitle = view.findViewById(R.id.organiser_title);
        emptyView = view.findViewById(R.id.emptyView);

        Bundle bundle = getArguments();
        if(bundle!=null){
            profilePic = bundle.getString("profilePic", "");
            firstName = bundle.getString("firstName", "");
            lastName = bundle.getString("lastName", "");
        }

        // The header shows when either name part is present. Both parts are joined with one space,
        // so a title with only a last name starts with a space.
        if(firstName.length()>0 || lastName.length()>0){
            organiserLayout.setVisibility(View.VISIBLE);
            organiserTitle.setText(firstName+" "+lastName);
            // An empty picture URL falls back to the bundled tag icon.
            if (profilePic.length()>0) {
                Glide.with(app)
                        .load(profilePic)
                        .into(organiserImage);
            }else{
                Glide.with(app)
                        .load(R.drawable.ic_icontag)
                        .into(organiserImage);
            }
        }else{
            organiserLayout.setVisibility(View.GONE);
        }


        if(Dataholder.mAttendingList.size()>0){
            // Preview shows at most the first ten attendees
            previewList.clear();
            // For a list of 25, the loop copies indexes 0 to 9 and breaks at i == 10, giving a
            // preview of 10. Shorter lists are copied whole.
            for (int i =0;i<Dataholder.mAttendingList.size();i++){
                if(i != 10) {
                    previewList.add(Dataholder.mAttendingList.get(i));
                }else{
                    break;
                }
            }
            Log.d("dev_tenItemList",""+previewList.size());
            // Item clicks do nothing in the preview adapter.
            adapter = new UserListAdapter(app, previewList, new UserListAdapter.onClickListener() {
                @Override
                public void onItemClickListener(UsersDetail detail) {

                }
            });
            membersRecycler.setAdapter(adapter);
        }

        // The link appears only when the preview is truncated. With 25 attendees it reads "View
        // all 25 members"; with exactly 10 it stays hidden because the preview already holds them
        // all.
        if (Dataholder.mAttendingList.size()>10) {
            viewAllLayout.setVisibility(View.VISIBLE);
            viewAllText.setText("View all " + Dataholder.mAttendingList.size() + " members");
        }else {
            viewAllLayout.setVisibility(View.GONE);
        }

        // The layout manager, animator and margin decoration are set once, after any adapter. They
        // stay in place when showAllMembers later swaps the adapter.
        membersRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        membersRecycler.setItemAnimator(new DefaultItemAnimator());
        membersRecycler.addItemDecoration(new MarginItemDecoration((int) getResources().getDimension(R.dimen.margin_five)));
        viewAllLayout.setOnClickListener(this::showAllMembers);

        // With an empty list no adapter was created above, so the recycler is hidden and the empty
        // text is shown instead.
        if (Dataholder.mAttendingList.size()>0) {
            membersRecycler.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }else {
            membersRecycler.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            emptyView.setText("No attending member.");
        }


        return view;
    }

    /**
     * Replaces the preview adapter with one over the whole shared list. It also hides the link so
     * it cannot be pressed a second time. The recycler keeps the layout manager and decoration set
     * in onCreateView.
     */
    private void showAllMembers(View view) {
        viewAllLayout.setVisibility(View.GONE);
        adapter = new UserListAdapter(app, Dataholder.mAttendingList, new UserListAdapter.onClickListener() {
            @Override
            public void onItemClickListener(UsersDetail detail) {


            }
        });
        membersRecycler.setAdapter(adapter);
    }
}
