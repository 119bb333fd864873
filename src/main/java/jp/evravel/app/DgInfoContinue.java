/*
 * Shows one notice passed in as the "item" extra: an icon for its priority, its date, title and
 * comment, and a link button whose icon depends on where the link points. Opening the notice also
 * cancels its status-bar notification, and tapping the link hands the URL to a view intent.
 */
package jp.evravel.app;

import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import jp.evravel.R;

//################################################################################
//								DgInfoContinue
//################################################################################
public class DgInfoContinue extends DgActivity {
	/**
	 * Set once in onCreate and read again by the link listener.
	 */
	private	DgInfoListItem	item = null;
	private	ImageView	picture;
	private	TextView	regist_date;
	private	TextView	title;
	private	TextView	comment;
	private	ImageView	link;
//--------------------------------------------------------------------------------
//	onCreate
//--------------------------------------------------------------------------------
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
//--------------------------------------------------------------------------------
//	上
//--------------------------------------------------------------------------------
			setContentView(R.layout.infocontinue);
			picture = (ImageView)findViewById(R.id.picture);
			regist_date = (TextView)findViewById(R.id.regist_date);
			title = (TextView)findViewById(R.id.name);
			comment = (TextView)findViewById(R.id.comment);
			link = (ImageView)findViewById(R.id.link);
//--------------------------------------------------------------------------------
//	リスナ
//--------------------------------------------------------------------------------
			link.setOnClickListener(new LinkClickListener());
//--------------------------------------------------------------------------------
//	情報の取得
//--------------------------------------------------------------------------------
			Intent intent = getIntent();
			Bundle extras = intent.getExtras();
			item = (DgInfoListItem)extras.get("item");
//--------------------------------------------------------------------------------
//	下
//--------------------------------------------------------------------------------
			if(item.priority.equals("1") == true) {
				picture.setImageResource(R.drawable.ic_information_blue);
			}
			if(item.priority.equals("2") == true) {
				picture.setImageResource(R.drawable.ic_information_yellow);
			}
			if(item.priority.equals("3") == true) {
				picture.setImageResource(R.drawable.ic_information_red);
			}
			regist_date.setText(item.regist_date);
			title.setText(item.title);
			comment.setText(item.comment);
			if(item.link != null) {
				// Matched by substring anywhere in the URL, checking Facebook first, then Google
				// Play, and otherwise using a generic browser icon.
				if(item.link.indexOf("www.facebook.com") != -1) {
					link.setImageResource(R.drawable.ic_facebook);
				}else if(item.link.indexOf("play.google.com") != -1) {
					link.setImageResource(R.drawable.ic_googleplay);
				}else {
					link.setImageResource(R.drawable.ic_browser);
				}
				link.setVisibility(View.VISIBLE);
			}else {
				// Without a link the button is removed from the layout, so its listener never runs
				// with a null link.
				link.setVisibility(View.GONE);
			}
//--------------------------------------------------------------------------------
//	通知を消す
//--------------------------------------------------------------------------------
		    NotificationManager notificationManager = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
		    // Notice notifications use ids offset by 900000000, so notice id "42" gives key
		    // 900000042; a non-numeric id throws and goes to DgException.err.
		    int key = 900000000 + Integer.parseInt(item.id);
		    notificationManager.cancel(key);
		}catch(Exception e) {
			DgException.err(e, this);
		}
	}
//--------------------------------------------------------------------------------
//	リスナ
//--------------------------------------------------------------------------------
	class LinkClickListener implements View.OnClickListener {
		public void onClick(View v) {
			try {
				// ACTION_VIEW lets the system choose the app that opens the URL.
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(item.link));
				startActivity(intent);
			}catch(Exception e) {
				DgException.err(e, DgInfoContinue.this);
			}
		}
	}
}
