/*
 * Shows a filterable list of group-match applications and a count of the groups in it. From the
 * menu the user can open a page to enter. onCreate binds three spinners, a count label and a
 * GroupApplyOpenListView. onStart and every spinner change call disp, which turns spinner
 * positions into filter codes on the list view and reloads it. When a load finishes,
 * ApplyListViewEventListener updates the count, attaches the spinner listeners and opens the
 * options menu, whose item added here starts an ACTION_VIEW intent.
 */
package jp.evravel.igo;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

import jp.evravel.annotations.Login;
import jp.evravel.annotations.Title;
import jp.evravel.app.DgActivity;
import jp.evravel.app.DgException;
import jp.evravel.app.DgGroupApplyListItemIgo;
import jp.evravel.app.DgListAdapter;
import jp.evravel.app.DgListItem;
import jp.evravel.app.DgListView;
import jp.evravel.app.DgListViewEventListener;

/**
 * 未入場グループ戦リストアクティビティ
 */
@Title
@Login(
		escapeGuest = true
)
public class GroupApplyOpenList extends DgActivity {

	/**
	 * 種類
	 */
	private Spinner type;
	
	/**
	 * 盤サイズ
	 */
	private Spinner ban_size;

	/**
	 * メンバー数
	 */
	private Spinner member_count;

	/**
	 * 申込数
	 */
	private TextView applycount;
	
	/**
	 * 申込リスト
	 */
	private	GroupApplyOpenListView	applylist;
	
	/**
	 * (non-Javadoc)
	 * アクティビティ生成イベントハンドラ
     * @param savedInstanceState アクティビティが中断されていて再開される時に使用する状態を保持するBundle
	 * @see jp.evravel.app.DgActivity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try{
			super.onCreate(savedInstanceState);
		
			//テンプレーをセットアップする
			setContentView(R.layout.groupapplyopenlist);
		
			// Views are bound once here and later handlers use them directly; any exception in
			// this block is passed to DgException.err with this activity, as in every handler in
			// this class.
			type = (Spinner)findViewById(R.id.type);
			ban_size = (Spinner)findViewById(R.id.ban_size);
			member_count = (Spinner)findViewById(R.id.member_count);
			applycount = (TextView)findViewById(R.id.applycount);
			applylist = (GroupApplyOpenListView)findViewById(R.id.applylist);
			
			
			// Set before onStart's first disp, so completion of that first load reaches this
			// listener.
			applylist.setDgListViewEventListener(new ApplyListViewEventListener());
		}catch(Exception e){
			DgException.err(e,this);
		}
	}

	/**
	 * (non-Javadoc)
	 * アクティビティ開始イベントハンドラ
	 * @see jp.evravel.app.DgActivity#onStart()
	 */
	@Override
	protected void onStart() {
		try{
			super.onStart();
			
			// Reloads on each start with whatever the spinners show, so returning to the activity
			// refreshes the list under the same filters.
			disp(type.getSelectedItemPosition(),ban_size.getSelectedItemPosition(),member_count.getSelectedItemPosition());

		}catch(Exception e){
			DgException.err(e,this);
		}
	}

