package com.seldevex.care.common.utils;

import com.seldevex.care.core.FilePost;
import com.seldevex.care.core.UploadManager;

import java.io.File;
import java.util.Calendar;
import java.util.List;

/**
 * 杂项工具
 */
public final class Utils {

	/**
	 * 列表元素用分隔符连成字符串, 例如 [a, b] 和 "," 得到 "a,b"
	 */
	public static String listToString(List list, String separator) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < list.size(); i++) {
			if (i > 0) {
				sb.append(separator);
			}
			sb.append(list.get(i));
		}
		return sb.toString();
	}

	/**
	 * target 的内容换成 source 的内容; source 可以就是 target. 适配器的父类只读构造时给的列表, 所以原地替换
	 */
	public static void replaceContents(List target, List source) {
		if (target != source) {
			target.clear();
			target.addAll(source);
		}
	}

	/**
	 * 聊天时间(秒): 今天 "HH:mm", 今年 "MM-dd HH:mm", 更早 "yyyy-MM-dd HH:mm"
	 */
	public static String getStandardTime(long seconds) {
		Calendar now = Calendar.getInstance();
		Calendar time = Calendar.getInstance();
		time.setTimeInMillis(seconds * 1000);
		if (now.get(Calendar.YEAR) != time.get(Calendar.YEAR)) {
			return TimeUtil.formateDate(seconds, "yyyy-MM-dd HH:mm");
		} else if (now.get(Calendar.DAY_OF_YEAR) != time.get(Calendar.DAY_OF_YEAR)) {
			return TimeUtil.formateDate(seconds, "MM-dd HH:mm");
		}
		return TimeUtil.formateDate(seconds, "HH:mm");
	}

	/**
	 * 上传一个文件, 结果以消息(what = fileType)发给uploadManager的handler. 图片(fileType 1)同时要缩略图
	 */
	public static void uploadFile(UploadManager uploadManager, File file, int fileType) {
		FilePost post = new FilePost();
		post.setFile(file);
		post.setFileType(fileType);
		if (fileType == 1) {
			post.setThumbnail(2);
		}
		uploadManager.upload(post, fileType);
	}
}
