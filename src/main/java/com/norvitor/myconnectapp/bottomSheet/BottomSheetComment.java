/*
 * Shows a news item's comments in a bottom sheet that nearly fills the screen.
 * showBottomSheetDialog inflates the sheet, shows it, and only then sizes it and fills its list,
 * because both steps need the shown dialog's window and container. The comment adapter receives
 * the caller's item list, reply field and reply layout so it can work with the surrounding screen.
 * The instance comes from getInstance and is never reset, so later calls reuse it, and Dismiss
 * releases the view and activity references it held.
 */
package com.norvitor.myconnectapp.bottomSheet;

import android.app.Activity;
import android.content.DialogInterface;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norvitor.myconnectapp.R;
import com.norvitor.myconnectapp.adapter.CommentsPopUpAdapter;
import com.norvitor.myconnectapp.app.MyConnectApplication;
import com.norvitor.myconnectapp.model.LatestNews.Comments;
import com.norvitor.myconnectapp.newsDetail.NewsDetailActivity;
import com.norvitor.myconnectapp.utils.MarginItemDecorationComment;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;

public class BottomSheetComment {

    private View bottom_sheet;
    private BottomSheetBehavior mBehavior;
    private BottomSheetDialog mBottomSheetDialog;
    RecyclerView commentsRecyclerView;
    CommentsPopUpAdapter commentsAdapter;
    private static BottomSheetComment mObject;
    MyConnectApplication application;
    NewsDetailActivity newsDetailActivity;

    /**
     * Lazily creates the shared instance; nothing here clears it again.
     */
    public static BottomSheetComment getInstance() {
        if (mObject == null) {
            mObject = new BottomSheetComment();
        }
        return mObject;
    }

    /**
     * Reads the display height through the dialog's window, so mBottomSheetDialog must exist and
     * have been created before this is called.
     */
    private int getWindowHeight() {
        // Calculate window height for fullscreen use
        DisplayMetrics displayMetrics = new DisplayMetrics();
        mBottomSheetDialog.getWindow().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.heightPixels;
    }

    private void prepareRecyclerView(ArrayList<Comments> data, Activity activity, String id, MyConnectApplication application,
                                     NewsDetailActivity newsDetailActivity, RecyclerView itemRecyclerView,
                                     EditText ereply, LinearLayout replyLayout) {


        // A new adapter is created per showing with the given comments, news ID and reply
        // controls, then bound with a vertical layout.
        commentsAdapter = new CommentsPopUpAdapter(data, application, id, itemRecyclerView, ereply, replyLayout);
        commentsRecyclerView.setAdapter(commentsAdapter);
        commentsRecyclerView.setHasFixedSize(false);
        commentsRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // The spacing decoration goes on a freshly looked-up RecyclerView each showing, so
        // decorations do not pile up across showings.
        commentsRecyclerView.addItemDecoration(new MarginItemDecorationComment(
                (int)activity.getResources().getDimension(R.dimen.margin_ten)));
        commentsAdapter.notifyDataSetChanged();
    }

    private void setupFullHeight(BottomSheetDialog bottomSheetDialog) {
        // Uses the Material library's bottom sheet container, which is present only after the
        // dialog is shown.
        FrameLayout bottomSheet = bottomSheetDialog.findViewById(R.id.design_bottom_sheet);
        BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
        ViewGroup.LayoutParams layoutParams = bottomSheet.getLayoutParams();

        int windowHeight = getWindowHeight();
        if (layoutParams != null) {
            // Leaves 100 pixels above the sheet; on a 2000-pixel-high display the sheet becomes
            // 1900 pixels tall.
            layoutParams.height = windowHeight -100;
        }
        bottomSheet.setLayoutParams(layoutParams);
        // Expanding makes the sheet open at that full height instead of peeking.
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    public void showBottomSheetDialog(NewsDetailActivity activity, ArrayList<Comments> data, String id, RecyclerView itemRecyclerView,
                                      EditText ereply, LinearLayout replyLayout) {

        View view = activity.getLayoutInflater().inflate(R.layout.fragment_bottom_sheet_dialog, null);
        mBottomSheetDialog = new BottomSheetDialog(activity);
        newsDetailActivity = activity;
        application = ((MyConnectApplication) activity.getApplication());

        mBottomSheetDialog.setContentView(view);
        ((View) view.getParent()).setBackground(activity.getResources().getDrawable(R.drawable.popup_bg));
        commentsRecyclerView = view.findViewById(R.id.recyclerView);
        BottomSheetComment.Dismiss dissmiss = new BottomSheetComment.Dismiss();
        mBottomSheetDialog.show();


        // Sizing and list setup follow show because they need the shown window and its bottom
        // sheet container.
        setupFullHeight(mBottomSheetDialog);
        prepareRecyclerView(data, activity, id, application, newsDetailActivity, itemRecyclerView, ereply, replyLayout);
        mBottomSheetDialog.setOnDismissListener(dissmiss);
    }

    /**
     * Drops the dialog, activity, list and adapter references when the sheet closes, so the
     * long-lived instance does not keep that screen's views.
     */
    class Dismiss implements DialogInterface.OnDismissListener {
        @Override
        public void onDismiss(DialogInterface dialog) {
            mBottomSheetDialog = null;
            newsDetailActivity = null;
            commentsRecyclerView = null;
            commentsAdapter = null;
        }
    }
}
