/*
 * Binds SearchIndexFragment's five view fields to views looked up by id in the inflated layout,
 * and clears them again in unbind. Each lookup is required and typed, so a missing view or a view
 * of the wrong type fails at bind time rather than at first use.
 */
package com.torteren.show.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torteren.show.R;

public class SearchIndexFragment_ViewBinding implements Unbinder {
  private SearchIndexFragment target;

  @UiThread
  public SearchIndexFragment_ViewBinding(SearchIndexFragment target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tvSearch'", TextView.class);
    target.editSearch = Utils.findRequiredViewAsType(source, R.id.edit_search, "field 'editSearch'", EditText.class);
    target.tvHead = Utils.findRequiredViewAsType(source, R.id.tv_head, "field 'tvHead'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchIndexFragment target = this.target;
    // unbind can succeed only once; a second call throws because target has already been set to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvSearch = null;
    target.editSearch = null;
    target.tvHead = null;
    target.recyclerView = null;
  }
}
