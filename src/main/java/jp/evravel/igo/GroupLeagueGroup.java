/*
 * Shows one group league. onCreate reads the league id from the launching intent, binds the
 * layout's views, sets the button and list listeners, and cancels any notification posted under
 * that id. Each onStart calls disp. disp starts DispLeagueInfoTask, which fetches the league
 * record off the main thread and fills the header views in onPostExecute. disp also gives
 * league_id to the participant list view and asks it to load, and when the list finishes its
 * listener writes the row count or a no-groups message. The play button and the list rows open
 * other screens through VIEW intents whose URIs are built from the scheme, host and prefix string
 * resources.
 */
package jp.evravel.igo;

import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;

import jp.evravel.annotations.Title;
import jp.evravel.app.DgActivity;
import jp.evravel.app.DgException;
import jp.evravel.app.DgListAdapter;
import jp.evravel.app.DgListItem;
import jp.evravel.app.DgListView;
import jp.evravel.app.DgListViewEventListener;
import jp.evravel.app.DgMessage;

/**
 * グループリーググループトップ画面を制御するクラス
 * @see jp.evravel.app.DgActivity
 */
@Title()
public class GroupLeagueGroup extends DgActivity {

	private TextView title;
	private TextView comment;
	private TextView start_date;
	private TextView end_date;
	private TextView league_rank;
	private TextView ban_size;
	private TextView member_count;
	private Button leagueplay;
	private TextView group_count;
	private Button leaguegroup;
	private GroupLeagueGroupListView leaguegrouplist;
	private TextView id;

	/**
	 * League id from the intent extra "id". The fetch task, the play button, the list view and the
	 * notification cancel all read it, so it must be set in onCreate before onStart runs disp.
	 */
	private String league_id=null;

	/**
	 * アクティビティの生成時に呼ばれる
	 * @param savedInstanceState 以前の状態を保持するBundleオブジェクト
	 * @see android.app.Activity#onCreate(Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);

			//xmlにあるレイアウト設定を適用します
			setContentView(R.layout.groupleaguegroup);

			//xmlにあるidと根づけンします
			getView();

			// インテントを取得します
			Intent intent=getIntent();
			// getExtras returns null when the intent carries no extras; the next line then throws,
			// and the rest of the setup is skipped into the catch below.
			Bundle bundle=intent.getExtras();
			league_id=bundle.getString("id");

			//イベントをセットします
			leagueplay.setOnClickListener(new LeaguePlayClickListener());
			leaguegroup.setOnClickListener(new LeagueGroupClickListener());
			leaguegrouplist.setOnItemClickListener(new LeagueGroupListItemClickListener());

			//リーグ戦参加ユーザーリスト Viewのイベント処理
			leaguegrouplist.setDgListViewEventListener(new LeagueGroupListListViewEventListener());

			//NotificationManager
			if(league_id!=null){
				NotificationManager notificationManager= (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
				// The league id doubles as the notification id. A non-numeric id makes parseInt
				// throw, which lands in the catch and leaves the notification showing.
				notificationManager.cancel(Integer.parseInt(league_id));
			}

		} catch (Exception e) {
			DgException.err(e,this);
		}
	}

	/**
	 * Runs on every start, including a return from a screen opened by a list row, so the league
	 * info and the list reload each time the activity becomes visible.
	 */
	@Override
	protected void onStart() {
		try{
			super.onStart();

			//表示します
			disp();

		}catch(Exception e){
			DgException.err(e,this);
		}
	}

	/**
	 * 画面項目と変数を結び付けます
	 */
	private void getView(){
		// setContentView must already have run; otherwise each findViewById returns null and later
		// calls on these fields fail.
		try{
			title=(TextView)findViewById(R.id.title);
			comment=(TextView)findViewById(R.id.comment);
			start_date=(TextView)findViewById(R.id.start_date);
			end_date=(TextView)findViewById(R.id.end_date);
			league_rank=(TextView)findViewById(R.id.league_rank);
			ban_size=(TextView)findViewById(R.id.ban_size);
			member_count=(TextView)findViewById(R.id.member_count);
			leagueplay=(Button)findViewById(R.id.leagueplay);
			group_count=(TextView)findViewById(R.id.group_count);
			leaguegroup=(Button)findViewById(R.id.leaguegroup);
			leaguegrouplist=(GroupLeagueGroupListView)findViewById(R.id.leaguegrouplist);
			id=(TextView)findViewById(R.id.id);
		}catch(Exception e){
			DgException.err(e,this);
		}
	}

