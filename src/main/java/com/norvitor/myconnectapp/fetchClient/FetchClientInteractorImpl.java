/*
 * Checks the id synchronously and calls exactly one listener method. TextUtils.isEmpty treats null
 * and "" as empty, so a blank " " still passes.
 */
package com.norvitor.myconnectapp.fetchClient;

import android.text.TextUtils;

public class FetchClientInteractorImpl implements FetchClientInteractor{

    @Override
    public void onSubmit(String companyId, OnFinishedListener listener) {

        if (TextUtils.isEmpty(companyId)) {
            listener.emptyUserName();
            return;
        }

        listener.onValidationSuccess(companyId);
    }
}
