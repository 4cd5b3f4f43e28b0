/*
 * Takes a login attempt from the view: username, password and domain.
 */
package com.norvitor.myconnectapp.Login;

public interface LoginPresenter {
    void onLogin(String username, String password, String domain);
}
