/*
 * Wires CollectAdapter.HeaderViewHolder to its row view. The constructor looks up the image, the
 * time text and the root layout by id and stores them on the holder, and unbind() clears them
 * again.
 */
package com.torteren.show.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torteren.show.R;

public class CollectAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  private CollectAdapter.HeaderViewHolder target;

  @UiThread
  public CollectAdapter$HeaderViewHolder_ViewBinding(CollectAdapter.HeaderViewHolder target,
      View source) {
    this.target = target;

    // Each lookup is required: if the id is missing or the view has another type, ButterKnife
    // throws instead of leaving the field null.
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.llyRoot = Utils.findRequiredViewAsType(source, R.id.lly_root, "field 'llyRoot'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollectAdapter.HeaderViewHolder target = this.target;
    // A second unbind() throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.tv_time = null;
    target.llyRoot = null;
  }
}
