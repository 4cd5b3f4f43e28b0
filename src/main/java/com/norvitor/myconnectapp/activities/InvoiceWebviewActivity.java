/*
 * Shows a web page from the "link" intent extra in a WebView with JavaScript on, along with a
 * close button and a loading spinner. onCreate picks window flags from the system status bar
 * height, inflates the layout and requests injection. It then calls startWebView, whose
 * WebViewClient keeps link clicks inside the view and hides the spinner after a delay. Downloads
 * are passed to another app through an ACTION_VIEW intent.
 */
package com.norvitor.myconnectapp.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;

import com.norvitor.myconnectapp.R;
import com.norvitor.myconnectapp.app.MyConnectApplication;
import com.norvitor.myconnectapp.base.BaseActivity;
import com.norvitor.myconnectapp.networking.Service;
import com.norvitor.myconnectapp.utils.Dataholder;

import javax.inject.Inject;

public class InvoiceWebviewActivity extends BaseActivity {
    private WebView webview;
    private ProgressBar progressDialog;
    ImageView closeButton;
    String link;
    @Inject
    public Service mService;





    private void onCloseClicked(View v) {
        finish();
    }

    private void startWebView(final String link) {
        // The spinner is shown before loading starts and is hidden only by the client callbacks
        // below: five seconds after a page finishes or a link is followed, or at once on an error.
        progressDialog.setVisibility(View.VISIBLE);
        webview.getSettings().setJavaScriptEnabled(true);
        webview.setWebViewClient(new WebViewClient() {
            public void onPageFinished(WebView view, String url) {

                // Handler() binds to the looper of the calling thread, here the UI thread, so the
                // delayed hide may touch the ProgressBar.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        progressDialog.setVisibility(View.GONE);
                    }
                }, 5000);
            }

            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl){
                progressDialog.setVisibility(View.GONE);
                // Only a failure on some other address sends the view back to link; an error on
                // link itself just hides the spinner.
                if (!failingUrl.equals(link)) {
                    view.loadUrl(link);//reload the original page
                }
            }
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        progressDialog.setVisibility(View.GONE);
                    }
                }, 5000);
                // Loading the clicked URL here and returning true keeps navigation in this WebView
                // instead of handing it to a browser.
                view.loadUrl(url);
                return true;

            }
        });


        webview.loadUrl(link);
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getIdentifier returns 0 when the platform has no such dimension, which leaves result at
        // 0 and takes the else branch.
        int resId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        int result = 0;
        if (resId > 0) {
            result = getResources().getDimensionPixelSize(resId);
        }
        // A status bar taller than Dataholder.convertDpToPixel(24) gets only FLAG_FULLSCREEN;
        // otherwise FLAG_LAYOUT_NO_LIMITS is added as well, and both branches keep the keyboard
        // hidden and pan the window.
        if(result  > Dataholder.convertDpToPixel(24)) {

            Log.d("devtag","has notch");
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
                    | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        } else {

            Log.d("devtag","no notch");
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
                    | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        }


                setContentView(R.layout.activity_webview_invoice);
        MyConnectApplication.getMyApplication(this);
            // Requests injection of the @Inject field mService through the app component, after
            // the layout is set.
            MyConnectApplication.getMyApplication(this).getAppComponent().inject(this);

        link = getIntent().getStringExtra("link");
        webview = findViewById(R.id.webViewId);
        closeButton = findViewById(R.id.toolbar_top_close);
        progressDialog = findViewById(R.id.progress);
        Toolbar toolbar = findViewById(R.id.toolbar);

        startWebView(link);
        closeButton.setOnClickListener(v -> onCloseClicked(v));

        // The WebView does not save a download; its URL is opened by whichever app handles
        // ACTION_VIEW for it.
        webview.setDownloadListener(new DownloadListener() {
            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition, String mimeType,
                                        long contentLength) {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
               startActivity(i);
            }
        });

    }

}
