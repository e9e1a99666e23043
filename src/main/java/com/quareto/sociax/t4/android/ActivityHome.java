/*
 * Hosts three feed fragments in one container and switches between them by hiding and showing, so
 * each fragment stays alive while another is shown. lists holds the fragment for each tab and
 * current holds the shown index, which is -1 before the first switch; onClick is the only place
 * that changes either. onCreate also wires the channel entries to their screens. It asks for
 * storage, location and camera permissions, and each answer reaches HomePermissionResult through
 * its own Action1 class.
 */
package com.quareto.sociax.t4.android;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;

import com.quareto.sociax.android.weibo.broadcast.FragmentWeiboListViewBroadcast;
import com.quareto.sociax.android.weibo.inquiry.InquiryActivity;
import com.quareto.sociax.android.weibo.job.JobCategoryActivity;
import com.quareto.sociax.android.weibo.supply.SupplyActivity;
import com.quareto.sociax.t4.android.fragment.FragmentWeiboListViewFriends;
import com.quareto.sociax.t4.android.fragment.FragmentWeiboListViewMe;
import com.quareto.sociax.t4.android.fragment.FragmentWeiboListViewNew;
import com.quareto.sociax.unit.SociaxTooBarUitl;
import com.shenyi.swwbo.R;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.util.Arrays;

/**
 * Home: the tab fragments go into home_content (tabs 广播, 好友, 我的 in the bottom bar) and the row above holds
 * the channel entries 供应, 求购, 招聘. Back twice exits. A tab's feed is made when the tab is first chosen;
 * choosing the shown tab again calls its onTabClickListener(). The "type" extra ("0", "1" or "2") picks the first tab.
 */
public class ActivityHome extends QuaretoAbscractActivity implements View.OnClickListener {
    private static final int[] TAB_ICONS = {0, 0, 0};
    private View[] tabs;
    /**
     * Each entry stays null until its tab is first chosen; index 0 is broadcast, 1 friends and 2
     * me, matching tabs.
     */
    private final FragmentWeiboListViewNew[] lists = new FragmentWeiboListViewNew[3];
    private int current = -1;
    private DoubleClickExit doubleClickExit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        doubleClickExit = new DoubleClickExit(this);
        tabs = new View[]{findViewById(R.id.tab_broadcast), findViewById(R.id.tab_friends), findViewById(R.id.tab_me)};
        for (int i = 0; i < tabs.length; i++) {
            // onClick reads this tag back as the tab index, so only these views may be passed to
            // it.
            tabs[i].setTag(i);
            tabs[i].setOnClickListener(this);
        }
        // An absent or unknown type gives indexOf -1, which is raised to tab 0; "2" opens the
        // third tab. Since current is still -1, this call creates that tab's fragment.
        onClick(tabs[Math.max(0, Arrays.asList("0", "1", "2").indexOf(getIntentData().getString("type")))]);
        findViewById(R.id.channel_supply).setOnClickListener(new ChannelClick(SupplyActivity.class));
        findViewById(R.id.channel_inquiry).setOnClickListener(new ChannelClick(InquiryActivity.class));
        findViewById(R.id.channel_job).setOnClickListener(new ChannelClick(JobCategoryActivity.class));

        HomePermissionResult permissionResult = new HomePermissionResult(this);
        RxPermissions rxPermissions = new RxPermissions(this);
        // Each request is answered on its own, so up to three refusal toasts can show.
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(HomeStorageAction.of(permissionResult));
        rxPermissions.request(Manifest.permission.ACCESS_FINE_LOCATION).subscribe(HomeLocationAction.of(permissionResult));
        rxPermissions.request(Manifest.permission.CAMERA).subscribe(HomeCameraAction.of(permissionResult));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home;
    }

    /** A channel entry: opens its screen. */
    class ChannelClick implements View.OnClickListener {
        private final Class<?> screen;

        ChannelClick(Class<?> screen) {
            this.screen = screen;
        }

        @Override
        public void onClick(View v) {
            startActivity(new Intent(ActivityHome.this, screen));
        }
    }

    @Override
    public void onClick(View tab) {
        int index = (Integer) tab.getTag();
        // The tab at current always has a fragment, since current is set only after one has been
        // added.
        if (index == current) {
            lists[index].onTabClickListener();
            return;
        }
        SociaxTooBarUitl.setTextPressed(this, tab, tabs, TAB_ICONS, TAB_ICONS);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The old fragment is hidden, not removed, so it survives the switch.
        if (current >= 0) transaction.hide(lists[current]);
        if (lists[index] == null) {
            lists[index] = index == 0 ? new FragmentWeiboListViewBroadcast() : index == 1 ? new FragmentWeiboListViewFriends() : new FragmentWeiboListViewMe();
            Bundle args = new Bundle();
            args.putBoolean("refresh", true);
            lists[index].setArguments(args);
            transaction.add(R.id.home_content, lists[index]);
        } else {
            transaction.show(lists[index]);
        }
        transaction.commit();
        current = index;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // super.onKeyDown runs only when handleBackKey returns false.
        return doubleClickExit.handleBackKey(keyCode, event) || super.onKeyDown(keyCode, event);
    }
}
