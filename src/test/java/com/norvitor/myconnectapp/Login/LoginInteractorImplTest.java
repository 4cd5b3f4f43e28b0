/*
 * Checks LoginInteractorImpl's validation on its own. Each call passes a username and a password,
 * with the domain fixed to acme, and a Recorder that notes which listener method ran. Robolectric
 * runs it with the plain platform Application, so the app's own application setup takes no part.
 */
package com.norvitor.myconnectapp.Login;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LoginInteractorImplTest {

    /** Records the one listener call the interactor makes. */
    static class Recorder implements LoginInteractor.OnLoginFinishedListener {
        /**
         * Null until a listener method runs; each call overwrites it, so only the last call is
         * kept.
         */
        String result;

        @Override public void emptyUserName() { result = "emptyUserName"; }
        @Override public void emptyPassword() { result = "emptyPassword"; }
        @Override public void inValidPassword(String value) { result = "invalid: " + value; }
        @Override public void onValidationSuccess(String username, String password, String domain) {
            result = "success: " + username + " " + password + " " + domain;
        }
    }

    private String login(String username, String password) {
        Recorder recorder = new Recorder();
        new LoginInteractorImpl().onLogin(username, password, "acme", recorder);
        return recorder.result;
    }

    @Test
    public void emptyFieldsAreReportedBeforeThePasswordRules() {
        // The first case uses a valid password, so only the username can fail. The second shows
        // that an empty password is reported even when the username is valid.
        assertEquals("emptyUserName", login("", "Secret#123"));
        assertEquals("emptyPassword", login("ann@acme.example", ""));
    }

    @Test
    public void eachFailingPasswordRuleGivesItsMessage() {
        // Each password breaks exactly one rule: "Ab#1" is only too short, and "Abcdefg1" lacks
        // only a special character. These cases tie each message to its rule, but they do not show
        // the order in which the rules are checked.
        assertEquals("invalid: Password length must have atleast 8 characters !!", login("ann@acme.example", "Ab#1"));
        assertEquals("invalid: Password must have atleast one special character !!", login("ann@acme.example", "Abcdefg1"));
        assertEquals("invalid: Password must have atleast one uppercase character !!", login("ann@acme.example", "abcdef#1"));
        assertEquals("invalid: Password must have atleast one lowercase character !!", login("ann@acme.example", "ABCDEF#1"));
        assertEquals("invalid: Password length must have atleast 1 Number !!", login("ann@acme.example", "Abcdefg#"));
    }

    @Test
    public void aValidPasswordReachesOnValidationSuccess() {
        // The domain given to onLogin comes back unchanged, together with both credentials.
        assertEquals("success: ann@acme.example Secret#123 acme", login("ann@acme.example", "Secret#123"));
    }
}
