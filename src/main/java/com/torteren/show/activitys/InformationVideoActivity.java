/*
 * Hosts one information list on a plain screen: the title and back icon come from the layout, and
 * the list itself is a fragment placed in fl_container during BaseActivity.onCreate.
 */
package com.torteren.show.activitys;

import android.view.View;
import android.widget.TextView;

import com.torteren.show.BaseActivity;
import com.torteren.show.R;
import com.torteren.show.fragments.InformationItemFragment;

/**
 * One information sub-channel: extra "channel" (its code) feeds an InformationItemFragment,
 * extra "title" (its name) is the title.
 */
public class InformationVideoActivity extends BaseActivity {

    @Override
    protected int getLayout() {
        return R.layout.activity_information_video;
    }

    @Override
    protected void initView() {
        super.initView();
        ((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("title"));
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Replace leaves exactly one list fragment in the container, and on recreation it swaps
        // the restored fragment for a fresh one; a missing "channel" extra reaches newInstance as
        // null.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_container, InformationItemFragment.newInstance(getIntent().getStringExtra("channel")))
                .commit();
    }
}
