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

/**
 * Binds TypeActivity's views when the activity is bound and clears them on unbind. The constructor
 * looks up each required view in the source view and assigns it to the matching field. It also
 * sets a debouncing click listener on the back button that calls onViewClicked. The back button
 * view is kept in a field so unbind can remove that listener. unbind nulls the target and every
 * bound field, and a second call throws IllegalStateException because target is already null.
 */
public class TypeActivity_ViewBinding implements Unbinder
{
    private TypeActivity target;
    private View view2131230956;

    @UiThread
    public TypeActivity_ViewBinding(TypeActivity target)
    {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TypeActivity_ViewBinding(final TypeActivity target, View source)
    {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        view2131230956 = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onViewClicked();
            }
        });
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.recycleview = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'recycleview'", RecyclerView.class);
        target.smoothRefresh = Utils.findRequiredViewAsType(source, R.id.smoothRefresh, "field 'smoothRefresh'", MaterialSmoothRefreshLayout.class);
        target.ivScrooll = Utils.findRequiredViewAsType(source, R.id.iv_scrooll, "field 'ivScrooll'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind()
    {
        TypeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;
        target.title = null;
        target.recycleview = null;
        target.smoothRefresh = null;
        target.ivScrooll = null;

        view2131230956.setOnClickListener(null);
        view2131230956 = null;
    }
}
