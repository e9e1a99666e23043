/*
 * A multi-level position picker. Each level is a FragmentPositionList placed on the fragment back
 * stack. positionIds and positionNames hold the chosen path from the root, one entry per level
 * entered, and they are saved and restored together. Choosing an item with children opens the next
 * level. Choosing an item without children returns both lists as the result. The back key removes
 * the last path entry, keeping the path in step with the level that is popped.
 */
package com.quareto.sociax.android.weibo.inquiry;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.shenyi.swwbo.R;
import com.quareto.sociax.android.weibo.supply.SupplyPosition;
import com.quareto.sociax.component.CustomTitle;
import com.quareto.sociax.component.LeftAndRightTitle;
import com.quareto.sociax.t4.android.QuaretoAbscractActivity;

import java.util.ArrayList;

public class InquiryPositionActivity extends QuaretoAbscractActivity {
    /**
     * positionIds and positionNames always change together, so index i in each refers to the same
     * chosen level.
     */
    private ArrayList<Integer> positionIds = new ArrayList<>();
    private ArrayList<String> positionNames = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // null starts at the root level, pid 0; a recreated picker keeps its restored levels and
        // path.
        if (savedInstanceState == null) {
            onPositionSelected(null);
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

    public void onPositionSelected(SupplyPosition position){
        int pid = 0;
        if(position != null){
            pid = position.getGid();
            positionIds.add(position.getGid());
            positionNames.add(position.getGroup_title());
        }
        // A pid of 0 short-circuits, so a null position never reaches isHas_children.
        if(pid == 0 || position.isHas_children() == true){
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.linear_fragment, FragmentPositionList.newInstance(pid));
            // The back stack entry is named after the current path string, for example "[3, 17]".
            transaction.addToBackStack(String.valueOf(positionIds));
            transaction.commit();
        }else {
            finishWithResult();
        }
    }

    public void finishWithResult(){
        Intent intent = new Intent();
        // The result carries the full path from root to leaf, for example pid [3, 17, 40] with the
        // matching names.
        intent.putIntegerArrayListExtra("pid", positionIds);
        intent.putStringArrayListExtra("position_name", positionNames);
        setResult(RESULT_OK, intent);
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
        // Any OK result from an activity started here is passed on unchanged as this activity's
        // result, and the activity closes.
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK){
            // With a single entry, only the root level is open, so back closes the picker. At
            // deeper levels, the last id and name are removed. For example, path [3, 17] becomes
            // [3] as the default back handling pops the level for 17.
            if(fragmentManager.getBackStackEntryCount() == 1){
                finish();
            } else if (!positionIds.isEmpty()) {
                positionIds.remove(positionIds.size() - 1);
                positionNames.remove(positionNames.size() - 1);
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
