/*
 * Extends the stock media controller with one extra button that switches between windowed and
 * full-screen playback by starting FullScreenVideoActivity. The button's icon and the extra it
 * sends both depend on the "fullScreenInd" string in the hosting Activity's launch intent. The
 * constructor's video address is passed on in the "link" extra, so the new activity plays the same
 * video. The context must be an Activity, because it is cast to one to read the intent and to
 * start the next one.
 */
package com.norvitor.myconnectapp.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.MediaController;

import com.norvitor.myconnectapp.R;
import com.norvitor.myconnectapp.activities.FullScreenVideoActivity;

public class FullScreenMediaController extends MediaController {
    private ImageButton fullScreenButton;
    private String fullScreenIndicator;
    String videoLink;

    public FullScreenMediaController(Context context, String videoLink) {
        super(context);
        this.videoLink = videoLink;
    }

    @Override
    public void setAnchorView(View view) {
        super.setAnchorView(view);
        fullScreenButton = new ImageButton(super.getContext());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.RIGHT;
        params.rightMargin=80;
        addView(fullScreenButton,params);

        fullScreenIndicator = ((Activity)getContext()).getIntent().getStringExtra("fullScreenInd");
        // "y" means this screen is already full screen, so the exit icon shows; a missing extra
        // (null) or any other value shows the enter icon.
        if("y".equals(fullScreenIndicator)) fullScreenButton.setImageResource(R.drawable.exo_controls_fullscreen_exit);
        else fullScreenButton.setImageResource(R.drawable.exo_icon_fullscreen_enter);

        fullScreenButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent activityIntent = new Intent(getContext(),FullScreenVideoActivity.class);
                // Sends the opposite state: a "y" screen passes "" so the next one shows the enter
                // icon, and any other screen passes "y".
                if("y".equals(fullScreenIndicator)) activityIntent.putExtra("fullScreenInd","");
                else activityIntent.putExtra("fullScreenInd","y");
                activityIntent.putExtra("link",videoLink);
                ((Activity)getContext()).startActivity(activityIntent);
            }
        });
    }
}
