/*
 * Connects HotAndLastestActivity's annotated fields to the inflated views and routes back-icon
 * clicks to the activity's onViewClicked with no arguments. The title, grid, refresh layout and
 * scroll-to-top icon are plain required lookups that get no listener here. The binder keeps only
 * the back view, because it is the one listener that unbind has to detach.
 */
package com.torteren.show.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torteren.show.R;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

public class HotAndLastestActivity_ViewBinding implements Unbinder {
  private HotAndLastestActivity target;

  private View backView;

  @UiThread
  public HotAndLastestActivity_ViewBinding(HotAndLastestActivity target) {
    // Uses the decor view as the root, so ids are searched across the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HotAndLastestActivity_ViewBinding(final HotAndLastestActivity target, View source) {
    this.target = target;

    View view;
    // A missing id fails at once, and the text names the field and method in the error message.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    backView = view;
    // The debouncing listener drops a tap that comes right after another, so a double tap on back
    // runs onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.recycleview = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'recycleview'", RecyclerView.class);
    target.smoothRefresh = Utils.findRequiredViewAsType(source, R.id.smoothRefresh, "field 'smoothRefresh'", SmoothRefreshLayout.class);
    // The scroll-to-top icon gets its click listener inside the activity, not here.
    target.ivScrooll = Utils.findRequiredViewAsType(source, R.id.iv_scrooll, "field 'ivScrooll'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HotAndLastestActivity target = this.target;
    // Calling unbind twice throws instead of being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.title = null;
    target.recycleview = null;
    target.smoothRefresh = null;
    target.ivScrooll = null;

    // Detaching the listener stops the back view from keeping the activity reachable after unbind.
    backView.setOnClickListener(null);
    backView = null;
  }
}
