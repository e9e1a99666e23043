/*
 * Lets the user write a comment on a post, or a reply when an existing comment arrives in the
 * intent, and sends it on a worker thread. readIntent fills the reply fields before initViews
 * reads replyHint, and initViews must run before bindListeners and initContent because both use
 * its views. The face panel and the soft keyboard are swapped through toggleFaceKeyboard, with
 * faceShown recording which one is up. A global layout listener moves the button bar above the
 * keyboard. The title's right button checks and sends the text, and the handler closes the screen
 * with RESULT_OK only when the server status is 1.
 */
package com.quareto.sociax.t4.android.weiba;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.shenyi.swwbo.R;
import com.quareto.sociax.api.Api;
import com.quareto.sociax.component.CustomTitle;
import com.quareto.sociax.component.LeftAndRightTitle;
import com.quareto.sociax.t4.android.QuaretoAbscractActivity;
import com.quareto.sociax.t4.android.video.ToastHelper;
import com.quareto.sociax.t4.component.SmallDialog;
import com.quareto.sociax.t4.exception.UpdateException;
import com.quareto.sociax.t4.exception.VerifyErrorException;
import com.quareto.sociax.t4.model.ModelBackMessage;
import com.quareto.sociax.t4.model.ModelComment;
import com.quareto.sociax.thinksnsbase.activity.widget.ListFaceView;
import com.quareto.sociax.thinksnsbase.exception.ApiException;
import com.quareto.sociax.t4.unit.UnitSociax;
import com.quareto.sociax.thinksnsbase.utils.WordCount;

/**
 * 帖子评论
 */
public class ActivityCommentInput extends QuaretoAbscractActivity implements OnClickListener{
	private LinearLayout buttonLayout;
	private EditText contentEditText;
	private ListFaceView faceView;
	private ImageView faceButton;
	
	private TextView wordCountView;
	//表情布局当前是否显示
	private boolean faceShown = false;


	private String type;
	private int id;
	private ModelComment comment;
	private String replyHint;		//回复提示
	private int commentId;			//评论ID
	private int replyUid;			//被回复人ID
	private SmallDialog sendingDialog;

	private WordCount wordCounter;

	/**
	 * A Handler built without a Looper binds to the thread that creates it, which is the main
	 * thread here since fields are set when the activity is constructed. Message 1 stands for both
	 * outcomes; obj is null when the worker caught an exception, so that case falls into the
	 * failure toast.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch(msg.what){
				case 1:
					// Dismissed first so the dialog closes whether or not the send worked.
					sendingDialog.dismiss();
					ModelBackMessage res = (ModelBackMessage)msg.obj;
					if(res!=null&&1==res.getStatus()){
						ToastHelper.showToast(res.getMsg());
						setResult(RESULT_OK);
						finish();
					}else{
						ToastHelper.showToast("评论失败");
					}
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		readIntent();
		super.onCreate(savedInstanceState);
		initViews();
		bindListeners();
		initContent();
	}


	@Override
	public String getTitleText() {
		return "";
	}


	@Override
	protected int getLayoutId() {
		return R.layout.activity_comment_input;
	}


	/**
	 * A missing "id" extra gives 0. When a comment is passed, its uid goes through
	 * Integer.parseInt, which throws NumberFormatException unless the text is a decimal int.
	 */
	public void readIntent(){
		Intent in = getIntent();
		
		type = in.getStringExtra("type");
		id = in.getIntExtra("id", 0);
		comment = (ModelComment) in.getSerializableExtra("comment");
		if (null != comment) {
			replyHint = "回复:" + comment.getUname();
			commentId = comment.getComment_id();
			replyUid = Integer.parseInt(comment.getUid());
		}
		
	}
	
	
	/**
	 * WordCount watches the edit box as a TextWatcher; the count view shows getMaxCount before any
	 * text is typed.
	 */
	private void initWordCount() {
		wordCounter = new WordCount(contentEditText, wordCountView);
		wordCountView.setText(String.valueOf(wordCounter.getMaxCount()));
		contentEditText.addTextChangedListener(wordCounter);
	}
	
	
	
	public void initViews(){
		buttonLayout = (LinearLayout) findViewById(R.id.btn_layout);
		contentEditText = (EditText) findViewById(R.id.et_send_content);
		faceButton = (ImageView) findViewById(R.id.img_face);		
		wordCountView = (TextView) findViewById(R.id.overWordCount);
		
		faceView = (ListFaceView) findViewById(R.id.face_view);
		faceView.initSmileView(contentEditText);
		
		if (!TextUtils.isEmpty(replyHint)) {
			contentEditText.setHint(replyHint);	//设置编辑框默认显示文本
		}
		
		// Built once here and reused for every send.
		sendingDialog = new SmallDialog(this, "发送中..");
	
	}
	
	
	
