/*
 * Wires the views of SearchResultsActivity's layout into its fields by id and routes clicks on the
 * back, clear and hot views to onViewClicked. The constructor looks up each required view under a
 * root, fails with the given field description when one is missing, and keeps the three clickable
 * views; unbind later nulls every field and detaches those listeners. It can be unbound only once,
 * since a second call throws.
 */
package com.torteren.show.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torteren.show.R;

import me.dkzwm.widget.srl.MaterialSmoothRefreshLayout;

public class SearchResultsActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound; unbind sets it to null, which is how a repeated unbind is detected.
     */
    private SearchResultsActivity target;

    /**
     * The clickable views are kept so unbind can remove their listeners.
     */
    private View view2131230956;
    private View view2131230962;
    private View view2131231420;

    @UiThread
    public SearchResultsActivity_ViewBinding(SearchResultsActivity target) {
        // Uses the decor view as root, so views are found anywhere in the activity's window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SearchResultsActivity_ViewBinding(final SearchResultsActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        view2131230956 = view;
        // The debouncing listener drops rapid repeated clicks, so one tap runs onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Views without a click handler are only looked up and cast to their field type.
        target.editSearch = Utils.findRequiredViewAsType(source, R.id.edit_search, "field 'editSearch'", EditText.class);
        view = Utils.findRequiredView(source, R.id.iv_clear, "field 'ivClear' and method 'onViewClicked'");
        target.ivClear = Utils.castView(view, R.id.iv_clear, "field 'ivClear'", ImageView.class);
        view2131230962 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.llySearch = Utils.findRequiredViewAsType(source, R.id.lly_search, "field 'llySearch'", RelativeLayout.class);
        target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
        target.smoothRefresh = Utils.findRequiredViewAsType(source, R.id.smoothRefresh, "field 'smoothRefresh'", MaterialSmoothRefreshLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_hot, "field 'tvHot' and method 'onViewClicked'");
        target.tvHot = Utils.castView(view, R.id.tv_hot, "field 'tvHot'", TextView.class);
        view2131231420 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.llyNoData = Utils.findRequiredViewAsType(source, R.id.lly_no_data, "field 'llyNoData'", LinearLayout.class);
        target.llyNoNetnork = Utils.findRequiredViewAsType(source, R.id.lly_no_netnork, "field 'llyNoNetnork'", LinearLayout.class);
        target.tv_result = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'tv_result'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchResultsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so any later unbind fails at the check above.
        this.target = null;

        target.ivBack = null;
        target.editSearch = null;
        target.ivClear = null;
        target.llySearch = null;
        target.recyclerview = null;
        target.smoothRefresh = null;
        target.tvHot = null;
        target.llyNoData = null;
        target.llyNoNetnork = null;
        target.tv_result = null;

        // Removing the listeners drops the anonymous listeners, which hold a reference to the
        // activity.
        view2131230956.setOnClickListener(null);
        view2131230956 = null;
        view2131230962.setOnClickListener(null);
        view2131230962 = null;
        view2131231420.setOnClickListener(null);
        view2131231420 = null;
    }
}
