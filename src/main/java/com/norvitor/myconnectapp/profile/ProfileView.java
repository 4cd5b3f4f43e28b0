/*
 * Callbacks a profile screen implements for ProfilePresenter. showWait and removeWait bracket
 * every request, onFailure receives the error text, and each remaining method receives one
 * request's typed response.
 */
package com.norvitor.myconnectapp.profile;

public interface ProfileView {
    void onFailure(String appErrorMessage);

    void showWait();

    void removeWait();

    void getUserInfo(UserInfoResponse userInfo);

    void updateProfile(UpdateInfoResponse updateInfoResponse);

    void updatePassword(UpdatePasswordResponse updateInfoResponse);

    void SendInvitation(SendInvitationResponse invitationResponse);

    void uploadImage(UploadImageResponse response);

    void CheckMail(CheckEmailResponse response);

    void billingInfo(BillingInfoResponse response);

    void unsubscribe(UnsubscribeResponse response);
}
