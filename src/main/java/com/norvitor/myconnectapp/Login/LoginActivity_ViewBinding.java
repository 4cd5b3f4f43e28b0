/*
 * Finds fifteen views in a LoginActivity's layout by resource id, stores each one in the matching
 * activity field, and clears them all again on unbind. The constructor does every lookup at once,
 * so each listed id must exist with the stated type when binding runs. unbind lets go of the
 * activity and of every view reference, and it may run only once per binding.
 */
package com.norvitor.myconnectapp.Login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvitor.myconnectapp.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // With only the activity given, the lookups search its window decor view, so setContentView
    // must already have run or the required views cannot be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    // Each lookup fails at once if the id is absent or the view is of another type, and the quoted
    // field name goes into that error's text.
    target.mUsername = Utils.findRequiredViewAsType(source, R.id.emailId, "field 'mUsername'", EditText.class);
    target.mPassword = Utils.findRequiredViewAsType(source, R.id.passwordId, "field 'mPassword'", EditText.class);
    target.mLogin = Utils.findRequiredViewAsType(source, R.id.signIn, "field 'mLogin'", TextView.class);
    target.rl_footer = Utils.findRequiredViewAsType(source, R.id.rl_footer, "field 'rl_footer'", LinearLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressBar'", ProgressBar.class);
    target.img_background = Utils.findRequiredViewAsType(source, R.id.img_background, "field 'img_background'", ImageView.class);
    target.ll_scroll = Utils.findRequiredViewAsType(source, R.id.ll_scroll, "field 'll_scroll'", NestedScrollView.class);
    target.logo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'logo'", ImageView.class);
    target.error_view = Utils.findRequiredViewAsType(source, R.id.error_view, "field 'error_view'", TextView.class);
    target.change_url = Utils.findRequiredViewAsType(source, R.id.change_url, "field 'change_url'", LinearLayout.class);
    target.img_pin = Utils.findRequiredViewAsType(source, R.id.img_pin, "field 'img_pin'", ImageView.class);
    target.ll_password = Utils.findRequiredViewAsType(source, R.id.ll_password, "field 'll_password'", LinearLayout.class);
    target.ll_support = Utils.findRequiredViewAsType(source, R.id.ll_support, "field 'll_support'", LinearLayout.class);
    target.ll_need_help = Utils.findRequiredViewAsType(source, R.id.ll_need_help, "field 'll_need_help'", LinearLayout.class);
    target.ll_reset_password = Utils.findRequiredViewAsType(source, R.id.ll_reset_password, "field 'll_reset_password'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // target is cleared before the fields are nulled, so a second unbind stops at this check
    // instead of repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUsername = null;
    target.mPassword = null;
    target.mLogin = null;
    target.rl_footer = null;
    target.progressBar = null;
    target.img_background = null;
    target.ll_scroll = null;
    target.logo = null;
    target.error_view = null;
    target.change_url = null;
    target.img_pin = null;
    target.ll_password = null;
    target.ll_support = null;
    target.ll_need_help = null;
    target.ll_reset_password = null;
  }
}
