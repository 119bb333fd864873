/*
 * Shows one group ranking screen, whose layout and kind (rate, win or play) come from the @Ranking
 * annotation on the runtime class. onCreate reads the yyyymm extra, builds the header and wires
 * three tab buttons, disabling the one that matches the current kind. onStart then hands the year
 * and month to the list view and asks it to display. When the list reports completion, an empty
 * result reveals a no-data note. Tab clicks open the sibling ranking screen through a VIEW intent
 * carrying yyyymm and close this one, and tapping a row opens that group's info screen with its
 * group_id.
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

@Login
@Title
public class DgGroupRanking extends DgActivity {
	
	/**
	 * Six-character period taken from the intent extra; the first four characters become the year
	 * and the last two the month. It stays null when no extras arrive, which skips both the header
	 * text and the list load.
	 */
	private String yyyymm;
	private TextView header;
	private Button rate;
	private Button win;
	private Button play;
	private TextView note;
	private DgGroupRankingListView rankinglist;
	/**
	 * Supplies the layout resource name and the tag that selects the kind of ranking; it is read
	 * at the start of onCreate, before anything else uses it.
	 */
	private Ranking aRanking;

	//============================================================================
	// onCreate
	//============================================================================
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Any exception during setup, such as a null aRanking when the runtime class has no
		// @Ranking, ends up in DgException.err.
		try {
			//------------------------------------------------------------------------
			// 基本設定
			//------------------------------------------------------------------------
			super.onCreate(savedInstanceState);      
			
			//アノテーション情報の取得
			aRanking = getClass().getAnnotation(Ranking.class);

			//アノテーション情報の取得
			aRanking = this.getClass().getAnnotation(Ranking.class);

			//レイアウトの設定
			int layoutID = getResources().getIdentifier(aRanking.layout(),"layout",this.getPackageName());
	    	// getIdentifier looks up the layout by the annotation's name string at run time, so
	    	// each annotated class picks its own layout without a compile-time R reference; an
	    	// unknown name gives 0 and setContentView then throws into the catch.
	    	setContentView(layoutID); 

			//------------------------------------------------------------------------
			// Component取得
			//------------------------------------------------------------------------
			header = (TextView)findViewById(R.id.header);
			rate = (Button)findViewById(R.id.rate);
			win = (Button)findViewById(R.id.win);
			play = (Button)findViewById(R.id.play);
			note = (TextView)findViewById(R.id.note);
			// Every layout named by @Ranking must contain these IDs, because each view is used
			// below without a null check.
			rankinglist = (DgGroupRankingListView)findViewById(R.id.rankinglist);
			
			//------------------------------------------------------------------------
			// Intentより
			//------------------------------------------------------------------------
			Intent intent = getIntent();  
			Bundle bundle = intent.getExtras();  
			if (bundle != null) {
				yyyymm = bundle.getString("yyyymm");  
				// mes stays null when the tag is not rate, win or play.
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
				// Only an exact six-character value produces a header; "999999" selects the 通算
				// heading instead of a year and month.
				if (yyyymm != null && yyyymm.length() == 6) {
					if (yyyymm.equals("999999")) {
						header.setText("通算　"+mes);
					} else { 
						// Characters 0 to 3 go before 年 and characters 4 to 5 before 月度, followed
						// by the ranking name.
						header.setText(yyyymm.substring(0, 4) + "年" + yyyymm.substring(4, 6) + "月度　" + mes);
					}
				}
			}				

			//------------------------------------------------------------------------
			// コンポーネント制御設定
			//------------------------------------------------------------------------		
			rate.setOnClickListener(new RateClickListener());
			win.setOnClickListener(new WinClickListener());
			play.setOnClickListener(new PlayClickListener());
			rankinglist.setDgListViewEventListener(new RankingListViewEventListener());
			rankinglist.setOnItemClickListener(new RankingListItemClickListener());
			
			//------------------------------------------------------------------------
			// Component表示内容制御
			//------------------------------------------------------------------------
			if (aRanking.tag().equals("rate")) {
				// The button for the ranking already on screen is disabled so it cannot reopen the
				// same screen.
				rate.setEnabled(false);
			}
			if (aRanking.tag().equals("win")) {
				win.setEnabled(false);
			}
			if (aRanking.tag().equals("play")) {
				play.setEnabled(false);
			}


		} catch (Exception e) {
			//エラー発生時
			DgException.err(e,this);
		}
	}

	//============================================================================
	// onStart
	//============================================================================
	@Override
	protected void onStart() {
		try {
			super.onStart();
			//------------------------------------------------------------------------
			// 呼び出し元からの連絡を反映
			//------------------------------------------------------------------------
			if (yyyymm != null && yyyymm.length() == 6) {
				// Doing this in onStart rather than onCreate redisplays the list each time the
				// screen becomes visible; the same length check as the header keeps the substrings
				// in range.
				rankinglist.year = yyyymm.substring(0, 4);
				rankinglist.month = yyyymm.substring(4, 6);
				rankinglist.disp();
			}
		} catch (Exception e) {
			//エラー発生時
			DgException.err(e,this);
		}
	}

	//============================================================================
	// start
	//============================================================================
	private void start(String path) {
		try {
			//Viewアクション起動
			Intent intent = new Intent("android.intent.action.VIEW");
			// URI文字列
			String scheme = getResources().getString(R.string.scheme);
			String host = getResources().getString(R.string.host);
			String prefix = getResources().getString(R.string.prefix);
			String uri = scheme + "://" + host + prefix + path;
			// URIを指定
			intent.setData(Uri.parse(uri));
			intent.putExtra("yyyymm", yyyymm);
			startActivity(intent);
		} catch (Exception e) {
			//エラー発生時
			DgException.err(e,this);
		}
	}

	//============================================================================
	// RankingListViewEventListenerクラス
	//============================================================================
	class RankingListViewEventListener implements DgListViewEventListener {
		@Override
		public void onDispCompleted(DgListView dglistview) {
			// Runs once the list view finishes displaying; with a null adapter nothing changes,
			// otherwise a non-empty list hides the note and an empty one shows the no-data
			// message.
			try {
				DgListAdapter dgListAdapter = (DgListAdapter) dglistview.getAdapter();
				if (dgListAdapter != null) {
					if (dglistview.getCount() > 0) {
						note.setVisibility(View.GONE);
					} else {
						note.setText("現在、成績・ランキングデータはありません");
						note.setVisibility(View.VISIBLE);
					}
				}
			} catch (Exception e) {
				//エラー発生時
				DgException.err(e,DgGroupRanking.this);
			}
		}
		@Override
		public void onItemSelected(DgListItem item) {
		}
		@Override
		public void onItemSelected(DgListItem item, DgListView dglistview) {
		}
	}

	//============================================================================
	// RankingListItemClickListenerクラス
	//============================================================================
	class RankingListItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> adapterview, View view, int position, long id) {
			try {
				// The cast assumes the list is backed by DgGroupRankingListAdapter; the tapped
				// row's group_id goes as an extra to a /groupinfo URI built the same way as in
				// start.
				DgGroupRankingListAdapter rankingListAdapter = (DgGroupRankingListAdapter) adapterview.getAdapter();
				//Itemの取得
				DgGroupRankingListItem item = (DgGroupRankingListItem) rankingListAdapter.getItem(position);
				//Viewアクション起動
				Intent intent = new Intent("android.intent.action.VIEW");
				// URI文字列
				String scheme = getResources().getString(R.string.scheme);
				String host = getResources().getString(R.string.host);
				String prefix = getResources().getString(R.string.prefix);
				String uri = scheme + "://" + host + prefix + "/groupinfo";
				// URIを指定
				intent.setData(Uri.parse(uri));
				intent.putExtra("group_id",item.group_id);
				startActivity(intent);
			} catch (Exception e) {
				//エラー発生時
				DgException.err(e,DgGroupRanking.this);
	        }
		}
	}
	
	//============================================================================
	// RateClickListenerクラス
	//============================================================================
	class RateClickListener implements View.OnClickListener { 
		@Override
		public void onClick(View paramView) {
			try {
				// finish() after start means switching tabs replaces this screen instead of
				// stacking another ranking on top of it.
				start("/grouprankingrate");		 
				//終了
				finish();
			} catch (Exception e) {
				//エラー発生時
				DgException.err(e,DgGroupRanking.this);
	        }
		}
	}

	//============================================================================
	// WinClickListenerクラス
	//============================================================================
	class WinClickListener implements View.OnClickListener { 
		@Override
		public void onClick(View paramView) {
			try {
				// Same as the rate tab, with the win-count path.
				start("/grouprankingwin");		 
				//終了
				finish();
			} catch (Exception e) {
				//エラー発生時
				DgException.err(e,DgGroupRanking.this);
	        }
		}
	}

	//============================================================================
	// PlayClickListenerクラス
	//============================================================================
	class PlayClickListener implements View.OnClickListener { 
		@Override
		public void onClick(View paramView) {
			try {
				start("/grouprankingplay");
				//終了
				finish();
			} catch (Exception e) {
				//エラー発生時
				DgException.err(e,DgGroupRanking.this);
	        }
		}
	}

}
