/*
 * Popup that shows a list of strings in a NumberPicker and reports the chosen index and text
 * through a listener. A Builder gathers the context, listener, button labels and values; build
 * inflates the layout and wires the picker and both buttons. showPopWin then places it along the
 * bottom of the activity's window.
 */
package com.norvitor.myconnectapp.utils;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.norvitor.myconnectapp.R;

import java.util.ArrayList;

/** A one-column list picker shown at the bottom of the screen; cancel closes it without a call. */
public class DatePickerPopWin extends PopupWindow {

    private NumberPicker picker;
    private ArrayList<String> values;
    /**
     * Called only from the confirm button.
     */
    private OnDatePickedListener listener;

    public interface OnDatePickedListener {
        void onDatePickCompleted(int position, String value);
    }

    /**
     * Only the context and listener are required at construction. The values must be set, and must
     * hold at least one item, before build is called.
     */
    public static class Builder {
        private Context context;
        private OnDatePickedListener listener;
        /**
         * Button labels; if left unset, the buttons show no text.
         */
        private String textConfirm;
        private String textCancel;
        private ArrayList<String> values;

        public Builder(Context context, OnDatePickedListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder textConfirm(String textConfirm) {
            this.textConfirm = textConfirm;
            return this;
        }

        public Builder textCancel(String textCancel) {
            this.textCancel = textCancel;
            return this;
        }

        public Builder setValues(ArrayList<String> values) {
            this.values = values;
            return this;
        }

        public DatePickerPopWin build() {
            return new DatePickerPopWin(this);
        }
    }

    /**
     * Full width, height wrapped to the content, and focusable, so the popup takes input and a
     * touch outside can close it.
     */
    private DatePickerPopWin(Builder builder) {
        super(LayoutInflater.from(builder.context).inflate(R.layout.date_picker_pop_win, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        values = builder.values;
        listener = builder.listener;
        View view = getContentView();
        TextView cancelView = view.findViewById(R.id.pop_win_cancel);
        TextView confirmView = view.findViewById(R.id.pop_win_confirm);
        picker = view.findViewById(R.id.pop_win_picker);
        cancelView.setText(builder.textCancel);
        confirmView.setText(builder.textConfirm);
        picker.setMinValue(0);
        // The picker's range 0 to size − 1 matches the list's indices. For example, 5 values give
        // 0 to 4.
        picker.setMaxValue(values.size() - 1);
        // The displayed labels line up one-to-one with that range, so the picker's value is
        // directly an index into values.
        picker.setDisplayedValues(values.toArray(new String[0]));
        // Without wrapping, scrolling stops at the first and last item instead of cycling round.
        picker.setWrapSelectorWheel(false);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup closes before the listener runs, so the listener can open another
                // window without this one still showing.
                dismiss();
                // Because the minimum is 0, the picker's value is the list index of the label
                // shown.
                int position = picker.getValue();
                listener.onDatePickCompleted(position, values.get(position));
            }
        });
    }

    /**
     * Anchored to the decor view with zero offsets, the popup sits at the bottom edge of the
     * activity's window.
     */
    public void showPopWin(Activity activity) {
        showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }
}
