/*
 * A login-only form that enters the user's group into the group-match waiting room. The user
 * chooses match type, board size and team size with radio buttons, plus an optional short message.
 * Those choices go into SharedPreferences when the activity stops and come back when it starts, so
 * they survive between visits. Pressing apply without a group_id calls doLogin; otherwise the
 * message is checked and an ApplyTask runs. The task reads the choices into codes on the UI
 * thread, sends a groupapply GET request in the background, then reports the result and closes the
 * form on "OK".
 */
package jp.evravel.igo;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import java.net.URLEncoder;

import jp.evravel.annotations.Login;
import jp.evravel.annotations.Title;
import jp.evravel.app.DgActivity;
import jp.evravel.app.DgException;
import jp.evravel.app.DgMessage;
import jp.evravel.app.DgProgressDialog;
import jp.evravel.net.Http;
import jp.evravel.util.View;

@Login
@Title
public class GroupApplyFree extends DgActivity {
  private TextView ltype;
  private TextView lban_size;
  private TextView lmember_count;
  private TextView lmessage;

  private RadioButton typescore;
  private RadioButton typetournament;
  private RadioButton typerelay;
  private RadioButton ban9;
  private RadioButton ban13;
  private RadioButton ban19;
  private RadioButton member_count3;
  private RadioButton member_count5;
  private RadioButton member_count7;

  private EditText message;

  private Button apply;

  /**
   * All views are looked up here. restore() in onStart depends on these fields being set.
   */
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    try {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.groupapplyfree);

      ltype         = (TextView)findViewById(R.id.ltype);
      typescore     = (RadioButton)findViewById(R.id.typescore);
      typetournament= (RadioButton)findViewById(R.id.typetournament);
      typerelay     = (RadioButton)findViewById(R.id.typerelay);

      lban_size     = (TextView)findViewById(R.id.lban_size);
      ban9          = (RadioButton)findViewById(R.id.ban9);
      ban13         = (RadioButton)findViewById(R.id.ban13);
      ban19         = (RadioButton)findViewById(R.id.ban19);

      lmember_count = (TextView)findViewById(R.id.lmember_count);
      member_count3 = (RadioButton)findViewById(R.id.member_count3);
      member_count5 = (RadioButton)findViewById(R.id.member_count5);
      member_count7 = (RadioButton)findViewById(R.id.member_count7);

      lmessage      = (TextView)findViewById(R.id.lmessage);
      message       = (EditText)findViewById(R.id.message);

      apply         = (Button)findViewById(R.id.apply);

      apply.setOnClickListener( new ApplyFreeClickListener() );

