/*
 * Lists the posts of the current user's group and lets the user open or write posts. The group id
 * is copied from DgActivity when the screen is created, and the list is reloaded on every onStart,
 * so returning from the compose screen shows the new post. The "post" menu entry and item taps
 * both start screens through ACTION_VIEW URLs built from the scheme, host and prefix resources,
 * passing "mode" or the tapped item as extras. When the list finishes loading, a listener shows a
 * notice if it is empty and opens the options menu.
 */
package jp.evravel.igo;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import jp.evravel.annotations.Login;
import jp.evravel.annotations.Title;
import jp.evravel.app.DgActivity;
import jp.evravel.app.DgException;
import jp.evravel.app.DgGroupBBSTalkListItemIgo;
import jp.evravel.app.DgListAdapter;
import jp.evravel.app.DgListItem;
import jp.evravel.app.DgListView;
import jp.evravel.app.DgListViewEventListener;

@Login
@Title
public class GroupBBSTalkList extends DgActivity {
	// コンポーネント  
	/* 投稿一覧  */
	private GroupBBSTalkListView bbslist;
	/* メッセージ */
	private TextView note;

	// param
	/** グループID */
	private String p_group_id = null;

	protected void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);

			setContentView(R.layout.groupbbstalklist);

			note = (TextView) findViewById(R.id.note);
			bbslist = (GroupBBSTalkListView) findViewById(R.id.bbslist);
			bbslist.setOnItemClickListener(new BBSItemClickListener());
			bbslist.setDgListViewEventListener(new BBSListViewDispCompletedListener());
			// Taken once at creation; a later change to group_id does not reach this screen until
			// it is recreated.
			p_group_id = group_id;
		} catch (Exception e) {
			DgException.err(e, this);
		}
	}

	/**
	 * Reloading here, rather than only in onCreate, refreshes the list every time the screen comes
	 * back into view.
	 */
	@Override
	protected void onStart() {
		try {
			super.onStart();
			disp(); 
		} catch (Exception e) {
			DgException.err(e, this);
		}
	}

	@Override
	protected void onLoginFinished() {
		try {
			super.onLoginFinished();
			// 画面再開始
			startActivity(new Intent(this, getClass()));
			finish();
		} catch (Exception e) {
			DgException.err(e, this);
		}
	}

	private void disp() {
		try {
			// Without a group id the list is never given a group and disp is not called, so it
			// stays empty.
			if (p_group_id != null) {
				bbslist.group_id = p_group_id;
				bbslist.disp();
			}
		} catch (Exception e) {
			DgException.err(e, this);
		}
	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		try {
			super.onCreateOptionsMenu(menu);
			// Item id 0 is the value onOptionsItemSelected switches on.
			menu.add(0, 0, 0, "投稿").setIcon(android.R.drawable.ic_menu_edit);
		} catch (Exception e) {
			DgException.err(e, this);
		}
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		try {
			super.onOptionsItemSelected(item);
			switch (item.getItemId()) {
			case 0: // 投稿
				Intent intent = new Intent(Intent.ACTION_VIEW);
				String scheme = getResources().getString(R.string.scheme);
				String host = getResources().getString(R.string.host);
				String prefix = getResources().getString(R.string.prefix);
				// The target screen is picked by Android resolving this URL rather than by class
				// name, and "mode" is set to "input" for GroupBBSTalk.
				String url = scheme +"://" + host + prefix + "/groupbbstalk";
				intent.putExtra("mode", "input");
				intent.setData(Uri.parse(url));
				startActivity(intent);
				break;
			}
		} catch (Exception e) {
			DgException.err(e, this);
		}
		return true;
	}

	// 投稿アイテムをクリックした時のイベントリスナー
	class BBSItemClickListener implements AdapterView.OnItemClickListener {
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			try {
				GroupBBSTalkListAdapter listadapter = (GroupBBSTalkListAdapter) parent.getAdapter();
				DgGroupBBSTalkListItemIgo item = (DgGroupBBSTalkListItemIgo) listadapter.getItem(position);

				Intent intent = new Intent(Intent.ACTION_VIEW);
				String scheme = getResources().getString(R.string.scheme);
				String host = getResources().getString(R.string.host);
				String prefix = getResources().getString(R.string.prefix);
				String url = scheme +"://" + host + prefix + "/groupbbstalkcontinue";
				intent.setData(Uri.parse(url));
				// The tapped item travels as an intent extra and is read back under the key "item"
				// by the detail screen.
				intent.putExtra("item", item);
				startActivity(intent);
			} catch (Exception e) {
				DgException.err(e, GroupBBSTalkList.this);
			}
		}
	}

	// ＬＩＳＴＶＩＥＷ表示完了イベントリスナー
	class BBSListViewDispCompletedListener implements DgListViewEventListener {
		public void onDispCompleted(DgListView v) {
			try {
				// アダプタを取得
				DgListAdapter adapter = (DgListAdapter) v.getAdapter();
				// The notice is hidden first and shown again only for an empty list, so a reload
				// that now finds posts removes the old notice.
				if (adapter != null) {
					// お知らせメッセージを消す
					note.setVisibility(View.GONE);
					// リストデータがない場合、お知らせメッセージを出す
					if (v.getCount() == 0) {
						note.setVisibility(View.VISIBLE);
						note.setText("現在、投稿はありません");
					}
				}
				// The options menu opens after every load, which offers the post entry straight
				// away.
				openOptionsMenu();
			} catch (Exception e) {
				DgException.err(e, GroupBBSTalkList.this);
			}
		}

		/**
		 * Item selection is not used on this screen, so both callbacks are empty.
		 */
		public void onItemSelected(DgListItem item) {
		}

		public void onItemSelected(DgListItem item, DgListView listView) {
		}
	}
}
