/*
 * Binds SystemSettingActivity's tip TextView and close-image click for ButterKnife, searching from
 * the decor view when only the activity is given. The close view is found by id and gets a
 * debouncing listener that calls onViewClicked. unbind clears the text field and that listener,
 * and throws IllegalStateException on a second call.
 */
package com.torteren.show.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torteren.show.R;

public class SystemSettingActivity_ViewBinding implements Unbinder {
  private SystemSettingActivity target;

  /**
   * Held only so unbind can detach the listener, since the activity has no field for this view.
   */
  private View imgCloseView;

  @UiThread
  public SystemSettingActivity_ViewBinding(SystemSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SystemSettingActivity_ViewBinding(final SystemSettingActivity target, View source) {
    this.target = target;

    View view;
    target.txtTip = Utils.findRequiredViewAsType(source, R.id.txt_window_tip, "field 'txtTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_window_close, "method 'onViewClicked'");
    imgCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SystemSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTip = null;

    imgCloseView.setOnClickListener(null);
    imgCloseView = null;
  }
}
