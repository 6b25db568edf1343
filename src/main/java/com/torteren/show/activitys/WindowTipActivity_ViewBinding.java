/*
 * Binds WindowTipActivity to its layout. The tip text goes into txtTip. Taps on the close image
 * call onViewClicked; the image is kept in view2131230943 only so unbind can detach it. unbind
 * clears the field and the listener and throws if called twice.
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

public class WindowTipActivity_ViewBinding implements Unbinder {
  private WindowTipActivity target;

  private View view2131230943;

  @UiThread
  public WindowTipActivity_ViewBinding(WindowTipActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WindowTipActivity_ViewBinding(final WindowTipActivity target, View source) {
    this.target = target;

    View view;
    target.txtTip = Utils.findRequiredViewAsType(source, R.id.txt_window_tip, "field 'txtTip'", TextView.class);
    // The close image has no field, but the lookup is still required and fails with a message
    // naming onViewClicked if the layout lacks it.
    view = Utils.findRequiredView(source, R.id.img_window_close, "method 'onViewClicked'");
    view2131230943 = view;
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
    WindowTipActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTip = null;

    // Removing the listener leaves the close image holding no reference to the activity.
    view2131230943.setOnClickListener(null);
    view2131230943 = null;
  }
}
