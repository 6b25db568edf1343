/*
 * Fills the three view fields of UserAdapter.HeaderViewHolder from a root view by id and sets them
 * to null again on unbind. ButterKnife.bind on that holder uses this class to do the work.
 */
package com.torteren.show.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torteren.show.R;

public class UserAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  private UserAdapter.HeaderViewHolder target;

  @UiThread
  public UserAdapter$HeaderViewHolder_ViewBinding(UserAdapter.HeaderViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has a different type. The
    // quoted field name appears in that error message.
    target.ivBackground = Utils.findRequiredViewAsType(source, R.id.iv_background, "field 'ivBackground'", ImageView.class);
    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'ivHeader'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserAdapter.HeaderViewHolder target = this.target;
    // The target is cleared before its fields, so a second unbind call throws instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBackground = null;
    target.ivHeader = null;
    target.tvName = null;
  }
}
