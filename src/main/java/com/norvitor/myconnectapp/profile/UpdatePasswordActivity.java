/*
 * Screen that lets a signed-in user change their password: it checks the three fields locally,
 * sends the request on a background thread and, on success, logs the user out and returns to
 * login. onCreate sets window flags, injects dependencies, binds views through initializationViews
 * and wires the buttons. The save handler runs the field checks and then isValid, which reports
 * why a password failed through the shared validationError field. changePassword wraps the
 * blocking NetworkCall in an Observable whose results reach passwordObserver on the main thread.
 * There the progress bar is toggled and the JSON reply is handled. The ProfileView callbacks are a
 * second result path that only toggles the spinner or closes the screen.
 */
package com.norvitor.myconnectapp.profile;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;

import com.norvitor.myconnectapp.Login.LoginActivity;
import com.norvitor.myconnectapp.R;
import com.norvitor.myconnectapp.app.MyConnectApplication;
import com.norvitor.myconnectapp.base.BaseActivity;
import com.norvitor.myconnectapp.network.NetworkCall;
import com.norvitor.myconnectapp.networking.Service;
import com.norvitor.myconnectapp.utils.Dataholder;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.regex.Pattern;

import javax.inject.Inject;

import org.json.JSONObject;

import zendesk.chat.ChatEngine;
import zendesk.messaging.MessagingActivity;

public class UpdatePasswordActivity extends BaseActivity implements ProfileView {

    /**
     * Filled by the app component's inject call in onCreate; it is public so the generated
     * injector can assign it directly.
     */
    @Inject
    public Service mService;
    /**
     * Set at the start of onCreate. initializationViews and the network request read the token,
     * domain and color from it, so it must be set before either of them runs.
     */
    MyConnectApplication application;
    EditText currentPasswordEdit;
    EditText newPasswordEdit;
    EditText confirmPasswordEdit;
    NetworkCall networkCall;
    ProgressBar progressBar;
    ImageView closeButton;
    LinearLayout saveChangesButton;
    LinearLayout cancelButton;
    /**
     * Written by isValid only when a check fails, and read by the save handler right after a false
     * result; otherwise it keeps its previous text.
     */
    String validationError;
    NestedScrollView mainScrollView;
    LinearLayout supportLayout;

