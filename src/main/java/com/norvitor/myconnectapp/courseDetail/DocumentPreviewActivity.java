/*
 * Shows a remote document in a WebView through the Google Docs viewer and lets the user save it
 * with the system DownloadManager. onCreate styles the window, reads the document name and link
 * from the launching Intent, binds the views, loads the viewer and wires the close and download
 * buttons. The same link feeds both the preview and the download. Views must be bound before
 * setWebView runs, because it uses progressBar and webView directly.
 */
package com.norvitor.myconnectapp.courseDetail;

import android.app.DownloadManager;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.norvitor.myconnectapp.R;
import com.norvitor.myconnectapp.app.MyConnectApplication;
import com.norvitor.myconnectapp.base.BaseActivity;
import com.norvitor.myconnectapp.utils.Dataholder;
import com.norvitor.myconnectapp.utils.MarshMallowPermission;

import java.io.File;

public class DocumentPreviewActivity extends BaseActivity {

    /**
     * Application instance; its user data supplies the colour string applied to the download
     * button and the status bar.
     */
    MyConnectApplication app;
    /**
     * Taken from the Intent extra "doc_name"; shown in docNameView, used as the download title and
     * as the file name checked under the app's Documents folder.
     */
    String docName;
    String documentLink;
    MarshMallowPermission permission;
    ProgressBar progressBar;
    WebView webView;
    ImageView closeButton;
    TextView downloadButton;
    TextView docNameView;

    private void onCloseClicked(View view) {
        finish();
    }

    /**
     * Downloads only when the link is non-empty; with an empty link the button does nothing.
     */
    private void onDownloadClicked(View view) {
        if(documentLink.length()>0){
            save_data(documentLink);
        }

    }

    /**
     * Must run after app and docName are set in onCreate, because it reads both. Color.parseColor
     * throws IllegalArgumentException when the stored colour string is not a recognised colour.
     */
    private void initializationViews() {

        progressBar = findViewById(R.id.progress);
        webView = findViewById(R.id.mWebView);
        Toolbar toolbar = findViewById(R.id.toolbar);
        docNameView = findViewById(R.id.doc_name);
        docNameView.setText(docName);
        closeButton = findViewById(R.id.top_close);
        downloadButton = findViewById(R.id.download);
        downloadButton.setBackgroundColor(Color.parseColor(app.getUserDataDomain(Dataholder.COLOR)));

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.document_detail);

        // API 30 and up gets the main style plus fullscreen, while older versions get the toolbar
        // status colour style. Both branches draw without layout limits and keep the keyboard
        // hidden, panning when it appears.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            setTheme(R.style.main_activity_style);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        } else {
            setTheme(R.style.toolBarStatusColor);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
        app = MyConnectApplication.getMyApplication(this);

        // The next three checks overlap. On API 19 and 20 the translucent status flag is set
        // twice. On API 21 and up it is set by the second block and then cleared by the third,
        // which instead paints the status bar in the user colour; for example, on API 26 the end
        // state is an opaque status bar in that colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            Dataholder.setWindowFlag(this, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, true);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Dataholder.setWindowFlag(this, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, true);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Dataholder.setWindowFlag(this, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, false);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            getWindow().setStatusBarColor(Color.parseColor(app.getUserDataDomain(Dataholder.COLOR)));
        }
        permission = new MarshMallowPermission(this);
        app = MyConnectApplication.getMyApplication(this);
        // Read here so both values are set before initializationViews and setWebView use them.
        docName = getIntent().getStringExtra("doc_name");
        documentLink = getIntent().getStringExtra("link");
        Log.d("devlog_link",""+documentLink);
        initializationViews();

        // Listeners are attached only after initializationViews, because the button fields are
        // null until then.
        closeButton.setOnClickListener(view -> onCloseClicked(view));
        setWebView();

        downloadButton.setOnClickListener(view -> onDownloadClicked(view));
    }

    /**
     * Starts a DownloadManager download of url once external storage permission is granted. It
     * first creates the MyConnectApp/Documents folder and removes any file named docName there.
     * The download itself is written to the public Downloads directory under the name
     * URLUtil.guessFileName derives from the URL. Progress and completion appear in the system
     * notification.
     */
    public void save_data(String url) {
        if (url.length()>0) {
            if (permission.checkPermissionForExternalStorage()) {
                String root = Environment.getExternalStorageDirectory().getAbsolutePath();
                File myDir = new File(root + "/MyConnectApp/Documents");
                myDir.mkdirs();
                File file = new File(myDir, docName);
                if (file.exists())
                    file.delete();

                Log.d("devlog", "doc__" + url);
                if (url.length() > 0) {

                    showMessage("Started Downloading...");
                    DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
                    request.setDescription("Downloading...");
                    request.setTitle(docName);
                    request.allowScanningByMediaScanner();
                    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                    // The extension is read from the URL path, so a link ending in report.pdf?x=1
                    // yields pdf.
                    String photoExtension = MimeTypeMap.getFileExtensionFromUrl(url);
                    String nameofFile = URLUtil.guessFileName(url, null, photoExtension);
                    request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, nameofFile);
                    DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
                    manager.enqueue(request);

                }
            } else {
                // Asks for permission, then checks again straight away. The answer comes later, in
                // onRequestPermissionsResult, which starts the download or tells the user to allow
                // storage in the app settings.
                permission.requestPermissionForExternalStorage();
                if (permission.checkPermissionForExternalStorage()) {
                    String root = Environment.getExternalStorageDirectory().getAbsolutePath();
                    File myDir = new File(root + "/MyConnectApp/Documents");
                    myDir.mkdirs();
                    File file = new File(myDir, docName);
                    if (file.exists())
                        file.delete();

                    Log.d("devlog", "doc__" + url);
                    if (url.length() > 0) {

                        showMessage("Started Downloading...");
                        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
                        request.setDescription("Downloading...");
                        request.setTitle(docName);
                        request.allowScanningByMediaScanner();
                        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                        String photoExtension = MimeTypeMap.getFileExtensionFromUrl(url);
                        String nameofFile = URLUtil.guessFileName(url, null, photoExtension);
                        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, nameofFile);
                        DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
                        manager.enqueue(request);
                    }
                }
            }
        }


    }

    /**
     * The answer to save_data's storage request: a grant starts the download the user tapped for,
     * a refusal tells the user to allow storage in the app settings.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (permission.checkPermissionForExternalStorage()) {
            save_data(documentLink);
        } else {
            Toast.makeText(this, "Please allow storage permission from application setting.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Loads the document into the WebView as a page holding a single Google Docs viewer iframe.
     */
    public void setWebView() {

        // hide the progress bar after two seconds
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                // Runs after a fixed 2000 ms, whether or not the viewer has finished loading.
                progressBar.setVisibility(View.GONE);
            }
        }, 2000);
        webView.getSettings();
        // the link is encoded so it cannot break out of the iframe markup
        String docUrl = "<iframe width=100% height=100% src=https://docs.google.com/gview?embedded=true&url=" + Uri.encode(documentLink) + "></iframe>";
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAllowFileAccess(true);
        // A null base URL makes the page load as about:blank, so only the iframe's absolute source
        // is fetched from the network.
        webView.loadDataWithBaseURL(null, docUrl, "text/html","UTF-8", null);

    }
}
