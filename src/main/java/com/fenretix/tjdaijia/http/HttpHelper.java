/*
 * Sends HTTP requests on a shared OkHttp client and turns each reply into calls on a BaseCallback.
 * get, postJson and upload build a GET, a JSON POST or a multipart file upload and hand it to
 * execute. execute calls before, queues the call and, on a background thread, reads the body. It
 * then either passes the body on raw, or parses the common BaseResponse envelope and after that
 * the callback's own type. Only successful results are posted to the main thread. fail and after
 * run on the network thread, so callbacks that touch views must move that work to another thread
 * themselves.
 */
package com.fenretix.tjdaijia.http;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.fenretix.tjdaijia.base.MyApp;
import com.fenretix.tjdaijia.bean.response.BaseResponse;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * 封装OkHttpClient
 */

public class HttpHelper {

	public static final MediaType MARKDOWN_TYPE = MediaType
			.parse("text/x-markdown; charset=utf-8");
	/**
	 * One client and its timeout settings serve every request made through the single instance.
	 */
	private OkHttpClient client = new OkHttpClient();
	private Handler handler;
	private static HttpHelper instance;

	enum HttpMethod {
		GET, POST;
	}

	private HttpHelper() {
		// Each timeout is 10 seconds; a stall past it ends in onFailure and so in code EE000.
		client.setReadTimeout(10, TimeUnit.SECONDS);
		client.setWriteTimeout(10, TimeUnit.SECONDS);
		client.setConnectTimeout(10, TimeUnit.SECONDS);
		// Bound to the main looper, so notifySuccess delivers results on the UI thread whatever
		// thread the response arrives on.
		handler = new Handler(Looper.getMainLooper());
	}

	/**
	 * Creates the single instance on first use and returns the same one afterwards.
	 */
	public static HttpHelper getInstance() {
		if (instance == null) {
			instance = new HttpHelper();
		}
		return instance;
	}

	public void get(String url, BaseCallback callback) {
		// params is null and the GET branch never reads it; any query must already be part of url.
		Request request = buildRequest(url, null, HttpMethod.GET);
		execute(request, callback);
	}

	public void postJson(String url, String json, BaseCallback callback) {
		Request request = buildJsonRequest(url, json);
		execute(request, callback);
	}

	public void upload(String url, String code, String filePath,
			BaseCallback callback) {
		Request request = buildMultipartRequest(url, filePath, code);
		execute(request, callback);
	}

	public void execute(final Request request, final BaseCallback callback) {
		// Runs on the caller's thread before the call is queued, so a loading indicator can appear
		// at once.
		callback.before();
		client.newCall(request).enqueue(new Callback() {

			@Override
			public void onResponse(Response response) throws IOException {


				// Non-2xx codes take the else branch and are reported as EE002 with the HTTP
				// message.
				if (response.isSuccessful()) {

					// The body can be read only once; the whole text is kept in memory. A read that
					// breaks off is handled like a failed call.
					String result;
					try {
						result = response.body().string();
					} catch (IOException e) {
						onFailure(response.request(), e);
						return;
					}
					Log.e("NWOkHttpHelper", "result=" + result);
					// A callback typed as String receives the raw body with no envelope check.
					if (callback.mType == String.class) {
						notifySuccess(callback, result);
					} else {
						try {
							// The body is parsed twice: first into BaseResponse to read status and
							// msg, then, when status is 1, into the callback's target type.
							BaseResponse baseResponse = JSON.parseObject(
									result, BaseResponse.class);

							// Any other status goes to fail with the status as the code and the
							// server's msg, so a caller sees business errors and "-998".
							if (1 == baseResponse.status) {
								try {
									Object o = JSON.parseObject(result,
											callback.mType);
									notifySuccess(callback, o);
								} catch (Exception e) {
									// An envelope that parses but a body that does not fit mType
									// is appended to the error log and reported as EE003.
									writeErrorLog(callback.mType
											+ "具体类解析错误！报错的json：" + result);
									callback.fail("EE003",
											"具体类解析错误！", e);
								}
							} else {
								callback.fail(String.valueOf(baseResponse.status),
										baseResponse.msg, null);
							}
						} catch (Exception e) {
							// EE001 covers a body that cannot be read as the envelope at all, for
							// example an HTML error page.
							callback.fail("EE001", "BaseResult解析错误！",
									e);
						}
					}
				} else {
					// The unread body is closed to release the connection before the failure is
					// reported.
					response.body().close();
					callback.fail("EE002", "请求失败！"
							+ response.message(), null);
				}
				// after runs once on every path through onResponse except the early return, where
				// onFailure runs it instead.
				callback.after();
			}

			@Override
			public void onFailure(Request failedRequest, IOException e) {
				// Here after comes before fail, the reverse of the order used in onResponse.
				callback.after();
				callback.fail("EE000", "网络不给力！", e);
			}
		});
	}

