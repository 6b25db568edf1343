/*
 * Binds SyneretizeActivity's @BindView fields and back-button click for the ButterKnife library.
 * The one-argument constructor searches from the window's decor view. Each view is found by id and
 * cast to its field type, and the back button gets a debouncing listener that calls onViewClicked.
 * unbind nulls the fields and that listener; it may run only once, and a second call throws
 * IllegalStateException.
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

import me.dkzwm.widget.srl.SmoothRefreshLayout;

public class SyneretizeActivity_ViewBinding implements Unbinder {
  private SyneretizeActivity target;

  /**
   * Kept so unbind can remove the click listener from the same view.
   */
  private View ivBackView;

  @UiThread
  public SyneretizeActivity_ViewBinding(SyneretizeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SyneretizeActivity_ViewBinding(final SyneretizeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the quoted field and method description when the id is absent
    // from the layout.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.recycleview = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'recycleview'", RecyclerView.class);
    target.smoothRefresh = Utils.findRequiredViewAsType(source, R.id.smoothRefresh, "field 'smoothRefresh'", SmoothRefreshLayout.class);
    target.ivScrooll = Utils.findRequiredViewAsType(source, R.id.iv_scrooll, "field 'ivScrooll'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SyneretizeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.title = null;
    target.recycleview = null;
    target.smoothRefresh = null;
    target.ivScrooll = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
