package com.quareto.sociax.weiba;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quareto.sociax.StubServer;
import com.quareto.sociax.t4.android.weiba.ActivityPostDetail;
import com.shenyi.swwbo.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Test helper for the forum post screens: opens a post's detail and finds text on a screen. */
final class PostScreens {

    /** The detail of a post, started as the app starts it, once its title shows. */
    static ActivityPostDetail openDetail(int postId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityPostDetail.class).putExtra("post_id", postId);
        final ActivityPostDetail detail = Robolectric.buildActivity(ActivityPostDetail.class, intent).setup().get();
        StubServer.idleUntil(() -> ((TextView) detail.findViewById(R.id.tv_post_title)).length() > 0);
        return detail;
    }

    /** Whether a TextView on the screen shows exactly this text. */
    static boolean shows(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), text);
    }

    private static boolean find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (find(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
