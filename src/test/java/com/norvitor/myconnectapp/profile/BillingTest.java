/*
 * Robolectric tests for the billing history screen, reached through ProfileTest.fromSettings after
 * signing in: the invoice list, opening one invoice, a date-range filter and unsubscribing.
 * showing polls a condition after advancing the clock 20 ms each time, and InviteMemberTest reuses
 * it. pickDate passes a seed day through BackendStandIn.seedDate, then sets it on the date dialog
 * that a range field opens. The unsubscribe test follows the session ending to the client-name
 * screen and signs in again through signInFrom to see the offer gone.
 */
package com.norvitor.myconnectapp.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.DatePicker;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.norvitor.myconnectapp.AppHost;
import com.norvitor.myconnectapp.MainActivity;
import com.norvitor.myconnectapp.R;
import com.norvitor.myconnectapp.activities.InvoiceWebviewActivity;
import com.norvitor.myconnectapp.app.MyConnectApplication;
import com.norvitor.myconnectapp.fetchClient.FetchClientActivity;
import com.norvitor.myconnectapp.utils.Dataholder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.LocalDate;

import stubserver.BackendStandIn;

@RunWith(RobolectricTestRunner.class)
public class BillingTest {

    @Before
    public void setUp() throws Exception {
        AppHost.startBackend();
    }

    @Test
    public void theBillingHistoryListsTheInvoicesAndOpensOne() {
        MainActivity home = AppHost.signIn("ada@northwind.example", "Learner#2026");
        Activity billing = ProfileTest.fromSettings(home, R.id.ll_billing);
        RecyclerView list = billing.findViewById(R.id.billing_list);
        // Four invoices and at least one laid-out row are needed, since the next step taps row 0.
        showing(billing, () -> list.getAdapter().getItemCount() == 4 && list.getChildCount() > 0);
        String screen = AppHost.screenText(billing);
        assertTrue(screen, screen.contains("Next payment:"));
        assertTrue(screen, screen.contains("£12"));
        assertTrue(screen, screen.contains("Monthly"));
        assertTrue(screen, screen.contains("PAID"));

        // The first row's document icon opens the invoice web view; only the loaded URL's prefix
        // is checked.
        Activity invoice = AppHost.nextAfter(() -> list.getChildAt(0).findViewById(R.id.img_doc).performClick());
        assertEquals(InvoiceWebviewActivity.class, invoice.getClass());
        WebView page = invoice.findViewById(R.id.webViewId);
        assertTrue(shadowOf(page).getLastLoadedUrl().startsWith("https://base-api.portal.example/pages/invoice-in_2026_"));
    }

    @Test
    public void aDateRangeShowsOnlyTheInvoicesWithinIt() {
        MainActivity home = AppHost.signIn("ada@northwind.example", "Learner#2026");
        Activity billing = ProfileTest.fromSettings(home, R.id.ll_billing);
        RecyclerView list = billing.findViewById(R.id.billing_list);
        showing(billing, () -> list.getAdapter().getItemCount() == 4);

        // ll_search opens the filter; the from and to days are picked, and done applies them.
        billing.findViewById(R.id.ll_search).performClick();
        pickDate(billing, R.id.ll_from, "2026-09-15");
        pickDate(billing, R.id.ll_to, "2026-11-15");
        billing.findViewById(R.id.done).performClick();
        // Only two of the four invoices fall inside the chosen range.
        showing(billing, () -> list.getAdapter().getItemCount() == 2);
        // The upcoming-payment panel stays visible while a filter is set.
        assertEquals(View.VISIBLE, billing.findViewById(R.id.ll_upcoming_payment).getVisibility());

        billing.findViewById(R.id.ll_search).performClick();
        // Clearing the filter brings back all four.
        billing.findViewById(R.id.clear).performClick();
        showing(billing, () -> list.getAdapter().getItemCount() == 4);
    }

    @Test
    public void unsubscribingEndsTheSessionAndTheNextSignInNoLongerOffersIt() {
        MainActivity home = AppHost.signIn("ada@northwind.example", "Learner#2026");
        Activity billing = ProfileTest.fromSettings(home, R.id.ll_billing);
        assertEquals(View.VISIBLE, billing.findViewById(R.id.btnUnsubscribe).getVisibility());
        billing.findViewById(R.id.btnUnsubscribe).performClick();
        // After the confirmation message and one more second, the app moves on to the client-name
        // screen with the token emptied.
        AppHost.waitToSee(billing, "Your subscription has been cancelled.");
        AppHost.advance(1000);
        Activity fetchClient = AppHost.next();
        assertEquals(FetchClientActivity.class, fetchClient.getClass());
        assertEquals("", MyConnectApplication.getMyApplication(RuntimeEnvironment.getApplication()).getUserData(Dataholder.TOKEN));

        // The next sign-in goes through the client-name screen first, then the login screen.
        MainActivity again = signInFrom(fetchClient);
        Activity later = ProfileTest.fromSettings(again, R.id.ll_billing);
        showing(later, () -> ((RecyclerView) later.findViewById(R.id.billing_list)).getAdapter().getItemCount() == 4);
        // After unsubscribing the invoices still list, but neither the unsubscribe button nor the
        // upcoming payment shows.
        assertEquals(View.GONE, later.findViewById(R.id.btnUnsubscribe).getVisibility());
        assertEquals(View.GONE, later.findViewById(R.id.ll_upcoming_payment).getVisibility());
    }

    private static MainActivity signInFrom(Activity fetchClient) {
        ((EditText) fetchClient.findViewById(R.id.name)).setText("northwind");
        Activity login = AppHost.nextAfter(() -> fetchClient.findViewById(R.id.onSubmit).performClick());
        ((EditText) login.findViewById(R.id.emailId)).setText("ada@northwind.example");
        ((EditText) login.findViewById(R.id.passwordId)).setText("Learner#2026");
        return (MainActivity) AppHost.nextAfter(() -> login.findViewById(R.id.signIn).performClick());
    }

    /** Picks a day of the seed's, moved as the stand-in moved it. */
    private static void pickDate(Activity billing, int field, String seedDay) {
        // The seed day goes through BackendStandIn.seedDate and the result is parsed as an ISO
        // date.
        LocalDate day = LocalDate.parse(BackendStandIn.seedDate(seedDay));
        billing.findViewById(field).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((DatePicker) dialog.findViewById(R.id.date_picker)).updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        dialog.findViewById(R.id.datePickerButton).performClick();
        // The dialog's button applies the date and closes it.
        assertFalse(dialog.isShowing());
    }

    /** Runs the app, its frames included, until the condition holds. */
    static void showing(Activity activity, java.util.function.BooleanSupplier condition) {
        // Each check comes after 20 ms of app time, so loads and frames between checks can finish.
        AppHost.waitFor(() -> {
            AppHost.advance(20);
            return condition.getAsBoolean();
        });
    }
}
