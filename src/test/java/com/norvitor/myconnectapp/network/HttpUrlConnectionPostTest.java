/*
 * One Robolectric test of HttpUrlConnectionPost against a MockWebServer: when the server answers
 * 400 with a JSON body, the method returns that body as its result rather than failing, and sends
 * a POST carrying the bearer token, the domain header and the JSON object as its body. The plain
 * Application in Config keeps the app's own Application class from being created for this test.
 */
package com.norvitor.myconnectapp.network;

import static org.junit.Assert.assertEquals;

import com.norvitor.myconnectapp.networking.NetworkService;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class HttpUrlConnectionPostTest {

    /**
     * One server per test instance, shut down in tearDown so its port is released.
     */
    private final MockWebServer server = new MockWebServer();

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void theBodyOfAnErrorStatusIsReturned() throws Exception {
        String body = "{\"success\":false,\"message\":\"Wrong password\"}";
        server.enqueue(new MockResponse().setResponseCode(400).setBody(body));
        String url = server.url("/mobile-api/change-password").toString();

        // The call returns only once the response is read, so the recorded request can be taken
        // straight after.
        String response = new HttpUrlConnectionPost().sendHTTP_POST_BAREAR_Data(url, new JSONObject().put("oldPassword", "a"), "tok", "acme");

        assertEquals(body, response);
        RecordedRequest request = server.takeRequest();
        assertEquals("POST", request.getMethod());
        assertEquals("Bearer tok", request.getHeader("Authorization"));
        assertEquals("acme", request.getHeader(NetworkService.DOMAIN));
        assertEquals("{\"oldPassword\":\"a\"}", request.getBody().readUtf8());
    }
}
