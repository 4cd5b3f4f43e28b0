/*
 * Shows a splash screen with a faint logo fade, then routes the user after three seconds based on
 * stored session state. A saved token opens the main screen, a saved domain without a token opens
 * login, and neither opens the client lookup screen. The video link and notification flag from the
 * launching intent are passed on only along the main-screen route.
 */
package com.norvitor.myconnectapp.activities;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.norvitor.myconnectapp.Login.LoginActivity;
import com.norvitor.myconnectapp.MainActivity;
import com.norvitor.myconnectapp.R;
import com.norvitor.myconnectapp.app.MyConnectApplication;
import com.norvitor.myconnectapp.fetchClient.FetchClientActivity;
import com.norvitor.myconnectapp.utils.Dataholder;

public class SplashScreenSSOActivity extends AppCompatActivity {

    /**
     * Application object that holds the stored token and domain values checked when routing.
     */
    MyConnectApplication application;
    ImageView logoImage;
    /**
     * Stays null unless the launching intent carries a videoUrl extra; it is forwarded as the
     * Redirect extra, possibly null.
     */
    String videoUrl;
    Boolean isFromNotification;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both branches set the same fullscreen, no-limits layout and hidden-keyboard flags and
        // differ only in theme; the theme is set before setContentView so the layout inflates with
        // it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            setTheme(R.style.main_activity_style);

            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN |
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        } else {
            setTheme(R.style.toolBarStatusColor);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN |
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        }
        setContentView(R.layout.activity_splash_screen);
        application = (MyConnectApplication) getApplication();
        Bundle extras = getIntent().getExtras();
        // Fades opacity from 1.0 to 0.97, starting 100 ms in and running for the same three
        // seconds that the routing delay waits.
        AlphaAnimation anim = new AlphaAnimation(1.0f, 0.97f);
        anim.setDuration(3000); //You can manage the blinking time with this parameter
        anim.setStartOffset(100);
        logoImage = findViewById(R.id.ll_main);
        logoImage.startAnimation(anim);

        if (extras != null) {
            // get() followed by toString() accepts the extra whatever type it was stored as.
            if (extras.get("videoUrl") != null) {
                videoUrl = extras.get("videoUrl").toString();
            }

        }
        isFromNotification = getIntent().getBooleanExtra("isFromNotification", false);
        // A Handler built without a looper posts to the current thread's looper, here the main
        // thread, so navigation runs on the UI thread.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                // The checks run in order, so a saved token wins even when a domain is also
                // stored; each branch finishes the splash so Back does not return to it.
                if (application.getUserData(Dataholder.TOKEN).length() > 0) {
                    Intent mainIntent = new Intent(SplashScreenSSOActivity.this, MainActivity.class);
                    mainIntent.putExtra("isFromNotification", isFromNotification);
                    mainIntent.putExtra("Redirect", videoUrl);
                    startActivity(mainIntent);
                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                    finish();
                } else if (application.getUserDataDomain(Dataholder.DOMAIN_NAME).length() > 0){
                    Intent mainIntent = new Intent(SplashScreenSSOActivity.this, LoginActivity.class);
                    startActivity(mainIntent);
                    finish();
                }
                else {
                    Intent mainIntent = new Intent(SplashScreenSSOActivity.this, FetchClientActivity.class);
                    startActivity(mainIntent);
                    finish();
                }
            }
        }, 3000);
    }
}
