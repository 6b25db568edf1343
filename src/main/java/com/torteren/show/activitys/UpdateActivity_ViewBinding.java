package com.torteren.show.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torteren.show.R;

/**
 * Binds UpdateActivity's progress and content views when the activity is bound and clears them on
 * unbind. The constructor looks up each required view by id in the source view and assigns it to
 * the matching field. The one-argument constructor uses the window's decor view as that source.
 * unbind nulls the target and every bound field, and a second call throws IllegalStateException
 * because target is already null.
 */
public class UpdateActivity_ViewBinding implements Unbinder
{
    private UpdateActivity target;

    @UiThread
    public UpdateActivity_ViewBinding(UpdateActivity target)
    {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UpdateActivity_ViewBinding(UpdateActivity target, View source)
    {
        this.target = target;

        target.tvInitHint = Utils.findRequiredViewAsType(source, R.id.tv_init_hint, "field 'tvInitHint'", TextView.class);
        target.progressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressbar'", ProgressBar.class);
        target.pvProgress = Utils.findRequiredViewAsType(source, R.id.pv_progress, "field 'pvProgress'", ProgressBar.class);
        target.flyProgress = Utils.findRequiredViewAsType(source, R.id.fly_progress, "field 'flyProgress'", FrameLayout.class);
        target.rlyContent = Utils.findRequiredViewAsType(source, R.id.rly_content, "field 'rlyContent'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind()
    {
        UpdateActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvInitHint = null;
        target.progressbar = null;
        target.pvProgress = null;
        target.flyProgress = null;
        target.rlyContent = null;
    }
}
