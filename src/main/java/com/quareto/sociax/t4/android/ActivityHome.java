package com.quareto.sociax.t4.android;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.quareto.sociax.android.weibo.job.JobCategoryActivity;
import com.quareto.sociax.unit.SociaxTooBarUitl;
import com.shenyi.swwbo.R;
import com.tbruyelle.rxpermissions.RxPermissions;

/**
 * Home: the tab fragments go into home_content (tabs 广播, 好友, 我的 in the bottom bar) and the row above holds
 * the channel entries 供应, 求购, 招聘. Back twice exits. No anonymous classes here: ActivityHome$4$1 is a
 * class of its own.
 */
public class ActivityHome extends QuaretoAbscractActivity {
    private static final int[] TAB_ICONS = {0, 0, 0};
    private View[] tabs;
    private DoubleClickExit doubleClickExit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        doubleClickExit = new DoubleClickExit(this);
        tabs = new View[]{findViewById(R.id.tab_broadcast), findViewById(R.id.tab_friends), findViewById(R.id.tab_me)};
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setTag(i);
        }
        // Tab fragments (into R.id.home_content) and tab clicks come with the feeds; the channel entries
        // (R.id.channel_supply, channel_inquiry, channel_job) with the channel screens.
        SociaxTooBarUitl.setTextPressed(this, tabs[0], tabs, TAB_ICONS, TAB_ICONS);
        findViewById(R.id.channel_job).setOnClickListener(v -> startActivity(new Intent(this, JobCategoryActivity.class)));

        ActivityHome$4$1 permissionResult = new ActivityHome$4$1(this);
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(HomeBoolAction1.of(permissionResult));
        rxPermissions.request(Manifest.permission.ACCESS_FINE_LOCATION).subscribe(HomeBoolAction2.of(permissionResult));
        rxPermissions.request(Manifest.permission.CAMERA).subscribe(HomeBoolAction3.of(permissionResult));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return doubleClickExit.handleBackKey(keyCode, event) || super.onKeyDown(keyCode, event);
    }
}
