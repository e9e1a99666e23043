/*
 * Lets the user pick a position by walking down a tree one level at a time, each level being a
 * FragmentPositionList for a parent gid. positionIds and positionNames hold the chosen path. They
 * grow in selectPosition, shrink on back, and survive recreation through the saved state. Picking
 * a node that has no children ends the screen with the whole path as its result.
 */
package com.quareto.sociax.android.weibo.supply;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.shenyi.swwbo.R;
import com.quareto.sociax.component.CustomTitle;
import com.quareto.sociax.component.LeftAndRightTitle;
import com.quareto.sociax.t4.android.QuaretoAbscractActivity;

import java.util.ArrayList;

public class SupplyPositionActivity extends QuaretoAbscractActivity {

    /**
     * These are parallel lists, where index i of each describes the node chosen at level i.
     */
    private ArrayList<Integer> positionIds = new ArrayList<>();
    private ArrayList<String> positionNames = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null position loads the top level with gid 0; a recreated picker keeps its restored
        // levels and path.
        if (savedInstanceState == null) {
            selectPosition(null);
        } else {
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

    public void selectPosition(SupplyPosition position) {
        int gid=0;
        if (position != null) {
            gid=position.getGid();
            positionIds.add(position.getGid());
            positionNames.add(position.getGroup_title());
        }

        // The short-circuit keeps a null position from being dereferenced, because gid is then 0.
        // For example, choosing gid 5 with has_children false finishes, while with has_children
        // true it pushes a list for parent 5.
        if (gid != 0&&!position.isHas_children()) {
            finishWithResult();
        } else {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.linear_fragment, FragmentPositionList.newInstance(gid));
            // The back stack entry is named after the path so far, such as "[5]" after the first
            // pick.
            fragmentTransaction.addToBackStack(String.valueOf(positionIds));
            fragmentTransaction.commit();
        }
    }

    public void finishWithResult() {
        Intent data = new Intent();
        data.putIntegerArrayListExtra("pid", positionIds);
        data.putStringArrayListExtra("position_name", positionNames);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public String getTitleText() {
        return "选择职业";
    }

    @Override
    protected CustomTitle createTitle() {
        return new LeftAndRightTitle(com.zycx.video.R.drawable.img_back,this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_t4_find_person_details;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An OK result from any activity started here is passed straight on as this screen's
        // result.
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With one entry left the top level is showing, so back closes the picker instead of
        // popping a level.
        if (keyCode == KeyEvent.KEYCODE_BACK&&fragmentManager.getBackStackEntryCount()==1) {
            finish();
        } else if (keyCode == KeyEvent.KEYCODE_BACK && !positionIds.isEmpty()) {
            // The level left behind drops out of the path.
            positionIds.remove(positionIds.size() - 1);
            positionNames.remove(positionNames.size() - 1);
        }
        return super.onKeyDown(keyCode, event);
    }
}
