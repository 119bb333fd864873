/*
 * Screen listing the applications to join one group, which is identified by the "group_id" extra.
 * onCreate reads the id, then disp loads the list with pendingonly set to "1" and no member
 * filter. The listener only reports the row count once loading completes; selecting a row does
 * nothing here.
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

/**
 * 団体入団審査画面
 */
@Login
@Title
public class GroupJoinJudge extends DgActivity {

  private String         group_id = null;       // 呼び出し元から渡されたグループID
  private TextView       comment;               // コメント表示
  private GroupJoinJudgeListView groupjoinlist; // 入団申請リストビュー

  /**
   * アクティビティ起動
   */
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.groupjoinjudge);

    // レイアウトから各ビューを取得
    comment = (TextView)findViewById(R.id.comment);
    groupjoinlist = (GroupJoinJudgeListView)findViewById(R.id.groupjoinlist);

    // リストビューにリスナーを設定
    groupjoinlist.setDgListViewEventListener(new GroupJoinListViewEventListener());

    // 呼び出しもとから渡された値を取得
    Intent data = getIntent();
    Bundle extras = data.getExtras();
    if(extras != null) {
      // グループ IDを取得
      group_id = extras.getString("group_id");
    }

    disp();

  }

  /**
   * 団体入団申請リスト表示
   */
  private void disp() {
    try {
      groupjoinlist.group_id = group_id;
      groupjoinlist.member_id = "";
      // Unlike GroupJoin, which leaves pendingonly empty and filters by member instead of group.
      groupjoinlist.pendingonly = "1";
      groupjoinlist.disp();
    } catch (Exception e) {
      DgException.err(e, this);
    }
  }
  
  /**
   * 団体入団申請リスト選択時のイベントリスナー
   */
  class GroupJoinListViewEventListener implements DgListViewEventListener {
    public void onItemSelected(DgListItem item) {
      // 特に処理なし
    }
    @Override
    public void onItemSelected(DgListItem item, DgListView listView) {
      // 特に処理なし
    }
    @Override
    public void onDispCompleted(DgListView listView) {
      try {
        // 入団申請リストの件数を表示
        if(listView.getCount() > 0){
          // Example: with 2 rows, the comment reports 2 applications.
          comment.setText("現在、入団申請が" + listView.getCount() + "件あります");
        } else {
          comment.setText("現在、入団申請はありません");
        }
      } catch (Exception e) {
        DgException.err(e, GroupJoinJudge.this);
      }
    }
  }

}
