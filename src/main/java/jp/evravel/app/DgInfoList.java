/*
 * Lists notices, with a checkbox for whether notices are wanted, a note shown when the list is
 * empty, and buttons to the Facebook and Twitter screens. The checkbox state is kept under "info"
 * in the package-named preferences file. onStart loads it and reloads the list each time the
 * screen becomes visible, and the checkbox listener writes changes straight back. Tapping a notice
 * opens the notice detail screen with that item. The list view reports when loading finishes, so
 * the empty note can be shown or hidden.
 */
package jp.evravel.app;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import jp.evravel.R;

//################################################################################
//								DgInfoList
//################################################################################
public class DgInfoList extends DgActivity {
	/**
	 * This screen's own preferences handle, opened in onCreate on the file named after the
	 * package.
	 */
	private	SharedPreferences	prefs;
	private	CheckBox	info;
	private TextView	note;
	private	DgInfoListView	infolist;
	private	Button		facebook;
	private	Button		twitter;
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
			setContentView(R.layout.infolist);
			// Must be opened before onStart reads it, which holds because onCreate always runs
			// first.
			prefs = getSharedPreferences(getPackageName(), MODE_PRIVATE);
			info = (CheckBox)findViewById(R.id.info);
			note = (TextView)findViewById(R.id.note);
			infolist = (DgInfoListView)findViewById(R.id.infolist);
			facebook = (Button)findViewById(R.id.facebook);
			twitter = (Button)findViewById(R.id.twitter);
//--------------------------------------------------------------------------------
//	リスナ
//--------------------------------------------------------------------------------
			info.setOnCheckedChangeListener(new InfoCheckedChangeListener());
			infolist.setOnItemClickListener(new InfoItemClickListener());
			infolist.setDgListViewEventListener(new InfoListViewDispCompletedListener());
			facebook.setOnClickListener(new FacebookClickListener());
			twitter.setOnClickListener(new TwitterClickListener());
		}catch(Exception e) {
			DgException.err(e, this);
		}
	}
//--------------------------------------------------------------------------------
//	onStart
//--------------------------------------------------------------------------------
	@Override
	protected void onStart() {
		try {
			super.onStart();
			// Defaults to true, so notices count as enabled until the user unticks the box.
			boolean infoflag = prefs.getBoolean("info", true);
			// The listener is already attached, so if this changes the state it fires and writes
			// back the value just read.
			info.setChecked(infoflag);
			disp();
		}catch(Exception e) {
			DgException.err(e, this);
		}
	}
//--------------------------------------------------------------------------------
//	ログイン終了イベント
//--------------------------------------------------------------------------------
	@Override
	protected void onLoginFinished() {
		try {
			super.onLoginFinished();
			// Restarts this same screen with a fresh intent so it is rebuilt after login, then
			// drops the old instance.
			startActivity(new Intent(this, getClass()));
			finish();
		}catch(Exception e) {
			DgException.err(e, this);
		}
	}
//--------------------------------------------------------------------------------
//	表示
//--------------------------------------------------------------------------------
	private	void disp() {
		try {
			// Each call reloads the list, and onStart makes this call on every start.
			infolist.disp();
		}catch(Exception e) {
			DgException.err(e, this);
		}
	}
//--------------------------------------------------------------------------------
//	リスナ
//--------------------------------------------------------------------------------
	class InfoCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			try {
				SharedPreferences.Editor editor = prefs.edit();
				editor.putBoolean("info", isChecked);
				editor.commit();
			}catch(Exception e) {
				DgException.err(e, DgInfoList.this);
			}
		}
	}
	class InfoItemClickListener implements AdapterView.OnItemClickListener {
		public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
			try {
				DgInfoListAdapter adapter = (DgInfoListAdapter)adapterView.getAdapter();
				// The item is passed whole as an intent extra, so DgInfoListItem must be storable
				// in an intent; DgInfoContinue reads it back under the same "item" key.
				DgInfoListItem item = (DgInfoListItem)adapter.getItem(position);
				Intent intent = new Intent(Intent.ACTION_VIEW);
				String scheme = getResources().getString(R.string.scheme);
				String host = getResources().getString(R.string.host);
				String prefix = getResources().getString(R.string.prefix);
				// Same scheme, host and prefix pattern as the other screens, ending in
				// /infocontinue.
				String uri = scheme + "://" + host + prefix + "/infocontinue";
				intent.setData(Uri.parse(uri));
				intent.putExtra("item", item);
				startActivity(intent);
			}catch(Exception e) {
				DgException.err(e, DgInfoList.this);
			}
		}
	}
	class InfoListViewDispCompletedListener implements DgListViewEventListener {
		public void onDispCompleted(DgListView dglistview) {
			try {
				DgListAdapter adapter = (DgListAdapter)dglistview.getAdapter();
				// Nothing changes while there is no adapter; once there is one, zero rows shows
				// the empty note and any rows hide it.
				if(adapter != null) {
					if(dglistview.getCount() > 0) {
						note.setVisibility(View.GONE);
					}else {
						note.setText("現在、お知らせはありません");
						note.setVisibility(View.VISIBLE);
					}
				}
			}catch(Exception e) {
				DgException.err(e, DgInfoList.this);
			}
		}

		/**
		 * Selection events are not used by this screen.
		 */
		public void onItemSelected(DgListItem item) {
		}

		public void onItemSelected(DgListItem item, DgListView view) {
		}
	}
	class FacebookClickListener implements View.OnClickListener {
		public void onClick(View v) {
			try {
				startDgActivity("/facebook", null);
			}catch(Exception e) {
				DgException.err(e, DgInfoList.this);
			}
		}
	}
	class TwitterClickListener implements View.OnClickListener {
		public void onClick(View v) {
			try {
				startDgActivity("/twitter", null);
			}catch(Exception e) {
				DgException.err(e, DgInfoList.this);
			}
		}
	}
}
