/*
 * Shows the list of league champions for one board size (19, 13 or 9), optionally limited to one
 * member, and a line of text summarising that list. The size and member id come from the launching
 * intent, and the size buttons change it later. Each change goes through disp, which sets the list
 * view's parameters and reloads it. When loading finishes, the list listener starts an AsyncTask
 * that builds the summary from the row count. Tapping a row opens the league-play screen for that
 * league.
 */
package jp.evravel.igo;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import jp.evravel.annotations.Title;
import jp.evravel.app.DgActivity;
import jp.evravel.app.DgException;
import jp.evravel.app.DgLeagueMasterListAdapter;
import jp.evravel.app.DgLeagueMasterListItem;
import jp.evravel.app.DgListItem;
import jp.evravel.app.DgListView;
import jp.evravel.app.DgListViewEventListener;

@Title
public class LeagueMaster extends DgActivity {
  /**
   * List view whose ban_size and member_id parameters disp sets before every reload.
   */
  private LeagueMasterListView leaguemasterlist;
  private TextView comment;
  private Button ban19;
  private Button ban13;
  private Button ban9;
  /**
   * Current board size, shared by disp, the size buttons and DispTournamentCountTask; it stays
   * "19" unless the intent or a button changes it.
   */
  private String p_ban_size = "19";
  /**
   * Null means no member was given; the summary task picks an entirely different message in that
   * case.
   */
  private String p_member_id = null;

	@Override
  protected void onCreate(Bundle savedInstanceState) {
	  try {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.leaguemaster);
      comment = (TextView) findViewById(R.id.comment);
			ban19 = (Button) findViewById(R.id.ban19);
			ban13 = (Button) findViewById(R.id.ban13);
			ban9 = (Button) findViewById(R.id.ban9);
			leaguemasterlist = (LeagueMasterListView) findViewById(R.id.leaguemasterlist);

			ban19.setOnClickListener(new Ban19ClickListener());
			ban13.setOnClickListener(new Ban13ClickListener());
			ban9.setOnClickListener(new Ban9ClickListener());

			leaguemasterlist.setOnItemClickListener(new LeagueMasterItemClickListener());
			leaguemasterlist.setDgListViewEventListener(new LeagueMasterListViewEventListener());

			Intent intent = getIntent();
      Bundle extras = intent.getExtras();
      if(extras != null){
        // If extras exist but lack ban_size, the default of 19 is kept.
        p_ban_size = extras.getString("ban_size") != null ? extras.getString("ban_size") : p_ban_size;
        // A missing member_id extra leaves this null, which the summary task treats as "no
        // member".
        p_member_id = extras.getString("member_id");
      }
	} catch (Exception e) {
	  DgException.err(e, this);
	}
  }
	
	@Override
	protected void onStart() {
	  try {
      super.onStart();
      // disp runs on every onStart, so the list is reloaded each time the screen comes back to the
      // foreground, not only on first creation.
      disp(p_ban_size, p_member_id);
    } catch (Exception e) {
      DgException.err(e, this);
    }
	}

	/**
	 * The button for the current size is disabled so that only the other two sizes can be chosen;
	 * a size other than "19", "13" or "9" leaves the buttons and the list's ban_size as they were.
	 */
	private void disp(String ban_size, String member_id){
	  try {
      if("19".equals(ban_size)){
        leaguemasterlist.ban_size = "19";
        ban19.setEnabled(false);
        ban13.setEnabled(true);
        ban9.setEnabled(true);
      }
      if("13".equals(ban_size)){
        leaguemasterlist.ban_size = "13";
        ban19.setEnabled(true);
        ban13.setEnabled(false);
        ban9.setEnabled(true);
      }
      if("9".equals(ban_size)){
        leaguemasterlist.ban_size = "9";
        ban19.setEnabled(true);
        ban13.setEnabled(true);
        ban9.setEnabled(false);
      }
			// A null member id is sent to the list as an empty string rather than null.
			leaguemasterlist.member_id = p_member_id != null ? p_member_id : "";
			leaguemasterlist.disp();
    } catch (Exception e) {
      DgException.err(e, this);
    }
  }
	
