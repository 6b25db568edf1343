/*
 * Connects MoneyCashOutActivity's ButterKnife-annotated fields and click handler to views found
 * under a root view, and undoes that wiring in unbind. The one-argument constructor uses the
 * window's decor view as the root. Each required lookup reports the given description when its id
 * is missing. The three clickable views all route to onButtonsClick through
 * DebouncingOnClickListener, and are kept in fields only so unbind can clear their listeners.
 */
package com.torteren.show.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torteren.show.R;

public class MoneyCashOutActivity_ViewBinding implements Unbinder {
  private MoneyCashOutActivity target;

  private View tvCashOutView;

  private View tv_bindView;

  private View tv_leftView;

  @UiThread
  public MoneyCashOutActivity_ViewBinding(MoneyCashOutActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MoneyCashOutActivity_ViewBinding(final MoneyCashOutActivity target, View source) {
    this.target = target;

    View view;
    // tv_cash_out and tv_bind are both a field and a click source, so each is looked up once, then
    // cast and given a listener.
    view = Utils.findRequiredView(source, R.id.tv_cash_out, "field 'tvCashOut' and method 'onButtonsClick'");
    target.tvCashOut = Utils.castView(view, R.id.tv_cash_out, "field 'tvCashOut'", TextView.class);
    tvCashOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonsClick(p0);
      }
    });
    target.tv_current_money = Utils.findRequiredViewAsType(source, R.id.tv_current_money, "field 'tv_current_money'", TextView.class);
    target.tv_can_cash_out = Utils.findRequiredViewAsType(source, R.id.tv_can_cash_out, "field 'tv_can_cash_out'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_bind, "field 'tv_bind' and method 'onButtonsClick'");
    target.tv_bind = Utils.castView(view, R.id.tv_bind, "field 'tv_bind'", TextView.class);
    tv_bindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonsClick(p0);
      }
    });
    target.rv_cash_out_sumOfMoney = Utils.findRequiredViewAsType(source, R.id.rv_cash_out_sumOfMoney, "field 'rv_cash_out_sumOfMoney'", RecyclerView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nikeName, "field 'tvNickname'", TextView.class);
    // tv_left has no field in the activity, so it is looked up only to attach the click listener.
    view = Utils.findRequiredView(source, R.id.tv_left, "method 'onButtonsClick'");
    tv_leftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonsClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MoneyCashOutActivity target = this.target;
    // Unbinding works once: target is cleared here, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCashOut = null;
    target.tv_current_money = null;
    target.tv_can_cash_out = null;
    target.tv_bind = null;
    target.rv_cash_out_sumOfMoney = null;
    target.tvNickname = null;

    // Clearing each listener drops the anonymous listener's reference to the activity.
    tvCashOutView.setOnClickListener(null);
    tvCashOutView = null;
    tv_bindView.setOnClickListener(null);
    tv_bindView = null;
    tv_leftView.setOnClickListener(null);
    tv_leftView = null;
  }
}
