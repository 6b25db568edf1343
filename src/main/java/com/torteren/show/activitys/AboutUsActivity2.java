/*
 * Shows the installed version under the app's name on a fixed layout; the only action is the back
 * icon, which closes the screen.
 */
package com.torteren.show.activitys;

import android.view.View;
import android.widget.TextView;

import com.torteren.show.BaseActivity;
import com.torteren.show.R;
import com.torteren.show.utils.Utils;

/**
 * 关于我们: the app's name and version.
 */
public class AboutUsActivity2 extends BaseActivity {

    @Override
    protected int getLayout() {
        // BaseActivity.onCreate inflates this layout before initView runs, so the views looked up
        // below already exist.
        return R.layout.activity_about_us2;
    }

    @Override
    protected void initView() {
        super.initView();
        ((TextView) findViewById(R.id.tv_version)).setText("版本 " + Utils.getVersionName(this));
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
