/*
 * Entry screen offering four actions: guest entry, login via `doLogin()`, and links to the
 * regulation and limit screens. `onCreate` wires the listeners and underlines the two link texts.
 * `onStart` disables guest entry when `member_id` is already set. When a login completes,
 * `onLoginFinished` registers with GCM, updates the device id and opens the menu with a welcome
 * flag.
 */
package jp.evravel.app;

import android.os.Bundle;
import android.text.Spannable;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import jp.evravel.R;

public class DgFirst extends DgActivity {
	//////////////////////////////////////////////////////////////////////////////
	// Properties
	private TextView regulation;
	private Button guestuser;
	private TextView morelimit;
	private Button facebooklogin;

	//////////////////////////////////////////////////////////////////////////////

	
	//////////////////////////////////////////////////////////////////////////////
	// onCreate()
	/* (非 Javadoc)
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);

			// The layout must be set before any `findViewById` call; otherwise the lookups return
			// null and the listener setup throws.
			setContentView(R.layout.first);

			this.regulation = (TextView)this.findViewById(R.id.regulation);
			this.guestuser = (Button)this.findViewById(R.id.guestuser);
			this.morelimit = (TextView)this.findViewById(R.id.morelimit);
			this.facebooklogin = (Button)this.findViewById(R.id.facebooklogin);
			this.guestuser.setOnClickListener(new GuestUserClickListener());
			this.facebooklogin.setOnClickListener(new FacebookLoginClickListener());
			this.regulation.setOnClickListener(new RegulationClickListener());
			this.morelimit.setOnClickListener(new MoreLimitClickListener());

			// A spannable copy of each link text gets an underline spanning index 1 to the end, so
			// the first character stays plain. For a text of length 5, the range is 1..5.
			UnderlineSpan us = new UnderlineSpan();
			Spannable.Factory factory = Spannable.Factory.getInstance();
			Spannable s = factory.newSpannable(regulation.getText());
	        // `getSpanFlags` on a span not yet attached returns 0, so the span is set with no
	        // flags.
	        s.setSpan(us, 1, regulation.getText().length(), s.getSpanFlags(us));
	        regulation.setText(s, TextView.BufferType.SPANNABLE);
			s = factory.newSpannable(morelimit.getText());
	        s.setSpan(us, 1, morelimit.getText().length(), s.getSpanFlags(us));
	        morelimit.setText(s, TextView.BufferType.SPANNABLE);
		} catch ( Exception e ) {
			DgException.err(e, this);			
		}
	}
	
	//////////////////////////////////////////////////////////////////////////////

	//////////////////////////////////////////////////////////////////////////////
	// onStart()
	/* (非 Javadoc)
	 * @see android.app.Activity#onStart()
	 */
	@Override
	protected void onStart() {
		try {
			super.onStart();

			// ログインしていたら、ゲストユーザーボタンを無効にする
			if ( member_id != null ) {
				this.guestuser.setEnabled(false);
			}
		} catch ( Exception e ) {
			DgException.err(e, this);			
		}
	}

	//////////////////////////////////////////////////////////////////////////////

	//////////////////////////////////////////////////////////////////////////////
	// onLoginFinished()
	/* (非 Javadoc)
	 * @see jp.evravel.app.DgActivity#onLoginFinished()
	 */
	@Override
	protected void onLoginFinished() {
		try {
			// Base login handling runs first, before GCM registration and the device-id update.
			super.onLoginFinished();

			// GCM登録処理をして、メニュー画面へ
			this.registGcm();
			this.updateDeviceId();

			// 初回ログインメッセージを送信
			Bundle bundle = new Bundle();
			// The `"welcome"` extra tells the menu this is the first login; the entry screen then
			// finishes so back does not return to it.
			bundle.putString("welcome", "1");
			this.startDgActivity("/menu", bundle);
			this.finish();
		} catch ( Exception e ) {
			DgException.err(e, this);			
		}
	}

	//////////////////////////////////////////////////////////////////////////////

	//////////////////////////////////////////////////////////////////////////////
	class GuestUserClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			try {
				startDgActivity("/guest", null);
				// Guest entry finishes this screen, but the regulation and limit links keep it on
				// the back stack.
				finish();
			} catch ( Exception e ) {
				DgException.err(e, DgFirst.this);
			} finally {
				// Any progress dialog on this activity is dismissed whether or not navigation
				// threw.
				DgProgressDialog.dismiss(DgFirst.this);
			}
		}
	}
	
	class FacebookLoginClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			try {
				// Login completion arrives later through `onLoginFinished`, not here.
				DgFirst.this.doLogin();
			} catch ( Exception e ) {
				DgException.err(e, DgFirst.this);			
			}
		}
	}

	class RegulationClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			try {
				startDgActivity("/regulation", null);
			} catch ( Exception e ) {
				DgException.err(e, DgFirst.this);				
			}
		}
	}

	class MoreLimitClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			try {
				startDgActivity("/limit", null);
			} catch ( Exception e ) {
				DgException.err(e, DgFirst.this);				
			}
		}
	}

	//////////////////////////////////////////////////////////////////////////////
}
