/*
 * Builds each row of the free-match application list, inflating the row layout once and caching
 * its child views in a ViewHolder stored as the view's tag, so recycled rows skip the lookups. For
 * each item it fills in the opponent group's picture, rank label, name, registration date, match
 * type, board size, member count and an optional message. It also puts the item on the cancel
 * button's tag so the row's click handler can read it. Any exception goes to DgException, and the
 * row is still returned, possibly unfilled.
 */
package jp.evravel.igo;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import jp.evravel.app.DgActivity;
import jp.evravel.app.DgException;
import jp.evravel.app.DgGroupApplyListItemIgo;
import jp.evravel.app.DgGroupView;
import jp.evravel.app.DgListAdapter;

/**
 * 自由対局申し込みリストアダプター
 */
public class GroupApplyFreeListAdapter extends DgListAdapter {

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		try {
			DgActivity context = (DgActivity) this.context;;
			ViewHolder holder;
			// The cast assumes the adapter holds only DgGroupApplyListItemIgo entries; any other
			// type throws and lands in the catch below.
			DgGroupApplyListItemIgo item = (DgGroupApplyListItemIgo) this.getItem(position);

			// 対局申し込みリストアイテムビュー
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.groupapplyfreelistitem, null);
				holder = new ViewHolder();
				holder.picture = (DgGroupView) convertView.findViewById(R.id.picture);
				holder.kyu = (TextView) convertView.findViewById(R.id.kyu);
				holder.name = (TextView) convertView.findViewById(R.id.name);
				holder.regist_date = (TextView) convertView.findViewById(R.id.regist_date);
				holder.type = (TextView) convertView.findViewById(R.id.type);
				holder.ban_size = (TextView) convertView.findViewById(R.id.ban_size);
				holder.member_count = (TextView) convertView.findViewById(R.id.member_count);
				holder.lmessage = (TextView) convertView.findViewById(R.id.lmessage);
				holder.message = (TextView) convertView.findViewById(R.id.message);
				holder.applycancel = (Button) convertView.findViewById(R.id.applycancel);

				// The else branch below trusts that every recycled view came through here and so
				// carries a ViewHolder tag.
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			if (item != null) {
				holder.picture.setImageGroup(context.getResources().getString(R.string.prefix),item.opponent_id);
				holder.picture.setGroup_id(item.opponent_id);
				// With no opponent id yet, the picture stays visible but is disabled.
				holder.picture.setEnabled(item.opponent_id!=null);
				// The rank text is cleared first because a recycled row may still show the
				// previous item's rank; a code outside 1 to 7 leaves it blank, and for example "4"
				// shows B級2組.
				holder.kyu.setText("");
				if (item.opponent_kyu!=null) {
					if (item.opponent_kyu.equals("1")) {holder.kyu.setText("C級3組");}
					if (item.opponent_kyu.equals("2")) {holder.kyu.setText("C級2組");}
					if (item.opponent_kyu.equals("3")) {holder.kyu.setText("C級1組");}
					if (item.opponent_kyu.equals("4")) {holder.kyu.setText("B級2組");}
					if (item.opponent_kyu.equals("5")) {holder.kyu.setText("B級1組");}
					if (item.opponent_kyu.equals("6")) {holder.kyu.setText("A級");}
					if (item.opponent_kyu.equals("7")) {holder.kyu.setText("S級");}
				}
				if (item.opponent_name!=null) {
					holder.name.setText(item.opponent_name);
				}
				else {
					// A null opponent name means nobody has taken the match yet, so the waiting
					// text is shown instead.
					holder.name.setText("手合待ち");
				}
				holder.regist_date.setText(item.regist_date);
				// Type, board size and member count are set only for the listed codes, e.g.
				// ban_size "13" shows 13路; an unlisted code keeps whatever text the view last had,
				// and a null field throws into the catch.
				if (item.type.equals("1")) {holder.type.setText("星取戦");}
				if (item.type.equals("2")) {holder.type.setText("勝抜戦");}
				if (item.type.equals("3")) {holder.type.setText("連碁");}
				if (item.ban_size.equals("9")) {holder.ban_size.setText("9路");}
				if (item.ban_size.equals("13")) {holder.ban_size.setText("13路");}
				if (item.ban_size.equals("19")) {holder.ban_size.setText("19路");}
				if (item.member_count.equals("3")) {holder.member_count.setText("3人戦");}
				if (item.member_count.equals("5")) {holder.member_count.setText("5人戦");}
				if (item.member_count.equals("7")) {holder.member_count.setText("7人戦");}
				// The label and the message both use GONE, so for a null or empty message they
				// take no space in the row.
				if ((item.message!=null) && (item.message.length()>0)) {
					holder.lmessage.setVisibility(View.VISIBLE);
					holder.message.setVisibility(View.VISIBLE);
					holder.message.setText(item.message);
				} else {
					holder.lmessage.setVisibility(View.GONE);
					holder.message.setVisibility(View.GONE);
				}
				// The cancel button carries the whole item so GroupApplyFreeListItemView can read
				// its id and apply_id on click.
				holder.applycancel.setTag(item);
			}
		} catch (Exception e) {
			DgException.err(e, context);
		}
		return convertView;
	}

	/**
	 * Holds the row's child views so each recycled row avoids repeated findViewById calls.
	 */
	class ViewHolder{
		DgGroupView picture;
		TextView kyu;
		TextView name;
		TextView regist_date;
		TextView type;
		TextView ban_size;
		TextView member_count;
		TextView lmessage;
		TextView message;
		Button applycancel;
	}
}
