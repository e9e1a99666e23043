/*
 * Builds a four-tab bar whose children are tagged with their index, and switches between
 * per-channel weibo lists held in the child fragment manager. Each list is created once with its
 * channel as the "type" argument, and is later only hidden or shown, so its loaded data stays. The
 * first tab opens when the view is ready, and tapping the open tab is passed on to that list.
 */
package com.quareto.sociax.t4.android.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quareto.sociax.unit.SociaxTooBarUitl;
import com.shenyi.swwbo.R;

/**
 * The user's own weibos with a tab per channel (0 broadcast, 1 supply, 2 inquiry, 3 job), each a
 * FragmentWeiboListViewMy made when its tab is first chosen.
 */
public class FragmentMyWeiboList extends Fragment implements View.OnClickListener {
    private final View[] tabs = new View[4];
    private final FragmentWeiboListViewMy[] lists = new FragmentWeiboListViewMy[4];
    /**
     * -1 until the first tab opens, so the first switch hides nothing.
     */
    private int current = -1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_weibo_list, container, false);
        ViewGroup bar = (ViewGroup) view.findViewById(R.id.ll_my_weibo_tabs);
        for (int i = 0; i < tabs.length; i++) {
            // The bar needs at least four children, because getChildAt returns null past the last
            // one.
            tabs[i] = bar.getChildAt(i);
            tabs[i].setTag(i);
            tabs[i].setOnClickListener(this);
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onClick(tabs[0]);
    }

    @Override
    public void onClick(View tab) {
        int type = (Integer) tab.getTag();
        // current is set only after its list was added, so lists[type] is never null here.
        if (type == current) {
            lists[type].onTabClickListener();
            return;
        }
        SociaxTooBarUitl.setTextPressed(getActivity(), tab, tabs, new int[4], new int[4]);
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if (current >= 0) transaction.hide(lists[current]);
        if (lists[type] == null) {
            lists[type] = new FragmentWeiboListViewMy();
            Bundle args = new Bundle();
            args.putInt("type", type);
            lists[type].setArguments(args);
            transaction.add(R.id.fl_my_weibo_list, lists[type]);
        } else {
            transaction.show(lists[type]);
        }
        transaction.commit();
        current = type;
    }
}
