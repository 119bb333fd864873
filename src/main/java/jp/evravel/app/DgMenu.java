/*
 * Runs the main menu screen: a profile picture that opens a login or logout popup, and a menu list
 * loaded for the current member id. onCreate wires the views, runs the superclass identity
 * helpers, starts a background update check, prunes the image cache weekly, greets the user and
 * may jump to /welcome; onStart and onLoginFinished redraw the picture and menu. CheckDownloadTask
 * compares this app's installed version code with the list read through DgDownloadMenuListItem and
 * opens a normal or forced update dialog. The last cache purge and last update prompt are kept in
 * prefs as yyyyMMdd strings.
 */
package jp.evravel.app;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupWindow;

import com.facebook.Session;
import com.facebook.widget.ProfilePictureView;
import com.google.android.gcm.GCMRegistrar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import jp.evravel.R;
import jp.evravel.imageview.ImageCache;

import lanvatix.products.quickaction.lib.ActionItem;
import lanvatix.products.quickaction.lib.QuickAction;

public class DgMenu extends DgActivity {
	/**
	 * Profile popup currently shown, or null; showQuickAction builds one only when this is null
	 * and the dismiss listener clears it, so repeated taps don't stack popups.
	 */
	private QuickAction qa = null;
	private ProfilePictureView picture;
	private DgMenuListView menulist;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.menu);
			this.menulist = (DgMenuListView)findViewById(R.id.menulist);
			this.picture = (ProfilePictureView)findViewById(R.id.picture);
			this.menulist.setDgListViewEventListener(new MenuListDispCompletedListener());
			this.picture.setOnClickListener(new PictureClickListener());
			updateName();
			registGcm();
			updateDeviceId();
			checkDownload();
			clearCache();
			// name comes from the superclass; the greeting appears only when it is set.
			if (this.name != null) {
				DgMessage.show(this, "ようこそ、" + this.name + "さん");
			}
			Intent intent = getIntent();
			Bundle bundle = intent.getExtras();
			// A "welcome" extra equal to "1" opens /welcome over the menu; any other value, or no
			// extras at all, does nothing.
			if (bundle != null) {
				String welcome = bundle.getString("welcome");
				if (welcome != null && welcome.equals("1")) {
					startDgActivity("/welcome", null);				
				}
			}
		} catch (final Exception e) {
			DgException.err(e, this);
		}
	}
	
	@Override
	protected void onStart() {
		try {
			super.onStart();
			dispUser();
			dispMenu();
		} catch (final Exception e) {
			DgException.err(e, this);
		}
	}
	
	@Override
	protected void onDestroy() {
		try {
			super.onDestroy();
			GCMRegistrar.onDestroy(getApplicationContext());			
		} catch (final Exception e) {
			DgException.err(e, this);
		}
	}
	
	@Override
	protected void onLoginFinished() {
		try {
			super.onLoginFinished();
			updateName();
			registGcm();
			updateDeviceId();
			dispUser();
			dispMenu();
		} catch (final Exception e) {
			DgException.err(e, this);
		}
	}
	
	private void dispUser() {
		try {
			// runOnUiThread runs the block at once when already on the UI thread and posts it
			// otherwise, so the view is only touched from that thread.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Session session =
						Session.getActiveSession();
					// An open session with no facebook_id leaves the current picture as is; a
					// closed or missing session clears it with null.
					if (session != null && session.isOpened()) {
						if (DgMenu.this.facebook_id != null) {
							DgMenu.this.picture.setProfileId(DgMenu.this.facebook_id);
						}
					} else {
						DgMenu.this.picture.setProfileId(null);
					}
				}
			});
		} catch (final Exception e) {
			DgException.err(e, this);
		}
	}
	
	private void dispMenu() {
		try {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// A missing member id is handed to the list as an empty string rather than
					// null before it reloads.
					DgMenu.this.menulist.member_id = (DgMenu.this.member_id != null) ? DgMenu.this.member_id : "";
					DgMenu.this.menulist.disp();
				}
			});
		} catch (final Exception e) {
			DgException.err(e, this);
		}
	}
	
	private void checkDownload() {
		try {
			CheckDownloadTask task = new CheckDownloadTask();
			task.execute("");
		} catch (final Exception e) {
			DgException.err(e, this);
		}
	}
	
	/**
	 * Empties the image cache when no purge date is stored or the stored one is at least seven
	 * days old, then stores today's date. yyyyMMdd strings sort in date order, so compareTo works
	 * as a date comparison: a stamp exactly seven days back gives 0 and triggers the purge, while
	 * one six days back is greater and keeps the cache.
	 */
	private void clearCache() {
		try {
			String cache = prefs.getString("cache", null);
			if (cache != null) {
				Calendar cal = Calendar.getInstance();
				cal.add(Calendar.DATE, -7);
				SimpleDateFormat fmt = new SimpleDateFormat("yyyyMMdd");
				if (cache.compareTo(fmt.format(cal.getTime())) <= 0) {
	                ImageCache.deleteAll(getCacheDir());
	                SharedPreferences.Editor editor = prefs.edit();
	                editor.putString("cache", jp.evravel.util.Calendar.getDate("yyyyMMdd"));
	                editor.commit();
				}
			} else {
                ImageCache.deleteAll(getCacheDir());
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("cache", jp.evravel.util.Calendar.getDate("yyyyMMdd"));
                editor.commit();
			}
		} catch (final Exception e) {
			DgException.err(e, this);
		}
	}
	
	class CheckDownloadTask extends AsyncTask<String, Integer, Integer> {
		/**
		 * Possible results of doInBackground; null means no dialog is shown.
		 */
		final Integer UPDATE_NORMAL = 1;
		final Integer UPDATE_FORCE = 2;
		@Override
		protected Integer doInBackground(String... params) {
			Integer updateFlg = null;
			try {
				DgDownloadMenuListItem download = new DgDownloadMenuListItem();
				ArrayList<DgListItem> items = download.getList();
				if (items != null && items.size() > 0) {
					for (int i = 0; i < items.size(); i++) {
						DgDownloadMenuListItem download1 = (DgDownloadMenuListItem)items.get(i);
						try {
						DgMenu.this.getPackageManager().getPackageInfo(download1.package_name, PackageManager.GET_META_DATA);
						} catch (Exception e) {}
						// Only the entry whose package_name equals this app's package is checked.
						if (DgMenu.this.getPackageName().equals(download1.package_name)) {
							PackageInfo pinfo = DgMenu.this.getPackageManager().getPackageInfo(DgMenu.this.getPackageName(), PackageManager.GET_META_DATA);
							// Example: installed versionCode 5 and listed version_code "6" flag an
							// update; a non-numeric version_code throws and ends the check.
							if (pinfo.versionCode < Integer.parseInt(download1.version_code)) {
								// force "1" gives UPDATE_FORCE on every launch, with no date
								// stored.
								if (download1.force.equals("1")) {
									updateFlg = UPDATE_FORCE;
								} else {
									// A normal update is offered only if no prompt was recorded or
									// the last one is 30 or more days old; today's date is then
									// stored, so the next prompt waits another 30 days.
									String update = prefs.getString("update", null);
									if (update != null) {
										Calendar cal = Calendar.getInstance();
										cal.add(Calendar.DATE, -30);
										SimpleDateFormat fmt = new SimpleDateFormat("yyyyMMdd");
										if (update.compareTo(fmt.format(cal.getTime())) <= 0) {
											updateFlg = UPDATE_NORMAL;
										}
									} else {
										updateFlg = UPDATE_NORMAL;							
									}
									if (UPDATE_NORMAL.equals(updateFlg)) {
										SharedPreferences.Editor editor = prefs.edit();
						                editor.putString("update", jp.evravel.util.Calendar.getDate("yyyyMMdd"));
						                editor.commit();
									}
								}
							}
						}
					}
				}
			} catch (final Exception e) {
				// Any failure ends the check with whatever flag was set before it.
				DgException.err(e, DgMenu.this);
			}
			return updateFlg;
		}
		@Override
		protected void onPostExecute(Integer result) {
			// onPostExecute runs on the UI thread, so the dialogs can be opened here.
			if (result != null) {
				try {
					if (result == UPDATE_NORMAL) {
						showUpdateDialog();
					}
					if (result == UPDATE_FORCE) {
						showUpdateForceDialog();
					}
				} catch (final Exception e) {
					DgException.err(e, DgMenu.this);
				}
			}
		}
	}
	
	/**
	 * Not cancelable, so the user must answer; yes opens the store redirect and no just closes the
	 * dialog.
	 */
	private void showUpdateDialog() {
		try {
			AlertDialog.Builder dialog = new AlertDialog.Builder(this);
			dialog.setIcon(android.R.drawable.ic_dialog_info);
			dialog.setTitle("メッセージ");
			dialog.setMessage("新しいバージョンがリリースされています。" + "\n" + "ダウンロードしますか？");
			dialog.setPositiveButton("はい", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					DgMenu.this.redirect();
				}
			});
			dialog.setNegativeButton("いいえ", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
				}
			});
			dialog.setCancelable(false);
			dialog.show();
		} catch (final Exception e) {
			DgException.err(e, this);
		}
	}
	
	/**
	 * Both answers finish this activity, so the menu can't be used on an outdated version; yes
	 * also opens the store redirect before finishing.
	 */
	private void showUpdateForceDialog() {
		try {
			AlertDialog.Builder dialog = new AlertDialog.Builder(this);
			dialog.setIcon(android.R.drawable.ic_dialog_info);
			dialog.setTitle("メッセージ");
			dialog.setMessage("アプリを最新版にアップデートする必要があります。" + "\n" + "アップデートしますか？");
			dialog.setPositiveButton("はい", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					DgMenu.this.redirect();
					DgMenu.this.finish();
				}
			});
			dialog.setNegativeButton("いいえ", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					DgMenu.this.finish();
				}
			});
			dialog.setCancelable(false);
			dialog.show();
		} catch (final Exception e) {
			DgException.err(e, this);
		}
	}
	
	/**
	 * Offers exactly one action, chosen by the session: logout when it is open, login otherwise.
	 */
	private void showQuickAction() {
		try {
			if (this.qa == null && this.picture != null) {
				this.qa = new QuickAction(this.picture);
				ActionItem login = new ActionItem();
				login.setTitle("ログイン");
				login.setIcon(getResources().getDrawable(android.R.drawable.presence_online));
				login.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						DgMenu.this.qa.dismiss();
						doLogin();
					}
				});
				ActionItem logout = new ActionItem();
				logout.setTitle("ログアウト");
				logout.setIcon(getResources().getDrawable(android.R.drawable.presence_offline));
				logout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						DgMenu.this.qa.dismiss();
						doLogout();
					}
				});
				// Clearing qa on dismiss lets the next tap on the picture build a fresh popup for
				// the session state of that moment.
				this.qa.setOnDismissListener(new PopupWindow.OnDismissListener() {
					@Override
					public void onDismiss() {
						DgMenu.this.qa = null;
					}
				});
				Session session =
					Session.getActiveSession();
				if (session != null && session.isOpened()) {
					this.qa.addActionItem(logout);
				} else {
					this.qa.addActionItem(login);
				}
				this.qa.setLayoutStyle(1);
				this.qa.show();
			}
		} catch (final Exception e) {
			DgException.err(e, this);
		}
	}
	
	private void redirect() {
		try {
			String scheme = getResources().getString(R.string.scheme);
			String host = getResources().getString(R.string.host);
			String prefix = getResources().getString(R.string.prefix);
			String path = "/marketredirector";
			String uri = scheme + "://" + host + prefix + path;
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));				
			startActivity(intent);
		} catch (final Exception e) {
			DgException.err(e, this);
		}
	}
	
	class MenuListDispCompletedListener implements DgListViewEventListener {
		@Override
		public void onDispCompleted(DgListView dglistview) {
		}

		@Override
		public void onItemSelected(DgListItem listItem) {
		}

		@Override
		public void onItemSelected(DgListItem listItem, DgListView listView) {
		}
	}
	
	class PictureClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			showQuickAction();
		}
	}
	
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		try {
			super.onPrepareOptionsMenu(menu);
			// The menu is rebuilt on every preparation, and clear() keeps items from piling up;
			// ids 0, 1 and 2 are the cases handled in onOptionsItemSelected, and item 1's title
			// and icon follow the session state.
			menu.clear();
			MenuItem reload = menu.add(0, 0, 0, "更新");
			MenuItem login = menu.add(0, 1, 0, "ログイン");
			MenuItem setting = menu.add(0, 2, 0, "設定");
			reload.setIcon(android.R.drawable.ic_menu_rotate);
			setting.setIcon(android.R.drawable.ic_menu_manage);
			Session session = Session.getActiveSession();
			if (session != null && session.isOpened()) {
				login.setTitle("ログアウト");
				login.setIcon(android.R.drawable.ic_lock_power_off);
			} else {
				login.setTitle("ログイン");
				login.setIcon(android.R.drawable.ic_menu_set_as);
			}
		} catch (final Exception e) {
			DgException.err(e, this);
		}
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		try {
			super.onOptionsItemSelected(item);
			// Id 0 reloads the menu list, 1 logs out or in depending on the session, just as item
			// 1 is labeled, and 2 opens the settings screen with request code 1; the method
			// returns true even after an error.
			switch (item.getItemId()) {
				case 0:
					dispMenu();				
					break;
				case 1:
					Session session = Session.getActiveSession();
					if (session != null && session.isOpened()) {
						doLogout();
					} else {
						doLogin();
					}
					break;
				case 2:
					Intent intent = new Intent(Intent.ACTION_VIEW);				
					String scheme = getResources().getString(R.string.scheme);
					String host = getResources().getString(R.string.host);
					String prefix = getResources().getString(R.string.prefix);
					String uri = scheme + "://" + host + prefix + "/settingmenu";
					intent.setData(Uri.parse(uri));				
					startActivityForResult(intent, 1);
					break;
			}
		} catch (final Exception e) {
			DgException.err(e, this);
		}
		return true;
	}
}
