/*
 * Drives the password reset flow on Robolectric, with the backend started through AppHost before
 * each test: asking for a reset from the sign-in screen, opening the e-mailed link, choosing a new
 * password and signing in with it. The helpers chain: askForReset reaches the reset screen and
 * submits an address, openResetLink resolves the link to whichever activity the manifest declares
 * for it, and chooseNewPassword fills and submits that screen. Each next screen is taken with
 * AppHost.nextAfter, which the tests use to get the activity a click opens.
 */
package com.norvitor.myconnectapp.resetPassword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.norvitor.myconnectapp.AppHost;
import com.norvitor.myconnectapp.MainActivity;
import com.norvitor.myconnectapp.R;
import com.norvitor.myconnectapp.app.MyConnectApplication;
import com.norvitor.myconnectapp.utils.Dataholder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ResetPasswordTest {

    @Before
    public void setUp() throws Exception {
        AppHost.startBackend();
    }

    /** From sign-in, "Forgot your password?" and the e-mail sent; returns the reset screen. */
    private static Activity askForReset(String email) {
        Activity login = AppHost.signInScreen();
        // The reset screen uses the sign-in layout's ids: the address goes into emailId and signIn
        // is the send button.
        Activity reset = AppHost.nextAfter(() -> login.findViewById(R.id.ll_reset_password).performClick());
        ((EditText) reset.findViewById(R.id.emailId)).setText(email);
        reset.findViewById(R.id.signIn).performClick();
        return reset;
    }

    /** Opens the e-mailed link as the system does: an ACTION_VIEW intent resolved through the manifest. */
    private static Activity openResetLink(String token) {
        Application app = RuntimeEnvironment.getApplication();
        // The reset page's URL, with its token and language, is encoded whole into the short
        // link's url parameter, so its own ? and & stay inside that one parameter instead of
        // splitting the outer query.
        String page = "https://base-api.portal.example/pages/reset-password?resetToken=" + token + "&lang=en";
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://links.portal.example/reset?url=" + Uri.encode(page)))
                .addCategory(Intent.CATEGORY_BROWSABLE).setPackage(app.getPackageName());
        // Only activities whose intent filter matches come back; an empty list makes get(0) throw,
        // failing the test.
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(intent, 0);
        // Naming the resolved class makes the intent explicit, so AppHost.start launches exactly
        // the activity the manifest chose.
        intent.setClassName(app, found.get(0).activityInfo.name);
        return AppHost.start(intent);
    }

    private static void chooseNewPassword(Activity screen, String password) {
        ((EditText) screen.findViewById(R.id.emailId)).setText(password);
        ((EditText) screen.findViewById(R.id.passwordId)).setText(password);
        screen.findViewById(R.id.signIn).performClick();
    }

    /** Once the organisation's logo has come, the screen's button ends inside the window: nothing to scroll to. */
    private static void assertFormOnFirstScreen(Activity screen) {
        ImageView logo = screen.findViewById(R.id.logo);
        // Measuring before the logo is set and layout has settled could find the button above
        // where it finally sits.
        AppHost.waitFor(() -> logo.getDrawable() != null && !logo.isLayoutRequested());
        View button = screen.findViewById(R.id.signIn);
        int[] at = new int[2];
        button.getLocationInWindow(at);
        // The button's bottom edge in window coordinates must not pass the window's height: a
        // button at y 600 with height 50 ends at 650, which fails in a 640-high window.
        assertTrue(at[1] + button.getHeight() <= screen.getWindow().getDecorView().getHeight());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void theSignInResetAndNewPasswordFormsShowBelowTheLogoWithoutScrolling() {
        Activity login = AppHost.signInScreen();
        assertFormOnFirstScreen(login);
        assertFormOnFirstScreen(AppHost.nextAfter(() -> login.findViewById(R.id.ll_reset_password).performClick()));
        // The link opens the new-password screen whatever the token, so its layout is checked with
        // the token the last test expects the server to reject.
        assertFormOnFirstScreen(openResetLink("reset-used"));
    }

    @Test
    public void askingForAResetSaysTheLinkWasSent() {
        Activity reset = askForReset("ada@northwind.example");
        AppHost.waitToSee(reset, "We have sent a link to reset your password to ada@northwind.example.");
        assertTrue(AppHost.screenText(reset).contains("Check your e-mail for a link to reset your password."));
    }

    @Test
    public void anUnknownEmailShowsTheServersMessage() {
        Activity reset = askForReset("zoe@northwind.example");
        // The rejected address gets the server's own error text on the same screen.
        AppHost.waitToSee(reset, "We could not find an account with this email address.");
    }

    @Test
    public void theResetLinkSetsANewPasswordToSignInWith() {
        Activity reset = askForReset("ada@northwind.example");
        MyConnectApplication app = MyConnectApplication.getMyApplication(reset);
        // The token is read from the app's stored user data; waiting for a non-empty value keeps
        // the link from being opened with an empty token.
        AppHost.waitFor(() -> app.getUserData(Dataholder.RESET_PASSWORD_TOKEN).length() > 0);
        Activity update = openResetLink(app.getUserData(Dataholder.RESET_PASSWORD_TOKEN));
        assertEquals(UpdatePasswordDeepLinkActivity.class, update.getClass());
        chooseNewPassword(update, "Renewed#2027");
        AppHost.waitToSee(update, "Your password has been updated.");
        // The screen that back opens is not checked; the clock moves 3000 ms before AppHost.next()
        // takes the following screen, which is then used as the sign-in form.
        AppHost.nextAfter(() -> update.findViewById(R.id.back).performClick());
        AppHost.advance(3000);
        Activity login = AppHost.next();
        ((EditText) login.findViewById(R.id.emailId)).setText("ada@northwind.example");
        ((EditText) login.findViewById(R.id.passwordId)).setText("Renewed#2027");
        // Reaching MainActivity with the new password shows the server accepted the change.
        assertEquals(MainActivity.class, AppHost.nextAfter(() -> login.findViewById(R.id.signIn).performClick()).getClass());
    }

    @Test
    public void anInvalidResetLinkShowsTheServersMessage() {
        Activity update = openResetLink("reset-used");
        chooseNewPassword(update, "Renewed#2027");
        AppHost.waitToSee(update, "This reset link is invalid or has already been used.");
    }
}
