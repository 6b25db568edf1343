/*
 * Binds VerticalVideoActivity2 to its layout. The ViewPager and the back icon are looked up by id.
 * The icon is stored both in iv_back and in view2131230956, and its taps go to onBackClick with
 * the tapped view. unbind clears both references, removes the listener and throws if called a
 * second time.
 */
package com.torteren.show.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torteren.show.R;

public class VerticalVideoActivity2_ViewBinding implements Unbinder {
  private VerticalVideoActivity2 target;

  private View view2131230956;

  @UiThread
  public VerticalVideoActivity2_ViewBinding(VerticalVideoActivity2 target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VerticalVideoActivity2_ViewBinding(final VerticalVideoActivity2 target, View source) {
    this.target = target;

    View view;
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.fragment_container, "field 'viewPager'", ViewPager.class);
    // One lookup serves both the field and the tap handler; castView then checks that the view is
    // an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onBackClick'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    view2131230956 = view;
    // Debounced, so rapid repeat taps count once; each counted tap advances backCount in
    // onBackClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VerticalVideoActivity2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.iv_back = null;

    // Detaching the listener stops the icon from holding the activity after unbind.
    view2131230956.setOnClickListener(null);
    view2131230956 = null;
  }
}
