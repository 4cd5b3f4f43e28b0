/*
 * Robolectric tests of how Service turns Retrofit answers into callbacks, run against a
 * MockWebServer that setUp starts and points the API base URL at. Recorder keeps whichever
 * callback arrives, and recommended() makes one recommended-courses request and polls until either
 * field is set. The tests show that a failure message inside a normal JSON answer still goes to
 * onSuccess, while HTTP errors and a refused connection go to onError with their own messages.
 */
package com.norvitor.myconnectapp.networking;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import com.norvitor.myconnectapp.model.Recommended.RecommendedResponse;
import com.norvitor.myconnectapp.retrofit.RetrofitApi;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ServiceTest {

    /** Keeps what the callback was given. */
    static class Recorder implements Service.GetRecommendedListCallback {
        /**
         * Exactly one of the two fields is expected to be set once a request completes; both stay
         * null until then.
         */
        RecommendedResponse response;
        NetworkError error;

        @Override public void onSuccess(RecommendedResponse response) { this.response = response; }
        @Override public void onError(NetworkError networkError) { error = networkError; }
    }

    private final MockWebServer server = new MockWebServer();
    private Service service;

    @Before
    public void setUp() throws Exception {
        server.start();
        service = new Service(RetrofitApi.create(server.url("/mobile-api/").toString()).create(NetworkService.class));
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private Recorder recommended() throws InterruptedException {
        Recorder recorder = new Recorder();
        // A new Recorder per call keeps each request's result apart when a test makes several in a
        // row.
        service.getRecommendedList("tok", "acme", "sector1", "", 1, recorder);
        // Polling stops on the first result, or after 500 rounds of 10 ms, about five seconds.
        for (int i = 0; i < 500 && recorder.response == null && recorder.error == null; i++) {
            // Idling the main looper runs callbacks that were posted to the main thread.
            shadowOf(getMainLooper()).idle();
            Thread.sleep(10);
        }
        return recorder;
    }

    @Test
    public void aTokenExpiredPayloadGoesToOnSuccess() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"success\":false,\"message\":\"TOKEN_EXPIRED\",\"data\":[]}"));
        Recorder recorder = recommended();
        assertNotNull(recorder.response);
        assertEquals("TOKEN_EXPIRED", recorder.response.getMessage());
        assertEquals(0, recorder.response.getData().size());
        RecordedRequest request = server.takeRequest();
        // The sector, an empty search and the page are sent as query parameters in this order, and
        // the empty search is still sent as "search=".
        assertEquals("/mobile-api/recommended-courses?organisationSector=sector1&search=&page=1", request.getPath());
        assertEquals("Bearer tok", request.getHeader("Authorization"));
        assertEquals("acme", request.getHeader(NetworkService.DOMAIN));
    }

    @Test
    public void anHttpErrorAndARefusedConnectionBecomeNetworkErrors() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(500).setBody("{\"success\":false,\"message\":\"Server down\"}"));
        // A 500 whose body holds a message passes that message through as the error's app message.
        assertEquals("Server down", recommended().error.getAppErrorMessage());
        server.enqueue(new MockResponse().setResponseCode(404));
        // A 404 with no body falls back to the default error message.
        assertEquals(NetworkError.DEFAULT_ERROR_MESSAGE, recommended().error.getAppErrorMessage());
        // With the server shut down the connection is refused, which gives the network error
        // message.
        server.shutdown();
        assertEquals(NetworkError.NETWORK_ERROR_MESSAGE, recommended().error.getAppErrorMessage());
    }
}
