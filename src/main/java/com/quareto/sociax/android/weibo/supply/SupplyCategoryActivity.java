/*
 * Hosts FragmentSupplyCategory for the category type chosen on SupplyActivity and offers a search
 * button. Its own intent extras, tid and title among them, become the fragment's arguments, and
 * the title extra also becomes the screen title.
 */
package com.quareto.sociax.android.weibo.supply;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.shenyi.swwbo.R;
import com.quareto.sociax.android.home.SearchActivity;
import com.quareto.sociax.component.CustomTitle;
import com.quareto.sociax.component.LeftAndRightTitle;
import com.quareto.sociax.t4.android.QuaretoAbscractActivity;

public class SupplyCategoryActivity extends QuaretoAbscractActivity{
    @Override
    public String getTitleText() {
        String rs = getIntentData().getString("title");
        // Without a title extra, the title of type 1 is shown, which matches the fragment's
        // default tid of 1.
        return rs != null ? rs : "生活服务类";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_supply_category;
    }

    @Override
    protected CustomTitle createTitle() {
        return new LeftAndRightTitle(
                com.zycx.video.R.drawable.img_back, this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentSupplyCategory fragmentSupplyCategory = new FragmentSupplyCategory();
        // The fragment is built on every onCreate but only added on the first one.
        fragmentSupplyCategory.setArguments(getIntentData());
        // A recreated activity keeps the restored fragment.
        if (savedInstanceState == null) fragmentManager.beginTransaction().add(R.id.fragment, fragmentSupplyCategory).show(fragmentSupplyCategory).commit();
        findViewById(R.id.search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(view.getContext(), SearchActivity.class).putExtra("type", "gy"));
            }
        });
    }
}
