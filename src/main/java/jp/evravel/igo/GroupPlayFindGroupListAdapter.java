/*
 * Builds each row of a group search result: the group picture, the name, a rank label from the
 * kyu19 code, and a select button. The button carries the row's item in its tag, and
 * GroupPlayFindGroupListItemView passes that item back to the list.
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

public class GroupPlayFindGroupListAdapter extends DgListAdapter {

	class ViewHolder {
		DgGroupView picture;
		TextView name;
		TextView kyu19;
		Button select;
	}

	@Override
	public View getView (int position, View convertView, ViewGroup parent) {
		try {
			DgActivity context = (DgActivity)this.context;
			DgGroupListItemIgo item = (DgGroupListItemIgo)getItem(position);
			ViewHolder holder;
			// New rows inflate the layout and cache their child views in a ViewHolder on the row
			// tag; recycled rows reuse that holder.
			if (convertView == null) {
				LayoutInflater inflate = LayoutInflater.from(context);
				convertView = inflate.inflate(R.layout.groupplayfindgrouplistitem, null);
				holder = new ViewHolder();
				holder.picture = (DgGroupView)convertView.findViewById(R.id.picture);
				holder.name = (TextView)convertView.findViewById(R.id.name);
				holder.kyu19 = (TextView)convertView.findViewById(R.id.kyu19);
				holder.select = (Button)convertView.findViewById(R.id.selectgroup);
				convertView.setTag(holder);
			}else {
				holder = (ViewHolder)convertView.getTag();
			}
			if (item != null) {
				holder.picture.setImageGroup(context.getResources().getString(R.string.prefix), item.id);
				holder.picture.setGroup_id(item.id);
				holder.name.setText(item.name);
				// The label is cleared first because recycled rows keep old text. Codes 1 to 7
				// pick a label, for example "4" shows B級2組, and null or any other value leaves it
				// blank.
				holder.kyu19.setText("");
				if (item.kyu19 != null) {
					if (item.kyu19.equals("1")) holder.kyu19.setText("C級3組");
					if (item.kyu19.equals("2")) holder.kyu19.setText("C級2組");
					if (item.kyu19.equals("3")) holder.kyu19.setText("C級1組");
					if (item.kyu19.equals("4")) holder.kyu19.setText("B級2組");
					if (item.kyu19.equals("5")) holder.kyu19.setText("B級1組");
					if (item.kyu19.equals("6")) holder.kyu19.setText("A級");
					if (item.kyu19.equals("7")) holder.kyu19.setText("S級");
				}
				// The select button's click listener reads the item back from this tag.
				holder.select.setTag(item);
			}
		}catch (Exception e) {
			DgException.err(e, context);
		}
		return convertView;
	}
}
