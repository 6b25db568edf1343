/*
 * Connects LocalViewFragment to its inflated layout: the constructor looks up the required views,
 * stores them in the fragment's fields, and sends clicks on three views to the fragment's OnClick.
 * unbind reverses this, clearing those fields and listeners, and it may run only once per binding.
 */
package com.torteren.show.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torteren.show.R;

/**
 * One instance exists per bound view hierarchy; it keeps the fragment only until unbind.
 */
public class LocalViewFragment_ViewBinding implements Unbinder {
  private LocalViewFragment target;

  /**
   * The clickable views are kept so that unbind can remove their listeners, including iv_back and
   * iv_upload, which have no field in the fragment.
   */
  private View imgSetShowView;
  private View ivBackView;
  private View ivUploadView;

  @UiThread
  public LocalViewFragment_ViewBinding(final LocalViewFragment target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing or has the wrong type; the quoted text
    // names the field in that error.
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", FrameLayout.class);
    target.imgAnswer = Utils.findRequiredViewAsType(source, R.id.img_answer_phone, "field 'imgAnswer'", ImageView.class);
    target.rly_upload = Utils.findRequiredViewAsType(source, R.id.rly_upload, "field 'rly_upload'", RelativeLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.img_set_show, "field 'img_set_show' and method 'OnClick'");
    target.img_set_show = Utils.castView(view, R.id.img_set_show, "field 'img_set_show'", ImageView.class);
    imgSetShowView = view;
    // The debouncing listener drops rapid repeat clicks before OnClick is called.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    target.cover_img = Utils.findRequiredViewAsType(source, R.id.cover_img, "field 'cover_img'", ImageView.class);
    // Back and upload are looked up only to attach a listener, so the fragment gets no field for
    // them.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'OnClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_upload, "method 'OnClick'");
    ivUploadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LocalViewFragment target = this.target;
    // A second unbind on the same binding fails here instead of clearing things twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.imgAnswer = null;
    target.rly_upload = null;
    target.img_set_show = null;
    target.cover_img = null;

    // Removing the listeners stops the views from holding references back to the fragment.
    imgSetShowView.setOnClickListener(null);
    imgSetShowView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivUploadView.setOnClickListener(null);
    ivUploadView = null;
  }
}
