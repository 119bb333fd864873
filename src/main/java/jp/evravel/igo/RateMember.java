/*
 * Shows members whose rating falls in a band picked from a spinner, plus the signed-in member's
 * own rating. onCreate finds the views, sets the listeners and starts DispRateTask, which fetches
 * the member record in the background. onPostExecute shows the rating text, selects the band that
 * holds the rating, and calls disp to load that band. disp copies the band's bounds from the
 * parallel arrays rate_s and rate_e into the list view before loading. The spinner listener is
 * attached only after a load completes, and each later selection clears and reloads the list.
 */
package jp.evravel.igo;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;

import jp.evravel.annotations.Title;
import jp.evravel.app.DgActivity;
import jp.evravel.app.DgException;
import jp.evravel.app.DgListItem;
import jp.evravel.app.DgListView;
import jp.evravel.app.DgListViewEventListener;
import jp.evravel.app.DgMemberItem;

/*
 * このクラスは、DgActivity クラスを継承しています。<br>
 * 対局者一覧の表示を行います。<br>
 */
@Title
public class RateMember extends DgActivity
{
	private TextView comment;
	private Spinner frate;
	private TextView rate;
	private RateMemberListView ratememberlist;
	/**
	 * Lower bound of each band, paired by index with rate_e and indexed by spinner position, so
	 * the spinner entries must follow the same descending order; position 10 covers 1500 to 1599.
	 */
	private int[] rate_s = new int[] { 2500
									  ,2400
									  ,2300
									  ,2200
									  ,2100
									  ,2000
									  ,1900
									  ,1800
									  ,1700
									  ,1600
									  ,1500
									  ,1400
									  ,1300
									  ,1200
									  ,1100
									  ,1000
									  ,900
									  ,800
									  ,700
									  ,600
									  ,500
									  ,0 };
	/**
	 * Inclusive upper bounds; the first band runs up to 9999 and the last covers 0 to 499.
	 */
	private int[] rate_e = new int[] { 9999
									  ,2499
									  ,2399
									  ,2299
									  ,2199
									  ,2099
									  ,1999
									  ,1899
									  ,1799
									  ,1699
									  ,1599
									  ,1499
									  ,1399
									  ,1299
									  ,1199
									  ,1099
									  ,999
									  ,899
									  ,799
									  ,699
									  ,599
									  ,499 };

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		try
		{
			super.onCreate(savedInstanceState);
			setContentView(R.layout.ratemember);
			comment = (TextView)findViewById(R.id.comment);
			frate = (Spinner)findViewById(R.id.frate);
			rate = (TextView)findViewById(R.id.rate);
			ratememberlist = (RateMemberListView)findViewById(R.id.ratememberlist);
			ratememberlist.setOnItemClickListener(new DgMemberItemClickListener());
			ratememberlist.setDgListViewEventListener(new LeagueListViewEventListener());
			// The spinner listener is not set here; onDispCompleted sets it once a load finishes.
			dispRate();
		}
		catch(Exception e)
		{
			DgException.err(e, this);
		}
	}

	/**
	 * The argument is a spinner position used as an index into both bound arrays, not a rating
	 * value; an out-of-range index throws and is reported by the catch below.
	 */
	private void disp(int rate)
	{
		try
		{
			ratememberlist.rate_s = Integer.toString(rate_s[rate]);
			ratememberlist.rate_e = Integer.toString(rate_e[rate]);
			ratememberlist.disp();
		}
		catch(Exception e)
		{
			DgException.err(e, this);
		}
	}

	private void dispRate()
	{
		try
		{
			DispRateTask task = new DispRateTask();
			// The string argument is ignored by doInBackground.
			task.execute("");
		}
		catch(Exception e)
		{
			DgException.err(e, this);
		}
	}

/*
 * このクラスは、RateMemberListView クラスで、ListViewのアイテムをクリックした時に呼ばれます。<br>
 * アイテムをクリックした対局者のメンバー情報を表示します。<br>
 */
	class DgMemberItemClickListener implements AdapterView.OnItemClickListener
	{
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id)
		{
			try
			{
				// The cast relies on the adapter class named in RateMemberListView's @Adapter
				// annotation.
				RateMemberListAdapter adapter = (RateMemberListAdapter)parent.getAdapter();
				RateMemberListItem member = (RateMemberListItem)adapter.getItem(position);
				// インテント作成

				Intent intent = new Intent(Intent.ACTION_VIEW);
				String scheme = RateMember.this.getResources().getString(R.string.scheme);
				String host = RateMember.this.getResources().getString(R.string.host);
				String prefix = RateMember.this.getResources().getString(R.string.prefix);
				// The target is resolved by URL, so whichever activity handles this memberinfo
				// address receives member_id as an extra.
				String url = scheme+"://"+host+prefix+"/memberinfo";
				intent.setData(Uri.parse(url));
				intent.putExtra("member_id", member.member_id);
				startActivity(intent);
			}
			catch(Exception e)
			{
				DgException.err(e, RateMember.this);
			}
		}
	}

