/*
 * Launch screen. It goes fullscreen, clears the login state when started with a true "login_out"
 * extra, and plays a start-image animation. When the animation ends, it shows a protocol popup
 * unless the agreed flag is already stored, then calls enterApp. A logged-in user is sent to
 * ActivityHome. Otherwise a message with arg1 4 goes to messageHandler, which builds the four-page
 * guide. Its login and register buttons post arg1 7 messages back through the same handler, which
 * starts the chosen activity.
 */
package com.quareto.sociax.t4.android;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.InstrumentedActivity;

import com.shenyi.swwbo.R;
import com.quareto.sociax.t4.android.img.RoundImageView;
import com.quareto.sociax.t4.android.login.ActivityLogin;
import com.quareto.sociax.t4.android.login.ActivityRegister;
import com.quareto.sociax.thinksnsbase.base.BaseApplication;
import com.quareto.sociax.thinksnsbase.utils.ActivityStack;
import com.quareto.sociax.thinksnsbase.utils.SharePreferenceUtils;
import com.quareto.sociax.widgets.ProtocolPopup;

import java.util.ArrayList;

public class QuaretoActivity extends InstrumentedActivity {
    /**
     * Set on every onCreate and returned by getInstance(); nothing in this class sets it back to
     * null.
     */
    private static QuaretoActivity instance = null;
    private ViewPager guidePager;                                // 引导页
    private ArrayList<View> guideViews;
    private LayoutInflater inflater;
    private ImageView[] dots;

    private ImageView startImage;
    private LinearLayout dotContainer;
    private ViewGroup guideRoot;                                // 引导页布局
    private Quareto app;
    boolean launched = true;
    /**
     * Guards showGuide so the guide layout is built and shown only once; it is set only when the
     * inflater was available.
     */
    boolean guideShown = false;
    private TextView loginButton;
    private TextView registerButton;
    private ImageView dotView;

    public static QuaretoActivity getInstance() {
        return instance;
    }

    /**
     * Reassigned on every onCreate.
     */
    public static SharedPreferences countPrefs;
    /**
     * Created by initHandler with the no-argument Handler constructor, so it is bound to the
     * looper of the thread running onCreate.
     */
    public Handler messageHandler;

