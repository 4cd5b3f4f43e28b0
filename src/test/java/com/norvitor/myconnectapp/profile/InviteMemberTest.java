/*
 * Robolectric tests for the Invite screen reached through ProfileTest.fromSettings, where
 * addresses are added to a pending list and then sent. add submits an address through the
 * keyboard's done action, and fieldCleared reports that the request is over: the progress
 * indicator is hidden and the field is empty. sendAndReopen sends the pending list, waits for it
 * to hide, and opens the screen again until the sent address appears. The text_invite counter goes
 * from 3 down as addresses are added, and at 0 the field hides and the limit message shows.
 */
package com.norvitor.myconnectapp.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.norvitor.myconnectapp.AppHost;
import com.norvitor.myconnectapp.MainActivity;
import com.norvitor.myconnectapp.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InviteMemberTest {

    @Before
    public void setUp() throws Exception {
        AppHost.startBackend();
    }

    @Test
    public void anInvitedFamilyMemberIsListedOnTheNextVisit() {
        MainActivity home = AppHost.signIn("ada@northwind.example", "Learner#2026");
        Activity invite = ProfileTest.fromSettings(home, R.id.ll_invite);
        BillingTest.showing(invite, () -> AppHost.screenText(invite).contains("dan@family.example"));
        // Three places remain with one invitation already sent.
        assertEquals("3", ((TextView) invite.findViewById(R.id.text_invite)).getText().toString());

        add(invite, "eve@family.example");
        // The add is over once the progress hides and the field has been emptied.
        BillingTest.showing(invite, () -> fieldCleared(invite));
        assertTrue(AppHost.screenText(invite).contains("eve@family.example"));
        // Adding to the pending list takes one place: 3 becomes 2.
        assertEquals("2", ((TextView) invite.findViewById(R.id.text_invite)).getText().toString());
        Activity later = sendAndReopen(home, invite, "eve@family.example");
        String screen = AppHost.screenText(later);
        // After sending, the sent list gives both addresses in this order.
        assertTrue(screen, screen.contains("Invitations sent\ndan@family.example\neve@family.example\n"));
        assertEquals("2", ((TextView) later.findViewById(R.id.text_invite)).getText().toString());
    }

    @Test
    public void anAddressThatAlreadyHasAnAccountIsRefusedWithTheServersMessage() {
        MainActivity home = AppHost.signIn("ada@northwind.example", "Learner#2026");
        Activity invite = ProfileTest.fromSettings(home, R.id.ll_invite);
        BillingTest.showing(invite, () -> AppHost.screenText(invite).contains("dan@family.example"));

        add(invite, "ben@northwind.example");
        TextView error = invite.findViewById(R.id.error_message);
        BillingTest.showing(invite, () -> error.getVisibility() == View.VISIBLE);
        // The server's refusal text is shown, and nothing is added to the pending list.
        assertEquals("This email address is already registered.", error.getText().toString());
        assertEquals(0, ((androidx.recyclerview.widget.RecyclerView) invite.findViewById(R.id.email_list)).getAdapter().getItemCount());

        // The invalid-address message is read right away, without advancing the clock.
        add(invite, "not-an-address");
        assertEquals("Invalid email.", error.getText().toString());
    }

    @Test
    public void noMoreAddressesAreTakenOnceTheFamilyIsFull() {
        MainActivity home = AppHost.signIn("ada@northwind.example", "Learner#2026");
        Activity invite = ProfileTest.fromSettings(home, R.id.ll_invite);
        BillingTest.showing(invite, () -> AppHost.screenText(invite).contains("dan@family.example"));
        // Three adds take the counter from 3 to 0, and then the field is hidden.
        for (String name : new String[]{"eve", "finn", "gia"}) {
            add(invite, name + "@family.example");
            BillingTest.showing(invite, () -> fieldCleared(invite));
        }
        assertEquals(View.GONE, invite.findViewById(R.id.edt_email).getVisibility());
        assertEquals("0", ((TextView) invite.findViewById(R.id.text_invite)).getText().toString());

        // An add through the hidden field still brings up the limit message.
        add(invite, "hal@family.example");
        BillingTest.showing(invite, () -> AppHost.screenText(invite).contains("Only 3 members are allowed"));
    }

    @Test
    public void anAddressTakenOffThePendingListIsNotInvited() {
        MainActivity home = AppHost.signIn("ada@northwind.example", "Learner#2026");
        Activity invite = ProfileTest.fromSettings(home, R.id.ll_invite);
        BillingTest.showing(invite, () -> AppHost.screenText(invite).contains("dan@family.example"));
        for (String name : new String[]{"eve", "finn"}) {
            add(invite, name + "@family.example");
            BillingTest.showing(invite, () -> fieldCleared(invite));
        }
        ViewGroup pending = invite.findViewById(R.id.email_list);
        for (int i = 0; i < pending.getChildCount(); i++) {
            View row = pending.getChildAt(i);
            // Only the row whose whole shown text equals the address has its status icon tapped,
            // which removes it.
            if (AppHost.shownText(row).equals("eve@family.example")) row.findViewById(R.id.img_status).performClick();
        }
        BillingTest.showing(invite, () -> !AppHost.screenText(invite).contains("eve@family.example"));
        // Only the remaining address is sent, and the reopened list must not show the removed one.
        Activity later = sendAndReopen(home, invite, "finn@family.example");
        String screen = AppHost.screenText(later);
        assertFalse(screen, screen.contains("eve@family.example"));
    }

    /** Sends the invitations, then opens Invite again from the settings until it lists this address. */
    private static Activity sendAndReopen(MainActivity home, Activity invite, String address) {
        invite.findViewById(R.id.btnSendInvite).performClick();
        // The pending list is hidden once sending has finished.
        BillingTest.showing(invite, () -> invite.findViewById(R.id.email_list).getVisibility() == View.GONE);

        // A new Invite screen opened from settings, loaded from the server again.
        Activity later = ProfileTest.fromSettings(home, R.id.ll_invite);
        BillingTest.showing(later, () -> AppHost.screenText(later).contains(address));
        return later;
    }

    private static boolean fieldCleared(Activity invite) {
        // Both conditions are needed: the field can be empty before the request ends.
        return invite.findViewById(R.id.progress).getVisibility() != View.VISIBLE
                && ((EditText) invite.findViewById(R.id.edt_email)).getText().length() == 0;
    }

    private static void add(Activity invite, String address) {
        EditText field = invite.findViewById(R.id.edt_email);
        field.setText(address);
        // The editor's done action is what submits the address.
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
    }
}
