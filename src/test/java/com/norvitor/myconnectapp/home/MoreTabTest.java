/*
 * Robolectric tests of the More tab: picking an organisation sector and opening its menus and
 * sub-menus, keeping the chosen sector, and logging out. setUp signs in, selects the tab and waits
 * for the profile and default links text, so every test starts from a loaded tab. waitForText and
 * pickSector poll while moving the clock on 20 ms at a time so delayed work on the main thread
 * runs. itemWithText finds a list row by searching its child views for an exact text.
 */
package com.norvitor.myconnectapp.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.norvitor.myconnectapp.AppHost;
import com.norvitor.myconnectapp.Login.LoginActivity;
import com.norvitor.myconnectapp.MainActivity;
import com.norvitor.myconnectapp.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The More tab, its organisation sectors, menus and sub-menus, and logout. */
@RunWith(RobolectricTestRunner.class)
public class MoreTabTest {

    /**
     * Set again by setUp before each test; the tab bar is kept so tests can switch tabs and come
     * back.
     */
    private MainActivity home;
    private BottomNavigationView tabs;

    @Before
    public void setUp() throws Exception {
        AppHost.startBackend();
        home = AppHost.signIn("ada@northwind.example", "Learner#2026");
        tabs = home.findViewById(R.id.bottom_navigation);
        // The test checks that the item at position 4 is titled More before selecting it with id
        // 4.
        assertEquals("More", tabs.getMenu().getItem(4).getTitle().toString());
        tabs.setSelectedItemId(4);
        // The name shows on two lines, and the menu listed before any sector is chosen comes right
        // after the links prompt.
        waitForText("Ada\nPark\nChoose your sector\nExplore more of the Northwind Learning Platform through the links below:\nStaff Benefits\n");
    }

    @Test
    public void aSectorsMenuOpensWithItsSubMenus() {
        pickSector("Retail", "Policies");

        // Only the row's inner llMainView takes the tap, so the click goes to that view rather
        // than to the row itself.
        Activity detail = AppHost.nextAfter(() -> itemWithText(home.findViewById(R.id.menu_list), "Policies").findViewById(R.id.llMainView).performClick());
        assertTrue(detail instanceof MenuDetailActivity);
        assertEquals("Policies", ((TextView) detail.findViewById(R.id.toolbarTitle)).getText().toString());
        // The menu's content is raw HTML handed to loadDataWithBaseURL, so the check compares that
        // string exactly.
        assertEquals("<p>Policies for Retail teams.</p>", shadowOf((WebView) detail.findViewById(R.id.mWebView)).getLastLoadDataWithBaseURL().data);
        // The gallery prompt shows after a delay, so each poll moves the clock 20 ms forward
        // before looking.
        AppHost.waitFor(() -> {
            AppHost.advance(20);
            return AppHost.screenText(detail).contains("Use the gallery below to filter Policies:");
        });
        // The sub-menu opens inside the same detail screen, which is why its title and web view
        // are read from that activity.
        itemWithText(detail.findViewById(R.id.sub_menu_list), "Leave").findViewById(R.id.llMainView).performClick();
        assertEquals("Leave", ((TextView) detail.findViewById(R.id.submenuTitle)).getText().toString());
        assertEquals("<p>How to book time off.</p>", shadowOf((WebView) detail.findViewById(R.id.mWebViewSubmenu)).getLastLoadDataWithBaseURL().data);
    }

    @Test
    public void theChosenSectorsMenuShowsOnTheNextVisit() {
        pickSector("Retail", "Policies");
        tabs.setSelectedItemId(0);
        // The clock is moved on so the switch to the first tab completes before the test returns
        // to More.
        AppHost.advance(100);
        tabs.setSelectedItemId(4);
        waitForText("Policies");
        // The default menu must be gone, showing that the chosen sector's menu replaced it on this
        // visit.
        assertFalse(AppHost.screenText(home).contains("Staff Benefits"));
    }

    @Test
    public void logoutLeadsToSignInAndTheNextStartAsksToSignInAgain() {
        home.findViewById(R.id.toolbar_setting).performClick();
        home.findViewById(R.id.ll_logout).performClick();
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure you want to Logout ?", shadowOf(confirm).getMessage().toString());
        // Tapping the dialog's positive button confirms, and nextAfter returns the screen the
        // logout opens.
        Activity next = AppHost.nextAfter(() -> confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick());
        assertTrue(next instanceof LoginActivity);
        // The home screen must be finishing, so going back cannot reach it after logout.
        assertTrue(home.isFinishing());

        // A fresh launch after three seconds of clock time must land on sign-in again, so the
        // signed-in state did not outlive the logout.
        AppHost.launch();
        AppHost.advance(3000);
        assertTrue(AppHost.next() instanceof LoginActivity);
    }

    private void pickSector(String sector, String menu) {
        AppHost.waitFor(() -> {
            AppHost.advance(20);
            // The sector picker is only tapped once it is shown and the progress view has gone,
            // that is, once the tab's loading has finished.
            return home.findViewById(R.id.ll_filter).isShown() && !home.findViewById(R.id.progress).isShown();
        });
        home.findViewById(R.id.ll_filter).performClick();
        AppHost.advance(50);
        itemWithText(home.findViewById(R.id.recyclerView_sector), sector).findViewById(R.id.llMainView).performClick();
        // The chosen menu must come directly after the links prompt, so it has to be the first
        // menu listed for that sector.
        waitForText("links below:\n" + menu + "\n");
    }

    private void waitForText(String text) {
        try {
            AppHost.waitFor(() -> {
                AppHost.advance(20);
                return AppHost.screenText(home).contains(text);
            });
        } catch (AssertionError e) {
            // On timeout the whole screen's text becomes the message, with the original error kept
            // as the cause.
            throw new AssertionError(AppHost.screenText(home), e);
        }
    }

    private static View itemWithText(RecyclerView list, String text) {
        // Only rows currently attached to the list are searched, so a row scrolled out of view is
        // not found; the message gives the attached count beside the adapter's count to show that
        // case.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (containsText(list.getChildAt(i), text)) return list.getChildAt(i);
        }
        throw new AssertionError("no item " + text + " among " + list.getChildCount() + " of " + list.getAdapter().getItemCount());
    }

    private static boolean containsText(View view, String text) {
        // The match is exact equality of the whole text, not a substring.
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (containsText(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
