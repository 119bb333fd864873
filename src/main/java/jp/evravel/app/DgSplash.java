/*
 * Shows the splash layout, works out the member ID in the background, and after one second or on a
 * tap closes itself and opens either "/menu" or "/first". InitTask looks up the member by device
 * ID over HTTP when the shared static member_id is still null, and may save that ID to prefs. Its
 * result picks startMenuTimer or startFirstTimer on the UI thread. Those two methods fill the
 * timer and task fields, which onPause and onResume use to stop and restart the one-second
 * countdown.
 */
package jp.evravel.app;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import jp.evravel.R;
import jp.evravel.net.Http;

public class DgSplash extends DgActivity {
	/**
	 * Non-null only while a countdown is scheduled; onPause sets it back to null, and that is how
	 * onResume knows to restart.
	 */
	private Timer timer = null;
	/**
	 * The last scheduled navigation action; it stays set after a pause so onResume can schedule it
	 * again.
	 */
	private TimerTask task = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			
			requestWindowFeature(Window.FEATURE_NO_TITLE); // タイトル消す
			
			setContentView(R.layout.splash);
			
			// doInBackground never reads the single empty-string argument.
			InitTask initTask = new InitTask();
			initTask.execute(
					new String[] {
							""
					});
		} catch(Exception e) {
			DgException.err(e, this);
		}
	}

	@Override
	protected void onPause() {
		try {
			super.onPause();
			
			if(timer != null) {
				timer.cancel();
				timer = null;
			}
		} catch(Exception e) {
			DgException.err(e, this);
		}
	}

	@Override
	protected void onResume() {
		try {
			super.onResume();
			
			// A TimerTask can't be scheduled twice, so the pending action is wrapped in a fresh
			// TimerTask and the full 1000 ms delay starts over.
			if(timer == null && task != null) {
				final TimerTask pending = task;
				task = new TimerTask() {
					@Override
					public void run() {
						pending.run();
					}
				};
				timer = new Timer();
				timer.schedule(task, 1000);
			}
		} catch(Exception e) {
			DgException.err(e, this);
		}
	}
	
	/**
	 * Returns the lookup response body, decoded with the platform default charset, or null when
	 * the request throws. The caller treats null as a failed lookup and "0" as an unregistered
	 * device.
	 */
	private String getMemberByDeviceId(String device_id) {
		String res = null;
		
		try {
			String url = "http://evravel.jp/evravel/member/id?device_id=" + device_id;
			Http http = new Http();
			res = new String(http.http2data(url));
		} catch(Exception e) {
			DgException.err(e, this);
		}
		
		return res;
	}
	
	private void startMenuTimer() {
		try {
			// タイムアウト設定
			task = new TimerTask() {
				@Override
				public void run() {
					DgSplash.this.finish();
					
					startDgActivity("/menu", null);
				}
			};
			// After 1000 ms the timer thread finishes this screen and opens the menu, unless a tap
			// or onPause acts first.
			timer = new Timer();
			timer.schedule(task, 1000);	
			
			// 画面クリック
			ImageView splash = (ImageView)findViewById(R.id.splash);
			// A tap cancels the timer so the menu is not started a second time when the delay runs
			// out.
			splash.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					DgSplash.this.finish();
					timer.cancel();
					
					startDgActivity("/menu", null);
				}
			});
		} catch(Exception e) {
			DgException.err(e, this);
		}
	}
	
	/**
	 * Same countdown-or-tap flow as startMenuTimer, but it leads to "/first".
	 */
	private void startFirstTimer() {
		try {
			// タイムアウト設定
			task = new TimerTask() {
				@Override
				public void run() {
					DgSplash.this.finish();
					
					startDgActivity("/first", null);
				}
			};
			
			timer = new Timer();
			timer.schedule(task, 1000);		
			
			// 画面クリック
			ImageView splash = (ImageView)findViewById(R.id.splash);
			splash.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					DgSplash.this.finish();
					timer.cancel();
					
					startDgActivity("/first", null);
				}
			});
		} catch(Exception e) {
			DgException.err(e, this);
		}
	}
	
	/**
	 * Decides which screen follows. The network lookup runs off the UI thread in doInBackground,
	 * and onPostExecute starts the countdown back on the UI thread.
	 */
	class InitTask extends AsyncTask<String, Integer, Integer> {
		final Integer START_MENU = 1;
		final Integer START_FIRST = 2;
		
		@Override
		protected Integer doInBackground(String... params) {
			// The default target. Any path that doesn't reach START_MENU lands on "/first",
			// including a failed lookup or an exception.
			Integer startFlg = START_FIRST;
			
			try {
				// 会員IDが取得できていないとき
				if(DgSplash.member_id == null) {
					// デバイスＩＤから会員ＩＤを求める
					DgSplash.member_id = getMemberByDeviceId(getDeviceId_2());
				}
				
				// 会員IDを取得できているとき
				if(DgSplash.member_id != null) {
					// 未登録の時
					if(DgSplash.member_id.equals("0")) {
						// 初期画面へ
						startFlg = START_FIRST;
					} else {
						// 会員情報から個人モードを確認
						DgMemberItem member = new DgMemberItem();
						// Looks up the member record by this ID; only the first returned item is
						// read.
						member.member_id = DgSplash.member_id;
						ArrayList<DgListItem> items = member.getList();
						if(items != null && items.size() > 0) {
							DgMemberItem member1 = (DgMemberItem)items.get(0);
							if(member1.type != null && member1.type.equals("0")) { // 個人の時に会員IDを共有フィールドに保存
								// 会員IDを共有フィールドに保存
								SharedPreferences.Editor editor = prefs.edit();
								editor.putString("member_id", DgSplash.member_id);
								editor.commit();
							}
						}
						
						// Any registered ID goes to the menu, whether or not the record was found
						// and whatever its type.
						startFlg = START_MENU;
					}
				} else {
					DgMessage.show(DgSplash.this, "会員情報の取得に失敗しました");
				}
			} catch (Exception e) {
				DgException.err(e, null);
			}
			
			return startFlg;
		}

		// PostExecuteは、DoInBackgroundの処理後に呼び出される
		@Override
		protected void onPostExecute(Integer result) {
			// Using == on Integer objects works here because doInBackground only ever returns the
			// START_MENU or START_FIRST instance itself.
			if(result != null) {
				try {
					// 会員IDを取得できているとき
					if(result == START_MENU) {
						// メニュー画面へ
						startMenuTimer();
					}
					
					// 初期画面へ
					if(result == START_FIRST) {
						startFirstTimer();
					}
				} catch (Exception e) {
					DgException.err(e, null);
				}
			}
		}
	}	
}
