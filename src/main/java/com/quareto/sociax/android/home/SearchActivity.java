/*
 * Runs a keyword search over one channel's weibos. onCreate turns the "type" extra into a channel
 * number and places a ResultFragment below the search box. Each tap on the search button copies
 * the trimmed text into the fragment and asks its loader to load. The loader's requestData reads
 * the fragment's key and type when it runs and passes them, with the page size and max id, to
 * Api.BroadcastApi.searchWeibo.
 */
package com.quareto.sociax.android.home;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.quareto.sociax.api.Api;
import com.quareto.sociax.component.CustomTitle;
import com.quareto.sociax.component.LeftAndRightTitle;
import com.quareto.sociax.t4.adapter.WeiboListAdapter;
import com.quareto.sociax.t4.android.QuaretoAbscractActivity;
import com.quareto.sociax.t4.android.fragment.FragmentWeiboListViewNew;
import com.quareto.sociax.t4.android.loader.WeiboListLoader;
import com.quareto.sociax.t4.model.ModelWeibo;
import com.quareto.sociax.thinksnsbase.base.BaseDataAdapter;
import com.shenyi.swwbo.R;

import java.util.Arrays;

/**
 * Searches the weibos of one channel by keyword. The "type" extra names the channel: "gy"
 * supply, "qg" inquiry, "job" job.
 */
public class SearchActivity extends QuaretoAbscractActivity {
    private EditText keyView;
    private ResultFragment results;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        keyView = (EditText) findViewById(R.id.et_search_key);
        results = new ResultFragment();
        // The leading "" makes the indexes start at 1: "gy" gives 1, "qg" 2 and "job" 3. An absent
        // or unknown extra gives -1, because getIntentData returns an empty Bundle whose getString
        // answers null.
        results.type = Arrays.asList("", "gy", "qg", "job").indexOf(getIntentData().getString("type"));
        // The base onCreate began this transaction but left it open, so it is committed here,
        // once.
        fragmentTransaction.add(R.id.fl_search_result, results);
        fragmentTransaction.commit();
        findViewById(R.id.btn_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before loading because requestData reads key at the moment it builds the
                // request.
                results.key = keyView.getText().toString().trim();
                results.loader.loadData(true);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    public String getTitleText() {
        return getString(R.string.weibo_search);
    }

    @Override
    protected CustomTitle createTitle() {
        return new LeftAndRightTitle(R.drawable.img_back, this);
    }

    /** The matching weibos; empty until the first search. */
    public static class ResultFragment extends FragmentWeiboListViewNew {
        int type;
        String key = "";

        @Override
        protected BaseDataAdapter<ModelWeibo> createAdapter() {
            return new WeiboListAdapter(getActivity(), this, listView);
        }

        @Override
        protected void initLoader() {
            loader = new WeiboListLoader(getActivity(), this, this) {
                @Override
                public void requestData() {
                    new Api.BroadcastApi().searchWeibo(key, type, getPageSize(), getMaxId(), responseHandler);
                }
            };
        }

        @Override
        protected boolean needRefresh() {
            return false;
        }

        @Override
        public void onTabClickListener() {
        }
    }
}
