/*
 * Screen where the logged-in member searches for groups, applies to join one, and manages their
 * own applications. The upper list is filled from the name field, or from the "group" extra passed
 * in the Intent, and choosing a row asks for confirmation before GroupJoinTask sends the request.
 * The lower list shows the member's applications. A row whose result is "0" can be withdrawn
 * through GroupJoinCancelTask, and a row whose result is "2" can be sent again. Both tasks show a
 * progress dialog, then reload the lower list and dismiss that dialog whatever the outcome, so
 * onDispCompleted refreshes the count comment.
 */
package jp.evravel.igo;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import jp.evravel.annotations.Login;
import jp.evravel.annotations.Title;
import jp.evravel.app.DgActivity;
import jp.evravel.app.DgException;
import jp.evravel.app.DgGroupJoinListItemIgo;
import jp.evravel.app.DgGroupListItemIgo;
import jp.evravel.app.DgListItem;
import jp.evravel.app.DgListView;
import jp.evravel.app.DgListViewEventListener;
import jp.evravel.app.DgMessage;
import jp.evravel.app.DgProgressDialog;
import jp.evravel.net.Http;

/**
 * 団体入団希望画面
 */
@Login
@Title
public class GroupJoin extends DgActivity {

  private EditText       groupname;             // 団体名
  private ImageButton    find;                  // 検索ボタン
  private ImageButton    clear;                 // クリアボタン
  private GroupJoinApplyListView groupjoinapplylist;    // 入団申請団体検索リストビュー
  private TextView       comment;               // コメント表示
  private GroupJoinListView groupjoinlist;      // 入団申請リストビュー
  private DgGroupListItemIgo group = null;      // 呼び出し元から渡されたグループ詳細

  /**
   * アクティビティ起動
   */
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The layout must be set before the findViewById calls below, or those lookups would return
    // null.
    setContentView(R.layout.groupjoin);

    // レイアウトから各ビューを取得
    groupname = (EditText)findViewById(R.id.groupname);
    find = (ImageButton)findViewById(R.id.find);
    clear = (ImageButton)findViewById(R.id.clear);
    // These casts assume the layout ids refer to these custom list view classes; a mismatch throws
    // ClassCastException here.
    groupjoinapplylist = (GroupJoinApplyListView)findViewById(R.id.groupjoinapplylist);
    comment = (TextView)findViewById(R.id.comment);
    groupjoinlist = (GroupJoinListView)findViewById(R.id.groupjoinlist);

    // 各ボタンにクリックリスナーを設定
    find.setOnClickListener(new FindClickListener());
    clear.setOnClickListener(new ClearClickListener());

    // リストビューにリスナーを設定
    groupjoinapplylist.setDgListViewEventListener(new GroupListViewEventListener());
    // Each list gets its own listener type because choosing a row means different things: applying
    // to a group in the upper list, or acting on an existing application in the lower one.
    groupjoinlist.setDgListViewEventListener(new GroupJoinListViewEventListener());

    // 呼び出しもとから渡された値を取得
    Intent data = getIntent();
    Bundle extras = data.getExtras();
    if(extras != null) {
      // The extra is read as a whole object. When present, its name fills the field and starts the
      // same search with no limit that FindClickListener runs for a non-empty name.
      group = (DgGroupListItemIgo)extras.get("group");
      if(group != null) {
        // グループ名を入力欄にセット
        groupname.setText(group.name);
        // グループ名がセットされれば検索して入団申請団体リストを表示
        if(group.name.length() > 0) {
          groupjoinapplylist.name = group.name;
          groupjoinapplylist.member_id = "";
          // Every search on this screen uses this same fixed status together with an empty member
          // filter.
          groupjoinapplylist.status = "3";
          groupjoinapplylist.limit = "";
          groupjoinapplylist.all = "";
          groupjoinapplylist.disp();
        }
      }
    }

