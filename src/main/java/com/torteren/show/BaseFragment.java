package com.torteren.show;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.trello.rxlifecycle2.components.support.RxFragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the app's pages. onCreateView inflates getLayoutId(), binds the annotated views, then
 * runs initViews and initData.
 * <p>
 * A page is visible to the user while it is resumed, not hidden, its pager has made it the
 * current page (user visible hint) and, inside a nested pager, its parent page is visible.
 * onVisibleToUserChanged reports each change of that state; the second argument is true when the
 * change came from onResume / onPause. lazyFetchData runs once, the first time the page becomes
 * visible.
 */
public abstract class BaseFragment extends RxFragment {

    private Unbinder unbinder;
    private boolean visibleToUser;
    private boolean dataFetched;

    protected abstract int getLayoutId();

    protected abstract void initViews();

    protected abstract void initData();

    protected abstract void lazyFetchData();

    public abstract void onVisibleToUserChanged(boolean isVisibleToUser, boolean invokeInResumeOrPause);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        initViews();
        initData();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        updateVisibility(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        updateVisibility(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        updateVisibility(true);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        updateVisibility(false);
    }

    public boolean isVisibleToUser() {
        return visibleToUser;
    }

    private void updateVisibility(boolean invokeInResumeOrPause) {
        Fragment parent = getParentFragment();
        boolean visible = isResumed() && getUserVisibleHint() && !isHidden()
                && (!(parent instanceof BaseFragment) || ((BaseFragment) parent).isVisibleToUser());
        if (visible == visibleToUser) {
            return;
        }
        visibleToUser = visible;
        if (visible && !dataFetched) {
            dataFetched = true;
            lazyFetchData();
        }
        onVisibleToUserChanged(visible, invokeInResumeOrPause);
        // The pages of a child pager follow this page.
        for (Fragment child : getChildFragmentManager().getFragments()) {
            if (child instanceof BaseFragment) {
                ((BaseFragment) child).updateVisibility(invokeInResumeOrPause);
            }
        }
    }
}
