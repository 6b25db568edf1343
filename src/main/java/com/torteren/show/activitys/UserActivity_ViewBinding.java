/*
 * Connects UserActivity to its layout. It looks up the grid, the refresh layout and the
 * scroll-to-top image by id and stores them in the activity's fields. It also routes back-icon
 * taps to onViewClicked. The one-argument constructor binds against the window's decor view, so
 * the activity's content view must already be set.
 */
package com.torteren.show.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torteren.show.R;

import me.dkzwm.widget.srl.MaterialSmoothRefreshLayout;

public class UserActivity_ViewBinding implements Unbinder {
  private UserActivity target;

  private View view2131230956;

  @UiThread
  public UserActivity_ViewBinding(UserActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserActivity_ViewBinding(final UserActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.smoothRefresh = Utils.findRequiredViewAsType(source, R.id.smoothRefresh, "field 'smoothRefresh'", MaterialSmoothRefreshLayout.class);
    target.ivScrooll = Utils.findRequiredViewAsType(source, R.id.iv_scrooll, "field 'ivScrooll'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view2131230956 = view;
    // DebouncingOnClickListener drops rapid repeat taps, so one tap reaches onViewClicked once.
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
    UserActivity target = this.target;
    // target is cleared on the first unbind, so a second call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;
    target.smoothRefresh = null;
    target.ivScrooll = null;

    // The listener is detached so the back icon no longer holds the activity.
    view2131230956.setOnClickListener(null);
    view2131230956 = null;
  }
}
