// Stand-in for com.ct7ct7ct7.androidvimeoplayer.view.VimeoPlayerView; this is not that library. It plays
// nothing and loads nothing: it keeps a playback position that runs on while "playing" (a tap on the
// player pauses or plays), stops on the owner's ON_PAUSE, and has a full-screen control.
package com.ct7ct7ct7.androidvimeoplayer.view;

import android.content.Context;
import android.graphics.Color;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

public class VimeoPlayerView extends FrameLayout implements LifecycleEventObserver {

    private final TextView statusView;
    private final TextView fullscreenButton;
    private float position;
    private long playingSince = -1;

    public VimeoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);

        statusView = new TextView(context);
        statusView.setTextColor(Color.WHITE);
        statusView.setGravity(Gravity.CENTER);
        statusView.setPadding(padding, padding, padding, padding);
        addView(statusView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        fullscreenButton = new TextView(context);
        fullscreenButton.setText("Full screen");
        fullscreenButton.setTextColor(Color.WHITE);
        fullscreenButton.setBackgroundColor(Color.DKGRAY);
        fullscreenButton.setPadding(padding, padding, padding, padding);
        addView(fullscreenButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.END));

        statusView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (playingSince < 0) {
                    play();
                } else {
                    pause();
                }
            }
        });
    }

    /**
     * The stub ignores hideControls and only shows the video's number as text, whereas the real
     * player loads the given video into its web view and hides its controls when asked.
     */
    public void initialize(boolean hideControls, int videoId) {
        statusView.setText("Video " + videoId + ": the video service is not connected.");
        play();
    }

    public void seekTo(float seconds) {
        position = seconds;
        if (playingSince >= 0) {
            playingSince = SystemClock.elapsedRealtime();
        }
    }

    public float getCurrentTimeSeconds() {
        if (playingSince < 0) {
            return position;
        }
        return position + (SystemClock.elapsedRealtime() - playingSince) / 1000f;
    }

    public void setFullscreenClickListener(View.OnClickListener listener) {
        fullscreenButton.setOnClickListener(listener);
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_PAUSE) {
            pause();
        }
    }

    private void play() {
        if (playingSince < 0) {
            playingSince = SystemClock.elapsedRealtime();
        }
    }

    private void pause() {
        position = getCurrentTimeSeconds();
        playingSince = -1;
    }
}