	private Request buildJsonRequest(String url, String json) {
		Request.Builder builder = new Request.Builder();
		builder.url(url);

		// This local name hides the imported JSON class inside this method only.
		MediaType JSON = MediaType.parse("application/json");

		builder.post(RequestBody.create(JSON, json));
		return builder.build();
	}

	private Request buildRequest(String url, Map<String, String> params,
			HttpMethod method) {
		Request.Builder builder = new Request.Builder();
		builder.url(url);
		if (method == HttpMethod.GET) {
			builder.get();
		} else if (method == HttpMethod.POST) {
			// With POST, a null map yields an empty form body through buildFormBody.
			builder.post(buildFormBody(params));
		}
		return builder.build();
	}

	private Request buildMultipartRequest(String url, String filePath,
			String code) {
		Request.Builder builder = new Request.Builder();
		builder.url(url);
		builder.post(buildMultipartBody(filePath, code));

		return builder.build();
	}

	private RequestBody buildMultipartBody(String filePath, String code) {
		File file = new File(filePath);
		RequestBody fileBody = RequestBody.create(
				MediaType.parse("application/octet-stream"), file);
		MultipartBuilder multipartBuilder = new MultipartBuilder()
				.type(MultipartBuilder.FORM);
		// The part's file name is the text after the last slash: /sdcard/a/pic.jpg gives pic.jpg.
		// A path with no slash is used whole, because lastIndexOf gives -1 and substring then
		// starts at 0.
		multipartBuilder.addFormDataPart("file",
				filePath.substring(filePath.lastIndexOf("/") + 1, filePath.length()),
				fileBody);
		multipartBuilder.addFormDataPart("code", code);
		return multipartBuilder.build();

	}

	private RequestBody buildFormBody(Map<String, String> params) {
		FormEncodingBuilder builder = new FormEncodingBuilder();
		if (params != null) {
			for (Map.Entry<String, String> entry : params.entrySet()) {
				builder.add(entry.getKey(), entry.getValue());
			}
		}
		return builder.build();
	}

	private void notifySuccess(final BaseCallback callback, final Object o) {
		// Only success is switched to the main thread; fail and after are called directly.
		handler.post(new Runnable() {
			@Override
			public void run() {
				callback.success(o);
			}
		});
	}

	
	public void writeErrorLog(String log) {

		// Kept in the app's private files: the log holds whole server answers.
		String strFileName = MyApp.getAppContext().getFilesDir() + "/error.log";

		// Three line breaks separate consecutive entries in the log.
		log += "\n\n\n";
		RandomAccessFile randomFile = null;
		try {
			File file = new File(strFileName);
			if (!file.exists()) {
				file.createNewFile();
			}
			randomFile = new RandomAccessFile(file, "rw");
			long fileLength = file.length();
			// Seeking to the current length appends the entry after earlier ones instead of
			// overwriting them.
			randomFile.seek(fileLength);
			// getBytes uses the platform default charset.
			randomFile.write(log.getBytes());
		} catch (Exception e) {
			// Any write error is only logged here, so it never reaches the caller of
			// writeErrorLog.
			Log.e("TestFile", "Error on write File.");
		} finally {
			try {
				if (randomFile != null) {
					randomFile.close();
				}
			} catch (IOException e) {
			}
		}

	}
}
