/*
 * Callbacks the presenter uses to report validation failures and login results, and to show or
 * hide a wait indicator.
 */
package com.norvitor.myconnectapp.Login;

import com.norvitor.myconnectapp.model.Login.LoginWrapper;

public interface LoginView {

   void emptyUserName();

    void emptyPassword();

    void InvalidPassword(String message);

    void onFailure(String appErrorMessage);

    void loginSuccess(LoginWrapper login);

    void loginFailure(String failureMessage);

    void showWait();

    void removeWait();

}
