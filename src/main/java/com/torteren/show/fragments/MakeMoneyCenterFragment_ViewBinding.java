/*
 * Binds views from MakeMoneyCenterFragment's layout into the fragment's fields and sends clicks on
 * five of them to its onButtonsClick method. The constructor looks up each view by id inside
 * source and casts it to the field's type. For each clickable view it also keeps a private
 * reference and attaches a debouncing listener. unbind later nulls the fragment fields and
 * detaches those listeners, and it can succeed only once per binding.
 */
package com.torteren.show.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.Group;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torteren.show.R;
import com.sunfusheng.marqueeview.MarqueeView;

public class MakeMoneyCenterFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled; unbind sets this to null, which marks the binding as
   * cleared.
   */
  private MakeMoneyCenterFragment target;

  /**
   * These references exist only so unbind can remove the listener it attached to each clickable
   * view.
   */
  private View ivRightClickView;
  private View ivLeftClickView;
  private View tvCashOutClickView;
  private View tvMoneyDetailsClickView;
  private View ivGetClickView;

  @UiThread
  public MakeMoneyCenterFragment_ViewBinding(final MakeMoneyCenterFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if source has no view with this id or the view is not a
    // MarqueeView; the description string is used in that error message.
    target.marqueeView = Utils.findRequiredViewAsType(source, R.id.marqueeView, "field 'marqueeView'", MarqueeView.class);
    target.rvTask = Utils.findRequiredViewAsType(source, R.id.rv_task, "field 'rvTask'", RecyclerView.class);
    // A clickable view is fetched once as a plain View and then cast, so the same object can fill
    // the typed field and also receive the listener.
    view = Utils.findRequiredView(source, R.id.iv_right, "field 'ivRight' and method 'onButtonsClick'");
    target.ivRight = Utils.castView(view, R.id.iv_right, "field 'ivRight'", ImageView.class);
    ivRightClickView = view;
    // All five listeners call the same onButtonsClick, so that method has to tell the buttons
    // apart by the View it receives, for example by its id. The debouncing base class ignores a
    // click that arrives too soon after an earlier one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonsClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_left, "field 'ivLeft' and method 'onButtonsClick'");
    target.ivLeft = Utils.castView(view, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    ivLeftClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonsClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cash_out, "field 'tvCashOut' and method 'onButtonsClick'");
    target.tvCashOut = Utils.castView(view, R.id.tv_cash_out, "field 'tvCashOut'", TextView.class);
    tvCashOutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonsClick(p0);
      }
    });
    // These three money text views, and the two at the end, are bound only and get no listener.
    target.tvMyMoney = Utils.findRequiredViewAsType(source, R.id.tv_my_money, "field 'tvMyMoney'", TextView.class);
    target.tvTodayMoney = Utils.findRequiredViewAsType(source, R.id.tv_today_money, "field 'tvTodayMoney'", TextView.class);
    target.tvRMB = Utils.findRequiredViewAsType(source, R.id.tv_rmb, "field 'tvRMB'", TextView.class);
    // The field name keeps its underscores, and the error description uses the same spelling.
    view = Utils.findRequiredView(source, R.id.tv_money_details, "field 'tv_money_details' and method 'onButtonsClick'");
    target.tv_money_details = Utils.castView(view, R.id.tv_money_details, "field 'tv_money_details'", TextView.class);
    tvMoneyDetailsClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonsClick(p0);
      }
    });
    // groupRed is a constraint-layout Group that is bound without a click handler.
    target.groupRed = Utils.findRequiredViewAsType(source, R.id.group_red, "field 'groupRed'", Group.class);
    // Here the id iv_get fills the field ivGetRed, so the id and the field name do not match.
    view = Utils.findRequiredView(source, R.id.iv_get, "field 'ivGetRed' and method 'onButtonsClick'");
    target.ivGetRed = Utils.castView(view, R.id.iv_get, "field 'ivGetRed'", ImageView.class);
    ivGetClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonsClick(p0);
      }
    });
    target.tv_jinbi = Utils.findRequiredViewAsType(source, R.id.tv_jinbi, "field 'tv_jinbi'", TextView.class);
    target.tv_rmb2 = Utils.findRequiredViewAsType(source, R.id.tv_rmb2, "field 'tv_rmb2'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MakeMoneyCenterFragment target = this.target;
    // This guard makes unbind single-use: a second call finds target null and throws instead of
    // clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding is marked cleared before any field is touched.
    this.target = null;

    target.marqueeView = null;
    target.rvTask = null;
    target.ivRight = null;
    target.ivLeft = null;
    target.tvCashOut = null;
    target.tvMyMoney = null;
    target.tvTodayMoney = null;
    target.tvRMB = null;
    target.tv_money_details = null;
    target.groupRed = null;
    target.ivGetRed = null;
    target.tv_jinbi = null;
    target.tv_rmb2 = null;

    // Removing each listener stops the views from holding anonymous listeners that still reference
    // the fragment.
    ivRightClickView.setOnClickListener(null);
    ivRightClickView = null;
    ivLeftClickView.setOnClickListener(null);
    ivLeftClickView = null;
    tvCashOutClickView.setOnClickListener(null);
    tvCashOutClickView = null;
    tvMoneyDetailsClickView.setOnClickListener(null);
    tvMoneyDetailsClickView = null;
    ivGetClickView.setOnClickListener(null);
    ivGetClickView = null;
  }
}
