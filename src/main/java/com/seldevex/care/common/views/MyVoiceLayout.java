/*
 * Plays an audio URL when its content area is tapped, using a MediaPlayer it owns, and switches
 * among loading, playing and stopped icon sets. setData supplies the URL and the Context used for
 * the error toast, and it must be called before the first tap. A tap either stops current playback
 * or resets the player and prepares the URL asynchronously. The prepared callback starts playback,
 * while completion, an error or detaching from the window returns the icons to the stopped state.
 */
package com.seldevex.care.common.views;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.seldevex.care.R;
import com.seldevex.care.common.utils.Log;

public class MyVoiceLayout extends LinearLayout {
    private ImageView voiceTv;
    private TextView timeTv;
    private ImageView unreadIv;
    private ProgressBar progressBar;
    private ImageView voiceingTv;
    private View onClickView;

    private int time;
    private String url;
    /**
     * Created lazily in play and set back to null after an error or detach, so the next play makes
     * a new one.
     */
    MediaPlayer mediaPlayer;

    Context context;

    public MyVoiceLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.my_voice_layout, this, true);
        onClickView = findViewById(R.id.content_container);
        voiceTv = (ImageView) findViewById(R.id.voice_iv);
        voiceingTv = (ImageView) findViewById(R.id.voicing_iv);
        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        timeTv = (TextView) findViewById(R.id.time_tv);
        unreadIv = (ImageView) findViewById(R.id.miss_iv);

        onClickView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                play();
            }
        });
    }

    /**
     * Loading state: the spinner shows over the static icon, and the animated icon and unread
     * marker are hidden.
     */
    public void OnPrepareState() {
        progressBar.setVisibility(View.VISIBLE);
        voiceTv.setVisibility(View.VISIBLE);
        voiceingTv.setVisibility(View.INVISIBLE);
        unreadIv.setVisibility(View.INVISIBLE);
    }

    /**
     * Playing state; it also reveals the duration text.
     */
    public void OnStartAnim() {
        progressBar.setVisibility(View.INVISIBLE);
        voiceTv.setVisibility(View.INVISIBLE);
        voiceingTv.setVisibility(View.VISIBLE);
        timeTv.setVisibility(View.VISIBLE);
    }

    /**
     * Stopped state; the unread marker and duration text stay as they are.
     */
    public void onStopAnim() {
        progressBar.setVisibility(View.INVISIBLE);
        voiceTv.setVisibility(View.VISIBLE);
        voiceingTv.setVisibility(View.INVISIBLE);
    }

    public void play() {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        }
        // A tap while playing stops playback instead of restarting it.
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
            onStopAnim();
        } else {
            try {
                // reset returns the player to the Idle state, where setDataSource is allowed,
                // including after an earlier stop or finished playback.
                mediaPlayer.reset();
                mediaPlayer.setDataSource(url);
                mediaPlayer.prepareAsync();
                OnPrepareState();
            } catch (Exception e) {
                Log.e(e);
            }
        }
        // Listeners are set again on every call, replacing the previous ones on the same player.
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer player) {
                // Runs once asynchronous preparation finishes; it starts the audio and switches to
                // the playing icons.
                mediaPlayer.start();
                OnStartAnim();
            }
        });

        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer player) {
                onStopAnim();
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer player, int i, int i2) {
                Toast.makeText(context, "播放失败", Toast.LENGTH_LONG).show();
                // Releasing and dropping the reference makes the next play() create a fresh player.
                // After release no onCompletion follows, so the icons are reset here.
                player.release();
                mediaPlayer = null;
                onStopAnim();
                return false;
            }
        });
    }

    /**
     * Does not start playback; the new url is used on the next tap that does not stop playback.
     */
    public void setData(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Releasing here stops the audio once the view leaves the window and frees the player; a
        // later play creates a new one.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
            onStopAnim();
        }
    }
}
