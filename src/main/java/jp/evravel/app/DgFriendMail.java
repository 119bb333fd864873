/*
 * Fills in the recipient, subject and body of the friend-invitation mail from string resources, on
 * top of the `DgMailLauncher` base.
 */
package jp.evravel.app;

import android.os.Bundle;

import jp.evravel.R;

public class DgFriendMail extends DgMailLauncher {
	//////////////////////////////////////////////////////////////////////////////
	// onCreate()
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
	
			// These fields are set only after the base `onCreate` has run.
			this.mailto = this.getResources().getString(R.string.friendmailto);
			this.subject = this.getResources().getString(R.string.friendsubject);
			this.text = this.getResources().getString(R.string.friendtext);
		} catch ( Exception e ) {
			DgException.err(e, this);
		}
	}

	//////////////////////////////////////////////////////////////////////////////
}
