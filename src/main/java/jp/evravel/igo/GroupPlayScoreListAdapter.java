/*
 * Draws one row per play of a team match: both players' board-order titles, pictures, names,
 * ranks, move count, result and date. Rows are recycled through a ViewHolder kept as the view's
 * tag. The adapter casts its context to GroupPlayScore and reads that activity's groupplay and
 * groupplaymember fields, so rows can be drawn correctly only after the activity's load has stored
 * them. Name colors come from finding the black player among the match members to learn which
 * group they play for.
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

public class GroupPlayScoreListAdapter extends DgListAdapter {

	/*
	 * (非 Javadoc)
	 * @see android.widget.ListAdapter#getView(int, android.view.View, android.view.ViewGroup)
	 */
	@Override
	public View getView(int position, View view, ViewGroup viewgroup) {

		try {

			// The cast ties this adapter to GroupPlayScore; a null groupplay or groupplaymember
			// there throws NullPointerException into the catch, and the view is returned partly
			// filled.
			GroupPlayScore context = (GroupPlayScore)this.context;
			DgGroupPlayPlayListItemIgo item = (DgGroupPlayPlayListItemIgo)this.getItem(position);

			final ViewHolder holder;

			// A fresh row is inflated and its children looked up once; recycled rows reuse the
			// holder stored in their tag.
			if(view == null) {

				view = LayoutInflater.from(context).inflate(R.layout.groupplayscorelistitem, null);

				holder = new ViewHolder();

				holder.black_order = (TextView)view.findViewById(R.id.black_order);
				holder.white_order = (TextView)view.findViewById(R.id.white_order);
				holder.black_picture = (DgMemberView)view.findViewById(R.id.black_picture);
				holder.white_picture = (DgMemberView)view.findViewById(R.id.white_picture);
				holder.black_name = (TextView)view.findViewById(R.id.black_name);
				holder.white_name = (TextView)view.findViewById(R.id.white_name);
				holder.black_dan = (TextView)view.findViewById(R.id.black_dan);
				holder.white_dan = (TextView)view.findViewById(R.id.white_dan);
				holder.tesu = (TextView)view.findViewById(R.id.tesu);
				holder.result = (TextView)view.findViewById(R.id.result);
				holder.update_date = (TextView)view.findViewById(R.id.update_date);

				view.setTag(holder);
			} else {
				holder = (ViewHolder)view.getTag();
			}

			if(item != null) {

				// Both players of a play share one board slot, so black and white get the same
				// title from item.order, using the set of names for 3, 5 or 7 members a side; e.g.
				// member_count "5" with order "4" gives 副将. Any other count or order leaves the
				// text the row already holds, which on a recycled row is the previous item's.
				if("3".equals(context.groupplay.member_count)) {
					if("1".equals(item.order)) {
						holder.black_order.setText("先鋒");
					}
					if("2".equals(item.order)) {
						holder.black_order.setText("中堅");
					}
					if("3".equals(item.order)) {
						holder.black_order.setText("大将");
					}
				}

				if("5".equals(context.groupplay.member_count)) {
					if("1".equals(item.order)) {
						holder.black_order.setText("先鋒");
					}
					if("2".equals(item.order)) {
						holder.black_order.setText("次鋒");
					}
					if("3".equals(item.order)) {
						holder.black_order.setText("中堅");
					}
					if("4".equals(item.order)) {
						holder.black_order.setText("副将");
					}
					if("5".equals(item.order)) {
						holder.black_order.setText("大将");
					}
				}

				if("7".equals(context.groupplay.member_count)) {
					if("1".equals(item.order)) {
						holder.black_order.setText("先鋒");
					}
					if("2".equals(item.order)) {
						holder.black_order.setText("次鋒");
					}
					if("3".equals(item.order)) {
						holder.black_order.setText("五将");
					}
					if("4".equals(item.order)) {
						holder.black_order.setText("中堅");
					}
					if("5".equals(item.order)) {
						holder.black_order.setText("三将");
					}
					if("6".equals(item.order)) {
						holder.black_order.setText("副将");
					}
					if("7".equals(item.order)) {
						holder.black_order.setText("大将");
					}
				}

				// The same mapping as above, applied to the white player's title.
				if("3".equals(context.groupplay.member_count)) {
					if("1".equals(item.order)) {
						holder.white_order.setText("先鋒");
					}
					if("2".equals(item.order)) {
						holder.white_order.setText("中堅");
					}
					if("3".equals(item.order)) {
						holder.white_order.setText("大将");
					}
				}

				if("5".equals(context.groupplay.member_count)) {
					if("1".equals(item.order)) {
						holder.white_order.setText("先鋒");
					}
					if("2".equals(item.order)) {
						holder.white_order.setText("次鋒");
					}
					if("3".equals(item.order)) {
						holder.white_order.setText("中堅");
					}
					if("4".equals(item.order)) {
						holder.white_order.setText("副将");
					}
					if("5".equals(item.order)) {
						holder.white_order.setText("大将");
					}
				}

				if("7".equals(context.groupplay.member_count)) {
					if("1".equals(item.order)) {
						holder.white_order.setText("先鋒");
					}
					if("2".equals(item.order)) {
						holder.white_order.setText("次鋒");
					}
					if("3".equals(item.order)) {
						holder.white_order.setText("五将");
					}
					if("4".equals(item.order)) {
						holder.white_order.setText("中堅");
					}
					if("5".equals(item.order)) {
						holder.white_order.setText("三将");
					}
					if("6".equals(item.order)) {
						holder.white_order.setText("副将");
					}
					if("7".equals(item.order)) {
						holder.white_order.setText("大将");
					}
				}

				holder.black_picture.setImageFacebook(item.black_facebook_id);
				holder.black_picture.setMember_id(item.black_id);
				holder.white_picture.setImageFacebook(item.white_facebook_id);
				holder.white_picture.setMember_id(item.white_id);
				holder.black_name.setText(item.black_name);
				holder.white_name.setText(item.white_name);
				holder.black_dan.setText(item.black_dan);
				holder.white_dan.setText(item.white_dan);
				// The move count is wrapped in parentheses, e.g. tesu "120" is shown as "(120)".
				holder.tesu.setText("(" + item.tesu + ")");
				holder.result.setText(item.result);
				holder.update_date.setText(item.update_date);

				//　名前の色を設定する
				holder.black_name.setBackgroundResource(0);
				holder.white_name.setBackgroundResource(0);
				// Only the black player is looked up, and white's color is set to the other
				// side's. A black player in group 1 makes black red and white blue, group 2 the
				// reverse, and the winner gets a frame in their own color; e.g. black in group 2
				// with winner_id equal to white_id gives white red text and a red frame.
				for(int i = 0; i < context.groupplaymember.size(); i++) {
					DgGroupPlayMemberListItemIgo groupplayMember = (DgGroupPlayMemberListItemIgo)context.groupplaymember.get(i);
					if(groupplayMember.member_id.equals(item.black_id)) {
						if(groupplayMember.group_id.equals(context.groupplay.group_id1)) {
							holder.black_name.setTextColor(Color.RED);
							holder.white_name.setTextColor(Color.BLUE);
							if(item.winner_id != null) {
								if(item.winner_id.equals(item.black_id)) {
									holder.black_name.setBackgroundResource(R.drawable.red_frame);
								}
								if(item.winner_id.equals(item.white_id)) {
									holder.white_name.setBackgroundResource(R.drawable.blue_frame);
								}
							}
						}
						if(groupplayMember.group_id.equals(context.groupplay.group_id2)) {
							holder.black_name.setTextColor(Color.BLUE);
							holder.white_name.setTextColor(Color.RED);
							if(item.winner_id != null) {
								if(item.winner_id.equals(item.black_id)) {
									holder.black_name.setBackgroundResource(R.drawable.blue_frame);
								}
								if(item.winner_id.equals(item.white_id)) {
									holder.white_name.setBackgroundResource(R.drawable.red_frame);
								}
							}
						}
						// Stops at the first member entry whose id matches; with no match, text
						// colors stay as they were and no frame is drawn.
						break;
					}
				}

			}

		} catch (Exception e) {
			// Errors are reported but the view is still returned, so the list keeps drawing its
			// other rows.
			DgException.err(e, this.context);
		}

		return view;
	}

	/**
	 * ホルダー
	 *
	 */
	class ViewHolder {

		/**
		 * Child views of one inflated row, cached so getView skips findViewById on recycled rows.
		 */
		TextView black_order;
		TextView white_order;
		DgMemberView black_picture;
		DgMemberView white_picture;
		TextView black_name;
		TextView white_name;
		TextView black_dan;
		TextView white_dan;
		TextView tesu;
		TextView result;
		TextView update_date;

	}

}
