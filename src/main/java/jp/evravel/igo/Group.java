/*
 * Lets a user view and edit one group's profile: name, representative member, email, picture,
 * introduction text and a closed flag. On creation the group ID comes from the launching intent,
 * and GroupDispTask loads the group and fills the form. Picking a picture runs
 * DispGroupPictureTask, which crops and scales the image and stores it in the shared file field.
 * Update runs inputCheck, asks for confirmation, then GroupUpdateTask posts every form value plus
 * that file, if any, as one multipart request. Choosing a new representative goes through
 * groupmemberlist, whose selection listener copies the member into the representative views.
 */
package jp.evravel.igo;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Rect;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import jp.evravel.annotations.Login;
import jp.evravel.annotations.Title;
import jp.evravel.app.DgActivity;
import jp.evravel.app.DgException;
import jp.evravel.app.DgGroupListItem;
import jp.evravel.app.DgGroupListItemIgo;
import jp.evravel.app.DgGroupMemberListItemIgo;
import jp.evravel.app.DgListItem;
import jp.evravel.app.DgListView;
import jp.evravel.app.DgListViewEventListener;
import jp.evravel.app.DgMemberView;
import jp.evravel.app.DgMessage;
import jp.evravel.app.DgProgressDialog;
import jp.evravel.util.Image;
import jp.evravel.util.View;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

@Login
@Title
/**
 * 所属団体画面
 * 
 */
public class Group extends DgActivity {

  /**
   * 団体情報ボタン
   */
  private Button                groupinfo;

  /**
   * 団体メンバーボタン
   */
  private Button                groupmember;

  /**
   * 団体対戦ボタン
   */
  private Button                groupplay;

  /**
   * 団体ID
   */
  private TextView              group_id    = null;

  /**
   * 団体ID ラベル
   */
  private TextView              lgroup_id   = null;

  /**
   * 団体名
   */
  private EditText              groupname   = null;

  /**
   * 団体名 ラベル
   */
  private TextView              lgroupname  = null;

  /**
   * 代表者
   */
  private TextView              member_id   = null;

  /**
   * 代表者
   */
  private TextView              membername  = null;

  /**
   * 代表者 ラベル
   */
  private TextView              lmember     = null;

  /**
   * 代表者の写真
   */
  private DgMemberView          memberpicture;

  /**
   * 代表者変更ボタン
   */
  private Button                memberchange;

  /**
   * 代表者選択リスト
   */
  private GroupMemberSelectListView groupmemberlist;

  /**
   * メールアドレス
   */
  private EditText              email       = null;

  /**
   * メールアドレスラベル
   */
  private TextView              lemail      = null;

  /**
   * 団体画像ラベル
   */
  private TextView              lgrouppicture = null;

  /**
   * 団体画像
   */
  private ImageView             grouppicture = null;

  /**
   * 画像ボタン
   */
  private Button                imageselect = null;

  /**
   * コメント
   */
  private EditText              comment     = null;

  /**
   * コメントラベル
   */
  private TextView              lcomment    = null;

  /**
   * 団体情報更新ボタン
   */
  private Button                update      = null;

  /**
   * 編集 団体 close
   */
  private CheckBox              close       = null;

  /**
   * 編集 団体 ID
   */
  private String                p_group_id  = null;

  /**
   * アップロードする画像
   */
  private File                  file        = null;

  /**
   * Binds every view, attaches the navigation, member-change, image and update listeners,
   * underlines the labels, and only then starts loading the group, so the load result always finds
   * its target views in place.
   */
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    try {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.group);

      groupinfo = (Button) findViewById(R.id.groupinfo);
      groupmember = (Button) findViewById(R.id.groupmember);
      groupplay = (Button) findViewById(R.id.groupplay);

      // 団体ID
      lgroup_id = (TextView) findViewById(R.id.lgroup_id);
      group_id = (TextView) findViewById(R.id.group_id);

      // 団体名
      lgroupname = (TextView) findViewById(R.id.lgroupname);
      groupname = (EditText) findViewById(R.id.groupname);

      // 代表者
      lmember = (TextView) findViewById(R.id.lmember);
      memberpicture = (DgMemberView) findViewById(R.id.memberpicture);
      member_id = (TextView) findViewById(R.id.member_id);
      membername = (TextView) findViewById(R.id.membername);
      memberchange = (Button) findViewById(R.id.memberchange);
      groupmemberlist = (GroupMemberSelectListView) findViewById(R.id.groupmemberlist);

