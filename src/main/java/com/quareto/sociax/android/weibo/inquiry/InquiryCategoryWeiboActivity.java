/*
 * Post-list screen for one inquiry group, with filters. It hosts FragmentWeiboListViewInquiry and
 * adds three controls: a status radio group, a city picker and a grid of sibling items fetched by
 * gid. Each filter change writes statusType and the area ids into the fragment's InquiryWeiboList
 * through applyFilter, which then reloads. The right title button shows or hides the grid, and a
 * grid tap opens this same screen for the tapped item.
 */
package com.quareto.sociax.android.weibo.inquiry;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.shenyi.swwbo.R;
import com.quareto.sociax.android.home.SearchActivity;
import com.quareto.sociax.android.weibo.supply.SupplyItemAdapter;
import com.quareto.sociax.api.Api;
import com.quareto.sociax.component.CustomTitle;
import com.quareto.sociax.component.LeftAndRightTitle;
import com.quareto.sociax.t4.android.QuaretoAbscractActivity;
import com.quareto.sociax.t4.android.user.ActivityEditLocationInfo;
import com.quareto.sociax.t4.android.widget.MyGridView;
import com.quareto.sociax.t4.model.ModelSupplyItem;

import java.util.List;

import org.apache.http.Header;

public class InquiryCategoryWeiboActivity extends QuaretoAbscractActivity {
    FragmentWeiboListViewInquiry listFragment;
    MyGridView gridView;
    TextView cityView;
    SupplyItemAdapter gridAdapter;
    /**
     * These stay 0 until a location result arrives, and applyFilter sends them as they are.
     */
    int provinceId, cityId, districtId;
    /**
     * statusType starts at 2 and becomes 1 or 0 on the first radio change. A location result
     * before any radio change filters with 2.
     */
    int statusType = 2;

    @Override
    public String getTitleText() {
        String title = getIntentData().getString("title");
        return title == null ? "生活服务类" : title;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_supply_category_weibo;
    }

    @Override
    protected CustomTitle createTitle() {
        return new LeftAndRightTitle(this, com.zycx.video.R.drawable.img_back, R.drawable.ic_more);
    }

    @Override
    public View.OnClickListener getRightClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the grid between VISIBLE and GONE. A grid that is INVISIBLE becomes
                // VISIBLE.
                gridView.setVisibility(gridView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        };
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        findViewById(R.id.search).setOnClickListener(clickListener);
        // The views must exist before anything can call applyFilter, which reaches the list
        // fragment created by initFragment.
        initViews();
        initFragment();
    }

    private void initFragment() {
        listFragment = new FragmentWeiboListViewInquiry();
        // The intent bundle carries "tid", "gid", "title" and "refresh" into the fragment.
        listFragment.setArguments(getIntentData());
        // replace: a recreated activity drops the restored fragment for this one.
        fragmentManager.beginTransaction().replace(R.id.fragment, listFragment).show(listFragment).commit();
    }

    private void initViews() {
        cityView = (TextView) findViewById(R.id.city);
        cityView.setOnClickListener(clickListener);
        RadioGroup radioGroup = (RadioGroup) findViewById(R.id.status);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // The news button selects status 1, and any other checked id selects 0. For
                // example, checking the news button sets 1 and reloads.
                statusType = checkedId == R.id.news ? 1 : 0;
                applyFilter();
            }
        });
        gridView = (MyGridView) findViewById(R.id.grid_view);
        gridAdapter = new SupplyItemAdapter();
        gridView.setAdapter(gridAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (parent.getAdapter() instanceof SupplyItemAdapter) {
                    // A grid item opens this screen for that item, carrying this screen's tid.
                    ModelSupplyItem item = (ModelSupplyItem) ((SupplyItemAdapter) parent.getAdapter()).getItem(position);
                    Intent intent = new Intent(view.getContext(), InquiryCategoryWeiboActivity.class)
                            .putExtra("title", item.getGroup_title())
                            .putExtra("gid", item.getGid())
                            .putExtra("tid", getIntentData().getInt("tid"))
                            .putExtra("refresh", true);
                    startActivity(intent);
                }
            }
        });

        // Fetches the sibling items of this screen's gid to fill the grid.
        new Api.SupplyApi().getCategoryItems(getIntentData().getInt("gid"), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    String response = new String(responseBody);
                    Log.d("onSuccess", response);
                    Gson gson = new Gson();
                    // Parses the reply as a JSON array of ModelSupplyItem. A parse failure is
                    // caught, and the grid is left unchanged.
                    List<ModelSupplyItem> data = gson.fromJson(response, new TypeToken<List<ModelSupplyItem>>() {
                    }.getType());
                    gridAdapter.setItems(data);
                    gridAdapter.notifyDataSetChanged();
                    // The grid is shown only when items arrive. An empty reply leaves its
                    // visibility as it was.
                    if (gridAdapter.getCount() > 0) {
                        gridView.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            }
        });
    }

    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.city:
                    Intent intent = new Intent(v.getContext(), ActivityEditLocationInfo.class);
                    // Request code 123 is matched again in onActivityResult.
                    startActivityForResult(intent, 123);
                    break;
                case R.id.search:
                    startActivity(new Intent(v.getContext(), SearchActivity.class)
                            .putExtra("type", "qg"));
                    break;
            }
        }
    };

    void applyFilter() {
        // Nothing happens until the fragment has created its loader, or if the loader is a
        // different type.
        if (listFragment != null && listFragment.loader != null && listFragment.loader instanceof InquiryWeiboList) {
            InquiryWeiboList loader = (InquiryWeiboList) listFragment.loader;
            loader.setStatus(statusType);
            // Argument order is district, city, province.
            loader.setAreaIds(districtId, cityId, provinceId);
            loader.loadData(true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 123 && resultCode == RESULT_OK) {
            try {
                // Ids arrive ordered province, city, district. A shorter array clears the deeper
                // ids to 0. A non-numeric id or a missing array throws before the label and the
                // filter are updated.
                String[] ids = data.getStringArrayExtra("extra_abbr_ids");
                String[] names = data.getStringArrayExtra("extra_abbr_names");
                provinceId = cityId = districtId = 0;
                if (ids.length > 0) {
                    provinceId = Integer.valueOf(ids[0]);
                }
                if (ids.length > 1) {
                    cityId = Integer.valueOf(ids[1]);
                }
                if (ids.length > 2) {
                    districtId = Integer.valueOf(ids[2]);
                }
                StringBuilder builder = new StringBuilder();
                // Non-empty names are joined, each followed by a space. For example, ["A", "",
                // "B"] gives "A B ". A missing names array throws and is caught.
                for (String str : names) {
                    if (!TextUtils.isEmpty(str)) {
                        builder.append(str).append(" ");
                    }
                }
                cityView.setText(builder.toString());
                applyFilter();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
