/*
 * Collects a search term and hands it back through the application's stored user data under
 * Dataholder.SEARCH_KEY, not through an activity result. On open, the field is focused, the
 * keyboard is shown and any stored term is prefilled. Pressing the keyboard's search action with
 * non-empty text stores that text and finishes the activity. The close button and back both set
 * the stored term to an empty string before leaving, so the opener then reads an empty term.
 */
package com.norvitor.myconnectapp.home;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.norvitor.myconnectapp.R;
import com.norvitor.myconnectapp.app.MyConnectApplication;
import com.norvitor.myconnectapp.base.BaseActivity;
import com.norvitor.myconnectapp.networking.Service;
import com.norvitor.myconnectapp.utils.Dataholder;

import javax.inject.Inject;

public class SearchActivity extends BaseActivity {

    EditText searchField;
    ImageView closeButton;
    MyConnectApplication application;

    @Inject
    public Service mService;

    private void initializationViews() {
        ProgressBar progressBar = findViewById(R.id.progress);
        closeButton = findViewById(R.id.top_close);
        searchField = findViewById(R.id.search);
        searchField.setFocusable(true);
        searchField.setSelected(true);
        searchField.requestFocus();
        // getUserData must return a non-null string here, or length() throws. A stored non-empty
        // term is prefilled, so after a previous search the field opens with that text.
        if (application.getUserData(Dataholder.SEARCH_KEY).length() > 0) {
            searchField.setFocusable(true);
            searchField.setText(application.getUserData(Dataholder.SEARCH_KEY));
        }
    }

    /**
     * Sets or clears the given flag bits on the window's attributes. When on is true they are ORed
     * in; when false the flags are ANDed with their complement. For example, flags 0b0110 with
     * bits 0b0100 and on false give 0b0010. setAttributes writes the changed copy back to the
     * window.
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
     * Clears the stored term before the normal back handling, the same way the close button does.
     */
    @Override
    public void onBackPressed() {
        application.setUserData(Dataholder.SEARCH_KEY, "");
        super.onBackPressed();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_page);
        // On Android 11 (R) and newer the window goes fullscreen. Older versions keep the status
        // bar and only let the layout extend past the screen limits.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            setTheme(R.style.main_activity_style);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);  //for fullscreen
            getWindow().setSoftInputMode
                    (WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN |
                            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        } else {
            setTheme(R.style.toolBarStatusColor);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            getWindow().setSoftInputMode
                    (WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN |
                            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }
        application = MyConnectApplication.getMyApplication(this);
        // This block applies only on API 19 and 20, where it makes the status bar translucent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {

            Dataholder.setWindowFlag(this, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, true);
            getWindow().setSoftInputMode
                    (WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN |
                            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        }

        // For example, on API 30 this block sets the translucent flag and the next block clears it
        // again. Translucency therefore survives only below Lollipop.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

            Dataholder.setWindowFlag(this, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, true);
            getWindow().setSoftInputMode
                    (WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN |
                            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        }
        // From Lollipop on, the translucent flag is removed and the status bar is painted with the
        // white colour resource.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            Dataholder.setWindowFlag(this, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, false);
            getWindow().setSoftInputMode
                    (WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN |
                            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            getWindow().setStatusBarColor(getResources().getColor(R.color.white));


        }
        application = MyConnectApplication.getMyApplication(this);
        MyConnectApplication.getMyApplication(this).getAppComponent().inject(this);
        // application must be set before this call, because initializationViews reads the stored
        // term from it.
        initializationViews();
        showKeyboard();
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stores an empty string rather than null, so the length() check in
                // initializationViews still works the next time the screen opens.
                application.setUserData(Dataholder.SEARCH_KEY, "");
                finish();
            }
        });


        searchField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action is handled. Any other action falls through to return
                // false, so default handling runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                    // Non-empty text is stored and the screen finishes. For example, "abc" is
                    // stored and true consumes the action, and even a single space passes the
                    // length test. Empty text stores an empty string, keeps the screen open and
                    // returns false.
                    if (searchField.getText().toString().length() > 0) {
                        application.setUserData(Dataholder.SEARCH_KEY, searchField.getText().toString());
                        finish();
                        return true;
                    } else {
                        application.setUserData(Dataholder.SEARCH_KEY, searchField.getText().toString());
                    }
                }
                return false;
            }
        });

    }
}
