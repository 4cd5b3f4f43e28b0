/*
 * Shows a help page from the "url" intent extra in a WebView with JavaScript on, below a toolbar
 * whose title is cleared and which has a close button. onCreate sets the theme and window flags by
 * Android version, inflates the layout shared with the invoice screen, requests injection, shows
 * the spinner and then calls startWebView. The WebViewClient keeps link clicks in the view, hides
 * the spinner one second after a page finishes or a link is followed, and returns to the start
 * page after errors on other addresses. Downloads go out through an ACTION_VIEW intent.
 */
package com.norvitor.myconnectapp.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.norvitor.myconnectapp.R;
import com.norvitor.myconnectapp.app.MyConnectApplication;
import com.norvitor.myconnectapp.base.BaseActivity;
import com.norvitor.myconnectapp.networking.Service;

import javax.inject.Inject;

public class NeedHelpActivity  extends BaseActivity {
    private WebView webview;
    private ProgressBar progressDialog;
    ImageView closeButton;
    TextView titleView;
    String url;
    @Inject
    public Service mService;


    private void onCloseClicked(View v) {
        finish();
    }

    private void startWebView(final String  url) {
        webview.getSettings().setJavaScriptEnabled(true);
        webview.setWebViewClient(new WebViewClient() {
            // Here url is the address of the page that finished, not the start page.
            public void onPageFinished(WebView view, String url) {

                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        progressDialog.setVisibility(View.GONE);
                    }
                }, 1000);
            }

            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl){
                progressDialog.setVisibility(View.GONE);
                // This url is startWebView's parameter, because onReceivedError has no url
                // argument of its own. When failingUrl is null the check fails and only the
                // spinner is hidden.
                if (failingUrl != null && !failingUrl.equals(url)) {
                    view.loadUrl(url);//reload the original page
                }
            }
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        progressDialog.setVisibility(View.GONE);
                    }
                }, 1000);
                view.loadUrl(url);
                return true;

            }
        });

        webview.loadUrl(url);
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // From API level 30 (R) FLAG_FULLSCREEN is added too; earlier versions get another theme
        // and only FLAG_LAYOUT_NO_LIMITS. setTheme runs before setContentView so the chosen style
        // applies to the inflated views.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            setTheme(R.style.main_activity_style);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
                    | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }else {
            setTheme(R.style.toolBarStatusColor);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
                    | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }
        setContentView(R.layout.activity_webview_invoice);
        MyConnectApplication.getMyApplication(this);
        MyConnectApplication.getMyApplication(this).getAppComponent().inject(this);

        url = getIntent().getStringExtra("url");
        webview = findViewById(R.id.webViewId);
        closeButton = findViewById(R.id.toolbar_top_close);
        titleView = findViewById(R.id.toolbarTitle);
        progressDialog = findViewById(R.id.progress);
        Toolbar toolbar = findViewById(R.id.toolbar);
        titleView.setText("");

        // Shown here because startWebView never makes the spinner visible itself.
        progressDialog.setVisibility(View.VISIBLE);
        startWebView(url);
        closeButton.setOnClickListener(v -> onCloseClicked(v));

        // The URL of any download is handed to an external viewer instead of being fetched by the
        // WebView.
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
