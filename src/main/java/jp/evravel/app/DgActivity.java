/*
 * A base activity that applies a saved theme, sets a custom title or hides it according to
 * annotations, and loads login fields from private preferences into static fields that every
 * subclass shares. It then starts or resumes a Facebook session login. When the session opens,
 * SessionStatusCallback saves the token and calls requestUser. RequestCallback reads the id and
 * name and passes them to RegistMemberTask, which runs on a plain thread to find, register or
 * update the member on the server and save the result. When the session closes, the same
 * preference keys and static fields are cleared. The helper tasks send the name, the device id and
 * the push registration for the static member_id, and each does nothing while member_id is null.
 */
package jp.evravel.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Vibrator;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.facebook.AccessToken;
import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.RequestAsyncTask;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;
import com.google.analytics.tracking.android.EasyTracker;

import java.net.URLEncoder;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import jp.evravel.R;
import jp.evravel.annotations.Login;
import jp.evravel.annotations.Theme;
import jp.evravel.annotations.Title;
import jp.evravel.net.Http;
import jp.evravel.util.Gcm;
import jp.evravel.util.Md5;

import org.json.JSONObject;

@Login
public class DgActivity extends Activity {
	
	/**
	 * onActivityResult treats this request code as a child screen that may ask this one to
	 * restart. The other codes add 255 to 258 to it, so they never equal it.
	 */
	static public final int REQUEST_CODE_DEFAULT  = 1;
	
	static public final int REQUECT_CODE_INFO     = REQUEST_CODE_DEFAULT+255;
	static public final int REQUEST_CODE_SETTING  = REQUEST_CODE_DEFAULT+256;
	static public final int REQUEST_GALLERY = REQUEST_CODE_DEFAULT+257;
	static public final int REQUEST_GROUPMEMBER = REQUEST_CODE_DEFAULT+258;
	/**
	 * prefs and the login fields are static, so every subclass instance reads and overwrites the
	 * same values. onCreate reloads them from preferences each time any of these activities is
	 * created.
	 */
	static public SharedPreferences prefs;
	static public String facebook_id = null;
	static public String name = null;
	static public String member_id = null;
	static public String group_id = null;
	static public String access_token = null;
	/**
	 * hasPermisson checks this list against the open session's granted permissions, and every
	 * entry must be present.
	 */
	final static public List<String> PERMISSIONS = Arrays.asList("publish_stream");
	
	/**
	 * The theme index read in onCreate. onResume compares it with the stored value to notice a
	 * change made on another screen.
	 */
	private int theme = 0;

