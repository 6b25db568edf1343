/*
 * Binds WebviewActivity to its layout. The back icon and the WebView are each stored in a field
 * and also get a tap listener, while the title text view is only stored. Both listeners call the
 * same onViewClicked with the tapped view, so that method has to tell them apart by the view it
 * receives. unbind clears the three fields, detaches both listeners and throws if called twice.
 */
package com.torteren.show.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torteren.show.R;

public class WebviewActivity_ViewBinding implements Unbinder {
  private WebviewActivity target;

  private View view2131230956;

  private View view2131231572;

  @UiThread
  public WebviewActivity_ViewBinding(WebviewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebviewActivity_ViewBinding(final WebviewActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with a message naming this field and method if the layout lacks the
    // id.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view2131230956 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The WebView itself gets a debounced tap listener that goes to the same handler as the back
    // icon.
    view = Utils.findRequiredView(source, R.id.webView, "field 'webView' and method 'onViewClicked'");
    target.webView = Utils.castView(view, R.id.webView, "field 'webView'", WebView.class);
    view2131231572 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The title view has no listener, so unbind only clears its field.
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebviewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.webView = null;
    target.tv_name = null;

    // Both views lose their listeners so neither keeps a reference to the activity.
    view2131230956.setOnClickListener(null);
    view2131230956 = null;
    view2131231572.setOnClickListener(null);
    view2131231572 = null;
  }
}
