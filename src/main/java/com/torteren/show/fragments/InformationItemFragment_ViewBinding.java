/*
 * Butter Knife binding for InformationItemFragment. The constructor looks up the news RecyclerView
 * and SwipeRefreshLayout in the inflated view and stores them in the fragment's fields, and unbind
 * clears those fields again. The target reference is dropped so the fragment's views can be freed.
 */
package com.torteren.show.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torteren.show.R;

/**
 * Binds the news list and its refresh layout.
 */
public class InformationItemFragment_ViewBinding implements Unbinder {
  private InformationItemFragment target;

  @UiThread
  public InformationItemFragment_ViewBinding(InformationItemFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InformationItemFragment target = this.target;
    // Each binding can be unbound only once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipeRefreshLayout = null;
  }
}
