/*
 * Hosts FragmentJobCategory in R.id.fragment. Its search view opens SearchActivity with type
 * "job".
 */
package com.quareto.sociax.android.weibo.job;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.shenyi.swwbo.R;
import com.quareto.sociax.android.home.SearchActivity;
import com.quareto.sociax.component.CustomTitle;
import com.quareto.sociax.component.LeftAndRightTitle;
import com.quareto.sociax.t4.android.QuaretoAbscractActivity;

public class JobCategoryActivity extends QuaretoAbscractActivity {

    @Override
    public String getTitleText() {
        return "招聘";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_supply_category;
    }

    @Override
    protected CustomTitle createTitle() {
        return new LeftAndRightTitle(com.zycx.video.R.drawable.img_back, this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment is built on every create, but it is added only when there is no saved state.
        FragmentJobCategory fragment = new FragmentJobCategory();
        // A recreated activity keeps the restored fragment.
        if (savedInstanceState == null) fragmentManager.beginTransaction().add(R.id.fragment, fragment).show(fragment).commit();

        findViewById(R.id.search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This sends the same extra as the search case in JobCategoryWeiboActivity.
                startActivity(new Intent(v.getContext(), SearchActivity.class).putExtra("type", "job"));
            }
        });
    }
}
