/*
 * Lists the filter groups from the shared Dataholder.mGroupsList and offers a clear action that
 * unchecks selections. The adapter's click callback replaces the local groups list with the list
 * it reports. The clear button walks that local list, marks every entry unchecked and tells the
 * adapter to redraw. Clearing therefore reaches only entries reported through an item click;
 * before the first click the local list is empty and clearing only triggers a redraw.
 */
package com.norvitor.myconnectapp.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norvitor.myconnectapp.R;
import com.norvitor.myconnectapp.adapter.GroupsListAdapter;
import com.norvitor.myconnectapp.app.MyConnectApplication;
import com.norvitor.myconnectapp.base.BaseFragment;
import com.norvitor.myconnectapp.skillsDetail.FilterGroups;
import com.norvitor.myconnectapp.utils.Dataholder;
import com.norvitor.myconnectapp.utils.MarginItemDecoration;
import com.google.android.exoplayer2.util.Log;

import java.util.ArrayList;

public class GroupsFragment extends BaseFragment {

	RecyclerView recyclerView;
	GroupsListAdapter adapter;
	MyConnectApplication app;
	/**
	 * Filled only by the adapter's click callback, and holds the last list it reported.
	 */
	ArrayList<FilterGroups> groups = new ArrayList<>();
	TextView clearButton;

	public GroupsFragment() {
	}

	/**
	 * Every entry ends up unchecked whatever its prior state; the adapter is then notified so
	 * bound rows redraw their check marks.
	 */
	private void clearSelection(View view) {
		for (int i = 0; i < groups.size(); i++) {
			if (groups.get(i).getChecked()) {
				groups.get(i).setChecked(false);
			} else {
				groups.get(i).setChecked(false);

			}
		}
		adapter.notifyDataSetChanged();

	}

	public static GroupsFragment newInstance(String param1, String param2) {
		GroupsFragment fragment = new GroupsFragment();
		return fragment;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		View view = inflater.inflate(R.layout.filter_list, container, false);

		app = MyConnectApplication.getMyApplication(getActivity());
		recyclerView = view.findViewById(R.id.recyclerView);
		TextView doneButton = view.findViewById(R.id.done);
		clearButton = view.findViewById(R.id.clear);
		recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
		recyclerView.setItemAnimator(new DefaultItemAnimator());
		recyclerView.addItemDecoration(new MarginItemDecoration((int) getResources().getDimension(R.dimen.margin_five)));
		TextView emptyView = view.findViewById(R.id.emptyView);
		if (!Dataholder.mGroupsList.isEmpty()) {
			// Guarded by the emptiness check because get(0) on an empty list throws.
			Log.d("tracer_grouplist",Dataholder.mGroupsList.get(0).getName());
		}
		adapter = new GroupsListAdapter(app, Dataholder.mGroupsList, new GroupsListAdapter.onClickListener() {
			@Override
			public void onItemClickListener(FilterGroups data, ArrayList<FilterGroups> group) {
				// Clearing before adding replaces rather than appends, so repeated clicks never
				// duplicate entries.
				groups.clear();
				groups.addAll(group);
			}
		});
		// The adapter is created above, before any click can reach clearSelection, which calls
		// notifyDataSetChanged on it.
		clearButton.setOnClickListener(view1 -> clearSelection(view1));
		recyclerView.setAdapter(adapter);
		return view;
	}


}
