/*
 * Keeps the running Application in a static field set in onCreate. It also keeps a list of
 * activities that register through addActivity, so that exit can finish them all at once and then
 * empty the list.
 */
package com.drarinor.magazine;

import android.app.Activity;
import android.app.Application;

import java.util.ArrayList;
import java.util.List;

public class MyApplication extends Application {

    private static MyApplication instance;
    private final List<Activity> activityList = new ArrayList<>();

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public void addActivity(Activity activity) {
        activityList.add(activity);
    }

    /**
     * 退出应用: finishes every activity that registered itself.
     */
    public void exit() {
        for (Activity activity : activityList) {
            activity.finish();
        }
        activityList.clear();
    }
}
