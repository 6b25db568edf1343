/*
 * Gives the ringtone page a screen of its own with a back icon; the page is a RingFragment put
 * into fl_container during onCreate.
 */
package com.torteren.show.activitys;

import android.view.View;

import com.torteren.show.BaseActivity;
import com.torteren.show.R;
import com.torteren.show.fragments.RingFragment;

/**
 * 设置铃声: the ringtone page of the bottom tab, shown on its own screen.
 */
public class RingActivity extends BaseActivity {

    @Override
    protected int getLayout() {
        return R.layout.activity_ring;
    }

    @Override
    protected void initView() {
        super.initView();
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The transaction is committed, not run at once, so the fragment attaches after initView
        // returns.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_container, new RingFragment())
                .commit();
    }
}
