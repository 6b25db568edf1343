package com.torteren.show.activitys;

import android.Manifest;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.torteren.show.BaseActivity;
import com.torteren.show.R;
import com.torteren.show.adapters.LocalAdapter;
import com.torteren.show.adapters.LocalViewAdapter;
import com.torteren.show.entity.ShowEvent;
import com.torteren.show.entity.VerticalVideoActivityListData;
import com.torteren.show.fragments.NowShowFragment;
import com.torteren.show.interfaces.ItemOnClick;
import com.torteren.show.interfaces.OnSwitchFragmentListener;
import com.torteren.show.utils.GetLocalTask;

import org.greenrobot.eventbus.EventBus;

/**
 * 本地视频: the current call show (NowShowFragment) above a grid of the device's videos. A tap
 * opens the videos in a pager at that one, where each can be set as the call show or uploaded.
 */
public class LocalActivity extends BaseActivity implements OnSwitchFragmentListener, ItemOnClick {
    private ViewPager vpLocal;
    private LocalAdapter localAdapter;

    @Override
    protected int getLayout() {
        return R.layout.activity_local;
    }

    @Override
    protected void initView() {
        super.initView();
        findViewById(R.id.iv_back).setOnClickListener(v -> onBackPressed());
        vpLocal = findViewById(R.id.vp_local);
        RecyclerView recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        // The grid and the pager share the one list of VerticalVideoActivityListData.
        localAdapter = new LocalAdapter(this, VerticalVideoActivityListData.list);
        localAdapter.setItemOnClick(this);
        recyclerView.setAdapter(localAdapter);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_now_show, new NowShowFragment())
                .commit();
    }

    @Override
    protected void initData() {
        super.initData();
        // The media query needs the storage permission; without it the grid stays empty.
        new RxPermissions(this).request(Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(granted -> {
            if (granted) {
                new GetLocalTask(this, videoLists -> {
                    VerticalVideoActivityListData.list.clear();
                    VerticalVideoActivityListData.list.addAll(videoLists);
                    localAdapter.notifyDataSetChanged();
                }).execute();
            }
        });
    }

    @Override
    public void onClickListener(int position) {
        vpLocal.setAdapter(new LocalViewAdapter(getSupportFragmentManager(), VerticalVideoActivityListData.list));
        vpLocal.setCurrentItem(position);
        vpLocal.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        // Back (also the pager pages' back icon) closes the pager first, then the screen.
        if (vpLocal.getVisibility() == View.VISIBLE) {
            vpLocal.setVisibility(View.GONE);
            vpLocal.setAdapter(null);
            // The panel shows the call show the pager may have just set.
            EventBus.getDefault().post(new ShowEvent(0));
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onSwitch(int id) {
        // NowShowFragment keeps its host as this listener but never calls it.
    }
}
