/*
 * Shows the monthly results and ranking menu for a member passed in the intent, or else for the
 * logged-in member. onCreate reads the member_id and name extras. onStart then shows a caption
 * with that name only when an id was passed, sets the list's member_id and loads it. The extras
 * are read once; the list reloads on every onStart.
 */
package jp.evravel.igo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import jp.evravel.annotations.Title;
import jp.evravel.app.DgActivity;
import jp.evravel.app.DgException;

@Title
public class RankingMonthMenu extends DgActivity {
	private RankingMonthMenuListView rankingmonthmenulist;
	private TextView comment;
	/**
	 * Stays null unless the starting intent carries a member_id extra; onStart uses it to choose
	 * both the caption and the list's member.
	 */
	private String p_member_id = null;
	private String p_name = null;
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try{
			super.onCreate(savedInstanceState);
			setContentView(R.layout.rankingmonthmenu);
			comment = (TextView) findViewById(R.id.comment);
			rankingmonthmenulist = (RankingMonthMenuListView) findViewById(R.id.rankingmonthmenulist);
			Intent intent = getIntent();
			Bundle extras = intent.getExtras();
			if (extras != null) {
				p_member_id = extras.getString("member_id");
				p_name = extras.getString("name");
			}
		}catch (Exception e) {
			DgException.err(e, this);
		}
	}
	@Override
	protected void onStart() {
		try{
			super.onStart();
			if(p_member_id != null){
				comment.setText("" + p_name + "さんの月別成績・ランキングです");
				comment.setVisibility(View.VISIBLE);
			}else{
				comment.setVisibility(View.GONE);
			}
			// The intent's member_id comes first, then the logged-in member_id, then "". For
			// example, with no extras and nobody logged in, the list gets "".
			rankingmonthmenulist.member_id = p_member_id != null ? p_member_id : member_id != null ? member_id : "";
			rankingmonthmenulist.disp();
		}catch (Exception e) {
			DgException.err(e, this);
		}
	}
}
