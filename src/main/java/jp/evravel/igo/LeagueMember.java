/*
 * Shows one league's details and its member list, using the "id" extra from the launching intent.
 * onCreate also cancels any notification whose id is that league id parsed as an int. Each onStart
 * starts two independent loads: DispLeagueInfoTask fetches the league record in the background and
 * fills the header fields, while the list view loads the members. Tapping a member opens their
 * profile, and the play button opens the league-play screen and then closes this one.
 */
package jp.evravel.igo;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;

import jp.evravel.annotations.Title;
import jp.evravel.app.DgActivity;
import jp.evravel.app.DgException;
import jp.evravel.app.DgLeagueMemberListAdapter;
import jp.evravel.app.DgLeagueMemberListItem;
import jp.evravel.app.DgListAdapter;
import jp.evravel.app.DgListItem;
import jp.evravel.app.DgListView;
import jp.evravel.app.DgListViewEventListener;
import jp.evravel.app.DgMessage;

@Title
public class LeagueMember extends DgActivity {
  
  private LeagueMemberListView leaguememberlist;
  private TextView title;
  private TextView comment;
  private TextView start_date;
  private TextView end_date;
  private TextView league_rank;
  private TextView ban_size;
  private Button leagueplay;
  private TextView member_count;
  private Button leaguemember;
  private TextView id;
  /**
   * Taken from the intent and used three ways: as the query id for the league record, as the
   * member list's parameter and as the notification id.
   */
  private String league_id = null;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    try {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.leaguemember);
      getView();

      Intent intent = getIntent();
      Bundle extras = intent.getExtras();
      // getExtras() returns null when the intent carries no extras; the exception then jumps to
      // the catch block, so none of the listeners below are registered.
      this.league_id = extras.getString("id");
      
      leagueplay.setOnClickListener(new LeaguePlayClickListener());
      leaguemember.setOnClickListener(new LeagueMemberClickListener());

      leaguememberlist.setOnItemClickListener(new LeagueMemberListItemClickListener());
      leaguememberlist.setDgListViewEventListener(new LeagueMemberListListViewEventListener());

