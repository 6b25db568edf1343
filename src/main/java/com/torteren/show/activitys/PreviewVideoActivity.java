/*
 * Shows a video preview with answer and hang-up images, and lets the user download that video and
 * install it as the call show. On start it takes the video view held by PlayBean and moves it into
 * this screen's container. After two seconds a button appears; tapping it checks permissions (via
 * ToolActivity if needed). download then asks the API for the video's URL, and downLoadVideo
 * streams the file on an OkHttp thread. The result comes back to the UI thread as a single Message
 * to handler. On success handler stores the file path, sets the ringtone and finishes; on failure
 * it shows a toast. The progress dialog, handler and shared video view are the state these steps
 * share.
 */
package com.torteren.show.activitys;

import android.animation.LayoutTransition;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dueeeke.videoplayer.player.IjkVideoView;
import com.torteren.show.BaseActivity;
import com.torteren.show.R;
import com.torteren.show.db.DBManager;
import com.torteren.show.entity.DownloadBean;
import com.torteren.show.entity.PlayBean;
import com.torteren.show.entity.ResultBean;
import com.torteren.show.https.ApiRetrofit;
import com.torteren.show.mvp.StatisticsModel;
import com.torteren.show.utils.ConstantsAttr;
import com.torteren.show.utils.ImageJump;
import com.torteren.show.utils.MuxerAudio;
import com.torteren.show.utils.PreferencesUtils;
import com.torteren.show.utils.RingUtil;
import com.torteren.show.utils.SystemUtil;
import com.torteren.show.utils.ToastUtil;
import com.torteren.show.utils.Utils;
import com.torteren.show.view.ImageTouchView;
import com.torteren.show.yctool.YCAppBar;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 预览选择的视频
 */
public class PreviewVideoActivity extends BaseActivity {

