/*
 * Validation contract: onSubmit reports to the listener either emptyUserName or
 * onValidationSuccess with the same id.
 */
package com.norvitor.myconnectapp.fetchClient;

public interface FetchClientInteractor {

    interface OnFinishedListener {
        void emptyUserName();

        void onValidationSuccess(String companyId);

    }


    void onSubmit(String companyId, OnFinishedListener listener);

}
