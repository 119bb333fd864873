/*
 * Shows one league's details and lets the member apply to it or withdraw an application. The
 * league id comes from the "id" extra of the starting intent. When a member id is known, each
 * start runs DispTask to fill the detail views and CancelCheckTask to choose whether the apply or
 * the cancel button is visible. The two buttons run ApplyTask or CancelTask, which send league_id
 * and member_id to the server and turn its plain-text reply into a message. Both tasks then rerun
 * the two loading tasks, so the screen shows the new state; without a member id a click calls
 * doLogin instead.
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
public class LeagueApply extends DgActivity{
	/**
	 * These views are looked up once in onCreate, and the tasks below write to them from
	 * onPostExecute, so onCreate must have run before any task finishes.
	 */
	private TextView title=null;
	private TextView comment=null;
	private TextView start_date=null;
	private TextView end_date=null;
	private TextView league_rank=null;
	private TextView ban_size=null;
	private ImageView statusimage=null;
	private TextView status=null;
	private TextView member_max=null; 
	private TextView member_count=null; 
	private Button apply=null;
	private Button cancel=null;
	
	/**
	 * Sent with every request and used to select the league. If the intent carries no extras,
	 * getExtras() returns null, the exception goes to DgException.err and this stays null.
	 */
	private String league_id=null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState){
		try{
			super.onCreate(savedInstanceState);
			setContentView(R.layout.leagueapply);
			
			title=(TextView)findViewById(R.id.title);
			comment=(TextView)findViewById(R.id.comment);
			start_date=(TextView)findViewById(R.id.start_date);
			end_date=(TextView)findViewById(R.id.end_date);
			league_rank=(TextView)findViewById(R.id.league_rank);
			ban_size=(TextView)findViewById(R.id.ban_size);
			statusimage=(ImageView)findViewById(R.id.statusimage);
			status=(TextView)findViewById(R.id.status);
			member_max=(TextView)findViewById(R.id.member_max); 
			member_count=(TextView)findViewById(R.id.member_count); 
			apply=(Button)findViewById(R.id.apply);
			cancel=(Button)findViewById(R.id.cancel);
			
			apply.setOnClickListener(new ApplyClickListener());
			cancel.setOnClickListener(new CancelClickListener());
			
			
			Intent intent = getIntent();
			league_id = intent.getExtras().getString("id");
			
		}
		catch(Exception e){
			DgException.err(e,this);
		}
	}
	
	@Override
	protected void onStart(){
		try{
			super.onStart();
			// member_id is inherited from DgActivity. onStart runs again each time the activity
			// comes back to the foreground, so the details and the button choice are reloaded
			// then.
			if(member_id!=null){
				disp();
				checkCancel();
			}
		}
		catch(Exception e){
			DgException.err(e,this);
		}
	}
	
	private void disp(){
		try{
			if(member_id!=null){
				// The empty string argument is never read by doInBackground; it only satisfies
				// execute's signature.
				DispTask task=new DispTask();
				task.execute("");
			}
		}
		catch(Exception e){
			DgException.err(e,this);
		}
	}
	
	private void checkCancel(){
		try{
			if(member_id!=null){
				CancelCheckTask task=new CancelCheckTask();
				task.execute("");
			}
		}
		catch(Exception e){
			DgException.err(e,this);
		}
	}
	
	class ApplyClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			try{
				ApplyTask task=null;
				// A click with no member id starts no request and calls the inherited doLogin
				// instead.
				if(member_id!=null){
					task=new ApplyTask();
					task.execute("");
				}
				else{
					doLogin();
				}
			}
			catch(Exception e){
				DgMessage.show(LeagueApply.this, "リーグ戦の申し込みに失敗しました");
				DgException.err(e,LeagueApply.this);
			}
		}
	}
	
	class ApplyTask extends AsyncTask<String, String, String> {
		@Override
		protected void onPreExecute() {
			try{
				super.onPreExecute();
				DgProgressDialog.show(LeagueApply.this, "リーグ戦申し込み中...");
			}
			catch(Exception e){
				DgException.err(e,LeagueApply.this);
			}
		}

		@Override
		protected String doInBackground(String... params) {
			// Stays null when the request throws, and onPostExecute handles that case.
			String res=null;
			try{
				String req="http://igo-server.example/app/igo/leagueapply"+
							"?league_id="+league_id+
							"&member_id="+member_id;
				
				byte[] stream=new Http().http2data(req);
				// The reply bytes are decoded with the platform default charset.
				res=new String(stream);
			}
			catch(Exception e){
				DgException.err(e,LeagueApply.this);
				DgProgressDialog.dismiss(LeagueApply.this);
			}
			return res;
		}

		@Override
		protected void onPostExecute(String response) {
			try{
				// The checks are independent, and at most one can match. A reply matching none of
				// them shows no message but still refreshes the screen. A null response throws
				// here, so the catch shows the generic failure message.
				if(response.equals("OK")){
					DgMessage.show(LeagueApply.this, "リーグ戦の申し込みを受け付けました\nリーグ戦が開始されたら通知しますのでしばらくお待ちください",Toast.LENGTH_LONG);
				}
				if(response.equals("NG")){
					DgMessage.show(LeagueApply.this, "リーグ戦対局の申し込みに失敗しました");
				}
				if(response.equals("NG2")){
					DgMessage.show(LeagueApply.this, "下の級には申し込みできません",Toast.LENGTH_LONG);
				}
				if(response.equals("NG3")){
					DgMessage.show(LeagueApply.this, "参加資格がありません",Toast.LENGTH_LONG);
				}
				if(response.equals("NG4")){
					DgMessage.show(LeagueApply.this, "すでに申し込まれています",Toast.LENGTH_LONG);
				}
				if(response.equals("NG5")){
					DgMessage.show(LeagueApply.this, "別の組ですでに申し込まれています",Toast.LENGTH_LONG);
				}
				if(response.equals("NG6")){
					DgMessage.show(LeagueApply.this, "リーグ戦対局中のため申し込みできません",Toast.LENGTH_LONG);
				}
				if(response.equals("NG7")){
					DgMessage.show(LeagueApply.this, "すでに定員オーバーしています",Toast.LENGTH_LONG);
				}
			}
			catch(Exception e){
				DgMessage.show(LeagueApply.this, "リーグ戦の申し込みに失敗しました");
				DgException.err(e,LeagueApply.this);
			}
			finally{
				// Runs on success and failure alike, so the dialog always closes and the details
				// and button choice are reloaded after every attempt.
				DgProgressDialog.dismiss(LeagueApply.this);
				disp();
				checkCancel();
			}
		}
	}
	
	class CancelCheckTask extends AsyncTask<String, String, ArrayList<DgListItem>> {
		@Override
		protected void onPreExecute() {
			try{
				super.onPreExecute();
				// Both buttons stay disabled until the finally in onPostExecute enables them
				// again, so neither can be pressed while membership is being checked.
				apply.setEnabled(false);
				cancel.setEnabled(false);
			}
			catch(Exception e){
				DgException.err(e,LeagueApply.this);
			}
		}

		@Override
		protected ArrayList<DgListItem> doInBackground(String... params) {
			ArrayList<DgListItem> leagueMemberList=null;
			try{
				LeagueMemberListItem t = new LeagueMemberListItem();
				
				// The item queried is given this league's id before getList is called.
				t.league_id=league_id;
				leagueMemberList=t.getList();
			}
			catch(Exception e){
				DgException.err(e,LeagueApply.this);
				DgProgressDialog.dismiss(LeagueApply.this);
			}
			return leagueMemberList;
		}

		@Override
		protected void onPostExecute(ArrayList<DgListItem> result) {
			try{
				if(result!=null){
				
					// If the current member appears among the league's members, cancel is shown
					// and the method returns early; the finally still enables both buttons. An
					// entry whose member_id is null throws, leaving visibility as it was. A null
					// list shows apply, the same as a list without the member.
					for ( int i=0; i < result.size(); i++){
						LeagueMemberListItem leagueMember = (LeagueMemberListItem)result.get(i);
						if(leagueMember.member_id.equals(member_id)){
							apply.setVisibility(View.GONE);
							cancel.setVisibility(View.VISIBLE);
							return;
						}
					}
					apply.setVisibility(View.VISIBLE);
					cancel.setVisibility(View.GONE);
				}
				else{
					apply.setVisibility(View.VISIBLE);
					cancel.setVisibility(View.GONE);
				}
			}
			catch(Exception e){
				DgException.err(e,LeagueApply.this);
			}
			finally{
				apply.setEnabled(true);
				cancel.setEnabled(true);
			}
		}
	}
	
	class CancelClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			try{
				CancelTask task=null;
				// Same rule as the apply button: without a member id, doLogin runs instead.
				if(member_id!=null){
					task=new CancelTask();
					task.execute("");
				}
				else{
					doLogin();
				}
			}
			catch(Exception e){
				DgMessage.show(LeagueApply.this, "リーグ戦の申し込みのキャンセルに失敗しました");
				DgException.err(e,LeagueApply.this);
			}
		}
	}
	
	class CancelTask extends AsyncTask<String, String, String> {
		@Override
		protected void onPreExecute() {
			try{
				super.onPreExecute();
				DgProgressDialog.show(LeagueApply.this, "リーグ戦申し込みキャンセル中...");
			}
			catch(Exception e){
				DgException.err(e,LeagueApply.this);
			}
		}

		@Override
		protected String doInBackground(String... params) {
			String res=null;
			try{
				String req="http://igo-server.example/app/igo/leaguecancel"+
							"?league_id="+league_id+
							"&member_id="+member_id;
				
				byte[] stream=new Http().http2data(req);
				res=new String(stream);
			}
			catch(Exception e){
				DgException.err(e,LeagueApply.this);
				DgProgressDialog.dismiss(LeagueApply.this);
			}
			return res;
		}

		@Override
		protected void onPostExecute(String response) {
			try{
				// Only "OK" and "NG" have messages, and other replies stay silent. A null response
				// throws here and falls to the catch.
				if(response.equals("OK")){
					DgMessage.show(LeagueApply.this, "リーグ戦の申し込みをキャンセルしました",Toast.LENGTH_LONG);
				}
				else if(response.equals("NG")){
					DgMessage.show(LeagueApply.this, "リーグ戦の申し込みのキャンセルに失敗しました");
				}
			}
			catch(Exception e){
				DgMessage.show(LeagueApply.this, "リーグ戦の申し込みのキャンセルに失敗しました");
				DgException.err(e,LeagueApply.this);
			}
			finally{
				// The screen is refreshed after a cancel so that the apply button comes back.
				DgProgressDialog.dismiss(LeagueApply.this);
				disp();
				checkCancel();
			}
		}
	}
	
	class DispTask extends AsyncTask<String, String, LeagueListItem> {
		@Override
		protected void onPreExecute() {
			try{
				super.onPreExecute();
				DgProgressDialog.show(LeagueApply.this, "読み込み中...");
			}
			catch(Exception e){
				DgException.err(e,LeagueApply.this);
			}
		}

		@Override
		protected LeagueListItem doInBackground(String... params) {
			LeagueListItem league=null;
			try{
				LeagueListItem t = new LeagueListItem();

				// The item queried is given id set to the league id. Only the first returned item
				// is used, and a null or empty list leaves league null, which onPostExecute
				// reports as a failure.
				t.id=league_id;
				ArrayList<DgListItem> leagueList=t.getList();
				if(leagueList!=null && leagueList.size()>0)
					league = (LeagueListItem)leagueList.get(0);
			}
			catch(Exception e){
				DgException.err(e,LeagueApply.this);
				DgProgressDialog.dismiss(LeagueApply.this);
			}
			return league;
		}

		@Override
		protected void onPostExecute(LeagueListItem result) {
			try{
				if(result!=null){
					title.setText(result.title);
					comment.setText(result.comment);
					start_date.setText(result.start_date);
					end_date.setText(result.end_date);
					// Rank codes "1" to "7" run from C class group 3 up to S class, and "9" means
					// special. Any other code leaves the label's previous text.
					if(result.league_rank!=null){
						if(result.league_rank.equals("1"))
							league_rank.setText("C級3組");
						if(result.league_rank.equals("2"))
							league_rank.setText("C級2組");
						if(result.league_rank.equals("3"))
							league_rank.setText("C級1組");
						if(result.league_rank.equals("4"))
							league_rank.setText("B級2組");
						if(result.league_rank.equals("5"))
							league_rank.setText("B級1組");
						if(result.league_rank.equals("6"))
							league_rank.setText("A級");
						if(result.league_rank.equals("7"))
							league_rank.setText("S級");
						if(result.league_rank.equals("9"))
							league_rank.setText("特別");
					}
					if(result.ban_size!=null){
						// Only the sizes "9", "13" and "19" set text; each is shown with the 路
						// suffix.
						if(result.ban_size.equals("9"))
							ban_size.setText("9路");
						if(result.ban_size.equals("13"))
							ban_size.setText("13路");
						if(result.ban_size.equals("19"))
							ban_size.setText("19路");
					}
					// The same status code drives both the image and the text. "1" means accepting
					// entries, "2" entries closed, "3" in progress and "4" finished; other codes
					// change neither.
					if(result.status!=null){
						if(result.status.equals("1"))
							statusimage.setImageResource(R.drawable.recepting);
						if(result.status.equals("2"))
							statusimage.setImageResource(R.drawable.receptend);
						if(result.status.equals("3"))
							statusimage.setImageResource(R.drawable.playing);
						if(result.status.equals("4"))
							statusimage.setImageResource(R.drawable.playend);
					}
					if(result.status!=null){
						if(result.status.equals("1"))
							status.setText("参加受付中");
						if(result.status.equals("2"))
							status.setText("参加受付終了");
						if(result.status.equals("3"))
							status.setText("リーグ戦開催中");
						if(result.status.equals("4"))
							status.setText("リーグ戦終了");
					}
					// Capacity and current count are shown exactly as the server sent them.
					member_max.setText(result.member_max);
					member_count.setText(result.member_count);
				}
				else{
					DgMessage.show(LeagueApply.this, "リーグ戦情報の取得に失敗しました");
				}
			}
			catch(Exception e){
				DgException.err(e,LeagueApply.this);
				DgMessage.show(LeagueApply.this, "リーグ戦情報の取得に失敗しました");
			}
			finally{
				// Closes the dialog opened in onPreExecute, whether or not loading succeeded.
				DgProgressDialog.dismiss(LeagueApply.this);
			}
		}
	}
}
