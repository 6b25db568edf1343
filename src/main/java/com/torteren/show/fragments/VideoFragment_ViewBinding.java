/*
 * Connects a VideoFragment to the views of its inflated layout. The constructor looks up each
 * required view by resource id and stores it in the matching fragment field. For twelve views it
 * also installs a click listener that forwards to the fragment's onButtonsClick, and keeps that
 * view in a private field. unbind must run once, after the constructor: it nulls every view field
 * it filled on the fragment and detaches all twelve listeners, so the fragment no longer holds its
 * old layout.
 */
package com.torteren.show.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.check.ox.sdk.LionWallView;
import com.torteren.show.R;
import com.torteren.show.view.CircleImageView;
import com.torteren.show.view.ImageTouchView;
import com.torteren.show.view.TouchFrameLayout;

public class VideoFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled; it also serves as the bound flag, because unbind sets it to
   * null and refuses to run again once it is null.
   */
  private VideoFragment target;

  /**
   * Each of these holds a view that received a click listener in the constructor, so unbind can
   * still clear the listener after the fragment's own field for that view has been nulled;
   * img_set_show has no fragment field, so imgSetShowClickView is its only reference here.
   */
  private View tvPreClickView;
  private View tvCollectClickView;
  private View tvSettingClickView;
  private View imgRecommendCircleClickView;
  private View tvLableClickView;
  private View tvShareClickView;
  private View tvUserClickView;
  private View ivRingClickView;
  private View tvWallpaperClickView;
  private View ivCollectClickView;
  private View ivShareClickView;
  private View imgSetShowClickView;

  /**
   * Must be called on the UI thread with a root view that contains every id below. A missing id,
   * or a view of the wrong class, makes the Utils lookup throw with the quoted description naming
   * the field or method, so the layout and these ids must change together.
   */
  @UiThread
  public VideoFragment_ViewBinding(final VideoFragment target, View source) {
    this.target = target;

    // Scratch variable reused for each clickable view: it is found untyped first, so the same
    // instance can be cast for the field, remembered for unbind and given a listener.
    View view;
    // Views that need no click handler are found and type-checked in a single call.
    target.rly_root = Utils.findRequiredViewAsType(source, R.id.rly_root, "field 'rly_root'", RelativeLayout.class);
    target.mCover = Utils.findRequiredViewAsType(source, R.id.cover_img, "field 'mCover'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_pre, "field 'tvPreView' and method 'onButtonsClick'");
    target.tvPreView = Utils.castView(view, R.id.tv_pre, "field 'tvPreView'", TextView.class);
    tvPreClickView = view;
    // The debouncing listener ignores a click that arrives before the re-enable posted by the
    // previous debounced click has run, then passes the clicked view to onButtonsClick; the
    // fragment tells the buttons apart only by that view argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonsClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_collect, "field 'tvCollect' and method 'onButtonsClick'");
    target.tvCollect = Utils.castView(view, R.id.tv_collect, "field 'tvCollect'", TextView.class);
    tvCollectClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonsClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_setting, "field 'tvSetting' and method 'onButtonsClick'");
    // The cast target here, and for tv_wallpaper, is ImageView, so the layout must use an
    // ImageView or a subclass for these ids or binding throws.
    target.tvSetting = Utils.castView(view, R.id.tv_setting, "field 'tvSetting'", ImageView.class);
    tvSettingClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonsClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_recommend_circle, "field 'circleImageView' and method 'onButtonsClick'");
    target.circleImageView = Utils.castView(view, R.id.img_recommend_circle, "field 'circleImageView'", CircleImageView.class);
    imgRecommendCircleClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonsClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_lable, "field 'tvLable' and method 'onButtonsClick'");
    target.tvLable = Utils.castView(view, R.id.tv_lable, "field 'tvLable'", TextView.class);
    tvLableClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonsClick(p0);
      }
    });
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.lly_label = Utils.findRequiredViewAsType(source, R.id.lly_label, "field 'lly_label'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_share, "field 'tvShare' and method 'onButtonsClick'");
    target.tvShare = Utils.castView(view, R.id.tv_share, "field 'tvShare'", TextView.class);
    tvShareClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonsClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user, "field 'tv_user' and method 'onButtonsClick'");
    target.tv_user = Utils.castView(view, R.id.tv_user, "field 'tv_user'", TextView.class);
    tvUserClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonsClick(p0);
      }
    });
    // The video container is a TouchFrameLayout and the ad areas are plain frames; these views are
    // only looked up, and no listener is attached to them here.
    target.containerVideo = Utils.findRequiredViewAsType(source, R.id.container, "field 'containerVideo'", TouchFrameLayout.class);
    target.containerDrawAd = Utils.findRequiredViewAsType(source, R.id.container_draw_ad, "field 'containerDrawAd'", FrameLayout.class);
    target.mTMAwView = Utils.findRequiredViewAsType(source, R.id.TMAw1, "field 'mTMAwView'", LionWallView.class);
    target.drawClick = Utils.findRequiredViewAsType(source, R.id.cover_img_draw_ad, "field 'drawClick'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_ring, "field 'iv_ring' and method 'onButtonsClick'");
    target.iv_ring = Utils.castView(view, R.id.iv_ring, "field 'iv_ring'", ImageView.class);
    ivRingClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonsClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_wallpaper, "field 'tv_wallpaper' and method 'onButtonsClick'");
    target.tv_wallpaper = Utils.castView(view, R.id.tv_wallpaper, "field 'tv_wallpaper'", ImageView.class);
    tvWallpaperClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonsClick(p0);
      }
    });
    target.frameLayout_ad = Utils.findRequiredViewAsType(source, R.id.frameLayout_ad, "field 'frameLayout_ad'", FrameLayout.class);
    target.rightButtons = Utils.findRequiredViewAsType(source, R.id.lly_set, "field 'rightButtons'", LinearLayout.class);
    target.rlSmallVideo = Utils.findRequiredViewAsType(source, R.id.rl_small_video, "field 'rlSmallVideo'", RelativeLayout.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tvUserName'", TextView.class);
    target.civHead = Utils.findRequiredViewAsType(source, R.id.civ_head, "field 'civHead'", CircleImageView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvAdContent = Utils.findRequiredViewAsType(source, R.id.tvAdContent, "field 'tvAdContent'", TextView.class);
    target.rlAD = Utils.findRequiredViewAsType(source, R.id.rl_ad, "field 'rlAD'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_collect, "field 'iv_collect' and method 'onButtonsClick'");
    target.iv_collect = Utils.castView(view, R.id.iv_collect, "field 'iv_collect'", ImageView.class);
    ivCollectClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonsClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'iv_share' and method 'onButtonsClick'");
    target.iv_share = Utils.castView(view, R.id.iv_share, "field 'iv_share'", ImageView.class);
    ivShareClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonsClick(p0);
      }
    });
    target.tv_playCount = Utils.findRequiredViewAsType(source, R.id.tv_playCount, "field 'tv_playCount'", TextView.class);
    target.rly_preview = Utils.findRequiredViewAsType(source, R.id.rly_preview, "field 'rly_preview'", RelativeLayout.class);
    target.img_answer_phone = Utils.findRequiredViewAsType(source, R.id.img_answer_phone, "field 'img_answer_phone'", ImageTouchView.class);
    target.animation_view = Utils.findRequiredViewAsType(source, R.id.animation_view, "field 'animation_view'", LottieAnimationView.class);
    // Bound for its click only: the description names just the method, no fragment field is
    // assigned, and the view is kept only through imgSetShowClickView.
    view = Utils.findRequiredView(source, R.id.img_set_show, "method 'onButtonsClick'");
    imgSetShowClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonsClick(p0);
      }
    });
  }

  /**
   * Copies target into a local before clearing the field, so any later call sees null and throws
   * rather than unbinding twice.
   */
  @Override
  @CallSuper
  public void unbind() {
    VideoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is reset here, so the fragment keeps no views once
    // its layout is gone; a field added to the constructor needs a matching line here.
    target.rly_root = null;
    target.mCover = null;
    target.tvPreView = null;
    target.tvCollect = null;
    target.tvSetting = null;
    target.circleImageView = null;
    target.tvLable = null;
    target.tvDesc = null;
    target.lly_label = null;
    target.tvShare = null;
    target.tv_user = null;
    target.containerVideo = null;
    target.containerDrawAd = null;
    target.mTMAwView = null;
    target.drawClick = null;
    target.iv_ring = null;
    target.tv_wallpaper = null;
    target.frameLayout_ad = null;
    target.rightButtons = null;
    target.rlSmallVideo = null;
    target.tvUserName = null;
    target.civHead = null;
    target.tvContent = null;
    target.tvAdContent = null;
    target.rlAD = null;
    target.iv_collect = null;
    target.iv_share = null;
    target.tv_playCount = null;
    target.rly_preview = null;
    target.img_answer_phone = null;
    target.animation_view = null;

    // Listeners are removed through the saved click views rather than the fragment fields, which
    // are already null at this point; each saved reference is then dropped.
    tvPreClickView.setOnClickListener(null);
    tvPreClickView = null;
    tvCollectClickView.setOnClickListener(null);
    tvCollectClickView = null;
    tvSettingClickView.setOnClickListener(null);
    tvSettingClickView = null;
    imgRecommendCircleClickView.setOnClickListener(null);
    imgRecommendCircleClickView = null;
    tvLableClickView.setOnClickListener(null);
    tvLableClickView = null;
    tvShareClickView.setOnClickListener(null);
    tvShareClickView = null;
    tvUserClickView.setOnClickListener(null);
    tvUserClickView = null;
    ivRingClickView.setOnClickListener(null);
    ivRingClickView = null;
    tvWallpaperClickView.setOnClickListener(null);
    tvWallpaperClickView = null;
    ivCollectClickView.setOnClickListener(null);
    ivCollectClickView = null;
    ivShareClickView.setOnClickListener(null);
    ivShareClickView = null;
    imgSetShowClickView.setOnClickListener(null);
    imgSetShowClickView = null;
  }
}
