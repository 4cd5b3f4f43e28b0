/*
 * Checks the two help entries on the organisation lookup screen that follows the splash. One opens
 * a screen whose web view loads the help-centre address; the other opens the messaging screen. The
 * second tap is made on the same lookup screen, so both entries must still work after the first
 * one has opened its screen.
 */
package com.norvitor.myconnectapp.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import com.norvitor.myconnectapp.AppHost;
import com.norvitor.myconnectapp.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import zendesk.messaging.MessagingActivity;

@RunWith(RobolectricTestRunner.class)
public class NeedHelpTest {

    @Before
    public void setUp() throws Exception {
        AppHost.startBackend();
    }

    @Test
    public void theHelpLinkOpensTheHelpCentreAndTheChatButtonTheSupportChat() {
        AppHost.launch();
        AppHost.advance(3000);
        Activity lookup = AppHost.next();
        Activity help = AppHost.nextAfter(() -> lookup.findViewById(R.id.ll_need_help).performClick());
        assertEquals(NeedHelpActivity.class, help.getClass());
        assertEquals("https://support.example/hc/en-gb/categories/4402908069775",
                shadowOf((WebView) help.findViewById(R.id.webViewId)).getLastLoadedUrl());
        Activity chat = AppHost.nextAfter(() -> lookup.findViewById(R.id.ll_support).performClick());
        assertEquals(MessagingActivity.class, chat.getClass());
        // The chat is expected to report that it is not connected rather than open a conversation.
        assertTrue(AppHost.screenText(chat).contains("The support chat service is not connected."));
    }
}
