/*
 * Stand-in for the phone's microphone: a recording the app makes with MediaRecorder (AMR) gets sound
 * in its output file when the app stops it, as the recorder writes it on a phone (silent AMR-NB
 * frames, one per 20 ms recorded: there is no one speaking). Registered for every run in
 * src/test/resources/robolectric.properties.
 */
package stubs.device;

import android.media.MediaRecorder;
import android.os.SystemClock;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaRecorder;

import java.io.FileOutputStream;
import java.io.IOException;

@Implements(MediaRecorder.class)
public class Microphone extends ShadowMediaRecorder {
	private long started;

	@Override
	@Implementation
	protected void start() {
		super.start();
		started = SystemClock.uptimeMillis();
	}

	@Override
	@Implementation
	protected void stop() {
		super.stop();
		try (FileOutputStream out = new FileOutputStream(getOutputPath())) {
			out.write("#!AMR\n".getBytes("US-ASCII"));
			for (long t = started; t < SystemClock.uptimeMillis(); t += 20) {
				out.write(0x44); // frame header: mode 8 (silence descriptor), quality bit
				out.write(new byte[5]);
			}
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}
}