    // The member's own application list loads in every case, with or without an extra.
    disp();

  }

  /**
   * 団体入団申請リスト表示
   */
  private void disp() {
    try {
      // Filters by the inherited member_id and gives no group id, unlike GroupJoinJudge, which
      // passes a group id and sets pendingonly to "1".
      groupjoinlist.group_id = "";
      groupjoinlist.member_id = member_id;
      groupjoinlist.pendingonly = "";
      groupjoinlist.disp();
    } catch (Exception e) {
      // Failures are passed to DgException.err with this activity instead of being thrown out of
      // onCreate.
      DgException.err(e, this);
    }
  }
  
  /**
   * クリアボタンクリック時のリスナー
   */
  class ClearClickListener implements View.OnClickListener {
    public void onClick(View v) {
      try {
        // グループ名フィールドのテキストをクリア
        groupname.setText("");
        // 入団申請団体検索リストをクリア
        groupjoinapplylist.clearListView();
      } catch (Exception e) {
        DgException.err(e, GroupJoin.this);
      }
    }
  }
  
  /**
   * 検索クリック時のイベントリスナー
   */
  class FindClickListener implements View.OnClickListener {
    public void onClick(View v) {
      try {
        // テキストフィールドに団体名が入力されている場合は団体名を検索
        if(groupname.getText().toString().length() > 0) {
          groupjoinapplylist.name = groupname.getText().toString();
          groupjoinapplylist.member_id = "";
          groupjoinapplylist.status = "3";
          groupjoinapplylist.limit = "";
          groupjoinapplylist.all = "";
          groupjoinapplylist.disp();
        }
        // テキストフィールドが空の場合は300件のリストを表示
        else {
          groupjoinapplylist.name = groupname.getText().toString();
          groupjoinapplylist.member_id = "";
          groupjoinapplylist.status = "3";
          // Example: an empty field sends name "" with limit "300", while typing a name sends that
          // name with limit "", so only the empty search is capped.
          groupjoinapplylist.limit = "300";
          groupjoinapplylist.all = "";
          groupjoinapplylist.disp();
        }
      } catch (Exception e) {
        DgException.err(e, GroupJoin.this);
      }
    }
  }
  
  /**
   * グループ 選択時のイベントリスナー
   */
  class GroupListViewEventListener implements DgListViewEventListener {
    public void onItemSelected(DgListItem item) {
      try {
        // The cast holds because this listener is attached only to the search list, whose item
        // class is DgGroupListItemIgo.
        final DgGroupListItemIgo group = (DgGroupListItemIgo)item;
        AlertDialog.Builder dialog = new AlertDialog.Builder(GroupJoin.this);
        dialog.setIcon(android.R.drawable.ic_dialog_info);
        dialog.setTitle("メッセージ");
        dialog.setMessage(group.name + "に入団申請しますか？");
        dialog.setPositiveButton("はい", new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            // 入団サーバ連携タスククラス起動
            GroupJoinTask groupJoinTask = new GroupJoinTask();
            // The task starts only after the user presses yes; doInBackground reads its params by
            // position, group id first and member id second.
            groupJoinTask.execute(group.id, member_id);
          }
        });
        dialog.setNegativeButton("キャンセル", new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            // 処理なし
            
          }
        });
        dialog.show();
      } catch (Exception e) {
        DgException.err(e, GroupJoin.this);
      }
    }
    /**
     * The two-argument form is part of the listener interface but does nothing here; selections
     * from the row's select button arrive through the one-argument form.
     */
    @Override
    public void onItemSelected(DgListItem item, DgListView listView) {
      // 処理なし
    }
    @Override
    public void onDispCompleted(DgListView listView) {
      // キーボード非表示
      InputMethodManager inputMethodManager= (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
      // Hides the soft keyboard once search results are shown, using the name field's window
      // token.
      inputMethodManager.hideSoftInputFromWindow(groupname.getWindowToken(), 0);
    }
  }
  
  /**
   * 団体入団申請リスト選択時のイベントリスナー
   */
  class GroupJoinListViewEventListener implements DgListViewEventListener {
    public void onItemSelected(DgListItem item) {
      try {
        // 選択時のアイテムと状態に応じた確認ダイアログを表示
        final DgGroupJoinListItemIgo groupjoin = (DgGroupJoinListItemIgo)item;
        AlertDialog.Builder dialog = new AlertDialog.Builder(GroupJoin.this);
        dialog.setIcon(android.R.drawable.ic_dialog_info);
        dialog.setTitle("メッセージ");
        // 入団申請が審査前状態の場合
        if("0".equals(groupjoin.result)){
          dialog.setMessage("入団申請を取り消しますか？");
          dialog.setPositiveButton("はい", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
              // 入団キャンセルサーバ連携タスククラス起動
              GroupJoinCancelTask groupJoinCancelTask = new GroupJoinCancelTask();
              // Cancellation uses the application's own id, whereas reapplying below uses the
              // group id from the same row.
              groupJoinCancelTask.execute(groupjoin.id);
            }
          });
          dialog.setNegativeButton("キャンセル", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
              // 処理なし
              
            }
          });
        }
        // 不承認の状態の場合
        if("2".equals(groupjoin.result)){
          dialog.setMessage(groupjoin.group_name + "に入団再申請しますか？");
          dialog.setPositiveButton("はい", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
              // 入団サーバ連携タスククラス起動
              GroupJoinTask groupJoinTask = new GroupJoinTask();
              groupJoinTask.execute(groupjoin.group_id, member_id);
            }
          });
          dialog.setNegativeButton("キャンセル", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
              // 処理なし
              
            }
          });
        }
        // For any other result the built dialog is thrown away without being shown, so tapping
        // such a row has no visible effect.
        if("0".equals(groupjoin.result) || "2".equals(groupjoin.result)) {
          dialog.show();
        }
      } catch (Exception e) {
        DgException.err(e, GroupJoin.this);
      }
    }
    @Override
    public void onItemSelected(DgListItem item, DgListView listView) {
      // 処理なし
    }
    @Override
    public void onDispCompleted(DgListView listView) {
      try {
        // 入団申請リストの件数を表示
        if(listView.getCount() > 0){
          // Example: three rows give a message reporting 3 applications; zero rows give the
          // no-applications message.
          comment.setText("現在、入団申請が" + listView.getCount() + "件あります");
        } else {
          comment.setText("現在、入団申請はありません");
        }
      } catch (Exception e) {
        DgException.err(e, GroupJoin.this);
      }
    }
  }

  /**
   * 入団申請連携処理
   */
  class GroupJoinTask extends AsyncTask<String, String, String> {
    
    @Override
    protected void onPreExecute() {
      try {
        // プログレスダイアログを表示
        DgProgressDialog.show(GroupJoin.this, "団体入団申請中...");
      }
      catch(Exception e) {
        DgException.err(e, GroupJoin.this);
      }
    }
    
    @Override
    protected String doInBackground(String... param) {
      // Stays null if the request throws, and onPostExecute treats null as failure.
      String res = null;
      try {
        // サーバ連携URL
        String req = "http://igo-server.example/games"
                   + getResources().getString(R.string.prefix)
                   + "/groupjoin?group_id="
                   + param[0]
                   + "&member_id="
                   + param[1];
        // サーバ連携
        Http http = new Http();
        // The response bytes are turned into the result string with the platform default charset.
        res = new String(http.http2data(req));
      }
      catch(Exception e) {
        DgException.err(e, GroupJoin.this);
      }
      return res;
    }
    
    @Override
    protected void onPostExecute(String result) {
      try {
        // 申請に成功した場合メッセージを表示
        if("OK".equals(result)) {
          DgMessage.show(GroupJoin.this, "団体入団申請を受け付けました\n団体代表者により承認されたら通知しますのでしばらくお待ちください", Toast.LENGTH_LONG);
        } 
        // 申請に失敗した場合メッセージを表示
        else if(result == null || "NG".equals(result)) {
          DgMessage.show(GroupJoin.this, "団体入団申請に失敗しました");
        } 
        else {
          // Any reply other than "OK", "NG" or null is shown to the user word for word as the
          // message.
          DgMessage.show(GroupJoin.this, result);
        }
        
      } catch (Exception e) {
        DgException.err(e, GroupJoin.this);
      } finally { 
        // リストを再表示
        groupjoinlist.clearListView();
        groupjoinlist.group_id = "";
        groupjoinlist.member_id = member_id;
        groupjoinlist.pendingonly = "";
        groupjoinlist.disp();
        // プログレスダイアログを消去する
        DgProgressDialog.dismiss(GroupJoin.this);
      }
    }
  }
  
  /**
   * 入団申し込み取り消し連携処理
   */
  class GroupJoinCancelTask extends AsyncTask<String, String, String> {
    
    @Override
    protected void onPreExecute() {
      try {
        // プログレスダイアログを表示
        DgProgressDialog.show(GroupJoin.this, "団体入団申請取り消し中...");
      }
      catch(Exception e) {
        DgException.err(e, GroupJoin.this);
      }
    }
    
    @Override
    protected String doInBackground(String... param) {
      // Stays null if the request throws, which lands in the failure branch of onPostExecute.
      String res = null;
      try {
        // サーバ連携URL
        String req = "http://igo-server.example/games"
                   + getResources().getString(R.string.prefix)
                   + "/groupjoincancel?id="
                   + param[0];
        // サーバ連携
        Http http = new Http();
        res = new String(http.http2data(req));
      }
      catch(Exception e) {
        DgException.err(e, GroupJoin.this);
      }
      return res;
    }
    
    @Override
    protected void onPostExecute(String result) {
      try {
        // 取り消しに成功した場合メッセージを表示
        if("OK".equals(result)) {
          DgMessage.show(GroupJoin.this, "団体入団申請を取り消しました");
        } 
        // 取り消しに失敗した場合メッセージを表示
        else {
          // Unlike GroupJoinTask, any reply that is not "OK", null included, gets the fixed
          // failure message.
          DgMessage.show(GroupJoin.this, "団体入団申請取り消しに失敗しました");
        }
        
      } catch (Exception e) {
        DgException.err(e, GroupJoin.this);
      } finally { 
        // リストを再表示
        groupjoinlist.clearListView();
        groupjoinlist.group_id = "";
        groupjoinlist.member_id = member_id;
        groupjoinlist.pendingonly = "";
        groupjoinlist.disp();
        // プログレスダイアログを消去する
        DgProgressDialog.dismiss(GroupJoin.this);
      }
    }
  }
}
