/*
 * Shows a permission tip whose text says to find 【秀来电】 and turn it on, with that name in a
 * highlight colour, and closes when its close image is tapped. The status bar is set to the
 * transparent colour after the text.
 */
package com.torteren.show.activitys;

import android.os.Build;
import android.text.Html;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.githang.statusbar.StatusBarCompat;
import com.torteren.show.ActivityStackManager;
import com.torteren.show.BaseActivity;
import com.torteren.show.R;

public class WindowTipActivity extends BaseActivity {

    /**
     * 权限提示
     */

    @BindView(R.id.txt_window_tip)
    TextView txtTip;

    @Override
    protected int getLayout() {
        return R.layout.activity_window_tip;
    }

    @Override
    protected void initView() {
        super.initView();
        // API 24 and above use fromHtml with compact mode; older versions only have the
        // one-argument form. The markup is the same in both.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            txtTip.setText(Html.fromHtml("<font color=\"#000000\">找到</font><font color=\"#5f1eb8\">【秀来电】</font><font color=\"#000000\">并开启</font>", Html.FROM_HTML_MODE_COMPACT));
        } else {
            txtTip.setText(Html.fromHtml("<font color=\"#000000\">找到</font><font color=\"#5f1eb8\">【秀来电】</font><font color=\"#000000\">并开启</font>"));
        }
        //设置沉浸式状态栏
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.transparent));
    }


    @OnClick(R.id.img_window_close)
    public void onViewClicked() {
        finish();
        // Besides finishing, the page is removed from ActivityStackManager so it is no longer
        // tracked there.
        ActivityStackManager.getsInstance().remove(this);
    }
}
