/*
 * Builds the rows of the group search list, caching child views in a ViewHolder tag as rows are
 * recycled. Each row shows the group's picture, name, league rank taken from kyu19 and member
 * count. The select button is tagged with the item so GroupApplyGroupListItemView can pass it back
 * to the list.
 */
package jp.evravel.igo;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import jp.evravel.app.DgActivity;
import jp.evravel.app.DgException;
import jp.evravel.app.DgGroupListItemIgo;
import jp.evravel.app.DgGroupView;
import jp.evravel.app.DgListAdapter;

/**
 * 団体戦申し込み組選択リストアダプター
 */
public class GroupApplyGroupListAdapter extends DgListAdapter {

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		try {
			// The cast needs a DgActivity host; the resources it supplies give the prefix used to
			// load the group picture.
			DgActivity context = (DgActivity) this.context;;
			ViewHolder holder;
			DgGroupListItemIgo item = (DgGroupListItemIgo) this.getItem(position);

			// 団体戦申し込み組選択リストアイテムビュー
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.groupapplygrouplistitem, null);
				holder = new ViewHolder();
				holder.picture = (DgGroupView) convertView.findViewById(R.id.picture);
				holder.name = (TextView) convertView.findViewById(R.id.name);
				holder.leaguekyu = (TextView) convertView.findViewById(R.id.leaguekyu);
				holder.member_count = (TextView) convertView.findViewById(R.id.member_count);
				holder.selectgroup = (Button) convertView.findViewById(R.id.selectgroup);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			if (item != null) {
				holder.picture.setImageGroup(context.getResources().getString(R.string.prefix),item.id);
				holder.picture.setGroup_id(item.id);
				holder.name.setText(item.name);
				// Calling equals on the literal keeps a null kyu19 from throwing, so it falls
				// through to the not-enrolled text; for example, "5" shows B級1組リーグ.
				if ("7".equals(item.kyu19)) {holder.leaguekyu.setText("S級リーグ");}
				else if ("6".equals(item.kyu19)) {holder.leaguekyu.setText("A級リーグ");}
				else if ("5".equals(item.kyu19)) {holder.leaguekyu.setText("B級1組リーグ");}
				else if ("4".equals(item.kyu19)) {holder.leaguekyu.setText("B級2組リーグ");}
				else if ("3".equals(item.kyu19)) {holder.leaguekyu.setText("C級1組リーグ");}
				else if ("2".equals(item.kyu19)) {holder.leaguekyu.setText("C級2組リーグ");}
				else if ("1".equals(item.kyu19)) {holder.leaguekyu.setText("C級3組リーグ");}
				else {holder.leaguekyu.setText("(未在籍)");}
				// The count is joined as text, e.g. "12" shows 所属12人.
				holder.member_count.setText("所属" + item.member_count + "人");
				// GroupApplyGroupListItemView reads this tag when the button is clicked.
				holder.selectgroup.setTag(item);
			}
		} catch (Exception e) {
			DgException.err(e, context);
		}
		return convertView;
	}

	class ViewHolder{
		DgGroupView picture;
		TextView name;
		TextView leaguekyu;
		TextView member_count;
		Button selectgroup;
	}
}
