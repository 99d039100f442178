package com.fenretix.tjdaijia.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import com.fenretix.tjdaijia.base.AppStorage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 拍照、压缩图片
 */
public class PhotoUtils {

	/** 拍照的请求码 */
	public static final int REQUEST_CAPTURE = 200;
	/** 压缩后图片长边的最大像素 */
	private static final int MAX_SIDE = 800;
	private static final int QUALITY = 80;

	/**
	 * 在 AppStorage.photoDir 新建一个文件，打开相机拍到这个文件里，返回文件路径
	 */
	public static String captureImage(Activity activity) {
		File file;
		try {
			file = newPhotoFile("IMG_");
		} catch (IOException e) {
			Log.e("PhotoUtils", "创建图片文件失败", e);
			return "";
		}
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
		try {
			activity.startActivityForResult(intent, REQUEST_CAPTURE);
		} catch (Exception e) {
			Log.e("PhotoUtils", "打开相机失败", e);
		}
		return file.getAbsolutePath();
	}

	/** 通知媒体库扫描这个文件 */
	public static void scanMediaFile(Context context, String path) {
		Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		intent.setData(Uri.fromFile(new File(path)));
		context.sendBroadcast(intent);
	}

	public static void deleteFile(String path) {
		File file = new File(path);
		if (file.exists()) {
			file.delete();
		}
	}

	/**
	 * 把图片缩小(长边不超过 MAX_SIDE)后存成 JPEG 放进 AppStorage.photoDir，返回新文件路径；读不出图片时返回 ""
	 */
	public static String compressImage(String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int side = Math.max(options.outWidth, options.outHeight);
		int sampleSize = 1;
		while (side / sampleSize > MAX_SIDE) {
			sampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sampleSize;
		Bitmap bitmap = BitmapFactory.decodeFile(path, options);
		if (bitmap == null) {
			return "";
		}
		File file;
		FileOutputStream out = null;
		try {
			file = newPhotoFile("SMALL_");
			out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out);
		} catch (IOException e) {
			Log.e("PhotoUtils", "保存压缩图片失败", e);
			return "";
		} finally {
			bitmap.recycle();
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
				}
			}
		}
		return file.getAbsolutePath();
	}

	/** 在 AppStorage.photoDir 新建一个不重名的空文件 */
	private static File newPhotoFile(String prefix) throws IOException {
		File dir = new File(AppStorage.photoDir);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return File.createTempFile(prefix, ".jpg", dir);
	}
}
