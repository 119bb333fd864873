/*
 * Builds each row of the match list by comparing the row's group ids and winner with the two ids
 * held by the hosting GroupPlayResult, marking which side won and which side each group played.
 * Rows reuse a ViewHolder kept in the view's tag, and the type, member count and board size codes
 * are turned into fixed labels.
 */
package jp.evravel.igo;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import jp.evravel.app.DgException;
import jp.evravel.app.DgGroupPlayListItemIgo;
import jp.evravel.app.DgListAdapter;

public class GroupPlayResultListAdapter extends DgListAdapter {

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		try {
			// The cast means this adapter works only when its context is a GroupPlayResult, whose
			// group ids it reads.
			GroupPlayResult playresult = (GroupPlayResult) this.context;
			DgGroupPlayListItemIgo item = (DgGroupPlayListItemIgo) this.getItem(position);
			ViewHolder holder = null;
			LayoutInflater layoutInflater;
	
			// A new row view is inflated and its child views looked up once; a recycled view gives
			// back its holder from the tag instead.
			if (convertView == null) {
				layoutInflater = LayoutInflater.from(playresult);
				convertView = layoutInflater.inflate(R.layout.groupplayresultlistitem, null);
				holder = new ViewHolder();
				holder.group1_result = (TextView) convertView.findViewById(R.id.group1_result);
				holder.group1_move = (TextView) convertView.findViewById(R.id.group1_move);
				holder.group2_result = (TextView) convertView.findViewById(R.id.group2_result);
				holder.group2_move = (TextView) convertView.findViewById(R.id.group2_move);
				holder.type = (TextView) convertView.findViewById(R.id.type);
				holder.member_count = (TextView) convertView.findViewById(R.id.member_count);
				holder.ban_size = (TextView) convertView.findViewById(R.id.ban_size);
				holder.result = (TextView) convertView.findViewById(R.id.result);
				holder.update_date = (TextView) convertView.findViewById(R.id.update_date);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Every label is reset before it is set, because a recycled view still holds the
			// previous row's text.
			if (item != null) {
				// 勝敗
				holder.group1_result.setText(""); // 初期化
				holder.group2_result.setText(""); // 初期化
				// The first id is checked first, so it wins if both ids are equal; a winner
				// matching neither id, or no winner, shows a dash on both sides.
				if (item.winner_id != null) {
					if (item.winner_id.equals(playresult.group_id1)) {
						holder.group1_result.setText("○");
						holder.group2_result.setText("●");
					} else if (item.winner_id.equals(playresult.group_id2)) {
						holder.group1_result.setText("●");
						holder.group2_result.setText("○");
	
					} else {
						holder.group1_result.setText("–");
						holder.group2_result.setText("–");
					}
				} else {
					holder.group1_result.setText("–");
					holder.group2_result.setText("–");
				}
	
				// グループ1先手後手
				holder.group1_move.setText(""); // 初期化
				// A group found as the row's group_id1 gets one mark and as its group_id2 the
				// other; if neither matches, the label stays empty.
				if (item.group_id1.equals(playresult.group_id1)) {
					holder.group1_move.setText("(紅)");
				}
				if (item.group_id2.equals(playresult.group_id1)) {
					holder.group1_move.setText("(白)");
				}
				// グループ2先手後手
				holder.group2_move.setText(""); // 初期化
				if (item.group_id1.equals(playresult.group_id2)) {
					holder.group2_move.setText("(紅)");
				}
				if (item.group_id2.equals(playresult.group_id2)) {
					holder.group2_move.setText("(白)");
				}
	
				// type
				holder.type.setText(""); // 初期化
				// type, member_count and ban_size must be non-null here, or equals throws and the
				// catch returns the row only partly filled.
				if (item.type.equals("1")) {
					holder.type.setText("星取戦");
				}
				if (item.type.equals("2")) {
					holder.type.setText("勝抜戦");
				}
				if (item.type.equals("3")) {
					holder.type.setText("連碁");
				}
	
				// member_count
				holder.member_count.setText(""); // 初期化
				if (item.member_count.equals("3")) {
					holder.member_count.setText("3人");
				}
				if (item.member_count.equals("5")) {
					holder.member_count.setText("5人");
				}
				if (item.member_count.equals("7")) {
					holder.member_count.setText("7人");
				}
	
				// ban_size
				holder.ban_size.setText(""); // 初期化
				if (item.ban_size.equals("9")) {
					holder.ban_size.setText("9路");
				}
				if (item.ban_size.equals("13")) {
					holder.ban_size.setText("13路");
				}
				if (item.ban_size.equals("19")) {
					holder.ban_size.setText("19路");
				}
				// result and update_date are shown as received, without conversion.
				holder.result.setText(item.result);
				holder.update_date.setText(item.update_date);
			}
		} catch (Exception ex) {
			DgException.err(ex, this.context);
		}
		return convertView;
	}
	
	/**
	 * Caches the row's child views so that recycled rows skip findViewById.
	 */
	class ViewHolder {
		TextView group1_result;
		TextView group1_move;
		TextView group2_result;
		TextView group2_move;
		TextView type;
		TextView member_count;
		TextView ban_size;
		TextView result;
		TextView update_date;
	}
}
