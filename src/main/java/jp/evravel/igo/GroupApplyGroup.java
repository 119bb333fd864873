/*
 * Screen where a logged-in member searches groups by name and applies for a team match against one
 * of them. onCreate binds the controls and listeners, and when the launching intent carries a
 * "group" extra with a non-empty name it runs the search at once. Picking a result starts
 * GroupPlayApplyTask. That task reads the type, board-size and member-count radio buttons on the
 * UI thread, sends the apply request in the background and shows the server's reply.
 */
package jp.evravel.igo;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.Toast;

import jp.evravel.annotations.Login;
import jp.evravel.annotations.Title;
import jp.evravel.app.DgActivity;
import jp.evravel.app.DgException;
import jp.evravel.app.DgGroupListItemIgo;
import jp.evravel.app.DgListItem;
import jp.evravel.app.DgListView;
import jp.evravel.app.DgListViewEventListener;
import jp.evravel.app.DgMessage;
import jp.evravel.app.DgProgressDialog;
import jp.evravel.net.Http;

/**
 * 団体戦申し込み組選択画面
 */
@Title
@Login
public class GroupApplyGroup extends DgActivity {
    private EditText groupname;
    private ImageButton find;
    private ImageButton clear;
    private RadioButton typescore;
    private RadioButton typetournament;
    private RadioButton typerelay;
    private RadioButton ban9;
    private RadioButton ban13;
    private RadioButton ban19;
    private RadioButton member_count3;
    private RadioButton member_count5;
    private RadioButton member_count7;
    private GroupApplyGroupListView groupapplygrouplist;

    /**
     * Filled only from the intent's "group" extra; it stays null when the screen is opened without
     * one.
     */
    private DgGroupListItemIgo group = null;

