/*
 * Plays a Vimeo video full screen in landscape, starting at the position given in the launching
 * intent. The playback position goes back to other code through the static Dataholder.videoTime
 * when the user leaves with the player's fullscreen button.
 */
package com.norvitor.myconnectapp.courseDetail;

import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import com.norvitor.myconnectapp.R;
import com.norvitor.myconnectapp.base.BaseActivity;
import com.norvitor.myconnectapp.utils.Dataholder;
import com.ct7ct7ct7.androidvimeoplayer.view.VimeoPlayerView;

public class FullVideoActivity extends BaseActivity {
  VimeoPlayerView vimeoPlayer;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // FLAG_LAYOUT_NO_LIMITS is added on every version. FLAG_FULLSCREEN is added only from API 30
    // (R) upward.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
      getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
      getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }
    else {
      getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }
    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    setContentView(R.layout.full_video);

    vimeoPlayer = findViewById(R.id.vimeoPlayer);
    // Registers the player as an observer, so it gets this activity's lifecycle events from here
    // on.
    getLifecycle().addObserver(vimeoPlayer);
    // The video id falls back to 0 when the intent carries no "videoId" extra.
    vimeoPlayer.initialize(true, getIntent().getIntExtra("videoId", 0));
    Log.d("jdoe_time_start", "full_"+Dataholder.videoTime+"...."+getIntent().getFloatExtra("currentTime",0)+"..."+getIntent().getIntExtra("videoId",0));
    vimeoPlayer.seekTo(getIntent().getFloatExtra("currentTime",0));
    // Records a position at once, so Dataholder.videoTime holds a value even before the fullscreen
    // button is pressed.
    Dataholder.videoTime = vimeoPlayer.getCurrentTimeSeconds();
    vimeoPlayer.setFullscreenClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Reads the position before finish(), so the shared value matches where playback stopped.
        Dataholder.videoTime = vimeoPlayer.getCurrentTimeSeconds();
        finish();
      }
    });
  }
}
