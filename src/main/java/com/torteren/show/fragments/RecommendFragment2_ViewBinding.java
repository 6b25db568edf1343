/*
 * Links the @BindView fields of RecommendFragment2 to the views of an inflated layout and clears
 * them again. The constructor looks up each id in source and casts it to the field's type, and
 * unbind sets all six fields back to null.
 */
package com.torteren.show.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.check.ox.sdk.LionWallView;
import com.torteren.show.R;
import com.torteren.show.view.VerticalViewPager;

import me.dkzwm.widget.srl.MaterialSmoothRefreshLayout;

public class RecommendFragment2_ViewBinding implements Unbinder {
  private RecommendFragment2 target;

  /**
   * Each lookup throws when its id is missing from source or the view has another type, so the
   * layout must hold all six views.
   */
  @UiThread
  public RecommendFragment2_ViewBinding(RecommendFragment2 target, View source) {
    this.target = target;

    target.vPagerRecommend = Utils.findRequiredViewAsType(source, R.id.view_pp, "field 'vPagerRecommend'", VerticalViewPager.class);
    target.smoothRefresh = Utils.findRequiredViewAsType(source, R.id.smoothRefresh, "field 'smoothRefresh'", MaterialSmoothRefreshLayout.class);
    target.llyNoNetwork = Utils.findRequiredViewAsType(source, R.id.lly_no_netnork, "field 'llyNoNetwork'", LinearLayout.class);
    target.mTMAw = Utils.findRequiredViewAsType(source, R.id.mTMAw, "field 'mTMAw'", LionWallView.class);
    target.view_TA = Utils.findRequiredViewAsType(source, R.id.view_TA, "field 'view_TA'", ImageView.class);
    target.rly_TA = Utils.findRequiredViewAsType(source, R.id.rly_TA, "field 'rly_TA'", RelativeLayout.class);
  }

  /**
   * Clearing target first makes a second unbind throw instead of running twice. Afterwards the
   * fragment's view fields are null, so code that runs after unbinding cannot use them.
   */
  @Override
  @CallSuper
  public void unbind() {
    RecommendFragment2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vPagerRecommend = null;
    target.smoothRefresh = null;
    target.llyNoNetwork = null;
    target.mTMAw = null;
    target.view_TA = null;
    target.rly_TA = null;
  }
}
