/*
 * Binds MoneyDetailActivity's annotated view fields and click method to its layout. The
 * constructor looks up each id under a root view, casts it into the matching field, and gives the
 * three clickable views a listener that calls onButtonsClick. unbind reverses this: it nulls the
 * fields and removes the listeners. It may run once per binding.
 */
package com.torteren.show.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torteren.show.R;

public class MoneyDetailActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind is detected.
     */
    private MoneyDetailActivity target;

    /**
     * Each clickable view is kept here so unbind can remove its listener after the activity's
     * fields have been cleared.
     */
    private View view7f08017f;
    private View view7f0800f2;
    private View view7f08017a;

    @UiThread
    public MoneyDetailActivity_ViewBinding(MoneyDetailActivity target) {
        // Uses the window's decor view as the search root, so every bound id must be somewhere in
        // the activity's content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MoneyDetailActivity_ViewBinding(final MoneyDetailActivity target, View source) {
        this.target = target;

        target.ivTipIcon = Utils.findRequiredViewAsType(source, R.id.iv_tip_icon, "field 'ivTipIcon'", ImageView.class);
        target.tvTipContent = Utils.findRequiredViewAsType(source, R.id.tv_tip_content, "field 'tvTipContent'", TextView.class);
        // The lookup throws if the id is missing, and the message names both the field and the
        // click method that need it.
        View view = Utils.findRequiredView(source, R.id.tv_tip_go_make_money, "field 'tvTipGoMakeMoney' and method 'onButtonsClick'");
        target.tvTipGoMakeMoney = Utils.castView(view, R.id.tv_tip_go_make_money, "field 'tvTipGoMakeMoney'", TextView.class);
        view7f08017f = view;
        // The debouncing listener drops further clicks until the current one has been handled, so
        // a double tap calls onButtonsClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onButtonsClick(p0);
            }
        });
        target.fmAgentWebContainer = Utils.findRequiredViewAsType(source, R.id.agentWebContainer, "field 'fmAgentWebContainer'", FrameLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onButtonsClick'");
        target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
        view7f0800f2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onButtonsClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_left, "field 'ivLeft' and method 'onButtonsClick'");
        target.ivLeft = Utils.castView(view, R.id.iv_left, "field 'ivLeft'", ImageView.class);
        view7f08017a = view;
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
        MoneyDetailActivity target = this.target;
        // A second call fails here instead of hitting nulled fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivTipIcon = null;
        target.tvTipContent = null;
        target.tvTipGoMakeMoney = null;
        target.fmAgentWebContainer = null;
        target.tvRight = null;
        target.ivLeft = null;

        // Removing the listeners stops the views from keeping the activity reachable through the
        // inner classes.
        view7f08017f.setOnClickListener(null);
        view7f08017f = null;
        view7f0800f2.setOnClickListener(null);
        view7f0800f2 = null;
        view7f08017a.setOnClickListener(null);
        view7f08017a = null;
    }
}
