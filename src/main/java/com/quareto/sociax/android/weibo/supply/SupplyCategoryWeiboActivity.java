/*
 * Shows the supply weibo list for one category group, with a status filter, an area filter and a
 * grid of sub-categories. onCreate wires the search button, then initViews sets up the city view,
 * the status radio group and the grid and fetches the grid's items for the intent's gid.
 * initFragment then puts a FragmentWeiboListViewSupply into the fragment container. Status and
 * area ids live in this activity, and applyFilters pushes them into the fragment's loader and
 * reloads. Tapping a grid item opens this same activity for that item's gid and carries over the
 * current tid.
 */
package com.quareto.sociax.android.weibo.supply;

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
import com.quareto.sociax.api.Api;
import com.quareto.sociax.component.CustomTitle;
import com.quareto.sociax.component.LeftAndRightTitle;
import com.quareto.sociax.t4.android.QuaretoAbscractActivity;
import com.quareto.sociax.t4.android.user.ActivityEditLocationInfo;
import com.quareto.sociax.t4.android.widget.MyGridView;
import com.quareto.sociax.t4.model.ModelSupplyItem;

import java.lang.reflect.Type;
import java.util.List;

import org.apache.http.Header;

public class SupplyCategoryWeiboActivity extends QuaretoAbscractActivity {

    @Override
    public String getTitleText() {
        // The title comes from the intent's title extra, with a fixed fallback when that extra is
        // absent.
        String title = getIntentData().getString("title");
        return title==null?"生活服务类":title;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_supply_category_weibo;
    }

    @Override
    protected CustomTitle createTitle() {
        return new LeftAndRightTitle(this,com.zycx.video.R.drawable.img_back, R.drawable.ic_more);
    }

    @Override
    public View.OnClickListener getRightClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The right title button toggles the sub-category grid between shown and gone.
                gridView.setVisibility(gridView.getVisibility()==View.VISIBLE?View.GONE:View.VISIBLE);
            }
        };
    }

    /**
     * This value is not pushed to the loader until applyFilters runs, and the loader keeps its own
     * default of 2 until then.
     */
    int status=2;
    FragmentWeiboListViewSupply listFragment;
    SupplyItemAdapter itemAdapter;
    MyGridView gridView;
    TextView cityView;
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.city:
                    Intent intent = new Intent(v.getContext(), ActivityEditLocationInfo.class);
                    // 123 is the request code that onActivityResult matches to read the picked
                    // location.
                    startActivityForResult(intent, 123);
                    break;
                case R.id.search:
                    //搜索
                    startActivity(new Intent(v.getContext(), SearchActivity.class)
                            .putExtra("type","gy"));
                    break;
            }
        }
    };

    private void initFragment() {
        listFragment = new FragmentWeiboListViewSupply();
        listFragment.setArguments(getIntentData());
        // The fragment gets this screen's intent extras as arguments, so it sees the same gid, tid
        // and title. replace: a recreated activity drops the restored fragment for this one.
        fragmentManager.beginTransaction()
                .replace(R.id.fragment, listFragment)
                .show(listFragment)
                .commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        findViewById(R.id.search).setOnClickListener(clickListener);
        initViews();
        initFragment();
    }

    /**
     * These are the area ids picked in the location screen, 0 for any level that was not chosen,
     * and every applyFilters call sends them.
     */
    int provinceId, cityId, districtId;

    private void initViews() {
        cityView = (TextView) findViewById(R.id.city);
        cityView.setOnClickListener(clickListener);
        ((RadioGroup) findViewById(R.id.status)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // Checking the news button sets status 1 and any other button sets 0, then the
                // list reloads with the current area ids as well.
                status = checkedId == R.id.news ? 1 : 0;
                applyFilters();
            }
        });

        gridView = (MyGridView) findViewById(R.id.grid_view);
        itemAdapter = new SupplyItemAdapter();
        gridView.setAdapter(itemAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only taps on SupplyItemAdapter rows start a new screen. The item supplies the
                // new title and gid, while tid is carried over from this screen's extras.
                if(parent.getAdapter() instanceof SupplyItemAdapter){
                    ModelSupplyItem item= (ModelSupplyItem) ((SupplyItemAdapter)parent.getAdapter()).getItem(position);
                    startActivity(new Intent(view.getContext(),SupplyCategoryWeiboActivity.class)
                    .putExtra("title",item.getGroup_title())
                            .putExtra("gid",item.getGid())
                            .putExtra("tid",getIntentData().getInt("tid"))
                            .putExtra("refresh",true));
                }
            }
        });

        // Fetches the sub-categories of this screen's gid. A reply that Gson can parse replaces
        // the grid items, and the grid is shown only when there is at least one item. A failed
        // request or unparsable JSON leaves the grid as it was.
        new Api.SupplyApi().getCategoryItems(getIntentData().getInt("gid"), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    // The bytes are decoded with the platform default charset.
                    String json = new String(responseBody);
                    Log.d("onSuccess", json);
                    Gson gson = new Gson();
                    Type type = new TypeToken<List<ModelSupplyItem>>() {}.getType();
                    List<ModelSupplyItem> results = gson.fromJson(json, type);
                    itemAdapter.setItems(results);
                    itemAdapter.notifyDataSetChanged();

                    if(itemAdapter.getCount()>0) {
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

    /**
     * Does nothing until the list fragment has built its loader and that loader is a
     * SupplyWeiboListAdapter.
     */
    void applyFilters() {
        // The setters only store values, and the reload started by loadData(true) sends them
        // through the loader's requestData.
        if (listFragment != null && listFragment.loader != null && listFragment.loader instanceof SupplyWeiboListAdapter) {
            SupplyWeiboListAdapter loader = (SupplyWeiboListAdapter) listFragment.loader;
            loader.setStatus(status);
            loader.setAreaIds(districtId, cityId, provinceId);
            loader.loadData(true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // result of the location picker started from the city view
        if (requestCode == 123 && resultCode == RESULT_OK) {
            try {
                String[] ids = data.getStringArrayExtra("extra_abbr_ids");
                String[] names = data.getStringArrayExtra("extra_abbr_names");
                // Levels the picker did not return are cleared to 0. A non-numeric id throws
                // after the earlier levels are already stored.
                provinceId = cityId = districtId = 0;
                // For example, ids {"11","1101"} gives provinceId 11, cityId 1101 and districtId
                // 0.
                if (ids.length > 0) {
                    provinceId = Integer.valueOf(ids[0]);
                }
                if (ids.length > 1) {
                    cityId = Integer.valueOf(ids[1]);
                }
                if (ids.length > 2) {
                    districtId = Integer.valueOf(ids[2]);
                }
                // The city label joins the non-empty names, each followed by a space, so names
                // {"A", "", "B"} shows "A B ".
                StringBuilder builder = new StringBuilder();
                for (String name : names) {
                    if (!TextUtils.isEmpty(name)) {
                        builder.append(name).append(" ");
                    }
                }
                cityView.setText(builder.toString());
                applyFilters();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
