/*
 * Builds every screen's content view in onCreate: a vertical root with the createTitle bar on top
 * and the getLayoutId layout below. It then binds ButterKnife views, opens a fragment transaction
 * for subclasses, and pushes the activity on ActivityStack; onDestroy pops it again. Subclasses
 * call super.onCreate first, after which findViewById and fragmentTransaction are ready.
 */
package com.quareto.sociax.t4.android;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.quareto.sociax.component.CustomTitle;
import com.quareto.sociax.listener.OnTouchListListener;
import com.quareto.sociax.thinksnsbase.activity.widget.LoadingView;
import com.quareto.sociax.thinksnsbase.utils.ActivityStack;

import butterknife.ButterKnife;

/**
 * Base screen: the title bar from createTitle() above the layout of getLayoutId().
 */
public abstract class QuaretoAbscractActivity extends FragmentActivity implements View.OnTouchListener {
    protected FragmentManager fragmentManager;
    /**
     * Begun in onCreate but not committed here; a subclass that adds fragments through it must
     * commit it.
     */
    protected FragmentTransaction fragmentTransaction;
    protected LoadingView loadingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        CustomTitle title = createTitle();
        if (title != null) {
            root.addView(title.getTitleView());
        }
        // Inflated into root with attach true, so the layout follows the title.
        getLayoutInflater().inflate(getLayoutId(), root, true);
        setContentView(root);
        // Runs after setContentView, since binding looks up views of the content.
        ButterKnife.bind(this);
        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        ActivityStack.push(this);
    }

    @Override
    protected void onDestroy() {
        ActivityStack.pop(this);
        super.onDestroy();
    }

    protected abstract int getLayoutId();

    public String getTitleText() {
        return null;
    }

    protected CustomTitle createTitle() {
        return null;
    }

    public View.OnClickListener getLeftClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        };
    }

    public View.OnClickListener getRightClickListener() {
        return null;
    }

    public Bundle getIntentData() {
        Bundle extras = getIntent().getExtras();
        // Never null, so callers can call getString directly and get null for a missing key.
        return extras == null ? new Bundle() : extras;
    }

    public OnTouchListListener getTouchListListener() {
        return null;
    }

    /** Called from a tap on the title. */
    public void refreshContent() {
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        OnTouchListListener listener = getTouchListListener();
        // false when no screen listener is set, so the touch is not consumed.
        return listener != null && listener.onTouch(v, event);
    }
}
