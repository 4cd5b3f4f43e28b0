/*
 * Shows a course's learners on three swipe-locked tabs, Attending, Declined and Invited, each
 * labelled with a count read from the shared static lists in Dataholder. onCreate sets the theme
 * and window flags by API level, binds the views, builds the tabs through init, and wires the
 * close button, the support strip and tab selection. init runs again on each onResume, so the
 * counts and pages are rebuilt from whatever the lists hold at that moment. The tab listener
 * recolours the text and indicator for the chosen tab and rewrites its label from the same counts.
 */
package com.norvitor.myconnectapp.courseDetail;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.norvitor.myconnectapp.R;
import com.norvitor.myconnectapp.adapter.LearnersViewPagerAdapter;
import com.norvitor.myconnectapp.app.MyConnectApplication;
import com.norvitor.myconnectapp.base.BaseActivity;
import com.norvitor.myconnectapp.fragment.AcceptedLearnersFragment;
import com.norvitor.myconnectapp.fragment.DeclinedLearnersFragment;
import com.norvitor.myconnectapp.fragment.InvitedLearnersFragment;
import com.norvitor.myconnectapp.utils.Dataholder;
import com.norvitor.myconnectapp.utils.SwipeDisabledViewPager;
import com.google.android.material.tabs.TabLayout;

import zendesk.chat.ChatEngine;
import zendesk.messaging.MessagingActivity;

public class LearnersDetailsActivity extends BaseActivity {

    ImageView closeButton;
    TextView toolbarTitle;
    TextView subheading;
    LinearLayout supportLayout;

    TabLayout tabLayout;

    /**
     * Counts cached by init from the Dataholder lists; the tab listener reads them later to redraw
     * labels, so they match the lists only as of the last init.
     */
    int acceptedCount = 0;
    int declinedCount = 0;
    int invitedCount = 0;
    SwipeDisabledViewPager viewPager;

    @Override
    protected void onResume(){
        super.onResume();
        init();
    }

    /**
     * Builds a new adapter with one page per status in a fixed order, Attending, Declined,
     * Invited, which is the tab order shown. Each label caps at 99: a count of 0 gives
     * "Attending(0)", 42 gives "Attending(42)" and 150 gives "Attending(99+)".
     */
    private void init(){
        invitedCount = 0;
        invitedCount = Dataholder.mInvitiesListForDetail.size();

        acceptedCount = 0;
        acceptedCount = Dataholder.mAcceptedList.size();

        declinedCount = 0;
        declinedCount = Dataholder.mRejectedList.size();
        LearnersViewPagerAdapter viewPagerAdapter = new LearnersViewPagerAdapter(getSupportFragmentManager());
        if(acceptedCount==0){
            viewPagerAdapter.addFragment(new AcceptedLearnersFragment(), "Attending(" + 0 +")");
        }else if(acceptedCount>99) {
            viewPagerAdapter.addFragment(new AcceptedLearnersFragment(), "Attending(" + "99+" + ")");
        }else {
            viewPagerAdapter.addFragment(new AcceptedLearnersFragment(), "Attending(" + acceptedCount + ")");
        }

        if(declinedCount==0){
            viewPagerAdapter.addFragment(new DeclinedLearnersFragment(),   "Declined(" + 0 +")");
        }else if(declinedCount>99) {
            viewPagerAdapter.addFragment(new DeclinedLearnersFragment(),   "Declined(" + "99+" + ")");
        }else {
            viewPagerAdapter.addFragment(new DeclinedLearnersFragment(),  "Declined(" + declinedCount + ")");
        }

        Log.d("tracer_invited_count",invitedCount+"");
        if(invitedCount==0){
            viewPagerAdapter.addFragment(new InvitedLearnersFragment(),   "Invited(" + 0 +")");
        }else if(invitedCount>99){
            viewPagerAdapter.addFragment(new InvitedLearnersFragment(),   "Invited(" + "99+" +")");
        }else {
            viewPagerAdapter.addFragment(new InvitedLearnersFragment(), "Invited(" + invitedCount + ")");
        }
        viewPager.setAdapter(viewPagerAdapter);
        // With three pages, a limit of two on each side keeps all three fragments alive while the
        // user moves between tabs.
        viewPager.setOffscreenPageLimit(2);
        viewPager.measure(-1, -2);
        // The tabs are filled from the pager's adapter, so this has to follow setAdapter.
        tabLayout.setupWithViewPager(viewPager);

    }

    @Override
    public void onBackPressed(){
        super.onBackPressed();
    }

