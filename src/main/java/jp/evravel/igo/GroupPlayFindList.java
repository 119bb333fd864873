/*
 * Shows the group matches that fit search conditions passed in the starting intent's extras, and
 * opens the match the user taps. onCreate binds the result label and the GroupPlayFindListView and
 * attaches both listeners. onStart then calls disp(), which copies each extra into the view's
 * fields and calls the view's own disp(). When the view reports that display is finished, the
 * label shows the row count. A tap builds an ACTION_VIEW URI from string resources and the item's
 * type, and sends the item id with it.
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
public class GroupPlayFindList extends DgActivity {

	/**
	 * List view whose public fields carry the search conditions; disp() fills them before it calls
	 * the view's disp().
	 */
	private GroupPlayFindListView findlist;
	private TextView result;

	/**
	 * onCreate
	 *
	 * @param savedInstanceState
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.groupplayfindlist);

			result = (TextView) findViewById(R.id.result);
			findlist = (GroupPlayFindListView) findViewById(R.id.findlist);
			findlist.setOnItemClickListener(new FindItemClickListener());
			findlist.setDgListViewEventListener(new FindListViewEventListener());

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
			// Runs on every start, not only at creation, so disp() is called again whenever the
			// activity becomes visible.
			disp();
		} catch (Exception e) {
			DgException.err(e, this);
		}
	}

    /**
     * ログインが成功すると呼ばれる
     */
    protected void onLoginFinished() {
    	try {
	    	super.onLoginFinished();
	    	// Starts a fresh instance of this same class and finishes the current one, so after
	    	// login the screen goes through onCreate and onStart again.
	    	startActivity(new Intent(this,getClass()));
	    	finish();
    	} catch (Exception e) {
    		DgException.err(e,this);
		}
    }

	/**
	 * アイテムがクリックされた時のイベントリスナークラス
	 */
	class FindItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			try {
				// The adapter and item are cast to these types, so a different adapter or item
				// class on the list view throws ClassCastException here, and the catch passes it
				// to DgException.err.
				GroupPlayFindListAdapter adapter = (GroupPlayFindListAdapter)parent.getAdapter();
				DgGroupPlayListItem item = (DgGroupPlayListItem)adapter.getItem(position);
				
	        	Intent intent = new Intent(Intent.ACTION_VIEW);
				String scheme = GroupPlayFindList.this.getResources().getString(R.string.scheme);
				String host = GroupPlayFindList.this.getResources().getString(R.string.host);
				String prefix = GroupPlayFindList.this.getResources().getString(R.string.prefix);
				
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
				// The match id travels with the URI as the groupplay_id extra.
				intent.putExtra("groupplay_id", item.id);
	        	startActivity(intent);
			} catch (Exception e) {
				DgException.err(e, GroupPlayFindList.this);
			}
		}
	}

	/**
	 * リストビューのイベントリスナークラス
	 */
	class FindListViewEventListener implements DgListViewEventListener {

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
				// With 4 rows the label reads "4局見つかりました"; with 0 rows the not-found message
				// replaces it, and the label stays visible either way.
				if (findlist.getCount() > 0) {
					result.setText(findlist.getCount() + "局見つかりました");
				} else {
					result.setText("指定された団体戦は見つかりませんでした");
				}
			} catch (Exception e) {
				DgException.err(e, GroupPlayFindList.this);
			}
		}
	}
	
	/**
	 * パラメータを生成して表示する
	 */
	private void disp() {
		try {
	        Intent intent = getIntent();
	        // getExtras() returns null when the intent has no extras; the next line then throws
	        // and the catch reports it. A missing key leaves its field null.
	        Bundle bundle = intent.getExtras();
	        
	        findlist.group_id1 = bundle.getString("group_id1");
	        findlist.group_id2 = bundle.getString("group_id2");
	        findlist.type = bundle.getString("type");
	        findlist.ban_size = bundle.getString("ban_size");
	        findlist.member_count = bundle.getString("member_count");
	        findlist.play_end = bundle.getString("play_end");
	        // limit is sent empty here, while GroupPlayList sends "300".
	        findlist.limit = "";
	        findlist.disp();
		} catch (Exception e) {
			DgException.err(e, this);
		}
	}
}
