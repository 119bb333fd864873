/*
 * Ranking screen whose layout and mode come from a @Ranking annotation read off the runtime class,
 * so it works only through subclasses that carry one. The tag "rate", "win" or "play" picks the
 * header label and disables the button for the current mode. A six-character yyyymm extra sets the
 * header, and in onStart it sets year and month on the list view before disp(). When the list
 * finishes loading, a no-data note is shown or hidden. Mode buttons and row taps open other
 * screens through URLs built from string resources.
 */
package jp.evravel.app;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import jp.evravel.R;
import jp.evravel.annotations.Login;
import jp.evravel.annotations.Ranking;
import jp.evravel.annotations.Title;

@Title
@Login
public class DgRanking extends DgActivity {

	private Ranking aRanking;

	private TextView header;
	private TextView note;
	private DgRankingListView rankinglist;
	private Button rate;
	private Button win;
	private Button play;

	private String yyyymm;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);

			// DgRanking itself has no @Ranking, so this is null unless a subclass declares one,
			// and the next line then fails into the catch.
			aRanking = this.getClass().getAnnotation(Ranking.class);
			// The layout is looked up by the resource name given in the annotation; getIdentifier
			// returns 0 for an unknown name.
			int layoutID = this.getResources().getIdentifier(aRanking.layout(), "layout", getPackageName());
			setContentView(layoutID);

			header = (TextView) findViewById(R.id.header);
			rate = (Button) findViewById(R.id.rate);
			win = (Button) findViewById(R.id.win);
			play = (Button) findViewById(R.id.play);
			note = (TextView) findViewById(R.id.note);
			rankinglist = (DgRankingListView) findViewById(R.id.rankinglist);
			
			Intent intent = getIntent();
			Bundle extras = intent.getExtras();
			if (extras != null) {
				yyyymm = extras.getString("yyyymm");
				String mes = null;
				if (aRanking.tag().equals("rate")) {
					mes = "勝率ランキング";
				}
				if (aRanking.tag().equals("win")) {
					mes = "勝ち数ランキング";
				}
				if (aRanking.tag().equals("play")) {
					mes = "対局数ランキング";
				}
				
				// The header is set only for exactly six characters: the first four are the year
				// and the last two the month, while "999999" selects the cumulative 通算 header
				// instead.
				if (yyyymm != null && yyyymm.length() == 6) {
					if (yyyymm.equals("999999")) {
						header.setText("通算　" + mes);
					}
					else {
						header.setText(yyyymm.substring(0,4) + "年" + yyyymm.substring(4,6) + "月度　" + mes);
					}
				}
			}

			rate.setOnClickListener(new RateClickListener());
			win.setOnClickListener(new WinClickListener());
			play.setOnClickListener(new PlayClickListener());

			rankinglist.setDgListViewEventListener(new RankingListViewEventListener());
			rankinglist.setOnItemClickListener(new RankingListItemClickListener());

			// The button for the ranking already shown is disabled, so it cannot reopen the same
			// mode.
			if(aRanking.tag().equals("rate")) {
				rate.setEnabled(false);
			}
			if(aRanking.tag().equals("win")) {
				win.setEnabled(false);
			}
			if(aRanking.tag().equals("play")) {
				play.setEnabled(false);
			}
		}
		catch (Exception ex) {
			DgException.err(ex, this);
		}
	}

	@Override
	protected void onStart() {
		try {
			super.onStart();

			// This runs on every start, so returning to the screen reloads the list; with a
			// missing or malformed yyyymm the list is never loaded.
			if (yyyymm != null && yyyymm.length() == 6) {
				rankinglist.year = yyyymm.substring(0,4);
				rankinglist.month = yyyymm.substring(4,6);
				rankinglist.disp();
			}
		}
		catch (Exception ex) {
			DgException.err(ex, this);
		}
	}

	class RankingListItemClickListener implements AdapterView.OnItemClickListener {
		public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
			try {
				DgRankingListAdapter adapter = (DgRankingListAdapter)parent.getAdapter();
				DgRankingListItem item = (DgRankingListItem)adapter.getItem(position);
				
				Intent intent = new Intent(Intent.ACTION_VIEW);
				String scheme = DgRanking.this.getResources().getString(R.string.scheme);
				String host = DgRanking.this.getResources().getString(R.string.host);
				String prefix = DgRanking.this.getResources().getString(R.string.prefix);
				String url = scheme + "://" + host + prefix + "/memberinfo";
				intent.setData(Uri.parse(url));
				intent.putExtra("member_id", item.member_id);
				startActivity(intent);
			}
			catch (Exception ex) {
				DgException.err(ex, DgRanking.this);
			}
		}
	}
	
	class RankingListViewEventListener implements DgListViewEventListener {
		public void onDispCompleted(DgListView v) {
			try {
				DgListAdapter adapter = (DgListAdapter)v.getAdapter();

				if (adapter != null) {
					// The no-data text appears only when an adapter exists and the list holds no
					// rows.
					if (v.getCount() > 0) {
						note.setVisibility(View.GONE);
					}
					else {
						note.setText("現在、成績・ランキングデータはありません");
						note.setVisibility(View.VISIBLE);
					}
				}
			}
			catch (Exception ex) {
				DgException.err(ex, DgRanking.this);
			}
		}
		@Override
		public void onItemSelected(DgListItem item, DgListView v) {
			// 未使用
		}
		@Override
		public void onItemSelected(DgListItem item) {
			// 未使用
		}
	};
	
	class RateClickListener implements View.OnClickListener {
		public void onClick(View v) {
			try {
				start("/rankingrate");
				// The current ranking finishes after launching the next one, so switching modes
				// replaces screens instead of stacking them.
				finish();
			}
			catch (Exception ex) {
				DgException.err(ex, DgRanking.this);
			}
		}
	}

	class WinClickListener implements View.OnClickListener {
		public void onClick(View v) {
			try {
				start("/rankingwin");
				finish();
			}
			catch (Exception ex) {
				DgException.err(ex, DgRanking.this);
			}
		}
	}

	class PlayClickListener implements View.OnClickListener {
		public void onClick(View v) {
			try {
				start("/rankingplay");
				finish();
			}
			catch (Exception ex) {
				DgException.err(ex, DgRanking.this);
			}
		}
	}
	
	private void start(String url) {
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			String scheme = DgRanking.this.getResources().getString(R.string.scheme);
			String host = DgRanking.this.getResources().getString(R.string.host);
			String prefix = DgRanking.this.getResources().getString(R.string.prefix);
			url = scheme + "://" + host + prefix + url;
			intent.setData(Uri.parse(url));
			intent.putExtra("yyyymm", yyyymm);
			startActivity(intent);
		}
		catch (Exception ex) {
			DgException.err(ex, DgRanking.this);
		}
	}
}
