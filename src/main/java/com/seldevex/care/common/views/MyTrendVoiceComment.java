/*
 * Shows one voice comment row with the commenter's name plus play, playing, loading and unread
 * icons, and plays the audio at filePath on click. Playback goes through MediaPlayerSingleton. One
 * listener per row, made on the first click, receives its callbacks; it switches which icons are
 * visible and fills in the duration text. filePath starts as the content argument and can be
 * replaced with setFilePath before the next click.
 */
package com.seldevex.care.common.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.seldevex.care.R;
import com.seldevex.care.common.utils.MediaPlayerSingleton;
import com.seldevex.care.common.utils.MediaPlayerSingleton.OnMediaPlayerListener;

public class MyTrendVoiceComment  extends LinearLayout {

	private TextView nameTv;
	ImageView voiceTv;
	TextView timeTv;
	ImageView unreadIv;
	ProgressBar progressBar;
	ImageView voiceingTv;
	private String name;
	private String content;
	private int uid;
	private Context context;

	/**
	 * Read at each click, so a path set later is used on the next tap.
	 */
	String filePath;

	OnMediaPlayerListener onMediaPlayerListener;

	public MyTrendVoiceComment(Context context, String name, String content, int uid) {
		super(context);
		this.context = context;
		this.name = name;
		this.content = content;
		this.uid = uid;
		LayoutInflater.from(context).inflate(R.layout.my_trend_comment_voice, this, true);
		initView();
		initListener();
	}

	/**
	 * With this constructor name and content stay null, so filePath is null until setFilePath is
	 * called.
	 */
	public MyTrendVoiceComment(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.my_trend_comment_voice, this, true);
		initView();
		initListener();
	}

	private void initListener() {
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Created once and reused, so repeated clicks hand the same callback object to
				// MediaPlayerSingleton.
				if (onMediaPlayerListener == null) {
					onMediaPlayerListener = new OnMediaPlayerListener() {

						@Override
						public void onStop() {
	
							// Stopped state: the loading spinner and animated icon are hidden and
							// the static icon is shown.
							if (progressBar != null) {
								progressBar.setVisibility(View.INVISIBLE);
							}
							if (voiceTv != null) {
								voiceTv.setVisibility(View.VISIBLE);
							}
							if (voiceingTv != null) {
								voiceingTv.setVisibility(View.INVISIBLE);
							}

						}

						@Override
						public void onStart() {

							// Playing state: the animated icon and the duration text replace the
							// static icon.
							if (progressBar != null) {
								progressBar.setVisibility(View.INVISIBLE);
							}
							if (voiceTv != null) {
								voiceTv.setVisibility(View.INVISIBLE);
							}
							if (voiceingTv != null) {
								voiceingTv.setVisibility(View.VISIBLE);
							}
							if (timeTv != null) {
								timeTv.setVisibility(View.VISIBLE);
							}

						}

						@Override
						public void showLoading() {

							// Loading state: the spinner shows over the static icon, and the
							// unread marker is hidden from then on.
							if (progressBar != null) {
								progressBar.setVisibility(View.VISIBLE);
							}
							if (voiceTv != null) {
								voiceTv.setVisibility(View.VISIBLE);
							}
							if (voiceingTv != null) {
								voiceingTv.setVisibility(View.INVISIBLE);
							}
							if (unreadIv != null) {
								unreadIv.setVisibility(View.INVISIBLE);
							}
						}

						@Override
						public void redownloadFile() {
				
						}

						@Override
						public void onPrepared(MediaPlayerSingleton mediaPlayerSingleton) {

							// A negative duration displays as 1, so -1 gives 1" and 12 gives 12";
							// the trailing quote mark follows the seconds.
							int time = mediaPlayerSingleton.getDurationSec();
							timeTv.setText((time < 0 ? 1 : time) + "\"");
						}
					};
				}
				MediaPlayerSingleton.newInstance(onMediaPlayerListener, filePath).playOrStop(filePath);
			}
		});
	}

	private void initView() {
		nameTv = (TextView) findViewById(R.id.name_tv);
		voiceTv = (ImageView) findViewById(R.id.voice_iv);
		voiceingTv = (ImageView) findViewById(R.id.voicing_iv);
		progressBar = (ProgressBar) findViewById(R.id.progressbar);
		timeTv = (TextView) findViewById(R.id.time_tv);
		unreadIv = (ImageView) findViewById(R.id.miss_iv);

		nameTv.setText(name);
		// The content argument is the audio location handed to the player.
		filePath = content;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}
}
