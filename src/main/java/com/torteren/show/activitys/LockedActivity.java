package com.torteren.show.activitys;

import android.view.View;

import com.torteren.show.BaseActivity;
import com.torteren.show.R;

/**
 * Shown after a paid video has been unlocked: tells the user so; the button closes it.
 */
public class LockedActivity extends BaseActivity {

    @Override
    protected int getLayout() {
        return R.layout.activity_locked;
    }

    @Override
    protected void initView() {
        super.initView();
        findViewById(R.id.tv_know).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
