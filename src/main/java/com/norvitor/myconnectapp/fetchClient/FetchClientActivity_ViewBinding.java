/*
 * ButterKnife binding for FetchClientActivity: the constructor looks up each annotated view by id
 * and assigns it to the activity's field, and unbind clears those fields. Fields are
 * package-visible so this class in the same package can set them directly.
 */
package com.norvitor.myconnectapp.fetchClient;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvitor.myconnectapp.R;

public class FetchClientActivity_ViewBinding implements Unbinder {
  private FetchClientActivity target;

  @UiThread
  public FetchClientActivity_ViewBinding(FetchClientActivity target) {
    // Uses the window's decor view as the search root, so setContentView must already have run or
    // the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FetchClientActivity_ViewBinding(FetchClientActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has a different type. The
    // quoted field name appears in that error.
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", EditText.class);
    target.ll_find_url = Utils.findRequiredViewAsType(source, R.id.ll_find_url, "field 'll_find_url'", LinearLayout.class);
    target.ll_support = Utils.findRequiredViewAsType(source, R.id.ll_support, "field 'll_support'", LinearLayout.class);
    target.ll_scroll = Utils.findRequiredViewAsType(source, R.id.ll_scroll, "field 'll_scroll'", NestedScrollView.class);
    target.error_view = Utils.findRequiredViewAsType(source, R.id.error_view, "field 'error_view'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressBar'", ProgressBar.class);
    target.onSubmit = Utils.findRequiredViewAsType(source, R.id.onSubmit, "field 'onSubmit'", TextView.class);
    target.ll_need_help = Utils.findRequiredViewAsType(source, R.id.ll_need_help, "field 'll_need_help'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FetchClientActivity target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are reset, so any later unbind call fails fast.
    this.target = null;

    target.name = null;
    target.ll_find_url = null;
    target.ll_support = null;
    target.ll_scroll = null;
    target.error_view = null;
    target.progressBar = null;
    target.onSubmit = null;
    target.ll_need_help = null;
  }
}
