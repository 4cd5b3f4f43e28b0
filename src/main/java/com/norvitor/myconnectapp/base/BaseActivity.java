/*
 * Common base for activities that fulfils the MvpView contract with a full-screen progress dialog,
 * snackbar and toast messages, soft-keyboard control and runtime permission helpers. Subclasses
 * pair showLoading and hideLoading around work. showLoading always replaces any dialog already on
 * screen.
 */
package com.norvitor.myconnectapp.base;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.norvitor.myconnectapp.R;
import com.norvitor.myconnectapp.utils.KeyboardUtils;
import com.google.android.material.snackbar.Snackbar;

public abstract class BaseActivity extends AppCompatActivity implements MvpView
{
  /**
   * Static, so one value is shared by every activity; BaseFragment keeps its own separate flag of
   * the same name.
   */
  public static boolean mIsNightMode;
  private ProgressDialog mProgressDialog;

  /**
   * Forces white text and allows up to four lines so that long messages are not cut to the default
   * height.
   */
  private void showSnackBar(String str)
  {
    Snackbar tmpBar = Snackbar.make(this.findViewById(android.R.id.content),
      str, Snackbar.LENGTH_SHORT);
    TextView tmpText = (TextView) tmpBar.getView().findViewById(R.id.snackbar_text);
    tmpText.setTextColor(ContextCompat.getColor(this, android.R.color.white));
    tmpText.setMaxLines(4);
    tmpBar.show();
  }

  public void addDoneinKeyboard()
  {
    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
    // SHOW_FORCED toggles the keyboard: it opens if hidden and closes if already shown.
    imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
  }

  @TargetApi(Build.VERSION_CODES.M)
  public boolean hasPermission(String s)
  {
    // Below Android M permissions are granted at install time, so true is returned there.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
      return checkSelfPermission(s) == PackageManager.PERMISSION_GRANTED;
    return true;
  }

  public void hideKeyboard()
  {
    // getCurrentFocus returns null when no view has focus; the resulting exception is swallowed,
    // so the call silently does nothing.
    try
    {
      ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
        .hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
    }
    catch (Exception e) {}
  }

  public void hideLoading()
  {
    if ((this.mProgressDialog != null) && (this.mProgressDialog.isShowing())) {
      this.mProgressDialog.cancel();
    }
  }

  public void hideSoftKeyboard()
  {
    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
    View focusedView = getWindow().getCurrentFocus();
    if (focusedView != null) {
      inputMethodManager.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
    }
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
  }

  @TargetApi(23)
  public void requestPermissionsSafely(String[] permissions, int requestCode)
  {
    // On older versions nothing is requested and no result callback arrives, so callers should
    // check hasPermission, which returns true there.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
      requestPermissions(permissions, requestCode);
  }

  public void showKeyboard()
  {
    KeyboardUtils.showKeyboard(this);
  }

  public void showLoading()
  {
    // Dismisses the previous dialog first so that repeated calls never stack dialogs.
    hideLoading();
    this.mProgressDialog = new ProgressDialog(this);
    this.mProgressDialog.show();
    if (this.mProgressDialog.getWindow() != null) {
      this.mProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
    // The content is replaced after show(). The dialog cannot be dismissed by back or by an
    // outside touch, so hideLoading is the only way to close it.
    this.mProgressDialog.setContentView(R.layout.progress_dialog_layout);
    this.mProgressDialog.setIndeterminate(true);
    this.mProgressDialog.setCancelable(false);
    this.mProgressDialog.setCanceledOnTouchOutside(false);
  }

  public void showMessage(String message)
  {
    // A null message falls back to the generic try_again text.
    if (message != null)
    {
      showSnackBar(message);
      return;
    }
    showSnackBar(getString(R.string.try_again));
  }

  public void showToastMessage(String message) {
    Toast.makeText(this, message, Toast.LENGTH_LONG).show();
  }
}
