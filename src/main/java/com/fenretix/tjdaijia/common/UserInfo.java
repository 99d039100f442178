/*
 * A profile screen that lets the user replace the avatar image, switch one field between a
 * read-only label and an editable text box, and open four other screens. A click on the avatar
 * opens an action sheet. Its listener either launches the camera through PhotoUtils or starts a
 * gallery pick. The results come back in onActivityResult, where the chosen file is compressed,
 * shown in the avatar view and appended to mPhotoPaths. The isEditIng flag is shared by the click
 * handler: while it is set, the four navigation rows ignore clicks.
 */
package com.fenretix.tjdaijia.common;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.fenretix.tjdaijia.R;
import com.fenretix.tjdaijia.dialog.ActionSheetDialog;
import com.fenretix.tjdaijia.base.BaseAct;
import com.fenretix.tjdaijia.base.MyApp;
import com.fenretix.tjdaijia.base.TopViews;
import com.fenretix.tjdaijia.util.PhotoUtils;

import java.util.ArrayList;

public class UserInfo extends BaseAct {

	public static final String TAG = "USER_INFO";

	@Bind(R.id.iv_logo)
	ImageView ivLogo;
	@Bind(R.id.tv_sex)
	TextView tvSex;
	@Bind(R.id.et_sex)
	EditText etSex;
	@Bind(R.id.iv_edit)
	ImageView ivEdit;
	@Bind(R.id.rl_package)
	RelativeLayout rlPackage;
	@Bind(R.id.rl_dingdan)
	RelativeLayout rlDingdan;
	@Bind(R.id.iv_message_num)
	ImageView ivMessageNum;
	@Bind(R.id.rl_message)
	RelativeLayout rlMessage;
	@Bind(R.id.rl_setting)
	RelativeLayout rlSetting;

	private boolean isEditIng;// 是否处于编辑状态
	private final ArrayList<String> mPhotoPaths = new ArrayList<String>();// 保存选取的图片路径
	private String mTempPhotoPath = "";// 拍照的图片路径
	private String mSmallImagePath;// 压缩后的路径
	private String mPath;// 从相册中查到的图片路径