/*
 * このクラスは、onCreate()メソッドから呼ばれます。<br>
 * レーティングデータを表示します。<br>
 */
	class DispRateTask extends AsyncTask<String, String, DgMemberItem>
	{
		@Override
		protected DgMemberItem doInBackground(String... param)
		{
			DgMemberItem memberitem = null;
			try
			{
				// member_id comes from DgActivity; when it is null the task returns null and
				// onPostExecute hides the rating label.
				if(member_id != null)
				{
					DgMemberItem member = new DgMemberItem();
					member.member_id = member_id;
					ArrayList<DgListItem> ratememberList = member.getList();
					if(ratememberList != null && ratememberList.size() > 0)
					{
						// Only the first returned item is used.
						memberitem = (DgMemberItem)ratememberList.get(0);
					}
				}
			}
			catch(Exception e)
			{
				// On failure the error is reported and null is returned, so the rating label is
				// hidden.
				DgException.err(e, RateMember.this);
			}
			return(memberitem);
		}
		@Override
		protected void onPostExecute(DgMemberItem result)
		{
			try
			{
				if(result != null)
				{
					rate.setVisibility(View.VISIBLE);
					String text;
					if(result.igo_rate != null)
					{
						text = "あなたは現在、R"+result.igo_rate+"です";
					}
					else
					{
						text = "あなたはまだレーティングがありません";
					}
					rate.setText(text);
					// With no rating, 1500 is used only to choose a band, index 10 (1500 to 1599),
					// while the text still says there is no rating.
					String r = result.igo_rate;
					if(r == null)
					{
						r = "1500";
					}
					for(int f = 0;f < frate.getCount();f++)
					{
						// The loop is bounded by the spinner count, so the spinner must not have
						// more than the 22 array entries; a rating of 1850 selects index 7 (1800
						// to 1899). If no band matches, the selection is left as it was. A
						// non-numeric rating throws here, the catch reports it, and disp is
						// skipped.
						if(rate_s[f] <= Integer.parseInt(r) && Integer.parseInt(r) <= rate_e[f])
						{
							frate.setSelection(f);
							break;
						}
					}
				}
				else
				{
					rate.setVisibility(View.GONE);
				}
				// Runs in both branches, so the list loads even when no member record was found.
				disp(frate.getSelectedItemPosition());
			}
			catch(Exception e)
			{
				DgException.err(e, RateMember.this);
			}
		}
	}

/*
 * このクラスは、DgListViewEventListenerインターフェイスのリスナークラスです。<br>
 * RateMemberListViewのイベント処理を行います。<br>
 */
	class LeagueListViewEventListener implements DgListViewEventListener
	{
		@Override
		public void onItemSelected(DgListItem args)
		{
		}
		@Override
		public void onItemSelected(DgListItem args, DgListView adapter)
		{
		}
		@Override
		public void onDispCompleted(DgListView listview)
		{
			try
			{
				RateMemberListAdapter adapter = (RateMemberListAdapter)listview.getAdapter();
				if(adapter != null)
				{
					// Shows the number of loaded rows as a head count.
					comment.setText(listview.getCount()+"人");
				}
				// Runs after every completed load and replaces the earlier listener; selections
				// made before the first load ends do not reload the list.
				frate.setOnItemSelectedListener(new RateItemSelectedListener());
			}
			catch(Exception e)
			{
				DgException.err(e, RateMember.this);
			}
		}
	}

/*
 * このクラスは、OnItemSelectedListenerインターフェイスのリスナークラスです。<br>
 * スピナーに対するイベント処理を行います。<br>
 */
	class RateItemSelectedListener implements AdapterView.OnItemSelectedListener
	{
		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
		{
			try
			{
				// Removes the rows of the previous band before the new band is loaded.
				ratememberlist.clearListView();
				disp(position);
			}
			catch(Exception e)
			{
				DgException.err(e, RateMember.this);
			}
		}
		@Override
		public void onNothingSelected(AdapterView<?> parent)
		{
		}
	}
}
