/*
 * Connects the views of the ToolActivity screen to the activity's fields and routes their clicks
 * to one handler. The constructor looks up each view by resource id under a root view, checks its
 * type, stores it in the matching activity field, and for fifteen views attaches a debouncing
 * listener that calls onViewClicked with the clicked view. The binder keeps the activity and those
 * fifteen clickable views so that unbind can later null the activity's fields and detach every
 * listener. The constructor must run after the activity's layout exists, and unbind may run only
 * once per binder.
 */
package com.torteren.show.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torteren.show.R;

/**
 * Implements the library's Unbinder so the activity can hold this object and call unbind when its
 * views should be released.
 */
public class ToolActivity_ViewBinding implements Unbinder {
  /**
   * Set from construction until unbind, which clears it first, so a null value here means the
   * bindings are already gone.
   */
  private ToolActivity target;

  /**
   * Each of these fifteen fields keeps a view that got a click listener, so unbind can remove that
   * listener; the view for img_check_close is kept only here, since the activity has no field for
   * it.
   */
  private View txtOpenVideoClickView;
  private View txtOpenRingClickView;
  private View txtOpenNotifyClickView;
  private View txtOpenLockClickView;
  private View relativeLockClickView;
  private View relativeShowClickView;
  private View relativeRingClickView;
  private View relativeNotifyClickView;
  private View relativeSelfStartingClickView;
  private View txtSelfStartingClickView;
  private View txtHighPowerClickView;
  private View relativeHighPowerClickView;
  private View tvGoSettingClickView;
  private View tvGetPermissionsClickView;
  private View imgCheckCloseClickView;

