// Stand-in for SmoothRefreshLayout's RefreshingListenerAdapter: the refresh listener, told when a
// refresh (true) or a load-more (false) begins.
package me.dkzwm.widget.srl;

public class RefreshingListenerAdapter {

    public void onRefreshBegin(boolean isRefresh) {
    }
}
