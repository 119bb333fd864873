/*
 * Shows current group matches using fixed, empty search conditions, and opens the match the user
 * taps. onCreate binds the count label and the GroupPlayListView and attaches the click and
 * display listeners. onStart calls disp(), which clears every condition field, sets limit to "300"
 * and calls the view's disp(). When display is complete, the label is hidden if rows exist and
 * otherwise shows a no-matches message. A tap builds an ACTION_VIEW URI from resources and the
 * item's type.
 */
package jp.evravel.igo;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import jp.evravel.annotations.Title;
import jp.evravel.app.DgActivity;
import jp.evravel.app.DgException;
import jp.evravel.app.DgGroupPlayListItem;
import jp.evravel.app.DgListItem;
import jp.evravel.app.DgListView;
import jp.evravel.app.DgListViewEventListener;

@Title
public class GroupPlayList extends DgActivity {

	private GroupPlayListView groupplaylist;
	private TextView groupplay_count;

	/**
	 * onCreate
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.groupplaylist);
	
			groupplay_count = (TextView) findViewById(R.id.groupplay_count);
			groupplaylist = (GroupPlayListView) findViewById(R.id.groupplaylist);
			groupplaylist.setOnItemClickListener(new GroupPlayListItemClickListener());
			groupplaylist
					.setDgListViewEventListener(new GroupPlayListEventListener());
		} catch (Exception e) {
			DgException.err(e, this);
		}
	}

	/**
	 * onStart
	 */
	@Override
	protected void onStart() {
		try {
			super.onStart();
			// Runs on each start, so coming back to this screen calls disp() again.
			disp();
		} catch (Exception e) {
			DgException.err(e, this);
		}
	}

	/**
	 * パラメータを生成して表示する
	 */
	private void disp() {
		try {
			// These are empty strings, not null. All these fields except ban_size come from the
			// DgGroupPlayListView superclass.
			groupplaylist.group_id1 = "";
			groupplaylist.group_id2 = "";
			groupplaylist.type = "";
			groupplaylist.ban_size = "";
			groupplaylist.member_count = "";
			groupplaylist.play_end = "";
			groupplaylist.limit = "300";
			groupplaylist.disp();
		} catch (Exception e) {
			DgException.err(e, this);
		}
	}

	/**
	 * アイテムがクリックされた時のイベントリスナークラス
	 */
	class GroupPlayListItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			try {
				GroupPlayListAdapter adapter = (GroupPlayListAdapter)parent.getAdapter();
				DgGroupPlayListItem item = (DgGroupPlayListItem)adapter.getItem(position);
				Intent intent = new Intent(Intent.ACTION_VIEW);
				
				String scheme = GroupPlayList.this.getResources().getString(R.string.scheme);
				String host = GroupPlayList.this.getResources().getString(R.string.host);
				String prefix = GroupPlayList.this.getResources().getString(R.string.prefix);
				
	        	String url = "";
	        	
	        	if (item.type.equals("1")) {
	        		url = scheme + "://" + host + prefix + "/groupplayscore";
	        	}
	        	
	        	if (item.type.equals("2")) {
	        		url = scheme + "://" + host + prefix + "/groupplaytournamentplay";
	        	}
	        	
	        	if (item.type.equals("3")) {
	        		url = scheme + "://" + host + prefix + "/groupplayrelay";
	        	}
	        	
	        	intent.setData(Uri.parse(url));
				intent.putExtra("groupplay_id", item.id);
	        	startActivity(intent);
			} catch (Exception e) {
				DgException.err(e, GroupPlayList.this);
			}
		}
	}

	
	/**
	 * リストビューのイベントリスナークラス
	 */
	class GroupPlayListEventListener implements DgListViewEventListener {

		/**
		 * アイテムを選択時に呼ばれる
		 */
		public void onItemSelected(DgListItem item) {
		}

		/**
		 * アイテムを選択時に呼ばれる(リストビュー指定付)
		 */
		public void onItemSelected(DgListItem item, DgListView listview) {
		}

		/**
		 * リストビューの表示完了時に呼ばれる
		 */
		public void onDispCompleted(DgListView listview) {
			try {
				// The count comes from the adapter here, and this cast needs the view to use
				// GroupPlayListAdapter, the class its @Adapter names.
				GroupPlayListAdapter adapter = (GroupPlayListAdapter)listview.getAdapter();
				if (adapter.getCount() > 0) {
					// GONE makes the label take no space while the list has rows; it appears with
					// the message only when the count is zero.
					groupplay_count.setVisibility(View.GONE);
				} else {
					groupplay_count.setText("現在、団体戦は行われていません");
					groupplay_count.setVisibility(View.VISIBLE);
				}
			} catch (Exception e) {
				DgException.err(e, GroupPlayList.this);
			}
		}
	}
}