  @UiThread
  public ToolActivity_ViewBinding(ToolActivity target) {
    // Uses the window's decor view as the search root, so the activity must already have its
    // content view set, or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Takes the root explicitly; every id below is searched inside source, and the found views are
   * stored on the given target.
   */
  @UiThread
  public ToolActivity_ViewBinding(final ToolActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: it holds the looked-up view long enough to cast it, save it
    // for unbind and attach the listener.
    View view;
    // Required lookup: if no view with this id exists under source, the library throws, and the
    // quoted description names the field and method in the error.
    view = Utils.findRequiredView(source, R.id.txt_open_video, "field 'txtOpenVideo' and method 'onViewClicked'");
    // Checks that the found view is a TextView before storing it; a layout that gives this id
    // another widget type fails here rather than at first use.
    target.txtOpenVideo = Utils.castView(view, R.id.txt_open_video, "field 'txtOpenVideo'", TextView.class);
    txtOpenVideoClickView = view;
    // The library listener filters rapid repeat clicks before it calls doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Every clickable view shares onViewClicked, which receives the clicked view and has to
        // tell the sources apart, for example by id.
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_open_ring, "field 'txtOpenRing' and method 'onViewClicked'");
    target.txtOpenRing = Utils.castView(view, R.id.txt_open_ring, "field 'txtOpenRing'", TextView.class);
    txtOpenRingClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_open_notify, "field 'txtOpenNotify' and method 'onViewClicked'");
    target.txtOpenNotify = Utils.castView(view, R.id.txt_open_notify, "field 'txtOpenNotify'", TextView.class);
    txtOpenNotifyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_open_lock, "field 'txtOpenLock' and method 'onViewClicked'");
    target.txtOpenLock = Utils.castView(view, R.id.txt_open_lock, "field 'txtOpenLock'", TextView.class);
    txtOpenLockClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Views that get no listener use the one-step lookup, which finds and type-checks together;
    // this class attaches no handler to them.
    target.txtOpenLockTitle = Utils.findRequiredViewAsType(source, R.id.text_open_lock_title, "field 'txtOpenLockTitle'", TextView.class);
    target.imgOpenVideo = Utils.findRequiredViewAsType(source, R.id.imgOpenVideo, "field 'imgOpenVideo'", ImageView.class);
    target.imgOpenRing = Utils.findRequiredViewAsType(source, R.id.imgOpenRing, "field 'imgOpenRing'", ImageView.class);
    target.imgOpenNotify = Utils.findRequiredViewAsType(source, R.id.imgOpenNotify, "field 'imgOpenNotify'", ImageView.class);
    target.imgOpenLock = Utils.findRequiredViewAsType(source, R.id.imgOpenLock, "field 'imgOpenLock'", ImageView.class);
    // The activity field here is named relative_lock while the others use camel case; unbind
    // clears it under that same name.
    view = Utils.findRequiredView(source, R.id.relative_lock, "field 'relative_lock' and method 'onViewClicked'");
    target.relative_lock = Utils.castView(view, R.id.relative_lock, "field 'relative_lock'", RelativeLayout.class);
    relativeLockClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.relative_show, "field 'relativeShow' and method 'onViewClicked'");
    target.relativeShow = Utils.castView(view, R.id.relative_show, "field 'relativeShow'", RelativeLayout.class);
    relativeShowClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.relative_ring, "field 'relativeRing' and method 'onViewClicked'");
    target.relativeRing = Utils.castView(view, R.id.relative_ring, "field 'relativeRing'", RelativeLayout.class);
    relativeRingClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.relative_notify, "field 'relativeNotify' and method 'onViewClicked'");
    target.relativeNotify = Utils.castView(view, R.id.relative_notify, "field 'relativeNotify'", RelativeLayout.class);
    relativeNotifyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.relative_self_starting, "field 'relativeSelfStarting' and method 'onViewClicked'");
    target.relativeSelfStarting = Utils.castView(view, R.id.relative_self_starting, "field 'relativeSelfStarting'", RelativeLayout.class);
    relativeSelfStartingClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.imgSelfStarting = Utils.findRequiredViewAsType(source, R.id.img_self_starting, "field 'imgSelfStarting'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.txt_self_starting, "field 'txtSelfStarting' and method 'onViewClicked'");
    target.txtSelfStarting = Utils.castView(view, R.id.txt_self_starting, "field 'txtSelfStarting'", TextView.class);
    txtSelfStartingClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_high_power, "field 'txtHighPower' and method 'onViewClicked'");
    target.txtHighPower = Utils.castView(view, R.id.txt_high_power, "field 'txtHighPower'", TextView.class);
    txtHighPowerClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.imgHighPower = Utils.findRequiredViewAsType(source, R.id.img_high_power, "field 'imgHighPower'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.relative_high_power, "field 'relativeHighPower' and method 'onViewClicked'");
    target.relativeHighPower = Utils.castView(view, R.id.relative_high_power, "field 'relativeHighPower'", RelativeLayout.class);
    relativeHighPowerClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The progress bar is found under the id loading, so the field name and the layout id differ.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.loading, "field 'progressBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.tv_go_setting, "field 'tvToGoSetting' and method 'onViewClicked'");
    target.tvToGoSetting = Utils.castView(view, R.id.tv_go_setting, "field 'tvToGoSetting'", TextView.class);
    tvGoSettingClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The id tv_getPermissions feeds the field tvGetPermission, while tv_allPermissions just below
    // is bound with no click handler.
    view = Utils.findRequiredView(source, R.id.tv_getPermissions, "field 'tvGetPermission' and method 'onViewClicked'");
    target.tvGetPermission = Utils.castView(view, R.id.tv_getPermissions, "field 'tvGetPermission'", TextView.class);
    tvGetPermissionsClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvHaveAllPermission = Utils.findRequiredViewAsType(source, R.id.tv_allPermissions, "field 'tvHaveAllPermission'", TextView.class);
    // This view is found and given a listener but never stored on the activity, so the description
    // mentions only the method.
    view = Utils.findRequiredView(source, R.id.img_check_close, "method 'onViewClicked'");
    imgCheckCloseClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  /**
   * A subclass that overrides this must call it, or the fields and listeners set up in the
   * constructor stay in place.
   */
  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets the field be cleared first while the activity's fields are still reached
    // through this reference.
    ToolActivity target = this.target;
    // A second call finds null here and throws, so unbind is one-shot per binder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these drops the activity's references to its views; activity code that reads them
    // after unbind gets null.
    target.txtOpenVideo = null;
    target.txtOpenRing = null;
    target.txtOpenNotify = null;
    target.txtOpenLock = null;
    target.txtOpenLockTitle = null;
    target.imgOpenVideo = null;
    target.imgOpenRing = null;
    target.imgOpenNotify = null;
    target.imgOpenLock = null;
    target.relative_lock = null;
    target.relativeShow = null;
    target.relativeRing = null;
    target.relativeNotify = null;
    target.relativeSelfStarting = null;
    target.imgSelfStarting = null;
    target.txtSelfStarting = null;
    target.txtHighPower = null;
    target.imgHighPower = null;
    target.relativeHighPower = null;
    target.progressBar = null;
    target.tvToGoSetting = null;
    target.tvGetPermission = null;
    target.tvHaveAllPermission = null;

    // Removing each listener breaks the link from the view back to the activity held by the
    // anonymous listener, and then the saved view reference is dropped; the order matters because
    // the field is needed to reach the view.
    txtOpenVideoClickView.setOnClickListener(null);
    txtOpenVideoClickView = null;
    txtOpenRingClickView.setOnClickListener(null);
    txtOpenRingClickView = null;
    txtOpenNotifyClickView.setOnClickListener(null);
    txtOpenNotifyClickView = null;
    txtOpenLockClickView.setOnClickListener(null);
    txtOpenLockClickView = null;
    relativeLockClickView.setOnClickListener(null);
    relativeLockClickView = null;
    relativeShowClickView.setOnClickListener(null);
    relativeShowClickView = null;
    relativeRingClickView.setOnClickListener(null);
    relativeRingClickView = null;
    relativeNotifyClickView.setOnClickListener(null);
    relativeNotifyClickView = null;
    relativeSelfStartingClickView.setOnClickListener(null);
    relativeSelfStartingClickView = null;
    txtSelfStartingClickView.setOnClickListener(null);
    txtSelfStartingClickView = null;
    txtHighPowerClickView.setOnClickListener(null);
    txtHighPowerClickView = null;
    relativeHighPowerClickView.setOnClickListener(null);
    relativeHighPowerClickView = null;
    tvGoSettingClickView.setOnClickListener(null);
    tvGoSettingClickView = null;
    tvGetPermissionsClickView.setOnClickListener(null);
    tvGetPermissionsClickView = null;
    // Last of the fifteen; img_check_close had no activity field, so only its listener and stored
    // reference are cleared.
    imgCheckCloseClickView.setOnClickListener(null);
    imgCheckCloseClickView = null;
  }
}
