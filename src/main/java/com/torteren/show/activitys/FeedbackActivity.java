/*
 * Collects free-text feedback and submits the trimmed text through FeedbackFactory. A text watcher
 * turns the submit button red while the trimmed input is non-empty and gray otherwise. Tapping
 * submit with blank input shows a prompt and sends nothing. A successful request shows a toast and
 * closes the screen; a failed one shows a toast and keeps the text so the user can retry. The back
 * icon hides the soft keyboard before leaving.
 */
package com.torteren.show.activitys;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.theone.common.factory.FactoryCallBack;
import com.common.theone.common.factory.FeedbackFactory;
import com.torteren.show.BaseActivity;
import com.torteren.show.R;
import com.torteren.show.utils.SystemUtil;
import com.torteren.show.utils.ToastUtils;
import com.torteren.show.utils.Utils;

/**
 * 意见反馈
 */
public class FeedbackActivity extends BaseActivity {


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.edit_feedback)
    EditText editFeedback;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    private String appVersion;
    private String deviceId;
    private String channel;
    private String iphoneManufacturer;
    private String phoneVersion;


    /**
     * Ignores the color passed in and always gives the base class black.
     */
    @Override
    protected void setStatusBarColor(int color) {
        super.setStatusBarColor(getResources().getColor(R.color.black));
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void initData() {
        super.initData();
        // The device and channel values are filled once here, before any submit can happen.
        appVersion = Utils.getVersionCode(this);
        //手机厂商：
        iphoneManufacturer = SystemUtil.getDeviceBrand();
        //android系统版本
        phoneVersion = SystemUtil.getSystemVersion();
        deviceId = SystemUtil.getIMEI(this);
        channel = Utils.getMetaValue(this, "UMENG_CHANNEL");
    }

    @Override
    protected void initListener() {
        super.initListener();
        editFeedback.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the field itself rather than s and trims it, so input made only of spaces
                // still counts as empty and leaves the button gray.
                String trim = editFeedback.getText().toString().trim();
                if (trim.length() == 0) {
                    btnSubmit.setBackgroundResource(R.drawable.shape_gray);
                } else {
                    btnSubmit.setBackgroundResource(R.drawable.shape_red);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void postFeedbackContent(String feedbackContent) {

        // Only the trimmed text is passed to the factory; the callbacks decide whether the screen
        // stays open.
        FeedbackFactory.getInstance().requestData(feedbackContent, new FactoryCallBack() {
            @Override
            public void onSuccess() {
                ToastUtils.showShort(FeedbackActivity.this, "提交成功");
                // The screen closes only on success; onError leaves it open with the text intact.
                finish();
            }

            @Override
            public void onError() {
                ToastUtils.showShort(FeedbackActivity.this, "提交失败,请稍后重试");
            }
        });

    }


    @OnClick({R.id.iv_back, R.id.btn_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // getCurrentFocus can return null when no view has focus; the empty catch swallows
                // that or any other failure, so going back is never blocked.
                try {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                } catch (Exception e) {
                }
                onBackPressed();
                break;
            case R.id.btn_submit:
                String feedbackContent = editFeedback.getText().toString().trim();
                // Trimming first means input of only spaces or line breaks also gets the prompt
                // instead of a request.
                if (TextUtils.isEmpty(feedbackContent)) {
                    ToastUtils.showShort(this, getString(R.string.feedbackcontent));
                } else {
                    postFeedbackContent(feedbackContent);
                }
                break;
        }
    }


}
