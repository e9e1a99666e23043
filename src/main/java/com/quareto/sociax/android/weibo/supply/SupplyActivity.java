/*
 * Entry screen for supply listings, with three category buttons and a search button. Each category
 * button opens SupplyCategoryActivity with a tid of 1, 2 or 3 and a title. That activity passes
 * its extras on as arguments to FragmentSupplyCategory, which loads the categories for that tid.
 * Search opens SearchActivity with type gy.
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

public class SupplyActivity extends QuaretoAbscractActivity {

    @Override
    public String getTitleText() {
        return "供应";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_supply;
    }

    @Override
    protected CustomTitle createTitle() {
        return new LeftAndRightTitle(
                com.zycx.video.R.drawable.img_back, this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // clickListener is a field set at construction, so it is non-null by the time these calls
        // run.
        findViewById(R.id.category_1).setOnClickListener(clickListener);
        findViewById(R.id.category_2).setOnClickListener(clickListener);
        findViewById(R.id.category_3).setOnClickListener(clickListener);
        findViewById(R.id.search).setOnClickListener(clickListener);
    }

    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // One listener serves all four buttons and tells them apart by view id; any other id
            // falls through with no action.
            switch (view.getId()) {
                case R.id.category_1:
                    // The title extra is read back by SupplyCategoryActivity.getTitleText.
                    startActivity(new Intent(view.getContext(), SupplyCategoryActivity.class).putExtra("tid", 1).putExtra("title", "生活服务类"));
                    break;
                case R.id.category_2:
                    startActivity(new Intent(view.getContext(), SupplyCategoryActivity.class).putExtra("tid", 2).putExtra("title", "小商品轻工业类"));
                    break;
                case R.id.category_3:
                    startActivity(new Intent(view.getContext(), SupplyCategoryActivity.class).putExtra("tid", 3).putExtra("title", "重工业原材料类"));
                    break;
                case R.id.search:
                    startActivity(new Intent(view.getContext(), SearchActivity.class).putExtra("type", "gy"));
                    break;

            }
        }
    };
}
