/*
 * Builds each row of the group list from a DgGroupListItemIgo. The first time a row view is
 * needed, it inflates grouplistitem and caches the child views in a ViewHolder stored as the
 * view's tag; recycled views reuse that holder. A row shows the group picture, the name, a league
 * label derived from kyu19, and the member count. Any exception goes to DgException.err, and the
 * view is still returned.
 */
package jp.evravel.igo;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import jp.evravel.app.DgActivity;
import jp.evravel.app.DgException;
import jp.evravel.app.DgGroupListItemIgo;
import jp.evravel.app.DgGroupView;
import jp.evravel.app.DgListAdapter;

public class GroupListAdapter extends DgListAdapter{

	class ViewHolder {
		DgGroupView picture;
		TextView name;
		TextView leaguekyu;
		TextView member_count;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		try {

			DgActivity context = (DgActivity) this.context;

			DgGroupListItemIgo item = (DgGroupListItemIgo) getItem(position);

			ViewHolder holder = null;

			if (convertView == null) {

				LayoutInflater inflater = LayoutInflater.from(context);
				convertView = inflater.inflate(R.layout.grouplistitem, null);

				holder = new ViewHolder();
				holder.picture = (DgGroupView) convertView.findViewById(R.id.picture);
				holder.name = (TextView) convertView.findViewById(R.id.name);
				holder.leaguekyu = (TextView) convertView.findViewById(R.id.leaguekyu);
				holder.member_count = (TextView) convertView.findViewById(R.id.member_count);

				convertView.setTag(holder);

			} else {

				// A recycled view was created by the branch above, so its tag is the ViewHolder
				// set there.
				holder = (ViewHolder) convertView.getTag();

			}

			if (item != null) {

				String prefix = context.getResources().getString(R.string.prefix);

				holder.picture.setImageGroup(prefix, item.id);
				holder.picture.setGroup_id(item.id);
				holder.name.setText(item.name);

				// The default label stays for null or any value outside "1" to "7", because each
				// matching check overwrites it. For example, kyu19 "5" gives B級1組リーグ and "7" gives
				// S級リーグ.
				holder.leaguekyu.setText("(未在籍)");
				if ("7".equals(item.kyu19)) {
					holder.leaguekyu.setText("S級リーグ");
				}
				if ("6".equals(item.kyu19)) {
					holder.leaguekyu.setText("A級リーグ");
				}
				if ("5".equals(item.kyu19)) {
					holder.leaguekyu.setText("B級1組リーグ");
				}
				if ("4".equals(item.kyu19)) {
					holder.leaguekyu.setText("B級2組リーグ");
				}
				if ("3".equals(item.kyu19)) {
					holder.leaguekyu.setText("C級1組リーグ");
				}
				if ("2".equals(item.kyu19)) {
					holder.leaguekyu.setText("C級2組リーグ");
				}
				if ("1".equals(item.kyu19)) {
					holder.leaguekyu.setText("C級3組リーグ");
				}

				// member_count is joined as it is, so a value of 12 shows 所属12人.
				holder.member_count.setText("所属" + item.member_count + "人");

			}

		} catch (Exception e) {

			DgException.err(e, context);

		}

		return convertView;

	}

}
