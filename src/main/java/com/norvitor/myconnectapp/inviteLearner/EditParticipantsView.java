/*
 * Contract that the edit-participants presenter drives: wait on and off, then a result or an error
 * message.
 */
package com.norvitor.myconnectapp.inviteLearner;

public interface EditParticipantsView {
    void onFailure(String appErrorMessage);

    void editParticipants(EditParticipantsResponse o);

    void showWait();

    void removeWait();
}
