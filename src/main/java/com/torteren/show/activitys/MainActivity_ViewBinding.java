/*
 * Wires MainActivity's fields to its layout's views in one pass when BaseActivity calls
 * ButterKnife.bind, and undoes it in unbind from BaseActivity.onDestroy. The four tab views are
 * kept in fields of their own because unbind must detach their listeners; the other eight views
 * only need MainActivity's fields cleared. Every lookup is required, so a layout lacking any of
 * these ids fails at bind time with the description string naming the field.
 */
package com.torteren.show.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torteren.show.R;
import com.torteren.show.view.NoScrollViewPager;

/**
 * Binds MainActivity's views by id and routes taps on the four bottom tabs to onTabItemClick.
 */
public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared first in unbind; null afterwards marks the binding as
   * spent.
   */
  private MainActivity target;

  /**
   * The tab views are held only so unbind can remove their click listeners.
   */
  private View tabRingView;

  private View tabInformationView;

  private View tabMakeMoneyView;

  private View tabIndexView;

  /**
   * The one-argument form searches the whole window, which is how ButterKnife.bind(activity) binds
   * an activity.
   */
  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // The description string is used only in the exception message when the id is missing or has
    // another view type.
    view = Utils.findRequiredView(source, R.id.iv_tab_ring, "field 'ivTabRing' and method 'onTabItemClick'");
    target.ivTabRing = Utils.castView(view, R.id.iv_tab_ring, "field 'ivTabRing'", TextView.class);
    tabRingView = view;
    // All four tabs pass the tapped view to the same onTabItemClick, which must tell the tabs
    // apart from it; debouncing drops a tap that follows another too closely.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTabItemClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_tab_information, "field 'ivTabInformation' and method 'onTabItemClick'");
    target.ivTabInformation = Utils.castView(view, R.id.iv_tab_information, "field 'ivTabInformation'", TextView.class);
    tabInformationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTabItemClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_tab_make_money, "field 'ivTabMakeMoney' and method 'onTabItemClick'");
    target.ivTabMakeMoney = Utils.castView(view, R.id.iv_tab_make_money, "field 'ivTabMakeMoney'", TextView.class);
    tabMakeMoneyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTabItemClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_tab_index, "field 'ivTabIndex' and method 'onTabItemClick'");
    target.ivTabIndex = Utils.castView(view, R.id.iv_tab_index, "field 'ivTabIndex'", TextView.class);
    tabIndexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTabItemClick(p0);
      }
    });
    // These views take no taps here, so they are bound by type alone and no View field is kept for
    // them.
    target.tab_layout = Utils.findRequiredViewAsType(source, R.id.tabBar, "field 'tab_layout'", ConstraintLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.container_fragment, "field 'viewPager'", NoScrollViewPager.class);
    target.tvCashOutCount = Utils.findRequiredViewAsType(source, R.id.tv_cash_out_count, "field 'tvCashOutCount'", TextView.class);
    target.llCashOutCount = Utils.findRequiredViewAsType(source, R.id.ll_cash_out_count, "field 'llCashOutCount'", LinearLayout.class);
    target.tv_get = Utils.findRequiredViewAsType(source, R.id.tv_get, "field 'tv_get'", TextView.class);
    target.skip_view = Utils.findRequiredViewAsType(source, R.id.skip_view, "field 'skip_view'", TextView.class);
    target.frameLayout_ad = Utils.findRequiredViewAsType(source, R.id.frameLayout_ad, "field 'frameLayout_ad'", FrameLayout.class);
    target.tv_skip = Utils.findRequiredViewAsType(source, R.id.tv_skip, "field 'tv_skip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws instead of passing silently, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are cleared so the destroyed activity no longer holds its views.
    target.ivTabRing = null;
    target.ivTabInformation = null;
    target.ivTabMakeMoney = null;
    target.ivTabIndex = null;
    target.tab_layout = null;
    target.viewPager = null;
    target.tvCashOutCount = null;
    target.llCashOutCount = null;
    target.tv_get = null;
    target.skip_view = null;
    target.frameLayout_ad = null;
    target.tv_skip = null;

    // Each listener captures the activity as target, so it is removed to stop the view keeping the
    // activity alive.
    tabRingView.setOnClickListener(null);
    tabRingView = null;
    tabInformationView.setOnClickListener(null);
    tabInformationView = null;
    tabMakeMoneyView.setOnClickListener(null);
    tabMakeMoneyView = null;
    tabIndexView.setOnClickListener(null);
    tabIndexView = null;
  }
}
