/*
 * Callbacks driven by the presenter: showWait and removeWait surround each lookup, onFailure or
 * loginSuccess reports the outcome, and emptyUserName reports blank input.
 */
package com.norvitor.myconnectapp.fetchClient;

import com.norvitor.myconnectapp.model.SelectDomain.SelectDomainWrapper;

public interface FetchClientView {

    void showWait();

    void removeWait();

    void onFailure(String appErrorMessage);

  void emptyUserName();

  void loginFailure(String appErrorMessage);

  void loginSuccess(SelectDomainWrapper selectDomainWrapper);
}
