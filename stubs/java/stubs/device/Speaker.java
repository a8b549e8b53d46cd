/*
 * Stand-in for the phone's audio player (decoder and speaker): it plays an AMR-NB recording, from a
 * file or an http address, for as long as its frames last (20 ms each), as MediaPlayer does on a
 * phone; an address it cannot read fails as there. The notification sound is a short tone.
 * Registered for every run in src/test/resources/robolectric.properties.
 */
package stubs.device;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

@Implements(MediaPlayer.class)
public class Speaker extends ShadowMediaPlayer {
	/** Bytes after the header byte of an AMR-NB frame, by frame type (0..7 speech, 8 silence). */
	private static final int[] FRAME_BYTES = {12, 13, 15, 17, 19, 20, 26, 31, 5, 0, 0, 0, 0, 0, 0, 0};

	@Override
	@Implementation
	protected void setDataSource(String path) throws IOException {
		byte[] sound;
		try (InputStream in = path.startsWith("http") ? new URL(path).openStream() : new FileInputStream(path)) {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			for (int b = in.read(); b >= 0; b = in.read())
				bytes.write(b);
			sound = bytes.toByteArray();
		}
		int frames = 0;
		for (int i = 6; i < sound.length; i += 1 + FRAME_BYTES[(sound[i] >> 3) & 0x0F])
			frames++;
		addMediaInfo(DataSource.toDataSource(path), new MediaInfo(frames * 20, 0));
		super.setDataSource(path);
	}

	@Override
	@Implementation
	protected void setDataSource(Context context, Uri uri) throws IOException {
		addMediaInfo(DataSource.toDataSource(context, uri), new MediaInfo(500, 0));
		super.setDataSource(context, uri);
	}
}