    // 接口事件处理
    // arg1: 4 显示引导页, 7 从引导页进入; what: 5 登录, 6 注册
    private void initHandler() {
        this.messageHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Dispatch on the message codes: arg1 4 opens the guide, and arg1 7 starts a
                // screen chosen by what.
                if (msg.arg1 == 4)
                    showGuide();
                else if (msg.arg1 == 7) {
                    // what 5 opens ActivityLogin; any other what, such as 6, opens
                    // ActivityRegister.
                    Class targetClass = (msg.what == 5) ? ActivityLogin.class : ActivityRegister.class;
                    ActivityStack.startActivity(QuaretoActivity.this, targetClass);
                }
            }
        };
    }

    /*
     * Activity默认入口
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView, so this comes before the layout
        // is set below.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        Intent intent = getIntent();
        // A logout request clears the session and the login cache before anything reads the
        // logged-in state in enterApp.
        if (intent.getBooleanExtra("login_out", false)) {
            Quareto.loginOut();
            Quareto.getLoginCache().clear();
        }

        Quareto.setLaunchActivity(this);
        QuaretoActivity.instance = this;

        // Reassigned on every launch, so the static field always refers to the "count" preferences
        // of the newest instance.
        countPrefs = getSharedPreferences("count", MODE_PRIVATE);
        inflater = getLayoutInflater();
        setContentView(R.layout.main);

        // 启动时的图片动画
        startImage = (ImageView) findViewById(R.id.img_start_dowm);
        Animation startAni = AnimationUtils.loadAnimation(this, R.anim.start_imageview);
        // Keeps the animation's last frame on screen until the content view is replaced.
        startAni.setFillAfter(true);
        startAni.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Read under the key "sp_protrol"; any value other than true sends the user to the
                // protocol popup.
                protocolAgreed = SharePreferenceUtils.getBoolean(QuaretoActivity.this, "sp_protrol");
                if (!protocolAgreed) {
                    //未同意协议,显示协议弹框
                    showProtocolDialog();
                } else {
                    //已同意协议,直接进入
                    enterApp();
                }
            }
        });

        // The animation ends on a later frame, so initHandler below has already set messageHandler
        // by the time enterApp posts to it.
        startImage.startAnimation(startAni);
        // 处理接口事件
        initHandler();
    }

    /**
     * Kept in a field so the listeners can reconfigure, refresh and dismiss the same popup.
     */
    private ProtocolPopup protocolDialog;
    private boolean protocolAgreed = false;

    private void showProtocolDialog() {
        // The first cancel does not exit. It swaps in a second listener and second-chance texts,
        // and only a cancel on that second prompt dismisses the popup and ends the process.
        protocolDialog = ProtocolPopup.builder()
                .withFocusable(false)
                .withOutsideTouchable(false)
                .withAlpha(1F)
                .withActivity(this)
                .setListener(new ProtocolPopup.ProtocolListener() {
                    @Override
                    public void onConfirm() {
                        agreeProtocol();
                    }

                    @Override
                    public void onCancel() {
                        // Replaces the listener on the existing config. Confirm still agrees, but
                        // cancel now exits through BaseApplication.exitApp() and System.exit(0).
                        protocolDialog.getConfig().setListener(new ProtocolPopup.ProtocolListener() {
                            @Override
                            public void onConfirm() {
                                agreeProtocol();
                            }

                            @Override
                            public void onCancel() {
                                protocolDialog.dismiss();
                                BaseApplication.exitApp();
                                System.exit(0);
                            }
                        })
                                .setTitle(getString(R.string.protrol_title_tip))
                                .setLeftText(getString(R.string.disagree_and_out))
                                .setDescription(getString(R.string.disagree_protrol_tip, getString(cn.sharesdk.R.string.app_name)))
                                .setRightText(getString(R.string.agree_and_go_on));
                        // Called after all the config setters above, so the refreshed title,
                        // description and buttons use the new texts.
                        protocolDialog.refreshDescription();
                        protocolDialog.refreshLeftItem();
                        protocolDialog.refreshRightItem();
                        protocolDialog.refreshTitle();
                    }
                })
                .build();
        // Shows the popup built above.
        protocolDialog.toggle();
    }

    /**
     * Dismisses the popup and stores "sp_protrol" as true, so later launches skip the popup at
     * onAnimationEnd, then continues into the app.
     */
    private void agreeProtocol() {
        protocolDialog.dismiss();
        protocolAgreed = true;
        SharePreferenceUtils.saveBoolean(QuaretoActivity.this, "sp_protrol", true);
        enterApp();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    protected void enterApp() {
        // The cast requires the application class to be Quareto; any other application object
        // throws ClassCastException here.
        app = (Quareto) getApplicationContext();
        app.initAppData();
        // 判断用户是否登录过，登录过转到用户主页，没有登录过开启引导页面
        if (app.isLoggedIn()) {
            Intent homeActIntent = new Intent(QuaretoActivity.this,
                    ActivityHome.class);
            // Forwards the launch intent's "type" extra to the home screen only when it is
            // present.
            if (getIntent().hasExtra("type")) {
                homeActIntent.putExtra("type", getIntent().getStringExtra(
                        "type"));
            }
            startActivity(homeActIntent);
            // Finishing removes this launch screen, so pressing back from home does not return to
            // it.
            finish();
        } else {
            // The guide is shown by posting to messageHandler instead of calling showGuide
            // directly, so it runs on a later pass of the handler's looper.
            Message message = new Message();
            message.arg1 = 4;
            messageHandler.sendMessage(message);
        }
    }

    /*****************************************************
     * 展示引导图
     *******************************************************/
    private void showGuide() {
        if (!guideShown) {
            // 引导项容器
            guideViews = new ArrayList<View>();
            // Without an inflater nothing is built and guideShown stays false.
            if (inflater != null) {
                // 添加引导项布局
                guideViews.add(inflater.inflate(R.layout.guideitem1, null));
                guideViews.add(inflater.inflate(R.layout.guideitem2, null));
                guideViews.add(inflater.inflate(R.layout.guideitem3, null));
                guideViews.add(inflater.inflate(R.layout.guideitem4, null));

                // Built once and reused; the pager, buttons and dot row below are all looked up
                // inside this root.
                guideRoot = (ViewGroup) inflater.inflate(R.layout.guide, null);

                // 页面滑动器
                guidePager = (ViewPager) guideRoot.findViewById(R.id.guidePages);
                guidePager.setAdapter(new GuidePagerAdapter());
                loginButton = (TextView) guideRoot.findViewById(R.id.tv_login);
                registerButton = (TextView) guideRoot.findViewById(R.id.tv_register);
                dotContainer = (LinearLayout) guideRoot.findViewById(R.id.ll_find_ads_dot);
                // The dot row is hidden, but the dots are still created and updated on page
                // changes.
                dotContainer.setVisibility(View.GONE);
                //初始化引导图标
                dots = new ImageView[guideViews.size()];
                for (int i = 0; i < dots.length; i++) {
                    dotView = new RoundImageView(this);
                    LinearLayout.LayoutParams ivLParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // A 30-pixel left margin spaces each dot from the previous one.
                    ivLParams.setMargins(30, 0, 0, 0);
                    dotView.setLayoutParams(ivLParams);
                    dots[i] = dotView;
                    // Only dot 0 starts checked, matching the pager's initial page 0.
                    if (i == 0) {
                        dots[i].setBackgroundResource(R.drawable.dot_ring_checked);
                    } else {
                        dots[i].setBackgroundResource(R.drawable.dot_ring_unchecked);
                    }
                    dotContainer.addView(dots[i]);
                }

                guidePager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }

                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        // 更改导航标记的状态
                        if (dots != null) {
                            for (int i = 0; i < dots.length; i++) {
                                if (i == position) {// 判断是否是当前坐标所在的项
                                    dots[i].setBackgroundResource(R.drawable.dot_ring_checked);
                                } else {
                                    dots[i].setBackgroundResource(R.drawable.dot_ring_unchecked);
                                }
                            }
                        }
                    }
                });
                loginButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // arg1 7 with what 5 makes messageHandler start ActivityLogin.
                        Message message = new Message();
                        message.arg1 = 7;
                        message.what = 5;
                        messageHandler.sendMessage(message);
                    }
                });
                registerButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // arg1 7 with what 6 makes messageHandler fall through to
                        // ActivityRegister.
                        Message message = new Message();
                        message.arg1 = 7;
                        message.what = 6;
                        messageHandler.sendMessage(message);
                    }
                });
                guideShown = true;
            }
            // Replaces the splash layout from onCreate with the guide pager layout.
            setContentView(guideRoot);
        }
    }

    /**
     * 引导页
     */
    class GuidePagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return guideViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself, so identity is enough to match a view
            // to its key.
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(guideViews.get(position));
        }

        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(guideViews.get(position));
            return guideViews.get(position);
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {

        }

        @Override
        public Parcelable saveState() {
            // No pager state is saved, so a recreated pager starts from its defaults.
            return null;
        }

        @Override
        public void startUpdate(View container) {
        }

        @Override
        public void finishUpdate(View container) {
        }
    }
}
