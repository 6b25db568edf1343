/*
 * Downloads an update package from the "url" extra with OkHttp, shows percentage progress, then
 * hands the saved file to the system package installer. The download runs on OkHttp's callback
 * thread and updates the progress text through runOnUiThread. It reports the result by sending one
 * reused Message to the main-thread handler: what 0 with the File in obj means success, and what
 * -1 means failure, which shows a toast and leaves the screen open.
 */
package com.torteren.show.activitys;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.torteren.show.BaseActivity;
import com.torteren.show.R;
import com.torteren.show.utils.ToastUtils;
import com.torteren.show.utils.Utils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 功能描述：更新活动
 */

public class UpdateActivity extends BaseActivity {

    @BindView(R.id.tv_init_hint)
    TextView tvInitHint;
    @BindView(R.id.progressbar)
    ProgressBar progressbar;
    @BindView(R.id.pv_progress)
    ProgressBar pvProgress;
    @BindView(R.id.fly_progress)
    FrameLayout flyProgress;
    @BindView(R.id.rly_content)
    LinearLayout rlyContent;

    private String url;

    /**
     * Runs on the main thread and receives the single result Message from downLoad.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg == null) {
                return;
            }
            // Success: shows the last percent from arg1, then opens the downloaded package with
            // ACTION_VIEW so the system installer handles it.
            if (msg.what == 0) {
                tvInitHint.setText("下载了" + msg.arg1 + "...");
                File file = (File) msg.obj;
                Intent intent = new Intent(Intent.ACTION_VIEW);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Uri uri = FileProvider.getUriForFile(UpdateActivity.this, "com.torteren.show.fileprovider", file);//包名.fileprovider
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.setDataAndType(uri, "application/vnd.android.package-archive");
                } else {
                    intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                }
                startActivity(intent);
                // Closes this screen once the installer has been launched.
                finish();
                ToastUtils.showShort(UpdateActivity.this, getString(R.string.loaddownsucess));
            } else if (msg.what == -1) {
                ToastUtils.showShort(UpdateActivity.this, getString(R.string.downloadfailure));
            }

        }
    };

    @Override
    protected void initView() {
        super.initView();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Read here and used by initData to start the download.
        url = getIntent().getExtras().getString("url");
    }

    @Override
    protected void initData() {
        super.initData();
        downLoad(url);
    }


    private void downLoad(String downLoadUrl) {
        OkHttpClient client = new OkHttpClient();
        final Request request = new Request.Builder()
                .get()
                .url(downLoadUrl)
                .build();
        // One Message is shared by both callbacks: fields are filled on the callback thread and
        // the message is sent once, from onFailure or from the finally block.
        final Message msg = Message.obtain();
        final Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("error", e.getMessage());
                msg.what = -1;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                FileOutputStream fos = null;
                BufferedInputStream bis = null;
                try {
                    bis = new BufferedInputStream(response.body().byteStream());
                    final long total = response.body().contentLength();
                    // A length of -1 (unknown) still passes, while a zero length or an
                    // unsuccessful status is treated as failure.
                    if (response.isSuccessful() && total != 0) {
                        long sum = 0;
                        final File file = new File(Utils.createFiles(), "video.apk");
                        // Any earlier file with the same name is deleted first so the new download
                        // starts empty.
                        if (file.exists()) {
                            file.delete();
                        }
                        file.createNewFile();
                        fos = new FileOutputStream(file);
                        byte[] buf = new byte[2048];//这个是缓冲区，即一次读取2048个写出到文件
                        int len;
                        int progress = 0;//用于比较，只有进度不同时才刷新界面
                        while ((len = bis.read(buf)) != -1) {
                            sum += len;
                            fos.write(buf, 0, len);
                            // For example, 1024 of 4096 bytes gives 25; when the length is unknown
                            // the value stays at progress, so the text is not updated.
                            final int finalPercentage = total > 0 ? (int) (sum * 100 / total) : progress;//获取百分比，长度未知时不变
                            // Posts to the UI only when the whole percent changes, not for every
                            // 2048-byte chunk.
                            if (finalPercentage != progress) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        tvInitHint.setText(getString(R.string.downloaded) + finalPercentage + "%\n");
                                    }
                                });
                                // arg1 keeps the last percent for the success text shown in the
                                // handler.
                                msg.arg1 = finalPercentage;
                                progress = finalPercentage;
                            }
                        }
                        fos.flush();
                        msg.obj = file;
                        msg.what = 0;
                    } else {
                        msg.what = -1;
                    }

                } catch (Exception e) {
                    msg.what = -1;
                    e.printStackTrace();
                } finally {
                    response.close();
                    if (fos != null) {
                        fos.close();
                    }
                    // Sent in finally so the handler receives the outcome on success, on a bad
                    // response, and after an exception.
                    handler.sendMessage(msg);
                }

            }
        });

    }

    @Override
    protected int getLayout() {
        return R.layout.activity_update;
    }

}