      // メールアドレス
      lemail = (TextView) findViewById(R.id.lemail);
      email = (EditText) findViewById(R.id.email);

      // 画像
      lgrouppicture = (TextView) findViewById(R.id.lgrouppicture);
      grouppicture = (ImageView) findViewById(R.id.grouppicture);
      imageselect = (Button) findViewById(R.id.imageselect);

      // コメント
      lcomment = (TextView) findViewById(R.id.lcomment);
      comment = (EditText) findViewById(R.id.comment);

      close = (CheckBox) findViewById(R.id.close);
      update = (Button) findViewById(R.id.update);
      groupmemberlist = (GroupMemberSelectListView) findViewById(R.id.groupmemberlist);

      // ナビ
      groupinfo.setOnClickListener(new GroupInfoClickListener());
      groupmember.setOnClickListener(new GroupMemberClickListener());
      groupplay.setOnClickListener(new GroupPlayClickListener());

      memberchange.setOnClickListener(new MemberChangeClickListener());

      imageselect.setOnClickListener(new ImageSelectClickListener());
      update.setOnClickListener(new UpdateGroupClickListener());

      groupmemberlist
        .setDgListViewEventListener(new MemberChangeListViewEventListener());

      // ラベルに下線を引く
      View.setUnderLine(lgroup_id);
      View.setUnderLine(lgroupname);
      View.setUnderLine(lmember);
      View.setUnderLine(lemail);
      View.setUnderLine(lgrouppicture);
      View.setUnderLine(lcomment);

      // Without extras p_group_id stays null, and that null is what the load task, the member list
      // and the navigation intents all receive.
      Intent intent = getIntent();
      Bundle bundle = intent.getExtras();
      if (bundle != null) {
        // 団体IDを取得
        p_group_id = bundle.getString("group_id");
      }

