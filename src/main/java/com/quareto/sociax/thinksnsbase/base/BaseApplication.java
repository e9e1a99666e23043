package com.quareto.sociax.thinksnsbase.base;

import android.app.Activity;
import android.app.Application;

import com.quareto.sociax.thinksnsbase.utils.ActivityStack;

/**
 * Application base: closes every activity still open when the app exits.
 */
public class BaseApplication extends Application {

    public static void exitApp() {
        for (Activity activity : ActivityStack.getActivities()) {
            activity.finish();
        }
        ActivityStack.getActivities().clear();
    }
}
