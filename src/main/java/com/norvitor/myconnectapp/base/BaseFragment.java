/*
 * Fragment counterpart of BaseActivity, offering the same MvpView loading, messaging, keyboard and
 * permission helpers, each routed through the host activity. Most methods call getActivity(), so
 * they must run while the fragment is attached; once detached it returns null and the call throws
 * NullPointerException.
 */
package com.norvitor.myconnectapp.base;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.norvitor.myconnectapp.R;
import com.norvitor.myconnectapp.utils.KeyboardUtils;
import com.google.android.material.snackbar.Snackbar;

public abstract class BaseFragment extends Fragment implements MvpView
{
  /**
   * Separate from BaseActivity.mIsNightMode; static, so one value is shared by every fragment.
   */
  public static boolean mIsNightMode;
  private ProgressDialog mProgressDialog;

  /**
   * Shows white text on the host's content view; unlike BaseActivity it keeps the default maximum
   * line count.
   */
  private void showSnackBar(String message)
  {
    Snackbar snackbar = Snackbar.make(getActivity().findViewById(android.R.id.content), message, Snackbar.LENGTH_SHORT);
    ((TextView)snackbar.getView().findViewById(R.id.snackbar_text)).setTextColor(ContextCompat.getColor(getActivity(), android.R.color.white));
    snackbar.show();
  }

  public void addDoneinKeyboard()
  {
    ((InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
  }

  @TargetApi(Build.VERSION_CODES.M)
  public boolean hasPermission(String permission)
  {
    // Returns true below Android M, where permissions are granted at install time.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
      return getActivity().checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    return true;
  }

  public void hideKeyboard()
  {
    // Delegates to KeyboardUtils and does no focus check here, unlike hideSoftKeyboard.
    KeyboardUtils.hideKeyboard(getActivity());
  }

  public void hideLoading()
  {
    if ((this.mProgressDialog != null) && (this.mProgressDialog.isShowing())) {
      this.mProgressDialog.cancel();
    }
  }

  public void hideSoftKeyboard()
  {
    InputMethodManager inputMethodManager = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
    View focusedView = getActivity().getWindow().getCurrentFocus();
    if (focusedView != null) {
      inputMethodManager.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
    }
  }

  @TargetApi(Build.VERSION_CODES.M)
  public void requestPermissionsSafely(String[] permissions, int requestCode)
  {
    // Uses the fragment's own requestPermissions, so the result goes to this fragment's
    // onRequestPermissionsResult with the given requestCode.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
      requestPermissions(permissions, requestCode);
  }

  public void showKeyboard()
  {
    KeyboardUtils.showKeyboard(getActivity());
  }

  public void showLoading()
  {
    // Cancels any dialog that is showing first, so only one exists at a time.
    hideLoading();
    this.mProgressDialog = new ProgressDialog(getActivity());
    this.mProgressDialog.show();
    if (this.mProgressDialog.getWindow() != null) {
      this.mProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
    this.mProgressDialog.setContentView(R.layout.progress_dialog_layout);
    this.mProgressDialog.setIndeterminate(true);
    // Back presses and outside touches cannot dismiss it; only hideLoading closes it.
    this.mProgressDialog.setCancelable(false);
    this.mProgressDialog.setCanceledOnTouchOutside(false);
  }

  public void showMessage(String message)
  {
    if (message != null)
    {
      showSnackBar(message);
      return;
    }
    // A null message falls back to the try_again text.
    showSnackBar(getString(R.string.try_again));
  }

  public void showToastMessage(String message) {
    Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
  }
}
