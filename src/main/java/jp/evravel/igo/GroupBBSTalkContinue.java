/*
 * Shows one group board post in full, read from the "item" extra, and cancels the notification
 * tied to that post's id.
 */
package jp.evravel.igo;

import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import jp.evravel.annotations.Login;
import jp.evravel.annotations.Title;
import jp.evravel.app.DgActivity;
import jp.evravel.app.DgException;
import jp.evravel.app.DgGroupBBSListItem;
import jp.evravel.app.DgMemberView;

@Login
@Title
public class GroupBBSTalkContinue extends DgActivity {
	// コンポーネント
	/** 写真 */
	private DgMemberView picture;

	/** 投稿日時 */
	private TextView regist_date;

	/** 名前 */
	private TextView name;

	/** コメント */
	private TextView comment;

	protected void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);

			setContentView(R.layout.groupbbstalkcontinue);

			picture = (DgMemberView) findViewById(R.id.picture);
			regist_date = (TextView) findViewById(R.id.regist_date);
			name = (TextView) findViewById(R.id.name);
			comment = (TextView) findViewById(R.id.comment);

			Intent intent = getIntent();
			Bundle bundle = intent.getExtras();
			// The intent must carry extras with "item"; a missing bundle or item throws and is
			// reported through DgException.err.
			DgGroupBBSListItem item = (DgGroupBBSListItem) bundle.get("item");
			picture.setImageFacebook(item.facebook_id);
			picture.setMember_id(item.member_id);
			regist_date.setText(item.regist_date);
			name.setText(item.name);
			comment.setText(item.comment);

			// Notificationを消す
			NotificationManager notificationmanager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
			// The notification id is the post id offset by 780000000; for example, post "42"
			// cancels 780000042. A non-numeric id throws NumberFormatException, which the catch
			// reports.
			notificationmanager.cancel(780000000 + Integer.parseInt(item.id));

		} catch (Exception e) {
			DgException.err(e, this);
		}
	}
}
