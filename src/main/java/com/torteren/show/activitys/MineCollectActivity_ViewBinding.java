/*
 * Connects MineCollectActivity's annotated view fields and its OnClick handler to views from the
 * activity's layout, and undoes that on unbind. The constructor looks up each required view by id
 * and stores it in the matching field. It also keeps the three clickable views so their listeners
 * can be removed later. unbind is meant to run once: it clears the target's view fields and
 * listeners, and a second call throws.
 */
package com.torteren.show.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torteren.show.R;

import me.dkzwm.widget.srl.MaterialSmoothRefreshLayout;

public class MineCollectActivity_ViewBinding implements Unbinder {
  private MineCollectActivity target;

  private View txtNoCollectView;
  private View imgNullView;
  private View backView;

  /**
   * Uses the window's decor view as the root for every id lookup.
   */
  @UiThread
  public MineCollectActivity_ViewBinding(MineCollectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineCollectActivity_ViewBinding(final MineCollectActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception naming the field and the method when the id is missing
    // from the layout.
    view = Utils.findRequiredView(source, R.id.txt_no_collect, "field 'txtNoCollect' and method 'OnClick'");
    target.txtNoCollect = Utils.castView(view, R.id.txt_no_collect, "field 'txtNoCollect'", TextView.class);
    txtNoCollectView = view;
    // Taps are forwarded to OnClick through a debouncing listener, which ignores rapid repeat
    // clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_collect_null, "field 'imgNull' and method 'OnClick'");
    target.imgNull = Utils.castView(view, R.id.img_collect_null, "field 'imgNull'", ImageView.class);
    imgNullView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.recycleview = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'recycleview'", RecyclerView.class);
    target.smoothRefresh = Utils.findRequiredViewAsType(source, R.id.smoothRefresh, "field 'smoothRefresh'", MaterialSmoothRefreshLayout.class);
    target.ivScrooll = Utils.findRequiredViewAsType(source, R.id.iv_scrooll, "field 'ivScrooll'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // The back icon has only a click binding and no field, so just the view is kept for unbind.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'OnClick'");
    backView = view;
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
    MineCollectActivity target = this.target;
    // A null target marks the bindings as already cleared, so a second unbind throws instead of
    // touching views that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtNoCollect = null;
    target.imgNull = null;
    target.recycleview = null;
    target.smoothRefresh = null;
    target.ivScrooll = null;
    target.title = null;

    // The listeners are removed so the views no longer hold a reference to the activity after
    // unbinding.
    txtNoCollectView.setOnClickListener(null);
    txtNoCollectView = null;
    imgNullView.setOnClickListener(null);
    imgNullView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
