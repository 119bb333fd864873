/*
 * Renders each row of a group-match list from DgGroupPlayListItemIgo items into the
 * groupplaylistitem layout, turning the item's coded fields into display text. getView inflates a
 * row only when no recycled view is offered and keeps its child views in a ViewHolder stored as
 * the view's tag, so later calls for a recycled row skip the lookups. Each field is cleared before
 * it is mapped, so a recycled row never keeps the previous item's text when a code has no match.
 * Any exception is passed to DgException.err and the row is still returned.
 */
package jp.evravel.igo;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import jp.evravel.app.DgActivity;
import jp.evravel.app.DgException;
import jp.evravel.app.DgGroupPlayListItemIgo;
import jp.evravel.app.DgGroupView;
import jp.evravel.app.DgListAdapter;

public class GroupApplyResultListAdapter extends DgListAdapter {
	/**
	 * Builds or reuses the row view for position and fills it from the item at that position; the
	 * context field inherited from DgListAdapter must be a DgActivity, because it is cast to one
	 * and used for inflation and resources.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		try {
			ViewHolder holder = null;
			DgActivity outerActivity = (DgActivity) context;
			DgGroupPlayListItemIgo item = (DgGroupPlayListItemIgo) this.getItem(position);

			// One holder is created per inflated view and attached with setTag; a recycled view
			// returns it through getTag, so findViewById runs once per view rather than once per
			// bind.
			if (convertView == null) {
				LayoutInflater inflater = LayoutInflater.from(outerActivity);
				convertView = inflater.inflate(R.layout.groupplaylistitem, null);
				holder = new ViewHolder();
				holder.group_picture1 = (DgGroupView) convertView.findViewById(R.id.group_picture1);
				holder.group_kyu1 = (TextView) convertView.findViewById(R.id.group_kyu1);
				holder.group_name1 = (TextView) convertView.findViewById(R.id.group_name1);
				holder.group_picture2 = (DgGroupView) convertView.findViewById(R.id.group_picture2);
				holder.group_kyu2 = (TextView) convertView.findViewById(R.id.group_kyu2);
				holder.group_name2 = (TextView) convertView.findViewById(R.id.group_name2);
				holder.ban_size = (TextView) convertView.findViewById(R.id.ban_size);
				holder.member_count = (TextView) convertView.findViewById(R.id.member_count);
				holder.type = (TextView) convertView.findViewById(R.id.type);
				holder.result = (TextView) convertView.findViewById(R.id.result);
				holder.update_date = (TextView) convertView.findViewById(R.id.update_date);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// When the item is null the row is returned as it is, so a recycled view keeps
			// whatever it showed last.
			if (item != null) {
				// グループアイコン１                
				holder.group_picture1.setImageGroup(outerActivity.getResources().getString(R.string.prefix),
						item.group_id1);
				holder.group_picture1.setGroup_id(item.group_id1);
				// グループ級１
				holder.group_kyu1.setText("");
				if (item.group_kyu1 != null) {
					// The checks are separate ifs rather than else-ifs, but equals is exact, so at
					// most one of them can match.
					if (item.group_kyu1.equals("1"))
						holder.group_kyu1.setText("C級3組");
					if (item.group_kyu1.equals("2"))
						holder.group_kyu1.setText("C級2組");
					if (item.group_kyu1.equals("3"))
						holder.group_kyu1.setText("C級1組");
					if (item.group_kyu1.equals("4"))
						holder.group_kyu1.setText("B級2組");
					if (item.group_kyu1.equals("5"))
						holder.group_kyu1.setText("B級1組");
					if (item.group_kyu1.equals("6"))
						holder.group_kyu1.setText("A級");
					if (item.group_kyu1.equals("7"))
						holder.group_kyu1.setText("S級");
				}
				// グループ名１
				holder.group_name1.setText(item.group_name1);
				// グループアイコン２                
				holder.group_picture2.setImageGroup(outerActivity.getResources().getString(R.string.prefix),
						item.group_id2);
				holder.group_picture2.setGroup_id(item.group_id2);
				// グループ級２
				holder.group_kyu2.setText("");
				if (item.group_kyu2 != null) {
					if (item.group_kyu2.equals("1"))
						holder.group_kyu2.setText("C級3組");
					if (item.group_kyu2.equals("2"))
						holder.group_kyu2.setText("C級2組");
					if (item.group_kyu2.equals("3"))
						holder.group_kyu2.setText("C級1組");
					if (item.group_kyu2.equals("4"))
						holder.group_kyu2.setText("B級2組");
					if (item.group_kyu2.equals("5"))
						holder.group_kyu2.setText("B級1組");
					if (item.group_kyu2.equals("6"))
						holder.group_kyu2.setText("A級");
					if (item.group_kyu2.equals("7"))
						holder.group_kyu2.setText("S級");
				}
				// グループ名２
				holder.group_name2.setText(item.group_name2);
				// 盤サイズ
				holder.ban_size.setText("");
				// Unlike the level fields, ban_size, member_count and type are read without a null
				// check; a null value throws into the catch below, which reports it and returns
				// the row only partly filled.
				if (item.ban_size.equals("9"))
					holder.ban_size.setText("9路");
				if (item.ban_size.equals("13"))
					holder.ban_size.setText("13路");
				if (item.ban_size.equals("19"))
					holder.ban_size.setText("19路");
				// 人数
				holder.member_count.setText("");
				// Only "3", "5" and "7" produce text; any other count, such as "4", leaves the
				// field blank.
				if (item.member_count.equals("3"))
					holder.member_count.setText("3人");
				if (item.member_count.equals("5"))
					holder.member_count.setText("5人");
				if (item.member_count.equals("7"))
					holder.member_count.setText("7人");
				// 対戦形式
				holder.type.setText("");
				if (item.type.equals("1"))
					holder.type.setText("星取戦");
				if (item.type.equals("2"))
					holder.type.setText("勝抜戦");
				if (item.type.equals("3"))
					holder.type.setText("連碁");
				// 対戦日時
				holder.update_date.setText(item.update_date);
			}
		} catch (Exception e) {
			// Whatever the failure, convertView is still returned: the freshly inflated row if
			// inflation already ran, otherwise the view that was passed in.
			DgException.err(e, context);
		}
		return convertView;
	}

	/** ビューを保持するホルダー */
	class ViewHolder {
		/** グループアイコン１ */
		DgGroupView group_picture1;

		/** グループ級１ */
		TextView group_kyu1;

		/** グループ名１ */
		TextView group_name1;

		/** グループアイコン２ */
		DgGroupView group_picture2;

		/** グループ級２ */
		TextView group_kyu2;

		/** グループ名２ */
		TextView group_name2;

		/** 盤サイズ */
		TextView ban_size;

		/** 人数 */
		TextView member_count;

		/** 対戦形式 */
		TextView type;

		/** 結果入力済み */
		TextView result;

		/** 対戦日時 */
		TextView update_date;
	}
}
