/*
 * Renders each row of a group match list as the opposing group's picture, rank, name, update date,
 * member count, match type, board size and league or tournament label. The opposing side is
 * whichever of group 1 or group 2 is not the activity's p_group_id; when group_id1 matches, group
 * 2's fields are shown, and the reverse. Rows are recycled, with the looked-up child views cached
 * in a ViewHolder kept as the row's tag. Coded string fields are mapped to fixed display labels.
 * Any exception is passed to DgException.err, and the row view is still returned.
 */
package jp.evravel.igo;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import jp.evravel.app.DgException;
import jp.evravel.app.DgGroupPlayListItemIgo;
import jp.evravel.app.DgGroupView;
import jp.evravel.app.DgListAdapter;

public class GroupPlayingListAdapter extends DgListAdapter {

	/**
	 * Caches the row's child views so a recycled row skips the findViewById lookups; one instance
	 * is stored as each inflated row's tag.
	 */
	class ViewHolder {
		DgGroupView picture;
		TextView kyu;
		TextView name;
		TextView update_date;
		TextView type;
		TextView ban_size;
		TextView member_count;
		TextView league_tournament;
	}

	/**
	 * Inflates a row only when no recycled view is given, then fills it from the
	 * DgGroupPlayListItemIgo at position; a null item leaves the recycled contents unchanged.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		try {
			ViewHolder holder = null;
			// The cast requires this adapter to be used by a GroupPlayingList, whose p_group_id
			// picks which side of each match is the opponent.
			GroupPlayingList context = (GroupPlayingList) this.context;

			final DgGroupPlayListItemIgo item = (DgGroupPlayListItemIgo) getItem(position);
			if (convertView == null) {
				convertView = LayoutInflater.from(context)
						.inflate(R.layout.groupplayinglistitem, null);
				holder = new ViewHolder();
				holder.picture = (DgGroupView) convertView
						.findViewById(R.id.picture);
				holder.kyu = (TextView) convertView.findViewById(R.id.kyu);
				holder.name = (TextView) convertView.findViewById(R.id.name);
				holder.update_date = (TextView) convertView
						.findViewById(R.id.update_date);
				holder.type = (TextView) convertView.findViewById(R.id.type);
				holder.ban_size = (TextView) convertView
						.findViewById(R.id.ban_size);
				holder.member_count = (TextView) convertView
						.findViewById(R.id.member_count);
				holder.league_tournament = (TextView) convertView
						.findViewById(R.id.league_tournament);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			if (item != null) {
				// If both ids equal p_group_id, the second block below runs last and its values
				// win; if neither matches, picture and name keep whatever the recycled row held.
				if (item.group_id1
						.equals(context.p_group_id)) {
					holder.picture.setImageGroup(context.getResources().getString(R.string.prefix),item.group_id2);
					holder.picture.setGroup_id(item.group_id2);
				}
				if (item.group_id2
						.equals(context.p_group_id)) {
					holder.picture.setImageGroup(context.getResources().getString(R.string.prefix),item.group_id1);
					holder.picture.setGroup_id(item.group_id1);
				}

				// Cleared first so a recycled row shows no stale rank when neither id matches;
				// codes "1" to "7" each map to one label, null maps to the not-enrolled label, and
				// other codes leave it blank.
				holder.kyu.setText("");
				if (item.group_id1
						.equals(context.p_group_id)) {
					if (item.group_kyu2 != null) {
						if (item.group_kyu2.equals("1")) {
							holder.kyu.setText("C級3組");
						}
						if (item.group_kyu2.equals("2")) {
							holder.kyu.setText("C級2組");
						}
						if (item.group_kyu2.equals("3")) {
							holder.kyu.setText("C級1組");
						}
						if (item.group_kyu2.equals("4")) {
							holder.kyu.setText("B級2組");
						}
						if (item.group_kyu2.equals("5")) {
							holder.kyu.setText("B級1組");
						}
						if (item.group_kyu2.equals("6")) {
							holder.kyu.setText("A級");
						}
						if (item.group_kyu2.equals("7")) {
							holder.kyu.setText("S級");
						}
					} else {
						holder.kyu.setText("(未在籍)");
					}
				}
				if (item.group_id2
						.equals(context.p_group_id)) {
					if (item.group_kyu1 != null) {
						if (item.group_kyu1.equals("1")) {
							holder.kyu.setText("C級3組");
						}
						if (item.group_kyu1.equals("2")) {
							holder.kyu.setText("C級2組");
						}
						if (item.group_kyu1.equals("3")) {
							holder.kyu.setText("C級1組");
						}
						if (item.group_kyu1.equals("4")) {
							holder.kyu.setText("B級2組");
						}
						if (item.group_kyu1.equals("5")) {
							holder.kyu.setText("B級1組");
						}
						if (item.group_kyu1.equals("6")) {
							holder.kyu.setText("A級");
						}
						if (item.group_kyu1.equals("7")) {
							holder.kyu.setText("S級");
						}
					} else {
						holder.kyu.setText("(未在籍)");
					}
				}

				if (item.group_id1
						.equals(context.p_group_id)) {
					holder.name.setText(item.group_name2);
				}
				if (item.group_id2
						.equals(context.p_group_id)) {
					holder.name.setText(item.group_name1);
				}

				holder.update_date.setText(item.update_date);

				// Only "3", "5" and "7" set text here, and the same pattern holds for type ("1" to
				// "3") and ban_size ("9", "13", "19"); other values leave the recycled text in
				// place.
				if (item.member_count.equals("3")) {
					holder.member_count.setText("3人");
				}
				if (item.member_count.equals("5")) {
					holder.member_count.setText("5人");
				}
				if (item.member_count.equals("7")) {
					holder.member_count.setText("7人");
				}

				if (item.type.equals("1")) {
					holder.type.setText("星取戦");
				}
				if (item.type.equals("2")) {
					holder.type.setText("勝抜戦");
				}
				if (item.type.equals("3")) {
					holder.type.setText("連碁");
				}

				if (item.ban_size.equals("9")) {
					holder.ban_size.setText("9路");
				}
				if (item.ban_size.equals("13")) {
					holder.ban_size.setText("13路");
				}
				if (item.ban_size.equals("19")) {
					holder.ban_size.setText("19路");
				}
				// Cleared first, then tournament is checked after league, so an item with both ids
				// non-null shows the tournament label.
				holder.league_tournament.setText("");
				if (item.league_id != null) {
					holder.league_tournament.setText("団体リーグ戦");
				}
				if (item.tournament_id != null) {
					holder.league_tournament.setText("団体トーナメント戦");
				}
			}
		} catch (Exception e) {
			DgException.err(e, this.context);
		}
		return convertView;
	}
}
