/*
 * Shows the page named by the url extra in a WebView, with its own back button, title text and
 * progress bar. onCreate runs four steps in a fixed order: read the extras, find the views, wire
 * the back button, then load. A non-zero flag extra makes the page's title appear in the header.
 * Resume, pause and destroy are forwarded to the WebView. finish detaches every view before the
 * activity closes.
 */
package com.quareto.sociax.t4.android.weibo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.shenyi.swwbo.R;
import com.quareto.sociax.t4.android.QuaretoAbscractActivity;

/**
 * <p/>
 * 文件描述： 显示网页内容的界面
 */
public class NetActivity extends QuaretoAbscractActivity {

    private WebView webView = null;      // 网页浏览器控件
    private Intent intent = null;        // 启动界面的intent
    private ProgressBar progressBar;    // 浏览器进度条
    private String url = null;           // 网页地址
    private ImageView backButton = null; // 返回按钮 
    private TextView titleView = null;   // 标题显示控件
    /**
     * Defaults to 0 when the extra is absent, which keeps the header title unchanged.
     */
    private int flag = 0;            // 标志,是否显示title
    private final Handler handler = new Handler();

    //界面初始化
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The findViewById calls in initViews rely on the base setting the content view here.
        super.onCreate(savedInstanceState);

        // initIntent must come before loadWebPage, which needs url. initViews must come before
        // setBackListener and loading, which use the found views.
        initIntent(); // 初始化intent
        initViews();  // 初始化网页页面
        setBackListener(); // 设定后退按钮监听
        loadWebPage();     // 载入网页
    }

    //初始化intent
    public void initIntent() {
        intent = getIntent();
        if (intent != null) {
            url = intent.getStringExtra("url");
            flag = intent.getIntExtra("flag", 0);
        }
    }

    //初始化界面
    public void initViews() {
        webView = (WebView) findViewById(R.id.wv_net);
        backButton = (ImageView) findViewById(R.id.iv_back);
        titleView = (TextView) findViewById(R.id.tv_title);
        progressBar = (ProgressBar) findViewById(R.id.pb_bar);
    }

    //设定回退监听
    public void setBackListener() {
        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                NetActivity.this.finish();
            }
        });
    }

    @SuppressLint("SetJavaScriptEnabled")
    //载入网页
    public void loadWebPage() {
        final Activity activity = this;
        // A missing url loads nothing, leaving an empty WebView under a working back button.
        if (url != null) {
            //设置进度条更新
            WebChromeClient wvcc = new WebChromeClient() {
                //设置标题
                public void onReceivedTitle(WebView view, String title) {
                    super.onReceivedTitle(view, title);
                    if (flag != 0) {
                        titleView.setText(title);
                    }
                }

                //更新进度条
                public void onProgressChanged(WebView view, int progress) {
                    super.onProgressChanged(view, progress);
                    activity.setProgress(progress * 1000);
                }

            };
            webView.setWebChromeClient(wvcc);
            WebSettings settings = webView.getSettings();
            // JavaScript and file access are on, but pages loaded from file URLs may not read
            // other files or other origins.
            settings.setJavaScriptEnabled(true);
            settings.setAllowFileAccess(true);
            settings.setAllowFileAccessFromFileURLs(false);
            settings.setAllowUniversalAccessFromFileURLs(false);
            settings.setBuiltInZoomControls(true);
            settings.setPluginState(WebSettings.PluginState.ON);
            webView.setWebViewClient(new WebViewClient() {
                //加载错误显示
                public void onReceivedError(WebView view, int errorCode,
                                            String description, String failingUrl) {
                    super.onReceivedError(view, errorCode, description, failingUrl);
                    // The error's description is shown as a toast; the WebView's own error page
                    // still loads.
                    Toast.makeText(activity, description, Toast.LENGTH_SHORT).show();
                }
            });

            // The client set here drives both the progress bar and the header title.
            webView.setWebChromeClient(new WebChromeClient() {
                /**
                 * 加载进度显示
                 *
                 * @param view
                 * @param progress 新的进度
                 */
                public void onProgressChanged(WebView view, int progress) {
                    // At 100 the bar is hidden. Any lower value shows it again, so the bar returns
                    // when a later navigation starts.
                    if (progress == 100) {
                        progressBar.setVisibility(View.INVISIBLE);
                    } else {
                        if (View.INVISIBLE == progressBar.getVisibility()) {
                            progressBar.setVisibility(View.VISIBLE);
                        }
                        progressBar.setProgress(progress);
                    }
                    super.onProgressChanged(view, progress);
                }

                /**
                 * 加载标题显示
                 *
                 * @param view
                 * @param title 标题
                 */
                public void onReceivedTitle(WebView view, String title) {
                    super.onReceivedTitle(view, title);
                    if (flag != 0) {
                        titleView.setText(title);
                    }
                }
            });
            webView.loadUrl(url);
        }
    }

    /** * 恢复时调用 */
    @Override
    protected void onResume() {
        super.onResume();
        // Keeps the WebView's own processing in step with the activity's resume and pause.
        webView.onResume();
    }

    /** * 暂停时调用 */
    @Override
    protected void onPause() {
        super.onPause();
        webView.onPause();
    }

    @Override
    protected void onDestroy() {
        // Loading is stopped and the WebView destroyed before the base teardown runs.
        webView.stopLoading();
        webView.destroy();
        super.onDestroy();
    }

    @Override
    public void finish() {
        // Every view, WebView included, is removed from the window before finishing. onDestroy
        // then destroys a WebView that is no longer attached.
        final ViewGroup root = (ViewGroup) getWindow().getDecorView();
        root.removeAllViews();
        super.finish();
    }

    @Override
    public String getTitleText() {
        // Null is returned because this screen sets its header through tv_title rather than the
        // base title.
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.net_activity;
    }
}
