package com.norvitor.myconnectapp.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.norvitor.myconnectapp.AppHost;
import com.norvitor.myconnectapp.MainActivity;
import com.norvitor.myconnectapp.R;
import com.norvitor.myconnectapp.app.MyConnectApplication;
import com.norvitor.myconnectapp.utils.Dataholder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SsoLoginTest {

    @Before
    public void setUp() throws Exception {
        AppHost.startBackend();
    }

    /** From the app's start, the lookup of the seed's SSO organisation; returns its sign-in page. */
    private static SsoLoginActivity ssoPage() {
        AppHost.launch();
        AppHost.advance(3000);
        Activity lookup = AppHost.next();
        ((EditText) lookup.findViewById(R.id.name)).setText("fabrikam");
        return (SsoLoginActivity) AppHost.nextAfter(() -> lookup.findViewById(R.id.onSubmit).performClick());
    }

    /** The SSO page ends by sending the web view to the app's own address, as the code expects. */
    private static void finishSso(SsoLoginActivity page, String redirect) {
        WebView web = page.findViewById(R.id.webViewId);
        shadowOf(web).getWebViewClient().onPageFinished(web, redirect);
    }

    @Test
    public void theSsoOrganisationsPageSignsTheUserInToHome() {
        SsoLoginActivity page = ssoPage();
        assertEquals("https://api.example/sso/login/fabrikam", shadowOf((WebView) page.findViewById(R.id.webViewId)).getLastLoadedUrl());
        page.fcmToken = "push-token-eve"; // as the messaging token request's answer sets it
        Activity home = AppHost.nextAfter(() -> finishSso(page, "olivemyconnect://?token=sso-session-eve"));
        assertEquals(MainActivity.class, home.getClass());
        assertEquals("sso-session-eve", MyConnectApplication.getMyApplication(home).getUserData(Dataholder.TOKEN));
        assertEquals("Eve Moreau", MyConnectApplication.getMyApplication(home).getUserData(Dataholder.USER_NAME));
        // the stand-in's record of the user gets the push token, not the session token
        JsonArray pushTokens = AppHost.standInState().getAsJsonArray("users").get(3).getAsJsonObject().getAsJsonArray("fcmTokens");
        AppHost.waitFor(() -> pushTokens.size() > 0);
        assertEquals("[\"push-token-eve\"]", pushTokens.toString());
    }

    @Test
    public void aRedirectWithoutTokenClosesThePage() {
        SsoLoginActivity page = ssoPage();
        finishSso(page, "olivemyconnect://?token=");
        assertTrue(page.isFinishing());
    }
}
