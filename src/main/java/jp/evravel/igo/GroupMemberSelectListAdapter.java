/*
 * Builds the rows of the member selection list, reusing recycled row views through a ViewHolder
 * kept in each row's tag. Each row shows a member's picture, name, dan and registration date. The
 * item itself is stored as the select button's tag so GroupMemberSelectListItemView can pass it
 * back to the list when the button is pressed.
 */
package jp.evravel.igo;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import jp.evravel.app.DgActivity;
import jp.evravel.app.DgException;
import jp.evravel.app.DgGroupMemberListItemIgo;
import jp.evravel.app.DgListAdapter;
import jp.evravel.app.DgMemberView;

public class GroupMemberSelectListAdapter extends DgListAdapter {

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {

		try {
			final DgActivity context = (DgActivity)this.context;
			final DgGroupMemberListItemIgo item = (DgGroupMemberListItemIgo)getItem(position);

			ViewHolder holder;
			// A new row is inflated and its child lookups are cached once. A recycled row gets the
			// cached holder back from its tag, so findViewById is not repeated on every scroll.
			if(convertView==null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.groupmemberselectlistitem,null);

				holder = new ViewHolder();

				holder.picture       = (DgMemberView)convertView.findViewById(R.id.picture);
				holder.name          = (TextView)convertView.findViewById(R.id.name);
				holder.igo_dan       = (TextView)convertView.findViewById(R.id.igo_dan);
				holder.regist_date   = (TextView)convertView.findViewById(R.id.regist_date);
				holder.select        = (Button)convertView.findViewById(R.id.select);

				convertView.setTag(holder);
			}
			else {
				holder = (ViewHolder)convertView.getTag();
			}

			// A null item leaves whatever the recycled row showed before.
			if(item!=null) {

				holder.picture.setImageFacebook(item.facebook_id);
				holder.picture.setMember_id(item.member_id);
				holder.name.setText(item.member_name);
				holder.igo_dan.setText(item.igo_dan);
				holder.regist_date.setText(item.regist_date);
				// SelectClickListener reads the item back from this tag.
				holder.select.setTag(item);
			}
		} catch (final Exception e) {
			DgException.err(e, context);
		}

		return convertView;
	}

	class ViewHolder {
		public DgMemberView picture;
		public TextView name;
		public TextView igo_dan;
		public TextView regist_date;
		public Button select;
	}
}
