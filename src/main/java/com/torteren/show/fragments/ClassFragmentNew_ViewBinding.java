/*
 * Binds the fragment's recyclerview and rly_edit fields to views found by id in source, failing at
 * once if either is absent or of another type. unbind nulls both fields and its own target
 * reference, so a second call throws IllegalStateException.
 */
package com.torteren.show.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torteren.show.R;

public class ClassFragmentNew_ViewBinding implements Unbinder {
  private ClassFragmentNew target;

  @UiThread
  public ClassFragmentNew_ViewBinding(ClassFragmentNew target, View source) {
    this.target = target;

    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.rly_edit = Utils.findRequiredViewAsType(source, R.id.rly_edit, "field 'rly_edit'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassFragmentNew target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;
    target.rly_edit = null;
  }
}
