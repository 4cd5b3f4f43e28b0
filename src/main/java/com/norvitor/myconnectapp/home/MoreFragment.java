/*
 * Builds the account "more" screen: a tinted toolbar with settings, wallet and notification
 * buttons, a settings dropdown, a profile header, a sector picker and the organisation's menu
 * list. onCreateView must run first, because it sets the application reference, injects mService,
 * finds the views, creates networkCall and then loads the menu for the stored organisation id.
 * Each onResume builds a new MorePresenter, which asks for sectors, user info and notifications
 * and answers through the MoreView callbacks. Menu and logout requests run as RxJava observables
 * on a new thread, and their observers update the views on the main thread. Choosing a sector
 * stores its id and reloads the menu.
 */
package com.norvitor.myconnectapp.home;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norvitor.myconnectapp.Login.LoginActivity;
import com.norvitor.myconnectapp.R;
import com.norvitor.myconnectapp.adapter.SectorListMorePageAdapter;
import com.norvitor.myconnectapp.adapter.SectorMenuAdapter;
import com.norvitor.myconnectapp.app.MyConnectApplication;
import com.norvitor.myconnectapp.base.BaseFragment;
import com.norvitor.myconnectapp.fetchClient.FetchClientActivity;
import com.norvitor.myconnectapp.myBookings.MyBookingsList;
import com.norvitor.myconnectapp.network.NetworkCall;
import com.norvitor.myconnectapp.networking.Service;
import com.norvitor.myconnectapp.notifications.NotificationResponse;
import com.norvitor.myconnectapp.notifications.NotificationsList;
import com.norvitor.myconnectapp.profile.BillingHistoryActivity;
import com.norvitor.myconnectapp.profile.InviteMemberActivity;
import com.norvitor.myconnectapp.profile.UpdatePasswordActivity;
import com.norvitor.myconnectapp.profile.UserInfoResponse;
import com.norvitor.myconnectapp.profile.ViewProfileActivity;
import com.norvitor.myconnectapp.utils.Dataholder;
import com.norvitor.myconnectapp.wallet.WalletDetail;
import com.bumptech.glide.Glide;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The presenter reports back through the MoreView callbacks (NotificationList, getSectorMenu,
 * getUserInfo, showWait, removeWait, onFailure). Views are only touched from the main thread:
 * presenter callbacks, Rx observers with observeOn(mainThread) and main-looper handlers.
 */
public class MoreFragment extends BaseFragment implements MoreView {
    RelativeLayout inviteLayout,bookingsLayout;
    ImageView userImage;
    TextView notificationCount,firstNameView,lastNameView,moreFilterText;
    LinearLayout settingsLayout,profileLayout,changePasswordLayout,billingLayout,logoutLayout;
    ImageView settingsButton,walletButton,notificationsButton,arrowImage;
    LinearLayoutManager sectorLayoutManager;
    Toolbar toolbar;
    private List<OrganisationSector>mSectorList;
    SectorListMorePageAdapter sectorListAdapter;
    ProgressBar progressBar;
    RecyclerView menuList,sectorList;
    /**
     * Replaced on every onResume and on each "timeout" retry; the retry paths call onStop on the
     * old instance before building the new one, so two presenters never answer at once.
     */
    MorePresenter presenter;
    RelativeLayout notificationBadge;
    View overlay1,overlay2,overlay3,overlay4,overlay5,overlay6;
    LinearLayout filterLayout,filterContent;
    SectorMenuAdapter sectorMenuAdapter;
   /**
    * Used only during logout, to load the SSO logout page in the background.
    */
   private WebView webview;
    /**
     * Filled by the app component at the inject call in onCreateView. It is null before that, so a
     * MorePresenter can only be built after view creation, which onResume satisfies.
     */
    @Inject
    public Service mService;

