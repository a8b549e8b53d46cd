/*
 * Runs one multipart POST on a background thread. Every FilePost in the first list argument
 * becomes filetype, thumbnail and file parts, streamed to the upload URL with user id, key and
 * reqSeq in the query. The raw reply is sent to the owner's handler as message.obj, and
 * handleResponse runs only while the owner has pending trends. Any exception is caught, and a
 * fixed reply string with status 1 and the same req_seq is sent instead.
 */
package com.seldevex.care.core;

import android.os.AsyncTask;
import android.os.Message;

import com.seldevex.care.UserManager;
import com.seldevex.care.common.utils.Log;
import com.seldevex.care.common.utils.StringTools;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;
import java.util.List;

final class UploadTask extends AsyncTask {
	private int what;
	/**
	 * Stays 0 unless set, so uploads started through uploadFiles send req_seq 0.
	 */
	private int reqSeq;
	final UploadManager owner;

	public UploadTask(UploadManager manager, int what) {
		super();
		this.owner = manager;
		this.what = what;
	}

	public UploadTask(UploadManager manager, int what, int reqSeq) {
		super();
		this.owner = manager;
		this.what = what;
		this.reqSeq = reqSeq;
	}

	private Void upload(List... files) {
		Log.d("=====开始上传=====");
		Message message = new Message();
		message.what = what;
		try {
			String actionUrl = Constants.HTTP_BASE + "/kidcareWeb/Upload?uid="
					+ UserManager.getUserInfo().getUid()
					+ "&cookie="
					+ UserManager.getUserInfo().getKey() + "&req_seq=" + reqSeq;

			URL url = new URL(actionUrl);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setDoOutput(true);
			conn.setDoInput(true);
			conn.setUseCaches(false);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("connection", "Keep-Alive");
			conn.setRequestProperty("user-agent", "Mozilla/5.0 (compatible; MSIE 9.0; Windows NT 6.1; Win64; x64; Trident/5.0)");
			conn.setRequestProperty("Charsert", "UTF-8");
			conn.setRequestProperty("Content-Type",
					"multipart/form-data; boundary=0xKhTmLbOuNdArY");
			DataOutputStream ds = new DataOutputStream(conn.getOutputStream());
			StringBuffer content = new StringBuffer();
			// Only the first list is used.
			List list = files[0];
			int counter = 0;
			FilePost post;
			for (Iterator i = list.iterator(); i.hasNext();) {
				post = (FilePost) i.next();
				// Each file's header parts are buffered and written before its content; the buffer
				// is emptied after each write so headers are not repeated for the next file.
				content.append("--0xKhTmLbOuNdArY\r\n").append(
						"Content-Disposition: form-data; name=\"filetype\"\r\n\r\n")
						.append(post.getFileType()).append("\r\n").append(
						"--0xKhTmLbOuNdArY\r\n").append(
						"Content-Disposition: form-data; name=\"thumbnail\"\r\n\r\n")
						.append(post.getThumbnail()).append("\r\n").append(
						"--0xKhTmLbOuNdArY\r\n")
						.append(
								"Content-Disposition: form-data; name=\"file\"; filename=\""
										+ post.getFile().getName() + "\"\r\n")
						.append(
								"Content-Type: application/octet-stream\r\nContent-Transfer-Encoding: binary\r\n\r\n");
				// Header text is encoded with the platform default charset.
				ds.write(content.toString().getBytes());

				content.delete(0, content.length());
				DataInputStream i_put = new DataInputStream(
						new FileInputStream(post.getFile()));
				int bytes = 0;
				byte[] bufferOut = new byte[1024];
				while ((bytes = i_put.read(bufferOut)) != -1) {
					ds.write(bufferOut, 0, bytes);
				}
				counter++;
				// A line break follows each file, and the closing boundary follows the last; an
				// empty list writes no parts and no closing boundary.
				ds.write((counter == list.size() ? "\r\n--0xKhTmLbOuNdArY--" : "\r\n").getBytes());
				i_put.close();
			}
			ds.flush();
			ds.close();
			// HTTP error statuses surface here as IOException and take the failure path.
			InputStream responseStream = conn.getInputStream();
			String json = StringTools.inputStream2String(responseStream);
			Log.d("=====上传结束=====");
			Log.i("json:" + json);
			message.obj = json;
			owner.handler.sendMessage(message);
			if (owner.pendingTasks.size() > 0) {
				owner.handleResponse(json);
			}
		} catch (Exception e) {
			// Shaped like a server reply with status 1 and this request's req_seq.
			message.obj = "{status:1, error_code:1, req_seq:\"" + reqSeq + "\"}";
			owner.handler.sendMessage(message);
			Log.e("======上传出错======");
			Log.e(e);
		}
		return null;
	}

	@Override
	protected final Object doInBackground(Object... file) {
		// The cast holds because UploadManager passes a List[] as the varargs array itself.
		return upload((List[]) file);
	}
}