    /**
     * Receives the single response string from changePassword on the main thread. onSubscribe
     * shows the progress bar and onComplete or onError hides it, so the spinner stays visible for
     * the whole request.
     */
    Observer<String> passwordObserver = new Observer<String>() { // Observer for updating password
        @Override
        public void onComplete() { // when network request completes
            progressBar.setVisibility(View.GONE);
        }

        @Override
        public void onError(Throwable e) { // if any error in network request occurs
            // A failed request hides the spinner and tells the user the change did not go through.
            progressBar.setVisibility(View.GONE);
            showMessage("Unable to update password. Please check your connection and try again.");
        }

        @Override
        public void onSubscribe(Disposable d) { // when any observable is subscribed to this observer
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onNext(String t) {
            try {
                JSONObject json = new JSONObject(t); // parse string response which you get after succesfull network request
                // optString returns the text form of the field, so both a boolean true and the
                // string "true" pass. A reply that is not JSON throws and is caught below, which
                // tells the user, while onComplete still hides the spinner.
                if (json.optString("success").equals("true")) {
                    showMessage(json.optString("data"));
                    // After a one-second pause so the message can be read, the session is cleared
                    // and login is started. finishAffinity then closes this activity and every
                    // activity below it in the task, so Back cannot return to the profile screens.
                    Handler h = new Handler(Looper.getMainLooper());
                    h.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            application.logOutUser();
                            Intent i = new Intent(UpdatePasswordActivity.this, LoginActivity.class);
                            startActivity(i);
                            finishAffinity();
                        }
                    }, 1000);
                } else {
                    // On failure the server text is read from "message", not from "data".
                    showMessage(json.optString("message"));
                }


            } catch (Exception w) {
                w.printStackTrace();
                showMessage("Unable to update password. Please try again.");
            }
        }
    };

    /**
     * Must run after application is set in onCreate, because the support layout's background comes
     * from the stored domain color. Color.parseColor throws IllegalArgumentException if that
     * string is not a valid color such as "#RRGGBB".
     */
    private void initializationViews() {
        progressBar = findViewById(R.id.progress);
        closeButton = findViewById(R.id.top_close);
        TextView currentPasswordText = findViewById(R.id.text_current_password);
        TextView newPasswordText = findViewById(R.id.text_new_password);
        TextView confirmNewPasswordText = findViewById(R.id.text_confirm_new_password);
        currentPasswordEdit = findViewById(R.id.edt_current_password);
        newPasswordEdit = findViewById(R.id.edt_new_password);
        confirmPasswordEdit = findViewById(R.id.edt_confirm_new_password);
        Toolbar toolbar = findViewById(R.id.toolbar);
        cancelButton = findViewById(R.id.btnCancel);
        saveChangesButton = findViewById(R.id.btnSaveChanges);
        mainScrollView = findViewById(R.id.ll_rel_main);
        supportLayout = findViewById(R.id.ll_support);
        supportLayout.setBackgroundColor(Color.parseColor(
                application.getUserDataDomain(Dataholder.COLOR)));
    }

    /**
     * Sets or clears the given bits without touching the other flags: with flags 0b0101 and bits
     * 0b0100, on gives 0b0101 and off gives 0b0001. The attributes are written back with
     * setAttributes so the window applies the change.
     */
    public static void setWindowFlag(Activity activity, final int bits, boolean on) {
        Window win = activity.getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    /**
     * Nothing runs until the Observable is subscribed. Each subscription makes one blocking
     * UpdatePassword call on the subscribing scheduler, then emits the raw reply and completes, or
     * emits the exception as an error.
     */
    public Observable<String> changePassword() { // observable for change password request
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) throws Exception {
                try {
                    // Sends the confirm field as the new password; the save handler only
                    // subscribes after checking that it equals the new-password field.
                    String res = networkCall.UpdatePassword(application.getUserData(Dataholder.TOKEN),
                            application.getUserDataDomain(Dataholder.DOMAIN_NAME),
                            currentPasswordEdit.getText().toString(),
                            confirmPasswordEdit.getText().toString()
                    );  // calling update password method from network call class
                    Log.d("response", "" + res);
                    e.onNext(res); // passing response string to observer
                    e.onComplete();
                } catch (Exception w) {
                    e.onError(w);
                }
            }
        });
    }

    /**
     * Checks run in order and stop at the first failure, whose message is left in validationError.
     * "abc" fails on length, "Abcdefg1" fails the special-character check because every character
     * is a letter or digit, and "Abcdefg1!" passes everything and returns true.
     */
    public boolean isValid(String password) { // method to check if password is valid
        boolean status = false;
        // A case-insensitive negated class, so it finds any character other than a letter, digit
        // or space.
        Pattern specailCharPatten = Pattern.compile("[^a-z0-9 ]", Pattern.CASE_INSENSITIVE);
        Pattern UpperCasePatten = Pattern.compile("[A-Z]");
        Pattern lowerCasePatten = Pattern.compile("[a-z]");
        Pattern digitCasePatten = Pattern.compile("[0-9]");
        if (password.length() < 8) {
            validationError = "";
            validationError += "Password length must have atleast 8 characters !!";

        } else if (password.length() < 0) {
            validationError = "";
            validationError += "Please enter your new password.";

        } else if (!specailCharPatten.matcher(password).find()) {
            validationError = "";
            validationError += "Password must have atleast one special character !!";

        } else if (!UpperCasePatten.matcher(password).find()) {
            validationError = "";
            validationError += "Password must have atleast one uppercase character !!";

        } else if (!lowerCasePatten.matcher(password).find()) {
            validationError = "";
            validationError += "Password must have atleast one lowercase character !!";

        } else if (!digitCasePatten.matcher(password).find()) {
            validationError = "";
            validationError += "Password length must have atleast 1 Number !!";

        } else {
            status = true;
        }

        return status;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // API 30 and up also get the full-screen flag. Both branches hide the soft keyboard on
        // entry and pan the window rather than resize it when the keyboard opens.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            setTheme(R.style.main_activity_style);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN |
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        } else {
            setTheme(R.style.toolBarStatusColor);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN |
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }

        setContentView(R.layout.update_password_page);
        application = MyConnectApplication.getMyApplication(UpdatePasswordActivity.this);
        // On API 19 and 20 the status bar is made translucent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            Dataholder.setWindowFlag(this, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, true);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN |
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Dataholder.setWindowFlag(this, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, true);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN |
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }
        // Runs after the API 19 block, so on API 21 and up the translucent flag set there is
        // cleared again and the status bar is tinted grey_topBar instead. Only API 19 and 20 keep
        // a translucent status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Dataholder.setWindowFlag(this, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, false);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN |
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            getWindow().setStatusBarColor(getResources().getColor(R.color.grey_topBar));
        }
        // Created before any click can reach changePassword, which calls it.
        networkCall = new NetworkCall();
        // Assigns mService through the generated members injector.
        MyConnectApplication.getMyApplication(UpdatePasswordActivity.this).getAppComponent().inject(UpdatePasswordActivity.this); // inject dependencies
        initializationViews(); // initialize all views
        // Close and cancel both just finish the screen without sending anything.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        saveChangesButton.setOnClickListener(new View.OnClickListener() { // when save changes button is clicked
            @Override
            public void onClick(View view) {
                hideKeyboard();
                // Checks run in a fixed order and show only the first problem: empty current,
                // empty new, empty confirm, mismatch, then the isValid rules for the new password
                // and then for the confirm value.
                if (currentPasswordEdit.getText().toString().length() > 0) {    // check if all input fields are filled
                    if (newPasswordEdit.getText().toString().length() > 0) {
                        if (confirmPasswordEdit.getText().toString().length() > 0) {

                            if (newPasswordEdit.getText().toString().
                                    equals(confirmPasswordEdit.getText().toString())) {
                                if (isValid(newPasswordEdit.getText().toString())) { // if new password is valid

                                    if (isValid(confirmPasswordEdit.getText().toString())) { // if confirm password is valid

                                        if (confirmPasswordEdit.getText().toString().
                                                equalsIgnoreCase(confirmPasswordEdit.getText().toString())) {
                                            // subscribeOn moves the blocking request to a new
                                            // thread, and observeOn returns its results to the
                                            // main thread, where passwordObserver may touch views.
                                            // The same observer instance is reused on every tap.
                                            changePassword().subscribeOn(Schedulers.newThread())
                                                    .observeOn(AndroidSchedulers.mainThread())
                                                    .subscribe(passwordObserver);   // make change password network call
                                        } else {
                                            showMessage("New Password & Confirmed Password doesn't match. Please try again.");
                                        }
                                    } else {
                                        // validationError holds the reason set by the isValid call
                                        // that just returned false.
                                        showMessage(validationError);
                                    }


                                } else {
                                    showMessage(validationError);
                                }
                            } else {
                                showMessage("New Password & Confirmed Password doesn't match. Please try again.");
                            }


                        } else {
                            showMessage("Please enter confirm new password.");

                        }
                    } else {
                        showMessage("Please enter new password.");

                    }
                } else {
                    showMessage("Please enter current password.");
                }

            }
        });

        // Any scroll, even a tiny one, hides the keyboard.
        mainScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                hideKeyboard();
            }
        });
        // Tapping the support area opens the Zendesk messaging screen with the chat engine.
        supportLayout.setOnClickListener(view -> MessagingActivity.builder()
                .withEngines(ChatEngine.engine())
                .show(view.getContext()));
    }

    @Override
    public void updateProfile(UpdateInfoResponse updateInfoResponse) {

    }

    @Override
    public void uploadImage(UploadImageResponse uploadImageResponse) {

    }

    @Override
    public void updatePassword(UpdatePasswordResponse updatePasswordResponse) {
        if (updatePasswordResponse.getStatus()) {
            showMessage(updatePasswordResponse.getmData());
            Handler h = new Handler(Looper.getMainLooper());
            h.postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 1000);
        } else {
            showMessage(updatePasswordResponse.getmData());
        }
    }

    @Override
    public void getUserInfo(UserInfoResponse userInfoResponse) {

    }

    @Override
    public void billingInfo(BillingInfoResponse billingInfoResponse) {

    }

    @Override
    public void unsubscribe(UnsubscribeResponse unsubscribeResponse) {


    }

    @Override
    public void onFailure(String message) {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void showWait() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void removeWait() {
        progressBar.setVisibility(View.GONE);

    }

    @Override
    public void SendInvitation(SendInvitationResponse sendInvitationResponse) {

    }

    @Override
    public void CheckMail(CheckEmailResponse checkEmailResponse) {

    }
}
