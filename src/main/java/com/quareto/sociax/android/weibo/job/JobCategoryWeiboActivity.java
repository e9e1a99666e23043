/*
 * Shows job posts for a group ("gid") and an optional position ("pid") taken from the launching
 * intent. Area, industry, salary, education and experience filters all feed one SupplyWeiboLoader
 * through refreshWeiboList. onCreate must call initWeiboList, then loadOptions, then initFilters:
 * loadOptions sets the ids and option lists that initFilters reads. At group level the group's job
 * items fill a toggleable grid, and tapping one reopens this activity for that position. Area and
 * industry come back from picker activities through onActivityResult; every filter change writes
 * all current filters into the loader and reloads.
 */
package com.quareto.sociax.android.weibo.job;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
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
import com.quareto.sociax.t4.android.img.ImageFileUtil;
import com.quareto.sociax.t4.android.user.ActivityEditLocationInfo;
import com.quareto.sociax.t4.android.widget.MyGridView;
import com.quareto.sociax.t4.model.ModelJobItem;
import com.quareto.sociax.widgets.poplist.ExpandPopTabView;
import com.quareto.sociax.widgets.poplist.PopListItem;
import com.quareto.sociax.widgets.poplist.PopOneListView;
import com.quareto.sociax.widgets.poplist.PopTwoListView;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class JobCategoryWeiboActivity extends QuaretoAbscractActivity {

    FragmentWeiboListViewJob weiboListFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The search view shares filterClickListener, whose R.id.search case opens SearchActivity.
        findViewById(R.id.search).setOnClickListener(filterClickListener);

        initWeiboList();
        // loadOptions must run before initFilters, because initFilters reads groupId, positionId
        // and the option lists set here.
        loadOptions();
        initFilters();

    }

    @Override
    public String getTitleText() {
        String title = getIntentData().getString("title");
        // This title is used when the intent has no "title" extra.
        return title == null ? "生活服务类" : title;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_job_category_weibo;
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
                // The right title button shows or hides the job item grid.
                gridView.setVisibility(gridView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        };
    }

    private void initWeiboList() {
        weiboListFragment = new FragmentWeiboListViewJob();
        // The fragment receives the same bundle, so its gid, pid and refresh match this
        // activity's.
        weiboListFragment.setArguments(getIntentData());
        // replace: a recreated activity drops the restored fragment for this one.
        fragmentManager.beginTransaction().replace(R.id.fragment, weiboListFragment).show(weiboListFragment).commit();
    }

    private void initFilters() {
        cityView = (TextView) findViewById(R.id.city);
        cityView.setOnClickListener(filterClickListener);
        industryView = (TextView) findViewById(R.id.industry);
        industryView.setOnClickListener(filterClickListener);

        ExpandPopTabView expandtab_view = (ExpandPopTabView) findViewById(R.id.expandtab_view);

        // Each add method adds no tab when its lists are null, which happens if loadOptions failed
        // to read them.
        addSingleFilter(expandtab_view, salaryOptions, null, "薪资");
        addDoubleFilter(expandtab_view, expandOptions, expandValues, null, null, "更多");

        gridView = (MyGridView)findViewById(R.id.grid_view);
        gridAdapter = new JobItemListAdapter();
        gridView.setAdapter(gridAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (parent.getAdapter() instanceof JobItemListAdapter) {
                    ModelJobItem data = (ModelJobItem) ((JobItemListAdapter) parent.getAdapter()).getItem(position);
                    // The new activity keeps this group and takes the tapped item's id as "pid".
                    // Because its positionId is not 0, it fetches no grid of its own.
                    startActivity(new Intent(view.getContext(), JobCategoryWeiboActivity.class)
                            .putExtra("title", data.getTitle())
                            .putExtra("pid", data.getId())
                            .putExtra("gid", groupId)
                            .putExtra("refresh", true));
                }
            }
        });

        // Only the group level (no "pid") fetches job items for the grid.
        if (positionId == 0) {
            new Api.JobApi().getJobItems(groupId, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    try {
                        String response = new String(responseBody);
                        Log.d("onSuccess", response);
                        Gson g = new Gson();
                        Type type = new TypeToken<List<ModelJobItem>>() {
                        }.getType();
                        // The body is parsed as a JSON array of ModelJobItem; a parse failure is
                        // caught and logged, and the grid is left unchanged.
                        List<ModelJobItem> data = g.fromJson(response, type);
                        gridAdapter.setItems(data);
                        gridAdapter.notifyDataSetChanged();
                        // Only a non-empty result makes the grid visible.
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
    }

    /**
     * These are filled by loadOptions and stay null if reading the salary file fails.
     */
    List<PopListItem> salaryOptions;
    List<ArrayList<PopListItem>> expandValues;
    List<PopListItem> expandOptions;

    View.OnClickListener filterClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.city:
                    Intent intent = new Intent(v.getContext(), ActivityEditLocationInfo.class);
                    // Request code 123 is matched in onActivityResult for the area result, and
                    // 1001 for the industry result.
                    startActivityForResult(intent, 123);
                    break;
                case R.id.industry:
                    startActivityForResult(new Intent(v.getContext(), IndustryActivity.class), 1001);
                    break;
                case R.id.search:
                    startActivity(new Intent(v.getContext(), SearchActivity.class).putExtra("type", "job"));
                    break;
            }
        }
    };

    public void addSingleFilter(ExpandPopTabView expandtab_view, List<PopListItem> items, String defaultValue, String defaultTitle) {
        if (items != null) {
            PopOneListView viewLeft = new PopOneListView(this);
            viewLeft.setDefaultSelectByValue(defaultValue);
            viewLeft.setData(items, expandtab_view, new PopOneListView.OnOneSelectListener() {
                @Override
                public void onSelected(String key, String value) {
                    // This is the chosen option's key, which for an Option is its config_value.
                    salaryValue = key;
                    refreshWeiboList();
                }
            });
            expandtab_view.addTab(defaultTitle, viewLeft);
        }
    }

    public void addDoubleFilter(ExpandPopTabView expandtab_view, List<PopListItem> items, List<ArrayList<PopListItem>> values, String defaultIndex, String defaultValue, String defaultTitle) {
        if (items != null && values != null) {
            PopTwoListView viewRight = new PopTwoListView(this);
            viewRight.setDefaultSelect(defaultIndex, defaultValue);
            // The index argument is not used; key picks the group and value is the chosen entry.
            viewRight.setData(expandtab_view, items, values, new PopTwoListView.OnTwoSelectListener() {
                @Override
                public void onSelected(String index, String key, String value) {
                    // "1" is the education group, "2" the work experience group
                    if (key.equals("1")) {
                        educationValue = value;
                    } else if (key.equals("2")) {
                        experienceValue = value;
                    }
                    refreshWeiboList();
                }
            });
            expandtab_view.addTab(defaultTitle, viewRight);
        }
    }

    /**
     * Both are read from the intent in loadOptions; positionId 0 marks the group level.
     */
    int groupId;
    int positionId;

    public void loadOptions() {
        Bundle bundle = getIntentData();
        groupId = bundle.getInt("gid");
        positionId = bundle.getInt("pid", 0);
        try {
            Gson g = new Gson();
            // Each option list is read from a local JSON file and parsed as Option entries, so
            // each item's key is config_value and its shown text is config_name.
            salaryOptions = g.fromJson(ImageFileUtil.readFile(new File(me.nereo.multi_image_selector.a.a.b(this), "salaryJson")), new TypeToken<List<Option>>() {
            }.getType());
            expandOptions = new ArrayList<>(2);
            // Keys "1" and "2" are the ones matched in addDoubleFilter's listener. expandValues
            // must keep the same order: education at index 0, experience at index 1.
            expandOptions.add(new PopListItem("1", "学历"));
            expandOptions.add(new PopListItem("2", "工作经验"));
            expandValues = new ArrayList<>(2);
            // Gson builds an ArrayList for a List type, so the value fits the ArrayList variable.
            ArrayList<PopListItem> educationOptions = g.fromJson(ImageFileUtil.readFile(new File(me.nereo.multi_image_selector.a.a.b(this), "educationJson")), new TypeToken<List<Option>>() {
            }.getType());

            expandValues.add(educationOptions);
            ArrayList<PopListItem> experienceOptions = g.fromJson(ImageFileUtil.readFile(new File(me.nereo.multi_image_selector.a.a.b(this), "yearJson")), new TypeToken<List<Option>>() {
            }.getType());
            expandValues.add(experienceOptions);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    TextView cityView, industryView;
    /**
     * These are set from the location picker; null means that area level is not filtered.
     */
    String provinceId, cityId, districtId;
    String educationValue, experienceValue, salaryValue;
    int industryId;
    String industryName;

    MyGridView gridView;
    JobItemListAdapter gridAdapter;

    void refreshWeiboList() {
        // This does nothing until the fragment's initLoader has created its SupplyWeiboLoader.
        if (weiboListFragment != null && weiboListFragment.loader != null && weiboListFragment.loader instanceof SupplyWeiboLoader) {
            SupplyWeiboLoader loader = (SupplyWeiboLoader) weiboListFragment.loader;
            // Area ids are passed deepest first.
            loader.setAreaIds(districtId, cityId, provinceId);
            // industryId stays 0 until an industry is picked.
            loader.setIds(groupId, positionId, industryId);
            loader.setEducation(educationValue);
            loader.setSalary(salaryValue);
            loader.setExperience(experienceValue);

            // Every reload sends all current filters, not only the one that changed.
            loader.loadData(true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            if (requestCode == 123 && resultCode == RESULT_OK) {
                // For example, ids ["p", "c"] set provinceId and cityId and leave districtId null.
                String[] abbrIds = data.getStringArrayExtra("extra_abbr_ids");
                String[] abbrNames = data.getStringArrayExtra("extra_abbr_names");

                // Only as many levels as the array holds are set; the others go back to null (any).
                provinceId = cityId = districtId = null;
                if (abbrIds.length > 0)
                    provinceId = abbrIds[0];
                if (abbrIds.length > 1)
                    cityId = abbrIds[1];
                if (abbrIds.length > 2)
                    districtId = abbrIds[2];

                StringBuilder selectedAreaInfo = new StringBuilder();
                // Names are joined with a trailing space and empty ones are skipped: ["A", "",
                // "C"] gives "A C ".
                for (String area : abbrNames) {
                    if (!TextUtils.isEmpty(area))
                        selectedAreaInfo.append(area).append(" ");
                }
                cityView.setText(selectedAreaInfo.toString());

                refreshWeiboList();
            } else if (requestCode == 1001 && resultCode == RESULT_OK) {
                if (data != null) {
                    // A missing extra reads as 0, the same value as no industry.
                    industryId = data.getIntExtra("industry_id", 0);
                    industryName = data.getStringExtra("industry_name");
                    industryView.setText(industryName);

                    refreshWeiboList();
                }
            }
        } catch (Exception e) {
            // Any exception in either branch is logged; if it comes before refreshWeiboList, the
            // list is not reloaded.
            e.printStackTrace();
        }
    }

}
