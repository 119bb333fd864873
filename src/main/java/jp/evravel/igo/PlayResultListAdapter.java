/*
 * Binds each PlayResultListItem to one row of the playresultlistitem layout, seen from the two
 * players whose ids the hosting PlayResult activity holds in player1_id and player2_id. getView
 * inflates a row once, caches its TextViews in a ViewHolder stored as the view's tag, and reuses
 * that holder on later calls. Each coded field of the item (winner, colours, game type, handicap,
 * board size) becomes a display label. tesu, result and update_date are shown almost as received.
 */
package jp.evravel.igo;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import jp.evravel.app.DgException;
import jp.evravel.app.DgListAdapter;

public class PlayResultListAdapter extends DgListAdapter
{
	/**
	 * Caches the row's TextViews so a recycled row skips the findViewById lookups; one instance
	 * lives in the tag of each inflated row.
	 */
	class ViewHolder
	{
		TextView player1_result;
		TextView player1_move;
		TextView player2_result;
		TextView player2_move;
		TextView type;
		TextView handicap;
		TextView ban_size;
		TextView tesu;
		TextView result;
		TextView update_date;
	}

	@Override
	public View getView( int position , View convertView , ViewGroup parent )
	{
		try
		{
			final PlayResult context = (PlayResult)this.context;
			PlayResultListItem item = (PlayResultListItem)getItem( position );
			ViewHolder holder;

			// A null convertView means the list has no row to recycle, so a new one is inflated
			// and its holder built; otherwise the holder saved by setTag is reused.
			if( convertView == null )
			{
				LayoutInflater inflater = LayoutInflater.from( context );
				convertView = inflater.inflate( R.layout.playresultlistitem , null );

				holder = new ViewHolder();
				holder.player1_result = (TextView)convertView.findViewById(R.id.player1_result);
				holder.player1_move = (TextView)convertView.findViewById(R.id.player1_move);
				holder.player2_result = (TextView)convertView.findViewById(R.id.player2_result);
				holder.player2_move = (TextView)convertView.findViewById(R.id.player2_move);
				holder.type = (TextView)convertView.findViewById(R.id.type);
				holder.handicap = (TextView)convertView.findViewById(R.id.handicap);
				holder.ban_size = (TextView)convertView.findViewById(R.id.ban_size);
				holder.tesu = (TextView)convertView.findViewById(R.id.tesu);
				holder.result = (TextView)convertView.findViewById(R.id.result);
				holder.update_date = (TextView)convertView.findViewById(R.id.update_date);

				// 再利用のため holder を convertView に保持する
				convertView.setTag(holder);

			}
			else
			{
				holder = (ViewHolder)convertView.getTag();
			}

			if( item != null )
			{
				// Each label is reset before it is set, because a recycled row still shows the
				// previous item's text.
				holder.player1_result.setText( "" );
				holder.player2_result.setText( "" );
				// A winner matching player1 gives player1 ○ and player2 ●, and the reverse for
				// player2; a null winner, or one matching neither player, shows – on both sides.
				if( item.winner_id != null ){
					if( item.winner_id.equals( context.player1_id ) )
					{
						holder.player1_result.setText( "○" );
						holder.player2_result.setText( "●" );
					}
					else if( item.winner_id.equals( context.player2_id ) )
					{
						holder.player1_result.setText( "●" );
						holder.player2_result.setText( "○" );
					}
					else
					{
						holder.player1_result.setText( "–" );
						holder.player2_result.setText( "–" );
					}
				}
				else
				{
					holder.player1_result.setText( "–" );
					holder.player2_result.setText( "–" );
				}
				holder.player1_move.setText( "" );
				// The two colour checks are independent, so a player who matches neither black_id
				// nor white_id keeps an empty mark.
				if( item.black_id.equals( context.player1_id ) )
				{
					holder.player1_move.setText( "(黒)" );
				}
				if( item.white_id.equals( context.player1_id ) )
				{
					holder.player1_move.setText( "(白)" );
				}
				holder.player2_move.setText( "" );
				if( item.black_id.equals( context.player2_id ) )
				{
					holder.player2_move.setText( "(黒)" );
				}
				if( item.white_id.equals( context.player2_id ) )
				{
					holder.player2_move.setText( "(白)" );
				}

				// A code with no matching case, for example "6", leaves the type label empty.
				holder.type.setText( "" );
				if( item.type.equals( "0" ) )
				{
					holder.type.setText( "一般対局" );
				}
				if( item.type.equals( "1" ) )
				{
					holder.type.setText( "リーグ戦" );
				}
				if( item.type.equals( "2" ) )
				{
					holder.type.setText( "トーナメント戦" );
				}
				if( item.type.equals( "3" ) )
				{
					holder.type.setText( "団体戦" );
				}
				if( item.type.equals( "4" ) )
				{
					holder.type.setText( "団体リーグ戦" );
				}
				if( item.type.equals( "5" ) )
				{
					holder.type.setText( "団体トーナメント戦" );
				}
				if( item.type.equals( "7" ) )
				{
					holder.type.setText( "団体戦（連碁）" );
				}
				if( item.type.equals( "8" ) )
				{
					holder.type.setText( "団体トーナメント戦（連碁）" );
				}
				holder.handicap.setText( "" );
				if( item.handicap.equals( "0" ) )
				{
					holder.handicap.setText( "互い先" );
				}
				if( item.handicap.equals( "1" ) )
				{
					holder.handicap.setText( "先" );
				}
				if( item.handicap.equals( "2" ) )
				{
					holder.handicap.setText( "2子局" );
				}
				if( item.handicap.equals( "3" ) )
				{
					holder.handicap.setText( "3子局" );
				}
				if( item.handicap.equals( "4" ) )
				{
					holder.handicap.setText( "4子局" );
				}
				if( item.handicap.equals( "5" ) )
				{
					holder.handicap.setText( "5子局" );
				}
				if( item.handicap.equals( "6" ) )
				{
					holder.handicap.setText( "6子局" );
				}
				if( item.handicap.equals( "7" ) )
				{
					holder.handicap.setText( "7子局" );
				}
				if( item.handicap.equals( "8" ) )
				{
					holder.handicap.setText( "8子局" );
				}
				if( item.handicap.equals( "9" ) )
				{
					holder.handicap.setText( "9子局" );
				}

				// The 19 case writes empty text again, so only 13 and 9 boards get a label and any
				// other size stays empty.
				holder.ban_size.setText( "" );
				if( item.ban_size.equals( "19" ) )
				{
					holder.ban_size.setText( "" );
				}
				if( item.ban_size.equals( "13" ) )
				{
					holder.ban_size.setText( "13路" );
				}
				if( item.ban_size.equals( "9" ) )
				{
					holder.ban_size.setText( "9路" );
				}

				// tesu is wrapped in parentheses, so 120 is shown as (120).
				holder.tesu.setText( "(" + item.tesu + ")" );

				holder.result.setText( item.result );

				holder.update_date.setText( item.update_date );
			}

		}
		catch( Exception e )
		{
			// Any exception goes to DgException.err, and the row is returned as far as it was
			// filled.
			DgException.err( e , this.context );
		}
		return convertView;
	}

}
