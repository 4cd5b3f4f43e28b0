/*
 * Checks the wallet screen on a 411dp by 891dp screen: that the balances and the first ten
 * transactions show, that dragging the list brings an eleventh and a second drag no more, and that
 * a credit request shows the server's reply. Each test signs in, and openWallet selects the bottom
 * tab whose id is the menu's item count less one and taps its wallet toolbar to open the wallet
 * activity. showing polls its condition while moving the clock 20 ms per check, so delayed work
 * and layout can run between checks.
 */
package com.norvitor.myconnectapp.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.norvitor.myconnectapp.AppHost;
import com.norvitor.myconnectapp.MainActivity;
import com.norvitor.myconnectapp.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.function.BooleanSupplier;

/** On a phone-sized screen: the transaction list takes what room the balances leave. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class WalletTest {

    @Before
    public void setUp() throws Exception {
        AppHost.startBackend();
    }

    @Test
    public void theWalletShowsTheBalancesAndPagesThroughTheTransactions() {
        Activity wallet = openWallet(AppHost.signIn("cara@northwind.example", "Member#2026"));
        RecyclerView list = wallet.findViewById(R.id.transaction_list);
        // A laid-out child is needed as well as ten adapter items, since the drags below move rows
        // on screen.
        showing(() -> list.getAdapter().getItemCount() == 10 && list.getChildCount() > 0);
        assertEquals("156.00", text(wallet, R.id.credit_balance));
        assertEquals("144.00", text(wallet, R.id.used_balance));
        // Credit 156.00 and used 144.00 add up to the 300.00 allocated, which is shown after a
        // slash.
        assertEquals("/300.00", text(wallet, R.id.allocated_balance));
        assertEquals("0.00", text(wallet, R.id.spent_today));
        assertEquals("Cara", text(wallet, R.id.firstName));
        String screen = AppHost.screenText(wallet);
        // The transaction shows its name with its kind in brackets, then the amount as negative;
        // the message argument prints the whole screen if it fails.
        assertTrue(screen, screen.contains("First Aid at Work (Classroom)\n-144.00\n"));

        // The first drag must bring the count from 10 to 11; the second drag, checked after 500
        // ms, must add nothing.
        drag(list);
        showing(() -> list.getAdapter().getItemCount() == 11);
        drag(list);
        AppHost.advance(500);
        assertEquals(11, list.getAdapter().getItemCount());
    }

    @Test
    public void aCreditRequestIsConfirmedWithTheServersMessage() {
        Activity wallet = openWallet(AppHost.signIn("ada@northwind.example", "Learner#2026"));
        showing(() -> text(wallet, R.id.credit_balance).length() > 0);
        assertEquals("420.00", text(wallet, R.id.credit_balance));
        wallet.findViewById(R.id.card_request_credits).performClick();
        showing(() -> AppHost.screenText(wallet).contains("Your request for more credit has been sent to your organisation."));
        // The progress view must be GONE once the reply is shown.
        assertEquals(View.GONE, wallet.findViewById(R.id.progress).getVisibility());
    }

    private static Activity openWallet(MainActivity home) {
        BottomNavigationView tabs = home.findViewById(R.id.bottom_navigation);
        tabs.setSelectedItemId(tabs.getMenu().size() - 1);
        // The toolbar is looked up again on each check, since it is not there until the tab's
        // content is in place.
        AppHost.waitFor(() -> home.findViewById(R.id.toolbar_wallet) != null);
        assertEquals(View.VISIBLE, home.findViewById(R.id.toolbar_wallet).getVisibility());
        return AppHost.nextAfter(() -> home.findViewById(R.id.toolbar_wallet).performClick());
    }

    /** A finger drawn up the list, as a user scrolls it. */
    private static void drag(RecyclerView list) {
        // One gesture: all events share the down time, starting 5 px above the list's bottom,
        // moving up 30 px every 10 ms in five steps and lifting 150 px higher at 60 ms.
        long down = SystemClock.uptimeMillis();
        float x = list.getWidth() / 2f;
        float y = list.getHeight() - 5;
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 5; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 10, MotionEvent.ACTION_MOVE, x, y - i * 30, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(down, down + 60, MotionEvent.ACTION_UP, x, y - 150, 0));
    }

    private static void showing(BooleanSupplier condition) {
        AppHost.waitFor(() -> {
            // Moves the clock before each check, so a waitFor with no delay of its own still lets
            // queued work run.
            AppHost.advance(20);
            return condition.getAsBoolean();
        });
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
