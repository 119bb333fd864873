/*
 * Binds each PlayItem of the Played list to a playedlistitem row, seen from one member: the
 * activity's p_member_id when another member's games are shown, otherwise the signed-in
 * DgActivity.member_id. For each row, that member's opponent is found by colour. The row shows the
 * opponent's picture, rank and name and the member's result mark, then move count, handicap, board
 * size, result text and game type labels. Rows are recycled through a ViewHolder kept in the
 * view's tag.
 */
package jp.evravel.igo;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import jp.evravel.app.DgActivity;
import jp.evravel.app.DgException;
import jp.evravel.app.DgListAdapter;
import jp.evravel.app.DgMemberView;

public class PlayedListAdapter extends DgListAdapter
{

	/**
	 * Caches the row's child views so a recycled row skips the findViewById lookups.
	 */
	class ViewHolder
	{
		DgMemberView picture;
		TextView dan;
		TextView result;
		TextView name;
		TextView tesu;

		TextView handicap;
		TextView update_date;
		TextView ban_size;
		TextView result2;
		TextView type;
	}

	@Override
	public View getView( int position , View convertView , ViewGroup parent )
	{
		try
		{
			// The cast requires this adapter to serve a Played activity, whose p_member_id chooses
			// the viewpoint.
			Played context = (Played)this.context;

			PlayItem item = (PlayItem)getItem( position );
			ViewHolder holder;

			if( convertView == null )
			{
				LayoutInflater inflater = LayoutInflater.from( context );
				convertView = inflater.inflate( R.layout.playedlistitem , null );

				holder = new ViewHolder();

				holder.picture = (DgMemberView)convertView.findViewById( R.id.picture );
				holder.dan = (TextView)convertView.findViewById( R.id.dan );
				holder.result = (TextView)convertView.findViewById( R.id.result );
				holder.name = (TextView)convertView.findViewById( R.id.name );
				holder.tesu = (TextView)convertView.findViewById( R.id.tesu );
				holder.handicap = (TextView)convertView.findViewById( R.id.handicap );
				holder.update_date = (TextView)convertView.findViewById( R.id.update_date );
				holder.ban_size = (TextView)convertView.findViewById( R.id.ban_size );
				holder.result2 = (TextView)convertView.findViewById( R.id.result2 );
				holder.type = (TextView)convertView.findViewById( R.id.type );

				convertView.setTag( holder );
			}
			else
			{
				// A reused row brings back the holder that setTag stored when it was first
				// inflated.
				holder = (ViewHolder)convertView.getTag();
			}

			if( item != null )
			{
				// 対局相手
				String face_id;
				// If the viewed member is black, the opponent is white; in every other case,
				// including a member on neither side, black is taken as the opponent. For example,
				// member 12 with black_id 12 gets the white player's picture and id.
				String member_id;

				// 他のメンバーの対局を表示する場合
				if( context.p_member_id != null )
				{
					// 黒が対象メンバーの場合
					if( context.p_member_id.equals( item.black_id ) )
					{
						face_id = item.white_facebook_id;
						member_id = item.white_id;
					}

					// 白が対象メンバーの場合
					else
					{
						face_id = item.black_facebook_id;
						member_id = item.black_id;
					}
				}
				else
				{
					// 黒が自分の場合
					if( DgActivity.member_id.equals( item.black_id ) )
					{
						face_id = item.white_facebook_id;
						member_id = item.white_id;
					}

					// 白が自分の場合
					else
					{
						face_id = item.black_facebook_id;
						member_id = item.black_id;
					}
				}

				// The picture and its member id both point to the opponent chosen above.
				holder.picture.setImageFacebook( face_id );

				holder.picture.setMember_id( member_id );

				// 相手の段位
				holder.dan.setText( "" );
				// The rank and name blocks repeat the same black-or-else rule, so they describe
				// the same opponent as the picture.
				if( context.p_member_id != null )
				{
					if( context.p_member_id.equals( item.black_id ) )
					{
						holder.dan.setText( item.white_dan );
					}
					else
					{
						holder.dan.setText( item.black_dan );
					}
				}
				else
				{
					if( DgActivity.member_id.equals( item.black_id ) )
					{
						holder.dan.setText( item.white_dan );
					}
					else
					{
						holder.dan.setText( item.black_dan );
					}
				}

				holder.result.setText( "" );
				// A play_end of "9" shows － whoever won. Otherwise ○ marks a win and × a loss for
				// the viewed member, and a member who is neither winner nor loser keeps the empty
				// text.
				if( context.p_member_id != null )
				{
					if( item.play_end.equals( "9" ) )
					{
						holder.result.setText( "－" );
					}
					else
					{
						if( context.p_member_id.equals( item.winner_id ) )
						{
							holder.result.setText( "○" );
						}

						if( context.p_member_id.equals( item.loser_id ) )
						{
							holder.result.setText( "×" );
						}
					}
				}
				else
				{
					if( item.play_end.equals( "9" ) )
					{
						holder.result.setText( "－" );
					}
					else
					{
						if( DgActivity.member_id.equals( item.winner_id ) )
						{
							holder.result.setText( "○" );
						}

						if( DgActivity.member_id.equals( item.loser_id ) )
						{
							holder.result.setText( "×" );
						}
					}
				}

				// 相手の名前
				holder.name.setText( "" );
				if( context.p_member_id != null )
				{
					if( context.p_member_id.equals( item.black_id ) )
					{
						holder.name.setText( item.white_name );
					}
					else
					{
						holder.name.setText( item.black_name );
					}
				}
				else
				{
					if( DgActivity.member_id.equals( item.black_id ) )
					{
						holder.name.setText( item.white_name );
					}
					else
					{
						holder.name.setText( item.black_name );
					}
				}

				// 手数
				holder.tesu.setText( "(" + item.tesu + ")" );

				// In this else-if chain exactly one handicap label is written, and any unlisted
				// code clears the field.
				if( item.handicap.equals( "0" ) )
				{
					holder.handicap.setText( "互い先" );
				}
				else if( item.handicap.equals( "1" ) )
				{
					holder.handicap.setText( "先" );
				}
				else if( item.handicap.equals( "2" ) )
				{
					holder.handicap.setText( "2子局" );
				}
				else if( item.handicap.equals( "3" ) )
				{
					holder.handicap.setText( "3子局" );
				}
				else if( item.handicap.equals( "4" ) )
				{
					holder.handicap.setText( "4子局" );
				}
				else if( item.handicap.equals( "5" ) )
				{
					holder.handicap.setText( "5子局" );
				}
				else if( item.handicap.equals( "6" ) )
				{
					holder.handicap.setText( "6子局" );
				}
				else if( item.handicap.equals( "7" ) )
				{
					holder.handicap.setText( "7子局" );
				}
				else if( item.handicap.equals( "8" ) )
				{
					holder.handicap.setText( "8子局" );
				}
				else if( item.handicap.equals( "9" ) )
				{
					holder.handicap.setText( "9子局" );
				}
				else
				{
					holder.handicap.setText( "" );
				}

				holder.update_date.setText( item.update_date );

				// Only 9 and 13 boards get a label; 19 and unknown sizes stay empty.
				holder.ban_size.setText( "" );
				if( item.ban_size.equals( "9" ) )
				{
					holder.ban_size.setText( "9路" );
				}
				if( item.ban_size.equals( "13" ) )
				{
					holder.ban_size.setText( "13路" );
				}
				if( item.ban_size.equals( "19" ) )
				{
					holder.ban_size.setText( "" );
				}

				holder.result2.setText( item.result );

				// Type "0" shows nothing, and codes 1 to 8 each get their own label.
				if( item.type.equals( "0" ) )
				{
					holder.type.setText( "" );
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
				if( item.type.equals( "6" ) )
				{
					holder.type.setText( "特別リーグ戦" );
				}
				if( item.type.equals( "7" ) )
				{
					holder.type.setText( "団体戦（連碁）" );
				}
				if( item.type.equals( "8" ) )
				{
					holder.type.setText( "団体トーナメント戦（連碁）" );
				}

			}

		}
		catch( Exception e )
		{
			// Errors go to DgException.err, and the row is returned as far as it was filled.
			DgException.err( e , this.context );
		}

		return convertView;
	}

}
