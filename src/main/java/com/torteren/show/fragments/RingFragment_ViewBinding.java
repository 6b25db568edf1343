/*
 * Butter Knife binding for RingFragment. The constructor finds R.id.webview in the given view and
 * assigns it to the fragment, and unbind sets it back to null.
 */
package com.torteren.show.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torteren.show.R;

/**
 * Binds the ringtone page's web view.
 */
public class RingFragment_ViewBinding implements Unbinder {
  private RingFragment target;

  @UiThread
  public RingFragment_ViewBinding(RingFragment target, View source) {
    this.target = target;

    // Throws when the id is missing or the view is not a WebView, and the message names the field.
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webview = null;
  }
}
