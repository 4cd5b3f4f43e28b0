/*
 * Shows one menu's detail. The description HTML passed in the launching intent is rendered in a
 * WebView, and the menu's sub-menus are fetched from the server and laid out as a horizontal
 * gallery. onCreate reads the intent extras, obtains the application and injection, and binds the
 * views. It then subscribes getSubMenu on a new thread, and subMenuObserver handles the result on
 * the main thread. Tapping a gallery item renders that sub-menu's description in a second WebView
 * under its title. The toolbar and support bar take the domain colour, and tapping the support bar
 * opens a messaging screen.
 */
package com.norvitor.myconnectapp.home;

import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norvitor.myconnectapp.R;
import com.norvitor.myconnectapp.adapter.SubMenuAdapter;
import com.norvitor.myconnectapp.app.MyConnectApplication;
import com.norvitor.myconnectapp.base.BaseActivity;
import com.norvitor.myconnectapp.network.NetworkCall;
import com.norvitor.myconnectapp.networking.Service;
import com.norvitor.myconnectapp.utils.Dataholder;
import com.norvitor.myconnectapp.utils.RecommendedDecorationContent;
import com.google.android.material.appbar.AppBarLayout;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONObject;

import zendesk.chat.ChatEngine;
import zendesk.messaging.MessagingActivity;

public class MenuDetailActivity extends BaseActivity {

    WebView webView, submenuWebView;
    ProgressBar progressBar;
    Toolbar toolbar;
    TextView toolbarTitle, submenuTitle, staticTitle;
    ImageView closeButton;
    MyConnectApplication application;
    /**
     * Filled in onCreate from the intent extras "description", "name" and "id". Each is null if
     * that extra was not supplied.
     */
    String description, menuName, menuId;
    LinearLayout supportLayout;
    RecyclerView subMenuList;
    SubMenuAdapter subMenuAdapter;
    LinearLayoutManager layoutManager;
    NetworkCall networkCall;

    @Inject
    public Service mService;

    /**
     * Rebuilt as a new list on every successful sub-menu response in subMenuObserver.onNext. The
     * adapter is then created over that new list.
     */
    ArrayList<SubMenuData> subMenus = new ArrayList<>();

    Disposable subMenuDisposable;
    boolean subMenuLoading;

    private void onCloseClick(View view) {
        onBackPressed();
    }

    /**
     * Converts dp to pixels using the system display density, with 160 dpi as the baseline. For
     * example, on a 480 dpi screen, 10dp becomes round(10 × 3.0) = 30 px. Resources.getSystem()
     * reads the device's metrics, not this activity's configuration.
     */
    public static int convertDpToPixel(float dp){
        return Math.round(dp * (Resources.getSystem().getDisplayMetrics().densityDpi / 160f));
    }


    /**
     * Binds the layout's views and styles them. The application field must already be set, because
     * the toolbar and support bar colours come from its domain data. Color.parseColor throws
     * IllegalArgumentException if the stored colour string is not a valid colour.
     */
    private void initializationViews() {
        progressBar = findViewById(R.id.progress);
        webView = findViewById(R.id.mWebView);
        submenuWebView = findViewById(R.id.mWebViewSubmenu);
        AppBarLayout appBarLayout = findViewById(R.id.appbar);
        toolbar = findViewById(R.id.toolbar);
        toolbarTitle = findViewById(R.id.toolbarTitle);
        submenuTitle = findViewById(R.id.submenuTitle);
        staticTitle = findViewById(R.id.staticTitle);
        NestedScrollView nestedScrollView = findViewById(R.id.scrollview);
        toolbar.setBackgroundColor(Color.parseColor(application.getUserDataDomain(Dataholder.COLOR)));
        closeButton = findViewById(R.id.toolbar_top_close);
        supportLayout = findViewById(R.id.ll_support);
        supportLayout.setBackgroundColor(Color.parseColor(application.getUserDataDomain(Dataholder.COLOR)));
        subMenuList = findViewById(R.id.sub_menu_list);
        // Horizontal and not reversed, so sub-menu cards scroll side by side from left to right.
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        subMenuList.setLayoutManager(layoutManager);
        // getDimension returns margin_five in pixels as a float, which is truncated to an int
        // before being passed to the decoration.
        subMenuList.addItemDecoration(new RecommendedDecorationContent((int)getResources().getDimension(R.dimen.margin_five)));

    }

