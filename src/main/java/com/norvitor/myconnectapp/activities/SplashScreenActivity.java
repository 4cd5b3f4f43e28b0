/*
 * Shows a splash logo for three seconds, then opens one of three screens based on stored user
 * data. onCreate sets the theme and window flags by Android version, starts a slight fade on the
 * logo, and reads the optional "videoUrl" and "isFromNotification" extras. It then schedules the
 * routing on the UI thread after 3000 ms. Every route finishes the splash activity after starting
 * the next screen.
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

public class SplashScreenActivity extends AppCompatActivity {
    ImageView logoView;
    MyConnectApplication app;
    String videoUrl;
    Boolean isFromNotification;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            setTheme(R.style.main_activity_style);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
                    | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }else {
            setTheme(R.style.toolBarStatusColor);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
                    | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }

        setContentView(R.layout.activity_splash_screen);
        app = (MyConnectApplication) getApplication();

        Bundle bundle = getIntent().getExtras();
        // Opacity drops from 1.0 to 0.97 over 3000 ms, starting after 100 ms, so the dimming is
        // barely visible and still running when routing fires at 3000 ms.
        AlphaAnimation anim = new AlphaAnimation(1.0f, 0.97f);
        anim.setDuration(3000);//time in ms
        anim.setStartOffset(100);
        logoView = findViewById(R.id.ll_main);
        logoView.startAnimation(anim);
        // Without a videoUrl extra the field stays null, and MainActivity receives a null
        // "Redirect" extra.
        if (bundle != null && bundle.get("videoUrl") != null)
        {
            videoUrl = bundle.get("videoUrl").toString();
        }
        // Defaults to false when the extra is absent.
        isFromNotification = getIntent().getBooleanExtra("isFromNotification",false);
        new Handler().postDelayed(new Runnable() {
            public void run() {
                // Order matters here. A stored token goes straight to MainActivity even if a
                // domain is also saved, a domain with no token goes to LoginActivity, and with
                // neither the app opens FetchClientActivity.
                if(app.getUserData(Dataholder.TOKEN).length() > 0){
                    // Go to main screen

                    Intent i = new Intent(SplashScreenActivity.this, MainActivity.class);
                    i.putExtra("isFromNotification",isFromNotification);
                    i.putExtra("Redirect",videoUrl);
                    startActivity(i);
                    // Only the route to MainActivity sets a custom slide transition.
                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                    finish();

                }
                else if(app.getUserDataDomain(Dataholder.DOMAIN_NAME).length() > 0){
                    // Go To Login
                    Intent i = new Intent(SplashScreenActivity.this, LoginActivity.class);
                    startActivity(i);
                    finish();
                }else{
                    // Go To Fetch Client
                    Intent i = new Intent(SplashScreenActivity.this, FetchClientActivity.class);
                    startActivity(i);
                    finish();
                }

            }
        }, 3000);
    }
}
