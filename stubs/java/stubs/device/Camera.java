/*
 * Stand-in for the phone's camera, photo album and crop tool (other apps the app asks for a picture
 * with startActivityForResult), run under Robolectric: it answers the request a screen has just made
 * as those apps do, with a picture file it is given. Camera (MediaStore.ACTION_IMAGE_CAPTURE) and crop
 * (com.android.camera.action.CROP) write the picture to the request's EXTRA_OUTPUT file; the album
 * (ACTION_PICK / ACTION_GET_CONTENT) returns the picture's uri. The result goes back to the screen
 * as RESULT_OK with the request's code.
 */
package stubs.device;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import static org.robolectric.Shadows.shadowOf;

public final class Camera {
	private final File picture;

	public Camera(File picture) {
		this.picture = picture;
	}

	/** Answers the screen's oldest unanswered request for a picture; returns its request code (-1: none). */
	public int answer(Activity activity) throws IOException {
		ShadowActivity screen = shadowOf(activity);
		ShadowActivity.IntentForResult request = screen.getNextStartedActivityForResult();
		if (request == null)
			return -1;
		Intent intent = request.intent;
		Intent result = null;
		if (MediaStore.ACTION_IMAGE_CAPTURE.equals(intent.getAction()) || "com.android.camera.action.CROP".equals(intent.getAction())) {
			Uri output = intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
			File file = new File(output.getPath());
			file.getParentFile().mkdirs();
			Files.copy(picture.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
		} else {
			result = new Intent().setData(Uri.fromFile(picture));
		}
		screen.callOnActivityResult(request.requestCode, Activity.RESULT_OK, result);
		return request.requestCode;
	}
}
