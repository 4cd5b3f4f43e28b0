/*
 * Shows and edits the signed-in user's profile. On create it injects the Service, builds a
 * ProfilePresenter and asks it for the user info; getUserInfo then fills the form and records
 * clientId, bucketName and the current picture URL. Changing the picture runs through a
 * storage-permission request, the gallery picker, path lookup in onActivityResult and an upload,
 * whose reply in uploadImage replaces imageUrl and sets imageUploaded. Save reads the form and
 * passes it, with the stored domain, token and picture URL, to presenter.updateInfo. updateProfile
 * then caches the new name and picture and closes the screen. The callbacks share clientId,
 * bucketName, imageFile, imageUrl and imageUploaded, so the profile fetch must succeed before an
 * upload can carry a client and bucket.
 */
package com.norvitor.myconnectapp.profile;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import com.norvitor.myconnectapp.R;
import com.norvitor.myconnectapp.app.MyConnectApplication;
import com.norvitor.myconnectapp.base.BaseActivity;
import com.norvitor.myconnectapp.fetchClient.FetchClientActivity;
import com.norvitor.myconnectapp.network.NetworkCall;
import com.norvitor.myconnectapp.networking.Service;
import com.norvitor.myconnectapp.utils.Dataholder;
import com.norvitor.myconnectapp.utils.DatePickerPopWin;
import com.norvitor.myconnectapp.utils.ImageUtils;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

import javax.inject.Inject;

import zendesk.chat.ChatEngine;
import zendesk.messaging.MessagingActivity;

public class UpdateProfileActivity extends BaseActivity implements ProfileView {


    LinearLayout supportLayout;
    NestedScrollView scrollView;
    /**
     * Request code sent by requestStoragePermission; onRequestPermissionsResult only acts on code
     * 1, the code used when the picture area is tapped.
     */
    public  int requestStorageCode = 100;
    ProgressBar progressBar;

    private ProfilePresenter presenter;
    @Inject
    public Service mService;
    MyConnectApplication application;
    ImageView closeButton, userImage;
    LinearLayout saveButton, cancelButton, removeButton;

    TextView titleText,emailText,organisationText,memberIdText,phoneLabel,memberIdLabel,emailLabel,organisationLabel;
    LinearLayout imageLayout;

    /**
     * Set in onActivityResult just before createAndAddImages, which uploads this file; set back to
     * null whenever no picture comes back.
     */
    File imageFile = null;
    EditText firstNameInput, lastNameInput, phoneInput;
    /**
     * clientId and bucketName stay null until getUserInfo receives a profile, and are then passed
     * to presenter.upload. imageUrl holds either the profile picture URL loaded from the server or
     * the location returned by an upload; an empty string means no picture.
     */
    String firstNameValue = "", lastNameValue = "", phoneValue = "", bucketName, imageUrl = "",clientId;
    String titleValue = "",memberIdValue="";
    /**
     * Becomes true only after a successful upload, and tells save to send imageUrl unchanged
     * instead of cutting off its query part.
     */
    Boolean imageUploaded = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The API level picks the theme and window flags; every branch also pans the layout for
        // the keyboard and keeps it hidden on entry.
        int dc = Build.VERSION.SDK_INT;
        if (dc >= 30) {
            setTheme(R.style.main_activity_style);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN |WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        } else {
            setTheme(R.style.toolBarStatusColor);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN |WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        }
        setContentView(R.layout.update_profile_page);
        application = MyConnectApplication.getMyApplication(UpdateProfileActivity.this);
        if (dc >= 19 && dc < 21){
            Dataholder.setWindowFlag(this, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, true);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN |WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        }

