package com.norvitor.myconnectapp.Login;

// This interface will communicate with the
// presenter to perform and process login request
// It requires a listener OnLoginFinishedListener
// which help it to communicate the result of login request
// back to the presenter
public interface LoginInteractor {

    interface OnLoginFinishedListener {
        void emptyUserName();

        void emptyPassword();

        void inValidPassword(String value);

        void onValidationSuccess(String username,String password, String domain);
    }

    void onLogin(String username, String password,String domain, OnLoginFinishedListener listener);

}
