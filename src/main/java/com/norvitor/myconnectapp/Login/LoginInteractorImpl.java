/*
 * Checks login input in a fixed order and reports the first problem, or success, to the caller's
 * listener. isValid applies the password rules and leaves the text of the failed rule in
 * errorMessage, and onLogin reads that field straight after a false result.
 */
package com.norvitor.myconnectapp.Login;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LoginInteractorImpl implements  LoginInteractor {
    /**
     * Written only when a password rule fails, so it holds the message of the most recent failed
     * check.
     */
    String errorMessage = "";

    /**
     * Rules run in this order and stop at the first failure: at least 8 characters, one character
     * that is not a letter, digit or space, one uppercase letter, one lowercase letter, one digit.
     * For example, "abcdefg1" is 8 long but fails on the second rule.
     */
    public boolean isValid(String passwordhere) {

        // Case-insensitive matching of a-z means only characters outside ASCII letters, digits and
        // the space count as special.
        java.util.regex.Pattern constant = Pattern.compile("[^a-z0-9 ]", Pattern.CASE_INSENSITIVE);
        Matcher upperConstant = Pattern.compile("[A-Z]").matcher(passwordhere);
        Matcher lowerConstant = Pattern.compile("[a-z]").matcher(passwordhere);
        Matcher numeber = Pattern.compile("[0-9]").matcher(passwordhere);
        boolean flag = false;


        if (passwordhere.length() < 8) {

            errorMessage = "";
            errorMessage += "Password length must have atleast 8 characters !!";

        } else if (!constant.matcher(passwordhere).find()) {
            errorMessage = "";

            errorMessage += "Password must have atleast one special character !!";

        } else if (!upperConstant.find()) {
            errorMessage = "";

            errorMessage += "Password must have atleast one uppercase character !!";

        } else if (!lowerConstant.find()) {
            errorMessage = "";

            errorMessage += "Password must have atleast one lowercase character !!";

        } else if (!numeber.find()) {
            errorMessage = "";

            errorMessage += "Password length must have atleast 1 Number !!";

        } else {
            flag = true;
        }
        return flag;
    }
    @Override
    public void onLogin(String username, String password, String domain, OnLoginFinishedListener listener) {

        // TextUtils.isEmpty treats null and "" alike, a username of only spaces passes, and the
        // domain is never checked.
        if (TextUtils.isEmpty(username)) {
            listener.emptyUserName();
            return;
        }
        if (TextUtils.isEmpty(password)) {
            listener.emptyPassword();
            return;
        } else {

            if (!isValid(password)) {

                listener.inValidPassword(errorMessage);
                return;
            }

            listener.onValidationSuccess(username, password,domain);

        }
    }
}
