/*
 * Shows one tournament's details, fetched in the background, and lets the current group apply for
 * it or cancel its application. onCreate binds the views and reads the tournament id from the
 * launching intent's "id" extra. onStart then runs DispTask to fill in the fields and, when
 * group_id is set, CancelCheckTask to decide whether the apply or the cancel button is visible.
 * The button listeners start ApplyTask or CancelTask, which send a request with tournament_id,
 * member_id and group_id and then rerun disp and checkCancel, so the screen follows the server's
 * new state. All tasks share tournament_id and the view fields, and their background steps only
 * read them.
 */
package jp.evravel.igo;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import jp.evravel.annotations.Login;
import jp.evravel.annotations.Title;
import jp.evravel.app.DgActivity;
import jp.evravel.app.DgException;
import jp.evravel.app.DgListItem;
import jp.evravel.app.DgMessage;
import jp.evravel.app.DgProgressDialog;
import jp.evravel.net.Http;

@Login
@Title
public class GroupTournamentApply extends DgActivity {
	
	private TextView title;
	private TextView comment;
	private TextView start_date;
	private TextView end_date;
	private TextView type;
	private TextView ban_size;
	private TextView member_count;
	private ImageView statusimage;
	private TextView status;
	private TextView group_max;
	private TextView group_count;
	private Button apply;
	private Button cancel;
	
