/*
 * Turns the back key into a two-press exit. The first press shows a hint toast and sets a pending
 * flag, which a task on the main-looper handler clears after 2000 ms. A second press inside that
 * window cancels the task and the toast, finishes the activity and calls Quareto.exitApp().
 */
package com.quareto.sociax.t4.android;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.Toast;

import com.shenyi.swwbo.R;

/**
 * 功能描述: 二次后退退出
 *
 */

public class DoubleClickExit {
    private final Activity activity;
    /**
     * Set by a first back press and cleared again by resetTask. It stays set on the exit path.
     */
    private boolean exitPending;
    private Handler handler;
    private Runnable resetTask;
    private Toast exitToast;

    public DoubleClickExit(Activity activity) {
        this.activity=activity;
        //这里获得的是UI线程的Handler
        this.handler = new Handler(Looper.getMainLooper());
        initResetTask();
    }

    /**
     * Returns true only for KEYCODE_BACK, so the caller can consume that event; any other key
     * returns false and changes nothing. Example: presses at 0 ms and 1500 ms exit, but presses at
     * 0 ms and 2500 ms just show the hint again.
     */
    public boolean handleBackKey(int keyCode,KeyEvent event) {
        boolean handled = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (exitPending) {
                    // Drop the pending reset so it cannot run after the activity starts finishing.
                    handler.removeCallbacks(resetTask);
                    if (exitToast != null) {
                        exitToast.cancel();
                    }
                    activity.finish();
                    Quareto.exitApp();
                } else {
                    exitPending = true;
                    if (exitToast == null) {
                        // The toast is built once and reused by later first presses.
                        exitToast = Toast.makeText(activity,R.string.tip_double_click_exit,2000);
                    }
                    exitToast.show();
                    handler.postDelayed(resetTask, 2000);
                }
                handled = true;
                break;
        }
        return handled;
    }

    private void initResetTask() {
        resetTask = new Runnable() {
            @Override
            public void run() {
                // Ends the window, so the next press counts as a first press again.
                exitPending = false;
                if (exitToast != null) {
                    exitToast.cancel();
                }
            }
        };
    }
}
