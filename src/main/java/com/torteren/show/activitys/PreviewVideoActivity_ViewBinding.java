/*
 * Connects PreviewVideoActivity's six view fields to its layout when the activity is bound, and
 * releases them in unbind. Only the four tappable views, kept in their own fields, need their
 * listeners detached later; the video container and cover image are just assigned. Each lookup is
 * required, so a missing id stops binding with an exception that names the field.
 */
package com.torteren.show.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torteren.show.R;
import com.torteren.show.view.ImageTouchView;

/**
 * Binds PreviewVideoActivity's views by id and routes taps on answer, hang up, set and back to
 * OnClick.
 */
public class PreviewVideoActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which makes a second unbind throw.
   */
  private PreviewVideoActivity target;

  private View backView;

  private View answerView;

  private View hangupView;

  private View setShowView;

  /**
   * Binds against the window's decor view, which holds the whole activity layout.
   */
  @UiThread
  public PreviewVideoActivity_ViewBinding(PreviewVideoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PreviewVideoActivity_ViewBinding(final PreviewVideoActivity target, View source) {
    this.target = target;

    View view;
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.container, "field 'frameLayout'", FrameLayout.class);
    target.mCover = Utils.findRequiredViewAsType(source, R.id.cover_img, "field 'mCover'", ImageView.class);
    // Back, answer, hang up and set show all share the one OnClick method, which gets the tapped
    // view to decide the action.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'OnClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_answer_phone, "field 'imgAnswer' and method 'OnClick'");
    // imgAnswer is cast to ImageTouchView rather than ImageView; a layout with another view type
    // at this id fails here.
    target.imgAnswer = Utils.castView(view, R.id.img_answer_phone, "field 'imgAnswer'", ImageTouchView.class);
    answerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_hangup_phone, "field 'imgHang' and method 'OnClick'");
    target.imgHang = Utils.castView(view, R.id.img_hangup_phone, "field 'imgHang'", ImageView.class);
    hangupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_set_show, "field 'imgSetShow' and method 'OnClick'");
    target.imgSetShow = Utils.castView(view, R.id.img_set_show, "field 'imgSetShow'", ImageView.class);
    setShowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PreviewVideoActivity target = this.target;
    // The target is taken into a local before the field is cleared so the views below can still be
    // nulled; a second call finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.frameLayout = null;
    target.mCover = null;
    target.ivBack = null;
    target.imgAnswer = null;
    target.imgHang = null;
    target.imgSetShow = null;

    // Each listener captures the activity, so it is detached to let the destroyed activity be
    // collected.
    backView.setOnClickListener(null);
    backView = null;
    answerView.setOnClickListener(null);
    answerView = null;
    hangupView.setOnClickListener(null);
    hangupView = null;
    setShowView.setOnClickListener(null);
    setShowView = null;
  }
}