	/**
	 * One callback per activity instance. It is added in onStart and removed in onStop, so the
	 * session does not call into a stopped activity.
	 */
	private Session.StatusCallback statusCallback = new SessionStatusCallback();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
		    // Preferences are loaded first because the stored theme has to be applied before
		    // super.onCreate and before any content view exists.
		    prefs = getSharedPreferences(getPackageName(),MODE_PRIVATE);
			    theme = prefs.getInt("theme", 0);
		    Theme aTheme = getClass().getAnnotation(Theme.class);
		    // Only a class with no Theme annotation, or with translucent false, gets the stored
		    // theme. A translucent one keeps its manifest theme, and so does any stored value
		    // other than 0, 1 or 2.
		    if( aTheme == null ||
		         ( aTheme != null && !aTheme.translucent() ) ) {
		    	switch(theme) {
		    	case 0: // light
		    		setTheme(R.style.DgTheme_Light); 
		    		break; 
		    	case 1: // black
		    		setTheme(R.style.DgTheme_Black);
		    		break;
		    	case 2:
		    		setTheme(R.style.DgTheme_Wallpaper);
		    		break;
		    	}
		    }
			// setWindowTitle calls requestWindowFeature, which has to happen before content is
			// added. So it runs right after super.onCreate and before a subclass sets its own
			// content.
			super.onCreate(savedInstanceState);
			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
			setWindowTitle();
		    member_id = prefs.getString("member_id",null);
		    facebook_id = prefs.getString("facebook_id",null);
		    name = prefs.getString("name",null);
		    access_token = prefs.getString("access_token",null);
			Intent intent = getIntent();
			Bundle bundle = intent.getExtras();
			// group_id is replaced only when the launching intent carries one. Otherwise the
			// static value left by an earlier activity stays.
			if ( bundle != null && bundle.getString("group_id") != null ) {
				DgActivity.group_id = bundle.getString("group_id");
			}
			// When the runtime class has Login, the activity always tries to log in. The exception
			// is escapeGuest with no stored facebook_id, which first checks the trial status in
			// the background. Without the annotation, a session is reopened only when a token is
			// stored and no session is active.
			Login aLogin = getClass().getAnnotation(Login.class); 
			if ( aLogin != null ) {
				if ( aLogin.escapeGuest() && facebook_id == null ) {
					TricalCheckTask task = new TricalCheckTask();
					task.execute("");
				} else {
				    doLogin();
				}
			} else {
				Session session = Session.getActiveSession();
				if ( session == null && access_token != null ) {
					doLogin();
				}
			}
		} catch(Exception e) {
			DgException.err(e, this);
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		try {
			// The active session sees every result first so it can finish a login it started.
			// After that, the request code decides what this activity does.
			super.onActivityResult(requestCode, resultCode, data);
			Session session = Session.getActiveSession();
			if (session != null) {
				session.onActivityResult(this, requestCode, resultCode, data);
			}
			switch (requestCode) {
			case DgActivity.REQUEST_CODE_DEFAULT : 
				// A child screen returns RESTART set to "1" to ask for a restart. If an Activity
				// annotation has restart true, this screen relaunches itself. Otherwise it passes
				// RESTART back to its own caller with RESULT_CANCELED, so the request moves up the
				// stack until a restartable activity handles it.
				if ( data == null ) {
					return;
				}
				String restart = data.getStringExtra("RESTART");
				Intent intent = getIntent();
				jp.evravel.annotations.Activity aActivity = getClass().getAnnotation(jp.evravel.annotations.Activity.class);
				if ( "1".equals(restart) ) {
					if ( aActivity != null ) {
						if ( aActivity.restart() ) {
							Intent intent_activity = new Intent(this, getClass());
							startActivity(intent_activity);
							finish();
						} else {
							intent.putExtra("RESTART", restart);
							setResult(RESULT_CANCELED, intent);
							finish();
						}
					} else {
						intent.putExtra("RESTART", restart);
						setResult(RESULT_CANCELED, intent);
						finish();
					}
				}
				break;
			case 64206:
				// A cancel on this request code finishes every screen except DgMenu.
				if ( resultCode == RESULT_CANCELED && !(this instanceof DgMenu) ) {
					finish();
				}
				break;
			}
		} catch(Exception e) {
			DgException.err(e, this);
		}
	}
	@Override
	protected void onStart() {
		try {
			super.onStart();
			Session session = Session.getActiveSession();
			if (session != null) {
				session.addCallback(statusCallback);
			}
			EasyTracker.getInstance().activityStart(this);
		} catch(Exception e) {
			DgException.err(e, this);
		}
	}
	@Override
	protected void onStop() {
		try {
			super.onStop();
			Session session = Session.getActiveSession();
			if (session != null) {
				session.removeCallback(statusCallback);
			}
			EasyTracker.getInstance().activityStop(this);
			// 画面内の DgListView の読み込みを中止する
		    ViewGroup layout = (ViewGroup)getWindow().getDecorView();
		    findChildren( layout);
		} catch(Exception e) {
			DgException.err(e, this);
		}
	}
    @Override
    // 再開されるたびに呼ばれる。
    protected void onResume() {
        try {
			super.onResume();
	    	// If a screen further up the stack changed the theme preference, this one relaunches
	    	// itself to pick up the new theme.
	    	if ( theme != prefs.getInt("theme", 0) ) {
	    		restartDgActivity();
	    	}
        } catch(Exception e) {
            DgException.err(e, this);
        }
    }
    /**
     * Broadcasts the action named by the appwidget_play_refresh string so that receivers can
     * refresh after a login. Subclasses may override it.
     */
    protected void onLoginFinished() {
    	try {
			Intent intent = new Intent();
			intent.setAction(getResources().getString(R.string.appwidget_play_refresh));
			sendBroadcast(intent);
    	} catch(Exception e) {
    		DgException.err(e, this);
    	}
    }
    protected void onLogoutFinished() {
    	try {
			Intent intent = new Intent();
			intent.setAction(getResources().getString(R.string.appwidget_play_refresh));
			sendBroadcast(intent);
			// Only DgMenu relaunches itself after logout, which rebuilds its content without login
			// state.
			if ( this instanceof DgMenu ) {
				startActivity(new Intent(this, getClass()));
				finish();
			}
    	} catch(Exception e) {
    		DgException.err(e, this);
    	}
    }
    /**
     * With an open session, it fetches the user again only when member_id is null, for example
     * after a logout cleared it; otherwise it does nothing. Without an open session, it shows the
     * progress dialog and opens one. A stored token opens it directly, and with no token
     * openActiveSession is called with UI allowed.
     */
    public void doLogin() {
    	try {
			Session session = Session.getActiveSession();
			if (session != null && session.isOpened()) {
				// member_id が初期化されてない（＝ログアウトした後）場合
				if ( member_id == null ) {
					requestUser(session);
				}
			}
			else {
				DgProgressDialog.show(this, "ログイン中...");
				
				Session s = new Session(getApplicationContext());
				if ( access_token != null ) {
					// Only the token string is stored, so the other arguments are passed as null.
					AccessToken accessToken = AccessToken.createFromExistingAccessToken(access_token,null,null,null,null);
					s.open(accessToken,statusCallback);
				} else {
					Session.openActiveSession(this, true, statusCallback);
				}
			}
		} catch(Exception e) {
			DgException.err(e, this);
			DgProgressDialog.dismiss(DgActivity.this);
			DgMessage.show(this, "ログインに失敗しました");
		}
    }
    public void doLogout() {
    	try {
			Session session = Session.getActiveSession();
			if ( session != null && session.isOpened()) {
				DgProgressDialog.show(this, "ログアウト中...");
				// Closing makes SessionStatusCallback run with a closed session, and that callback
				// clears the stored login and dismisses the dialog.
				session.closeAndClearTokenInformation();
			}
		} catch(Exception e) {
			DgProgressDialog.dismiss(DgActivity.this);
			DgMessage.show(this, "ログアウトに失敗しました");
			DgException.err(e, this);
		}
    }
    
	/*****************************************
	 * タイトルの編集
	 *****************************************/
	public void setWindowTitle() {
		// Without a Title annotation the window has no title bar. With one, layout() names the
		// content layout and name() names the title layout. Both are looked up by resource name at
		// run time, and any exception while setting them is ignored. A subclass with Title
		// therefore already has its content view when onCreate returns.
		Title title;
		try {
			title = getClass().getAnnotation(Title.class);
			if ( title == null ) {
				requestWindowFeature(Window.FEATURE_NO_TITLE);
				return;
			}
		} catch( Exception e ) {
			DgException.err(e, this);
			return;
		}
		try {
			requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
			setContentView(getResources().getIdentifier(title.layout(), "layout", getPackageName()));
			getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, getResources().getIdentifier(title.name(), "layout", getPackageName()));
		} catch( Exception e ) {
			
		}

	}
	public void updateName() {
		try {
			UpdateNameTask task = new UpdateNameTask();
			task.execute("");
		} catch(Exception e ) {
			DgException.err(e, this);
		}
	}
	public void registGcm() {
		try {
			RegistGcmTask task = new RegistGcmTask();
		    task.execute("");
		} catch(Exception e) {
			DgException.err(e, this);
		}
	}
	public void updateDeviceId() {
		try {
			UpdateDeviceIdTask task = new UpdateDeviceIdTask();
			task.execute("");
		} catch(Exception e) {
			DgException.err(e, this);
		}
	}
	/**
	 * Returns true only when the active session's permissions include every entry of PERMISSIONS.
	 * Any exception is logged and the result is false.
	 */
	public boolean hasPermisson() {
		try {
			Session session = Session.getActiveSession();
			if ( session != null ) {
				List<String> permissions = session.getPermissions();
				if ( permissions.containsAll(PERMISSIONS) ) {
					return true;
				}
			}
		} catch( Exception e ) {
			DgException.err(e, this);
		}
		return false;
	}
	public void vibrate(long milliseconds) {
		try {
			// The touch preference defaults to true, so the device vibrates unless the user turned
			// it off.
			boolean flush = prefs.getBoolean("touch", true);
			if ( flush ) {
				Vibrator vibrator  = (Vibrator)getSystemService(VIBRATOR_SERVICE);
				vibrator.vibrate(milliseconds);
			}
		} catch(Exception e) {
			DgException.err(e, this);
		}
	}
	public void startDgActivity(String path, Bundle extras) {
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			String scheme   = getResources().getString(R.string.scheme);
			String host     = getResources().getString(R.string.host);
			String prefix   = getResources().getString(R.string.prefix);
			prefix += path;
			String uri = scheme + "://" + host + prefix;
			intent.setData(Uri.parse(uri));
			if ( extras != null ) {
				intent.putExtras(extras);
			}
			startActivity(intent);
		} catch(Exception e) {
			DgException.err(e, this);
		}
	}
	public void restartDgActivity() {
		try {
			Intent intent = new Intent(this, getClass());
			startActivity(intent);
			finish();
		} catch(Exception e ) {
			DgException.err(e, this);
		}
	}
	/**
	 * Uses the telephony device id first. If that is null, or getting it throws, it falls back to
	 * getMacAddress, which can itself return null.
	 */
	public String getDeviceId_2() {
		String device_id;
		try {
			device_id = getImei();
			if ( device_id == null ) {
				device_id = getMacAddress();
			}
		} catch(Exception e) {
			DgException.err(e, this);
			device_id = getMacAddress();
		}
		return device_id;
	}
    /**
     * Asks the Graph "me" endpoint for only id and name, in the default locale, without blocking.
     * RequestCallback handles the reply.
     */
    private void requestUser(Session session) {
    	try {
			if ( session != null && session.isOpened() ) {
				DgProgressDialog.show(this, "ユーザー情報取得中...");
				Bundle params = new Bundle();
				params.putString("fields","id,name");
				params.putString("locale",Locale.getDefault().toString());
				Request request = new Request(session, "me", params, HttpMethod.GET, new RequestCallback());
				RequestAsyncTask task = new RequestAsyncTask(request);
				task.execute();
			}
		} catch( Exception e) {
			DgException.err(e, this);
			DgProgressDialog.dismiss(this);
			DgMessage.show(this, "ユーザー情報の取得に失敗しました");
		}
    }
    private String getImei() {
    	String imei = null;
    	try {
	    	TelephonyManager telManager =  (TelephonyManager)getSystemService(TELEPHONY_SERVICE);
	    	imei = telManager.getDeviceId();
    	} catch( Exception e ) {
    		DgException.err(e, this);
    	}
    	return imei;
    }
    public String  getMacAddress() {
    	String macadder = null;
    	try {
	    	WifiManager    wifi = (WifiManager) getSystemService(WIFI_SERVICE);
	    	WifiInfo       info = wifi.getConnectionInfo();
	    	// The Wi-Fi MAC address is passed through Md5.encodeDigiest. If any step throws, null
	    	// is returned.
	    	macadder = Md5.encodeDigiest(info.getMacAddress());
	    } catch( Exception e ) {
	    	DgException.err(e, this);
	    }
	    return (macadder);
    }
    /**
     * Depth-first recursion. Each DgListView found is cancelled, and its children are still
     * searched.
     */
    private void findChildren(View v) {
    	try {
	        if (v instanceof ViewGroup) {
	            ViewGroup layout = (ViewGroup)v;
	            for(int i = 0; i != layout.getChildCount(); ++i) {
	                View childView = layout.getChildAt(i);
	                if ( childView instanceof DgListView ) {
	                	((DgListView) childView).cancel();
	                }
	                findChildren(childView);
	            }
	        }
        } catch( Exception e) {
        	DgException.err(e, this);
        }
    }
	/*****************************************
	 * Session.StatusCallback の実装
	 *****************************************/
	class SessionStatusCallback implements Session.StatusCallback {
		@Override
		public void call(Session session, SessionState state, Exception exception) {
			try {
				// On open, the session becomes the active one and its token is saved, so a later
				// onCreate can reopen it without UI. Then the user is fetched.
				if (session.isOpened()) {
					// Login succeeded
					Session.setActiveSession(session);
				    SharedPreferences.Editor editor = prefs.edit();
				    editor.putString("access_token", session.getAccessToken());
				    editor.commit();
					if ( DgActivity.this instanceof DgMenu ) {
						DgMessage.show(DgActivity.this, "ログインしました");
					}
					requestUser(session);
				}
				// Preferences and static fields are cleared only when someone was logged in, that
				// is when facebook_id is set, but onLogoutFinished runs on every close. The
				// finally block dismisses the progress dialog for both the open case and the
				// closed case.
				if( session.isClosed() ){
					if ( facebook_id != null ) {
					    SharedPreferences.Editor editor = prefs.edit();
					    editor.remove("member_id");
					    editor.remove("facebook_id");
					    editor.remove("name");
					    editor.remove("access_token");
					    editor.commit();
					    member_id = null;
					    DgActivity.group_id = null;
					    facebook_id = null;
					    name = null;
					    access_token = null;
						if ( DgActivity.this instanceof DgMenu ) {
							DgMessage.show(DgActivity.this, "ログアウトしました");
						}
					}
					onLogoutFinished();
				}
		    } catch( Exception e) {
		    	DgException.err(e, DgActivity.this);
		    } finally {
				DgProgressDialog.dismiss(DgActivity.this);
		    }
		}
	}

	/*****************************************
	 * Facebook ユーザー情報取得のコールバック
	 *****************************************/
	class RequestCallback implements Request.Callback {
		@Override
		public void onCompleted(Response response) {
			try {
				// On success, id and name go straight into the static fields. Member registration
				// then runs on a separate thread because it makes blocking network calls. If
				// either JSON key is missing, getString throws and the catch shows the failure
				// message.
				if ( response.getError() == null ) {
					JSONObject json = response.getGraphObject().getInnerJSONObject();
					facebook_id = json.getString("id");
					name = json.getString("name");
					Thread registMemberTask = new Thread(new RegistMemberTask());
					registMemberTask.start();
				} else {
					DgProgressDialog.dismiss(DgActivity.this);
					DgMessage.show(DgActivity.this, "Facebookユーザー情報の取得に失敗しました");
				}
			} catch( Exception e) {
				DgException.err(e, DgActivity.this);
				DgProgressDialog.dismiss(DgActivity.this);
				DgMessage.show(DgActivity.this, "会員情報の登録に失敗しました");
			}
		}
	}
	/**
	 * Looks up the member id for facebook_id, and any reply other than "0" is taken as the id. On
	 * "0" with no member_id known, it registers a new member and picks the game from the prefix
	 * resource: an empty prefix gives games, and "/igo", "/shogi" and "/chess" give their own
	 * names. On "0" with a member_id already known, it links that member to this facebook_id
	 * through update, which must reply "OK". Only on success are member_id, facebook_id and name
	 * saved and onLoginFinished called.
	 */
	class RegistMemberTask implements Runnable {
		public void run() {
			try {
				boolean result = true;
				String req = "http://service.example/app/member/id?facebook_id="+facebook_id;
				byte[] buf = new Http().http2data(req);
				// The body is decoded with the platform default charset and compared exactly as
				// received, without trimming.
				String member_id = new String(buf);
				if ( !member_id.equals("0") ) {
					DgActivity.member_id = member_id;
				} else {
					if ( DgActivity.member_id == null ) {
						req =  "http://service.example/app/member/regist?facebook_id="+facebook_id;
						// name is URL-encoded as UTF-8, while facebook_id and the device id are
						// appended as they are.
						req += "&name="+URLEncoder.encode(name, "UTF-8");
						req += "&device_id="+getDeviceId_2();
						req += "&type=1";
						String prefix = getResources().getString(R.string.prefix);
						if ( prefix.equals("")            ) req += "&game=games";
						if ( prefix.equals("/igo")        ) req += "&game=igo";
						if ( prefix.equals("/shogi")      ) req += "&game=shogi";
						if ( prefix.equals("/chess")      ) req += "&game=chess";
						buf = new Http().http2data(req);
						member_id = new String(buf);
						if( !member_id.equals("0") ) {
							DgActivity.member_id = member_id;
						} else {
							DgMessage.show(DgActivity.this, "会員登録に失敗しました");
							result = false;
						}
					}
					else {
						req = "http://service.example/app/member/update?member_id="+DgActivity.member_id+"&facebook_id="+facebook_id;
						req += "&name="+URLEncoder.encode(name, "UTF-8");
						req += "&type=1";
						buf = new Http().http2data(req);
						String res = new String(buf);
						if ( res.equals("OK") ) {
							result = true;
						} else {
							DgMessage.show(DgActivity.this, "会員情報の登録に失敗しました");
							result = false;
						}
					}
				}
				if ( result ) {
				    SharedPreferences.Editor editor = prefs.edit();
				    editor.putString("member_id", DgActivity.member_id);
				    editor.putString("facebook_id", facebook_id);
				    editor.putString("name", name);
				    editor.commit();
					onLoginFinished();
				}
			} catch( Exception e) {
				DgException.err(e, DgActivity.this);
				DgMessage.show(DgActivity.this, "会員情報の取得に失敗しました");
			} finally {
				DgProgressDialog.dismiss(DgActivity.this);
			}
		}
	}
	/*****************************************
	 * AsyncTask の継承
	 *****************************************/
	class TricalCheckTask extends AsyncTask<String, String, String> {
		/**
		 * Runs only for a Login screen that allows guests when no facebook_id is stored. With a
		 * member_id it asks the server for the trial status. Without one it returns null, and
		 * onPostExecute goes straight to doLogin.
		 */
		@Override
		protected String doInBackground(String... params) {
			String res = null;
			try {
				if ( member_id != null ) {
					String req = "http://service.example/app/member/trialcheck?member_id="+member_id;
					byte[] buf  = new Http().http2data(req);
					res = new String(buf);
				}
			}catch(Exception e) {
				DgException.err(e, DgActivity.this);
			}
			return res;
		}
	    @Override
		protected void onPostExecute(String result) {
	    	try {
				if ( member_id != null ) {
	    			// "NO" means the trial has ended, and a dialog that cannot be cancelled lets
	    			// the user log in or leave this screen. "NG2" logs in directly. Any other
	    			// reply lets the guest stay without logging in.
	    			if ( result != null && result.equals("NO") ) {
	    				AlertDialog.Builder dialog = new AlertDialog.Builder(DgActivity.this);
	    				dialog.setIcon(android.R.drawable.ic_dialog_info);
	    				dialog.setTitle("メッセージ");
	    				dialog.setMessage("試用期間が経過しています。\nログインしますか？");
	    				dialog.setPositiveButton("はい",new DialogInterface.OnClickListener() {
	    					@Override
							public void onClick(DialogInterface dialog, int which) {
								doLogin();
							}
	    				});
	    				dialog.setNegativeButton("いいえ",new DialogInterface.OnClickListener() {
	    					@Override
							public void onClick(DialogInterface dialog, int which) {
								finish();
							}	    				
	    				});
	    				dialog.setCancelable(false);
	    				dialog.show();
	    			} else if ( result.equals("NG2")) {
	    				doLogin();
	    			}
	    		} else {
	    			doLogin();
	    		}
	    	} catch(Exception e) {
	    		DgException.err(e, DgActivity.this);
	    	}
		}
	}
	class UpdateNameTask extends AsyncTask<String, String, String> {
		@Override
		protected String doInBackground(String... params) {
			String res = "OK";
			try {
				if ( member_id != null && name != null ) {
					String req = "http://service.example/app/member/update?member_id="+member_id+"&name="+ URLEncoder.encode(name, "UTF-8");
					byte[] buf  = new Http().http2data(req);
					res = new String(buf);
				}
			}catch(Exception e) {
				DgException.err(e, DgActivity.this);
			}
			return res;
		}
	    @Override
		protected void onPostExecute(String result) {
	    	try {
	    		// A null result or any reply other than "OK" shows the registration failure
	    		// message.
	    		if ( result != null ) {
		    		if( !result.equals("OK") ) {
		    			DgMessage.show(DgActivity.this, "会員登録に失敗しました");
		    		}
		    	} else {
		    		DgMessage.show(DgActivity.this, "会員登録に失敗しました");
		    	}
	    	} catch(Exception e) {
	    		DgException.err(e, DgActivity.this);
	    	}
		}
	}
	class RegistGcmTask extends AsyncTask<String, String, String>{

		@Override
		protected String doInBackground(String... params) {
			try {
				if ( member_id != null ) {
					String regId = Gcm.getId(getApplicationContext());
					if ( !regId.equals("") ) {
						String prefix = getResources().getString(R.string.prefix);
	    				Gcm.regist(regId, prefix);
					}
				}
			} catch( Exception e ) {
				DgException.err(e, DgActivity.this);
			}
			return null;
		}

	}
	class UpdateDeviceIdTask extends AsyncTask<String, String, String>{

		@Override
		protected String doInBackground(String... params) {
			String res = "OK";
			try {
				if ( member_id != null ) {
					String req = "http://service.example/app/member/deviceid?member_id="+member_id+"&device_id="+getDeviceId_2();
					byte[] buf  = new Http().http2data(req);
					res = new String(buf);
				}
			}catch(Exception e) {
				DgException.err(e, DgActivity.this);
			}
			return res;
		}
	    @Override
		protected void onPostExecute(String result) {
	    	try {
	    		// A null result or any reply other than "OK" shows the device-number failure
	    		// message.
	    		if ( result != null ) {
		    		if( !result.equals("OK") ) {
		    			DgMessage.show(DgActivity.this, "端末番号の登録に失敗しました");
		    		}
		    	} else {
		    		DgMessage.show(DgActivity.this, "端末番号の登録に失敗しました");
		    	}
	    	} catch(Exception e) {
	    		DgException.err(e, DgActivity.this);
	    	}
		}


	}
	

}
