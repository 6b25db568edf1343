/*
 * Binds NowShowFragment's three view fields and sends clicks on txt_now_no_show and txt_now_change
 * to its OnClick method through debouncing listeners. unbind nulls those fields and detaches both
 * listeners, and it can succeed only once.
 */
package com.torteren.show.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torteren.show.R;
import com.torteren.show.view.XCRoundRectImageView;

public class NowShowFragment_ViewBinding implements Unbinder {
  private NowShowFragment target;

  private View noShowClickView;
  private View changeClickView;

  @UiThread
  public NowShowFragment_ViewBinding(final NowShowFragment target, View source) {
    this.target = target;

    View view;
    target.imageView = Utils.findRequiredViewAsType(source, R.id.videoView_Now, "field 'imageView'", XCRoundRectImageView.class);
    // The no-show view is both the relativeLayout field and a click source, so one lookup serves
    // the cast and the listener.
    view = Utils.findRequiredView(source, R.id.txt_now_no_show, "field 'relativeLayout' and method 'OnClick'");
    target.relativeLayout = Utils.castView(view, R.id.txt_now_no_show, "field 'relativeLayout'", RelativeLayout.class);
    noShowClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.imgAlread = Utils.findRequiredViewAsType(source, R.id.img_alread_set, "field 'imgAlread'", XCRoundRectImageView.class);
    // txt_now_change has no field in the fragment; it is kept only in changeClickView so unbind
    // can detach its listener.
    view = Utils.findRequiredView(source, R.id.txt_now_change, "method 'OnClick'");
    changeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NowShowFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.relativeLayout = null;
    target.imgAlread = null;

    noShowClickView.setOnClickListener(null);
    noShowClickView = null;
    changeClickView.setOnClickListener(null);
    changeClickView = null;
  }
}
