/*
 * Plays the video whose address comes in the "link" intent extra, with playback controls and
 * optional full-screen mode. onCreate sets a global Dataholder flag and hides the status and
 * action bars when "fullScreenInd" is "y". It then gives the VideoView its URI and a
 * FullScreenMediaController and starts playback right away.
 */
package com.norvitor.myconnectapp.activities;

import android.net.Uri;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.norvitor.myconnectapp.R;
import com.norvitor.myconnectapp.utils.Dataholder;
import com.norvitor.myconnectapp.utils.FullScreenMediaController;

public class FullScreenVideoActivity extends AppCompatActivity {

    private MediaController mediaController;
    private VideoView videoView;
    String videoLink;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fullscreen_videoview);
        Dataholder.FULL_SCREEN_VIEW = true;
        videoView = findViewById(R.id.videoView);
        videoLink = getIntent().getStringExtra("link");
        // Any value other than "y", including a missing extra, keeps the normal window and action
        // bar.
        if ("y".equals(getIntent().getStringExtra("fullScreenInd"))){
            this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            this.getSupportActionBar().hide();
        }
        // Setting a video URI
        Uri video = Uri.parse(videoLink == null ? "" : videoLink);
        // A missing "link" extra gives an empty URI here, because null is swapped for "" before
        // Uri.parse.
        videoView.setVideoURI(video);

        // Creating a media controller anchored to the videoView
        mediaController = new FullScreenMediaController(this, videoLink);
        mediaController.setAnchorView(videoView);
        videoView.setMediaController(mediaController);
        videoView.start();
    }
}
