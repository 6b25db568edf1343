/*
 * Binds LockScreenActivity's views by id to its fields and routes clicks on the text view and the
 * sound switch to onViewClicked. The constructor does all the lookups and throws if a required
 * view is missing. unbind reverses this: it nulls the fields and removes both click listeners, and
 * it can succeed only once.
 */
package com.torteren.show.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dueeeke.videoplayer.player.IjkVideoView;
import com.torteren.show.R;

public class LockScreenActivity_ViewBinding implements Unbinder {
  private LockScreenActivity target;

  /**
   * Kept only so unbind can detach the listener from the text view.
   */
  private View view2131231250;

  /**
   * Kept only so unbind can detach the listener from the sound switch.
   */
  private View view2131230979;

  @UiThread
  public LockScreenActivity_ViewBinding(LockScreenActivity target) {
    // Uses the window's decor view as the root that the lookups search.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LockScreenActivity_ViewBinding(final LockScreenActivity target, View source) {
    this.target = target;

    View view;
    target.ijkVideoView = Utils.findRequiredViewAsType(source, R.id.ijk_video_view, "field 'ijkVideoView'", IjkVideoView.class);
    view = Utils.findRequiredView(source, R.id.text, "field 'text' and method 'onViewClicked'");
    target.text = Utils.castView(view, R.id.text, "field 'text'", TextView.class);
    view2131231250 = view;
    // The debouncing listener collapses rapid repeated clicks into one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_lock_switch, "field 'ivLockSwitch' and method 'onViewClicked'");
    target.ivLockSwitch = Utils.castView(view, R.id.iv_lock_switch, "field 'ivLockSwitch'", ImageView.class);
    view2131230979 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvDay = Utils.findRequiredViewAsType(source, R.id.tv_day, "field 'tvDay'", TextView.class);
    target.rly_root = Utils.findRequiredViewAsType(source, R.id.rly_root, "field 'rly_root'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LockScreenActivity target = this.target;
    // A second call throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ijkVideoView = null;
    target.text = null;
    target.ivLockSwitch = null;
    target.tvTime = null;
    target.tvDay = null;
    target.rly_root = null;

    // Removing the listeners stops the views from holding a reference to the activity.
    view2131231250.setOnClickListener(null);
    view2131231250 = null;
    view2131230979.setOnClickListener(null);
    view2131230979 = null;
  }
}
