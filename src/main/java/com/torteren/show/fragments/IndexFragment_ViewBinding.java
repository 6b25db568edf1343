/*
 * Finds the pager, the three text tabs, the tab strip and the search icon by id and stores them in
 * the IndexFragment fields. The five clickable views, including iv_mine, which has no field of its
 * own, send their clicks to target.onClicked through DebouncingOnClickListener. The binding keeps
 * its own references to those five views so that unbind can remove their listeners after it has
 * nulled the fragment's fields.
 */
package com.torteren.show.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torteren.show.R;

public class IndexFragment_ViewBinding implements Unbinder {
  private IndexFragment target;

  /**
   * Kept only so unbind can remove the click listeners; mineView is the only reference to the mine
   * icon, which the fragment does not store.
   */
  private View tuijianView;
  private View hotView;
  private View searchView;
  private View searchIconView;
  private View mineView;

  @UiThread
  public IndexFragment_ViewBinding(final IndexFragment target, View source) {
    this.target = target;

    View view;
    target.viewpage = Utils.findRequiredViewAsType(source, R.id.viewpage, "field 'viewpage'", ViewPager.class);
    // findRequiredView throws if the layout lacks the id; castView then checks that the view is a
    // TextView.
    view = Utils.findRequiredView(source, R.id.tv_tuijian, "field 'tv_tuijian' and method 'onClicked'");
    target.tv_tuijian = Utils.castView(view, R.id.tv_tuijian, "field 'tv_tuijian'", TextView.class);
    tuijianView = view;
    // Butterknife's debouncing listener turns rapid repeated taps into a single onClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_hot, "field 'tv_hot' and method 'onClicked'");
    target.tv_hot = Utils.castView(view, R.id.tv_hot, "field 'tv_hot'", TextView.class);
    hotView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'tv_search' and method 'onClicked'");
    target.tv_search = Utils.castView(view, R.id.tv_search, "field 'tv_search'", TextView.class);
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    target.lly_tab = Utils.findRequiredViewAsType(source, R.id.lly_tab, "field 'lly_tab'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_search, "field 'ivSearch' and method 'onClicked'");
    target.ivSearch = Utils.castView(view, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    searchIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    // Bound for its click only, so the fragment gets no field for it.
    view = Utils.findRequiredView(source, R.id.iv_mine, "method 'onClicked'");
    mineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    IndexFragment target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewpage = null;
    target.tv_tuijian = null;
    target.tv_hot = null;
    target.tv_search = null;
    target.lly_tab = null;
    target.ivSearch = null;

    // Listeners are removed so the views no longer hold the fragment through their click handlers.
    tuijianView.setOnClickListener(null);
    tuijianView = null;
    hotView.setOnClickListener(null);
    hotView = null;
    searchView.setOnClickListener(null);
    searchView = null;
    searchIconView.setOnClickListener(null);
    searchIconView = null;
    mineView.setOnClickListener(null);
    mineView = null;
  }
}
