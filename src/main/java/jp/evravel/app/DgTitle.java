/*
 * Title bar view that shows the host activity's title and a profile picture; tapping the picture
 * opens a login or logout popup. On each layout pass it binds the two child views. While no
 * Facebook session is open, it pops the menu once on its own and schedules a dismiss after three
 * seconds. The qa field holds the open popup and is cleared by its dismiss listener, so
 * showQuickAction builds a new one only when none is showing.
 */
package jp.evravel.app;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.facebook.Session;
import com.facebook.widget.ProfilePictureView;

import java.util.Timer;
import java.util.TimerTask;

import jp.evravel.R;

import lanvatix.products.quickaction.lib.ActionItem;
import lanvatix.products.quickaction.lib.QuickAction;

public class DgTitle extends DgView {
	private TextView windowtitle;
	private ProfilePictureView picture;
	/**
	 * Set once in onLayout and never cleared, so the automatic popup and its three-second dismiss
	 * happen at most once per view.
	 */
	private Timer timer = null;
	private TimerTask task = null;
	
	QuickAction qa = null;
	
	/**
	 * Must be a DgActivity, because it is cast for getTitle, runOnUiThread, doLogin and doLogout.
	 */
	private Context context;
	
	public DgTitle(Context context) {
		super(context);
		this.context = context;
	}

	public DgTitle(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}
	
	class PictureClickListener implements OnClickListener {
		@Override
		public void onClick(View v) {
			showQuickAction();
		}
	}
	
	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		try {
			super.onLayout(changed, left, top, right, bottom);

			// The views are looked up again on every layout pass; if one is missing, its part is
			// skipped.
			windowtitle = (TextView)findViewById(R.id.windowtitle);
			picture = (ProfilePictureView)findViewById(R.id.picture);
			
			if(windowtitle != null) {
				windowtitle.setText(((DgActivity)context).getTitle());
			}

			if(picture != null) {
				picture.setOnClickListener(new PictureClickListener());
				
				Session session = Session.getActiveSession();
				// With no open session and no timer yet, show the popup unless one is already up,
				// then arm the auto-dismiss.
				if((session == null || session.isClosed()) && timer == null) {
					if(qa == null) {
						showQuickAction();
					}
					
					// タイムアウト設定
					task = new TimerTask() {
						@Override
						public void run() {
							// This runs on the timer thread, so the popup is dismissed through
							// runOnUiThread. Cancelling ends the timer after this single run.
							timer.cancel();
							((DgActivity)context).runOnUiThread(new Runnable() {
								public void run() {
									if(qa != null) {
										qa.dismiss();
									}
								}
							});
						}
					};
					timer = new Timer();
					timer.schedule(task, 3000);
				}
			}
		} catch(Exception e) {
			DgException.err(e, context);
		}
	}

	/**
	 * Does nothing when a popup is already showing, or when onLayout has not yet bound the picture
	 * view.
	 */
	public void showQuickAction() {
		try {
			if(qa == null && picture != null) {
				// QuickAction初期化
				qa = new QuickAction(picture);
				
				ActionItem login = new ActionItem();
				login.setTitle("ログイン");
				login.setIcon(getResources().getDrawable(android.R.drawable.presence_online));
				login.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						qa.dismiss();
						
						((DgActivity)context).doLogin();
					}
				});

				ActionItem logout = new ActionItem();
				logout.setTitle("ログアウト");
				logout.setIcon(getResources().getDrawable(android.R.drawable.presence_offline));
				logout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						qa.dismiss();
						
						((DgActivity)context).doLogout();
					}
				});
				
				// Clearing qa on dismiss is what lets the next tap build and show a new popup.
				qa.setOnDismissListener(new PopupWindow.OnDismissListener() {
					@Override
					public void onDismiss() {
						qa = null;
					}
				});
				
				// ログイン処理
				Session session = Session.getActiveSession();
				// Only one item is added: logout when the session is open, login otherwise.
				if(session != null && session.isOpened()) {
					qa.addActionItem(logout);
				} else {
					qa.addActionItem(login);
				}
				
				qa.setLayoutStyle(1);
				qa.show();
			}
		} catch(Exception e) {
			DgException.err(e, context);
		}		
	}
}