    // 画面起動時
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.groupapplygroup);

        // 各コントロールを変数に設定
        groupname = (EditText) findViewById(R.id.groupname);
        find = (ImageButton) findViewById(R.id.find);
        clear = (ImageButton) findViewById(R.id.clear);
        typescore = (RadioButton) findViewById(R.id.typescore);
        typetournament = (RadioButton) findViewById(R.id.typetournament);
        typerelay = (RadioButton) findViewById(R.id.typerelay);
        ban9 = (RadioButton) findViewById(R.id.ban9);
        ban13 = (RadioButton) findViewById(R.id.ban13);
        ban19 = (RadioButton) findViewById(R.id.ban19);
        member_count3 = (RadioButton) findViewById(R.id.member_count3);
        member_count5 = (RadioButton) findViewById(R.id.member_count5);
        member_count7 = (RadioButton) findViewById(R.id.member_count7);
        groupapplygrouplist = (GroupApplyGroupListView) findViewById(R.id.groupapplygrouplist);

        // ボタンにイベントリスナーをセット
        find.setOnClickListener(new FindClickListener());
        clear.setOnClickListener(new ClearClickListener());
        groupapplygrouplist.setDgListViewEventListener(new GroupListViewEventListener());

        // 渡された団体名で団体を検索
        Intent data = getIntent();
        Bundle extras = data.getExtras();
        if (extras != null) {
            group = (DgGroupListItemIgo) extras.get("group");
            if (group != null) {
                groupname.setText(group.name);
                // An empty passed-in name skips the automatic search, leaving the list empty until
                // Find is pressed.
                if (group.name.length() > 0) {
                    groupapplygrouplist.name = group.name;
                    groupapplygrouplist.member_id = "";
                    // These query values match the named search in FindClickListener, so the
                    // automatic search and a manual one return the same results.
                    groupapplygrouplist.status = "3";
                    groupapplygrouplist.limit = "";
                    groupapplygrouplist.all = "";
                    groupapplygrouplist.disp();
                }
            }
        }
    }

    // クリアボタン押下時
    class ClearClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            try {
                groupname.setText("");
                // Clears both the search text and the current results, but no new search is made.
                groupapplygrouplist.clearListView();
            } catch (Exception e) {
                DgException.err(e, GroupApplyGroup.this);
            }
        }
    }

    // 探すボタン押下時
    class FindClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            try {
                // Both branches send the same query, except that an empty name sends limit "300"
                // instead of an empty limit, so an empty search still runs.
                if (groupname.getText().toString().length() > 0) {
                    groupapplygrouplist.name = groupname.getText().toString();
                    groupapplygrouplist.member_id = "";
                    groupapplygrouplist.status = "3";
                    groupapplygrouplist.limit = "";
                    groupapplygrouplist.all = "";
                    groupapplygrouplist.disp();
                } else {
                    groupapplygrouplist.name = groupname.getText().toString();
                    groupapplygrouplist.member_id = "";
                    groupapplygrouplist.status = "3";
                    groupapplygrouplist.limit = "300";
                    groupapplygrouplist.all = "";
                    groupapplygrouplist.disp();
                }
            } catch (Exception e) {
                DgException.err(e, GroupApplyGroup.this);
            }
        }
    }

    // 団体戦リストビューイベントリスナー
    class GroupListViewEventListener implements DgListViewEventListener {
        @Override
        public void onItemSelected(DgListItem item) {
            try {
                DgGroupListItemIgo group = (DgGroupListItemIgo) item;
                GroupPlayApplyTask groupJoinTask = new GroupPlayApplyTask();
                // The selected group's id becomes params[0], which doInBackground sends as
                // opponent_id.
                groupJoinTask.execute(group.id);
            } catch (Exception e) {
                DgException.err(e, GroupApplyGroup.this);
            }
        }

        /**
         * This overload is left empty; only the single-argument onItemSelected starts an
         * application.
         */
        @Override
        public void onItemSelected(DgListItem item, DgListView v) {

        }

        @Override
        public void onDispCompleted(DgListView view) {

            // Hides the keyboard after each list load, using the search box's window token.
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(groupname.getWindowToken(), 0);
        }
    }

    // 対局申し込みタスク
    class GroupPlayApplyTask extends AsyncTask<String, String, String> {
        /**
         * These defaults (type 1, board 19, 5 members) are sent if no button in a group is
         * checked.
         */
        private String p_type = "1";
        private String p_ban_size = "19";
        private String p_member_count = "5";

        @Override
        protected void onPreExecute() {
            try {
                // プログレスダイアログ
                DgProgressDialog.show(GroupApplyGroup.this, "団体戦申し込み中...");
                // パラメータをセット
                if (typescore.isChecked()) {
                    p_type = "1";
                }
                if (typetournament.isChecked()) {
                    p_type = "2";
                }
                if (typerelay.isChecked()) {
                    p_type = "3";
                }
                if (ban9.isChecked()) {
                    p_ban_size = "9";
                }
                if (ban13.isChecked()) {
                    p_ban_size = "13";
                }
                if (ban19.isChecked()) {
                    p_ban_size = "19";
                }
                if (member_count3.isChecked()) {
                    p_member_count = "3";
                }
                if (member_count5.isChecked()) {
                    p_member_count = "5";
                }
                if (member_count7.isChecked()) {
                    p_member_count = "7";
                }
            } catch (Exception e) {
                DgException.err(e, GroupApplyGroup.this);
            }
        }

        protected String doInBackground(String... params) {
            String res = null;
            try {
                // For example, choosing typerelay, ban9 and member_count7 ends the query with
                // type=3, ban_size=9 and member_count=7, after group_id and the picked group's id
                // as opponent_id.
                String req = "http://boardplay.example/boardplay"
                        + getResources().getString(R.string.prefix)
                        + "/groupapply?group_id=" + GroupApplyGroup.group_id + "&opponent_id="
                        + params[0] + "&type=" + p_type + "&ban_size=" + p_ban_size + "&member_count="
                        + p_member_count;
                res = new String(new Http().http2data(req));
            } catch (Exception e) {
                // After a failure res stays null, which onPostExecute reports as a failed
                // application.
                DgException.err(e, GroupApplyGroup.this);
            }
            return res;
        }

        protected void onPostExecute(String result) {
            try {
                // The constant is compared first so a null result does not throw here and reaches
                // the failure branch.
                if ("OK".equals(result)) {
                    DgMessage.show(GroupApplyGroup.this,
                            "団体戦を申し込みました",
                            Toast.LENGTH_LONG);
                } else if (result == null || "NG".equals(result)) {
                    DgMessage.show(GroupApplyGroup.this,
                            "団体戦の申し込みに失敗しました");
                } else {
                    DgMessage.show(GroupApplyGroup.this, result);
                }
            } catch (Exception e) {
                DgException.err(e, GroupApplyGroup.this);
            } finally {
                // Closes the dialog opened in onPreExecute whatever the reply was, even if showing
                // the message threw.
                DgProgressDialog.dismiss(GroupApplyGroup.this);
            }
        }
    }
}