      // The id must parse as an int to match the notification id; a non-numeric id throws
      // NumberFormatException into the catch block, after the listeners have already been set.
      if(league_id != null){
        int notifyId = Integer.parseInt(league_id);
        NotificationManager notificationManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(notifyId);
      }
    } catch (Exception e){
      DgException.err(e, this);
    }
  }

  @Override
  protected void onStart() {
    try {
      super.onStart();
      disp();
    } catch (Exception e) {
      DgException.err(e, this);
    }
  }

  /**
   * Must run after setContentView, because findViewById returns null until the layout has been
   * inflated.
   */
  private void getView() {
    try {
      title = (TextView) findViewById(R.id.title);
      comment = (TextView) findViewById(R.id.comment);
      start_date = (TextView) findViewById(R.id.start_date);
      end_date = (TextView) findViewById(R.id.end_date);
      league_rank = (TextView) findViewById(R.id.league_rank);
      ban_size = (TextView) findViewById(R.id.ban_size);
      leagueplay = (Button) findViewById(R.id.leagueplay);
      member_count = (TextView) findViewById(R.id.member_count);
      leaguemember = (Button) findViewById(R.id.leaguemember);
      leaguememberlist = (LeagueMemberListView) findViewById(R.id.leaguememberlist);
      id = (TextView) findViewById(R.id.id);
    } catch (Exception e){
      DgException.err(e, this);
    }
  }

  /**
   * The header task and the list load run at the same time and finish in either order; the ""
   * argument passed to execute is not read by doInBackground.
   */
  private void disp() {
    try {
      DispLeagueInfoTask dit = new DispLeagueInfoTask();
      dit.execute("");
      leaguememberlist.league_id = league_id;
      leaguememberlist.disp();
    } catch (Exception e){
      DgException.err(e, this);
    }
  }
  
  /**
   * Fetches the league record in the background by querying LeagueListItem with the league id and
   * keeping only the first result; the result is null when the list is null, empty, or the fetch
   * throws.
   */
  class DispLeagueInfoTask extends AsyncTask<String, String, LeagueListItem> {

    @Override
    protected LeagueListItem doInBackground(String... params) {
      LeagueListItem league = null;
      try {
        LeagueListItem t = new LeagueListItem();
        t.id = league_id;
        ArrayList<DgListItem> leagueList = t.getList();
        if(leagueList != null){
          if(leagueList.size() > 0){
            DgListItem item = leagueList.get(0);
            league = (LeagueListItem)item;
          }
        }
      } catch (Exception e){
        DgException.err(e, LeagueMember.this);
      }
      return league;
    }
    
    @Override
    protected void onPostExecute(LeagueListItem league) {
      try {
        if(league != null){
          title.setText(league.title);
          comment.setText(league.comment);
          start_date.setText(league.start_date);
          end_date.setText(league.end_date);
          // Rank codes map as follows: "1" to "C級3組" and up through "7" to "S級", with "9" to "特別";
          // any other code, such as "8", leaves the rank text unchanged.
          if(league.league_rank != null){
            if(league.league_rank.equals("1")){
              league_rank.setText("C級3組");
            }
            if(league.league_rank.equals("2")){
              league_rank.setText("C級2組");
            }
            if(league.league_rank.equals("3")){
              league_rank.setText("C級1組");
            }
            if(league.league_rank.equals("4")){
              league_rank.setText("B級2組");
            }
            if(league.league_rank.equals("5")){
              league_rank.setText("B級1組");
            }
            if(league.league_rank.equals("6")){
              league_rank.setText("A級");
            }
            if(league.league_rank.equals("7")){
              league_rank.setText("S級");
            }
            if(league.league_rank.equals("9")){
              league_rank.setText("特別");
            }
          }
          // Only "9", "13" and "19" get a label such as "13路"; any other value leaves the field as
          // it was.
          if(league.ban_size != null){
            if(league.ban_size.equals("9")){
              ban_size.setText("9路");
            }
            if(league.ban_size.equals("13")){
              ban_size.setText("13路");
            }
            if(league.ban_size.equals("19")){
              ban_size.setText("19路");
            }
          }
          id.setText(league.id);
        }else{
          DgMessage.show(LeagueMember.this, "リーグ戦情報の取得に失敗しました");
        }
      } catch (Exception e){
        DgException.err(e, LeagueMember.this);
        // The same failure message appears whether the fetch returned null or filling the views
        // threw an exception.
        DgMessage.show(LeagueMember.this, "リーグ戦情報の取得に失敗しました");
      }
    }
  }
    
  /**
   * 対局するボタンクリック
   */
  class LeaguePlayClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
      try {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        String scheme = getResources().getString(R.string.scheme);
        String host = getResources().getString(R.string.host);
        String prefix = getResources().getString(R.string.prefix);
        // Builds the same "/leagueplay" URI as the champion screen, with this screen's league_id
        // as the "id" extra.
        String uri = scheme+"://"+host+prefix+"/leagueplay";
        intent.setData(Uri.parse(uri));
        intent.putExtra("id", league_id);
        startActivity(intent);
        
        //ここでこの画面を終了させる
        finish();

      } catch (Exception e) {
        DgException.err(e, LeagueMember.this);
      }
    }
  }
  

  /**
   * カスタムイベントリスナー
   */
  class LeagueMemberListListViewEventListener implements DgListViewEventListener {

    /**
     * Neither selection callback does anything; member taps go through
     * LeagueMemberListItemClickListener.
     */
    @Override
    public void onItemSelected(DgListItem item) {
    }
    
    @Override
    public void onItemSelected(DgListItem item, DgListView view) {
    }
    
    @Override
    public void onDispCompleted(DgListView view) {
      try {
        DgListAdapter adapter = (DgListAdapter)view.getAdapter();
        // The count is shown with a "人" suffix, so 5 rows become "5人"; with no adapter or no rows,
        // a message appears instead and member_count keeps its previous text.
        if(adapter != null && view.getCount() > 0){
          member_count.setText(view.getCount()+"人");
        }else{
          DgMessage.show(LeagueMember.this, "参加メンバーはいません");
        }
      } catch (Exception e){
        DgException.err(e, LeagueMember.this);
      }
    }
  }

  /**
   * 参加メンバーアイテムをクリック
   */
  class LeagueMemberListItemClickListener implements AdapterView.OnItemClickListener {
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      try {
        DgLeagueMemberListAdapter adapter = (DgLeagueMemberListAdapter)parent.getAdapter();
        DgLeagueMemberListItem item = (DgLeagueMemberListItem)adapter.getItem(position);

        Intent intent = new Intent(Intent.ACTION_VIEW);
        String scheme = getResources().getString(R.string.scheme);
        String host = getResources().getString(R.string.host);
        String prefix = getResources().getString(R.string.prefix);
        String uri = scheme+"://"+host+prefix+"/memberinfo";
        intent.setData(Uri.parse(uri));
        // Opens the "/memberinfo" URI and passes the tapped row's member_id as the "member_id"
        // extra.
        intent.putExtra("member_id", item.member_id);
        startActivity(intent);
      } catch (Exception e){
        DgException.err(e, LeagueMember.this);
      }
    }
  }

  /**
   * The listener is registered on the leaguemember button, but its handler does nothing.
   */
  class LeagueMemberClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
      try {

      } catch (Exception e) {
        DgException.err(e, LeagueMember.this);
      }
    }
  }
  
}