	/**
	 * OptionsMenu生成イベントハンドラ
	 * @param menu メニュー
	 * @return 結果 true:表示
	 * @see jp.evravel.app.DgActivity#onCreateOptionsMenu(android.view.Menu)
	 */
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu){
		try{
			super.onCreateOptionsMenu(menu);
			// Group 0, item id 0, order 0; onOptionsItemSelected dispatches on this id 0.
			menu.add(0,0,0,"入室する").setIcon(android.R.drawable.ic_menu_add);
		}catch(Exception e){
			DgException.err(e,this);
		}
		// Returning true lets the menu be shown, even when adding the item threw.
		return true;
	}
	
	/**
	 * OptionsMenu選択イベントハンドラ
	 * @param item 選択されたメニュー項目
	 * @return 結果 true:処理済み
	 */
	public boolean onOptionsItemSelected(MenuItem item){
		try{
			super.onOptionsItemSelected(item);
			Intent intent;
			// Only id 0 is handled here; any other id falls through and the method still returns
			// true.
			switch(item.getItemId()){
				case	0:
					intent = new Intent(Intent.ACTION_VIEW);
					String scheme = this.getResources().getString(R.string.scheme);
					String host = this.getResources().getString(R.string.host);
					String prefix = this.getResources().getString(R.string.prefix);
					
					// The target is built from the scheme, host and prefix string resources
					// followed by the fixed path segment.
					String url = scheme + "://" + host + prefix + "/groupapplyfree";
					intent.setData(Uri.parse(url));
					startActivity(intent);
					break;
			}
		}catch(Exception e){
			DgException.err(e, this);
		}
		return true;
	}

	
	/*------------------------------------------------------------
	 * 表示
	 ------------------------------------------------------------*/
	private void disp(int type,int ban_size,int member_count){
		try{
			// These defaults survive only when a position falls outside 0..3; positions 0..3 each
			// overwrite them.
			String p_type = "1";
			String p_ban_size = "19";
			String p_member_count = "5";
			
			// Position 0 gives an empty code and positions 1..3 give "1".."3", so the type code is
			// the position itself as text.
			switch(type){
			case 0:
				p_type = "";
				break;
			case 1:
				p_type = "1";
				break;
			case 2:
				p_type = "2";
				break;
			case 3:
				p_type = "3";
				break;
			}
			
			// Position to board size: 1 gives "9", 2 gives "13", 3 gives "19"; e.g. choosing the
			// third entry (position 2) filters on "13".
			switch(ban_size){
			case 0:
				p_ban_size = "";
				break;
			case 1:
				p_ban_size = "9";
				break;
			case 2:
				p_ban_size = "13";
				break;
			case 3:
				p_ban_size = "19";
				break;
			}

			// Position to member count: 1 gives "3", 2 gives "5", 3 gives "7", and position 0
			// gives an empty code.
			switch(member_count){
			case 0:
				p_member_count = "";
				break;
			case 1:
				p_member_count = "3";
				break;
			case 2:
				p_member_count = "5";
				break;
			case 3:
				p_member_count = "7";
				break;
			}
			
			// The codes go into the list view's public fields before disp() so the reload uses the
			// new filters.
			applylist.type = p_type;
			applylist.ban_size = p_ban_size;
			applylist.member_count = p_member_count;
			applylist.disp();
			
		}catch(Exception e){
			DgException.err(e, this);
		}
	}
	
	/*------------------------------------------------------------
	 * リスナー
	 ------------------------------------------------------------*/
	
	/**
	 * リスナークラス
	 */
	class ApplyListViewEventListener implements DgListViewEventListener{

		/* (非 Javadoc)
		 * @see jp.evravel.app.DgListViewEventListener#onDispCompleted(jp.evravel.app.DgListView)
		 */
		@Override
		public void onDispCompleted(DgListView listView) {
			try{
				//申込数の表示
				DgListAdapter adapter = (DgListAdapter)listView.getAdapter();
				// With no adapter yet the count label is left as it was.
				if(adapter != null){
					if(listView.getCount() > 0){
						String t_apply_id = "";
						int group_count = 0;
						// A group is counted each time apply_id differs from the previous row's,
						// so only adjacent rows sharing an id count once: ids A,A,B give 2, while
						// A,B,A give 3.
						for(int i = 0; i < listView.getCount(); i++){
							DgGroupApplyListItemIgo g = (DgGroupApplyListItemIgo)adapter.getItem(i);
							if(g.apply_id.equals(t_apply_id) != true){
								t_apply_id = g.apply_id;
								group_count++;
							}
						}
						applycount.setText("現在、" + group_count + "団体入室しています");
					}else{
						applycount.setText("現在、入室している団体はありません");
					}
				}

				// Spinner listeners are attached only after a load completes, and new instances
				// replace them on every completion; each later selection change triggers another
				// load.
				type.setOnItemSelectedListener(new TypeItemSelectedListener());
				ban_size.setOnItemSelectedListener(new BanSizeItemSelectedListener());
				member_count.setOnItemSelectedListener(new MemberCountItemSelectedListener());
				
				// Opens the options menu, with its enter item, after every completed load.
				openOptionsMenu();
			
			}catch(Exception e){
				DgException.err(e, GroupApplyOpenList.this);
			}
		}

		/**
		 * Row selection is ignored; row actions go through the apply and cancel buttons handled in
		 * GroupApplyOpenListItemView.
		 */
		@Override
		public void onItemSelected(DgListItem listItem) {
		}

		@Override
		public void onItemSelected(DgListItem listItem, DgListView listView) {
		}
	
	}

	/**
	 * スピナーリスナークラス
	 */
	class TypeItemSelectedListener implements AdapterView.OnItemSelectedListener{

		public void onItemSelected(AdapterView<?> parent, View view, int position,
				long id) {
			try{
				// Clears the list, then reloads with the newly chosen type and the other two
				// spinners' current positions.
				applylist.clearListView();
				disp(position,ban_size.getSelectedItemPosition(),member_count.getSelectedItemPosition());
			}catch(Exception e){
				DgException.err(e,GroupApplyOpenList.this);
			}
		}

		public void onNothingSelected(AdapterView<?> parent) {
		}
	
	}

	/**
	 * スピナーリスナークラス
	 */
	class BanSizeItemSelectedListener implements AdapterView.OnItemSelectedListener{

		public void onItemSelected(AdapterView<?> parent, View view, int position,
				long id) {
			try{
				// Same as the type listener, with the new board size position.
				applylist.clearListView();
				disp(type.getSelectedItemPosition(),position,member_count.getSelectedItemPosition());
			}catch(Exception e){
				DgException.err(e,GroupApplyOpenList.this);
			}
		}

		public void onNothingSelected(AdapterView<?> parent) {
		}
	
	}

	/**
	 * スピナーリスナークラス
	 */
	class MemberCountItemSelectedListener implements AdapterView.OnItemSelectedListener{

		public void onItemSelected(AdapterView<?> parent, View view, int position,
				long id) {
			try{
				// Same as the type listener, with the new member count position.
				applylist.clearListView();
				disp(type.getSelectedItemPosition(),ban_size.getSelectedItemPosition(),position);
			}catch(Exception e){
				DgException.err(e,GroupApplyOpenList.this);
			}
		}

		public void onNothingSelected(AdapterView<?> parent) {
		}
	
	}

}