	@Override
	protected BaseAct getAct() {
		return this;
	}

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.userinfo);
		// Must follow setContentView, because binding looks up the views in the layout just set.
		ButterKnife.bind(this);
	}

	@Override
	protected void processLogic() {
		// These calls need loadViewLayout to have bound the fields first, or they would run on
		// null views; every click then lands in onClick below.
		ivLogo.setOnClickListener(this);
		ivEdit.setOnClickListener(this);
		rlPackage.setOnClickListener(this);
		rlDingdan.setOnClickListener(this);
		rlMessage.setOnClickListener(this);
		rlSetting.setOnClickListener(this);

	}

	@Override
	protected TopViews getTopViews() {
		return null;
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);

		switch (view.getId()) {

		case R.id.iv_logo:
			// mListener's switch expects 1 for the first item added here, taking a photo, and 2
			// for the second, the gallery.
			new ActionSheetDialog(this)
					.builder()
					.setCancelable(true)
					.setCanceledOnTouchOutside(true)
					.addSheetItem("拍照", ActionSheetDialog.SheetColor.Blue, mListener)
					.addSheetItem("从相册选取", ActionSheetDialog.SheetColor.Blue, mListener)
					.show();
			break;
		case R.id.iv_edit:
			// Entering edit mode shows the EditText in place of the label and swaps the icon; a
			// second click restores the label and the original icon.
			hideSoftInput(ivEdit);
			if (!isEditIng) {
				tvSex.setVisibility(View.GONE);
				etSex.setVisibility(View.VISIBLE);
				ivEdit.setImageResource(R.mipmap.name);
				isEditIng = true;
			} else {
				tvSex.setVisibility(View.VISIBLE);
				etSex.setVisibility(View.GONE);
				ivEdit.setImageResource(R.mipmap.compile);
				isEditIng = false;
			}

			break;

		case R.id.rl_package:
			// Navigation is ignored while editing, so the user has to leave edit mode first; the
			// same rule holds for the three rows below.
			if (!isEditIng) {
				startActivity(new Intent(this, MyPackage.class));
			}

			break;
		case R.id.rl_dingdan:
			if (!isEditIng) {
				startActivity(new Intent(this, MyOrder.class));
			}

			break;
		case R.id.rl_message:
			if (!isEditIng) {
				startActivity(new Intent(this, MyMessage.class));
			}

			break;
		case R.id.rl_setting:
			if (!isEditIng) {
				startActivity(new Intent(this, Setting.class));
			}

			break;

		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The camera result relies on mTempPhotoPath having been set by mListener before the
		// capture started.
		if (requestCode == PhotoUtils.REQUEST_CAPTURE) {
			if (resultCode == Activity.RESULT_OK) {

				PhotoUtils.scanMediaFile(this, mTempPhotoPath);
				mSmallImagePath = PhotoUtils.compressImage(mTempPhotoPath); // 保存压缩的图片

				if (!TextUtils.isEmpty(mSmallImagePath)) {
					ImageLoader.getInstance().displayImage(
							"file://" + mSmallImagePath, ivLogo,
							MyApp.displayOptions);

					mPhotoPaths.add(mSmallImagePath);
				}
			} else {
				PhotoUtils.deleteFile(mTempPhotoPath); // 取消拍照，删除本地的文件
			}

			// Cleared on both outcomes so a later result cannot reuse the path of this capture.
			mTempPhotoPath = "";
		} else if (requestCode == 6000) { // 从相册中取照片

			// 6000 is the request code the gallery item in mListener starts with; on cancel
			// nothing is done.
			if (resultCode == Activity.RESULT_OK) {
				// 获取相册的图片绝对地址
				mPath = getRealFilePath(data.getData());
				// getRealFilePath returns null for an unknown scheme or when the query finds no
				// row, so such picks are dropped here.
				if (!TextUtils.isEmpty(mPath)) {

					// The compressed path replaces the original in mPath; an empty result leaves
					// the avatar and mPhotoPaths unchanged.
					mPath = PhotoUtils.compressImage(mPath); // 压缩图片
					if (!TextUtils.isEmpty(mPath)) {
						ImageLoader.getInstance().displayImage("file://" + mPath,
								ivLogo, MyApp.displayOptions);

						mPhotoPaths.add(mPath);
					}
				}
			}
		}
	}

	/**
	 * 对话框
	 */
	public ActionSheetDialog.ActionSheetListener mListener = new ActionSheetDialog.ActionSheetListener() {
		@Override
		public void onClick(int which) {
			// Any value other than 1 or 2 does nothing.
			switch (which) {
			case 1:

				// The returned path is kept so onActivityResult can compress the captured file or
				// delete it on cancel.
				mTempPhotoPath = PhotoUtils.captureImage(UserInfo.this);
				break;

			case 2:

				Intent i = new Intent(Intent.ACTION_PICK,
						android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				startActivityForResult(i, 6000);
				break;
			}
		}
	};

	/**
	 * 根据 Uri 获取照片的绝对路径
	 */
	public String getRealFilePath(final Uri uri) {
		if (null == uri) {
			return null;
		}

		final String scheme = uri.getScheme();
		String data = null;
		if (scheme == null) {
			data = uri.getPath();
		} else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
			data = uri.getPath();
		} else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
			Cursor cursor = getContentResolver().query(uri,
					new String[] { MediaStore.Images.ImageColumns.DATA }, null,
					null, null);
			if (null != cursor) {
				if (cursor.moveToFirst()) {
					int index = cursor
							.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
					// getColumnIndex returns -1 when the provider has no such column, which leaves
					// data null.
					if (index > -1) {
						data = cursor.getString(index);
					}
				}
				// Closed whether or not a row was found.
				cursor.close();
			}
		}
		return data;
	}

}
