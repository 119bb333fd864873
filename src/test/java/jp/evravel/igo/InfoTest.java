/*
 * Exercises the news screens and the social-link buttons against a GameServer started per test,
 * reached fresh from the main menu through infoList. It checks the list request, the saved
 * show-info preference, a notice's detail and link intent, and the empty-list message when the
 * server is restarted on another data directory. The social test first sees the in-app fallback
 * screens, then registers apps with Robolectric's package manager so the same taps produce app
 * intents instead.
 */
package jp.evravel.igo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;

import java.io.File;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import standin.GameServer;
import standin.Host;
import standin.IgoRunner;

/** News: the list, its "show info" preference, a notice and its link; the social links. */
@RunWith(IgoRunner.class)
public class InfoTest {
	/**
	 * Assigned at the start of each test, and may be replaced within a test when it is restarted
	 * on other data.
	 */
	private GameServer server;

	/**
	 * Stops whichever server the field holds last, including one started mid-test.
	 */
	@After
	public void stopServer() {
		server.stop();
	}

	/**
	 * Launches the app again on each call, so a second call starts from the main menu and makes a
	 * new list request.
	 */
	private Activity infoList() throws Exception {
		Host.launch();
		Activity infoList = Lists.choose(Host.next(), R.id.menulist, "お知らせ");
		assertEquals(InfoList.class, infoList.getClass());
		return infoList;
	}

	@Test
	public void memberReadsANoticeAndOpensItsLink() throws Exception {
		server = GameServer.start();
		Activity infoList = infoList();
		// The news list is asked for the igo game with open=1.
		assertTrue(server.requests().contains("GET boardapp.example /evravel/information/infolist?game=igo&open=1"));
		assertTrue(Host.texts(infoList).containsAll(List.of("年末年始の運営について", "リーグ戦の開催")));
		// The show-info checkbox starts checked, and one click must write false.
		CheckBox info = (CheckBox) infoList.findViewById(R.id.info);
		assertTrue(info.isChecked());
		info.performClick();
		// The default of true makes this pass only if the click really stored false under the
		// "info" key of the preferences named after the package.
		assertFalse(infoList.getSharedPreferences(infoList.getPackageName(), 0).getBoolean("info", true));

		// Choosing a title opens that notice with its time, title and body.
		Activity notice = Lists.choose(infoList, R.id.infolist, "年末年始の運営について");
		assertEquals(InfoContinue.class, notice.getClass());
		assertTrue(Host.texts(notice).containsAll(List.of("2013-12-27 10:00", "年末年始の運営について",
				"年末年始も通常どおり対局できます。")));
		// The link button fires an ACTION_VIEW intent whose data is the notice's web page.
		notice.findViewById(R.id.link).performClick();
		Intent link = Screens.nextIntent();
		assertEquals(Intent.ACTION_VIEW, link.getAction());
		assertEquals("http://app.example/igo/news/31.html", link.getDataString());
	}

	@Test
	public void linklessNoticeOffersNoLinkAndAnEmptyListSaysSo() throws Exception {
		server = GameServer.start();
		Activity notice = Lists.choose(infoList(), R.id.infolist, "リーグ戦の開催");
		// A notice without a link hides the button entirely instead of leaving a dead one.
		assertEquals(View.GONE, notice.findViewById(R.id.link).getVisibility());
		// The first server is stopped before a second is started on the same test's field.
		server.stop();

		// The info-none data holds no notices, so the list shows its no-news message.
		server = GameServer.start(new File("src/test/data/info-none"), GameServer.DATA);
		assertTrue(Host.texts(infoList()).contains("現在、お知らせはありません"));
	}

	@Test
	public void socialLinksPreferTheAppsAndFallBackToTheWeb() throws Exception {
		server = GameServer.start();
		Activity infoList = infoList();
		// With no social app installed, a tap opens the app's own Facebook screen, which then asks
		// for the web page.
		Screens.tap(infoList, "Facebook");
		assertEquals(Facebook.class, Host.next().getClass());
		assertEquals("https://www.facebook.com/examplepage", Screens.nextIntent().getDataString());
		Screens.tap(infoList, "Twitter");
		assertEquals(Twitter.class, Host.next().getClass());
		assertEquals("https://twitter.com/boardplay", Screens.nextIntent().getDataString());

		// With the Facebook and Twitter apps installed, their own screens are asked for.
		Intent page = new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/FACEBOOK_PAGE_ID"));
		// Registering a resolver for the page intent makes the package manager report the app as
		// able to open it.
		shadowOf(Host.app().getPackageManager()).addResolveInfoForIntent(page, app("com.facebook.katana", "Page"));
		// This intent names its component, so the resolver is matched on package and class rather
		// than on a URI.
		Intent profile = new Intent(Intent.ACTION_VIEW).setClassName("com.twitter.android", "com.twitter.android.ProfileActivity");
		shadowOf(Host.app().getPackageManager()).addResolveInfoForIntent(profile,
				app("com.twitter.android", "com.twitter.android.ProfileActivity"));
		Screens.tap(infoList, "Facebook");
		Host.next();
		// Once the app resolves, the page URI is sent instead of the web address.
		assertEquals("fb://page/FACEBOOK_PAGE_ID", Screens.nextIntent().getDataString());
		Screens.tap(infoList, "Twitter");
		Host.next();
		Intent twitter = Screens.nextIntent();
		assertEquals("com.twitter.android.ProfileActivity", twitter.getComponent().getClassName());
		// The default of 0 makes a missing user_id extra fail the check.
		assertEquals(726960650L, twitter.getLongExtra("user_id", 0));
	}

	/**
	 * Builds the smallest ResolveInfo this test registers, filling in only the package and
	 * activity name.
	 */
	private static ResolveInfo app(String packageName, String name) {
		ResolveInfo info = new ResolveInfo();
		info.activityInfo = new ActivityInfo();
		info.activityInfo.packageName = packageName;
		info.activityInfo.name = name;
		return info;
	}
}
