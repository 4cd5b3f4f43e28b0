/*
 * The home screen: the tab fragments behind a bottom bar. Home and Skills always show, Jobs and the
 * community forum only when the organisation enables them at sign-in, and More last. The labels are
 * the organisation's taxonomy words stored at sign-in, or plain words where none is stored.
 */
package com.norvitor.myconnectapp;

import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.norvitor.myconnectapp.app.MyConnectApplication;
import com.norvitor.myconnectapp.base.BaseActivity;
import com.norvitor.myconnectapp.fragment.CommunityForumFragment;
import com.norvitor.myconnectapp.home.HomeFragment;
import com.norvitor.myconnectapp.home.JobsFragment;
import com.norvitor.myconnectapp.home.MoreFragment;
import com.norvitor.myconnectapp.home.SkillsFragment;
import com.norvitor.myconnectapp.interfaces.OpenSKills;
import com.norvitor.myconnectapp.utils.Dataholder;

import java.util.ArrayList;

public class MainActivity extends BaseActivity implements OpenSKills {
    BottomNavigationView bottomNavigation;
    MyConnectApplication app;
    ArrayList<Fragment> tabs = new ArrayList<>();
    /**
     * Menu id of the Skills tab. It is taken from the tab count just before that tab is added, so
     * openSkills can select it.
     */
    int skillsTab;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On Android 11 and later the main style is applied and the window goes full screen. Older
        // versions get the status-colour style instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            setTheme(R.style.main_activity_style);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            setTheme(R.style.toolBarStatusColor);
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        // The layout pans rather than resizes when the keyboard opens, and the keyboard starts
        // hidden.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_main);
        app = MyConnectApplication.getMyApplication(this);
        bottomNavigation = findViewById(R.id.bottom_navigation);

        // Each tab's menu id and order equal its index in tabs, so ids stay 0 to n-1 whichever
        // optional tabs are on. For example, with Jobs off and the forum on, the forum gets id 2
        // and More gets id 3.
        addTab(new HomeFragment(), app.getUserData(Dataholder.home), "Home");
        skillsTab = tabs.size();
        addTab(new SkillsFragment(), app.getUserData(Dataholder.skillsHub), "Skills Hub");
        // Only the exact stored string "true" adds the tab. Any other value, including an empty
        // one, leaves it out.
        if (app.getUserData(Dataholder.IS_JOB_ENABLED).equals("true")) {
            addTab(new JobsFragment(), app.getUserData(Dataholder.jobs), "Jobs");
        }
        if (app.getUserData(Dataholder.IS_COMMUNITY_FORUM).equals("true")) {
            addTab(new CommunityForumFragment(), app.getUserData(Dataholder.communityForum), "Community Forum");
        }
        // More passes an empty label, so it always shows the word "More".
        addTab(new MoreFragment(), "", "More");

        // The listener swaps in the fragment whose index equals the item id. Returning true lets
        // the bar mark the item as selected.
        bottomNavigation.setOnNavigationItemSelectedListener(item -> {
            showTab(item.getItemId());
            return true;
        });
        bottomNavigation.setSelectedItemId(0);
        // Home is shown directly here, so the first screen does not depend on the listener firing
        // for the initial selection.
        showTab(0);
    }

    /**
     * The menu item must be added before the fragment is stored, because both read tabs.size() as
     * the shared index. The stored word is used unless it is empty, in which case the default is
     * used.
     */
    private void addTab(Fragment fragment, String label, String defaultLabel) {
        bottomNavigation.getMenu().add(Menu.NONE, tabs.size(), tabs.size(), label.length() > 0 ? label : defaultLabel);
        tabs.add(fragment);
    }

    /**
     * Replaces whatever fills main_container with the tab's fragment. Each visit reuses the one
     * instance created in onCreate.
     */
    private void showTab(int index) {
        getSupportFragmentManager().beginTransaction().replace(R.id.main_container, tabs.get(index)).commit();
    }

    @Override
    public void openSkills(String addedSkill) {
        // Selects the Skills item through the bar, which calls the listener and therefore showTab.
        bottomNavigation.setSelectedItemId(skillsTab);
    }
}
