/*
 * Binds the fragment's list, refresh layout and back-to-top button from the layout by id when it
 * is constructed, and sets those fields back to null in unbind.
 */
package com.torteren.show.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torteren.show.R;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

public class HotAndLastestFragment_ViewBinding implements Unbinder {
  private HotAndLastestFragment target;

  @UiThread
  public HotAndLastestFragment_ViewBinding(HotAndLastestFragment target, View source) {
    this.target = target;

    // Butterknife throws here if the layout lacks the id or the view has another type, so the
    // layout must contain all three views.
    target.recycleview = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'recycleview'", RecyclerView.class);
    target.smoothRefresh = Utils.findRequiredViewAsType(source, R.id.smoothRefresh, "field 'smoothRefresh'", SmoothRefreshLayout.class);
    target.ivScrooll = Utils.findRequiredViewAsType(source, R.id.iv_scrooll, "field 'ivScrooll'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HotAndLastestFragment target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleview = null;
    target.smoothRefresh = null;
    target.ivScrooll = null;
  }
}