      disp();

    } catch (Exception e) {
      DgException.err(e, this);
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    try {
      super.onActivityResult(requestCode, resultCode, data);

      // 258 is the same value as the 0x102 passed by ImageSelectClickListener, so only the picture
      // chooser's result is handled; a cancelled pick returns a result code other than RESULT_OK
      // and leaves the current picture in place.
      if (requestCode == 258) {
        if (resultCode == RESULT_OK) {
          // 画像を表示
          DispGroupPictureTask dispPP = new DispGroupPictureTask();
          dispPP.execute(data);
        }
      }
    } catch (Exception e) {
      DgException.err(e, this);
    }
  }

  @Override
  protected void onDestroy() {
    // Removes the picture prepared for upload so it is not left behind in external storage once
    // the screen is gone.
    if (file != null) {
      file.delete();
    }
    super.onDestroy();
  }

  /**
   * 団体情報を表示
   */
  private void disp() {
    try {
      GroupDispTask dispTask = new GroupDispTask();
      // The load runs off the UI thread; the form is filled later, in GroupDispTask.onPostExecute.
      dispTask.execute(p_group_id);
    } catch (Exception e) {
      DgException.err(e,this);
    }
  }

  /**
   * Checks name, then email, then comment, and returns false at the first failure, so the user
   * sees one message at a time, about the earliest bad field.
   */
  private boolean inputCheck(){
    try{

      String groupNameText = groupname.getText().toString();
      if(!checkGroupName(groupNameText)){
        return false;
      }

      String emailText = email.getText().toString();
      if(!checkEmail(emailText)){
        return false;
      }

      String commentText = comment.getText().toString();
      if(!checkComment(commentText)){
        return false;
      }

    } catch (Exception e) {
      DgException.err(e,this);
    }
    return true;
  }

  /**
   * Name must have 1 to 20 characters and must not contain any character listed in the regex
   * class, for example "Go (Tokyo)" is refused because of the parentheses.
   */
  private boolean checkGroupName(String groupName) {
    try {
      // 利用不可能文字
      String invalidStr = "^.*[\\(|\\)|;|\\[|\\]|<|>|&|\"|'].*$";
      // 未入力
      if (groupName.length() == 0) {
        DgMessage.show(this, "団体名を入力してください");
        return false;
      }
      if (groupName.length() > 20) {
        DgMessage.show(this, "団体名は20文字以内で入力してください");
        return false;
      }
      if (groupName.matches(invalidStr)) {
        DgMessage.show(this, "団体名に [ ] ( ) ; < > & \" 'は使用できません");
        return false;
      }

    } catch (Exception e) {
      DgException.err(e, this);
    }
    return true;
  }

  private boolean checkEmail(String email) {
    try {

      // 利用可能文字
      String validStr = "^[a-zA-Z0-9.!#$%&'*+/=?^_`{|}~-]+@[a-zA-Z0-9-]+(?:\\.[a-zA-Z0-9-]+)*$";

      // 未入力
      if (email.length() == 0 && email.length() == 0) {
        DgMessage.show(this, "代表者メールアドレスを入力してください");
        return false;
      }

      // 形式チェック
      if (!email.matches(validStr)) {
        DgMessage.show(this, "代表者メールアドレスの形式が間違っています");
        return false;
      }

    } catch (Exception e) {
      DgException.err(e, this);
    }
    return true;
  }

  /**
   * Closes a stream without reporting close failures; a null argument is ignored, so it can be
   * called on streams that were never opened.
   */
  private static void closeQuietly(Closeable c) {
    if (c == null) {
      return;
    }
    try {
      c.close();
    } catch (IOException e) {
    }
  }

  /**
   * Only emptiness is checked; the introduction text has no length or character limit here.
   */
  private boolean checkComment(String comment) {
    try {
      // 未入力
      if (comment.length() == 0) {
        DgMessage.show(this, "団体紹介文を入力してください");
        return false;
      }

    } catch (Exception e) {
      DgException.err(e, this);
    }
    return true;
  }

  /**
   * 団体情報を更新する
   * 
   */
  class GroupUpdateTask extends AsyncTask<String, String, String> {
    /**
     * 実行前処理
     */
    @Override
    protected void onPreExecute() {
      // The dialog shown here is dismissed in onPostExecute's finally block, so it also closes
      // when the request fails.
      try {
        // プログレスダイアログを表示
        DgProgressDialog.show(Group.this, "団体設立中...");
      } catch (Exception e) {
        DgException.err(e, Group.this);
      }
    }

    /**
     * バックグラウンド処理
     */
    @Override
    protected String doInBackground(String... string) {
      // Arguments arrive in the order used by UpdateGroupClickListener: id, name, comment,
      // member_id, email, close flag ("1" or "0"). If the request throws, res stays null, and
      // onPostExecute then reports failure.
      String res = null;
      // Http接続用クライアントを作成
      HttpClient client = new DefaultHttpClient();
      try {

        // リクエスト先URL文字列からURIを作成
        String url = "http://server.example/app"
          + getResources().getString(R.string.prefix) + "/groupupdate";

        // POSTメソッドの作成
        HttpPost method = new HttpPost(url);
        List<String[]> params = new ArrayList<String[]>();

        MultipartEntity mEntity = new MultipartEntity();

        // 団体ID
        mEntity.addPart("id", new StringBody(string[0]));
        // Name and comment can hold Japanese text, so they are sent as UTF-8; the other parts hold
        // IDs, an email and a flag.
        mEntity.addPart("name", new StringBody(string[1],Charset.forName("UTF-8")));
        mEntity.addPart("comment", new StringBody(string[2],Charset.forName("UTF-8")));
        mEntity.addPart("member_id", new StringBody(string[3]));
        mEntity.addPart("email", new StringBody(string[4]));
        mEntity.addPart("close", new StringBody(string[5]));
        
        // A picture part is added only after the user has picked and prepared an image in this
        // session; otherwise the server gets no picture part.
        if(file != null){
          // ファイルボディを生成
          FileBody fileBody = new FileBody(file);
          mEntity.addPart("picture", fileBody);
        }

        method.setEntity(mEntity);
        // POSTメソッドの実行結果を取得
        HttpResponse response = client.execute(method);
        // レスポンス文字列を取得
        HttpEntity httpEntity = response.getEntity();
        // The server's body is taken as the whole result; only the exact text "OK" counts as
        // success.
        res = EntityUtils.toString(httpEntity, "utf-8");
        // 後片付け
        httpEntity.consumeContent();

      } catch (Exception e) {
        DgException.err(e, Group.this);
      } finally {
        // Shutting the connection manager down in finally releases the client's connections on
        // both success and failure.
        client.getConnectionManager().shutdown();
      }
      return res;
    }

    /**
     * 実行後処理
     */
    @Override
    protected void onPostExecute(String result) {
      try {
        // A null result from a failed request falls into the failure branch.
        if ("OK".equals(result)) {
          DgMessage.show(Group.this, "団体情報を登録しました");
        } else {
          DgMessage.show(Group.this, "団体情報の登録に失敗しました");
        }

      } catch (Exception e) {
        DgException.err(e, Group.this);
      } finally {
        // プログレスダイアログを消す
        DgProgressDialog.dismiss(Group.this);
      }
    }
  }

  /**
   * DgGroupListItemを取得する
   * 
   */
  class GroupDispTask extends AsyncTask<String, String, DgGroupListItem> {
    /**
     * 実行前処理
     */
    @Override
    protected void onPreExecute() {
      try {
        // プログレスダイアログを表示
        DgProgressDialog.show(Group.this, "読み込み中...");
      } catch (Exception e) {
        DgException.err(e, Group.this);
      }
    }

    /**
     * バックグラウンド処理
     */
    @Override
    protected DgGroupListItem doInBackground(String... string) {
      // Stays null only if fetching throws; an empty result still yields an item carrying just the
      // ID.
      DgGroupListItemIgo group = null;
      try {
        DgGroupListItemIgo igo = new DgGroupListItemIgo();
        // 団体ID
        igo.id = string[0];
        // 団体情報を取得
        ArrayList<DgListItem> grouplist = igo.getList();
        // Only the first list item is used, since the list is fetched for a single group ID.
        if(grouplist != null && grouplist.size()>0){
          group = (DgGroupListItemIgo)grouplist.get(0);
        } else {
          // 取得できない場合はIDのみの項目を返す
          group = igo;
        }
      } catch (Exception e) {
        DgException.err(e, Group.this);
      }
      return group;
    }

    /**
     * 実行後処理
     */
    @Override
    protected void onPostExecute(DgGroupListItem group) {
      try {
        // A null group means the fetch threw, and the form is left as it was.
        if (group != null) {
          group_id.setText(group.id);
          groupname.setText(group.name);
          memberpicture.setImageFacebook(group.facebook_id);
          memberpicture.setMember_id(group.member_id);
          member_id.setText(group.member_id);
          membername.setText(group.member_name);

          email.setText(group.email);

          // 団体画像を表示
          String gppUrl = "http://server.example/app" + getResources().getString(R.string.prefix) + "/grouppicture?id=" + group.id;
          Image.getBitmapFromUrl(gppUrl, grouppicture, Group.this);

          comment.setText(group.comment);
          // Only the text "1" checks the box; any other value, including null, leaves it
          // unchecked.
          close.setChecked(("1".equals(group.close))?true:false);

        }
      } catch (Exception e) {
        DgException.err(e, Group.this);
      } finally {
        // プログレスダイアログを消す
        DgProgressDialog.dismiss(Group.this);
      }
      // Runs after the finally block, so the progress dialog is gone by this point.
      super.onPostExecute(group);
    }
  }

  /**
   * 団体画像を表示する
   * 
   */
  class DispGroupPictureTask extends AsyncTask<Intent, Bitmap, Bitmap> {
    /**
     * 実行前処理
     */
    @Override
    protected void onPreExecute() {
      try {
        // プログレスダイアログを表示
        DgProgressDialog.show(Group.this, "プロフィール画像準備中...");
      } catch (Exception e) {
        DgException.err(e, Group.this);
      }
    }

    /**
     * バックグラウンド処理
     */
    @SuppressLint("NewApi")
    @Override
    protected Bitmap doInBackground(Intent... string) {
      // The picked image is decoded, written to a temporary JPEG, cut to a centred square through
      // BitmapRegionDecoder on that file, and scaled to 128x128.
      Bitmap bitmap2 = null;
      InputStream in = null;
      FileOutputStream outputStream = null;
      File file2 = null;
      BitmapRegionDecoder decoder = null;
      try {
        in = Group.this.getContentResolver().openInputStream(string[0].getData());
        Bitmap bitmap1 = BitmapFactory.decodeStream(in);
        in.close();

        // A random UUID name keeps the temporary file from clashing with the upload file or with
        // earlier runs.
        file2 = new File(Environment.getExternalStorageDirectory(), UUID.randomUUID().toString());
        outputStream = new FileOutputStream(file2);
        bitmap1.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
        outputStream.close();

        // The square side is the shorter edge. For 800x600, left is (800-600)/2 = 100, giving the
        // rectangle 100,0 to 700,600; for 600x800, top is 100, giving 0,100 to 600,700.
        int width = bitmap1.getWidth();
        int height = bitmap1.getHeight();

        int left = 0;
        int top = 0;
        int right = 0;
        int bottom = 0;

        if(width > height){
          left = (width - height) / 2;
          top = 0;
          right = left + height;
          bottom = height;

        } else {
          left = 0;
          top = (height - width) / 2;
          right = width;
          bottom = top + width;
        }

        Rect rect = new Rect(left, top, right, bottom);
        // The region decoder reads from a file path, which is why the full bitmap was first
        // written out to disk.
        decoder = BitmapRegionDecoder.newInstance(file2.getAbsolutePath(),false);

        Bitmap bitmap3 = decoder.decodeRegion(rect, null);

        // The square is scaled without filtering to a fixed 128x128, whatever the size of the
        // source.
        bitmap2 = Bitmap.createScaledBitmap(bitmap3, 128, 128, false);

        file2.delete();

      } catch (Exception e) {
        DgException.err(e, Group.this);
      } finally {
        closeQuietly(in);
        closeQuietly(outputStream);
        if (decoder != null) {
          decoder.recycle();
        }
        // Deleted again in finally, so the temporary file is also removed when a step above
        // throws.
        if (file2 != null) {
          file2.delete();
        }
      }
      return bitmap2;
    }

    /**
     * 実行後処理
     */
    @Override
    protected void onPostExecute(Bitmap bitmap) {
      try {
        // Only a successful crop replaces the upload file; a failure keeps any earlier prepared
        // file and shows a message.
        if (bitmap != null) {
          // 画像を保存して表示
          if (file != null) {
            file.delete();
          }
          // The new file replaces the previous one, which is deleted first, so at most one
          // prepared picture exists at a time; its name is a timestamp, for example
          // 20240102_153000.jpg.
          file = new File(Environment.getExternalStorageDirectory(),
            new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date())
              + ".jpg");
          FileOutputStream outputStream = new FileOutputStream(file);
          bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
          outputStream.close();

          grouppicture.setImageBitmap(bitmap);
        } else {
          DgMessage.show(Group.this, "プロフィール画像の準備に失敗しました");
        }
      } catch (Exception e) {
        DgException.err(e, Group.this);
      } finally {
        // プログレスダイアログを消す
        DgProgressDialog.dismiss(Group.this);
      }
    }
  }

  /**
   * 団体情報リンクがクリックされたときの処理を実装する
   * 
   */
  class GroupInfoClickListener implements android.view.View.OnClickListener {
    public void onClick(android.view.View v) {
      try {
        // インテントのインスタンス生成
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // 団体情報画面へのURLを設定
        String scheme = getResources().getString(R.string.scheme);
        String host   = getResources().getString(R.string.host);
        String prefix = getResources().getString(R.string.prefix);
        String url = scheme + "://" + host + prefix + "/groupinfo";
        intent.setData(Uri.parse(url));
        // 団体IDを設定
        intent.putExtra("group_id", p_group_id);
        // 画面遷移
        startActivity(intent);

      } catch (Exception e) {
        DgException.err(e, Group.this);
      }
    }
  }

  /**
   * 団体メンバーリンクがクリックされたときの処理を実装する
   * 
   */
  class GroupMemberClickListener implements android.view.View.OnClickListener {
    public void onClick(android.view.View v) {
      try {
        // インテントのインスタンス生成
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // 団体メンバー画面へのURLを設定
        String scheme = getResources().getString(R.string.scheme);
        String host   = getResources().getString(R.string.host);
        String prefix = getResources().getString(R.string.prefix);
        String url    = scheme + "://" + host + prefix + "/groupinfomember";
        intent.setData(Uri.parse(url));
        // 団体IDを設定
        intent.putExtra("group_id", p_group_id);
        // 画面遷移
        startActivity(intent);

      } catch (Exception e) {
        DgException.err(e, Group.this);
      }
    }
  }

  class GroupPlayClickListener implements android.view.View.OnClickListener {
    public void onClick(android.view.View v) {
      try {
        // インテントのインスタンス生成
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // 団体対戦画面へのURLを設定
        String scheme = getResources().getString(R.string.scheme);
        String host   = getResources().getString(R.string.host);
        String prefix = getResources().getString(R.string.prefix);
        String url    = scheme + "://" + host + prefix + "/groupinfoplay";
        intent.setData(Uri.parse(url));
        // 団体IDを設定
        intent.putExtra("group_id", p_group_id);
        // 画面遷移
        startActivity(intent);

      } catch (Exception e) {
        DgException.err(e, Group.this);
      }
    }
  }

  /**
   * 代表者選択ボタンがクリックされたときの処理を実装する
   * 
   */
  class MemberChangeClickListener implements android.view.View.OnClickListener {
    public void onClick(android.view.View v) {
      try {
        // Clearing first drops entries left from an earlier opening, then the list loads the
        // members of this group.
        groupmemberlist.clearListView();
        groupmemberlist.group_id = p_group_id;
        groupmemberlist.disp();

      } catch (Exception e) {
        DgException.err(e, Group.this);
      }
    }
  }

  /**
   * 画像変更ボタンがクリックされたときの処理を実装する
   * 
   */
  class ImageSelectClickListener implements android.view.View.OnClickListener {
    public void onClick(android.view.View v) {
      // Lets the user pick any image through ACTION_GET_CONTENT; the result comes back to
      // onActivityResult with request code 0x102.
      try {
        //メディア選択用インテントのアクション指定
        Intent intent = new Intent();
        //メディアの種類を指定
        intent.setType("image/*");
        //アクションをセット
        intent.setAction(Intent.ACTION_GET_CONTENT);
        //インテントを投げる
        startActivityForResult(intent, 0x102);

      } catch (Exception e) {
        DgException.err(e, Group.this);
      }
    }
  }

  /**
   * 団体情報更新リンクがクリックされたときの処理を実装する
   * 
   */
  class UpdateGroupClickListener implements android.view.View.OnClickListener {
    public void onClick(android.view.View v) {
      try {
        // Invalid input has already produced its message in inputCheck, so nothing else happens
        // here.
        if(inputCheck()){
          AlertDialog.Builder dialog = new AlertDialog.Builder(Group.this);
          dialog.setIcon(android.R.drawable.ic_dialog_info);
          dialog.setTitle("メッセージ");
          dialog.setMessage("団体情報を登録しますか？");
          // Values are read when "はい" is pressed, not when the button was clicked. The
          // representative ID comes from the member_id TextView, which a member selection may have
          // changed.
          dialog.setPositiveButton("はい", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog,int which) {
              // 編集 名前
              String p_groupname = groupname.getText().toString();
              // 編集 団体紹介文
              String p_comment = comment.getText().toString();
              // 編集 member_id
              String p_member_id = member_id.getText().toString();
              // 編集 email
              String p_email = email.getText().toString();
              // 編集 close
              String p_close = (close.isChecked())?"1":"0";
              // 団体情報を更新
              GroupUpdateTask uploadImageTask = new GroupUpdateTask();
              // Argument order must match the indexes read in GroupUpdateTask.doInBackground.
              uploadImageTask.execute(p_group_id,p_groupname,p_comment,p_member_id,p_email,p_close);
            }
          });
          dialog.setNegativeButton("キャンセル", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog,int which) {
            }
          });
          dialog.show();
        }
      } catch (Exception e) {
        DgException.err(e, Group.this);
      }
    }
  }

  /**
   * Handles a pick from the representative list: only the single-argument onItemSelected does
   * anything, and it assumes the item is a DgGroupMemberListItemIgo.
   */
  class MemberChangeListViewEventListener implements DgListViewEventListener {
    public void onDispCompleted(DgListView listView) {
    }

    @Override
    public void onItemSelected(DgListItem item) {
      try{
        // The ID written here is later sent as member_id when the group is updated.
        member_id.setText(((DgGroupMemberListItemIgo)item).member_id);
        membername.setText(((DgGroupMemberListItemIgo)item).member_name);
        memberpicture.setImageFacebook(((DgGroupMemberListItemIgo)item).facebook_id);
        memberpicture.setMember_id(((DgGroupMemberListItemIgo)item).member_id);

        // Emptying the list after a pick hides the choices until the change button is pressed
        // again.
        groupmemberlist.clearListView();
      } catch (Exception e) {
        DgException.err(e,Group.this);
      }
    }

    public void onItemSelected(DgListItem item, DgListView listview){
    }
  }
}