	/**
	 * Set once in onCreate from the "id" extra and read by DispTask, CancelCheckTask and both
	 * request tasks; it stays null if onCreate throws before that assignment.
	 */
	private String tournament_id = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState){
		try{
			super.onCreate(savedInstanceState);
			setContentView(R.layout.grouptournamentapply);
			
			title			 = (TextView) findViewById(R.id.title);
			comment			 = (TextView) findViewById(R.id.comment);
			start_date		 = (TextView) findViewById(R.id.start_date);
			end_date		 = (TextView) findViewById(R.id.end_date);
			type			 = (TextView) findViewById(R.id.type);
			ban_size		 = (TextView) findViewById(R.id.ban_size);
			member_count	 = (TextView) findViewById(R.id.member_count);
			statusimage		 = (ImageView) findViewById(R.id.statusimage);
			status			 = (TextView) findViewById(R.id.status);
			group_max		 = (TextView) findViewById(R.id.group_max);
			group_count		 = (TextView) findViewById(R.id.group_count);
			apply			 = (Button) findViewById(R.id.apply);
			cancel			 = (Button) findViewById(R.id.cancel);
			
			apply.setOnClickListener(new ApplyClickListener());
			cancel.setOnClickListener(new CancelClickListener());
			
			Intent intent	= getIntent();
			
			// getExtras returns null when the intent carries no extras, so a launch without extras
			// throws here and the error goes to DgException.err.
			tournament_id	= intent.getExtras().getString("id");
			
		}catch(Exception e){
			DgException.err(e, this);
		}
	}
	
	@Override
	protected void onStart(){
		try{
			// onStart runs each time the activity becomes visible, so details and button state are
			// refetched when the user returns from another screen; the two tasks are started
			// independently of each other.
			super.onStart();
			disp();
			checkCancel();
		}catch(Exception e){
			DgException.err(e, this);
		}
	}
	
	private void disp(){
		try{
			DispTask dispTask	= new DispTask();
			dispTask.execute("");
		}catch(Exception e){
			DgException.err(e, this);
		}
	}
	
	/**
	 * Without group_id the membership check is skipped, so the buttons keep the visibility set by
	 * the layout or by an earlier check.
	 */
	private void checkCancel(){
		try{
			if (group_id != null){
				CancelCheckTask cancelCheckTask	= new CancelCheckTask();
				cancelCheckTask.execute("");
			}
		}catch(Exception e){
			DgException.err(e, this);
		}
	}
	
	class ApplyClickListener implements View.OnClickListener{
		public void onClick(View v){
			try{
				// Applying needs a group; with group_id null a click does nothing.
				if (group_id != null){
					ApplyTask	applyTask	= new ApplyTask();
					applyTask.execute("");
				}
			}catch(Exception e){
				DgMessage.show(GroupTournamentApply.this, "トーナメント戦の申し込みに失敗しました");
				DgException.err(e, GroupTournamentApply.this);
			}
		}
	}

	class CancelClickListener implements View.OnClickListener{
		public void onClick(View v){
			try{
				// With group_id null, the cancel button starts doLogin instead of a cancel
				// request.
				if (group_id != null){
					CancelTask	cancelTask = new CancelTask();
					cancelTask.execute("");
				}else{
					doLogin();
				}
			}catch(Exception e){
				DgMessage.show(GroupTournamentApply.this, "トーナメント戦の申し込みキャンセルに失敗しました");
				DgException.err(e, GroupTournamentApply.this);
			}
		}
	}

	/**
	 * Loads the tournament whose id is tournament_id and shows it under a progress dialog; a null
	 * result is reported to the user as a fetch failure.
	 */
	class DispTask extends AsyncTask<String, String, GroupTournamentListItem>{
		@Override
		protected void onPreExecute(){
			try{
				super.onPreExecute();
				DgProgressDialog.show(GroupTournamentApply.this, "読み込み中...");
			}catch(Exception e){
				DgException.err(e, GroupTournamentApply.this);
			}
		}
		
		@Override
		protected GroupTournamentListItem doInBackground(String... params){
			GroupTournamentListItem tournament	= null;
			try{
				GroupTournamentListItem t	= new GroupTournamentListItem();
				t.id	= tournament_id;
				// Only the first item of the list is used; a null or empty list leaves tournament
				// null, which onPostExecute reports as a failure.
				ArrayList<DgListItem> tournamentList	= t.getList();
				if (tournamentList != null && tournamentList.size() > 0){
					tournament = (GroupTournamentListItem)tournamentList.get(0);
				}
			}catch(Exception e){
				// Any failure while fetching makes the method return null as well, so
				// onPostExecute shows the same failure message.
				DgException.err(e, GroupTournamentApply.this);
				DgProgressDialog.dismiss(GroupTournamentApply.this);
			}
			return tournament;
		}
		
		@Override
		protected void onPostExecute(GroupTournamentListItem result){
			try{
				if (result != null){
					
					title.setText(result.title);
					comment.setText(result.comment);
					start_date.setText(result.start_date);
					end_date.setText(result.end_date);
					
					// Each code selects one fixed label, for example type "2" selects the second
					// label; an unknown code leaves the view's previous text in place.
					if (result.type != null){
						if (result.type.equals("1")){
							type.setText("星取戦");
						}
						if (result.type.equals("2")){
							type.setText("勝抜戦");
						}
						if (result.type.equals("3")){
							type.setText("連碁");
						}
					}
					if (result.ban_size != null){
						if (result.ban_size.equals("9")){
							ban_size.setText("9路");
						}
						if (result.ban_size.equals("13")){
							ban_size.setText("13路");
						}
						if (result.ban_size.equals("19")){
							ban_size.setText("19路");
						}
					}
					if (result.member_count != null){
						// The count is shown with a suffix, so "8" is displayed as "8人".
						member_count.setText(""+result.member_count+"人");
					}
					// Status codes "1" to "4" pick both an image here and a text label below in
					// two parallel checks; any other value leaves both unchanged.
					if (result.status != null){
						if (result.status.equals("1")){
							statusimage.setImageResource(R.drawable.recepting);
						}
						if (result.status.equals("2")){
							statusimage.setImageResource(R.drawable.receptend);
						}
						if (result.status.equals("3")){
							statusimage.setImageResource(R.drawable.playing);
						}
						if (result.status.equals("4")){
							statusimage.setImageResource(R.drawable.playend);
						}
					}
					if (result.status != null){
						if (result.status.equals("1")){
							status.setText("参加受付中");
						}
						if (result.status.equals("2")){
							status.setText("参加受付終了");
						}
						if (result.status.equals("3")){
							status.setText("トナメ戦開催中");
						}
						if (result.status.equals("4")){
							status.setText("トナメ戦終了");
						}
					}
					group_max.setText(result.group_max);
					group_count.setText(result.group_count);
				}else{
					DgMessage.show(GroupTournamentApply.this, "トーナメント戦情報の取得に失敗しました");
				}
			}catch (Exception e){
				DgException.err(e, GroupTournamentApply.this);
				DgMessage.show(GroupTournamentApply.this, "トーナメント戦情報の取得に失敗しました");
			}finally{
				// The finally block dismisses the dialog shown in onPreExecute on the success,
				// empty and error paths.
				DgProgressDialog.dismiss(GroupTournamentApply.this);
			}
		}
	}

	/**
	 * Sends the application for group_id to the tournament and reports the server's reply.
	 */
	class ApplyTask extends AsyncTask<String, String, String>{
		@Override
		protected void onPreExecute(){
			try{
				super.onPreExecute();
				DgProgressDialog.show(GroupTournamentApply.this, "トーナメント戦申し込み中...");
			}catch(Exception e){
				DgException.err(e, GroupTournamentApply.this);
			}
		}
		
		@Override
		protected String doInBackground(String... params){
			String	res = null;
			try{
				// -----------------------------------------
				// リクエストURL作成
				// -----------------------------------------
				String  req	= "http://igo-service.example/app/igo/grouptournamentapply?";
				// The query is built by plain concatenation in the order tournament_id, member_id,
				// group_id.
				req			+= "tournament_id=" + tournament_id;
				req			+= "&member_id=" + member_id;
				req			+= "&group_id=" + group_id;
				
				// -----------------------------------------
				// リクエスト送信
				// -----------------------------------------
				res	= new String(new Http().http2data(req));
			}catch(Exception e){
				DgException.err(e, GroupTournamentApply.this);
				DgProgressDialog.dismiss(GroupTournamentApply.this);
			}
			return res;
		}
		
		@Override
		protected void onPostExecute(String response){
			try{
				// The reply body is compared literally: "OK" means accepted, "NG" means a generic
				// failure, and any other text is shown to the user as the server's own message; a
				// null reply throws and lands in the catch.
				if (response.equals("OK")){
					DgMessage.show(GroupTournamentApply.this, "トーナメント戦の申し込みを受け付けました\nトーナメント戦が開始されたら通知しますのでしばらくお待ちください", Toast.LENGTH_LONG);
					
				}else if (response.equals("NG")){
					DgMessage.show(GroupTournamentApply.this, "トーナメント戦対局の申し込みに失敗しました");
					
				}else{
					DgMessage.show(GroupTournamentApply.this, response);
				}
			}catch(Exception e){
				DgException.err(e, GroupTournamentApply.this);
				DgMessage.show(GroupTournamentApply.this, "トーナメント戦の申し込みに失敗しました");
				
			}finally{
				// Reloading details and rechecking membership here makes a successful apply swap
				// the apply button for cancel without leaving the screen.
				DgProgressDialog.dismiss(GroupTournamentApply.this);
				disp();
				checkCancel();
			}
		}
	}
	
	/**
	 * Withdraws the group's application; it mirrors ApplyTask but calls the cancel endpoint.
	 */
	class CancelTask extends AsyncTask<String, String, String>{
		@Override
		protected void onPreExecute(){
			try{
				super.onPreExecute();
				DgProgressDialog.show(GroupTournamentApply.this, "トーナメント戦申し込みキャンセル中...");
			}catch(Exception e){
				DgException.err(e, GroupTournamentApply.this);
			}
		}
		
		@Override
		protected String doInBackground(String... params){
			String	res = null;
			try{
				// -----------------------------------------
				// リクエストURL作成
				// -----------------------------------------
				String  req	= "http://igo-service.example/app/igo/grouptournamentcancel?";
				req			+= "tournament_id=" + tournament_id;
				req			+= "&member_id=" + member_id;
				req			+= "&group_id=" + group_id;
				
				// -----------------------------------------
				// リクエスト送信
				// -----------------------------------------
				res	= new String(new Http().http2data(req));
			}catch(Exception e){
				DgException.err(e, GroupTournamentApply.this);
				DgProgressDialog.dismiss(GroupTournamentApply.this);
			}
			return res;
		}
		
		@Override
		protected void onPostExecute(String response){
			try{
				// Same reply contract as ApplyTask: "OK", "NG" or a message shown to the user
				// verbatim.
				if (response.equals("OK")){
					DgMessage.show(GroupTournamentApply.this, "トーナメント戦の申し込みをキャンセルしました", Toast.LENGTH_LONG);
					
				}else if (response.equals("NG")){
					DgMessage.show(GroupTournamentApply.this, "トーナメント戦の申し込みのキャンセルに失敗しました");
					
				}else{
					DgMessage.show(GroupTournamentApply.this, response);
				}
			}catch(Exception e){
				DgMessage.show(GroupTournamentApply.this, "トーナメント戦の申し込みのキャンセルに失敗しました");
				DgException.err(e, GroupTournamentApply.this);

			}finally{
				DgProgressDialog.dismiss(GroupTournamentApply.this);
				// The refresh runs after any reply, so after a successful cancel the apply button
				// reappears.
				disp();
				checkCancel();
			}
		}
	}
	
	/**
	 * Decides which button to show by checking whether group_id appears among the groups entered
	 * in this tournament.
	 */
	class CancelCheckTask extends AsyncTask<String, String, ArrayList<DgListItem>>{
		@Override
		protected void onPreExecute(){
			try{
				super.onPreExecute();
				// Both buttons stay disabled while the group list loads, so neither request can
				// start while the visibility may be stale; the finally block in onPostExecute
				// enables them again.
				apply.setEnabled(false);
				cancel.setEnabled(false);
			}catch(Exception e){
				DgException.err(e, GroupTournamentApply.this);
			}
		}
		
		@Override
		protected ArrayList<DgListItem> doInBackground(String... params){
			ArrayList<DgListItem>	tournamentGroupList = null;
			try{
				GroupTournamentGroupListItem t	= new GroupTournamentGroupListItem();
				t.tournament_id	= tournament_id;
				// Fetches every group registered for tournament_id; a failure leaves the list
				// null.
				tournamentGroupList	= t.getList();
			}catch(Exception e){
				DgException.err(e, GroupTournamentApply.this);
				DgProgressDialog.dismiss(GroupTournamentApply.this);
			}
			return tournamentGroupList;
		}
		
		@Override
		protected void onPostExecute(ArrayList<DgListItem> result){
			try{
				if (result != null){
					for(int i = 0; i < result.size(); i++){
						GroupTournamentGroupListItem	tournamentGroup = (GroupTournamentGroupListItem)result.get(i);
						// For example, if the list holds a group whose id equals group_id, cancel
						// is shown and the method returns early; finally still runs, so the
						// buttons are enabled again.
						if (tournamentGroup.group_id.equals(group_id)){
							apply.setVisibility(View.GONE);
							cancel.setVisibility(View.VISIBLE);
							return;
						}
					}
					// No matching group means the group has not applied yet, so the apply button
					// is offered.
					apply.setVisibility(View.VISIBLE);
					cancel.setVisibility(View.GONE);
				}else{
					// A failed lookup falls back to offering apply.
					apply.setVisibility(View.VISIBLE);
					cancel.setVisibility(View.GONE);
				}
			}catch(Exception e){
				DgException.err(e, GroupTournamentApply.this);
			}finally{
				apply.setEnabled(true);
				cancel.setEnabled(true);
			}
		}
	}
	
}
