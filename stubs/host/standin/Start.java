/*
 * The start (not a test): runs the app in its host. It starts the stand-in game server, launches
 * the launcher activity and follows each activity the app starts, printing each screen's class and
 * the texts it shows and saving a picture of it under target/screens/.
 *   mvn -q test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false
 */
package standin;

import android.app.Activity;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

@RunWith(IgoRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	@Test
	public void run() throws Exception {
		GameServer server = GameServer.start();
		try {
			Activity activity = Host.launch();
			for (int n = 1; activity != null && n <= 10; n++) {
				String name = activity.getClass().getSimpleName();
				System.out.println("== " + n + ": " + name + " ==");
				for (String text : Host.texts(activity)) {
					System.out.println("   " + text);
				}
				File png = new File("target/screens/" + n + "-" + name + ".png");
				Host.screenshot(activity, png);
				System.out.println("   (picture: " + png + ")");
				for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
					if (item.type >= android.util.Log.WARN && item.tag.equals("boardgames")) {
						System.out.println("   [log] " + item.msg + (item.throwable == null ? "" : ": " + item.throwable));
					}
				}
				ShadowLog.clear();
				activity = Host.next();
			}
		} finally {
			server.stop();
		}
	}
}