    /**
     * Wraps the blocking networkCall.getSubMenu request in a cold Observable, so nothing is sent
     * until something subscribes. The request then runs on whatever scheduler subscribeOn picks.
     * It sends the menu id together with the stored token and domain name, emits the raw response
     * string once and completes. Any exception is passed to onError instead of being thrown.
     */
    public Observable<String> getSubMenu(String id) {
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {

                try {
                    Log.d("tester_id", ""+id);
                    String response = networkCall.getSubMenu(id, application.getUserData(Dataholder.TOKEN), application.getUserDataDomain(Dataholder.DOMAIN_NAME));
                    Log.d("response", ""+response);
                    emitter.onNext(response);
                    emitter.onComplete();
                } catch (Exception e) {
                    emitter.onError(e);
                }

            }
        });
    }

    /**
     * Runs on the main thread because of observeOn in onCreate. The progress bar shows on
     * subscribe and hides on complete or error. onNext also hides it, but only when the response
     * reports success.
     */
    Observer<String> subMenuObserver = new Observer<String>() {
        @Override
        public void onComplete() {
            subMenuLoading = false;
            progressBar.setVisibility(View.GONE);
        }

        @Override
        public void onError(Throwable e) {
            subMenuLoading = false;
            Log.e("menu_detail", "sub-menu request failed", e);
            progressBar.setVisibility(View.GONE);
        }

        @Override
        public void onSubscribe(Disposable d) {
            subMenuDisposable = d;
            subMenuLoading = true;
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onNext(String s) {

            {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String success = jsonObject.optString("success");
                    // success is compared as text, so both a JSON boolean true and the string
                    // "true" pass. A missing key gives an empty string and falls to the else
                    // branch.
                    if (success.equals("true")) {
                        progressBar.setVisibility(View.GONE);
                        JSONArray jsonArray = jsonObject.optJSONArray("data");
                        subMenus.clear();
                        subMenus = new ArrayList<>();
                        // Each element's "title" becomes the sub-menu name. optString gives an
                        // empty string rather than null for a missing key.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject objects = jsonArray.getJSONObject(i);
                            SubMenuData subMenuData = new SubMenuData();
                            subMenuData.setId(objects.optString("_id"));
                            subMenuData.setName(objects.optString("title"));
                            subMenuData.setDescription(objects.optString("description"));
                            subMenuData.setThumbnailImage(objects.optString("thumbnailImage"));
                             subMenus.add(subMenuData);

                        }
                        // The filter hint appears only when at least one sub-menu came back. For
                        // example, three items with menuName "News" show "Use the gallery below to
                        // filter News:".
                        if(subMenus.size()>0){
                            staticTitle.setVisibility(View.VISIBLE);
                            staticTitle.setText("Use the gallery below to filter "+menuName+":");
                        }
                        else {
                            staticTitle.setVisibility(View.GONE);
                        }

                        // A fresh adapter is built for each response. Tapping an item shows its
                        // name in the domain colour and loads its description HTML into the second
                        // WebView. That load uses a null base URL, so relative links in the HTML
                        // have no page to resolve against.
                        subMenuAdapter = new SubMenuAdapter(subMenus, application, new SubMenuAdapter.onClickListener() {
                            @Override
                            public void onItemClickListener(SubMenuData data) {
                                subMenuList.setPadding(45,40,0,20);
                                submenuTitle.setVisibility(View.VISIBLE);
                                submenuTitle.setText(data.getName());
                                submenuTitle.setTextColor(Color.parseColor(application.getUserDataDomain(Dataholder.COLOR)));
                                submenuWebView.setVisibility(View.VISIBLE);
                                submenuWebView.loadDataWithBaseURL(null, data.getDescription(), "text/html", "utf-8", null);
                                // Transparent background, so the activity's own background shows
                                // behind the sub-menu HTML.
                                submenuWebView.setBackgroundColor(0x00000000);

                            }
                        });
                        subMenuList.setAdapter(subMenuAdapter);
                        subMenuAdapter.notifyDataSetChanged();

                    } else {
                        jsonObject.optJSONObject("data");
                    }
                } catch (Exception e) {
                    // Any parse failure, including a response without a "data" array, is printed
                    // and otherwise ignored. onComplete still runs afterwards and hides the
                    // progress bar.
                    e.printStackTrace();
                }
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Looks up the platform's status_bar_height dimension by name. getIdentifier returns 0
        // when it is absent, which leaves the height at 0 and takes the no-notch branch.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        int statusBarHeight = 0;
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
        // A status bar taller than 24dp is treated as a notch. For example, if 24dp converts to 72
        // px, a 96 px status bar counts as a notch. Both branches go fullscreen with the keyboard
        // hidden and panning. Only the no-notch branch also lets the window extend past the screen
        // limits.
        float statusHeight = Dataholder.convertDpToPixel(24f);
        if (statusBarHeight > statusHeight){
            Log.d("tester", "has notch");
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setSoftInputMode
                    (WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN |
                            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        } else {
            Log.d("tester", "no notch");
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setSoftInputMode
                    (WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN |
                            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }

        // The layout must be set before initializationViews, which looks up views inside it.
        setContentView(R.layout.menu_detail);
        networkCall = new NetworkCall();
        description = getIntent().getStringExtra("description");
        menuName = getIntent().getStringExtra("name");
        menuId = getIntent().getStringExtra("id");
        // application is assigned before initializationViews, because that method reads the domain
        // colour from it. The inject call fills mService.
        application = MyConnectApplication.getMyApplication(this);
        MyConnectApplication.getMyApplication(this).getAppComponent().inject(this);
        initializationViews();

        closeButton.setOnClickListener(view -> onCloseClick(view));
        supportLayout.setOnClickListener(view -> MessagingActivity.builder().withEngines(ChatEngine.engine()).show(view.getContext()));

        // The request runs on a new thread, and its result is delivered on the main thread, where
        // subMenuObserver changes views.
        Observable<String> subMenuObservable = getSubMenu(menuId);
        subMenuObservable.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subMenuObserver);
        setWebView(description);
        toolbarTitle.setText(menuName);
    }

    @Override
    protected void onDestroy() {
        if (subMenuDisposable != null) {
            subMenuDisposable.dispose();
        }
        super.onDestroy();
    }

    /**
     * Renders the description HTML with a null base URL and a transparent background. It also
     * posts a task to the main thread's Handler that hides the progress bar 200 ms later, unless
     * the sub-menu request is still loading.
     */
    public void setWebView(String description) {
        Log.d("menu_detail", "" + description);
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!subMenuLoading) {
                    progressBar.setVisibility(View.GONE);
                }
            }
        }, 200);

        webView.loadDataWithBaseURL(null, description, "text/html", "utf-8", null);
        webView.setVisibility(View.VISIBLE);
        webView.setBackgroundColor(0x00000000); //transparent
    }

    /**
     * Intercepts link taps. Returning true stops the WebView's own navigation, and the tapped URL
     * is used only as the base URL of a load with null data. The progress bar is hidden 2000 ms
     * later.
     */
    private class CustomWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            webView.loadDataWithBaseURL(url, null, null, null, null);
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    progressBar.setVisibility(View.GONE);
                }
            }, 2000);
            return true;
        }
    }
}