    @BindView(R.id.container)
    FrameLayout frameLayout;
    @BindView(R.id.cover_img)
    ImageView mCover;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.img_answer_phone)
    ImageTouchView imgAnswer;
    @BindView(R.id.img_hangup_phone)
    ImageView imgHang;
    @BindView(R.id.img_set_show)
    ImageView imgSetShow;
    /**
     * Created and registered with the WeChat SDK in initView. Nothing shown here uses it
     * afterwards.
     */
    private IWXAPI api;
    private View view;
    private Dialog dialog;
    private String id;
    private String dip;
    private int type;
    private String udid;
    private String version;
    private String channel;
    /**
     * Holds the most recent download request. Each new download replaces it.
     */
    private Call call;
    /**
     * Used both as the request code for ToolActivity and as the result code that means the
     * permissions were granted.
     */
    private static final int PERMISSIONACTIVITY = 11243;
    private int acc = 1;//0为后台播放，1前台
    private IjkVideoView mIjkVideoView;
    private TextView tv_init_hint;
    /**
     * Holds at most one file, the latest download, which handler reads back at index 0.
     */
    private List<File> showFile = new ArrayList<>();
    private StatisticsModel statisticsModel;


    /**
     * 设置视频来电秀
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        // Receives the one Message posted by downLoadVideo. A what of 0 means the file is in the
        // camera folder and should become the call show; 1 means it was saved to the app folder;
        // -1 means the request or the file write failed.
        @Override
        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
        public void handleMessage(Message msg) {
            if (msg == null)
                return;
            switch (msg.what) {
                case 0:
                case 1:
                    // The dialog is dismissed on both success paths and on failure, so it never
                    // stays up once a result arrives.
                    dialog.dismiss();
                    File file = (File) msg.obj;
                    showFile.clear();
                    showFile.add(file);
                    // Broadcasts a media scan for the new file so it appears in gallery apps.
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    intent.setData(Uri.fromFile(file));
                    sendBroadcast(intent);
                    // Only what 0 changes settings. It saves the path under "show_video", passes
                    // MuxerAudio's result for the file to RingUtil.setRingtone, and closes the
                    // screen. What 1 only registers the file.
                    if (msg.what == 0) {
                        PreferencesUtils.putString("show_video", showFile.get(0).getAbsolutePath());
                        RingUtil.setRingtone(MuxerAudio.muxerAudio(showFile.get(0).getAbsolutePath()),PreviewVideoActivity.this);
                        ToastUtil.show("设置成功");
                        finish();
                    }
                    break;
                case -1:
                    ToastUtil.show("设置失败,请稍后重试");
                    dialog.dismiss();
                    break;
            }
        }
    };


    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void initView() {
        super.initView();
        // These four values are read before any request, because download and the statistics call
        // send them.
        udid = SystemUtil.getIMEI(this);
        dip = SystemUtil.getWindowdip(this);
        version = Utils.getVersionCode(this);
        channel = Utils.getMetaValue(this, "UMENG_CHANNEL");
        // Runs before the intent extras are read; playback does not depend on id or type.
        startPlay();

        id = getIntent().getStringExtra("id");
        // A missing "type" extra becomes -1, and that value goes unchanged into the download
        // request.
        type = getIntent().getIntExtra("type", -1);
        initDialog();
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        api.registerApp("YOUR_WECHAT_APP_ID");

        // Fires onFinish once, after 2000 ms, to reveal the set-show button. The 1000 ms ticks do
        // nothing.
        new TimeCount(2000, 1000).start();
        ImageJump.Jump(imgAnswer);

        // Created once per activity. The null check stops a second initView from replacing it.
        if(statisticsModel==null)
            statisticsModel = new StatisticsModel(this);

        YCAppBar.translucentStatusBar(this);
    }


    /**
     * 初始化下载对话框
     */
    private void initDialog() {
        // The dialog's hint text view is kept in tv_init_hint so the download thread can change it
        // through runOnUiThread.
        view = LayoutInflater.from(this).inflate(R.layout.dialog_download, null);
        tv_init_hint = view.findViewById(R.id.tv_init_hint);
        dialog = new Dialog(this, R.style.Dialog);
        // Not cancelable, so the user cannot dismiss it while the download runs. Only handler
        // closes it.
        dialog.setCancelable(false);
        dialog.setContentView(view);
    }

    @OnClick({R.id.img_answer_phone, R.id.img_hangup_phone, R.id.img_set_show, R.id.iv_back})
    void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.img_answer_phone:
            case R.id.img_hangup_phone:
                break;
            // Logs the analytics event, starts the download or the permission request, then sends
            // statistics for this id. The statistics call runs whether or not the download later
            // succeeds.
            case R.id.img_set_show:
                MobclickAgent.onEvent(PreviewVideoActivity.this, "video_setting_inner");
                toGOSettingOrGetPermission();

                if(statisticsModel!=null){
                    statisticsModel.getStatistics(id, (short) 0, null, udid, ConstantsAttr.token, ConstantsAttr.phoneType, version, channel, ConstantsAttr.ProductId, "82fced6e-7f43-42a0-97c2-7963f464ab70");
                }
                break;
        }
    }


    /**
     * With every permission already granted, the download starts at once. Otherwise ToolActivity
     * opens, and onActivityResult starts the download when it returns.
     */
    public void toGOSettingOrGetPermission() {
        if (Utils.hasAllPermission(PreviewVideoActivity.this)) {
            isOkDownload();
        } else {
            Intent intent = new Intent(PreviewVideoActivity.this, ToolActivity.class);
            intent.putExtra("from", "videoFragment");
            startActivityForResult(intent, PERMISSIONACTIVITY);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // ToolActivity reports success by returning resultCode 11243, equal to the request code. Any
        // other result does nothing.
        if (requestCode == PERMISSIONACTIVITY && resultCode == PERMISSIONACTIVITY) {
            isOkDownload();
        }
    }

    /**
     * Always passes isSet false, so a download started here is saved to the camera folder and
     * reaches handler as what 0.
     */
    private void isOkDownload() {
        download(id, false, type);
    }



    @Override
    public void onPause() {
        super.onPause();
        // The player is paused only in foreground mode (acc 1, which is all this class sets) and
        // only when it is playing.
        if (acc == 1 && mIjkVideoView != null && mIjkVideoView.isPlaying()) {
            mIjkVideoView.pause();
        }
        MobclickAgent.onPageEnd("PreviewVideoActivity");
        MobclickAgent.onPause(this);
    }

    /**
     * 播放视频
     */
    private void startPlay() {
        // The same video view is shared through the PlayBean singleton, so it may still be
        // attached to another screen's layout. It is started before being moved.
        mIjkVideoView = PlayBean.getInstance().getVideoView();
        if (mIjkVideoView != null) {
            try {
                mIjkVideoView.start();
                ViewGroup parent = (ViewGroup) mIjkVideoView.getParent();
                if (parent != null) {
                    // Zeroes and cancels the old parent's layout animations, if it has any, so the
                    // removal takes effect immediately.
                    if (parent.getLayoutTransition() != null) {
                        parent.getLayoutTransition().setAnimateParentHierarchy(false);
                        parent.getLayoutTransition().setDuration(0);
                        parent.getLayoutTransition().getAnimator(LayoutTransition.DISAPPEARING).cancel();
                    }
                    // Removes every child of the old parent, not only the video view.
                    parent.removeAllViews();
                }
                // After the block above has set the durations to 0, getDuration(DISAPPEARING)
                // returns 0, so the add runs after 10 ms. With no parent, or a parent without a
                // layout transition, it waits 550 ms.
                if (parent != null && parent.getLayoutTransition() != null) {
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            // A view can have only one parent. If onResume has already added the
                            // player by the time this runs, the check skips a second add.
                            if (mIjkVideoView.getParent() == null) {
                                frameLayout.addView(mIjkVideoView);
                            }
                        }
                    }, parent.getLayoutTransition().getDuration(LayoutTransition.DISAPPEARING) + 10);
                } else {
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            if (mIjkVideoView.getParent() == null) {
                                frameLayout.addView(mIjkVideoView);
                            }
                        }
                    }, 550);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 延时显示设置来电秀按钮
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            // Runs on the main thread when the two seconds end, and makes the set-show button
            // tappable.
            imgSetShow.setVisibility(View.VISIBLE);
        }
    }


    @SuppressLint("CheckResult")
    private void download(final String id, final boolean isSet, int type) {
        ApiRetrofit.getInstance().download(ConstantsAttr.token, version, ConstantsAttr.phoneType, channel, ConstantsAttr.phoneType, id, dip, type, "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<ResultBean<DownloadBean>>() {
                    @Override
                    public void accept(ResultBean<DownloadBean> bean) throws Exception {
                        if (bean != null) {
                            DownloadBean data = bean.getData();
                            // The file download starts only when the response carries a video URL.
                            // Otherwise a tip is shown and nothing is written.
                            if (data != null && data.getVideoUrl() != null) {
                                downLoadVideo(data.getVideoUrl(), id, isSet);
                                dialog.show();
                            } else {
                                dialog.dismiss();
                                ToastUtil.show(R.string.download_tip);
                            }
                        }

                    }
                }, new Consumer<Throwable>() {
                    // Errors from the API call are only logged, so the dialog is not shown and the
                    // user sees no message.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (throwable != null && !TextUtils.isEmpty(throwable.getMessage()))
                            Log.e("Errordownload", throwable.getMessage());
                    }
                });
    }

    /**
     * 下载视频
     */
    private void downLoadVideo(final String url, final String id, final boolean isSet) {
        // A new client is built for each download, and the request runs on OkHttp's own thread,
        // not the main thread.
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder().get().url(url).build();
        call = okHttpClient.newCall(request);
        // One Message serves the whole download. Exactly one of onFailure or the finally block
        // below sends it, because OkHttp calls only one of the two callbacks.
        final Message msg = Message.obtain();
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (e != null && !TextUtils.isEmpty(e.getMessage()))
                    Log.e("error", e.getMessage());
                // A network failure reaches handler as what -1, which shows the retry toast and
                // closes the dialog.
                msg.what = -1;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                FileOutputStream fsout = null;
                try {
                    try {
                        Thread.sleep(3000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    BufferedInputStream in = new BufferedInputStream(response.body().byteStream());
                    long total = response.body().contentLength();
                    long sum = 0;
                    int len = 0;
                    int pro = 0;
                    // An error status or a reported length of 0 is treated as a failure.
                    if (response.isSuccessful() && total != 0) {
                        byte[] bt = new byte[2048];
                        File file;
                        // The isSet flag picks the folder: false writes to the camera folder, true
                        // writes to the folder Utils.createFiles gives. Either way the file name
                        // is the id plus ".mp4", so downloading the same id again replaces the old
                        // file.
                        if (!isSet) {
                            file = new File(Utils.createFiles("/mnt/sdcard/DCIM/Camera"), id + ".mp4");
                        } else {
                            file = new File(Utils.createFiles(), id + ".mp4");
                        }
                        if (file.exists())
                            file.delete();
                        file.createNewFile();
                        fsout = new FileOutputStream(file);
                        while ((len = in.read(bt)) != -1) {
                            sum += len;
                            fsout.write(bt, 0, len);
                            // Percentage done, by integer division. For example, with total 10000
                            // and sum 2048 this gives 204800 / 10000 = 20. A new value is logged
                            // and stored in arg1 only when it differs from the last one.
                            int progress = (int) (sum * 100 / total);
                            if (progress != pro) {
                                pro = progress;
                                Log.i("HTTP-DOWNLOAD", "下载中" + String.valueOf(pro) + "%\n");
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        tv_init_hint.setText(R.string.string_setting_now);
                                    }
                                });
                                msg.arg1 = pro;
                            }
                        }
                        fsout.flush();
                        // The file, the what code and the database row are set only after the
                        // whole body has been written. An exception part way through turns what
                        // into -1.
                        msg.obj = file;
                        if (isSet)
                            msg.what = 1;
                        else
                            msg.what = 0;
                        DBManager dbManager = new DBManager(PreviewVideoActivity.this);
                        dbManager.insertVideo(file, id);
                    } else {
                        msg.what = -1;
                    }
                } catch (Exception e) {
                    msg.what = -1;
                    e.printStackTrace();
                } finally {
                    // Closing the response and the stream before sending the Message means the
                    // file is complete when handler reads it.
                    response.close();
                    if (fsout != null) {
                        fsout.close();
                    }
                    handler.sendMessage(msg);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Moves the shared player back into this container whenever the screen resumes, in
            // case another screen took it while this one was paused. Only when the move leaves it
            // detached is it added and restarted.
            if (mIjkVideoView != null) {
                ViewGroup parent = (ViewGroup) mIjkVideoView.getParent();
                if (parent != null) {
                    parent.removeAllViews();
                }
                if (mIjkVideoView.getParent() == null) {
                    frameLayout.addView(mIjkVideoView);
                    mIjkVideoView.start();
                }
            }
            MobclickAgent.onPageStart("PreviewVideoActivity");
            MobclickAgent.onResume(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_preview_video;
    }

}