	/**
	 * リーグ情報を表示します
	 */
	private void disp(){
		try{
			//リーグ戦情報
			DispLeagueInfoTask leagueinfotask=new DispLeagueInfoTask();
			// doInBackground never reads the string argument; the task uses league_id from the
			// enclosing activity instead.
			leagueinfotask.execute("");

			//リーグ戦参加ユーザーリスト
			leaguegrouplist.league_id=league_id;
			// league_id is set on the list view before disp so that the load uses the current
			// league.
			leaguegrouplist.disp();

		}catch(Exception e){
			DgException.err(e, this);
		}
	}

	/**
	 * [内部クラス]リーグ戦情報読み込みタスク
	 * @see android.os.AsyncTask
	 */
	class DispLeagueInfoTask extends AsyncTask<String,String,GroupLeagueListItem>{

		/**
		 * バックグランドで通信処理を行います
		 * @see android.os.AsyncTask#doInBackground(Params...)
		 */
		@Override
		protected GroupLeagueListItem doInBackground(String... params) {
			// Stays null when getList returns null or an empty list or throws, and onPostExecute
			// then shows the failure message.
			GroupLeagueListItem event=null;
			try{
				GroupLeagueListItem t=new GroupLeagueListItem();
				t.id=league_id;
				// getList is called on a probe item that carries only the league id, and only the
				// first returned entry is used.
				ArrayList<DgListItem> obj=t.getList();
				if(obj!=null && obj.size()>0){
					event=(GroupLeagueListItem)obj.get(0);
				}
			}catch(Exception e){
				DgException.err(e, GroupLeagueGroup.this);
			}
			return event;
		}

		/**
		 * バックグランドでの通信処理終了後の処理を行います
		 * @see android.os.AsyncTask#onPostExecute(Object)
		 */
		@Override
		protected void onPostExecute(GroupLeagueListItem result) {
			try{
				if(result!=null){

					title.setText(result.title);
					comment.setText(result.comment);
					start_date.setText(result.start_date);
					end_date.setText(result.end_date);

					//リーグランク
					if(result.league_rank!=null){
						// Rank codes 1 to 7 map to labels from C級3組 up to S級, and code 9 maps to
						// 特別. Any other code, such as 8, leaves the view's current text unchanged.
						if(result.league_rank.equals("1")){league_rank.setText("C級3組");}
						if(result.league_rank.equals("2")){league_rank.setText("C級2組");}
						if(result.league_rank.equals("3")){league_rank.setText("C級1組");}
						if(result.league_rank.equals("4")){league_rank.setText("B級2組");}
						if(result.league_rank.equals("5")){league_rank.setText("B級1組");}
						if(result.league_rank.equals("6")){league_rank.setText("A級");}
						if(result.league_rank.equals("7")){league_rank.setText("S級");}
						if(result.league_rank.equals("9")){league_rank.setText("特別");}
					}

					//ban_size 目盛数(9,13,19)
					if(result.ban_size!=null){
						// Only the sizes 9, 13 and 19 are shown, e.g. "13" becomes 13路. Other
						// values leave the view as it was.
						if(result.ban_size.equals("9")){ban_size.setText("9"+"路");}
						if(result.ban_size.equals("13")){ban_size.setText("13"+"路");}
						if(result.ban_size.equals("19")){ban_size.setText("19"+"路");}
					}

					//定員
					if(result.member_count!=null){
						member_count.setText(result.member_count+"人");
					}

					//id
					id.setText(result.id);

				}else{
					DgMessage.show(GroupLeagueGroup.this, "リーグ戦情報の取得に失敗しました");
				}
			}catch(Exception e){
				DgException.err(e, GroupLeagueGroup.this);
				DgMessage.show(GroupLeagueGroup.this, "リーグ戦情報の取得に失敗しました");
			}
		}
	}

	/**
	 * リーグ戦開始ボタンのクリックイベントリスナークラス
	 * @see android.view.View.OnClickListener
	 */
	class LeaguePlayClickListener implements View.OnClickListener{

