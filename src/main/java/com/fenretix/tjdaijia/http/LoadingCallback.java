/*
 * A BaseCallback that shows a dialog of moving spots while a request runs and reports failures to
 * the user. before shows the dialog unless loading is turned off or a refresh layout is given.
 * after schedules afterHandler, which closes the dialog and ends the refresh layout's refresh and
 * load-more states. fail wraps the code and message into a ResultMessage and sends it to mHandler,
 * which shows a toast. For code -998 it also shows a confirm dialog whose dismissal sends the
 * ACTION_KILL broadcast. Both handlers use the looper of the thread that creates the callback.
 */
package com.fenretix.tjdaijia.http;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.fenretix.tjdaijia.dialog.ConfirmDialog;
import com.fenretix.tjdaijia.refresh.MaterialRefreshLayout;

import java.io.Serializable;

/**
 * 
 * 如果要实现加载效果的话，就继承此类就行了，就不使用继承BaseCallback了
 */
public abstract class LoadingCallback<T> extends BaseCallback<T> {

	private SpotsDialog dialog;
	private boolean mShowLoading = true;
	private Context mContext;
	/**
	 * startTime is set in showLoading and read in after to measure how long the request took.
	 */
	private long startTime;
	private long endTime;
	private MaterialRefreshLayout mMaterialRefreshLayout;

	/**
	 * 带loading的callback
	 * 
	 * @param context
	 */
	public LoadingCallback(Context context,
			MaterialRefreshLayout materialRefreshLayout) {
		this.dialog = new SpotsDialog(context);
		this.mContext = context;
		mMaterialRefreshLayout = materialRefreshLayout;
	}

	/**
	 * 可选择是否显示loading的callback
	 * 
	 * @param context
	 * @param mShowLoading
	 */
	public LoadingCallback(Context context, boolean mShowLoading,
			MaterialRefreshLayout materialRefreshLayout) {
		this.dialog = new SpotsDialog(context);
		this.mContext = context;
		this.mShowLoading = mShowLoading;
		this.mMaterialRefreshLayout = materialRefreshLayout;
	}

	/**
	 * 显示loading对话框
	 */
	public void showLoading() {
		startTime = System.currentTimeMillis();
		// When a refresh layout is given, the dialog is never shown; afterHandler ends the
		// layout's refresh instead.
		if (mShowLoading && dialog != null && mMaterialRefreshLayout == null) {
			dialog.show();
		}
	}

	/**
	 * 取消loading对话框
	 */
	public void dismissLoading() {

		// Dismiss is called even if the dialog was never shown.
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	/**
	 * http 执行之前触发
	 */
	@Override
	public void before() {
		showLoading();
	}

	/**
	 * http 执行之后触发
	 */
	@Override
	public void after() {
		long delayTime = 0;
		endTime = System.currentTimeMillis();
		System.out.println(endTime - startTime);
		// A request under 5 ms waits for the rest of those 5 ms: one that took 2 ms waits 3 ms,
		// and one that took 40 ms waits 0.
		if (endTime - startTime < 5) {
			System.out.println("加载太快了，要慢点");
			delayTime = 5 - (endTime - startTime);
		}
		// The dismissal goes through the handler so it runs on the handler's thread, not on the
		// network thread that calls after.
		afterHandler.sendEmptyMessageDelayed(0, delayTime);
	}

	public final Handler afterHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			dismissLoading();
			if (mMaterialRefreshLayout != null) {
				mMaterialRefreshLayout.finishRefresh();
				mMaterialRefreshLayout.finishRefreshLoadMore();
			}
		}
	};

	/**
	 * http 执行失败触发
	 * 
	 * @param code
	 * @param error
	 * @param e
	 */
	@Override
	public void fail(String code,String error, Exception e) {
		// The exception is not passed on; only the code and message reach the handler.
		ResultMessage resultMessage  = new ResultMessage(code, error);
		Message message = Message.obtain();
		message.obj = resultMessage;
		mHandler.sendMessage(message);
	}

	class ResultMessage implements Serializable{
		private static final long serialVersionUID = 1L;
		
		public String code;
		public String message;
		public ResultMessage(String code,String message){
			this.code = code;
			this.message = message;
		}
	}
	
	public final Handler mHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			ResultMessage resultMessage = (ResultMessage) msg.obj;
			Toast.makeText(mContext, resultMessage.message, Toast.LENGTH_LONG).show();
			// HttpHelper passes a non-1 server status through as this code, so -998 comes from the
			// server's reply.
			if ("-998".equals(resultMessage.code)){
				ConfirmDialog confirmDialog = new ConfirmDialog(mContext) {
					@Override
					public void dismissDialog() {
						super.dismissDialog();	
						Intent intent = new Intent("ACTION_KILL");
						intent.putExtra("finishAll", false);
						mContext.sendBroadcast(intent);
					}
				};
				confirmDialog.show();
				confirmDialog.setCanceledOnTouchOutside(false);
			}
		};
	};

}
