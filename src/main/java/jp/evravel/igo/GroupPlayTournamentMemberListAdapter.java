/*
 * Draws one row per member pairing of the hosting group play screen: the two members' order
 * labels, pictures, ranks and names. Each call reads the activity's public groupplay and
 * groupplayplay fields, frames a member's name when that member is black or white in the latest
 * play record, and turns the numeric order into a position label chosen by the team's member
 * count. Row child views are cached in a ViewHolder stored as the view's tag so recycled rows skip
 * the lookups.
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

/**
 * リストビューアダプター
 */
public class GroupPlayTournamentMemberListAdapter extends DgListAdapter {

	/**
	 * Latest play record; it is only overwritten when the activity's list is non-empty, so
	 * otherwise it keeps the value from an earlier getView call.
	 */
	DgGroupPlayPlayListItemIgo play = null;

	// 行のビューを作成する
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		ViewHolder holder;
		try {
			// The adapter's context must be the GroupPlayTournamentMember activity, since its
			// public fields are read below.
			GroupPlayTournamentMember baseActivity = (GroupPlayTournamentMember) this.context;
			// 最終手のオブジェクトを取得
			if (baseActivity.groupplayplay != null && baseActivity.groupplayplay.size() > 0) {
				// The last element is taken as the latest play; for a list of four records this is
				// index 3.
				play = (DgGroupPlayPlayListItemIgo)baseActivity.groupplayplay.get(baseActivity.groupplayplay.size() - 1);
			}
			// 現在のアイテムのオブジェクトを取得
			DgGroupPlayMemberListItemIgo item = (DgGroupPlayMemberListItemIgo) getItem(position);
			// convertView は使い回しされている可能性があるので null の判定をしてあげる
			if (view == null) {
				// レイアウトを inflate して view を作成
				LayoutInflater inflater = LayoutInflater.from(context);
				// Inflated without a parent; the list view lays the row out when it is returned.
				view = inflater.inflate(R.layout.groupplaytournamentmemberlistitem, null);
				// holder を作成
				holder = new ViewHolder();
				holder.order1 = (TextView) view.findViewById(R.id.order1);
				holder.picture1 = (DgMemberView) view.findViewById(R.id.picture1);
				holder.dan1 = (TextView) view.findViewById(R.id.dan1);
				holder.name1 = (TextView) view.findViewById(R.id.name1);
				holder.order2 = (TextView) view.findViewById(R.id.order2);
				holder.picture2 = (DgMemberView) view.findViewById(R.id.picture2);
				holder.name2 = (TextView) view.findViewById(R.id.name2);
				holder.dan2 = (TextView) view.findViewById(R.id.dan2);
				// view に holder を設定
				view.setTag(holder);
			} else {
				// holder を再利用
				holder = (ViewHolder) view.getTag();
			}
			// 表示データを設定
			if (item != null) {
				// Colors and frames are reset on every call because a recycled row may still carry
				// the frame of a previous item.
				holder.name1.setTextColor(Color.RED);
				holder.name2.setTextColor(Color.BLUE);
				holder.name1.setBackgroundResource(0);
				holder.name2.setBackgroundResource(0);
				if (play != null) {
					// The first member is framed red if they are either the black or the white
					// player of the latest play.
					if (play.black_id.equals(item.member_id1) || play.white_id.equals(item.member_id1)) {
						holder.name1.setBackgroundResource(R.drawable.red_frame);
					}
					if (play.black_id.equals(item.member_id2) || play.white_id.equals(item.member_id2)) {
						holder.name2.setBackgroundResource(R.drawable.blue_frame);
					}
				}
				// Order labels depend on team size: with member_count "3", order "2" becomes 中堅,
				// while with "5" it becomes 次鋒 and with "7" also 次鋒; sizes other than 3, 5 or 7
				// set no label.
				if ("3".equals(baseActivity.groupplay.member_count)) {
					if ("1".equals(item.order1)) {
						holder.order1.setText("先鋒");
					}
					if ("2".equals(item.order1)) {
						holder.order1.setText("中堅");
					}
					if ("3".equals(item.order1)) {
						holder.order1.setText("大将");
					}
				}
				if ("5".equals(baseActivity.groupplay.member_count)) {
					if ("1".equals(item.order1)) {
						holder.order1.setText("先鋒");
					}
					if ("2".equals(item.order1)) {
						holder.order1.setText("次鋒");
					}
					if ("3".equals(item.order1)) {
						holder.order1.setText("中堅");
					}
					if ("4".equals(item.order1)) {
						holder.order1.setText("副将");
					}
					if ("5".equals(item.order1)) {
						holder.order1.setText("大将");
					}
				}
				if ("7".equals(baseActivity.groupplay.member_count)) {
					if ("1".equals(item.order1)) {
						holder.order1.setText("先鋒");
					}
					if ("2".equals(item.order1)) {
						holder.order1.setText("次鋒");
					}
					if ("3".equals(item.order1)) {
						holder.order1.setText("五将");
					}
					if ("4".equals(item.order1)) {
						holder.order1.setText("中堅");
					}
					if ("5".equals(item.order1)) {
						holder.order1.setText("三将");
					}
					if ("6".equals(item.order1)) {
						holder.order1.setText("副将");
					}
					if ("7".equals(item.order1)) {
						holder.order1.setText("大将");
					}
				}
				// The same mapping again for the second member's order; for example member_count
				// "7" with order2 "5" gives 三将.
				if ("3".equals(baseActivity.groupplay.member_count)) {
					if ("1".equals(item.order2)) {
						holder.order2.setText("先鋒");
					}
					if ("2".equals(item.order2)) {
						holder.order2.setText("中堅");
					}
					if ("3".equals(item.order2)) {
						holder.order2.setText("大将");
					}
				}
				if ("5".equals(baseActivity.groupplay.member_count)) {
					if ("1".equals(item.order2)) {
						holder.order2.setText("先鋒");
					}
					if ("2".equals(item.order2)) {
						holder.order2.setText("次鋒");
					}
					if ("3".equals(item.order2)) {
						holder.order2.setText("中堅");
					}
					if ("4".equals(item.order2)) {
						holder.order2.setText("副将");
					}
					if ("5".equals(item.order2)) {
						holder.order2.setText("大将");
					}
				}
				if ("7".equals(baseActivity.groupplay.member_count)) {
					if ("1".equals(item.order2)) {
						holder.order2.setText("先鋒");
					}
					if ("2".equals(item.order2)) {
						holder.order2.setText("次鋒");
					}
					if ("3".equals(item.order2)) {
						holder.order2.setText("五将");
					}
					if ("4".equals(item.order2)) {
						holder.order2.setText("中堅");
					}
					if ("5".equals(item.order2)) {
						holder.order2.setText("三将");
					}
					if ("6".equals(item.order2)) {
						holder.order2.setText("副将");
					}
					if ("7".equals(item.order2)) {
						holder.order2.setText("大将");
					}
				}
				// Pictures load from each member's facebook id, and the member id is kept on the
				// view as well.
				holder.picture1.setImageFacebook(item.facebook_id1);
				holder.picture1.setMember_id(item.member_id1);
				holder.picture2.setImageFacebook(item.facebook_id2);
				holder.picture2.setMember_id(item.member_id2);
				holder.name1.setText(item.member_name1);
				holder.name2.setText(item.member_name2);
				holder.dan1.setText(item.igo_dan1);
				holder.dan2.setText(item.igo_dan2);
			}
		}
		catch (Exception e) {
			// エラーハンドリング
			DgException.err(e, context);
		}
		// 作成した（再利用した）view を返す
		return view;
	}

	/**
	 * Per-row cache of child views, created once per inflated row and reused through the view tag.
	 */
	class ViewHolder {
		TextView order1;
		DgMemberView picture1;
		TextView dan1;
		TextView name1;
		TextView order2;
		DgMemberView picture2;
		TextView name2;
		TextView dan2;
	}
}
