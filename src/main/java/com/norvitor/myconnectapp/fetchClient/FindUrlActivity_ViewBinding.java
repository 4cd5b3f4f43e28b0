/*
 * Connects FindUrlActivity's view fields to the views of its inflated layout and later releases
 * them. Each field is looked up by the same id used in the activity's @BindView annotations, so
 * binding, as with the ButterKnife.bind call in onCreate, must follow setContentView. unbind
 * clears the stored target and every field, and works only once.
 */
package com.norvitor.myconnectapp.fetchClient;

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

public class FindUrlActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity only between construction and unbind.
   */
  private FindUrlActivity target;

  @UiThread
  public FindUrlActivity_ViewBinding(FindUrlActivity target) {
    // Uses the window's decor view as the search root, which contains everything set by
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FindUrlActivity_ViewBinding(FindUrlActivity target, View source) {
    this.target = target;

    // Every lookup is required: a missing id or a view of another type stops binding with an error
    // that names the field given in the string.
    target.mUsername = Utils.findRequiredViewAsType(source, R.id.emailId, "field 'mUsername'", EditText.class);
    target.mLogin = Utils.findRequiredViewAsType(source, R.id.signIn, "field 'mLogin'", TextView.class);
    target.rl_footer = Utils.findRequiredViewAsType(source, R.id.rl_footer, "field 'rl_footer'", LinearLayout.class);
    target.ll_next = Utils.findRequiredViewAsType(source, R.id.ll_next, "field 'll_next'", LinearLayout.class);
    target.ll_select_client = Utils.findRequiredViewAsType(source, R.id.ll_select_client, "field 'll_select_client'", LinearLayout.class);
    target.ll_main_view = Utils.findRequiredViewAsType(source, R.id.ll_main_view, "field 'll_main_view'", LinearLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressBar'", ProgressBar.class);
    target.img_background = Utils.findRequiredViewAsType(source, R.id.img_background, "field 'img_background'", ImageView.class);
    target.ll_scroll = Utils.findRequiredViewAsType(source, R.id.ll_scroll, "field 'll_scroll'", NestedScrollView.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.logo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'logo'", ImageView.class);
    target.select = Utils.findRequiredViewAsType(source, R.id.select, "field 'select'", TextView.class);
    target.onSelectClient = Utils.findRequiredViewAsType(source, R.id.onSelectClient, "field 'onSelectClient'", TextView.class);
    target.error_view = Utils.findRequiredViewAsType(source, R.id.error_view, "field 'error_view'", TextView.class);
    target.error_view_select = Utils.findRequiredViewAsType(source, R.id.error_view_select, "field 'error_view_select'", TextView.class);
    target.cancel = Utils.findRequiredViewAsType(source, R.id.cancel, "field 'cancel'", LinearLayout.class);
    target.change_url = Utils.findRequiredViewAsType(source, R.id.change_url, "field 'change_url'", LinearLayout.class);
    target.ll_support = Utils.findRequiredViewAsType(source, R.id.ll_support, "field 'll_support'", LinearLayout.class);
    target.ll_need_help_select_client = Utils.findRequiredViewAsType(source, R.id.ll_need_help_select_client, "field 'll_need_help_select_client'", LinearLayout.class);
    target.ll_need_help = Utils.findRequiredViewAsType(source, R.id.ll_need_help, "field 'll_need_help'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FindUrlActivity target = this.target;
    // A second unbind throws, because the first one already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first marks the binding as released before the fields are reset.
    this.target = null;

    // Nulling every field drops the activity's references to its views, so any later access to
    // them finds null.
    target.mUsername = null;
    target.mLogin = null;
    target.rl_footer = null;
    target.ll_next = null;
    target.ll_select_client = null;
    target.ll_main_view = null;
    target.progressBar = null;
    target.img_background = null;
    target.ll_scroll = null;
    target.img = null;
    target.logo = null;
    target.select = null;
    target.onSelectClient = null;
    target.error_view = null;
    target.error_view_select = null;
    target.cancel = null;
    target.change_url = null;
    target.ll_support = null;
    target.ll_need_help_select_client = null;
    target.ll_need_help = null;
  }
}