        if (dc >= 19){
            Dataholder.setWindowFlag(this, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, true);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN |WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        }
        // These blocks run in order. On API 21 and above the previous block first turns
        // translucent status on, then this one clears it and paints the status bar grey, so only
        // API 19 and 20 keep a translucent status bar.
        if (dc >= 21){
            Dataholder.setWindowFlag(this, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, false);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN |WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            getWindow().setStatusBarColor(getResources().getColor(R.color.grey_topBar));
        }
        new NetworkCall();
        // Injection has to come before init(), which hands mService to the presenter. application
        // is already set above because initializationViews reads the theme colour from it.
        MyConnectApplication.getMyApplication(this).getAppComponent().inject(this);
        initializationViews();
        init();
        // Close and cancel both leave without saving anything.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        imageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap only asks for read-storage permission with code 1;
                // onRequestPermissionsResult opens the picker once the permission is granted.
                ActivityCompat.requestPermissions(UpdateProfileActivity.this,
                        new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE},
                        1);
            }
        });
        removeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null path resets the picture to the placeholder and hides this button.
                // imageUrl is cleared, but imageUploaded is left unchanged.
                createAndAddImages(null);
                imageUrl = "";
            }
        });
       saveButton.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {

               // Form values are copied into fields at click time, and only when a connection is
               // available.
               if (application.checkInternet(UpdateProfileActivity.this)) {
                   firstNameValue = firstNameInput.getText().toString();
                   lastNameValue = lastNameInput.getText().toString();
                   phoneValue = phoneInput.getText().toString();
                   memberIdValue = memberIdText.getText().toString();
                   titleValue = titleText.getText().toString();
                   // An empty phone skips validation; a non-empty one must pass isValidPhone, or
                   // save stops with a message.
                   if (phoneInput.getText().toString().length() > 0) {
                       if (isValidPhone(phoneInput.getText().toString())) {
                           // After an upload, imageUrl is the returned location and is sent as it
                           // is.
                           if (imageUploaded) {
                               presenter.updateInfo(application.getUserDataDomain(Dataholder.DOMAIN_NAME), application.getUserData(Dataholder.TOKEN), firstNameValue, lastNameValue,titleValue, phoneValue, imageUrl);
                           } else {
                               // Otherwise imageUrl came from the profile and is cut at the first
                               // '?', so "pic.jpg?x=1" becomes "pic.jpg". Splitting "" gives [""],
                               // so an empty imageUrl (no picture) is sent as "".
                               String[] imageJpegUrl = imageUrl.split("\\?");
                               presenter.updateInfo(application.getUserDataDomain(Dataholder.DOMAIN_NAME), application.getUserData(Dataholder.TOKEN), firstNameValue, lastNameValue,titleValue, phoneValue, imageJpegUrl[0]);
                           }
                       } else {
                           showMessage("Phone number is not valid");

                       }

                   } else {

                       if (imageUploaded) {
                           presenter.updateInfo(application.getUserDataDomain(Dataholder.DOMAIN_NAME), application.getUserData(Dataholder.TOKEN), firstNameValue, lastNameValue,titleValue, phoneValue, imageUrl);
                       } else {
                           String[] imageJpegUrl = imageUrl.split("\\?");
                           presenter.updateInfo(application.getUserDataDomain(Dataholder.DOMAIN_NAME), application.getUserData(Dataholder.TOKEN), firstNameValue, lastNameValue,titleValue, phoneValue, imageJpegUrl[0]);
                       }
                   }
               }else {
                   showMessage("Please check your internet connection.");
               }
           }
       });
       // The touch listener installed by selectTitle returns true for every event, and it is what
       // opens the title popup.
       titleText.setOnClickListener(this::onTitleClick);

        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Any scroll dismisses the keyboard.
                hideKeyboard();

            }
        });
        // Opens Zendesk messaging with the chat engine, using the tapped view's context.
        supportLayout.setOnClickListener(view -> MessagingActivity.builder()
                .withEngines(ChatEngine.engine())
                .show(view.getContext()));

    }

    /**
     * Needs the injected mService. The profile request uses the stored domain and token and
     * answers through getUserInfo.
     */
    private void init() {


        presenter = new ProfilePresenter(this.mService, this);
        presenter.getUserInfo(application.getUserDataDomain(Dataholder.DOMAIN_NAME), application.getUserData(Dataholder.TOKEN));
    }
    /**
     * Hides the keyboard, then calls selectTitle again, which replaces the title's touch listener.
     */
    private void onTitleClick(@Nullable final View v) {
        hideKeyboard();
        selectTitle();

    }
    /**
     * Views must be found before selectTitle runs, because selectTitle uses titleText. The support
     * bar colour comes from the domain's stored COLOR, and Color.parseColor throws
     * IllegalArgumentException if that text is not a colour.
     */
    private void initializationViews() {
        progressBar = findViewById(R.id.progress);
        closeButton = findViewById(R.id.top_close);
        titleText = findViewById(R.id.edt_title);
        firstNameInput =  findViewById(R.id.firstName);
        lastNameInput = findViewById(R.id.lastName);
        emailText = findViewById(R.id.email);
        memberIdText =findViewById(R.id.memberId);
        phoneInput =  findViewById(R.id.phone);
        phoneLabel = findViewById(R.id.text_phone);
        emailLabel = findViewById(R.id.text_email);
        memberIdLabel = findViewById(R.id.text_memberId);
        organisationLabel = findViewById(R.id.text_organisation);
        organisationText = findViewById(R.id.organisation);
        userImage = findViewById(R.id.userImage);
        Toolbar toolbar = findViewById(R.id.toolbar);
        imageLayout = findViewById(R.id.ll_image);
        removeButton = findViewById(R.id.btnRemove);
        cancelButton = findViewById(R.id.btnCancel);
        saveButton = findViewById(R.id.btnSaveChanges);
        scrollView = findViewById(R.id.ll_rel_main);
        selectTitle();
        supportLayout = findViewById(R.id.ll_support);
        supportLayout.setBackgroundColor(Color.parseColor(application.getUserDataDomain(Dataholder.COLOR)));

    }
    /**
     * Sets or clears the given bits in the window flags, then applies the changed attributes. For
     * example, with flags 0110 and bits 0010, on=false gives 0110 & 1101 = 0100, while on=true
     * leaves 0110.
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
     * Returns true only if READ_EXTERNAL_STORAGE is granted at the moment of the call.
     */
    public boolean checkStoragePermission()
    {
        boolean granted = false;

        if ( ContextCompat.checkSelfPermission( this, Manifest.permission.READ_EXTERNAL_STORAGE ) == PackageManager.PERMISSION_GRANTED)
        {
            granted = true;
        }
        return granted;
    }

    /**
     * A non-null path shows the file scaled through ImageUtils to 600 by 600 and uploads
     * imageFile, so imageFile must already point at filePath. A null path shows the placeholder.
     */
    public void createAndAddImages(String filePath) {
        if (filePath != null) {
            userImage.setImageBitmap(ImageUtils.getImageFromLocalStorage(filePath, 600, 600));
            if (application.checkInternet(UpdateProfileActivity.this)){
                // The upload carries the clientId and bucketName from getUserInfo; its reply
                // arrives in uploadImage.
                presenter.upload(clientId, bucketName, imageFile);
            }else {
                showMessage("Please check your internet connection.");
            }
            removeButton.setVisibility(View.VISIBLE);

        }
        else
        {
            userImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_user_profile));
            removeButton.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // Only code 103, the gallery picker started in onRequestPermissionsResult, is handled;
            // every other code drops imageFile.
            if (requestCode == 103) {

                if (data != null) {
                    Uri uri = data.getData();
                    String result = "";
                    String[] filepath = {MediaStore.Images.Media.DATA};
                    // data.toString() is the Intent's text form. For content URIs, the file path
                    // is read from the MediaStore DATA column of the first cursor row; for file
                    // URIs, the URI path is used directly. Text containing "/mediakey:/" takes
                    // neither branch and leaves result empty.
                    if (data.toString().contains("content://") && !data.toString().contains("/mediakey:/")) {
                        Cursor cursor = getContentResolver().query(uri, filepath, null, null, null);
                        cursor.moveToFirst();
                        int columnIndex = cursor.getColumnIndex(filepath[0]);
                        result = cursor.getString(columnIndex);
                        cursor.close();
                    }
                    else if (data.toString().contains("file://") && !data.toString().contains("/mediakey:/"))
                    {
                        result = uri.getPath();
                    }
                    if (result == null || result.isEmpty()) {
                        imageFile = null;
                        showMessage("Unable to load the selected image.");
                    } else {
                        imageFile = new File(result);
                        createAndAddImages(result);
                    }
                } else {
                    imageFile = null;
                }
            }
            else
            {
                imageFile = null;
            }
        }catch (NullPointerException n){
            imageFile = null;
            n.printStackTrace();
        }

    }

    /**
     * Sends the request with requestStorageCode, then returns whether the permission is granted at
     * that moment.
     */
    public boolean requestStoragePermission() {
        ActivityCompat.requestPermissions( this,
                new String[]{ android.Manifest.permission.READ_EXTERNAL_STORAGE },
                requestStorageCode );
        boolean granted = false;
        if ( checkStoragePermission() )
        {
            granted = true;
        }
        return granted;
    }

    /**
     * Null or empty input returns false; otherwise the whole text must match Patterns.PHONE.
     */
    public boolean isValidPhone(CharSequence phone) {
        if (TextUtils.isEmpty(phone)) {
            return false;
        } else {
            return Patterns.PHONE.matcher(phone).matches();
        }
    }


    @Override
    public void showWait() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void removeWait() {
        progressBar.setVisibility(View.GONE);
    }

    /**
     * A non-null message means an error. TOKEN_EXPIRED stops the presenter, logs out and restarts
     * at FetchClientActivity, with finishAffinity closing this task's activities. "timeout"
     * replaces the presenter and repeats the request. Any other message is ignored.
     */
    @Override
    public void getUserInfo(UserInfoResponse response) {
        if (response.getMessage() != null) {
            if (response.getMessage().equalsIgnoreCase("TOKEN_EXPIRED")){
                presenter.onStop();
               application.logOutUser();
                Intent intent = new Intent(this, FetchClientActivity.class);
                startActivity(intent);
                finishAffinity();
            }else if(response.getMessage().equalsIgnoreCase("timeout")){
                presenter.onStop();
                presenter = new ProfilePresenter(this.mService, this);
                presenter.getUserInfo(application.getUserDataDomain(Dataholder.DOMAIN_NAME), application.getUserData(Dataholder.TOKEN));

            }
        }
        else {
            // clientId and bucketName are kept for later uploads. Each text field is overwritten
            // only when the server value is non-empty, so blank server values leave the layout
            // text.
            clientId = response.getData().getClient();
            bucketName = response.getData().getBucket();
            if (response.getData().getTitle() != null && response.getData().getTitle().length()>0){
                titleText.setText(response.getData().getTitle());
            }
            if (response.getData().getFirstName() != null && response.getData().getFirstName().length()>0){
                firstNameInput.setText(response.getData().getFirstName());
            }
            if (response.getData().getLastName() != null && response.getData().getLastName().length()>0){
                lastNameInput.setText(response.getData().getLastName());
            }
            if (response.getData().getUserId() != null && response.getData().getUserId().length()>0){
                memberIdText.setText(response.getData().getUserId());
                memberIdLabel.setVisibility(View.VISIBLE);
            }if (response.getData().getEmail() != null && response.getData().getEmail().length()>0){
                emailText.setText(response.getData().getEmail());
                emailLabel.setVisibility(View.VISIBLE);
            }
            if (response.getData().getPhoneNumber() != null && response.getData().getPhoneNumber().length()>0){
                phoneInput.setText(response.getData().getPhoneNumber());
                phoneLabel.setVisibility(View.VISIBLE);
            }
            // The organisation rows are hidden when the sector is null or its name is empty; a
            // sector with a null name leaves them as laid out.
            if (response.getData().getOrganisationSector() != null){
                if (response.getData().getOrganisationSector() != null){
                    if (response.getData().getOrganisationSector() != null){
                        if (response.getData().getOrganisationSector().getName() != null){
                            if (response.getData().getOrganisationSector().getName().length() >0){
                                organisationText.setText(response.getData().getOrganisationSector().getName());
                                organisationLabel.setVisibility(View.VISIBLE);

                            }else {
                                organisationText.setVisibility(View.GONE);
                                organisationLabel.setVisibility(View.GONE);
                            }
                        }
                    }else {
                        organisationText.setVisibility(View.GONE);
                        organisationLabel.setVisibility(View.GONE);
                    }
                }
            }else {
                organisationText.setVisibility(View.GONE);
                organisationLabel.setVisibility(View.GONE);
            }


            // A non-empty picture URL is loaded with Glide, kept in imageUrl and cached as
            // USER_IMAGE. A null or empty URL shows the placeholder and clears imageUrl.
            if (response.getData().getProfile_pic() != null) {
                if (response.getData().getProfile_pic().length() > 0) {
                    userImage.setVisibility(View.VISIBLE);
                    Glide.with(application).load(response.getData().getProfile_pic()).into(userImage);
                    imageUrl = response.getData().getProfile_pic();
                    userImage.setBackgroundColor(Color.parseColor(application.getUserDataDomain(Dataholder.COLOR)));
                    removeButton.setVisibility(View.VISIBLE);
                    application.setUserData(Dataholder.USER_IMAGE,response.getData().getProfile_pic());
                    imageUrl = response.getData().getProfile_pic();
                }
                else
                {
                    userImage.setVisibility(View.VISIBLE);
                    Glide.with(application).load(R.drawable.ic_user_profile).into(userImage);
                    userImage.setBackgroundColor(Color.parseColor(application.getUserDataDomain(Dataholder.COLOR)));
                    removeButton.setVisibility(View.GONE);
                    imageUrl = "";
                }
            }
            else
            {
                userImage.setVisibility(View.VISIBLE);
                Glide.with(application).load(R.drawable.ic_user_profile).into(userImage);
                userImage.setBackgroundColor(Color.parseColor(application.getUserDataDomain(Dataholder.COLOR)));
                removeButton.setVisibility(View.GONE);
                imageUrl = "";
            }

        }
    }


    /**
     * This screen ignores the ProfileView callbacks for other profile actions.
     */
    @Override
    public void updatePassword(UpdatePasswordResponse response) {

    }

    /**
     * On success, the name is cached as first and last joined by a space (for example "Ann" and ""
     * give "Ann "), the picture is cached when non-empty, and the screen closes. On failure it
     * stays open with no message.
     */
    @Override
    public void updateProfile(UpdateInfoResponse response) {
        if (response.getStatus()){
            if (response.getData().getFirstName().length()>0 || response.getData().getLastName().length()>0 ){
                application.setUserData(Dataholder.USER_NAME,response.getData().getFirstName()+" "+response.getData().getLastName());
            }
            if (response.getData().getProfile_pic().length()>0){
                application.setUserData(Dataholder.USER_IMAGE,response.getData().getProfile_pic());
            }
            finish();
        }
}

    /**
     * Success is recognised only by this exact status text, ignoring case; the first data item's
     * file location becomes imageUrl. Any other status is shown to the user, and the picture falls
     * back to the placeholder.
     */
    @Override
    public void uploadImage(UploadImageResponse response) {
        if (response.getStatus().equalsIgnoreCase("Successfully uploaded")) {
            imageUrl = response.getmData().get(0).getFile().getLocation();
            removeButton.setVisibility(View.VISIBLE);
            imageUploaded = true;
        } else {
            showMessage(response.getStatus());
            Glide.with(application).load(R.drawable.ic_user_profile).into(userImage);
            userImage.setBackgroundColor(Color.parseColor(application.getUserDataDomain(Dataholder.COLOR)));
            removeButton.setVisibility(View.GONE);
            imageUrl = "";
            imageUploaded = false;
        }
    }

    @Override
    public void SendInvitation(SendInvitationResponse response) {

    }

    @Override
    public void CheckMail(CheckEmailResponse response) {

    }

    @Override
    public void billingInfo(BillingInfoResponse response) {
    }

    @Override
    public void unsubscribe(UnsubscribeResponse response) {
    }

    /**
     * Only hides the progress bar; the error text is not shown.
     */
    @Override
    public void onFailure(String appErrorMessage) {
        progressBar.setVisibility(View.GONE);

    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults)
    {
        switch (requestCode)
        {
            case 1:
            {
                // Code 1 comes from the picture tap. On grant, the permission is checked again and
                // the gallery picker opens with code 103, which onActivityResult handles.
                if ( grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED )
                {
                    boolean granted = checkStoragePermission();
                    if ( granted )
                    {
                        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 103);
                    }
                    else
                    {
                        requestStoragePermission();
                    }
                }
                else
                {
                    showMessage( "Permission denied to access the camera" );
                }

                break;
            }
        }
    }

    /**
     * Makes the title non-focusable so it cannot be typed into, and installs a touch listener over
     * the list of titles built below.
     */
    public void selectTitle() {
        try {
            titleText.setFocusable(false);
            ArrayList<String> Values = new ArrayList<String>();
            Values.add("Mr");
            Values.add("Mrs");
            Values.add("Ms");
            Values.add("Miss");
            Values.add("Dr");
            Values.add("Reverend");
            Values.add("Reverend Dr");
            Values.add("Professor");
            Values.add("Councillor");
            Values.add("Captain");
            Values.add("Father");
            Values.add("Canon");
            Values.add("Rabbi");
            Values.add("Lord");
            Values.add("Lady");
            Values.add("Brother");
            Values.add("Sister");
            Values.add("Imam");
            Values.add("Sir");
            Values.add("Pastor");
            Values.add("Deacon");
            Values.add("Deaconess");
            Values.add("Baron");
            Values.add("Baroness");
            Values.add("Bishop");
            Values.add("Mx");
            titleText.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        // On finger-up, the keyboard is hidden and a DatePickerPopWin filled with
                        // the titles is shown; its completion callback writes the chosen string
                        // into the title field. Returning true consumes every touch event.
                        case MotionEvent.ACTION_UP:
                            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(titleText.getWindowToken(), 0);
                            DatePickerPopWin popWin = new DatePickerPopWin.Builder(UpdateProfileActivity.this, new DatePickerPopWin.OnDatePickedListener() {
                                @Override
                                public void onDatePickCompleted(int year, String dateDesc) {
                                    titleText.setText(dateDesc);
                                }
                            }).textConfirm("Done") //text of confirm button
                                    .textCancel("Cancel") //text of cancel button
                                    .setValues(Values)
                                    .build();
                            popWin.showPopWin(UpdateProfileActivity.this);

                            break;
                    }
                    return true;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
