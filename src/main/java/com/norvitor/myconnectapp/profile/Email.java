/*
 * Pairs an email address with a selection flag that starts false. SendInvitationResponse keeps a
 * list of these under its "data" key.
 */
package com.norvitor.myconnectapp.profile;

public class Email {

    private boolean isSelected;

    private String email;

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