	public void initContent(){	
		initWordCount();
		// faceShown starts false, so the screen opens with the face icon and the keyboard up.
		toggleFaceKeyboard(faceShown);
		
	}

	
	public void bindListeners(){
		observeKeyboardLayout();      //监听键盘升高状态
		
		faceButton.setOnClickListener(this);	//切换键盘动作
		// Returning false lets the EditText still handle the touch for focus and cursor. Any touch
		// hides the face panel and brings the keyboard back.
		contentEditText.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				faceView.setVisibility(View.GONE);	//点击文本输入框,则隐藏表情,然后弹出键盘
				faceShown = false;
				toggleFaceKeyboard(faceShown);
				return false;
			}
		});
	}
	
	
	@Override
	protected CustomTitle createTitle() {
		return new LeftAndRightTitle(this,"取消","发布");
	}

	@Override
	public OnClickListener getRightClickListener() {
		return new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Blank text, after trimming, is rejected. The 140 limit counts the untrimmed text
				// before the reply prefix is added, so 140 characters replying to "abc" are sent
				// as 146 characters, "回复@abc:" plus the text.
				String content = contentEditText.getText().toString();
				if(TextUtils.isEmpty(content.trim())){
					ToastHelper.showToast(getResources().getString(R.string.alert_no_content));
					return;
				}else if(content.length() > 140){
					ToastHelper.showToast(getResources().getString(R.string.out_of_content_length));
					return;
				}

				final ModelComment newComment = new ModelComment();
				// The intent's id is carried in the comment_id field of the new comment.
				newComment.setComment_id(id);
				if(comment != null)
					content = "回复@"+comment.getUname()+":"+content;
				newComment.setContent(content);
				
				sendingDialog.show();
				// Only type "post_comment" starts a request; any other type sends nothing.
				if("post_comment".equals(type)){
					sendComment(newComment);
				}
			}
		};
	}

	

	/**
	 * The network call runs on a worker thread. Its result, or none when the call fails, is posted
	 * to the handler as message 1, so all UI work happens on the main thread.
	 */
	private void sendComment(final ModelComment newComment){
		new Thread(new Runnable() {			
			@Override
			public void run() {
				try{
					Api.PostApi api = new Api.PostApi();			
					ModelBackMessage res = api.commentPost(newComment);
					Message m = handler.obtainMessage();
					m.obj = res;
					m.what = 1;
					handler.sendMessage(m);					
				}catch (ApiException e) {
					e.printStackTrace();
					handler.sendEmptyMessage(1);
					
				} catch (VerifyErrorException e) {
					e.printStackTrace();
					handler.sendEmptyMessage(1);
					
				} catch (UpdateException e) {
					e.printStackTrace();
					handler.sendEmptyMessage(1);
					
				}
			}
		}).start();		
	}

	@Override
	public OnClickListener getLeftClickListener() {
		return new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The keyboard is hidden before the activity finishes.
				UnitSociax.hideSoftKeyboard(ActivityCommentInput.this, contentEditText);
				finish();
			}
		};
	}

	


	

	/***
	 * 切换表情图标并隐藏或显示软键盘
	 * @param smilFaceShown 表情是否正在显示
	 */
	private void toggleFaceKeyboard(boolean smilFaceShown) {
		//表情正在显示, 表情图标变成键盘图标, 隐藏键盘
		if(smilFaceShown){
			faceButton.setImageResource(R.drawable.key_bar);
			UnitSociax.hideSoftKeyboard(this, contentEditText);
		}else{
			// Face panel hidden: the button shows the face icon again, so the next tap opens the
			// panel.
			faceButton.setImageResource(com.zycx.video.R.drawable.face_bar);
			UnitSociax.showSoftKeyborad(this, contentEditText);
		}
	}
	
	
	@Override
	public void onClick(View view) {
		
		// The activity is registered as click listener only on faceButton, so img_face is the only
		// case.
		switch (view.getId()) {
		
		case R.id.img_face:	//点击表情
			// Visibility is tested for GONE and VISIBLE only; an INVISIBLE panel matches neither
			// and the click does nothing.
			if(faceView.getVisibility() == View.GONE){	//如果表情项没显示,让其显示
				toggleFaceKeyboard(true);
				faceView.setVisibility(View.VISIBLE);
				faceShown = true;
			}else if(faceView.getVisibility() == View.VISIBLE){  //如果表情显示了, 让其隐藏
				faceView.setVisibility(View.GONE);
				toggleFaceKeyboard(false);
				faceShown = false;
			}
			break;				
		}
	}
	
	@Override
	protected void onDestroy() {		
		super.onDestroy();

	}
	
	@Override
	protected void onPause() {

        // The keyboard is hidden on pause and shown again in onResume, so returning to the screen
        // brings it back.
        UnitSociax.hideSoftKeyboard(this, contentEditText);
        super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
        UnitSociax.showSoftKeyborad(this, contentEditText);
	}
	
	
	private void observeKeyboardLayout() {
		findViewById(R.id.ll_main_content).getViewTreeObserver()
				.addOnGlobalLayoutListener(new OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						// The keyboard counts as open when the window height minus the visible
						// frame height exceeds a third of the window. With a 1920 window and a
						// 1100 visible frame, the difference 820 exceeds 640, so the bar moves by
						// -820 plus getDecorViewHeight at once (duration 0); otherwise it animates
						// back to 0.
						Rect r = new Rect();
						getWindow().getDecorView().getWindowVisibleDisplayFrame(
								r);
						int screenHeight = UnitSociax.getWindowHeight(ActivityCommentInput.this);
						int heightDifference = screenHeight
								- (r.bottom - r.top);
						boolean visible = heightDifference > screenHeight / 3;
						if (visible) {
							buttonLayout.animate()
									.translationY(
											-heightDifference
													+ UnitSociax
															.getDecorViewHeight(ActivityCommentInput.this))
									.setDuration(0).start();
						} else {
							buttonLayout.animate().translationY(0).start();
						}
					}
				});
	}

}
