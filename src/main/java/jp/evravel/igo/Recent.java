/*
 * Lists recent games and opens one when it is tapped. onCreate sets the click and load-completed
 * listeners, and onStart reloads the list each time the activity becomes visible. When a load
 * finishes, the message view is hidden if there are rows, or shows a no-games notice if the list
 * is empty. Tapping a row builds a URL from string resources and starts a view intent that carries
 * the game's play_id.
 */
package jp.evravel.igo;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import jp.evravel.annotations.Title;
import jp.evravel.app.DgActivity;
import jp.evravel.app.DgException;
import jp.evravel.app.DgListItem;
import jp.evravel.app.DgListView;
import jp.evravel.app.DgListViewEventListener;
import jp.evravel.app.DgPlayItemIgo;

@Title
public class Recent extends DgActivity
{
	private TextView recent;
	private RecentListView recentlist;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		try
		{
			super.onCreate(savedInstanceState);
			setContentView(R.layout.recent);
			recent = (TextView)findViewById(R.id.recent);
			recentlist = (RecentListView)findViewById(R.id.recentlist);
			recentlist.setOnItemClickListener(new RecentItemClickListener());
			recentlist.setDgListViewEventListener(new RecentListViewDispCompletedListener());
		}
		catch(Exception e)
		{
			DgException.err(e, this);
		}
	}

	@Override
	protected void onStart()
	{
		try
		{
			super.onStart();
			recentlist.disp();				// 最新対局のリスト表示
		}
		catch(Exception e)
		{
			DgException.err(e, this);
		}
	}

/*
 * このクラスは、RecentListView クラスで、ListViewのアイテムをクリックした時に呼ばれます。<br>
 * アイテムをクリックした対局を表示します。<br>
 */
	class RecentItemClickListener implements AdapterView.OnItemClickListener
	{
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id)
		{
			// The cast relies on the adapter class named in RecentListView's @Adapter annotation.
			PlayListAdapter adapter = (PlayListAdapter)parent.getAdapter();
			DgPlayItemIgo play = (DgPlayItemIgo)adapter.getItem(position);
			// A null item does nothing, so no activity is started.
			if(play != null)
			{
				// インテント作成

				Intent intent = new Intent(Intent.ACTION_VIEW);
				String scheme = Recent.this.getResources().getString(R.string.scheme);
				String host = Recent.this.getResources().getString(R.string.host);
				String prefix = Recent.this.getResources().getString(R.string.prefix);
				// The target is resolved by URL, so whichever activity handles this igo address
				// receives the play_id extra.
				String url = scheme+"://"+host+prefix+"/igo";
				intent.setData(Uri.parse(url));
				intent.putExtra("play_id", play.play_id);
				startActivity(intent);
			}
		}
	}

/*
 * このクラスは、DgListViewEventListenerインターフェイスのリスナークラスです。<br>
 * RecentListViewのイベント処理を行います。<br>
 */
	class RecentListViewDispCompletedListener implements DgListViewEventListener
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
				PlayListAdapter adapter = (PlayListAdapter)listview.getAdapter();
				// With a null adapter the message view keeps its previous state.
				if(adapter != null)
				{
					if(listview.getCount() > 0)
					{
						recent.setVisibility(View.GONE);
					}
					else
					{
						// An empty list gets a notice instead of a blank screen.
						recent.setText("現在、最新対局はありません");
						recent.setVisibility(View.VISIBLE);
					}
				}
			}
			catch(Exception e)
			{
				DgException.err(e, Recent.this);
			}
		}
	}
}
