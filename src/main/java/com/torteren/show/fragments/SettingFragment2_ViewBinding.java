/*
 * Binds SettingFragment2's annotated fields to views found under a given root, and attaches the
 * back-arrow click handler. unbind reverses both. The fragment's bound fields are null until this
 * constructor runs and after unbind.
 */
package com.torteren.show.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.check.ox.sdk.LionWallView;
import com.torteren.show.R;
import com.torteren.show.view.CircleImageView;

public class SettingFragment2_ViewBinding implements Unbinder {
  private SettingFragment2 target;

  private View ivLeftView;

  @UiThread
  public SettingFragment2_ViewBinding(final SettingFragment2 target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_left, "field 'ivLeft' and method 'onBackClick'");
    target.ivLeft = Utils.castView(view, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    // Kept so that unbind can remove the listener after the target's field has been cleared.
    ivLeftView = view;
    // The only listener this binding installs; after debouncing it forwards the tap to
    // onBackClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    target.TMAw = Utils.findRequiredViewAsType(source, R.id.TMAw, "field 'TMAw'", LionWallView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.circleImageView = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'circleImageView'", CircleImageView.class);
    target.iv_local = Utils.findRequiredViewAsType(source, R.id.iv_local, "field 'iv_local'", ImageView.class);
    target.rly_qqq = Utils.findRequiredViewAsType(source, R.id.rly_qqq, "field 'rly_qqq'", RelativeLayout.class);
    target.ivQQQ = Utils.findRequiredViewAsType(source, R.id.iv_qqq, "field 'ivQQQ'", ImageView.class);
    target.tvQQQ = Utils.findRequiredViewAsType(source, R.id.tv_qqq, "field 'tvQQQ'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingFragment2 target = this.target;
    // A second call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.ivLeft = null;
    target.TMAw = null;
    target.recyclerView = null;
    target.circleImageView = null;
    target.iv_local = null;
    target.rly_qqq = null;
    target.ivQQQ = null;
    target.tvQQQ = null;

    // Removing the listener drops the anonymous class's reference to the fragment.
    ivLeftView.setOnClickListener(null);
    ivLeftView = null;
  }
}