    MyConnectApplication application;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.member_detail_third_party_vendor);
        // API 30 and later get main_activity_style with a full-screen window, while older versions
        // get toolBarStatusColor and keep the status bar; both keep the soft keyboard hidden and
        // let it pan the layout.
        int version = android.os.Build.VERSION.SDK_INT;
        if(version >= Build.VERSION_CODES.R)
        {
            setTheme(R.style.main_activity_style);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN|WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        }else{
            setTheme(R.style.toolBarStatusColor);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN|WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);


        }
        // Must be set before initializationViews, which reads the support colour through it.
        application=MyConnectApplication.getMyApplication(this);
        if(version>=Build.VERSION_CODES.KITKAT && version<Build.VERSION_CODES.LOLLIPOP) {
            Dataholder.setWindowFlag(LearnersDetailsActivity.this,WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, true);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN|WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        }
        if (version >= Build.VERSION_CODES.KITKAT) {
            Dataholder.setWindowFlag(LearnersDetailsActivity.this,WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, true);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN|WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        }
        // From KITKAT up the translucent status flag is set, and from LOLLIPOP up it is cleared
        // again so the status bar can take the solid white colour set below.
        if (version >= Build.VERSION_CODES.LOLLIPOP) {
            Dataholder.setWindowFlag(LearnersDetailsActivity.this,WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, false);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN|WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

            getWindow().setStatusBarColor(getResources().getColor(R.color.white));
        }
        MyConnectApplication.getMyApplication(this).getAppComponent().inject(this);

        // Views have to be bound before init, which uses viewPager and tabLayout, and before the
        // listeners below are attached.
        initializationViews();
        init();
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Tapping the support strip opens the Zendesk messaging screen backed by the chat engine.
        supportLayout.setOnClickListener(view->  MessagingActivity.builder().withEngines(ChatEngine.engine()).show(view.getContext()));

        // Styling keys on the label prefix, so these prefixes must match the ones init uses; any
        // label not starting with Attending or Declined is treated as the Invited tab.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                Log.d("tracer",tab.getText()+"");
                if (tab.getText().toString().startsWith("Attending")) {
                    // Unselected text stays grey and the selected text takes the colour for this
                    // status; the indicator below gets the same colour.
                    tabLayout.setTabTextColors(getResources().getColor(R.color.grey), getResources().getColor(R.color.color_success));
                    if(acceptedCount==0){ tab.setText("Attending(" + 0 +")"); }
                    else if(acceptedCount>99){ tab.setText("Attending(" + "99+" +")"); }
                    else {tab.setText("Attending(" + acceptedCount +")");}

                    tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.color_success));
                    // Indicator height is 2dp converted to pixels and truncated, e.g. a density of
                    // 2.75 gives 5.5, stored as 5.
                    tabLayout.setSelectedTabIndicatorHeight((int) (2 * getResources().getDisplayMetrics().density));
                }else if(tab.getText().toString().startsWith("Declined")){
                    tabLayout.setTabTextColors(getResources().getColor(R.color.grey), getResources().getColor(R.color.negative_color));
                    if(declinedCount==0){ tab.setText("Declined(" + 0 +")"); }
                    else if(declinedCount>99){ tab.setText("Declined(" + "99+" +")"); }
                    else {tab.setText("Declined(" + declinedCount +")");}
                    tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.negative_color));
                    tabLayout.setSelectedTabIndicatorHeight((int) (2 * getResources().getDisplayMetrics().density));

                } else{
                    tabLayout.setTabTextColors(getResources().getColor(R.color.grey), getResources().getColor(R.color.text_color_black) );
                    if(invitedCount==0){ tab.setText("Invited(" + 0 +")"); }
                    else if(invitedCount>99){ tab.setText("Invited(" + "99+" +")"); }
                    else {tab.setText("Invited(" + invitedCount +")");}

                    tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.text_color_black));
                    tabLayout.setSelectedTabIndicatorHeight((int) (2 * getResources().getDisplayMetrics().density));
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    /**
     * Looks up the header, support and tab views and fills in the fixed title and subheading.
     */
    private void initializationViews(){
        closeButton = findViewById(R.id.top_close);
        toolbarTitle = findViewById(R.id.toolbarTitle);
        subheading = findViewById(R.id.subheading);
        toolbarTitle.setText("Members");
        subheading.setText("List of participants.");
        Toolbar mToolbar = findViewById(R.id.toolbar);

        supportLayout = findViewById(R.id.ll_support);
        // The support strip takes the colour string stored under Dataholder.COLOR;
        // Color.parseColor throws IllegalArgumentException if that value is not a recognised
        // colour format.
        supportLayout.setBackgroundColor(Color.parseColor(application.getUserDataDomain(Dataholder.COLOR)));

        tabLayout = findViewById(R.id.tab_layout_id);
        viewPager = findViewById(R.id.viewPager_id);
    }

    public static boolean isValidEmail(CharSequence target) {
        return !TextUtils.isEmpty(target) && Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    /**
     * Reads the window's current attributes, sets or clears the given bits, and writes them back,
     * since the change takes effect only through setAttributes. With flags 0b0110 and bits 0b0100,
     * on leaves 0b0110 and off gives 0b0010.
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
}
