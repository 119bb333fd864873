/*
 * Shows one group league's details and lets the user's group apply for it or cancel its entry.
 * onStart loads the league through DispTask and, when group_id is set, runs CancelCheckTask, which
 * switches between the apply and cancel buttons depending on whether that group is already listed
 * in the league. The button listeners send the apply or cancel request in a background task, and
 * after each request finishes both loads run again so the screen matches the server's new state.
 * league_id, read once from the launching intent, is shared by every task, while member_id,
 * group_id and doLogin are inherited.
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

@Login @Title
public class GroupLeagueApply extends DgActivity {
	
	private TextView title;
	private TextView comment;
	private TextView start_date;
	private TextView end_date;
	private TextView league_rank;
	private TextView ban_size;
	private TextView member_count;
	private ImageView statusimage;
	private TextView status;
	private TextView group_max;
	private TextView group_count;
	private Button apply;
	private Button cancel;
	
	/**
	 * League key taken from the intent's "id" extra in onCreate; every task and request URL reads
	 * it, so it stays null if that extra is absent.
	 */
	private String league_id = null;
	
	/**
	 * Binds the views and listeners. The intent must carry extras holding an "id" string, because
	 * getExtras() returning null would throw here, leaving league_id null and passing the error to
	 * DgException.err.
	 */
	@Override protected void onCreate(Bundle savedState){try{
		super.onCreate(savedState);
		setContentView(R.layout.groupleagueapply);

		title = (TextView)findViewById(R.id.title);
		comment = (TextView)findViewById(R.id.comment);
		start_date = (TextView)findViewById(R.id.start_date);
		end_date = (TextView)findViewById(R.id.end_date);
		league_rank = (TextView)findViewById(R.id.league_rank);
		ban_size = (TextView)findViewById(R.id.ban_size);
		member_count = (TextView)findViewById(R.id.member_count);
		statusimage = (ImageView)findViewById(R.id.statusimage);
		status = (TextView)findViewById(R.id.status);
		group_max = (TextView)findViewById(R.id.group_max);
		group_count = (TextView)findViewById(R.id.group_count);
		apply = (Button)findViewById(R.id.apply);
		cancel = (Button)findViewById(R.id.cancel);
		
		apply.setOnClickListener(new ApplyClickListener());
		cancel.setOnClickListener(new CancelClickListener());

		Intent it = getIntent();
		league_id = it.getExtras().getString("id");
	}catch(Exception e){DgException.err(e,this);}}

	/**
	 * Loading here rather than in onCreate means the details and button state are fetched again
	 * every time the activity becomes visible, for example after returning from another screen.
	 */
	@Override protected void onStart() {try{
		super.onStart();
		
		disp();
		checkCancel();
	}catch(Exception e){DgException.err(e,this);}}

	private void disp() {try{
		DispTask task = new DispTask();
		task.execute("");
	}catch(Exception e){DgException.err(e,this);}}

	/**
	 * Without a group there is nothing to look up, so the buttons keep whatever visibility they
	 * already had.
	 */
	private void checkCancel() {try{
		if(group_id != null){
			CancelCheckTask task = new CancelCheckTask();
			task.execute("");
		}
	}catch(Exception e){DgException.err(e,this);}}

	class DispTask extends AsyncTask<String,String,GroupLeagueListItem>{
		protected void onPreExecute(){try{
			super.onPreExecute();
			DgProgressDialog.show(GroupLeagueApply.this,"読み込み中...");
		}catch(Exception e){DgException.err(e,GroupLeagueApply.this);}}
		/**
		 * Asks GroupLeagueListItem for its list with id set to league_id and uses only the first
		 * entry. An empty list, a null list or an exception yields null, which onPostExecute
		 * reports as a load failure.
		 */
		protected GroupLeagueListItem doInBackground(String... params){
			GroupLeagueListItem league = null;
			try{
				GroupLeagueListItem t = new GroupLeagueListItem();
				t.id = league_id;
				ArrayList<DgListItem> leagueList = t.getList();
				if(leagueList != null && leagueList.size() > 0){
					league = (GroupLeagueListItem)leagueList.get(0);
				}
			}catch(Exception e){
				DgException.err(e,GroupLeagueApply.this);
				DgProgressDialog.dismiss(GroupLeagueApply.this);
			}
			return league;
		}
		/**
		 * Codes arrive as strings and are mapped to labels by equality. For instance league_rank
		 * "4" shows B級2組 and ban_size "13" shows 13路, while an unlisted code such as rank "8"
		 * leaves that view's previous text untouched.
		 */
		protected void onPostExecute(GroupLeagueListItem result){try{
			if(result != null){
				title.setText(result.title);
				comment.setText(result.comment);
				start_date.setText(result.start_date);
				end_date.setText(result.end_date);
				if(result.league_rank != null){
					if(result.league_rank.equals("1")) league_rank.setText("C級3組");
					if(result.league_rank.equals("2")) league_rank.setText("C級2組");
					if(result.league_rank.equals("3")) league_rank.setText("C級1組");
					if(result.league_rank.equals("4")) league_rank.setText("B級2組");
					if(result.league_rank.equals("5")) league_rank.setText("B級1組");
					if(result.league_rank.equals("6")) league_rank.setText("A級");
					if(result.league_rank.equals("7")) league_rank.setText("S級");
					if(result.league_rank.equals("9")) league_rank.setText("特別");
				}
				if(result.ban_size != null){
					if(result.ban_size.equals("9")) ban_size.setText("9路");
					if(result.ban_size.equals("13")) ban_size.setText("13路");
					if(result.ban_size.equals("19")) ban_size.setText("19路");
				}
				// A member_count of "12" is shown as 12人.
				if(result.member_count != null) member_count.setText(result.member_count+"人");
				if(result.status != null){
					if(result.status.equals("1")) statusimage.setImageResource(R.drawable.recepting);
					if(result.status.equals("2")) statusimage.setImageResource(R.drawable.receptend);
					if(result.status.equals("3")) statusimage.setImageResource(R.drawable.playing);
					if(result.status.equals("4")) statusimage.setImageResource(R.drawable.playend);
				}
				if(result.status != null){
					if(result.status.equals("1")) status.setText("参加受付中");
					if(result.status.equals("2")) status.setText("参加受付終了");
					if(result.status.equals("3")) status.setText("リーグ戦開催中");
					if(result.status.equals("4")) status.setText("リーグ戦終了");
				}
				group_max.setText(result.group_max);
				group_count.setText(result.group_count);
			}else{
				DgMessage.show(GroupLeagueApply.this,"リーグ戦情報の取得に失敗しました");
			}
		}catch(Exception e){
			DgException.err(e,GroupLeagueApply.this);
			DgMessage.show(GroupLeagueApply.this,"リーグ戦情報の取得に失敗しました");
		}finally{
			DgProgressDialog.dismiss(GroupLeagueApply.this);
		}}
	}

	class ApplyClickListener implements View.OnClickListener{
		/**
		 * Applying needs a group, so without group_id the user is sent to doLogin and no request
		 * is made.
		 */
		public void onClick(View v){try{
			if(group_id != null){
				ApplyTask task = new ApplyTask();
				task.execute("");
			}else{
				doLogin();
			}
		}catch(Exception e){
			DgMessage.show(GroupLeagueApply.this,"リーグ戦の申し込みに失敗しました");
			DgException.err(e,GroupLeagueApply.this);
		}}
	}

	class ApplyTask extends AsyncTask<String,String,String>{
		protected void onPreExecute(){try{
			super.onPreExecute();
			DgProgressDialog.show(GroupLeagueApply.this,"リーグ戦申し込み中...");
		}catch(Exception e){DgException.err(e,GroupLeagueApply.this);}}
		/**
		 * Sends the apply request as a GET with the league, member and group ids in the query and
		 * returns the body as a String. On failure it returns null.
		 */
		protected String doInBackground(String... params){
			String res = null;
			try{
				String req = "http://game-server.example/app/igo/groupleagueapply?league_id="+league_id+"&member_id="+member_id+"&group_id="+group_id;
				res = new String(new Http().http2data(req));
			}catch(Exception e){
				DgException.err(e,GroupLeagueApply.this);
				DgProgressDialog.dismiss(GroupLeagueApply.this);
			}
			return res;
		}
		/**
		 * The server replies "OK" or "NG", and any other body is shown to the user verbatim as its
		 * message. A null response makes equals throw, so the catch shows the generic failure
		 * message.
		 */
		protected void onPostExecute(String response){try{
			if(response.equals("OK")){
				DgMessage.show(GroupLeagueApply.this,"リーグ戦の申し込みを受け付けました\nリーグ戦が開始されたら通知しますのでしばらくお待ちください",Toast.LENGTH_LONG);
			}else if(response.equals("NG")){
				DgMessage.show(GroupLeagueApply.this,"リーグ戦の申し込みに失敗しました");
			}else{
				DgMessage.show(GroupLeagueApply.this,response);
			}
		}catch(Exception e){
			DgMessage.show(GroupLeagueApply.this,"リーグ戦の申し込みに失敗しました");
			DgException.err(e,GroupLeagueApply.this);
		}finally{
			// Reloading after every outcome, failure included, keeps the details and the apply and
			// cancel buttons matched to the server's state.
			DgProgressDialog.dismiss(GroupLeagueApply.this);
			disp();
			checkCancel();
		}}
	}

	// Shows the cancel button instead of apply when the own group is already entered in the league
	class CancelCheckTask extends AsyncTask<String,String,ArrayList<DgListItem>>{
		/**
		 * Both buttons are disabled while membership is checked, so neither request can start from
		 * a stale button state. The finally block in onPostExecute enables them again.
		 */
		protected void onPreExecute(){try{
			super.onPreExecute();
			apply.setEnabled(false);
			cancel.setEnabled(false);
		}catch(Exception e){DgException.err(e,GroupLeagueApply.this);}}
		/**
		 * Fetches every group entered in the league through GroupLeagueGroupListItem with
		 * league_id set, and returns null on error.
		 */
		protected ArrayList<DgListItem> doInBackground(String... params){
			ArrayList<DgListItem> leagueGroupList = null;
			try{
				GroupLeagueGroupListItem t = new GroupLeagueGroupListItem();
				t.league_id = league_id;
				leagueGroupList = t.getList();
			}catch(Exception e){
				DgException.err(e,GroupLeagueApply.this);
				DgProgressDialog.dismiss(GroupLeagueApply.this);
			}
				return leagueGroupList;
		}
		/**
		 * The first entry whose group_id equals ours shows cancel and returns early. The finally
		 * block still runs on that return and re-enables the buttons. No match, or a null list,
		 * shows apply.
		 */
		protected void onPostExecute(ArrayList<DgListItem> result){try{
			if(result != null){
				for(int i = 0; i < result.size(); i++){
					GroupLeagueGroupListItem leagueGroup = (GroupLeagueGroupListItem)result.get(i);
					if(leagueGroup.group_id.equals(group_id)){
						apply.setVisibility(View.GONE);
						cancel.setVisibility(View.VISIBLE);
						return;
					}
				}
				apply.setVisibility(View.VISIBLE);
				cancel.setVisibility(View.GONE);
			}else{
				apply.setVisibility(View.VISIBLE);
				cancel.setVisibility(View.GONE);
			}
		}catch(Exception e){
			DgException.err(e,GroupLeagueApply.this);
		}finally{
			apply.setEnabled(true);
			cancel.setEnabled(true);
		}}
	}

	class CancelClickListener implements View.OnClickListener{
		/**
		 * This listener checks member_id rather than group_id, and sends the user to doLogin when
		 * it is absent.
		 */
		public void onClick(View v){try{
			if(member_id != null){
				CancelTask task = new CancelTask();
				task.execute("");
			}else{
				doLogin();
			}
		}catch(Exception e){
			DgMessage.show(GroupLeagueApply.this,"リーグ戦の申し込みのキャンセルに失敗しました");
			DgException.err(e,GroupLeagueApply.this);
		}}
	}

	class CancelTask extends AsyncTask<String,String,String>{
		protected void onPreExecute(){try{
			super.onPreExecute();
			DgProgressDialog.show(GroupLeagueApply.this,"リーグ戦申し込みキャンセル中...");
		}catch(Exception e){DgException.err(e,GroupLeagueApply.this);}}
		/**
		 * Same request shape as ApplyTask but sent to the cancel endpoint. It returns null on
		 * failure.
		 */
		protected String doInBackground(String... params){
			String res = null;
			try{
				String req = "http://game-server.example/app/igo/groupleaguecancel?league_id="+league_id+"&member_id="+member_id+"&group_id="+group_id;
				res = new String(new Http().http2data(req));
			}catch(Exception e){
				DgException.err(e,GroupLeagueApply.this);
				DgProgressDialog.dismiss(GroupLeagueApply.this);
			}
			return res;
		}
		/**
		 * Reply handling matches ApplyTask: "OK" and "NG" get fixed messages, any other body is
		 * shown verbatim, and null falls into the catch.
		 */
		protected void onPostExecute(String response){try{
			if(response.equals("OK")){
				DgMessage.show(GroupLeagueApply.this,"リーグ戦の申し込みをキャンセルしました",Toast.LENGTH_LONG);
			}else if(response.equals("NG")){
				DgMessage.show(GroupLeagueApply.this,"リーグ戦の申し込みのキャンセルに失敗しました");
			}else{
				DgMessage.show(GroupLeagueApply.this,response);
			}
		}catch(Exception e){
			DgMessage.show(GroupLeagueApply.this,"リーグ戦の申し込みのキャンセルに失敗しました");
			DgException.err(e,GroupLeagueApply.this);
		}finally{
			// Reloading here refreshes the league status and switches the buttons back to apply
			// once the group is no longer listed.
			DgProgressDialog.dismiss(GroupLeagueApply.this);
			disp();
			checkCancel();
		}}
	}

}
