/*
 * Shows invited entries in a list, or a fixed public-event notice when the arguments mark the
 * event public. onCreateView inflates the attending_list layout and reads isPublic. For a private
 * event it feeds an InvitedLearnerDetailAdapter from Dataholder.mInvitiesListForDetail. Whether
 * the list or the empty message shows is decided from a different shared list,
 * Dataholder.mInvitiesList, and both lists are read when the view is built.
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
import com.norvitor.myconnectapp.adapter.InvitedLearnerDetailAdapter;
import com.norvitor.myconnectapp.app.MyConnectApplication;
import com.norvitor.myconnectapp.base.BaseFragment;
import com.norvitor.myconnectapp.utils.Dataholder;
import com.norvitor.myconnectapp.utils.MarginItemDecoration;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class InvitedLearnersFragment extends BaseFragment {

    RecyclerView recyclerView;
    InvitedLearnerDetailAdapter adapter;
    MyConnectApplication app;
    TextView viewMemberOrganiser;
    ImageView imageViewMemberOrganiser;
    LinearLayout llViewMemberOrganiser;
    /**
     * False unless the arguments carry isPublic as true.
     */
    boolean isPublic;
    TextView  emptyView;

    public InvitedLearnersFragment() {
        new ArrayList<>();
        new ArrayList<>();

    }

    /**
     * Neither parameter is read and no arguments are attached, so the event is treated as private
     * unless the caller sets arguments later.
     */
    public static InvitedLearnersFragment newInstance(String param1, String param2) {
        InvitedLearnersFragment fragment = new InvitedLearnersFragment();
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View view = inflater.inflate(R.layout.attending_list, container, false);

        app = MyConnectApplication.getMyApplication(getActivity());

        recyclerView = view.findViewById(R.id.recyclerView);
        LinearLayout llViewMember = view.findViewById(R.id.ll_view_member);
        TextView viewMember = view.findViewById(R.id.view_member);
        ImageView imageViewMember = view.findViewById(R.id.image_view_member);
        llViewMemberOrganiser = view.findViewById(R.id.ll_view_member_organiser);
        viewMemberOrganiser = view.findViewById(R.id.view_member_organiser);
        imageViewMemberOrganiser = view.findViewById(R.id.image_view_member_organiser);
        emptyView = view.findViewById(R.id.emptyView);

        Bundle bundle = this.getArguments();

        if (bundle != null) {
            isPublic = bundle.getBoolean("isPublic");
            String profilePic = bundle.getString("profilePic");
        }

        // Only the notice is set up here; the RecyclerView gets no layout manager or adapter.
        if(isPublic) {
            llViewMemberOrganiser.setVisibility(View.VISIBLE);
            viewMemberOrganiser.setText("The organization made this event public. Any member within the Brightfield platform can attend this event.");
            viewMemberOrganiser.setTextColor(getResources().getColor(R.color.text_color_black));
            Glide.with(app).load(R.drawable.ic_icon_main_team).into(imageViewMemberOrganiser);

        }
        else {
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            // The pixel dimension is truncated to int for the item margin.
            recyclerView.addItemDecoration(new MarginItemDecoration((int) getResources().getDimension(R.dimen.margin_five)));
            // The rows come from mInvitiesListForDetail, not from the list checked below.
            adapter = new InvitedLearnerDetailAdapter(Dataholder.mInvitiesListForDetail,app);
            recyclerView.setAdapter(adapter);
        }


        // With entries present, the list shows and the empty text hides. With none, the text No
        // Invited Member appears only for a private event, and a public event shows just the
        // notice.
        if( Dataholder.mInvitiesList.size() > 0){
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }else{
            recyclerView.setVisibility(View.GONE);
            if(isPublic) {
                emptyView.setVisibility(View.GONE);
            }
            else {
                emptyView.setVisibility(View.VISIBLE);
                emptyView.setText("No Invited Member");
            }
        }

        return view;
    }

}
