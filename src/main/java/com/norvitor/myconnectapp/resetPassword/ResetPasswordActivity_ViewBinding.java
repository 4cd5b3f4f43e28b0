/*
 * Connects ResetPasswordActivity's view fields to the views of its layout for ButterKnife, and
 * clears them again. The one-argument constructor searches the window's decor view, so it works
 * only after setContentView. The two-argument constructor can search any root view. Each field is
 * looked up by id and cast to its declared type, and a missing id or wrong type throws at bind
 * time. unbind nulls every field and may be called only once per binding.
 */
package com.norvitor.myconnectapp.resetPassword;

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

public class ResetPasswordActivity_ViewBinding implements Unbinder {
  private ResetPasswordActivity target;

  @UiThread
  public ResetPasswordActivity_ViewBinding(ResetPasswordActivity target) {
    // The decor view spans the whole window, so ids anywhere in the content layout are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResetPasswordActivity_ViewBinding(ResetPasswordActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException when the id is absent or the view has
    // another type. The quoted field name in its message shows which binding failed.
    target.mUsername = Utils.findRequiredViewAsType(source, R.id.emailId, "field 'mUsername'", EditText.class);
    target.mLogin = Utils.findRequiredViewAsType(source, R.id.signIn, "field 'mLogin'", TextView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", TextView.class);
    target.rl_footer = Utils.findRequiredViewAsType(source, R.id.rl_footer, "field 'rl_footer'", LinearLayout.class);
    target.ll_main_view = Utils.findRequiredViewAsType(source, R.id.ll_main_view, "field 'll_main_view'", LinearLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressBar'", ProgressBar.class);
    target.img_background = Utils.findRequiredViewAsType(source, R.id.img_background, "field 'img_background'", ImageView.class);
    target.ll_scroll = Utils.findRequiredViewAsType(source, R.id.ll_scroll, "field 'll_scroll'", NestedScrollView.class);
    target.logo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'logo'", ImageView.class);
    target.error_view = Utils.findRequiredViewAsType(source, R.id.error_view, "field 'error_view'", TextView.class);
    target.change_url = Utils.findRequiredViewAsType(source, R.id.change_url, "field 'change_url'", LinearLayout.class);
    target.ll_support = Utils.findRequiredViewAsType(source, R.id.ll_support, "field 'll_support'", LinearLayout.class);
    target.ll_need_help = Utils.findRequiredViewAsType(source, R.id.ll_need_help, "field 'll_need_help'", LinearLayout.class);
    target.ll_send_email = Utils.findRequiredViewAsType(source, R.id.ll_send_email, "field 'll_send_email'", LinearLayout.class);
    target.ll_need_help_send = Utils.findRequiredViewAsType(source, R.id.ll_need_help_send, "field 'll_need_help_send'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ResetPasswordActivity target = this.target;
    // A second unbind throws, because the first call sets target to null before clearing the
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, every bound view field of the activity is null, so any later use of them throws
    // NullPointerException.
    target.mUsername = null;
    target.mLogin = null;
    target.back = null;
    target.rl_footer = null;
    target.ll_main_view = null;
    target.progressBar = null;
    target.img_background = null;
    target.ll_scroll = null;
    target.logo = null;
    target.error_view = null;
    target.change_url = null;
    target.ll_support = null;
    target.ll_need_help = null;
    target.ll_send_email = null;
    target.ll_need_help_send = null;
  }
}
