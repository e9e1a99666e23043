/*
 * Keeps one process-wide list of activities, which callers add and remove themselves, and starts
 * another activity with a plain intent that carries no extras.
 */
package com.quareto.sociax.thinksnsbase.utils;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

/**
 * The open activities, newest last.
 */
public class ActivityStack {
    private static final List<Activity> activities = new ArrayList<>();

    public static List<Activity> getActivities() {
        // This is the live list, not a copy, so a change made by a caller shows everywhere.
        return activities;
    }

    public static void push(Activity activity) {
        activities.add(activity);
    }

    public static void pop(Activity activity) {
        activities.remove(activity);
    }

    public static void startActivity(Activity from, Class<?> target) {
        from.startActivity(new Intent(from, target));
    }
}
