/*
 * Renders one game row of a team match and always puts the first team's (group_id1) player on the
 * left and the second team's player on the right, whichever color each played. It casts its
 * context to GroupPlayTournamentPlay and reads that activity's groupplay and groupmember, so it
 * works only inside that activity and only after its load task has filled both. A row's layout is
 * chosen by looking up the black player's id in groupmember. Order numbers become position labels
 * picked by a team size of 3, 5 or 7. Rows reuse their child views through ViewHolder.
 */
package jp.evravel.igo;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import jp.evravel.app.DgException;
import jp.evravel.app.DgGroupPlayMemberListItemIgo;
import jp.evravel.app.DgGroupPlayPlayListItemIgo;
import jp.evravel.app.DgListAdapter;
import jp.evravel.app.DgMemberView;

public class GroupPlayTournamentPlayListAdapter extends DgListAdapter {
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {		
		try {
			// This cast ties the adapter to GroupPlayTournamentPlay; any other hosting context
			// throws ClassCastException, which the catch reports.
			GroupPlayTournamentPlay context = (GroupPlayTournamentPlay)this.context;
	
			DgGroupPlayPlayListItemIgo item = (DgGroupPlayPlayListItemIgo)this.getItem(position);
			ViewHolder holder;

			// Child views are inflated and cached only for a new row. A recycled row reuses the
			// holder stored in its tag, so any field not written below still shows the earlier
			// row's value.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.groupplaytournamentplaylistitem, null);
				holder = new ViewHolder();
				holder.order1 = (TextView) convertView.findViewById(R.id.order1); 
				holder.picture1 = (DgMemberView) convertView.findViewById(R.id.picture1);
				holder.teban1 = (TextView) convertView.findViewById(R.id.teban1);
				holder.dan1 = (TextView) convertView.findViewById(R.id.dan1);
				holder.name1 = (TextView) convertView.findViewById(R.id.name1);
				holder.order2 = (TextView) convertView.findViewById(R.id.order2); 
				holder.picture2 = (DgMemberView) convertView.findViewById(R.id.picture2);
				holder.teban2 = (TextView) convertView.findViewById(R.id.teban2);
				holder.name2 = (TextView) convertView.findViewById(R.id.name2);
				holder.dan2 = (TextView) convertView.findViewById(R.id.dan2);
				holder.tesu = (TextView) convertView.findViewById(R.id.tesu);
				holder.result = (TextView) convertView.findViewById(R.id.result);
				holder.update_date = (TextView) convertView.findViewById(R.id.update_date);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}			
			
			if (item != null) {
				
				//名前を赤と青の文字にする
				holder.name1.setTextColor(Color.RED);
				// The left name is always red and the right always blue, matching the header
				// colors for the first and second team.
				holder.name2.setTextColor(Color.BLUE);

				// Scans the members for the black player; the first match decides the layout. If
				// the black player is not found, only the colors and the three trailing game
				// fields are written for this row.
				for(int i=0; i<context.groupmember.size(); i++) {
					DgGroupPlayMemberListItemIgo member = (DgGroupPlayMemberListItemIgo) context.groupmember.get(i);
					if (member.member_id.equals(item.black_id)) {
						// Black belongs to the first team, so black goes on the left and white on
						// the right.
						if(member.group_id.equals(context.groupplay.group_id1)) {
							//順番を日本語表記にする
							if("3".equals(context.groupplay.member_count)) {
								// Example: member_count "5" with black_order "4" gives 副将. An
								// order outside 1..count, or a count other than 3, 5 or 7, leaves
								// order1 unchanged.
								if("1".equals(item.black_order)) {
									holder.order1.setText("先鋒");
								}
								if("2".equals(item.black_order)) {
									holder.order1.setText("中堅");
								}
								if("3".equals(item.black_order)) {
									holder.order1.setText("大将");
								}
							}
							if("5".equals(context.groupplay.member_count)) {
								if("1".equals(item.black_order)) {
									holder.order1.setText("先鋒");
								}
								if("2".equals(item.black_order)) {
									holder.order1.setText("次鋒");
								}
								if("3".equals(item.black_order)) {
									holder.order1.setText("中堅");
								}
								if("4".equals(item.black_order)) {
									holder.order1.setText("副将");
								}
								if("5".equals(item.black_order)) {
									holder.order1.setText("大将");
								}
							}
							if("7".equals(context.groupplay.member_count)) {
								if("1".equals(item.black_order)) {
									holder.order1.setText("先鋒");
								}
								if("2".equals(item.black_order)) {
									holder.order1.setText("次鋒");
								}
								if("3".equals(item.black_order)) {
									holder.order1.setText("五将");
								}
								if("4".equals(item.black_order)) {
									holder.order1.setText("中堅");
								}
								if("5".equals(item.black_order)) {
									holder.order1.setText("三将");
								}
								if("6".equals(item.black_order)) {
									holder.order1.setText("副将");
								}
								if("7".equals(item.black_order)) {
									holder.order1.setText("大将");
								}
							}
							
							if("3".equals(context.groupplay.member_count)) {
								// White is the other team's player, so white_order fills the right
								// label using the same tables.
								if("1".equals(item.white_order)) {
									holder.order2.setText("先鋒");
								}
								if("2".equals(item.white_order)) {
									holder.order2.setText("中堅");
								}
								if("3".equals(item.white_order)) {
									holder.order2.setText("大将");
								}
							}
							if("5".equals(context.groupplay.member_count)) {
								if("1".equals(item.white_order)) {
									holder.order2.setText("先鋒");
								}
								if("2".equals(item.white_order)) {
									holder.order2.setText("次鋒");
								}
								if("3".equals(item.white_order)) {
									holder.order2.setText("中堅");
								}
								if("4".equals(item.white_order)) {
									holder.order2.setText("副将");
								}
								if("5".equals(item.white_order)) {
									holder.order2.setText("大将");
								}
							}
							if("7".equals(context.groupplay.member_count)) {
								if("1".equals(item.white_order)) {
									holder.order2.setText("先鋒");
								}
								if("2".equals(item.white_order)) {
									holder.order2.setText("次鋒");
								}
								if("3".equals(item.white_order)) {
									holder.order2.setText("五将");
								}
								if("4".equals(item.white_order)) {
									holder.order2.setText("中堅");
								}
								if("5".equals(item.white_order)) {
									holder.order2.setText("三将");
								}
								if("6".equals(item.white_order)) {
									holder.order2.setText("副将");
								}
								if("7".equals(item.white_order)) {
									holder.order2.setText("大将");
								}
							}
							
							//並べ替える
							holder.picture1.setImageFacebook(item.black_facebook_id);
							holder.picture1.setMember_id(item.black_id);
							
							holder.picture2.setImageFacebook(item.white_facebook_id);
							holder.picture2.setMember_id(item.white_id);
							
							holder.name1.setText(item.black_name);			
							holder.name2.setText(item.white_name);
							
							holder.dan1.setText(item.black_dan);			
							holder.dan2.setText(item.white_dan);
							
							holder.teban1.setText("(黒)");			
							holder.teban2.setText("(白)");
							
							// Frames are cleared first because a recycled row may still carry an
							// earlier winner's frame.
							holder.name1.setBackgroundResource(0);
							holder.name2.setBackgroundResource(0);
							
							// The frame follows the side: red when black won, since black is on
							// the left here.
							if(item.winner_id != null) {
								if (item.winner_id.equals(item.black_id)) {
									holder.name1.setBackgroundResource(R.drawable.red_frame);
								}
								if (item.winner_id.equals(item.white_id)) {
									holder.name2.setBackgroundResource(R.drawable.blue_frame);
								}
							}
						}
						
						if(member.group_id.equals(context.groupplay.group_id2)) {
							//順番を日本語表記にする
							if("3".equals(context.groupplay.member_count)) {
								// Mirror case: black belongs to the second team, so white takes
								// the left column. order1 now reads white_order and order2 reads
								// black_order, with the same tables.
								if("1".equals(item.white_order)) {
									holder.order1.setText("先鋒");
								}
								if("2".equals(item.white_order)) {
									holder.order1.setText("中堅");
								}
								if("3".equals(item.white_order)) {
									holder.order1.setText("大将");
								}
							}
							if("5".equals(context.groupplay.member_count)) {
								if("1".equals(item.white_order)) {
									holder.order1.setText("先鋒");
								}
								if("2".equals(item.white_order)) {
									holder.order1.setText("次鋒");
								}
								if("3".equals(item.white_order)) {
									holder.order1.setText("中堅");
								}
								if("4".equals(item.white_order)) {
									holder.order1.setText("副将");
								}
								if("5".equals(item.white_order)) {
									holder.order1.setText("大将");
								}
							}
							if("7".equals(context.groupplay.member_count)) {
								if("1".equals(item.white_order)) {
									holder.order1.setText("先鋒");
								}
								if("2".equals(item.white_order)) {
									holder.order1.setText("次鋒");
								}
								if("3".equals(item.white_order)) {
									holder.order1.setText("五将");
								}
								if("4".equals(item.white_order)) {
									holder.order1.setText("中堅");
								}
								if("5".equals(item.white_order)) {
									holder.order1.setText("三将");
								}
								if("6".equals(item.white_order)) {
									holder.order1.setText("副将");
								}
								if("7".equals(item.white_order)) {
									holder.order1.setText("大将");
								}
							}
							
							if("3".equals(context.groupplay.member_count)) {
								if("1".equals(item.black_order)) {
									holder.order2.setText("先鋒");
								}
								if("2".equals(item.black_order)) {
									holder.order2.setText("中堅");
								}
								if("3".equals(item.black_order)) {
									holder.order2.setText("大将");
								}
							}
							if("5".equals(context.groupplay.member_count)) {
								if("1".equals(item.black_order)) {
									holder.order2.setText("先鋒");
								}
								if("2".equals(item.black_order)) {
									holder.order2.setText("次鋒");
								}
								if("3".equals(item.black_order)) {
									holder.order2.setText("中堅");
								}
								if("4".equals(item.black_order)) {
									holder.order2.setText("副将");
								}
								if("5".equals(item.black_order)) {
									holder.order2.setText("大将");
								}
							}
							if("7".equals(context.groupplay.member_count)) {
								if("1".equals(item.black_order)) {
									holder.order2.setText("先鋒");
								}
								if("2".equals(item.black_order)) {
									holder.order2.setText("次鋒");
								}
								if("3".equals(item.black_order)) {
									holder.order2.setText("五将");
								}
								if("4".equals(item.black_order)) {
									holder.order2.setText("中堅");
								}
								if("5".equals(item.black_order)) {
									holder.order2.setText("三将");
								}
								if("6".equals(item.black_order)) {
									holder.order2.setText("副将");
								}
								if("7".equals(item.black_order)) {
									holder.order2.setText("大将");
								}
							}
							
							//並べ替える
							holder.picture1.setImageFacebook(item.white_facebook_id);
							// Pictures, names, dans and color marks all swap, so the left still
							// shows the first team's player, now marked (白).
							holder.picture1.setMember_id(item.white_id);
							
							holder.picture2.setImageFacebook(item.black_facebook_id);
							holder.picture2.setMember_id(item.black_id);

							holder.name1.setText(item.white_name);			
							holder.name2.setText(item.black_name);
							
							holder.dan1.setText(item.white_dan);			
							holder.dan2.setText(item.black_dan);
							
							holder.teban1.setText("(白)");			
							holder.teban2.setText("(黒)");
					
							holder.name1.setBackgroundResource(0);
							holder.name2.setBackgroundResource(0);
							
							if(item.winner_id != null) {
								if (item.winner_id.equals(item.white_id)) {
									// Here a red frame marks a white win, because white is on the
									// left.
									holder.name1.setBackgroundResource(R.drawable.red_frame);
								}
								if (item.winner_id.equals(item.black_id)) {
									holder.name2.setBackgroundResource(R.drawable.blue_frame);
								}
							}
						}   
						// Stops at the black player's first entry; any later entry with the same
						// member id is ignored.
						break;
					}
				}
				
				// These three fields are written for every non-null item, e.g. tesu "85" is shown
				// as (85).
				holder.tesu.setText("(" + item.tesu + ")");
				holder.result.setText(item.result);
				holder.update_date.setText(item.update_date);
			}
		}
		catch(Exception e) {
			DgException.err(e, context);
		}

		// The row is returned even after an exception, so the list can show it partly filled.
		return convertView;
	}
	
	
	/**
	 * Caches a row's child views; fields ending in 1 belong to the left column and fields ending
	 * in 2 to the right.
	 */
	class ViewHolder {
		TextView order1;
		DgMemberView picture1;
		TextView teban1;
		TextView dan1;
		TextView name1;
		TextView order2;
		DgMemberView picture2;
		TextView teban2;
		TextView dan2;
		TextView name2;
		TextView tesu;
		TextView result;
		TextView update_date;
	}
}
