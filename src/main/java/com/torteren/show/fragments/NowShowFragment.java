/*
 * Shows a frame from the video whose path is stored under the "show_video" preference, or a
 * placeholder layout when the file is missing. LoadImg does this work and runs from lazyFetchData
 * and from any ShowEvent with tag 0 posted on EventBus. EventBus registration starts in initViews
 * and ends in onDestroy. When the stored file is gone, LoadImg also sets the "call_show"
 * preference to false and shows a toast at most once per fragment instance. The host activity must
 * implement OnSwitchFragmentListener, because onAttach casts the context to that type.
 */
package com.torteren.show.fragments;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.torteren.show.BaseFragment;
import com.torteren.show.R;
import com.torteren.show.entity.ShowEvent;
import com.torteren.show.interfaces.OnSwitchFragmentListener;
import com.torteren.show.utils.PreferencesUtils;
import com.torteren.show.utils.SystemUtil;
import com.torteren.show.utils.ToastUtil;
import com.torteren.show.view.XCRoundRectImageView;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NowShowFragment extends BaseFragment {
    @BindView(R.id.videoView_Now)
    XCRoundRectImageView imageView;
    @BindView(R.id.txt_now_no_show)
    RelativeLayout relativeLayout;
    /**
     * Assigned in onAttach; the cast throws ClassCastException if the host does not implement the
     * interface.
     */
    private OnSwitchFragmentListener onSwitchFragmentListener;
    /**
     * Captured in onCreate and passed to SystemUtil.getIMEI in the click handler.
     */
    private Activity activity;
    @BindView(R.id.img_alread_set)
    XCRoundRectImageView imgAlread;

    @Override
    protected int getLayoutId() {
        return R.layout.now_show;
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        onSwitchFragmentListener = (OnSwitchFragmentListener) context;
    }

    @OnClick({R.id.txt_now_change, R.id.txt_now_no_show})
    public void OnClick(View v) {
        // Both clickable ids log the same analytics event key.
        switch (v.getId()) {
            case R.id.txt_now_no_show:
                MobclickAgent.onEvent(getContext(), "now_setting_V02");
                break;
            case R.id.txt_now_change:
                MobclickAgent.onEvent(getContext(), "now_setting_V02");
                SystemUtil.getIMEI(activity).equals("000000000000000");
                break;
        }
    }

    @Override
    public void onVisibleToUserChanged(boolean isVisibleToUser, boolean invokeInResumeOrPause) {

    }

    @Override
    protected void initViews() {
        // Registering here lets PlayEvent receive ShowEvent posts on the main thread; onDestroy
        // undoes this.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void lazyFetchData() {

        LoadImg();
    }

    private void LoadImg() {

        // The default "" makes a missing key count as "no path", so the one-argument read below
        // runs only when a non-empty path is stored.
        boolean noPath = PreferencesUtils.getString("show_video", "").isEmpty();
        if (!noPath) {
            File file = new File(PreferencesUtils.getString("show_video"));
            if (file.exists()) {
                // The placeholder is hidden as soon as the file exists, before frame extraction,
                // so it stays hidden even if no frame can be read.
                relativeLayout.setVisibility(View.GONE);
                MediaMetadataRetriever media = new MediaMetadataRetriever();
                // A failing setDataSource is only logged, and execution still goes on to
                // getFrameAtTime.
                try {
                    media.setDataSource(file.getAbsolutePath());
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }

                // The time is in microseconds, so 2 asks for the sync frame nearest 2 µs, which is
                // at the very start of the video.
                Bitmap bitmap = media.getFrameAtTime(2L, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                // The release call has its own try block, so a failure there still lets the views
                // below be updated.
                try {
                    media.release();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // When no frame was extracted, imgAlread keeps any earlier bitmap but is still
                // made visible.
                if (bitmap != null) {
                    imgAlread.setImageBitmap(bitmap);
                }
                imgAlread.setVisibility(View.VISIBLE);
                imageView.setVisibility(View.VISIBLE);
            } else {

                PreferencesUtils.putBoolean("call_show", false);
                // The counter goes from 0 to 1 after the first toast, so later calls on this
                // instance stay silent; a new fragment instance starts again at 0.
                if (deleteToastShown == 0) {
                    ToastUtil.show("秀来电文件已被删除");
                    deleteToastShown = 1;
                }
                imgAlread.setVisibility(View.INVISIBLE);
                imageView.setVisibility(View.INVISIBLE);
                relativeLayout.setVisibility(View.VISIBLE);
            }
        } else {
            // When no path is stored, both previews are hidden and relativeLayout keeps its
            // current visibility.
            imgAlread.setVisibility(View.INVISIBLE);
            imageView.setVisibility(View.INVISIBLE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void PlayEvent(ShowEvent event) {
        // Only tag 0 triggers a reload; any other tag is ignored.
        if (event.getTag() == 0) {
            LoadImg();
        }
    }

    /**
     * This instance field is set to 0 at construction, so it is ready before the first LoadImg
     * call even though it is declared later in the class.
     */
    private int deleteToastShown = 0; // 文件删除提示只显示一次

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The check limits unregister to the case where initViews actually registered this
        // fragment.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
