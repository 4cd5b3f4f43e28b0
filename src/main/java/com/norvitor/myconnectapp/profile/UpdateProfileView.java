/*
 * Callbacks a presenter uses to toggle progress and to deliver upload results or failures.
 */
package com.norvitor.myconnectapp.profile;

public interface UpdateProfileView {

    void showWait();

    void removeWait();

    void onFailure(String appErrorMessage);

    void uploadImage(UploadImageResponse response);
}
