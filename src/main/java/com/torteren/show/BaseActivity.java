package com.torteren.show;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;

import com.githang.statusbar.StatusBarCompat;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the app's screens. onCreate sets the layout from getLayout(), binds the annotated
 * views, colours the status bar, then runs initView, initData and initListener in that order.
 */
public abstract class BaseActivity extends RxAppCompatActivity {

    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayout());
        unbinder = ButterKnife.bind(this);
        ActivityStackManager.getsInstance().add(this);
        // Screens drawn under a translucent status bar (the splash) answer false and keep it.
        if (getBrightness()) {
            setStatusBarColor(ContextCompat.getColor(this, R.color.white));
        }
        initView();
        initData();
        initListener();
    }

    protected abstract int getLayout();

    protected void initView() {
    }

    protected void initData() {
    }

    protected void initListener() {
    }

    protected void setStatusBarColor(int color) {
        StatusBarCompat.setStatusBarColor(this, color);
    }

    /**
     * Whether this screen has the plain light status bar set in onCreate.
     */
    public boolean getBrightness() {
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
        ActivityStackManager.getsInstance().remove(this);
    }
}
