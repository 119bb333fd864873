/*
 * Shows a member's league results. onStart starts a background lookup of the member's class for
 * each board size and writes it into league_rank. It also asks the LeagueResultListView to load
 * results for the board size chosen in fban_size. The member comes from the member_id and name
 * extras when present, otherwise from member_id, which this class does not declare. When a load
 * finishes, onDispCompleted writes a participation count into comment and attaches the spinner
 * listener, and after that each new selection clears and reloads the list. Tapping a result opens
 * an apply or play screen for that league through a VIEW intent.
 */
package jp.evravel.igo;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;

import jp.evravel.annotations.Title;
import jp.evravel.app.DgActivity;
import jp.evravel.app.DgException;
import jp.evravel.app.DgLeagueResultListAdapter;
import jp.evravel.app.DgLeagueResultListItem;
import jp.evravel.app.DgListItem;
import jp.evravel.app.DgListView;
import jp.evravel.app.DgListViewEventListener;

@Title
public class LeagueResult extends DgActivity {
	private LeagueResultListView leagueresultlist;

	private TextView league_rank;
	private TextView comment;
	private Spinner fban_size;

	/**
	 * The member taken from the launching intent. When p_member_id is null, the screen uses the
	 * undeclared member_id instead, and its texts say あなた rather than p_name.
	 */
	private String
		p_member_id=null
		,p_name=null
		;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.leagueresult);

			league_rank
				=(TextView)findViewById(R.id.league_rank)
				;
			comment=(TextView)findViewById(R.id.comment);
			fban_size
				=(Spinner)findViewById(R.id.fban_size)
				;
			leagueresultlist
				=(LeagueResultListView)findViewById(R.id.leagueresultlist)
				;

			// Extras are optional. Without them both fields stay null, and disp and
			// DispLeagueRankTask fall back to member_id.
			Intent in=getIntent();
			Bundle bundle=in.getExtras();
			if(bundle!=null){
				p_member_id=bundle.getString("member_id");
				p_name=bundle.getString("name");
			}

			// The spinner listener is not set here. LeagueResultListViewEventListener installs it
			// only after a list load completes.
			leagueresultlist.setOnItemClickListener(new LeagueResultItemClickListener());
			leagueresultlist.setDgListViewEventListener(new LeagueResultListViewEventListener());

		} catch (Exception e) {
			DgException.err(e,this);
		}
	}
	/**
	 * Runs on every start, including a return from a league screen, so the rank and the list are
	 * both reloaded each time.
	 */
	@Override
	protected void onStart(){
		try{
			super.onStart();
			dispLeagueRank();
			disp(fban_size.getSelectedItemPosition());
		} catch (Exception e) {
			DgException.err(e,this);
		}
	}

	/**
	 * Maps the spinner position to the list's ban_size filter: 0 gives "", 1 gives "9", 2 gives
	 * "13", 3 gives "19", and any other position gives "". For example, position 2 loads results
	 * filtered by "13". Nothing is loaded while no member is known.
	 */
	private void disp(int ban_size){
		try{
			if(member_id==null && p_member_id==null)return;
			leagueresultlist.member_id=p_member_id!=null?p_member_id:member_id;
			switch(ban_size){
			case 0:leagueresultlist.ban_size="";break;
			case 1:leagueresultlist.ban_size="9";break;
			case 2:leagueresultlist.ban_size="13";break;
			case 3:leagueresultlist.ban_size="19";break;
			default:leagueresultlist.ban_size="";break;
			}
			leagueresultlist.disp();
		} catch (Exception e) {
			DgException.err(e,this);
		}
	}

	/**
	 * The rank lookup runs off the UI thread, and doInBackground ignores its "" argument.
	 */
	private void dispLeagueRank(){
		try{
			DispLeagueRankTask task=new DispLeagueRankTask();
			task.execute("");
		} catch (Exception e) {
			DgException.err(e,this);
		}
	}

	class BanSizeItemSelectedListener implements AdapterView.OnItemSelectedListener{
		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
			try{
				// Empties the list before disp loads results for the newly chosen board size.
				leagueresultlist.clearListView();
				disp(position);
			} catch (Exception e) {
				DgException.err(e,LeagueResult.this);
			}
		}
		@Override
		public void onNothingSelected(AdapterView<?> parent) {

		}

	}

	/**
	 * Fetches the first LeaguekyuItem row for the member in the background. onPostExecute then
	 * turns its kyu19, kyu13 and kyu9 codes into one text line per board size.
	 */
	class DispLeagueRankTask extends AsyncTask<String,String,LeaguekyuItem>{
		@Override
		protected LeaguekyuItem doInBackground(String... params) {
			try {
				if(member_id==null && p_member_id==null)return null;
				LeaguekyuItem leaguekyu=new LeaguekyuItem();
				leaguekyu.member_id=p_member_id!=null?p_member_id:member_id;
				ArrayList<DgListItem> leaguekyulist=leaguekyu.getList();
				// No member or no rows gives null, which onPostExecute treats as a signal to hide
				// league_rank. Caught exceptions are reported and also return null.
				if(leaguekyulist==null || leaguekyulist.size()<=0)return null;
				leaguekyu=(LeaguekyuItem) leaguekyulist.get(0);
				return leaguekyu;
			} catch (Exception e) {
				DgException.err(e,LeagueResult.this);
			}
			return null;
		}
		@Override
		protected void onPostExecute(LeaguekyuItem result) {
			try {
				if(result==null){
					league_rank.setVisibility(View.GONE);
				}else{
					league_rank.setVisibility(View.VISIBLE);
					// Codes "7" down to "1" map to S, A, B1, B2, C1, C2 and C3 classes, and any
					// other code adds no line. Lines are ordered 19, 13, 9, with a newline only
					// after an earlier line. For example, kyu19 "6", kyu13 "" and kyu9 "3" give
					// two lines: 19路でA級, then 9路でC級1組. This local shadows the comment TextView
					// field, so only league_rank is written here.
					String comment="";
					if(p_member_id!=null){
						if(result.kyu19.equals("7")){
							comment=p_name+"さんは19路でS級です";
						}
						if(result.kyu19.equals("6")){
							comment=p_name+"さんは19路でA級です";
						}
						if(result.kyu19.equals("5")){
							comment=p_name+"さんは19路でB級1組です";
						}
						if(result.kyu19.equals("4")){
							comment=p_name+"さんは19路でB級2組です";
						}
						if(result.kyu19.equals("3")){
							comment=p_name+"さんは19路でC級1組です";
						}
						if(result.kyu19.equals("2")){
							comment=p_name+"さんは19路でC級2組です";
						}
						if(result.kyu19.equals("1")){
							comment=p_name+"さんは19路でC級3組です";
						}

						if(result.kyu13.equals("7")){
							comment=comment+(comment!=""?"\n":"")+p_name+"さんは13路でS級です";
						}
						if(result.kyu13.equals("6")){
							comment=comment+(comment!=""?"\n":"")+p_name+"さんは13路でA級です";
						}
						if(result.kyu13.equals("5")){
							comment=comment+(comment!=""?"\n":"")+p_name+"さんは13路でB級1組です";
						}
						if(result.kyu13.equals("4")){
							comment=comment+(comment!=""?"\n":"")+p_name+"さんは13路でB級2組です";
						}
						if(result.kyu13.equals("3")){
							comment=comment+(comment!=""?"\n":"")+p_name+"さんは13路でC級1組です";
						}
						if(result.kyu13.equals("2")){
							comment=comment+(comment!=""?"\n":"")+p_name+"さんは13路でC級2組です";
						}
						if(result.kyu13.equals("1")){
							comment=comment+(comment!=""?"\n":"")+p_name+"さんは13路でC級3組です";
						}

						if(result.kyu9.equals("7")){
							comment=comment+(comment!=""?"\n":"")+p_name+"さんは9路でS級です";
						}
						if(result.kyu9.equals("6")){
							comment=comment+(comment!=""?"\n":"")+p_name+"さんは9路でA級です";
						}
						if(result.kyu9.equals("5")){
							comment=comment+(comment!=""?"\n":"")+p_name+"さんは9路でB級1組です";
						}
						if(result.kyu9.equals("4")){
							comment=comment+(comment!=""?"\n":"")+p_name+"さんは9路でB級2組です";
						}
						if(result.kyu9.equals("3")){
							comment=comment+(comment!=""?"\n":"")+p_name+"さんは9路でC級1組です";
						}
						if(result.kyu9.equals("2")){
							comment=comment+(comment!=""?"\n":"")+p_name+"さんは9路でC級2組です";
						}
						if(result.kyu9.equals("1")){
							comment=comment+(comment!=""?"\n":"")+p_name+"さんは9路でC級3組です";
						}


					}else{
						// Uses the same code-to-class mapping as the branch above, but worded for
						// the viewer's own record.
						if(result.kyu19.equals("7")){
							comment="あなたは19路でS級です";
						}
						if(result.kyu19.equals("6")){
							comment="あなたは19路でA級です";
						}
						if(result.kyu19.equals("5")){
							comment="あなたは19路でB級1組です";
						}
						if(result.kyu19.equals("4")){
							comment="あなたは19路でB級2組です";
						}
						if(result.kyu19.equals("3")){
							comment="あなたは19路でC級1組です";
						}
						if(result.kyu19.equals("2")){
							comment="あなたは19路でC級2組です";
						}
						if(result.kyu19.equals("1")){
							comment="あなたは19路でC級3組です";
						}

						if(result.kyu13.equals("7")){
							comment=comment+(comment!=""?"\n":"")+"あなたは13路でS級です";
						}
						if(result.kyu13.equals("6")){
							comment=comment+(comment!=""?"\n":"")+"あなたは13路でA級です";
						}
						if(result.kyu13.equals("5")){
							comment=comment+(comment!=""?"\n":"")+"あなたは13路でB級1組です";
						}
						if(result.kyu13.equals("4")){
							comment=comment+(comment!=""?"\n":"")+"あなたは13路でB級2組です";
						}
						if(result.kyu13.equals("3")){
							comment=comment+(comment!=""?"\n":"")+"あなたは13路でC級1組です";
						}
						if(result.kyu13.equals("2")){
							comment=comment+(comment!=""?"\n":"")+"あなたは13路でC級2組です";
						}
						if(result.kyu13.equals("1")){
							comment=comment+(comment!=""?"\n":"")+"あなたは13路でC級3組です";
						}

						if(result.kyu9.equals("7")){
							comment=comment+(comment!=""?"\n":"")+"あなたは9路でS級です";
						}
						if(result.kyu9.equals("6")){
							comment=comment+(comment!=""?"\n":"")+"あなたは9路でA級です";
						}
						if(result.kyu9.equals("5")){
							comment=comment+(comment!=""?"\n":"")+"あなたは9路でB級1組です";
						}
						if(result.kyu9.equals("4")){
							comment=comment+(comment!=""?"\n":"")+"あなたは9路でB級2組です";
						}
						if(result.kyu9.equals("3")){
							comment=comment+(comment!=""?"\n":"")+"あなたは9路でC級1組です";
						}
						if(result.kyu9.equals("2")){
							comment=comment+(comment!=""?"\n":"")+"あなたは9路でC級2組です";
						}
						if(result.kyu9.equals("1")){
							comment=comment+(comment!=""?"\n":"")+"あなたは9路でC級3組です";
						}
					}
					// If no code matched, league_rank stays visible with empty text.
					league_rank.setText(comment);
				}
			} catch (Exception e) {
				DgException.err(e,LeagueResult.this);
			}
		}
	}

	class LeagueResultItemClickListener implements AdapterView.OnItemClickListener{

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			try{
	            DgLeagueResultListAdapter leagueresultlistadapter=(DgLeagueResultListAdapter)((AdapterView<?>)parent).getAdapter();
	            DgLeagueResultListItem leagueresultlistitem=(DgLeagueResultListItem)leagueresultlistadapter.getItem(position);

				Intent in=new Intent(Intent.ACTION_VIEW);
				String uri="";

				String scheme=getResources().getString(R.string.scheme);
				String host=getResources().getString(R.string.host);
				String prefix=getResources().getString(R.string.prefix);

				// A status of "1" opens the leagueapply screen, and any other status opens
				// leagueplay. The URI is built from the scheme, host and prefix string resources,
				// and the league id travels as the "id" extra.
				if(leagueresultlistitem.status.equals("1")){
					uri=scheme+"://"+host+prefix+"/leagueapply";
				}else{
					uri=scheme+"://"+host+prefix+"/leagueplay";
				}
				in.setData(Uri.parse(uri));
				in.putExtra("id",leagueresultlistitem.league_id);
				startActivity(in);
			} catch (Exception e) {
				DgException.err(e,LeagueResult.this);
			}
		}

	}
	class LeagueResultListViewEventListener implements DgListViewEventListener{
		@Override
		public void onDispCompleted(DgListView listview) {
			try {
		        DgLeagueResultListAdapter adapter=(DgLeagueResultListAdapter) listview.getAdapter();
		        if(adapter!=null){
					String ban_size=null;
					// Builds the board-size label for the summary text. For example, position 2
					// with 5 rows gives 13路リーグ戦にこれまで5戦参加しています, prefixed with p_name さんは when
					// viewing another member.
					switch(fban_size.getSelectedItemPosition()){
					case 0:ban_size="";break;
					case 1:ban_size="9路";break;
					case 2:ban_size="13路";break;
					case 3:ban_size="19路";break;
					}
					if(listview.getCount()>0){
						comment.setText(
							(p_member_id!=null?p_name+"さんは":"")
							+ban_size
							+"リーグ戦にこれまで"+listview.getCount()+"戦参加しています");
					}else{
						comment.setText(
							(p_member_id!=null?p_name+"さんは":"")
							+ban_size
							+"リーグ戦にまだ参加していません");
					}
		        }
				// Runs after every completed load and replaces the previous listener with a new
				// instance. Until the first load finishes, spinner changes trigger no reload.
				fban_size.setOnItemSelectedListener(new BanSizeItemSelectedListener());

		    } catch (Exception e) {
		        DgException.err(e,LeagueResult.this);
		    }
		}
		@Override
		public void onItemSelected(DgListItem item) {
		}
		@Override
		public void onItemSelected(DgListItem item,DgListView dglistview) {
		}
	}

}
