/*
 * Shows an instruction telling the user which system setting to enable, chosen by the int extra
 * "a". Value 0 asks for the modify-system-settings permission, and 1 asks for the overlay
 * permission, with other wording on Vivo ROMs below Android M. The HTML is rendered with the
 * flagged Html.fromHtml on Android N and later, and the close button finishes the screen and
 * removes it from the app's activity stack.
 */
package com.torteren.show.activitys;

import android.os.Build;
import android.text.Html;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torteren.show.ActivityStackManager;
import com.torteren.show.BaseActivity;
import com.torteren.show.R;
import com.torteren.show.utils.RomUtils;

public class SystemSettingActivity extends BaseActivity {

    @BindView(R.id.txt_window_tip)
    TextView txtTip;
    private String content;
    private int type;

    @Override
    protected int getLayout() {
        return R.layout.activity_window_tip;
    }

    @Override
    protected void initView() {
        super.initView();
        // Any value other than 0 or 1, including the default -1, leaves content null.
        type = getIntent().getIntExtra("a", -1);
        switch (type) {
            case 0:
                content = "找到<font color=\"#2f6cd7\">【秀来电】</font>并开启<font color=\"#2f6cd7\">允许修改系统设置</font>";

                break;
            case 1:
                if (RomUtils.isVivo() && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    content = "进入<font color=\"#2f6cd7\">【软件管理-悬浮窗管理】</font>并开启<font color=\"#2f6cd7\">秀来电</font>并开启";
                } else {
                    content = "找到<font color=\"#2f6cd7\">【秀来电】</font>并开启<font color=\"#2f6cd7\">悬浮窗</font>";
                }
                break;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            txtTip.setText(Html.fromHtml(content,Html.FROM_HTML_MODE_COMPACT));
        }else {
            txtTip.setText(Html.fromHtml(content));
        }


    }


    @OnClick(R.id.img_window_close)
    public void onViewClicked() {
        finish();
        ActivityStackManager.getsInstance().remove(this);
    }
}
