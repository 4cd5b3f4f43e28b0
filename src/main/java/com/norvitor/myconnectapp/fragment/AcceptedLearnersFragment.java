/*
 * Shows the accepted members of an event from the shared Dataholder.mAcceptedList, choosing
 * between two layouts by the "isPublic" argument. For a public event it shows only a notice panel
 * with a fixed icon. Otherwise it sets up the RecyclerView with an AcceptedLearnerDetailAdapter
 * over the shared list. After that, the list size decides whether the recycler or the empty-state
 * text is visible, so the shared list must be filled before the view is created.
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
import com.norvitor.myconnectapp.adapter.AcceptedLearnerDetailAdapter;
import com.norvitor.myconnectapp.app.MyConnectApplication;
import com.norvitor.myconnectapp.base.BaseFragment;
import com.norvitor.myconnectapp.eventDetail.AttendingList;
import com.norvitor.myconnectapp.eventDetail.UsersDetail;
import com.norvitor.myconnectapp.utils.Dataholder;
import com.norvitor.myconnectapp.utils.MarginItemDecoration;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class AcceptedLearnersFragment extends BaseFragment {
    RecyclerView learnersRecycler;
    TextView emptyView;
    LinearLayout organiserLayout;
    MyConnectApplication app;
    /**
     * Read from the "isPublic" argument; it stays false when no arguments were supplied, which
     * selects the member-list layout.
     */
    boolean isPublic;
    ImageView memberImage;
    TextView memberText;

    AcceptedLearnerDetailAdapter adapter;
    ArrayList<AttendingList> previewList = new ArrayList<>();
    ArrayList<UsersDetail> userList = new ArrayList<>();


    /**
     * Both parameters are ignored and no arguments are set, so callers that need the public layout
     * must attach a Bundle with "isPublic" themselves.
     */
    public static AcceptedLearnersFragment newInstance(String param1, String param2) {
        AcceptedLearnersFragment fragment = new AcceptedLearnersFragment();
        return fragment;
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.attending_list, container, false);
        app = MyConnectApplication.getMyApplication(getActivity());
        learnersRecycler = view.findViewById(R.id.recyclerView);
        LinearLayout viewAllLayout = view.findViewById(R.id.ll_view_member);
        TextView viewAllText = view.findViewById(R.id.view_member);
        ImageView imageViewMember = view.findViewById(R.id.image_view_member);
        organiserLayout = view.findViewById(R.id.ll_view_member_organiser);
        memberText = view.findViewById(R.id.view_member_organiser);
        memberImage = view.findViewById(R.id.image_view_member_organiser);
        emptyView = view.findViewById(R.id.emptyView);

        Bundle bundle = getArguments();
        if(bundle!=null){
            isPublic = bundle.getBoolean("isPublic");
            String profilePic = bundle.getString("profilePic");
        }
        // Public events show the organiser notice panel, and the recycler gets no layout manager
        // or adapter in this branch.
        if(isPublic){
            organiserLayout.setVisibility(View.VISIBLE);
            memberText.setText("The organization made this event public. Any member within the Acme Portal platform can attend this event.");
            memberText.setTextColor(getResources().getColor(R.color.text_color_black));
            Glide.with(app)
                    .load(R.drawable.ic_icon_main_team)
                    .into(memberImage);
        }else{
            learnersRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
            learnersRecycler.setItemAnimator(new DefaultItemAnimator());
            learnersRecycler.addItemDecoration(new MarginItemDecoration((int) getResources().getDimension(R.dimen.margin_five)));
            // The adapter is given the shared Dataholder list reference that the size check below
            // also reads.
            adapter = new AcceptedLearnerDetailAdapter(Dataholder.mAcceptedList,app);
            learnersRecycler.setAdapter(adapter);
        }

        // An empty list hides the recycler. The "No Accepted Member" text appears only for
        // non-public events, because public events show the organiser notice instead.
        if (Dataholder.mAcceptedList.size()>0) {
            learnersRecycler.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }else {
            learnersRecycler.setVisibility(View.GONE);
            if(isPublic){
                emptyView.setVisibility(View.GONE);
            }else {
                emptyView.setVisibility(View.VISIBLE);
                emptyView.setText("No Accepted Member");
            }
        }

        return view;
    }
}
