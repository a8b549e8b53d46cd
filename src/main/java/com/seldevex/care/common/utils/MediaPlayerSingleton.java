/*
 * Wraps one shared MediaPlayer that plays a single audio source at a time and reports to one
 * OnMediaPlayerListener. newInstance must be called before playOrStop: it creates the player and
 * its callbacks once, and compares the new source with the stored one to set isReplay. When the
 * source changes, it stops playback and swaps in the new listener. playOrStop then either stops
 * the same source or resets, loads the path and prepares asynchronously, after which the prepared
 * callback starts playback. The source, the replay flag and the listener are static and shared by
 * every caller.
 */
package com.seldevex.care.common.utils;

import android.media.MediaPlayer;
import android.widget.Toast;

import com.seldevex.care.MyApplication;

public class MediaPlayerSingleton extends MediaPlayer {
	private static Object src;//地址
	private static boolean isReplay;//是否为点击同一个
	static OnMediaPlayerListener listener;
	private MediaPlayerSingleton() {
		super();
	}
	static MediaPlayerSingleton instance;
	
	/**是否原地址*/
	private static boolean compareSrc(Object srcNew) {
		// Returns false on the first call and whenever either source is null, so those cases count
		// as a new source.
		boolean  bool= false;
		if (null != instance && null != srcNew && null != src) {
			bool = srcNew.equals(src);
		}
		return bool;
	}
	/**
	 * @param srcNew :此对象用来判断是否为重复点击同一个
	 */
	public static MediaPlayerSingleton newInstance(OnMediaPlayerListener listener,Object srcNew) {
		if (null == instance) {
			instance = new MediaPlayerSingleton();
			instance.setOnCompletionListener(new OnCompletionListener() {//监听器
				
				@Override
				public void onCompletion(MediaPlayer mp) {
					//播放完毕
					if (null != MediaPlayerSingleton.listener) {
						MediaPlayerSingleton.listener.onStop();
					}
				}
			});
			
			instance.setOnErrorListener(new OnErrorListener() {
				
				@Override
				public boolean onError(MediaPlayer mp, int arg1, int arg2) {
					// Only when extra equals Integer.MIN_VALUE is the user shown a toast and the
					// listener asked to download the file again; every error then stops and resets
					// the player.
					if (arg2 == Integer.MIN_VALUE) {
						Log.w("文件不存在");
						Toast.makeText(MyApplication.getInstance(), "播放出错", Toast.LENGTH_SHORT).show();
							if (null != MediaPlayerSingleton.listener) {
								MediaPlayerSingleton.listener.redownloadFile();
							}
					}
					instance.stop();
					instance.reset();
					// Returning false makes MediaPlayer call the completion listener, which sends
					// onStop.
					return false;
				}
			});
			instance.setOnPreparedListener(new OnPreparedListener() {
				@Override
				public void onPrepared(MediaPlayer mp) {
					// This calls the start override below, which also sends onStart.
					instance.start();
					if (null != MediaPlayerSingleton.listener) {
						MediaPlayerSingleton.listener.onPrepared(instance);
					}
				}
			});
		}
		// stop notifies the old listener before it is replaced. Clicking the same source keeps the
		// existing listener and ignores the one passed in.
		if (!(isReplay = compareSrc(srcNew))) {
			MediaPlayerSingleton.src = srcNew;
            instance.stop();
			MediaPlayerSingleton.listener = listener;
		}
		return instance;
	}
	public static void onActivityStop() {
		if (null != instance) {
			instance.stop();
		}
	}
	public int getDurationSec() {
		// Converts milliseconds to whole seconds, truncated: 65,432 ms gives 65.
		return instance.getDuration()/1000;
	}
	public Object getSrc() {
		return src;
	}
	
	public void playOrStop(String downloadPath) {
		try {
			// On the same source, a second click while playing stops playback; otherwise, and for
			// any new source, the player is reset and reloaded from downloadPath.
			if (isReplay) {
				if (instance.isPlaying()) {
					instance.stop();
				}else {
					//都没有在播放
					if (null!=listener) {
						listener.showLoading();
					}
					instance.reset();
					instance.setDataSource(downloadPath);
					instance.prepareAsync();
				}
			}else {
				if (null!=listener) {
					listener.showLoading();
				}
				instance.reset();
				instance.setDataSource(downloadPath);
				instance.prepareAsync();
			}
		} catch (Exception e) {
			com.seldevex.care.common.utils.Log.e(e);
			Toast.makeText(MyApplication.getInstance(), "播放出错", Toast.LENGTH_SHORT).show();
			instance.stop();
			instance.reset();
			if (null!=listener) {
				listener.redownloadFile();
			}
		}
	}
	
	@Override
	public void start() {
		try {
			super.start();
			if (null!=listener) {
				listener.onStart();
			}
		} catch (Exception e) {
			com.seldevex.care.common.utils.Log.e(e);
			Toast.makeText(MyApplication.getInstance(), "播放出错", Toast.LENGTH_SHORT).show();
			instance.stop();
		}
	}

	@Override
	public void stop() {
		// super.stop runs only while playing, yet onStop is always sent, so the stop calls in
		// newInstance, onError and playOrStop always reach the listener.
		if (instance.isPlaying()) {
			super.stop();
		}
		if (null!=listener) {
			listener.onStop();
		}
	}

	public interface OnMediaPlayerListener{
		void onStart();
		void onStop();
		void onPrepared(MediaPlayerSingleton mediaPlayer);
		void redownloadFile();
		void showLoading();
	}
}
