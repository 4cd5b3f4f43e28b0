/*
 * Drives FetchClientInteractorImpl.onSubmit with a listener that records which callback fired: an
 * empty or null id must reach emptyUserName, and a non-empty id is passed unchanged to
 * onValidationSuccess.
 */
package com.norvitor.myconnectapp.fetchClient;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class FetchClientInteractorImplTest {

    private String submit(String companyId) {
        final String[] result = new String[1];
        new FetchClientInteractorImpl().onSubmit(companyId, new FetchClientInteractor.OnFinishedListener() {
            @Override public void emptyUserName() { result[0] = "empty"; }
            @Override public void onValidationSuccess(String id) { result[0] = "valid " + id; }
        });
        // The result is read straight after onSubmit, so the callback has to run before onSubmit
        // returns; if neither callback fires, null comes back and the assertion fails.
        return result[0];
    }

    @Test
    public void anEmptyIdIsRefusedAndAGivenOneGoesOn() {
        assertEquals("empty", submit(""));
        assertEquals("empty", submit(null));
        assertEquals("valid 1001", submit("1001"));
    }
}