//ここから↓カスタムイベントのクラスを定義する
	
	/**
	 * 19路ボタンクリック
	 */
	class Ban19ClickListener implements View.OnClickListener {
		@Override
    public void onClick(View v) {
	    try {
	      p_ban_size = "19";
				// Rows for the old size are cleared first, then disp loads the list for the new
				// size.
				leaguemasterlist.clearListView();
	      disp(p_ban_size, p_member_id);
      } catch (Exception e) {
        DgException.err(e, LeagueMaster.this);
      }
    }
	}

	/**
	 * 13路ボタンクリック
	 */
	class Ban13ClickListener implements View.OnClickListener {
		@Override
    public void onClick(View v) {
	    try {
	      p_ban_size = "13";
				leaguemasterlist.clearListView();
	      disp(p_ban_size, p_member_id);
      } catch (Exception e) {
        DgException.err(e, LeagueMaster.this);
      }
    }
	}

	/**
	 * 9路ボタンクリック
	 */
	class Ban9ClickListener implements View.OnClickListener {
		@Override
    public void onClick(View v) {
	    try {
	      p_ban_size = "9";
				leaguemasterlist.clearListView();
	      disp(p_ban_size, p_member_id);
      } catch (Exception e) {
        DgException.err(e, LeagueMaster.this);
      }
    }
	}

	/**
	 * カスタムイベントリスナー
	 */
	class LeagueMasterListViewEventListener implements DgListViewEventListener {

		/**
		 * Row selection through the custom listener is ignored here; taps are handled by
		 * LeagueMasterItemClickListener instead.
		 */
		@Override
    public void onItemSelected(DgListItem item) {
	    try {
      } catch (Exception e) {
        DgException.err(e, LeagueMaster.this);
      }
    }

		@Override
    public void onItemSelected(DgListItem item, DgListView view) {
	    try {
      } catch (Exception e) {
        DgException.err(e, LeagueMaster.this);
      }
    }

		@Override
    public void onDispCompleted(DgListView view) {
			try {
			  // A new task is created each time because an AsyncTask instance can be executed only
			  // once, and this callback fires after every reload.
			  DispTournamentCountTask dts = new DispTournamentCountTask();
				dts.execute(view);
      } catch (Exception e) {
        DgException.err(e, LeagueMaster.this);
      }
    }

	}

	/**
	 * リーグ戦名人表示のComment表示をAsyncTaskで行う
	 */
	class DispTournamentCountTask extends AsyncTask<DgListView, Integer, String> {

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected String doInBackground(DgListView... view) {

			String commenttext = null;
			try {
		    // With a member, the text reports how many terms they were champion; for example, 3
		    // rows at size "13" gives "これまで13路で3期、名人になっています", and 0 rows gives the "not champion"
		    // text.
		    if(p_member_id != null){
	    		if(view[0].getCount() >= 0){
	  		    int status_played = view[0].getCount();
	  		    if(status_played > 0){
	    		    commenttext = "これまで"+p_ban_size+"路で"+status_played+"期、名人になっています";
	    		  }else{
	            commenttext = "これまで"+p_ban_size+"路で名人になっていません";
	    		  }
	        }else{
	          commenttext = "これまで"+p_ban_size+"路で名人になっていません";
	        }
	      }else{
	        // Without a member, text is produced only when the list is empty; any rows leave
	        // commenttext null, so the comment view is hidden.
	        if(view[0].getCount() >= 0){
	          int status_played = view[0].getCount();
	          if(status_played == 0){
	            commenttext = "現在、"+p_ban_size+"路名人はいません";
	          }
	        }else{
	          commenttext = "現在、"+p_ban_size+"路名人はいません";
	        }
	      }
      } catch (Exception e) {
        DgException.err(e, LeagueMaster.this);
      }
			return commenttext;
		
		}
		
		@Override
		protected void onPostExecute(String commenttext){
		  try {
  			// A null result hides the TextView with GONE, which also frees its layout space.
  			if(commenttext != null){
  				comment.setText(commenttext);
  	      comment.setVisibility(View.VISIBLE);
  		  }else{
  			  comment.setVisibility(View.GONE);
  		  }
      } catch (Exception e) {
        DgException.err(e, LeagueMaster.this);
      }
		}
	}

	/**
	 * リーグ戦名人アイテムをクリック
	 */
	class LeagueMasterItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		  try {
  			// The row's league_id is read from the adapter item at the tapped position and passed
  			// on as the "id" extra.
  			DgLeagueMasterListAdapter adapter = (DgLeagueMasterListAdapter)parent.getAdapter();
  			DgLeagueMasterListItem item = (DgLeagueMasterListItem)adapter.getItem(position);

  			Intent intent = new Intent(Intent.ACTION_VIEW);
				String scheme = getResources().getString(R.string.scheme);
				String host = getResources().getString(R.string.host);
				String prefix = getResources().getString(R.string.prefix);
				// The target is an ACTION_VIEW URI built from the scheme, host and prefix string
				// resources plus "/leagueplay", so the screen that opens is whichever activity
				// declares a matching intent filter.
				String uri = scheme+"://"+host+prefix+"/leagueplay";
				intent.setData(Uri.parse(uri));
				intent.putExtra("id", item.league_id);
  			startActivity(intent);
      } catch (Exception e) {
        DgException.err(e, LeagueMaster.this);
      }
     }
	}
	
}
