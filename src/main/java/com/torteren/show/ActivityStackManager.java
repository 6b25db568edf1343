package com.torteren.show;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The activities now alive, in the order they were created. BaseActivity adds each one in
 * onCreate and removes it in onDestroy; removing one twice does nothing.
 */
public class ActivityStackManager {

    private static ActivityStackManager sInstance;

    private final List<Activity> activities = new ArrayList<>();

    public static synchronized ActivityStackManager getsInstance() {
        if (sInstance == null) {
            sInstance = new ActivityStackManager();
        }
        return sInstance;
    }

    public void add(Activity activity) {
        activities.add(activity);
    }

    public void remove(Activity activity) {
        activities.remove(activity);
    }

    public int getSize() {
        return activities.size();
    }
}