      View.setUnderLine(ltype);
      View.setUnderLine(lban_size);
      View.setUnderLine(lmember_count);
      View.setUnderLine(lmessage);
    } catch (Exception e) {
      DgException.err(e, this);
    }
  }

  @Override
  protected void onStart() {
    try {
      super.onStart();
      // Runs after onCreate has found the views, so restore() can set them.
      restore();
    } catch (Exception e) {
      DgException.err(e, this);
    }
  }

  @Override
  protected void onStop() {
    try {
      super.onStop();
      // Saving on every stop keeps the choices even when the user leaves without applying.
      save();
    } catch (Exception e) {
      DgException.err(e, this);
    }
  }

  private void save() {
    try {
      // The preferences file is named after the class name, so it is kept apart from other
      // activities' settings.
      SharedPreferences pref=getSharedPreferences(getClass().getName(), MODE_PRIVATE);
      SharedPreferences.Editor editor=pref.edit();

      //保存するデータを追加していく;
      editor.putBoolean("typescore",        typescore.isChecked()        ?true:false);
      editor.putBoolean("typetournament",   typetournament.isChecked()   ?true:false);
      editor.putBoolean("typerelay",        typerelay.isChecked()        ?true:false);

      // Each radio button is stored as its own boolean rather than as one selected code.
      editor.putBoolean("ban9",             ban9.isChecked()             ?true:false);
      editor.putBoolean("ban13",            ban13.isChecked()            ?true:false);
      editor.putBoolean("ban19",            ban19.isChecked()            ?true:false);

      editor.putBoolean("member_count3",    member_count3.isChecked()    ?true:false);
      editor.putBoolean("member_count5",    member_count5.isChecked()    ?true:false);
      editor.putBoolean("member_count7",    member_count7.isChecked()    ?true:false);

      // The message is stored as raw text, before any URL encoding.
      editor.putString("message",           message.getText().toString());

      //データの保存;
      editor.commit();
    } catch (Exception e) {
      DgException.err(e, this);
    }
  }

  private void restore() {
    try {
      SharedPreferences pref=getSharedPreferences(getClass().getName(), MODE_PRIVATE);

      //データの読込;
      typescore   .setChecked(pref.getBoolean("typescore",     true));
      // These defaults apply only when nothing is saved yet: typescore, ban19 and member_count5
      // start checked, and all others unchecked.
      typetournament   .setChecked(pref.getBoolean("typetournament",    false));
      typerelay   .setChecked(pref.getBoolean("typerelay",      false));

      ban9        .setChecked(pref.getBoolean("ban9",           false));
      ban13       .setChecked(pref.getBoolean("ban13",          false));
      ban19       .setChecked(pref.getBoolean("ban19",          true));

      member_count3  .setChecked(pref.getBoolean("member_count3",   false));
      member_count5  .setChecked(pref.getBoolean("member_count5",   true));
      member_count7  .setChecked(pref.getBoolean("member_count7",   false));

      message     .setText(pref.getString("message",        null));
    } catch (Exception e) {
      DgException.err(e, this);
    }
  }

  /**
   * Rejects messages over 30 characters, and any containing ( ) ; [ ] < > & " ' or |. The | is
   * rejected too because it sits inside the character class.
   */
  private boolean checkMessage(String msg) {
    try {
      String pattern="^.*[\\(|\\)|;|\\[|\\]|<|>|&|\"|'].*$";
      // length() counts UTF-16 chars, so "あいう" counts as 3.
      if(msg.length()>30) {
        DgMessage.show(this,"メッセージは30文字以内で入力してください");
        return(false);
      }
      if(msg.matches(pattern)) {
        DgMessage.show(this,"メッセージに [ ] ( ) ; < > & \" 'は使用できません");
        return(false);
      }
      return(true);
    } catch (Exception e) {
      DgException.err(e, this);
    }

    // Reached only after an exception, and it reports true, so the caller goes on to apply.
    return(true);
  }

  class ApplyFreeClickListener implements android.view.View.OnClickListener {
    @Override
    public void onClick(android.view.View view) {
      try {
        // group_id is inherited from DgActivity. When it is null, the user is sent to log in
        // instead of applying.
        if (group_id==null) {
          doLogin();
        } else {
          if (checkMessage(message.getText().toString())==false) {
            return;
          }

          ApplyTask applyFreeTask = new ApplyTask();
          // doInBackground never reads the member_id argument; the task works from its own fields
          // and group_id.
          applyFreeTask.execute(member_id);

          // Saves right away so the submitted choices are kept even if the activity is never
          // stopped.
          save();
        }
      } catch (Exception e) {
        DgException.err(e, GroupApplyFree.this);
      }
    }
  }

  /**
   * The codes stay "" when no button in a group is checked, and that empty value is sent as it is.
   */
  class ApplyTask extends AsyncTask<String, String, String> {
    private String p_type         = "";
    private String p_ban_size     = "";
    private String p_member_count = "";
    private String p_message      = "";

    @Override
    protected void onPreExecute() {
      try {
        DgProgressDialog.show(GroupApplyFree.this, "団体戦待合室へ入室中...");

        // Later checks overwrite earlier ones. If ban13 and ban19 were both checked, p_ban_size
        // would end up "19".
        if (typescore.isChecked()       == true) { p_type = "1"; }
        if (typetournament.isChecked()  == true) { p_type = "2"; }
        if (typerelay.isChecked()       == true) { p_type = "3"; }

        if (ban9.isChecked()        == true) { p_ban_size = "9"; }
        if (ban13.isChecked()       == true) { p_ban_size = "13"; }
        if (ban19.isChecked()       == true) { p_ban_size = "19"; }

        if (member_count3.isChecked()   == true) { p_member_count = "3"; }
        if (member_count5.isChecked()   == true) { p_member_count = "5"; }
        if (member_count7.isChecked()   == true) { p_member_count = "7"; }

        if (message.getText().toString().length()>0) {
          // The one-argument URLEncoder.encode uses the platform default charset. An empty message
          // stays "".
          p_message = URLEncoder.encode(message.getText().toString());
        }
        // Disabling apply blocks a second submit until the finally in onPostExecute turns it back
        // on.
        apply.setEnabled(false);
      } catch (Exception e) {
        apply.setEnabled(true);
        DgProgressDialog.dismiss(GroupApplyFree.this);
        DgMessage.show(GroupApplyFree.this, "団体戦待合室への入室に失敗しました");
        DgException.err(e, GroupApplyFree.this);
      }
    }

    /**
     * Runs off the UI thread. group_id goes into the URL without encoding, and matching is always
     * "0".
     */
    @Override
    protected String doInBackground(String... ignored) {
      String res = null;
      try {
        String req;
        req = "http://app.example/play/igo/groupapply?group_id="     + group_id +
                                                     "&type="         + p_type +
                                                     "&ban_size="     + p_ban_size +
                                                     "&member_count=" + p_member_count +
                                                     "&message="      + p_message +
                                                     "&matching="     + "0";
        res = (new String((new Http()).http2data(req)));
      } catch (Exception e) {
        // Re-enabling the button must be posted to the UI thread because this method runs on a
        // worker thread.
        GroupApplyFree.this.runOnUiThread( new Runnable() {
          public void run() {
            apply.setEnabled(true);
          }
        });
        DgProgressDialog.dismiss(GroupApplyFree.this);
        DgMessage.show(GroupApplyFree.this, "団体戦待合室への入室に失敗しました");
        DgException.err(e, GroupApplyFree.this);
      }
      // On failure res is still null. onPostExecute then throws on res.equals, and its catch shows
      // the failure message.
      return res;
    }

    @Override
    protected void onPostExecute(final String res) {
      Thread thread;
      thread = new Thread( new Runnable() {
        public void run() {
          try {
            if (res.equals("OK")){
              DgMessage.show(GroupApplyFree.this, "団体戦待合室に入室しました\n団体戦が申し込まれたら通知しますのでしばらくお待ちください", Toast.LENGTH_LONG);
              // finish() closes the form after a successful entry, and the onStop that follows
              // saves the choices.
              finish();
            } else {
              DgMessage.show(GroupApplyFree.this, res);
            }
          } catch (Exception e) {
            DgMessage.show(GroupApplyFree.this, "団体戦待合室への入室に失敗しました");
            DgException.err(e, GroupApplyFree.this);
          } finally {
            DgProgressDialog.dismiss(GroupApplyFree.this);

            GroupApplyFree.this.runOnUiThread( new Runnable() {
              public void run() {
                apply.setEnabled(true);
              }
            });
          }
        }
      } );
      thread.start();
    }
  }
}
