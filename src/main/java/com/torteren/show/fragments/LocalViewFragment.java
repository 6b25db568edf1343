/*
 * Shows one local video as a full page: it plays the file in a player view built in code, shows a
 * cover image, and offers three actions: back, set the video as the call-show video, and upload
 * it. newInstance packs a VideoInfo as JSON plus a position into the arguments, and initViews
 * reads them back, then builds the player and the progress dialog. Visibility changes start or
 * pause playback, and each start re-adds the same player view to the container. Setting stores the
 * path and sets a ringtone from the video's audio, while uploading sends the file as multipart on
 * an IO thread and handles the result on the main thread.
 */
package com.torteren.show.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dueeeke.videoplayer.listener.VideoListener;
import com.dueeeke.videoplayer.player.IjkVideoView;
import com.dueeeke.videoplayer.player.PlayerConfig;
import com.torteren.show.BaseFragment;
import com.torteren.show.R;
import com.torteren.show.activitys.ToolActivity;
import com.torteren.show.entity.ResultBean;
import com.torteren.show.entity.VideoInfo;
import com.torteren.show.https.ApiRetrofit;
import com.torteren.show.utils.ImageJump;
import com.torteren.show.utils.MuxerAudio;
import com.torteren.show.utils.PreferencesUtils;
import com.torteren.show.utils.RingUtil;
import com.torteren.show.utils.ToastManager;
import com.torteren.show.utils.ToastUtil;
import com.torteren.show.utils.Utils;
import com.torteren.show.view.PlayController;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class LocalViewFragment extends BaseFragment {
    @BindView(R.id.container)
    FrameLayout container;

    @BindView(R.id.img_answer_phone)
    ImageView imgAnswer;

    @BindView(R.id.rly_upload)
    RelativeLayout rly_upload;

    @BindView(R.id.img_set_show)
    ImageView img_set_show;

    @BindView(R.id.cover_img)
    ImageView cover_img;

    private Activity activity;
    private VideoInfo videoInfo;
    /**
     * Holds videoInfo's path; it stays null when no "videoInfo" argument was given, and startPlay
     * and setVideo then do nothing.
     */
    private String path;
    /**
     * Stays -1 when the "position" argument is missing.
     */
    private int position = -1;
    private Dialog dialog;
    private TextView tv_init_hint;


    /**
     * Stores the VideoInfo as a fastjson string under "videoInfo" and the index under "position";
     * initViews reads back these exact keys, so both must change together.
     */
    public static LocalViewFragment newInstance(VideoInfo  videoInfo, int position) {
        LocalViewFragment localViewFragment = new LocalViewFragment();
        Bundle bundle = new Bundle();
        bundle.putString("videoInfo", JSON.toJSONString(videoInfo));
        bundle.putInt("position", position);
        localViewFragment.setArguments(bundle);
        return localViewFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_loca_view;
    }

    @Override
    protected void initViews() {
        // Cached here because Glide, the dialog, the toasts and the upload callbacks all use this
        // reference.
        activity = getActivity();
        if (getArguments() != null) {
            if (getArguments().getString("videoInfo") != null) {
                videoInfo =JSON.parseObject(getArguments().getString("videoInfo"), VideoInfo.class);
                path=videoInfo.getPath();
            }
            position = getArguments().getInt("position", -1);
        }

        ImageJump.Jump(imgAnswer);
        // Cover loading failures are swallowed so that initplayer and initDialog still run.
        try{
            Glide.with(activity).load(videoInfo.getPath())
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .crossFade().centerCrop()
                    .into(cover_img);
        }catch (Exception e){

        }
        initplayer();
        initDialog();
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onVisibleToUserChanged(boolean isVisibleToUser, boolean invokeForInitView) {
        // Becoming visible starts (or restarts) playback; becoming hidden pauses it, so only the
        // visible page plays.
        if (isVisibleToUser) {
            startPlay();
        } else {
            pausePlayVideo();
        }
    }

    @Override
    protected void lazyFetchData() {

    }

    private IjkVideoView mIjkVideoView;
    private PlayerConfig config;
    private PlayController mController;
    private void initplayer() {
        // The player is built once per view and reused by every startPlay; the listener starts
        // playback as soon as the source is prepared.
        mIjkVideoView=new IjkVideoView(getActivity());
        mIjkVideoView.setVideoListener(new VideoListener() {
            @Override
            public void onPrepared() {
                mIjkVideoView.start();
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError() {

            }

            @Override
            public void onInfo(int what, int extra) {

            }
        });
        // Selects the Android MediaPlayer backend instead of the library's default one.
        config=new PlayerConfig.Builder()
                .usingAndroidMediaPlayer()
                .build();
        mIjkVideoView.setPlayerConfig(config);

        mController=new PlayController(getActivity());
        mIjkVideoView.setVideoController(mController);
    }

    private void startPlay() {
        // A view can have only one parent, so this removes every child of the player's current
        // parent (the container after the first call); without it addView would throw on the
        // second visibility change.
        ViewGroup  parent=(ViewGroup)mIjkVideoView.getParent();
        if (parent!=null)
        {
            parent.removeAllViews();
        }
        if (path!=null)
        {
            mIjkVideoView.setUrl(path);
            mIjkVideoView.setScreenScale(IjkVideoView.SCREEN_SCALE_CENTER_CROP);
            mIjkVideoView.setLock(true);
            mIjkVideoView.start();
            container.addView(mIjkVideoView);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The player is made with each view, so it is released with it.
        mIjkVideoView.release();
    }

    /**
     * Both checks allow this to run before initplayer has created the player and controller; the
     * controller's play icon is hidden while paused.
     */
    private void pausePlayVideo(){
        if (mIjkVideoView!=null)
        {
            mIjkVideoView.pause();
        }
        if (mController!=null)
        {
            mController.getIvPlay().setVisibility(View.GONE);
        }
    }

    /**
     * One handler for three views; the click listeners are attached by
     * LocalViewFragment_ViewBinding, which calls this method.
     */
    @OnClick({R.id.img_set_show,R.id.iv_back,R.id.iv_upload})
    void OnClick(View v) {
        switch (v.getId()) {
            case R.id.img_set_show:
                MobclickAgent.onEvent(getActivity(), "local_video_set");
                toGOSettingOrGetPermission();
                break;
            case R.id.iv_back:
                getActivity().onBackPressed();
                break;
            case R.id.iv_upload:
                MobclickAgent.onEvent(getActivity(), "local_video_upload");
                upload();
                break;
        }

    }

    /**
     * Setting the video needs every permission that Utils checks; otherwise ToolActivity is opened
     * instead, and nothing is set.
     */
    public void toGOSettingOrGetPermission(){
        if(Utils.hasAllPermission(getActivity())){
            setVideo();
        }else{
            startActivity(new Intent(getActivity(), ToolActivity.class));
        }
    }

    /**
     * 设置，分离音频，并设置为来电铃声
     */
    private void setVideo() {
        if (path!=null)
        {
            // The chosen path is saved under "show_video", then the audio extracted from it by
            // MuxerAudio becomes the ringtone.
            PreferencesUtils.putString("show_video", path);
            RingUtil.setRingtone(MuxerAudio.muxerAudio(path), activity);

            // The custom toast layout is inflated without a parent and shown centred with a long
            // duration.
            View view = LayoutInflater.from(activity).inflate(R.layout.layout_toast_setting, null, false);
            ToastManager.getInstance(activity)
                    .makeLongToastSelfViewAnim(view, R.style.MyToast, Gravity.CENTER, 0, 0);
        }

    }
    //上传
    public void  upload(){
        // The whole file is sent as an octet-stream part named "uploadFile", carrying the file's
        // own name.
        File file=new File(path);
        RequestBody requestBody=RequestBody.create(MediaType.parse("application/octet-stream"),file);
        MultipartBody.Part part=MultipartBody.Part.createFormData("uploadFile",file.getName(),requestBody);

        // The dialog can't be cancelled, so it blocks the page until one of the two callbacks
        // below dismisses it.
        dialog.show();
        ApiRetrofit.getInstance()
                .uploadData("YOUR_UPLOAD_KEY","","",part)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResultBean>() {
                    @Override
                    public void accept(ResultBean resultBean) throws Exception {
                        // Only a code of "0" shows the success message; any other code closes the
                        // dialog silently.
                        if (resultBean.getCode().equals("0"))
                        {
                            ToastUtil.show(activity,"上传成功");
                        }
                        dialog.dismiss();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Network or parsing errors arrive here; the user sees a failure toast and
                        // the dialog closes.
                        ToastUtil.show(activity,"上传失败");
                        dialog.dismiss();
                    }
                });
    }

    /**
     * Builds the blocking upload dialog once per view, with its hint text set and its progress bar
     * forced visible.
     */
    private void initDialog() {
        View dialog_view = LayoutInflater.from(activity).inflate(R.layout.dialog_download, null);
        tv_init_hint = dialog_view.findViewById(R.id.tv_init_hint);
        tv_init_hint.setText("上传中...");
        dialog = new Dialog(activity, R.style.Dialog);
        ProgressBar progressbar = dialog_view.findViewById(R.id.progressbar);
        progressbar.setVisibility(View.VISIBLE);
        //设置点击空白区域不能取消dialog
        dialog.setCancelable(false);
        dialog.setContentView(dialog_view);
    }
}
