/*
 * Starts multipart file uploads on background UploadTask instances and reports each result through
 * a Handler message whose what is the caller's code. Starting an upload removes queued messages
 * with that code, and uploadFiles and sendFile cancel any running task first. For trend posts, the
 * Trends record waits in pendingTasks until a server reply names its id in req_seq, then
 * completeTask stores the outcome through TrendsDao. downloadFile is a separate static helper that
 * saves one URL into a directory.
 */
package com.seldevex.care.core;

import android.os.AsyncTask;
import android.os.Handler;

import com.seldevex.care.MyApplication;
import com.seldevex.care.common.utils.Log;
import com.seldevex.care.common.utils.StringTools;
import com.seldevex.care.module.trends.dao.TrendsDao;
import com.seldevex.care.module.trends.model.Trends;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.json.JSONException;
import org.json.JSONObject;

public final class UploadManager {
	private UploadTask uploadTask;
	/**
	 * Trends awaiting a server reply; UploadTask calls handleResponse only while this is
	 * non-empty.
	 */
	Vector pendingTasks = new Vector();
	public Handler handler;
	private TrendsDao trendStore;

	/**
	 * Saves the URL's last path segment, slash included, under path, replacing any existing file,
	 * and returns path plus that segment. For example, ".../a/b.jpg" with path "/sdcard/x" gives
	 * "/sdcard/x/b.jpg". An empty URL, a URL without a slash, or any failure returns "".
	 */
	public static String downloadFile(String url, String path) {
		if (StringTools.isEmpty(url)) {
			return "";
		}
		Log.d("url:" + url);
		OutputStream output = null;
		InputStream input = null;
		HttpURLConnection http = null;
		try {
			File dir = new File(path);
			if (!dir.exists()) {
				dir.mkdirs();
			}
			String filename = url.substring(url.lastIndexOf("/"));
			File f = new File(dir, filename);
			if (f.exists()) {
				Log.d("文件存在, 删除:" + filename);
				f.delete();
			}
			URL u = new URL(url);
			http = (HttpURLConnection) u.openConnection();
			if (http.getReadTimeout() == 4) {
				Log.w("请求超时");
				return "";
			}
			input = http.getInputStream();
			if (null != input) {
				output = new FileOutputStream(f);
				byte[] buffer = new byte[4096];
				int count = 0;
				// Copies in 4 KB chunks until end of stream.
				while ((count = input.read(buffer)) != -1) {
					output.write(buffer, 0, count);
				}
				output.flush();
				input.close();
				String ret_path = path + filename;
				Log.d("下载文件结束:" + ret_path);
				return ret_path;
			} else {
				f.delete();
				return "";
			}
		} catch (Exception e) {
			Log.e(e);
			return "";
		} finally {
			try {
				if (output != null)
					output.close();
			} catch (IOException e) {
				Log.e(e);
			}
			try {
				if (input != null)
					input.close();
			} catch (IOException e) {
				Log.e(e);
			}
			if (http != null)
				http.disconnect();
		}

	}

	public UploadManager(Handler h) {
		handler = h;
	}

	public UploadManager() {
	}
	
	/**
	 * Removes the Trends with this id from pendingTasks. An empty url then marks it published; any
	 * other url becomes its pictures and clears its local file paths. handleResponse always passes
	 * an empty url.
	 */
	private void completeTask(int reqId, String url){
        Trends task = null;
        for (int i = 0; i < pendingTasks.size(); i++) {
        	if (((Trends)pendingTasks.get(i)).getId() == reqId) {
        		task = (Trends)pendingTasks.get(i);
    			pendingTasks.remove(i);
        	}
        }

		if (task != null) {
			if (StringTools.isEmpty(url)) {
				task.setPublished(1);
				trendStore.updatePublished(task);
			} else {
				task.setPics(url);
				task.setFilePaths("");
				trendStore.updateMedia(task);
			}
		}

	}

	/**
	 * Goes through uploadFiles, so the request carries req_seq 0.
	 */
	public final void upload(FilePost post, int what) {
		List list = new ArrayList();
		list.add(post);
		uploadFiles(list, what);
	}
	
	/**
	 * Like upload, but the request and any failure message carry reqSeq.
	 */
	public final void sendFile(FilePost post, int what, int reqSeq) {
		List list = new ArrayList();
		list.add(post);
		handler.removeMessages(what);
		
		if (uploadTask != null)
			uploadTask.cancel(true);
		uploadTask = new UploadTask(this, what, reqSeq);
		uploadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new List[]{list});
	}

	/**
	 * A reply with non-zero status completes the pending trend named by req_seq; a missing status
	 * counts as 0, and a missing or non-numeric req_seq is logged and ignored.
	 */
	protected final void handleResponse(String jsonStr) {
		try {
			JSONObject json = new JSONObject(jsonStr);
			int status = json.optInt("status");
			int reqId = Integer.parseInt(json.optString("req_seq"));
			if (status != 0) {
				completeTask(reqId, "");
			}
		} catch (JSONException | NumberFormatException e) {
			Log.e(e);
		}
	}

	public final void uploadFiles(List<FilePost> list, int what) {
		handler.removeMessages(what);
		if (uploadTask != null)
			uploadTask.cancel(true);
		uploadTask = new UploadTask(this, what);
		uploadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new List[]{list});
	}

	public final void uploadTrendFiles(List<FilePost> list, Trends trend) {
		pendingTasks.add(trend);
		trendStore = new TrendsDao(MyApplication.getInstance());
		// Uses fixed message code 1, does not cancel a running task, and starts through execute
		// rather than the thread-pool executor used by the other methods.
		handler.removeMessages(1);
		uploadTask = new UploadTask(this, 1, trend.getId());
		uploadTask.execute(new List[]{list});
	}
}
