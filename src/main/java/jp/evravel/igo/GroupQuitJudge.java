/*
 * Shows one group's pending quit requests for review, with a count line above the list. onCreate
 * reads the group id from the launching intent's extras. disp then passes it to the list with an
 * empty member id and pendingonly "1", and asks the list to load. When loading finishes, the
 * listener writes the comment text from the row count.
 */
package jp.evravel.igo;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import jp.evravel.annotations.Login;
import jp.evravel.annotations.Title;
import jp.evravel.app.DgActivity;
import jp.evravel.app.DgException;
import jp.evravel.app.DgListItem;
import jp.evravel.app.DgListView;
import jp.evravel.app.DgListViewEventListener;

@Title
@Login
public class GroupQuitJudge extends DgActivity{


	private TextView						comment		= null;

	private GroupQuitJudgeListView			groupquitlist	= null;				// 退会申請リスト

	private String							group_id 	= null;

	/** アクティビティ初期化 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{

		super.onCreate(savedInstanceState);

		setContentView(R.layout.groupquitjudge);

        this.comment = (TextView) findViewById(R.id.comment);
        this.groupquitlist = (GroupQuitJudgeListView) findViewById(R.id.groupquitlist);

        this.groupquitlist.setDgListViewEventListener(new GroupQuitListViewEventListener());

        // 画面遷移からの値を取得
 		Intent data = getIntent();
 		Bundle extras = data.getExtras();
 		// Without extras, group_id stays null and is still handed to the list.
 		if (extras != null) {
 			this.group_id = extras.getString("group_id");
		}

		disp();

	}

    private void disp() {

        try {

        	this.groupquitlist.group_id		= this.group_id;
    		this.groupquitlist.member_id	= "";
    		this.groupquitlist.pendingonly	= "1";
    		this.groupquitlist.disp();

        } catch (Exception e) {
			DgException.err(e,this);
		}
	}

	/** 退会申請リスト VIEWイベントリスナ */
	class GroupQuitListViewEventListener implements DgListViewEventListener{

		/** リスト表示完了時 */
		public void onDispCompleted(DgListView dgListView) {

			try {

				// For example, three rows produce the message with the count 3, while zero rows
				// produce the no-requests message instead.
				if(dgListView.getCount() > 0){

					GroupQuitJudge.this.comment.setText("現在、退会申請が" + dgListView.getCount() + "件あります");

				}else{

					GroupQuitJudge.this.comment.setText("現在、退会申請はありません");

				}

			} catch (Exception e) {
				DgException.err(e, GroupQuitJudge.this);
			}

		}

		/**
		 * Row selection is ignored here; approving and rejecting happen through the row buttons
		 * handled in GroupQuitJudgeListItemView.
		 */
		public void onItemSelected(DgListItem dgListItem) {}

		public void onItemSelected(DgListItem dgListItem ,DgListView dgListView){}

	}

}
