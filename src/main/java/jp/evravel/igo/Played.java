/*
 * Shows the finished games of the signed-in member, or of another member passed as intent extras,
 * in a PlayedListView, with a win/loss summary above it. onCreate wires the listeners and calls
 * disp, which copies the query settings into the list and asks it to load. When loading completes,
 * the rows are copied into a DispPlayResultTask that counts games off the UI thread and writes the
 * summary. Two radio buttons switch the row limit between 100 and 99999, and a newly checked
 * button cancels any running tally first.
 */
package jp.evravel.igo;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import java.util.ArrayList;

import jp.evravel.annotations.Login;
import jp.evravel.annotations.Title;
import jp.evravel.app.DgActivity;
import jp.evravel.app.DgException;
import jp.evravel.app.DgListItem;
import jp.evravel.app.DgListView;
import jp.evravel.app.DgListViewEventListener;
import jp.evravel.app.DgPlayResultItem;

@Title
@Login(escapeGuest = true)
public class Played extends DgActivity
{
	/**
	 * These row limits are sent as the list's limit parameter: 100 for the recent view and a far
	 * larger count for the all view.
	 */
	private static final int C_LAST_DISP_COUNT = 100;
	private static final int C_ALL_DISP_COUNT = 99999;

	private PlayedListView playedlist;
	private TextView result;

	private RadioButton last;
	private RadioButton all;

	/**
	 * Holds the last tally task started, so that a radio switch can cancel it before a new load.
	 */
	private DispPlayResultTask playResultTask;

	// 相手対局を表示する場合
	public String p_member_id = null;
	/**
	 * These are set from intent extras; while p_member_id is null, every count and label refers to
	 * the signed-in member_id instead.
	 */
	public String p_name = null;
	public String p_end = null;

	@Override
	protected void onCreate( Bundle savedInstanceState )
	{

		try
		{
			super.onCreate( savedInstanceState );
			setContentView( R.layout.played );

			result = (TextView)findViewById( R.id.result );
			playedlist = (PlayedListView)findViewById( R.id.playedlist );

			last = (RadioButton)findViewById( R.id.last );
			all = (RadioButton)findViewById( R.id.all );

			// 最近か 全てか
			last.setOnCheckedChangeListener( new LastAllCheckedChangeListener() );
			all.setOnCheckedChangeListener( new LastAllCheckedChangeListener() );

			playedlist.setOnItemClickListener( new PlayedItemClickListener() );

			// 初期表示完了後に通算成績を表示する
			playedlist.setDgListViewEventListener( new ListViewDispCompletedListener() );

			// パラメータ取得
			Intent intent = getIntent();
			Bundle bundle = intent.getExtras();

			if( bundle != null )
			{
				p_member_id = bundle.getString( "member_id" );
				p_name = bundle.getString( "name" );
				p_end = bundle.getString( "end" );
			}

			// The first load always uses the recent limit of 100 rows.
			disp( C_LAST_DISP_COUNT );

		}
		catch( Exception e )
		{
			DgException.err( e , Played.this );
		}
	}


	/**
	 * After login the activity starts a fresh copy of itself and finishes, so onCreate runs again
	 * with member_id set; the new intent carries no extras.
	 */
	@Override
	protected void onLoginFinished()
	{
		try
		{
			super.onLoginFinished();
			// Intentを作成
			Intent intent = new Intent( Played.this , getClass() );
			startActivity( intent );
			finish();
		}
		catch( Exception e )
		{
			DgException.err( e , Played.this );
		}
	}

	private void disp( int limit )
	{
		try
		{
			// Nothing loads while member_id is null. p_member_id overrides member_id, and end
			// defaults to "1", so with no extras disp(100) sends the own id, end 1 and limit 100.
			if( member_id != null )
			{
				playedlist.member_id = p_member_id != null ? p_member_id : member_id;
				playedlist.end = p_end != null ? p_end : "1";
				playedlist.limit = Integer.toString( limit );
				playedlist.disp();
			}
		}
		catch( Exception e )
		{
			DgException.err( e , Played.this );
		}

	}

	class LastAllCheckedChangeListener implements CompoundButton.OnCheckedChangeListener
	{
		@Override
		public void onCheckedChanged( CompoundButton buttonView , boolean isChecked )
		{
			try
			{
				// Only a newly checked button acts. cancel(false) lets a running doInBackground
				// finish, but AsyncTask then skips onPostExecute, so a stale tally cannot
				// overwrite the new one.
				if( isChecked && playResultTask != null )
				{
					playResultTask.cancel( false );
				}

				if( buttonView.equals( all ) )
				{
					if( isChecked == true )
					{
						// The all view hides the summary until the new task's onPreExecute shows
						// it again with a loading message.
						result.setVisibility( View.GONE );
						playedlist.clearListView();
						disp( C_ALL_DISP_COUNT );
					}
				}

				if( buttonView.equals( last ) )
				{
					if( isChecked == true )
					{
						playedlist.clearListView();
						disp( C_LAST_DISP_COUNT );
					}
				}
			}
			catch( Exception e )
			{
				DgException.err( e , Played.this );
			}
		}

	}

