/*
 * Links a ProfileView to the networking Service for profile fetches and updates, password changes,
 * image upload, invitations, email checks, billing info and unsubscribe requests. Every request
 * method follows one pattern: show the wait indicator, start the Service call with a typed
 * callback, and add the returned Subscription to a shared CompositeSubscription. On success the
 * callback removes the indicator and passes the response to the matching view method. On error it
 * removes the indicator and passes the NetworkError's app message to onFailure. onStop
 * unsubscribes every tracked call at once.
 */
package com.norvitor.myconnectapp.profile;

import com.norvitor.myconnectapp.networking.NetworkError;
import com.norvitor.myconnectapp.networking.Service;

import java.util.ArrayList;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class ProfilePresenter {

    private final Service service;
    /**
     * Collects the Subscription of each request so that onStop can cancel them all together. It is
     * assigned only in the constructor.
     */
    private CompositeSubscription subscriptions;
    private final ProfileView view;

    public ProfilePresenter(Service service, ProfileView view) {
        this.service = service;
        this.view = view;
        this.subscriptions = new CompositeSubscription();
    }

    /**
     * In RxJava 1, unsubscribing a CompositeSubscription is permanent: any Subscription added to
     * it afterwards is unsubscribed at once. A request started on this presenter after onStop is
     * therefore cancelled as soon as it is added, and a new presenter is needed to make requests
     * again.
     */
    public void onStop() {
        subscriptions.unsubscribe();
    }


    public void getUserInfo(String userid, String token) {

        // Each callback path calls removeWait before forwarding its result, so the view has always
        // cleared the indicator before it handles either a response or an error.
        view.showWait();

        Subscription subscription = service.getUserInfo(userid, token, new Service.GetUserInfoCallback() {
            @Override
            public void onSuccess(UserInfoResponse userInfo) {
                view.removeWait();
                view.getUserInfo(userInfo);
            }

            @Override
            public void onError(NetworkError networkError) {
                view.removeWait();
                // Only getAppErrorMessage() reaches the view; the NetworkError object itself is
                // not passed on, so the view gets the text and nothing else.
                view.onFailure(networkError.getAppErrorMessage());

            }

        });

        // Adding after the call returns keeps the subscription cancellable by onStop; every
        // request method repeats this step.
        subscriptions.add(subscription);
    }


    /**
     * The seven strings go to the Service in the same order they arrive, with no null or empty
     * checks here; on success the view's updateProfile receives the UpdateInfoResponse.
     */
    public void updateInfo(String userid, String organisationId, String fName, String lName, String pNumber, String orgName, String userType) {

        view.showWait();

        Subscription subscription = service.updateInfo(userid, organisationId, fName, lName, pNumber, orgName, userType, new Service.GetUpdateInfoCallback() {
            @Override
            public void onSuccess(UpdateInfoResponse updateInfoResponse) {
                view.removeWait();
                view.updateProfile(updateInfoResponse);
            }

            @Override
            public void onError(NetworkError networkError) {
                view.removeWait();
                view.onFailure(networkError.getAppErrorMessage());
            }
        });

        subscriptions.add(subscription);

    }


    /**
     * password and reTypePassword are forwarded unchanged, and this method does not compare them.
     */
    public void updatePassword(String userId, String organisationId, String password, String reTypePassword) {

        view.showWait();

        Subscription subscription = service.updatePassword(userId, organisationId, password, reTypePassword, new Service.GetUpdatePasswordCallback() {
            @Override
            public void onSuccess(UpdatePasswordResponse updateInfoResponse) {
                view.removeWait();
                view.updatePassword(updateInfoResponse);
            }

            @Override
            public void onError(NetworkError networkError) {
                view.removeWait();
                view.onFailure(networkError.getAppErrorMessage());


            }
        });

        subscriptions.add(subscription);

    }


    /**
     * The parameter is the JDK's java.io.File, because the simple name File in this package means
     * the profile File class.
     */
    public void upload(String userId, String organisationId, java.io.File file) {

        view.showWait();

        Subscription subscription = service.uplaod(userId, organisationId, file, new Service.GetUploadCallback() {
            @Override
            public void onSuccess(UploadImageResponse uploadImageResponse) {
               view.removeWait();
               view.uploadImage(uploadImageResponse);
            }

            @Override
            public void onError(NetworkError networkError) {
               view.removeWait();
               view.onFailure(networkError.getAppErrorMessage());
            }
        });

        subscriptions.add(subscription);

    }


    /**
     * Sends the emails list to the Service as given; on success the SendInvitationResponse goes to
     * view.SendInvitation.
     */
    public void sendInvitation(String userId, String orgId, ArrayList<String> emails) {
        view.showWait();

        Subscription subscription = service.sendInvitation(userId, orgId, emails, new Service.GetSendInvitationCallBack() {
            @Override
            public void onSuccess(SendInvitationResponse invitationResponse) {
                view.removeWait();
                view.SendInvitation(invitationResponse);
            }

            @Override
            public void onError(NetworkError networkError) {
                  view.removeWait();
                view.onFailure(networkError.getAppErrorMessage());
            }
        });

        subscriptions.add(subscription);
    }


    public void checkEmail(String userId, String orgId, String email) {
        view.showWait();
        Subscription subscription = service.checkMail(userId, orgId, email, new Service.GetCheckMailCallBack() {
            @Override
            public void onSuccess(CheckEmailResponse checkEmailResponse) {
                view.removeWait();
                view.CheckMail(checkEmailResponse);
            }

            @Override
            public void onError(NetworkError networkError) {
                view.removeWait();
                view.onFailure(networkError.getAppErrorMessage());
            }
        });
        subscriptions.add(subscription);
    }


    /**
     * On success the whole BillingInfoResponse, with its records and upcoming invoice, goes to
     * view.billingInfo.
     */
    public void getBillingInfo(String userId, String organisationId, String organisationName, String userType) {
        view.showWait();
        Subscription subscription = service.getBillingInfo(userId, organisationId, organisationName, userType, new Service.GetBillingInfoCallback() {
            @Override
            public void onSuccess(BillingInfoResponse billingInfoResponse) {
               view.removeWait();
               view.billingInfo(billingInfoResponse);
            }

            @Override
            public void onError(NetworkError networkError) {
                 view.removeWait();
                 view.onFailure(networkError.getAppErrorMessage());
            }
        });
        subscriptions.add(subscription);
    }



   /**
    * A network request whose UnsubscribeResponse goes to view.unsubscribe; it is separate from
    * onStop, which cancels the Rx subscriptions for requests still in flight.
    */
   public void getUnsubscribe(String userId, String organisationId) {

       view.showWait();

        Subscription subscription = service.getUnsubscribe(userId, organisationId, new Service.GetUnSubscribeCallback() {
            @Override
            public void onSuccess(UnsubscribeResponse unsubscribeResponse) {
                view.removeWait();
                view.unsubscribe(unsubscribeResponse);
            }

            @Override
            public void onError(NetworkError networkError) {
                view.removeWait();
               view.onFailure(networkError.getAppErrorMessage());
            }
        });
        subscriptions.add(subscription);

   }
}
