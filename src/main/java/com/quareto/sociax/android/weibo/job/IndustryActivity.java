/*
 * Lets the user drill down through the industry tree and returns one choice. Each selection either
 * pushes a FragmentIndustryList for the chosen id onto the back stack or, for a leaf, sends
 * "industry_id" and "industry_name" back with RESULT_OK. Only the most recent id and name are
 * kept, not the path to them.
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
import com.quareto.sociax.t4.model.ModelIndustry;

public class IndustryActivity extends QuaretoAbscractActivity {

    /**
     * These hold the last selected model; industryId 0 stands for the top level.
     */
    private String industryName;
    private int industryId = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null model with industryId still 0 opens the top level; a recreated picker keeps its
        // restored levels.
        if (savedInstanceState == null) {
            onIndustrySelected(null);
        }
    }

    public void onIndustrySelected(ModelIndustry model) {
        if (model != null) {
            industryId = model.getId();
            industryName = model.getName();
        }
        // For example, the first call opens level 0. Picking id 7 with children pushes level 7.
        // Picking id 9 without children returns 9 and its name.
        if (industryId == 0 || (model != null && model.isHasChildren())) {
            FragmentTransaction t = fragmentManager.beginTransaction();
            t.replace(R.id.linear_fragment, FragmentIndustryList.newInstance(industryId));
            // The entry is named after the level's id.
            t.addToBackStack(String.valueOf(industryId));
            t.commit();
        } else {
            returnResult();
        }
    }

    public void returnResult() {
        Intent intent = new Intent();
        intent.putExtra("industry_id", industryId);
        intent.putExtra("industry_name", industryName);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public String getTitleText() {
        return "选择行业";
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
        // When only the first level is on the stack, back finishes the activity instead of just
        // popping that level.
        if (keyCode == KeyEvent.KEYCODE_BACK && fragmentManager.getBackStackEntryCount() == 1) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
