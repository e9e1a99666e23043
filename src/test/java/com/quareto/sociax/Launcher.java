/*
 * Starts the local API server and launches QuaretoActivity under Robolectric, then waits for a
 * popup, the guide pages or the activity finishing. It then prints the screen title and every
 * visible text, followed by the popup's texts if a popup is showing.
 */
package com.quareto.sociax;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quareto.sociax.t4.android.QuaretoActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app (README, Start): the server stand-in, then the launch screen under Robolectric; once the start
 * animation has ended it prints the texts the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    public static void main(String[] args) {
        // Runs this class's test through JUnitCore so it can start from a plain main; the exit
        // code is 0 only when the test passed.
        Result result = new JUnitCore().run(Launcher.class);
        result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        StubServer.start();
        QuaretoActivity activity = Robolectric.buildActivity(QuaretoActivity.class).setup().get();
        // Whichever of the three conditions comes first ends the wait; if none comes within 10 s,
        // the test fails.
        StubServer.idleUntil(() -> popup() != null || activity.findViewById(com.shenyi.swwbo.R.id.guidePages) != null
                || activity.isFinishing());
        System.out.println("== " + activity.getTitle());
        print(activity.getWindow().getDecorView());
        if (popup() != null && popup().isShowing()) {
            System.out.println("== popup");
            print(popup().getContentView());
        }
    }

    private static PopupWindow popup() {
        // Returns null until the app has shown any popup window.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** The texts of the views on screen, top to bottom. */
    private static void print(View view) {
        // Returning here also skips every child, so texts inside a hidden or off-screen group are
        // never printed.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
