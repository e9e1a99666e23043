/*
 * Lets the user drill down through the position tree and returns the whole chosen path. Each
 * selection appends to positionIds and positionNames, then either pushes a FragmentPositionList
 * for that id or returns both lists as "pid" and "position_name" with RESULT_OK. Back removes the
 * last entry from the path, and onSaveInstanceState keeps both lists across recreation.
 */
package com.quareto.sociax.android.weibo.job;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.shenyi.swwbo.R;
import com.quareto.sociax.component.CustomTitle;
import com.quareto.sociax.component.LeftAndRightTitle;
import com.quareto.sociax.t4.android.QuaretoAbscractActivity;
import com.quareto.sociax.t4.model.ModelPosition;

import java.util.ArrayList;

public class PositionActivity extends QuaretoAbscractActivity {

    /**
     * The two lists run in parallel: index i of both describes the same level.
     */
    private ArrayList<Integer> positionIds = new ArrayList<>();
    private ArrayList<String> positionNames = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated picker keeps its restored levels and path.
        if (savedInstanceState == null) {
            onPositionSelected(null);
        } else {
            // These keys match the ones written in onSaveInstanceState.
            positionIds = savedInstanceState.getIntegerArrayList("pid");
            positionNames = savedInstanceState.getStringArrayList("position_name");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putIntegerArrayList("pid", positionIds);
        outState.putStringArrayList("position_name", positionNames);
    }

    public void onPositionSelected(ModelPosition model) {
        int pid = 0;
        if (model != null) {
            pid = model.getId();
            positionIds.add(model.getId());
            positionNames.add(model.getTitle());
        }
        // pid is 0 only on the first call, when model is null, so the short-circuit keeps
        // isHas_children from running on null. For example, picking 3 (with children) gives [3]
        // and opens level 3; then picking 8 (a leaf) returns [3, 8].
        if (pid == 0 || model.isHas_children()) {
            FragmentTransaction t = fragmentManager.beginTransaction();
            t.replace(R.id.linear_fragment, FragmentPositionList.newInstance(pid));
            // The entry is named after the path so far, such as "[3]".
            t.addToBackStack(String.valueOf(positionIds));
            t.commit();
        } else {
            returnResult();
        }
    }

    public void returnResult() {
        Intent intent = new Intent();
        intent.putIntegerArrayListExtra("pid", positionIds);
        intent.putStringArrayListExtra("position_name", positionNames);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public String getTitleText() {
        return "选择职业";
    }

    @Override
    protected CustomTitle createTitle() {
        return new LeftAndRightTitle(com.zycx.video.R.drawable.img_back, this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_t4_find_person_details;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any OK result from an activity started here is passed straight up as this activity's
        // result.
        if (resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK, data);
            finish();
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When only the first level remains, back finishes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && fragmentManager.getBackStackEntryCount() == 1) {
            finish();
        } else if (keyCode == KeyEvent.KEYCODE_BACK && !positionIds.isEmpty()) {
            // The level left behind drops out of the path.
            positionIds.remove(positionIds.size() - 1);
            // Names shrink along with ids so that the two lists stay aligned.
            positionNames.remove(positionNames.size() - 1);
        }
        return super.onKeyDown(keyCode, event);
    }
}
