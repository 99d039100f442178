package com.fenretix.tjdaijia.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

import com.fenretix.tjdaijia.common.Index;

/**
 * 版本更新提示，立即更新时用系统 DownloadManager 下载新版本
 */
public class UpdateHelper {

	private Context mContext;
	private Activity mActivity;
	private String mUrl;
	private String mVersionNum;

	public UpdateHelper(Context context, Activity activity, String url, String versionNum) {
		mContext = context;
		mActivity = activity;
		mUrl = url;
		mVersionNum = versionNum;
	}

	/** 非强制更新：立即更新 / 以后再说 */
	public void showOptionalUpdate() {
		builder().setNegativeButton("以后再说", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Intent intent = new Intent(mContext, Index.class);
				intent.putExtra("LOGIN", UserInfoUtils.isLoggedIn());
				mActivity.startActivity(intent);
				mActivity.finish();
			}
		}).show();
	}

	/** 强制更新：只能立即更新 */
	public void showMandatoryUpdate() {
		builder().setCancelable(false).show();
	}

	private AlertDialog.Builder builder() {
		return new AlertDialog.Builder(mActivity)
				.setTitle("发现新版本 " + mVersionNum)
				.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						download();
					}
				});
	}

	private void download() {
		DownloadManager.Request request = new DownloadManager.Request(Uri.parse(mUrl));
		request.setTitle("代驾新版本 " + mVersionNum);
		request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
		request.setDestinationInExternalFilesDir(mContext, Environment.DIRECTORY_DOWNLOADS,
				"daijia_" + mVersionNum + ".apk");
		DownloadManager manager = (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
		manager.enqueue(request);
		Toast.makeText(mContext, "正在下载新版本", Toast.LENGTH_SHORT).show();
	}
}
