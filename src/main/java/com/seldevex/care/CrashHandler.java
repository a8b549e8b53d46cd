/*
 * Writes a report of each uncaught exception to a text log, then hands the exception to the
 * default handler that existed when this object was built. The report holds the account from
 * UserManager, the package version, the OS release and device model, then the exception with its
 * full cause chain. The report is appended, under a timestamp line, to error.txt in a log folder
 * on external storage, and only while that storage is mounted. Logging errors are printed and
 * swallowed, so the earlier handler still runs.
 */
package com.seldevex.care;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Environment;
import android.text.format.DateFormat;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Calendar;

public final class CrashHandler extends Exception implements Thread.UncaughtExceptionHandler {
	private Thread.UncaughtExceptionHandler defaultHandler;
	
	public static CrashHandler create() {
		return new CrashHandler();
	}
	
	private CrashHandler(){
		// Captures the default handler present at creation; it is the one called at the end of
		// uncaughtException.
		this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
	}
	
	@Override
	public final void uncaughtException(Thread thread, Throwable ex) {
		if (ex != null) {
			ActivityStack.refresh();
			Context context = ActivityStack.currentContext();
			// Nothing is written without a current activity context, because the package info is
			// reached through its application.
			if (context != null) {
				PackageInfo packageInfo = ((MyApplication) context.getApplicationContext()).getAppPackageInfo();

				StringBuffer sb = new StringBuffer();
				sb.append("Account: " + UserManager.getUserInfo().getAccout()	+ "\n");
				sb.append("Version: " + packageInfo.versionName + "(" + packageInfo.versionCode + ")\n");
				sb.append("Android: " + android.os.Build.VERSION.RELEASE + "(" + android.os.Build.MODEL + ")\n");

				sb.append("Exception: " + ex.getMessage() + "\n");
				StackTraceElement[] stack = null;
				Throwable cause = ex;
				// The exception and each cause in its chain is written as its toString() line
				// followed by its stack frames, outermost first, until one has no cause of its own.
				while (cause != null) {
					sb.append(cause.toString() + "\n");
					stack = cause.getStackTrace();
					for (StackTraceElement v : stack) {
						if(v != null) {
							sb.append(v.toString() + "\n");
						}
					}
					cause = cause.getCause();
				}

				String error = sb.toString();
				FileWriter fileWriter = null;
				PrintWriter printWriter = null;
				try {
					String fileName = "";
					// When storage is not mounted, fileName stays empty and no file is opened.
					if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
						StringBuilder builder = new StringBuilder();
						builder.append(Environment.getExternalStorageDirectory().getAbsolutePath()).append("/Teachercare/log/");
						File dir = new File(builder.toString());
						if (!dir.exists())
							dir.mkdirs();
				        fileName = builder.append("error.txt").toString();
					}
					if (fileName != "") {
						File logFile = new File(fileName);
						if (!logFile.exists()) {
							logFile.createNewFile();
						}

						// Append mode keeps earlier crash reports in the same file.
						fileWriter = new FileWriter(logFile, true);
						printWriter = new PrintWriter(fileWriter);
						printWriter.println("===" + DateFormat.format("yyyy-MM-dd kk:mm:ss", Calendar.getInstance()) + "===");
						printWriter.println(error);
						printWriter.close();
						fileWriter.close();
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					if (printWriter != null) {
						printWriter.close();
					}

					if (fileWriter != null) {
						try {
							fileWriter.close();
						} catch (IOException e) {
						}
					}
				}
			}
		}

		// Runs whether or not the log was written, so the earlier handler sees every exception.
		if (defaultHandler != null) {
			defaultHandler.uncaughtException(thread, ex);
		}
	}
	
}
