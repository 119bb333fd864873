package jp.evravel.igo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.io.FileInputStream;

import org.robolectric.shadows.ShadowActivity.IntentForResult;

import standin.Host;

/** Test helper: the gallery answering a screen's picture request with a small image. */
public class Gallery {
	static final String PICTURE = "src/test/data/groupregist/gallery.png";

	/** Answers the picture request the screen just sent with the test's image. */
	public static void pick(Activity screen) throws Exception {
		IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
		shadowOf(Host.app()).getNextStartedActivity();
		assertEquals(Intent.ACTION_GET_CONTENT, request.intent.getAction());
		assertEquals("image/*", request.intent.getType());
		Uri uri = Uri.parse("content://media/external/images/media/17");
		shadowOf(screen.getContentResolver()).registerInputStream(uri, new FileInputStream(PICTURE));
		shadowOf(screen).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(uri));
		Host.settle();
	}
}
