/*
 * Shows one bulletin post passed as the "item" extra: its picture by Facebook id and member id,
 * its name and comment, and a date chosen by the @BBS tag. It then clears this post's
 * notifications.
 */
package jp.evravel.app;

import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import jp.evravel.R;
import jp.evravel.annotations.BBS;

/**
 * EvraVel DgBBSContinueクラスです
 * 
 *
 */
public class DgBBSContinue extends DgActivity {
	private BBS aBBS;
	private DgMemberView picture;
	private TextView regist_date;
	private TextView name;
	private TextView comment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			this.setContentView(R.layout.bbscontinue);
			aBBS = this.getClass().getAnnotation(BBS.class);
			picture = (DgMemberView) findViewById(R.id.picture);
			regist_date = (TextView) findViewById(R.id.regist_date);
			name = (TextView) findViewById(R.id.name);
			comment = (TextView) findViewById(R.id.comment);
			Intent intent = this.getIntent();
			Bundle bundle = intent.getExtras();
			// A missing extras bundle or item throws here and ends in DgException.err.
			DgBBSListItem item = (DgBBSListItem)bundle.get("item");
			picture.setImageFacebook(item.facebook_id);
			picture.setMember_id(item.member_id);
			// Self posts show the update date, while talk and impress show the registration date.
			if (aBBS.tag().equals("talk")) {
				regist_date.setText(item.regist_date);
			}
			if (aBBS.tag().equals("self")) {
				regist_date.setText(item.update_date);
			}
			if (aBBS.tag().equals("impress")) {
				regist_date.setText(item.regist_date);
			}
			name.setText(item.name);
			comment.setText(item.comment);
			NotificationManager manager = (NotificationManager) this.getSystemService(NOTIFICATION_SERVICE);
			// Both notification ids are a fixed offset plus the numeric post id. A non-numeric id
			// throws NumberFormatException, which the catch reports.
			manager.cancel(400000000 + Integer.parseInt(item.id));
			manager.cancel(410000000 + Integer.parseInt(item.id));
		} catch (Exception e) {
			DgException.err(e, this);
		}
	}
}
