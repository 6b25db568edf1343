/*
 * Binds SettingSucceeActivity's annotated fields to views found under a root view, and routes
 * clicks on six of them to target.onClicked. The one-argument constructor uses the activity
 * window's decor view as that root. unbind reverses every step: it nulls the fields and removes
 * the listeners from the six views it kept.
 */
package com.torteren.show.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.torteren.show.R;

public class SettingSucceeActivity_ViewBinding implements Unbinder {
  private SettingSucceeActivity target;

  /**
   * Each of these six fields keeps one clickable view (for example, view2131231497 holds tv_title
   * and view2131230980 holds iv_logo) so that unbind can remove its listener.
   */
  private View view2131230980;

  private View view2131231497;

  private View view2131231401;

  private View view2131230973;

  private View view2131231376;

  private View view2131231377;

  @UiThread
  public SettingSucceeActivity_ViewBinding(SettingSucceeActivity target) {
    // Binds against the whole window by passing the decor view as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingSucceeActivity_ViewBinding(final SettingSucceeActivity target, View source) {
    this.target = target;

    View view;
    // Butter Knife's findRequiredViewAsType throws, with the quoted field description, when the id
    // is missing or the view has the wrong type. Binding therefore fails at once rather than
    // leaving a null field.
    target.ad_frameLayout = Utils.findRequiredViewAsType(source, R.id.ad_frameLayout, "field 'ad_frameLayout'", FrameLayout.class);
    target.skip_view = Utils.findRequiredViewAsType(source, R.id.skip_view, "field 'skip_view'", TextView.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.rly_set = Utils.findRequiredViewAsType(source, R.id.rly_set, "field 'rly_set'", RelativeLayout.class);
    target.rly_root = Utils.findRequiredViewAsType(source, R.id.rly_root, "field 'rly_root'", RelativeLayout.class);
    target.tv_set = Utils.findRequiredViewAsType(source, R.id.tv_set, "field 'tv_set'", TextView.class);
    target.rly_ad = Utils.findRequiredViewAsType(source, R.id.rly_ad, "field 'rly_ad'", LinearLayout.class);
    // Clickable views are looked up once, cast into the field, and then also given a listener.
    // This is why the description names both the field and onClicked.
    view = Utils.findRequiredView(source, R.id.tv_title, "field 'tv_title' and method 'onClicked'");
    target.tv_title = Utils.castView(view, R.id.tv_title, "field 'tv_title'", TextView.class);
    view2131231497 = view;
    // The debouncing listener ignores a click that comes in while the previous one is still being
    // handled, so onClicked cannot run twice for a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_desc, "field 'tv_desc' and method 'onClicked'");
    target.tv_desc = Utils.castView(view, R.id.tv_desc, "field 'tv_desc'", TextView.class);
    view2131231401 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_logo, "field 'iv_logo' and method 'onClicked'");
    target.iv_logo = Utils.castView(view, R.id.iv_logo, "field 'iv_logo'", ImageView.class);
    view2131230980 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_img, "field 'iv_img' and method 'onClicked'");
    target.iv_img = Utils.castView(view, R.id.iv_img, "field 'iv_img'", ImageView.class);
    view2131230973 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ad, "field 'tv_ad' and method 'onClicked'");
    target.tv_ad = Utils.castView(view, R.id.tv_ad, "field 'tv_ad'", TextView.class);
    view2131231376 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ad1, "field 'tv_ad1' and method 'onClicked'");
    target.tv_ad1 = Utils.castView(view, R.id.tv_ad1, "field 'tv_ad1'", TextView.class);
    view2131231377 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClicked(clicked);
      }
    });
    // These two views have no click binding, so they are only looked up and cast.
    target.framelayout_bottom = Utils.findRequiredViewAsType(source, R.id.framelayout_bottom, "field 'framelayout_bottom'", FrameLayout.class);
    target.animation_view = Utils.findRequiredViewAsType(source, R.id.animation_view, "field 'animation_view'", LottieAnimationView.class);
  }

  /**
   * Must be called once: a second call finds target already null and throws. Subclasses overriding
   * it must call super.
   */
  @Override
  @CallSuper
  public void unbind() {
    SettingSucceeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes the second call detectable.
    this.target = null;

    target.ad_frameLayout = null;
    target.skip_view = null;
    target.iv_back = null;
    target.rly_set = null;
    target.rly_root = null;
    target.tv_set = null;
    target.rly_ad = null;
    target.tv_title = null;
    target.tv_desc = null;
    target.iv_logo = null;
    target.iv_img = null;
    target.tv_ad = null;
    target.tv_ad1 = null;
    target.framelayout_bottom = null;
    target.animation_view = null;

    // Removing the listeners stops the views from holding on to the activity through target once
    // unbound.
    view2131231497.setOnClickListener(null);
    view2131231497 = null;
    view2131231401.setOnClickListener(null);
    view2131231401 = null;
    view2131230980.setOnClickListener(null);
    view2131230980 = null;
    view2131230973.setOnClickListener(null);
    view2131230973 = null;
    view2131231376.setOnClickListener(null);
    view2131231376 = null;
    view2131231377.setOnClickListener(null);
    view2131231377 = null;
  }
}
