/*
 * Fetches the community forum launch URL from the server and shows it in a WebView under a toolbar
 * tinted with the domain colour. onCreateView subscribes forumObserver to getCommunityForumUrl,
 * which runs the blocking NetworkCall on a new thread with the stored token and domain name and
 * delivers the result on the main thread. onNext parses the JSON and, when success is true and
 * data holds communityForumLaunchUrl, passes that URL to startWebView. The progress bar appears on
 * subscribe, hides at once on error, and hides five seconds after completion.
 */
package com.norvitor.myconnectapp.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.norvitor.myconnectapp.R;
import com.norvitor.myconnectapp.app.MyConnectApplication;
import com.norvitor.myconnectapp.base.BaseFragment;
import com.norvitor.myconnectapp.network.NetworkCall;
import com.norvitor.myconnectapp.utils.Dataholder;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONObject;

public class CommunityForumFragment extends BaseFragment {
    WebView webView;
    NetworkCall networkCall;
    MyConnectApplication application;
    Toolbar toolbar;
    ProgressBar progressBar;
    MyConnectApplication domainApplication;
    TextView toolbarTitleView;

    public static CommunityForumFragment newInstance(String param1, String param2) {
        CommunityForumFragment fragment = new CommunityForumFragment();
        return fragment;
    }

    /**
     * JavaScript is enabled before the client is installed and the URL loaded. The url parameter
     * is captured by the client so errors can return to it.
     */
    private void startWebView(String url) {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
                                     // Keep links inside this WebView instead of opening an external browser
                                     @Override
                                     public boolean shouldOverrideUrlLoading(WebView view, String url1) {
                                         view.loadUrl(url1);
                                         return true;
                                     }

                                     @Override
                                     public void onPageFinished(WebView view, String url1) {
                                     }

                                     @Override
                                     public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                                         // Only a failure on some other URL sends the view back to
                                         // the launch URL. A failure on the launch URL itself is
                                         // left as is, so it does not reload in a loop.
                                         if (failingUrl != null && !failingUrl.equals(url)) {
                                             view.loadUrl(url);
                                         }
                                     }

                                 });

        webView.loadUrl(url);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.community_forum, container, false);

        application = MyConnectApplication.getMyApplication(getActivity());
        networkCall = new NetworkCall();
        domainApplication = MyConnectApplication.getMyApplication(getActivity());
        toolbar = view.findViewById(R.id.toolbar);
        webView = view.findViewById(R.id.webViewId);
        toolbar.setBackgroundColor(Color.parseColor(domainApplication.getUserDataDomain(Dataholder.COLOR)));
        progressBar = view.findViewById(R.id.progress);
        toolbarTitleView = view.findViewById(R.id.toolbarTitle);
        // The toolbar title is the stored communityForum value when it is non-empty, otherwise the
        // default "Community Forum".
        if (application.getUserData(Dataholder.communityForum).length()> 0){
            toolbarTitleView.setText(application.getUserData(Dataholder.communityForum));
        }else {
            toolbarTitleView.setText("Community Forum");
        }
        // subscribeOn moves the network call off the main thread, and observeOn returns the
        // callbacks to the main thread because they touch the progress bar and the WebView.
        getCommunityForumUrl().subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(forumObserver);
        return view;
    }

    /**
     * The observer is created with the fragment, but it reads progressBar only inside its
     * callbacks, which run after onCreateView has assigned it.
     */
    Observer<String> forumObserver = new Observer<String>() {
        @Override
        public void onSubscribe(Disposable d) {
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onNext(String response) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                // optBoolean gives false when "success" is missing, so such a response loads
                // nothing. A parse failure is caught and printed, and onComplete still runs and
                // hides the progress bar.
                if (jsonObject.optBoolean("success")) {
                    JSONObject dataobj = jsonObject.optJSONObject("data");
                    if(dataobj.has("communityForumLaunchUrl")){
                        startWebView(dataobj.optString("communityForumLaunchUrl"));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(Throwable e) {
            progressBar.setVisibility(View.GONE);
        }

        @Override
        public void onComplete() {
            // The Handler binds to the main looper because callbacks arrive on the main thread.
            // The bar hides after 5000 ms whether or not the page has finished, since
            // onPageFinished does nothing.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    progressBar.setVisibility(View.GONE);
                }
            }, 5000);
        }
    };

    /**
     * Each subscription performs a new blocking network call. It emits the raw response string
     * once and then completes, or passes any exception to onError.
     */
    public Observable<String> getCommunityForumUrl() {
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) throws Exception {
                try {
                    String responce = networkCall.getCommunityForumUrl(application.getUserData(Dataholder.TOKEN),application.getUserDataDomain(Dataholder.DOMAIN_NAME));
                    Log.d("response", "" + responce);
                    e.onNext(responce);
                    e.onComplete();
                } catch (Exception exception) {
                    e.onError(exception);
                }
            }
        });
    }
}
