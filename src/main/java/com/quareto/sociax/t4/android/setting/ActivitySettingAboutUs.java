/*
 * Shows an about page: on creation it finds a loading view and a WebView, then starts a background
 * thread that fetches the about-us content through the application's API object and posts the
 * result to a Handler. The handler either shows a failure toast when no content came back, or
 * writes the content into the WebView through UnitSociax and attaches a WebChromeClient that
 * drives the progress bar. findViews starts the fetch before initWidgets creates sociaxUnit and
 * finds progressBar. That order works because the message is handled on the UI thread only after
 * onCreate has returned.
 */
package com.quareto.sociax.t4.android.setting;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.shenyi.swwbo.R;
import com.quareto.sociax.component.CustomTitle;
import com.quareto.sociax.component.LeftAndRightTitle;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.QuaretoAbscractActivity;
import com.quareto.sociax.t4.android.video.ToastHelper;
import com.quareto.sociax.t4.unit.UnitSociax;
import com.quareto.sociax.thinksnsbase.activity.widget.LoadingView;
import com.quareto.sociax.thinksnsbase.exception.ApiException;

/** 
 * 关于我们
 * */
public class ActivitySettingAboutUs extends QuaretoAbscractActivity{
	private WebView webView;
	protected UnitSociax sociaxUnit;
	private ProgressBar progressBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		findViews();
		initListeners();
		initWidgets();
	}

	private void initListeners() {
	}

	private void initWidgets() {
		sociaxUnit = new UnitSociax(this);
		webView.setHorizontalScrollBarEnabled(false);//水平不显示滚动条  
		webView.setVerticalScrollBarEnabled(false);
		progressBar = (ProgressBar)findViewById(R.id.pb_bar);
	}

	private void findViews() {
		loadingView = (LoadingView)findViewById(R.id.loadingView_about_us);
		webView=(WebView)findViewById(R.id.wv_about_us);
		
		loadContent();
	}

	@Override
	public String getTitleText() {
		return "关于我们";
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_about_us;
	}

	@Override
	protected CustomTitle createTitle() {
		return new LeftAndRightTitle(com.zycx.video.R.drawable.img_back, this);
	}
	
	public void loadContent() {
		// The API call runs off the UI thread, and its result, even null, goes back as one message
		// so the views are only touched by the handler.
		new Thread(new Runnable() {
			@Override
			public void run() {
					try {
						Message msg = new Message();
						// 189 is the code handleMessage switches on; any other code is ignored.
						msg.what = 189;
						String url = null;
						try {
							url = ((Quareto)getApplicationContext()).getApi().getAboutUs();
						} catch (ApiException e) {
							e.printStackTrace();
						}
						// If getAboutUs throws ApiException, url stays null and the handler
						// tells the user instead of showing the content.
						msg.obj = url;
						messageHandler.sendMessage(msg);
						
					} catch (Exception e) {
						// If anything else throws here, the error is only logged and no message is
						// sent, so the page stays as it is.
						e.printStackTrace();
					}
			}
		}).start();
	}
	
	/**
	 * Created while the activity is built on the UI thread, so handleMessage runs there, where
	 * webView and progressBar may be changed.
	 */
	Handler messageHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 189:
				if (msg.obj == null) {
					ToastHelper.showToast("加载失败");
					break;
				}
				try {
					sociaxUnit.appendWebViewContent(webView, (String)msg.obj, null);
					webView.setWebChromeClient(new WebChromeClient() {

						@Override
						public void onProgressChanged(WebView view,
								int newProgress) {
							// At 100 the bar is hidden; any lower value shows it again if it was
							// hidden and sets its level, so 40 shows the bar at 40.
							if (newProgress == 100) {
								progressBar.setVisibility(View.INVISIBLE);
							} else {
								if (View.INVISIBLE == progressBar.getVisibility()) {
									progressBar.setVisibility(View.VISIBLE);
								}
								progressBar.setProgress(newProgress);
							}
							super.onProgressChanged(view, newProgress);
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			default:
				break;
			}
		}
	};
}
