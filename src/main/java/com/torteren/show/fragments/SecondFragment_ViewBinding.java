/*
 * Binds SecondFragment's six view fields by id and routes clicks on the two tab labels to
 * onClicked through ButterKnife's debouncing listener, which ignores rapid repeat clicks. The two
 * label views are also kept in fields of this class. That way unbind can detach their listeners
 * after it clears the fragment's fields.
 */
package com.torteren.show.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torteren.show.R;

public class SecondFragment_ViewBinding implements Unbinder {
  private SecondFragment target;

  /**
   * Keeps the tv_video view so unbind can remove its listener; view2131231437 does the same for
   * tv_new.
   */
  private View view2131231505;

  private View view2131231437;

  @UiThread
  public SecondFragment_ViewBinding(final SecondFragment target, View source) {
    this.target = target;

    View view;
    target.vp_content = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'vp_content'", ViewPager.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'rootLayout'", ConstraintLayout.class);
    // viewBottom is used only as a plain View, so it needs no typed cast.
    target.viewBottom = Utils.findRequiredView(source, R.id.view_bottom, "field 'viewBottom'");
    target.ivUpLoad = Utils.findRequiredViewAsType(source, R.id.iv_upload, "field 'ivUpLoad'", ImageView.class);
    // A single lookup serves both the field and the click binding, and the description names both
    // for the error raised when the view is missing.
    view = Utils.findRequiredView(source, R.id.tv_video, "field 'tv_video' and method 'onClicked'");
    target.tv_video = Utils.castView(view, R.id.tv_video, "field 'tv_video'", TextView.class);
    view2131231505 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_new, "field 'tv_new' and method 'onClicked'");
    target.tv_new = Utils.castView(view, R.id.tv_new, "field 'tv_new'", TextView.class);
    view2131231437 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SecondFragment target = this.target;
    // A second unbind throws because target is cleared just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vp_content = null;
    target.rootLayout = null;
    target.viewBottom = null;
    target.ivUpLoad = null;
    target.tv_video = null;
    target.tv_new = null;

    // Removing the listeners drops their references to the fragment, so the labels stop calling
    // onClicked after unbinding.
    view2131231505.setOnClickListener(null);
    view2131231505 = null;
    view2131231437.setOnClickListener(null);
    view2131231437 = null;
  }
}