	class PlayedItemClickListener implements AdapterView.OnItemClickListener
	{
		/**
		 * Opens the game screen for the clicked row: an ACTION_VIEW intent whose URI is the
		 * scheme, host and prefix string resources plus /igo, with the row's play_id as an extra.
		 */
		@Override
		public void onItemClick( AdapterView<?> parent , View view , int position , long id )
		{
			try
			{
				// リストの Adapter を取得する
				PlayedListAdapter adp = (PlayedListAdapter)parent.getAdapter();
				// クリックされた行のインデックスから該当する ListItem を取得する
				PlayItem item = (PlayItem)adp.getItem( position );

				// 対局画面を起動する
				Intent intent = new Intent( Intent.ACTION_VIEW );

				String scheme = getResources().getString( R.string.scheme );
				String host = getResources().getString( R.string.host );
				String prefix = getResources().getString( R.string.prefix );

				// uri を生成する
				String uri = scheme + "://" + host + prefix + "/igo";
				intent.setData( Uri.parse( uri ) );
				// パラメータ
				intent.putExtra( "play_id" , item.play_id );

				startActivity( intent );

			}
			catch( Exception e )
			{
				DgException.err( e , Played.this );
			}

		}
	}

	/**
	 * Counts games, wins and losses over a snapshot of list rows; only onPreExecute and
	 * onPostExecute touch views, on the UI thread.
	 */
	class DispPlayResultTask extends AsyncTask<DgListView , Integer , DgPlayResultItem>
	{
		// Rows copied on the UI thread before the task runs.
		private final ArrayList<Object> rows = new ArrayList<Object>();
		// タスクの前処理をする
		@Override
		protected void onPreExecute()
		{
			try
			{
				result.setVisibility( View.VISIBLE );
				result.setText( "対局成績取得中..." );
			}
			catch( Exception e )
			{
				DgException.err( e , Played.this );
			}
		}

		@Override
		protected DgPlayResultItem doInBackground( DgListView... list )
		{
			DgPlayResultItem ret = null;
			try
			{
				int i;
				int play_count = 0;
				int win = 0;
				int lost = 0;

				// リストの先頭からもれなく対局成績を取得する
				if( rows.size() > 0 )
				{
					// Every row counts as a game, but win and lost rise only when the viewed
					// member matches winner_id or loser_id. For example, 3 rows where the member
					// won 2 and matched neither id in the third give 3 games, 2 wins and 0 losses.
					for( i = 0 ; i < rows.size() ; i++ )
					{
						play_count++;

						PlayItem m = (PlayItem)rows.get( i );

						String winner_id = m.winner_id;
						String loser_id = m.loser_id;

						if( p_member_id != null )
						{
							if( p_member_id.equals( winner_id ) )
							{
								win++;
							}

							if( p_member_id.equals( loser_id ) )
							{
								lost++;
							}
						}
						else
						{
							if( member_id.equals( winner_id ) )
							{
								win++;
							}

							if( member_id.equals( loser_id ) )
							{
								lost++;
							}
						}
					}

					// 結果をコンテナにセットする
					ret = new DgPlayResultItem();
					ret.play_count = play_count;
					ret.win = win;
					ret.lost = lost;
				}
			}
			catch( Exception e )
			{
				DgException.err( e , Played.this );
			}
			// ret stays null when there are no rows or an exception occurred, and onPostExecute
			// reports that as no finished games.
			return ret;
		}

		// doInBackground メソッドで UI を制御できないためここで表示処理を行う
		@Override
		protected void onPostExecute( DgPlayResultItem ret )
		{
			try
			{
				if( ret != null )
				{
					int play_count = ret.play_count;
					int win = ret.win;
					int lost = ret.lost;

					// The wording follows whichever button is checked when the task ends. For
					// example, 3 games with 2 wins and 1 loss in the recent view gives
					// 最近3局の対局を表示しています, then 2勝1敗 on the next line.
					if( last.isChecked() )
					{
						String message = "";
						if( p_member_id != null )
						{
							message += p_name + "さんの";
						}

						message += "最近" + play_count + "局の対局を表示しています\n"
								+ win + "勝" + lost + "敗";

						result.setText( message );
					}

					if( all.isChecked() )
					{
						String message = "";
						if( p_member_id != null )
						{
							message += p_name + "さんの";
						}

						message += "過去" + play_count + "局の対局を表示しています\n"
								+ win + "勝" + lost + "敗";

						result.setText( message );
					}
				}
				else
				{
					String message = "";

					message += "現在、";

					if( p_member_id != null )
					{
						message += p_name + "さんの";
					}

					message += "終了した対局はありません";

					result.setText( message );
				}
			}
			catch( Exception e )
			{
				DgException.err( e , Played.this );
			}
		}
	}

	// リストの表示完了時に対局成績を集計する
	class ListViewDispCompletedListener implements DgListViewEventListener
	{

		@Override
		public void onDispCompleted( DgListView listView )
		{
			try
			{
				// The rows are copied here on the UI thread before execute, so the background loop
				// never reads the list adapter.
				DispPlayResultTask task = new DispPlayResultTask();
				for( int i = 0 ; i < listView.getCount() ; i++ )
				{
					task.rows.add( listView.getItem( i ) );
				}
				playResultTask = task;
				task.execute( listView );
			}
			catch( Exception e )
			{
				DgException.err( e , Played.this );
			}

		}

		/**
		 * Item selection events are ignored; clicks go to PlayedItemClickListener.
		 */
		@Override
		public void onItemSelected( DgListItem item )
		{
		}

		@Override
		public void onItemSelected( DgListItem item , DgListView view )
		{
		}

	}

}
