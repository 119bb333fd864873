/*
 * Monthly results and ranking menu, either for the inherited member or for a member and group
 * passed in the intent. onCreate reads the optional member_id, group_id and name extras. onStart,
 * each time the screen is shown, sets the header text and the list parameters from those extras
 * and reloads the list.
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
public class GroupRankingMonthMenu extends DgActivity {

    private TextView							comment = null;
	private GroupRankingMonthMenuListView		grouprankingmonthmenulist = null;

	private String								p_member_id = null;
	private String								p_group_id = null;
	private String								p_name = null;

	/** 初期化 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{

		try {

			super.onCreate(savedInstanceState);
			setContentView(R.layout.grouprankingmonthmenu);
	        this.comment = (TextView) findViewById(R.id.comment);
	        this.grouprankingmonthmenulist = (GroupRankingMonthMenuListView) findViewById(R.id.grouprankingmonthmenulist);

			Intent intent = getIntent();
			Bundle bundle = intent.getExtras();
			if(bundle != null){
				this.p_member_id = bundle.getString("member_id");
				this.p_group_id = bundle.getString("group_id");
				this.p_name = bundle.getString("name");
			}


	    } catch (Exception e) {
			DgException.err(e, this);
		}

	}

	/** 画面表示 */
	@Override
	protected void onStart(){

		try{

			super.onStart();

			// The header appears only when a group id was passed; the name "Tokyo", for example,
			// gives "Tokyoの月別成績・ランキングです".
			if(this.p_group_id != null){
				this.comment.setText(this.p_name + "の月別成績・ランキングです");
				this.comment.setVisibility(View.VISIBLE);
			}else{
				this.comment.setVisibility(View.GONE);
			}

			// Passed values take priority: the member falls back to the inherited member_id, and
			// the group falls back to an empty string.
			this.grouprankingmonthmenulist.member_id = (this.p_member_id != null) ? this.p_member_id : this.member_id;
			this.grouprankingmonthmenulist.group_id = (this.p_group_id != null) ? this.p_group_id : "";
			this.grouprankingmonthmenulist.disp();

		} catch (Exception e) {
			DgException.err(e, this);
		}

	}

}