		/**
		 * リーグ戦開始ボタンのクリックイベント
		 * @see android.view.View.OnClickListener#onClick(View)
		 */
		@Override
		public void onClick(View v) {
			// Opens the play screen and then finishes this one, so Back from the play screen does
			// not return here.
			try{
				//リーグ戦開始
				// インテント作成
				Intent intent=new Intent("android.intent.action.VIEW");

				// スキーム://ホスト/パスの形式でURIを作成
				String scheme=getResources().getString(R.string.scheme);
				String host=getResources().getString(R.string.host);
				String prefix=getResources().getString(R.string.prefix);
				String url=scheme+"://"+host+prefix+"/groupleagueplay";
				Uri uri=Uri.parse(url);
				intent.setData(uri);
				// The play screen receives the league under the extra key "id", the same key this
				// screen reads in onCreate.
				intent.putExtra("id", league_id);

				// アクティビティ遷移
				startActivity(intent);

				//自画面を終了します
				finish();

			}catch(Exception e){
				DgException.err(e, GroupLeagueGroup.this);
			}
		}

	}

	/**
	 * 参加者一覧ボタンのクリックイベントリスナークラス
	 * @see android.view.View.OnClickListener
	 */
	class LeagueGroupClickListener implements View.OnClickListener{

		/**
		 * 参加者一覧ボタンのクリックイベント（何もしない）
		 * @see android.view.View.OnClickListener#onClick(View)
		 */
		@Override
		public void onClick(View v) {
		}

	}

	/**
	 * リーグ戦参加ユーザー一覧リストのItemClickイベントクラス
	 * @see android.widget.AdapterView.OnItemClickListener
	 */
	class LeagueGroupListItemClickListener implements AdapterView.OnItemClickListener{

		/**
		 * リーグ戦参加ユーザー一覧リストのItemClickイベント
		 * @see android.widget.AdapterView.OnItemClickListener#onItemClick(AdapterView,View,int,long)
		 */
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			try{
				//ユーザー情報表示
				GroupLeagueGroupListAdapter adapter=(GroupLeagueGroupListAdapter)parent.getAdapter();

				// The row's item comes from the list's adapter by position, and its group_id goes
				// to the group info screen under the key "group_id". Unlike the play button, this
				// path keeps the current screen open.
				GroupLeagueGroupListItem item=(GroupLeagueGroupListItem)adapter.getItem(position);
				// インテントを作成
				Intent intent=new Intent("android.intent.action.VIEW");
				// URIを作成
				String scheme=getResources().getString(R.string.scheme);
				String host=getResources().getString(R.string.host);
				String prefix=getResources().getString(R.string.prefix);
				String url=scheme+"://"+host+prefix+"/groupinfo";
				Uri uri=Uri.parse(url);
				intent.setData(uri);
				intent.putExtra("group_id", item.group_id);
				// アクティビティ遷移
				startActivity(intent);

			}catch(Exception e){
				DgException.err(e, GroupLeagueGroup.this);
			}
		}

	}

	/**
	 * リーグ戦参加ユーザー一覧リストのListViewイベントのクラス。リストの表示完了後応答結果によって表示を変更する場合はここに記述。
	 * @see jp.evravel.app.DgListViewEventListener
	 */
	class LeagueGroupListListViewEventListener implements DgListViewEventListener{

		/**
		 * leaguegrouplistの表示完了時に呼ばれる
		 * @see jp.evravel.app.DgListViewEventListener#onDispCompleted(DgListView)
		 */
		@Override
		public void onDispCompleted(DgListView listView){
			try{
				DgListAdapter adapter=(DgListAdapter)listView.getAdapter();
				// If the adapter is missing or there are no rows, the no-groups message is shown
				// instead of a count, and group_count keeps its previous text.
				if(adapter!=null && listView.getCount()>0){
					//DgListView内の件数表示
					group_count.setText(Integer.toString(listView.getCount()));
				}else{
					DgMessage.show(GroupLeagueGroup.this, "参加団体はありません");
				}
			}catch(Exception e){
				DgException.err(e, GroupLeagueGroup.this);
			}
		}

		/**
		 * 一覧から項目が選択されると呼ばれる
		 * @see jp.evravel.app.DgListViewEventListener#onItemSelected(DgListItem)
		 */
		@Override
		public void onItemSelected(DgListItem item) {
			//使わないのでなにもしない
		}

		/**
		 * 一覧クリック時に呼ばれる
		 * @see jp.evravel.app.DgListViewEventListener#onItemSelected(DgListItem,DgListView)
		 */
		@Override
		public void onItemSelected(DgListItem item, DgListView listView) {
			//使わないのでなにもしない
		}
	}

}
