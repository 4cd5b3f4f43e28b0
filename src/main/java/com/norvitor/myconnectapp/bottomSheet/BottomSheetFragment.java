/*
 * A bottom sheet fragment that shows the popup layout at the full display height and opens the
 * keyboard when its view is created. onCreateDialog adds a show listener, because the sheet's
 * container and its behaviour can be resized only once the dialog is shown. The sheet is then set
 * to the full display height and expanded.
 */
package com.norvitor.myconnectapp.bottomSheet;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.norvitor.myconnectapp.R;
import com.norvitor.myconnectapp.utils.KeyboardUtils;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class BottomSheetFragment extends BottomSheetDialogFragment {
    View rootView;

    /**
     * Assumes the fragment's context is an Activity; it reads the full display height in pixels.
     */
    private int getWindowHeight() {
        // Calculate window height for fullscreen use
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) getContext()).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.heightPixels;
    }

    private void setupFullHeight(BottomSheetDialog bottomSheetDialog) {
        FrameLayout bottomSheet = bottomSheetDialog.findViewById(R.id.design_bottom_sheet);
        BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
        ViewGroup.LayoutParams layoutParams = bottomSheet.getLayoutParams();

        int windowHeight = getWindowHeight();
        if (layoutParams != null) {
            // Unlike the comment sheet, no margin is subtracted, so the sheet covers the whole
            // display height.
            layoutParams.height = windowHeight;
        }
        bottomSheet.setLayoutParams(layoutParams);
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    public void hideKeyboard() {
        KeyboardUtils.hideKeyboard(getActivity());
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Expand the bottom sheet to full height once shown
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The bottom sheet container exists only after the dialog is shown, so the resize runs in
        // this listener.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                BottomSheetDialog d = (BottomSheetDialog) dialog;
                setupFullHeight(d);
            }
        });
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.popup_layout, container, false);
        // The keyboard is requested while the view is being created, before the sheet is shown.
        showKeyboard();
        return rootView;
    }

    public void showKeyboard() {
        KeyboardUtils.showKeyboard(getActivity());
    }
}
