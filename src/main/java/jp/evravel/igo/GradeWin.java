/*
 * Shows the games a member has counted toward a rank promotion, using the member_id, dan, dan_name
 * and name extras read in onCreate. onStart calls disp, which passes member_id and dan to the
 * GradeWinListView and asks it to load rows. When loading ends, ListViewDispCompletedListener
 * writes a count message into result. Tapping a row opens an ACTION_VIEW Intent carrying that
 * row's play_id. After login, the screen restarts itself with the same extras.
 */
package jp.evravel.igo;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import jp.evravel.annotations.Login;
import jp.evravel.annotations.Title;
import jp.evravel.app.DgActivity;
import jp.evravel.app.DgException;
import jp.evravel.app.DgListAdapter;
import jp.evravel.app.DgListItem;
import jp.evravel.app.DgListView;
import jp.evravel.app.DgListViewEventListener;

// 昇級・昇段の対象碁一覧
@Login(escapeGuest=true)
@Title
public class GradeWin  extends DgActivity{

	private TextView result;										// 対象となった対局数の表示
	/**
	 * Filled by disp. Its completion callback updates result.
	 */
	private GradeWinListView gradewinlist;

	/**
	 * These four fields come from the launch extras. They stay null when the Intent has none. disp
	 * and the completion listener read them.
	 */
	private String p_member_id=null;
	private String p_dan=null;
	private String p_dan_name=null;
	private String p_name=null;



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try{
			super.onCreate(savedInstanceState);
			setContentView(R.layout.gradewin);

			// gradewin.xml から Viewを取得
			result = (TextView) findViewById(R.id.result);
			// The cast requires the layout's gradewinlist element to be declared as a
			// GradeWinListView.
			gradewinlist = (GradeWinListView) findViewById(R.id.gradewinlist);

			Intent intent = this.getIntent();
			Bundle bundle = intent.getExtras();
			// Without extras, disp passes null member_id and dan to the list.
			if(bundle != null){
				p_member_id = bundle.getString("member_id");
				p_dan = bundle.getString("dan");
				p_dan_name = bundle.getString("dan_name");
				p_name = bundle.getString("name");
			}

			// Both listeners are registered here, before onStart runs disp, so the first load's
			// completion reaches result.
			gradewinlist.setOnItemClickListener(new GradeWinItemClickListener());
			gradewinlist.setDgListViewEventListener(new ListViewDispCompletedListener());
		}catch(Exception ex){
			DgException.err(ex, this);
		}
	}

	@Override
	protected void onStart() {
		try{
			super.onStart();
			// Runs on every onStart, so coming back to this screen reloads the list.
			disp();
		}catch(Exception ex){
			DgException.err(ex, this);
		}
	}


	@Override
	protected void onLoginFinished(){
		try{
			super.onLoginFinished();

			// Restarts this same screen with a new Intent that carries the same extras, then closes
			// this one.
			Intent intent = new Intent(this, this.getClass()).putExtras(getIntent());
			startActivity(intent);
			// Closing this instance leaves only the restarted copy on the back stack.
			finish();
		}catch(Exception ex){
			DgException.err(ex, this);
		}
	}

	private void disp(){
		try{
			// This tests the inherited member_id, not p_member_id. When it is null, nothing loads
			// and result keeps its layout text.
			if(member_id!=null){
				gradewinlist.member_id = p_member_id;		// 本人のmember_idを渡す
				gradewinlist.dan = p_dan;				// 何段の昇段碁かを渡す
				gradewinlist.disp();			// 昇級・昇段の対象碁を取得・表示
			}
		}catch(Exception ex){
			DgException.err(ex, this);
		}
	}

	class GradeWinItemClickListener implements AdapterView.OnItemClickListener{
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int pos,
				long id)
		{
			try {
				// The cast relies on the adapter being the class named in GradeWinListView's
				// @Adapter annotation.
				GradeWinListAdapter adp = ((GradeWinListAdapter)parent.getAdapter());
				GradeWinItem item = (GradeWinItem)adp.getItem(pos);

				Intent intent = new Intent(Intent.ACTION_VIEW);

				String scheme = getResources().getString(R.string.scheme);
				String host = getResources().getString(R.string.host);
				String prefix = getResources().getString(R.string.prefix);

				String base_uri = scheme + "://" + host + prefix + "/igo";
				intent.setData(Uri.parse(base_uri));
				// play_id goes as an extra, not in the URI, so the receiving screen must read it
				// from extras.
				intent.putExtra("play_id", item.play_id);

				startActivity(intent);

			}catch(Exception ex){
				DgException.err(ex, GradeWin.this);
			}
		}
	}

	class ListViewDispCompletedListener implements DgListViewEventListener{
		public void onDispCompleted(DgListView listview){
			try{
				DgListAdapter a=(DgListAdapter)listview.getAdapter();
				// With no adapter, result is left unchanged.
				if(a!=null){

					if(listview.getCount() > 0){
						// The name prefix is dropped when p_member_id is null or equals the
						// inherited member_id. Otherwise p_name and a suffix come before
						// p_dan_name. For example, 3 rows put 3 into the message.
						String disp = ((p_member_id == null || p_member_id.equals(member_id)) ? "" : p_name + "\u3055\u3093\u304c") + p_dan_name + "\u306b\u306a\u3063\u3066\u304b\u3089\u6607\u7d1a\u30fb\u6607\u6bb5\u306e\u5bfe\u8c61\u3068\u306a\u3063\u305f\u5bfe\u5c40\u304c" + listview.getCount() + "\u5c40\u3042\u308a\u307e\u3059";
						result.setText(disp);
					}else{
						result.setText("\u6607\u7d1a\u30fb\u6607\u6bb5\u306e\u5bfe\u8c61\u3068\u306a\u3063\u305f\u5bfe\u5c40\u306f\u3042\u308a\u307e\u305b\u3093");
					}

				}
			}catch(Exception ex){
				DgException.err(ex, GradeWin.this);
			}
		}

		public void onItemSelected(DgListItem item){
			// DgListViewEventListener interfaceを実装するため必要
		}

		public void onItemSelected(DgListItem item, DgListView listview){
			// DgListViewEventListener interfaceを実装するため必要
		}
	}
}
