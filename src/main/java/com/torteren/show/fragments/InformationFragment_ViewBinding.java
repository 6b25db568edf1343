/*
 * Connects InformationFragment's annotated fields to views in the inflated layout and routes
 * clicks on the channel icon to onChannelIconClick; unbind undoes all of it.
 */
package com.torteren.show.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.torteren.show.R;

public class InformationFragment_ViewBinding implements Unbinder {
  private InformationFragment target;

  private View fmChannelCateView;

  @UiThread
  public InformationFragment_ViewBinding(final InformationFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another type, so the layout must
    // contain all four views.
    target.vp_content = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'vp_content'", ViewPager.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", XTabLayout.class);
    view = Utils.findRequiredView(source, R.id.fm_channel_cate, "field 'fmChannelCate' and method 'onChannelIconClick'");
    target.fmChannelCate = Utils.castView(view, R.id.fm_channel_cate, "field 'fmChannelCate'", FrameLayout.class);
    fmChannelCateView = view;
    // The debouncing listener filters rapid repeat clicks before they reach the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChannelIconClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InformationFragment target = this.target;
    // target is cleared below, so a second unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vp_content = null;
    target.tv_title = null;
    target.tabLayout = null;
    target.fmChannelCate = null;

    // Removing the listener drops the view's reference to the fragment.
    fmChannelCateView.setOnClickListener(null);
    fmChannelCateView = null;
  }
}