    /**
     * Any state other than VISIBLE, including INVISIBLE, counts as hidden, so the first tap always
     * ends with the dropdown visible.
     */
    private void toggleSettings(View v) {
        if (settingsLayout.getVisibility() == View.VISIBLE) {
            settingsLayout.setVisibility(View.GONE);

        } else
            settingsLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Set in onCreateView before initViews. Almost every method reads user or domain data through
     * it, so nothing here may run before view creation.
     */
    MyConnectApplication application;

    /**
     * The same list object is handed to SectorListMorePageAdapter. It is cleared and refilled in
     * place and never reassigned, so the adapter always sees the current sectors. Its size also
     * decides whether the filter row appears after a menu load.
     */
    ArrayList<OrganisationSector> sectors = new ArrayList<>();
    /**
     * Shared by reference with SectorMenuAdapter. menuObserver clears and refills it in place,
     * which keeps the adapter's reference valid.
     */
    ArrayList<MenuData> menus = new ArrayList<>();
    ArrayList<SubMenuData> subMenus = new ArrayList<>();
    /**
     * Created in onCreateView after initViews. It must exist before the first getMenu
     * subscription, because the background subscribe body calls it directly.
     */
    NetworkCall networkCall;

    /**
     * Every navigation helper collapses the settings dropdown first, so it is closed when the user
     * comes back to this screen.
     */
    private void openWallet(View v) {
        settingsLayout.setVisibility(View.GONE);
        startActivity(new Intent(getActivity(), WalletDetail.class));
    }

    private void openBookings(View v) {
        settingsLayout.setVisibility(View.GONE);
        startActivity(new Intent(getActivity(), MyBookingsList.class));
    }

    private void openNotifications(View v) {
        settingsLayout.setVisibility(View.GONE);
        startActivity(new Intent(getActivity(), NotificationsList.class));
    }

    /**
     * Logout goes through a confirmation dialog rather than acting straight away.
     */
    private void onLogoutClick(View v) {
        logout();
    }

    /**
     * The slide animation must be applied right after startActivity so it affects this transition.
     */
    private void openProfile(View v) {
        settingsLayout.setVisibility(View.GONE);
        startActivity(new Intent(getActivity(), ViewProfileActivity.class));
        getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    private void openInviteMember(View v) {
        settingsLayout.setVisibility(View.GONE);
        startActivity(new Intent(getActivity(), InviteMemberActivity.class));
        getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    /**
     * Finds the views, then decides which settings rows and overlays show from two stored flags,
     * and tints views with the domain colour. Color.parseColor throws on a malformed string, so
     * the stored colour must be valid (for example "#1A2B3C") before this runs.
     */
    private void initViews(View view) {
        progressBar = view.findViewById(R.id.progress);
        userImage = view.findViewById(R.id.userImage);
        firstNameView = view.findViewById(R.id.firstName);
        lastNameView = view.findViewById(R.id.lastName);

        settingsButton = view.findViewById(R.id.toolbar_setting);
        walletButton = view.findViewById(R.id.toolbar_wallet);
        settingsButton.setVisibility(View.VISIBLE);
        webview = view.findViewById(R.id.webViewId);
        notificationsButton = view.findViewById(R.id.toolbar_notifications);
        settingsLayout = view.findViewById(R.id.ll_setting);
        overlay1 = view.findViewById(R.id.img_overlay1);
        overlay2 = view.findViewById(R.id.img_overlay2);
        overlay3 = view.findViewById(R.id.img_overlay3);
        overlay4= view.findViewById(R.id.img_overlay4);
        overlay5 = view.findViewById(R.id.img_overlay5);
        overlay6 = view.findViewById(R.id.img_overlay6);
        inviteLayout = view.findViewById(R.id.ll_invite);
        filterLayout =  view.findViewById(R.id.ll_filter);
        bookingsLayout =  view.findViewById(R.id.ll_bookings);
        billingLayout = view.findViewById(R.id.ll_billing);

        // Both flag values are dereferenced straight away by equalsIgnoreCase, so the stored
        // values must be non-null.
        String AllowFamilyMember = application.getUserDataDomain(Dataholder.AllowFamilyMembership);
        Log.d("jdoe_inviteMember", "" + AllowFamilyMember);


        String CreditWalletEnable = application.getUserData(Dataholder.CREDIT_WALLET);
        Log.d("jdoe_creditwallet", "" + CreditWalletEnable);

        // Only a case-insensitive "true" shows the wallet button; any other value, including an
        // empty string, hides it.
        if (CreditWalletEnable.equalsIgnoreCase("true")) {
            walletButton.setVisibility(View.VISIBLE);
        } else {
            walletButton.setVisibility(View.GONE);
        }

        // This first pass sets the invite row and overlay2 from the family flag alone. The
        // combined branch below may then override overlay2 again.
        if(AllowFamilyMember.equalsIgnoreCase("true")){
            inviteLayout.setVisibility(View.VISIBLE);
            overlay2.setVisibility(View.VISIBLE);
            overlay2.setBackgroundColor(Color.parseColor(application.getUserDataDomain(Dataholder.COLOR)));
            overlay2.setAlpha(0.9f);
        }else {
            inviteLayout.setVisibility(View.GONE);
            overlay2.setVisibility(View.GONE);
            overlay2.setBackgroundColor(Color.parseColor(application.getUserDataDomain(Dataholder.COLOR)));
            overlay2.setAlpha(0.9f);
        }

        // Covers the four exact true/false combinations of the two flags, choosing tint, 0.9 alpha
        // per overlay, the bookings row and overlay6. A value that is neither "true" nor "false"
        // goes to the last else. Example: family "TRUE" with wallet "yes" matches none of the
        // four, so bookings and overlay6 are hidden while overlays 3 and 5 are dimmed.
        if(AllowFamilyMember.equalsIgnoreCase("true") && CreditWalletEnable.equalsIgnoreCase("true")){
            overlay2.setVisibility(View.VISIBLE);
            overlay1.setBackgroundColor(Color.parseColor(application.getUserDataDomain(Dataholder.COLOR)));
            overlay1.setAlpha(0.9f);
            overlay2.setBackgroundColor(Color.parseColor(application.getUserDataDomain(Dataholder.COLOR)));
            overlay2.setAlpha(0.9f);
            overlay3.setBackgroundColor(Color.parseColor(application.getUserDataDomain(Dataholder.COLOR)));
            overlay4.setBackgroundColor(Color.parseColor(application.getUserDataDomain(Dataholder.COLOR)));
            overlay4.setAlpha(0.9f);
            overlay5.setBackgroundColor(Color.parseColor(application.getUserDataDomain(Dataholder.COLOR)));
            overlay6.setBackgroundColor(Color.parseColor(application.getUserDataDomain(Dataholder.COLOR)));
        }else if (AllowFamilyMember.equalsIgnoreCase("false") && CreditWalletEnable.equalsIgnoreCase("true")){
           overlay2.setVisibility(View.GONE);
            overlay1.setBackgroundColor(Color.parseColor(application.getUserDataDomain(Dataholder.COLOR)));
            overlay1.setAlpha(0.9f);
            overlay2.setBackgroundColor(Color.parseColor(application.getUserDataDomain(Dataholder.COLOR)));
            overlay2.setAlpha(0.9f);

            overlay3.setBackgroundColor(Color.parseColor(application.getUserDataDomain(Dataholder.COLOR)));
            overlay3.setAlpha(0.9f);

            overlay4.setBackgroundColor(Color.parseColor(application.getUserDataDomain(Dataholder.COLOR)));
            overlay5.setBackgroundColor(Color.parseColor(application.getUserDataDomain(Dataholder.COLOR)));
            overlay5.setAlpha(0.9f);
            overlay6.setBackgroundColor(Color.parseColor(application.getUserDataDomain(Dataholder.COLOR)));

        }else if (AllowFamilyMember.equalsIgnoreCase("false") && CreditWalletEnable.equalsIgnoreCase("false")){
            bookingsLayout.setVisibility(View.GONE);
            overlay6.setVisibility(View.GONE);
            overlay2.setVisibility(View.GONE);

            overlay1.setBackgroundColor(Color.parseColor(application.getUserDataDomain(Dataholder.COLOR)));
            overlay1.setAlpha(0.9f);

            overlay3.setBackgroundColor(Color.parseColor(application.getUserDataDomain(Dataholder.COLOR)));

            overlay4.setBackgroundColor(Color.parseColor(application.getUserDataDomain(Dataholder.COLOR)));
            overlay4.setAlpha(0.9f);
            overlay5.setBackgroundColor(Color.parseColor(application.getUserDataDomain(Dataholder.COLOR)));

        }else if (AllowFamilyMember.equalsIgnoreCase("true") && CreditWalletEnable.equalsIgnoreCase("false")){
            bookingsLayout.setVisibility(View.VISIBLE);
            overlay6.setVisibility(View.VISIBLE);
            overlay2.setVisibility(View.VISIBLE);

            overlay1.setBackgroundColor(Color.parseColor(application.getUserDataDomain(Dataholder.COLOR)));
            overlay1.setAlpha(0.9f);

            overlay2.setBackgroundColor(Color.parseColor(application.getUserDataDomain(Dataholder.COLOR)));
            overlay2.setAlpha(0.9f);

            overlay3.setBackgroundColor(Color.parseColor(application.getUserDataDomain(Dataholder.COLOR)));

            overlay4.setBackgroundColor(Color.parseColor(application.getUserDataDomain(Dataholder.COLOR)));
            overlay4.setAlpha(0.9f);
            overlay5.setBackgroundColor(Color.parseColor(application.getUserDataDomain(Dataholder.COLOR)));
            overlay6.setBackgroundColor(Color.parseColor(application.getUserDataDomain(Dataholder.COLOR)));
        }else {
            overlay2.setVisibility(View.GONE);
            bookingsLayout.setVisibility(View.GONE);
            overlay6.setVisibility(View.GONE);

            overlay1.setBackgroundColor(Color.parseColor(application.getUserDataDomain(Dataholder.COLOR)));
            overlay1.setAlpha(0.9f);

            overlay3.setBackgroundColor(Color.parseColor(application.getUserDataDomain(Dataholder.COLOR)));
            overlay3.setAlpha(0.9f);

            overlay4.setBackgroundColor(Color.parseColor(application.getUserDataDomain(Dataholder.COLOR)));

            overlay5.setBackgroundColor(Color.parseColor(application.getUserDataDomain(Dataholder.COLOR)));
            overlay5.setAlpha(0.9f);
        }

        profileLayout = view.findViewById(R.id.ll_view);
        filterContent = view.findViewById(R.id.filter_content);
        arrowImage = view.findViewById(R.id.img_arrow);
        moreFilterText = view.findViewById(R.id.more_filter_text);
        // The prompt text is built from the stored subdomain name; an empty name still yields the
        // surrounding sentence.
        moreFilterText.setText("Explore more of the " + application.getUserDataDomain(Dataholder.SUBDOMAIN_NAME)+" Platform through the links below:");
        changePasswordLayout = view.findViewById(R.id.ll_change_password);
        logoutLayout =  view.findViewById(R.id.ll_logout);
        menuList = view.findViewById(R.id.menu_list);
        // Not fixed size, because the number of menu rows changes on every reload.
        menuList.setHasFixedSize(false);
        // Each RecyclerView needs its own layout manager; one instance cannot be shared.
        menuList.setLayoutManager(new LinearLayoutManager(getActivity()));
        sectorList = view.findViewById(R.id.recyclerView_sector);
        sectorLayoutManager = new LinearLayoutManager(getActivity());
        sectorList.setLayoutManager(sectorLayoutManager);
        toolbar = view.findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(Color.parseColor(application.getUserDataDomain(Dataholder.COLOR)));
        sectorMenuAdapter = new SectorMenuAdapter(application,menus,this);
        menuList.setAdapter(sectorMenuAdapter);
        notificationBadge = view.findViewById(R.id.notification_badge);
        // Stays hidden until NotificationList reports at least one notification item.
        notificationBadge.setVisibility(View.GONE);
        notificationCount = view.findViewById(R.id.notification_count);
        // The count text uses the domain colour, so it follows the same tint as the toolbar.
        notificationCount.setTextColor(Color.parseColor(application.getUserDataDomain(Dataholder.COLOR)));

    }

    private void openChangePassword(View v) {
        settingsLayout.setVisibility(View.GONE);
        startActivity(new Intent(getActivity(), UpdatePasswordActivity.class));
        getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    /**
     * Shows a confirmation dialog. The positive button does nothing when no token is stored, and
     * shows a message when there is no connection. Otherwise it optionally loads the SSO logout
     * page and calls the logout API, and the two run at the same time.
     */
    private void logout() {
        String sso_LogoutUrl = application.getUserData(Dataholder.SSO_LOGOUT_URL);
        Log.d("jdoe_logouturl", "" + sso_LogoutUrl);
        hideSoftKeyboard();
        AlertDialog.Builder myAlertDialog = new AlertDialog.Builder(getActivity());
        myAlertDialog.setMessage("Are you sure you want to Logout ?");
        myAlertDialog.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // An empty token means there is no session, so the dialog simply closes without
                // any request.
                if(application.getUserData(Dataholder.TOKEN).length() > 0){
                    if (application.checkInternet(getActivity())) {
                        // Only SSO users have a logout URL. Their web session is ended in the web
                        // view while the API logout below still runs.
                        if(application.getUserData(Dataholder.SSO_LOGOUT_URL).length() > 0){
                            progressBar.setVisibility(View.VISIBLE);
                            startWebView(application.getUserData(Dataholder.SSO_LOGOUT_URL));
                        }
                        // subscribeOn(newThread) keeps the blocking network call off the main
                        // thread. observeOn(mainThread) lets logoutObserver touch views.
                        LogoutUser().subscribeOn(Schedulers.newThread())
                                .observeOn(AndroidSchedulers.mainThread()).subscribe(logoutObserver);
                    } else {
                        showMessage("No internet connection.");
                    }
                }
            }});
        myAlertDialog.setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                //CANCEL PROCESSING
                dialog.cancel();
            }
        });
        AlertDialog alertDialog = myAlertDialog.create();
        alertDialog.show();
        // Tapping outside does not dismiss the dialog, so the user must choose yes or no.
        alertDialog.setCanceledOnTouchOutside(false);
    }

    private void openBillingHistory(View v) {
        settingsLayout.setVisibility(View.GONE);
        startActivity(new Intent(getActivity(), BillingHistoryActivity.class));
        getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    /**
     * Ignored while the progress bar is visible, so the view cannot switch modes during a load.
     * The visibility of moreFilterText serves as the mode flag: visible means menu mode, gone
     * means sector-picking mode.
     */
    private void toggleFilter(View v) {
        if(progressBar.getVisibility() != View.VISIBLE){
            if(moreFilterText.getVisibility() == View.VISIBLE){
                moreFilterText.setVisibility(View.GONE);
                menuList.setVisibility(View.GONE);
                sectorList.setVisibility(View.VISIBLE);

                // An up arrow marks the sector list as open, and a down arrow marks it as closed.
                Glide.with(application).load(R.drawable.ic_uparrow).into(arrowImage);
                sectorList.setBackgroundColor(getResources().getColor(R.color._grey_richtext));
                filterContent.setBackgroundColor(getResources().getColor(R.color.text_color_black));
            }else {
                moreFilterText.setVisibility(View.VISIBLE);
                menuList.setVisibility(View.VISIBLE);
                sectorList.setVisibility(View.GONE);

                Glide.with(application).load(R.drawable.ic_downarrow).into(arrowImage);
                filterContent.setBackgroundColor(getResources().getColor(R.color._grey_richtext));


            }
        }

    }
    /**
     * Despite its name, this only builds the sector adapter over the shared sectors list and
     * handles picks. A pick stores the organisation id, reloads that organisation's menu and
     * collapses the sector list.
     */
    private void setUserInfo() {
        sectorListAdapter = new SectorListMorePageAdapter(application, sectors, new SectorListMorePageAdapter.onClickListener() {
            @Override
            public void onItemClickListener(OrganisationSector organisationSector) {
                Log.d("jdoe_org_id",""+organisationSector.getId());
                // Stored so the menu load at the next view creation uses the same organisation.
                application.setUserData(Dataholder.ORGANISATION_ID,organisationSector.getId());
                getMenu(organisationSector.getId()).subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(menuObserver);
                // Only the sector list is hidden here. menuObserver shows the menu list and prompt
                // text again once the new menu arrives.
                sectorList.setVisibility(View.GONE);
                Glide.with(application).load(R.drawable.ic_downarrow).into(arrowImage);
                filterContent.setBackgroundColor(getResources().getColor(R.color._grey_richtext));

                sectorListAdapter.notifyDataSetChanged();
            }
        });
        sectorList.setAdapter(sectorListAdapter);

    }
    /**
     * Sets or clears window flag bits with bitwise OR and AND-NOT, then reapplies the attributes.
     * Example: flags 0x100 with bits 0x4000000 and on gives 0x4000100; off with the same bits
     * clears only that bit.
     */
    public static void setWindowFlag(Activity activity, final int bits, boolean on) {
        Window win = activity.getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }
    /**
     * Shows progress on subscribe and hides it on complete or error. An error does nothing else,
     * so a failed request leaves the user on this screen.
     */
    Observer<String> logoutObserver = new Observer<String>() {
        @Override
        public void onComplete() {
            progressBar.setVisibility(View.GONE);
        }

        @Override
        public void onError(Throwable e) {
            progressBar.setVisibility(View.GONE);

        }

        @Override
        public void onSubscribe(Disposable d) {
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onNext(String response) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                // optString returns "" for a missing key and turns a JSON boolean into text. A
                // boolean true therefore passes, while a missing "success" counts as failure.
                if (jsonObject.optString("success").equals("true")) {
                    Intent intent;
                    String sso_logoutUrl = application.getUserData(Dataholder.SSO_LOGOUT_URL);
                    // SSO users are sent to FetchClientActivity after their local SSO state is
                    // cleared; everyone else goes to LoginActivity.
                    if(sso_logoutUrl.length() > 0){
                        application.logOutSSOUser();
                        intent = new Intent(getActivity(), FetchClientActivity.class);
                    }else {
                        application.logOutUser();
                        intent = new Intent(getActivity(), LoginActivity.class);
                    }
                // Clears the selected organisation, so the next session starts without one.
                application.setUserData(Dataholder.ORGANISATION_ID,"");
                    startActivity(intent);
                    // finishAffinity closes every activity of this task, so Back cannot return to
                    // logged-in screens.
                    getActivity().finishAffinity();
                } else {
                    showMessage(jsonObject.optString("message"));
                }
            } catch (Exception e) {
                // A response that is not valid JSON is only printed; the user sees nothing.
                e.printStackTrace();
            }
        }
    };
    /**
     * Loads the SSO logout page with JavaScript enabled. Once it finishes, it waits 4000 ms before
     * hiding progress and clearing local SSO state, which gives the page's own scripts time to
     * run.
     */
    private void startWebView(String url) {

        // Loads the SSO logout page in the hidden web view
        webview.getSettings().setJavaScriptEnabled(true);
        webview.setWebViewClient(new WebViewClient() {

            public void onPageFinished(WebView view, String url) {
                // Then hide loader widget
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        progressBar.setVisibility(View.GONE);
                        application.logOutSSOUser();
                    }
                }, 4000);
            }

            // Hides progress and stops the failed load rather than loading the URL again.
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                progressBar.setVisibility(View.GONE);
                view.stopLoading();

            }
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true stops the web view from following any navigation the page starts,
                // so only the first URL is loaded.
                return true;
            }

        });
        webview.loadUrl(url);
    }

    /**
     * Wraps the blocking logout call in a cold Observable. Each subscription runs the call once,
     * emits the raw response and completes, and any exception becomes onError. The token, domain
     * and email are read on the background thread when the subscription happens.
     */
    public Observable<String> LogoutUser() {
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                try {
                    String response = networkCall.logoutUser(application.getUserData(Dataholder.TOKEN), application.getUserDataDomain(Dataholder.DOMAIN_NAME), application.getUserData(Dataholder.EMAIL));
                    Log.d("response", "" + response);
                    emitter.onNext(response);
                    emitter.onComplete();
                } catch (Exception e) {
                    emitter.onError(e);
                }
            }
        });
    }
    /**
     * A non-null message signals a problem. TOKEN_EXPIRED logs out and restarts at
     * FetchClientActivity. "timeout" repeats the same request with a fresh presenter. Any other
     * message is ignored.
     */
    @Override
    public void NotificationList(NotificationResponse body) {
    if(body.getmMessage() != null){
        if(body.getmMessage().equalsIgnoreCase("TOKEN_EXPIRED")){
            presenter.onStop();
            application.logOutUser();
            startActivity(new Intent(getActivity(), FetchClientActivity.class));
            getActivity().finishAffinity();
        }else if (body.getmMessage().equalsIgnoreCase("timeout")){
            presenter.onStop();
            presenter = new MorePresenter(mService, this);
            // Repeats the request with the same arguments onResume uses.
            presenter.getNotifications(application.getUserDataDomain(Dataholder.DOMAIN_NAME), application.getUserData(Dataholder.TOKEN),"",20);
        }
    }else {
        // When the message is null, data and its item list are read without null checks. The badge
        // shows only when the list has at least one item.
        if(body.getmData().getmNotificationDataItems().size()>0){
            notificationBadge.setVisibility(View.VISIBLE);
        }else {
            notificationBadge.setVisibility(View.GONE);
        }
        if (body.getmData().getHasMore()) {
            notificationCount.setText(""+body.getmData().getTotal());
        } else {
            notificationCount.setText(""+body.getmData().getTotal());
        }

    }
    }


    /**
     * Same cold-Observable pattern as LogoutUser. The organisation id is captured when the
     * Observable is created, while the token and domain are read at subscription time.
     */
    public Observable<String> getMenu(String organisationId) {
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                try {
                    Log.d("jdoe_id",""+organisationId);
                    String response = networkCall.getMenu(organisationId, application.getUserData(Dataholder.TOKEN), application.getUserDataDomain(Dataholder.DOMAIN_NAME));

                    Log.d("response_menu",""+response);
                    emitter.onNext(response);
                    emitter.onComplete();
                } catch (Exception e) {
                    emitter.onError(e);
                }
            }
        });
    }
    /**
     * Fills menus from the response and refreshes the menu list. Progress is shown on subscribe
     * and hidden on complete, error and success.
     */
    Observer<String> menuObserver = new Observer<String>() {
        @Override
        public void onComplete() {
            progressBar.setVisibility(View.GONE);
        }

        @Override
        public void onError(Throwable e) {
            progressBar.setVisibility(View.GONE);

        }

        @Override
        public void onSubscribe(Disposable d) {
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onNext(String response) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                if (jsonObject.optString("success").equals("true")) {
                    progressBar.setVisibility(View.GONE);
                    JSONArray dataJsonArray = jsonObject.optJSONArray("data");
                    // Cleared in place rather than replaced, so SectorMenuAdapter keeps pointing
                    // at the list it displays.
                    menus.clear();
                    subMenus = new ArrayList<>();
                    for (int i = 0; i < dataJsonArray.length(); i++) {
                        JSONObject dataJsonObject = dataJsonArray.getJSONObject(i);

                        MenuData menuData = new MenuData();
                        subMenus = new ArrayList<>();
                        menuData.setId(dataJsonObject.optString("_id"));
                        menuData.setName(dataJsonObject.optString("name"));
                        menuData.setDescription(dataJsonObject.optString("description"));
                        // subMenus is parsed only when the key is present and not JSON null; an
                        // empty array adds nothing.
                        if(dataJsonObject.has("subMenus") && !dataJsonObject.isNull("subMenus")){
                            JSONArray subMenuJsonArray = dataJsonObject.optJSONArray("subMenus");
                            Log.d("jdoe_submenu_length",""+subMenuJsonArray.length());
                            if(subMenuJsonArray.length()>0){
                                for (int j = 0; j < subMenuJsonArray.length(); j++) {
                                    JSONObject submenudataJsonObject = subMenuJsonArray.getJSONObject(j);

                                    SubMenuData subMenuData = new SubMenuData();
                                    subMenuData.setId(submenudataJsonObject.optString("_id"));
                                    // A submenu's display name comes from its "title" field, while
                                    // a top-level menu uses "name".
                                    subMenuData.setName(submenudataJsonObject.optString("title"));
                                    subMenuData.setDescription(submenudataJsonObject.optString("description"));
                                    subMenuData.setThumbnailImage(submenudataJsonObject.optString("thumbnailImage"));

                                    subMenus.add(subMenuData);

                                }
                            }
                        }
                        menuData.setSubMenus(subMenus);
                        menus.add(menuData);

                    }
                    // Sectors that arrive after the menu show the filter row from getSectorMenu.
                    if(sectors.size()>0){
                        filterLayout.setVisibility(View.VISIBLE);
                    }else {
                        filterLayout.setVisibility(View.GONE);
                    }
                    menuList.setVisibility(View.VISIBLE);
                    moreFilterText.setVisibility(View.VISIBLE);
                    // notifyDataSetChanged is needed because the whole list was rebuilt.
                    sectorMenuAdapter.notifyDataSetChanged();
                } else {
                    jsonObject.optJSONObject("data");
                }
            } catch (Exception e) {
                // Parse errors are only printed, and the previously shown menu stays as it was.
                e.printStackTrace();
            }
        }
    };

    /**
     * Acts only when success is true. TOKEN_EXPIRED logs out. "timeout" clears sectors and
     * requests page 1 again with a fresh presenter. Otherwise a non-empty result replaces sectors,
     * and an empty one keeps the old list.
     */
    @Override
    public void getSectorMenu(MoreSectorResponse body) {
        if(body.getSuccess()){
            if(body.getMessage() != null) {
                if (body.getMessage().equalsIgnoreCase("TOKEN_EXPIRED")) {
                    presenter.onStop();
                    application.logOutUser();
                    startActivity(new Intent(getActivity(), FetchClientActivity.class));
                    getActivity().finishAffinity();
                } else if (body.getMessage().equalsIgnoreCase("timeout")) {
                    presenter.onStop();
                    sectors.clear();
                    presenter = new MorePresenter(mService, this);
                    presenter.getSector(application.getUserDataDomain(Dataholder.DOMAIN_NAME), application.getUserData(Dataholder.TOKEN),1,false);
                }
            } else{
                if(body.getmOrganisationSectors().size()>0){
                    // Cleared before copying, so a repeated response does not duplicate entries.
                    sectors.clear();
                    for (int i = 0; i < body.getmOrganisationSectors().size(); i++) {
                        sectors.add(body.getmOrganisationSectors().get(i));

                    }
                    sectorListAdapter.notifyDataSetChanged();
                    filterLayout.setVisibility(View.VISIBLE);
                }

            }
            // After 2000 ms on the main looper, progress is hidden and the window is made
            // touchable again. This runs for every successful response, including the message
            // paths.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    progressBar.setVisibility(View.GONE);
                    try {
                        // getActivity() is null once the fragment is detached. The resulting
                        // exception is caught, so a late callback does not crash.
                        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    }catch (Exception e){

                    }
                }
            }, 2000);
        }
    }

    /**
     * Same TOKEN_EXPIRED and "timeout" handling as the other callbacks. On success, a null or
     * empty profile picture falls back to the default drawable, and the domain colour is always
     * set as the background.
     */
    @Override
    public void getUserInfo(UserInfoResponse body) {
        if(body.getMessage() != null){
            if(body.getMessage().equalsIgnoreCase("TOKEN_EXPIRED")){
                presenter.onStop();
                application.logOutUser();
                startActivity(new Intent(getActivity(), FetchClientActivity.class));
                getActivity().finishAffinity();
            }else if (body.getMessage().equalsIgnoreCase("timeout")){
                presenter.onStop();
                presenter = new MorePresenter(mService, this);
                presenter.getUserInfo(application.getUserDataDomain(Dataholder.DOMAIN_NAME),application.getUserData(Dataholder.TOKEN));
            }
        }else {
            if(body.getData().getProfile_pic() != null){
                if(body.getData().getProfile_pic().length() > 0){
                    Glide.with(application).load(body.getData().getProfile_pic()).into(userImage);
                    userImage.setBackgroundColor(Color.parseColor(application.getUserDataDomain(Dataholder.COLOR)));
                }else{
                    Glide.with(application).load(R.drawable.ic_user_profile).into(userImage);
                    userImage.setBackgroundColor(Color.parseColor(application.getUserDataDomain(Dataholder.COLOR)));
                }
            }else {
                Glide.with(application).load(R.drawable.ic_user_profile).into(userImage);
                userImage.setBackgroundColor(Color.parseColor(application.getUserDataDomain(Dataholder.COLOR)));
            }
            // If either name is non-empty, both are shown, even if one of them is blank. Only when
            // both are empty are both views hidden. Both getters must return non-null values.
            if(body.getData().getFirstName().length() > 0 || body.getData().getLastName().length() > 0){
                firstNameView.setText(body.getData().getFirstName());
                lastNameView.setText(body.getData().getLastName());
                firstNameView.setVisibility(View.VISIBLE);
                lastNameView.setVisibility(View.VISIBLE);
            }else {
                firstNameView.setVisibility(View.GONE);
                lastNameView.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Order matters here: the window setup and theme come first, then the application reference,
     * injection, initViews, networkCall, the sector adapter, the click handlers and finally the
     * first menu load.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // On API 30 (R) and above, the theme is switched and the window goes fullscreen. Older
        // versions use the other theme without fullscreen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            getActivity().setTheme(R.style.main_activity_style);
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        } else {
            getActivity().setTheme(R.style.toolBarStatusColor);
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        }
        View v = inflater.inflate(R.layout.more_page, container, false);
        application = MyConnectApplication.getMyApplication(getActivity());
        // create translucent status bar
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            setWindowFlag(getActivity(), WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, true);
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams
                    .SOFT_INPUT_ADJUST_PAN |
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setWindowFlag(getActivity(), WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, true);
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams
                    .SOFT_INPUT_ADJUST_PAN |
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        }
        // On API 21 and above, the translucent flag set just before is cleared again and the
        // status bar takes the domain colour. Net effect: API 19 to 20 get a translucent bar, and
        // 21 and above get an opaque, tinted one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setWindowFlag(getActivity(), WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, false);
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams
                    .SOFT_INPUT_ADJUST_PAN |
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            getActivity().getWindow().setStatusBarColor(Color.parseColor(application.getUserDataDomain(Dataholder.COLOR)));
        }
        // Must come before onResume builds a presenter, because that presenter needs the injected
        // mService.
        MyConnectApplication.getMyApplication(getActivity()).getAppComponent().inject(this);
        // Requires application to be set already, since initViews reads the flags and colour
        // through it.
        initViews(v);
        networkCall = new NetworkCall();
        // Must follow initViews, because the adapter is attached to sectorList.
        setUserInfo();
        settingsButton.setOnClickListener((View v1) -> {
            toggleSettings(v1);
        });
        walletButton.setOnClickListener((View v1) -> {
            openWallet(v1);
        });
        bookingsLayout.setOnClickListener((View v1) -> {
            openBookings(v1);
        });
        notificationsButton.setOnClickListener((View v1) -> {
            openNotifications(v1);
        });
        logoutLayout.setOnClickListener((View v1) -> {
            onLogoutClick(v1);
        });
        profileLayout.setOnClickListener((View v1) -> {
            openProfile(v1);
        });
        inviteLayout.setOnClickListener((View v1) -> {
            openInviteMember(v1);
        });
        changePasswordLayout.setOnClickListener((View v1) -> {
            openChangePassword(v1);
        });

        billingLayout.setOnClickListener((View v1) -> {
            openBillingHistory(v1);
        });
        Log.d("jdoe_org",""+application.getUserData(Dataholder.organisationSector));
        // Hidden until a successful menu load finds at least one sector.
        filterLayout.setVisibility(View.GONE);
        // The first menu comes from the organisation id stored from an earlier pick, or the one
        // cleared to "" at logout.
        getMenu(application.getUserData(Dataholder.ORGANISATION_ID)).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(menuObserver);

        sectorList.setVisibility(View.GONE);
        moreFilterText.setVisibility(View.VISIBLE);
        // The menu list stays hidden until menuObserver reports success and shows it.
        menuList.setVisibility(View.GONE);
        Glide.with(application).load(R.drawable.ic_downarrow).into(arrowImage);
        filterContent.setBackgroundColor(getResources().getColor(R.color._grey_richtext));
        filterLayout.setOnClickListener((View v1) -> {
            toggleFilter(v1);
        });
        return v;
    }

    @Override
    public void showWait() {
        progressBar.setVisibility(View.VISIBLE);

    }

    /**
     * Does nothing; progress is hidden by onFailure, the observers and the delayed task in
     * getSectorMenu.
     */
    @Override
    public void removeWait() {}

    @Override
    public void onFailure(String appErrorMessage) {
        progressBar.setVisibility(View.GONE);
    }
    @Override
    public void onDestroyView() {
        if (presenter != null) {
            presenter.onStop();
        }
        super.onDestroyView();
    }

    /**
     * Runs on every return to the screen. sectors is cleared so getSectorMenu starts from an empty
     * list, and the three requests are independent, so their callbacks can arrive in any order.
     */
    @Override
    public void onResume() {
        super.onResume();
        sectors.clear();
        presenter = new MorePresenter(mService, this);
        presenter.getSector(application.getUserDataDomain(Dataholder.DOMAIN_NAME), application.getUserData(Dataholder.TOKEN),1,false);
        presenter.getUserInfo(application.getUserDataDomain(Dataholder.DOMAIN_NAME),application.getUserData(Dataholder.TOKEN));
        presenter.getNotifications(application.getUserDataDomain(Dataholder.DOMAIN_NAME), application.getUserData(Dataholder.TOKEN),"",20);

        }
}
