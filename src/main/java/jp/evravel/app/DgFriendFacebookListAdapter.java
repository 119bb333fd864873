package jp.evravel.app;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import jp.evravel.R;

/**
 * Binds the Facebook friends (DgFriendFacebookListItem) to R.layout.friendfacebooklistitem:
 * the friend's picture and name. A tap on the row is handled by DgFriendFacebook.
 */
public class DgFriendFacebookListAdapter extends DgListAdapter {
	class ViewHolder {
		DgMemberView picture;  // 友達の画像
		TextView name;         // 名前
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		ViewHolder holder;
		
		try {
			DgActivity activity = (DgActivity)context;
			DgFriendFacebookListItem item = (DgFriendFacebookListItem)super.getItem(position);
			
			if (view == null) {
				LayoutInflater inflater = LayoutInflater.from(activity);
				view = inflater.inflate(R.layout.friendfacebooklistitem, null);
				
				holder = new ViewHolder();
				holder.picture = (DgMemberView)view.findViewById(R.id.picture);
				holder.name = (TextView)view.findViewById(R.id.name);
				
				view.setTag(holder);
			}else{
				holder = (ViewHolder)view.getTag();
			}
			
			if (item == null) {
				return view;
			}
			
			// id is the friend's Facebook id. The friend's member_id is not known here, so a
			// recycled row drops the previous one and DgMemberView looks it up on a click.
			holder.picture.setImageFacebook(item.id);
			holder.picture.setMember_id(null);
			holder.name.setText(item.name);
		} catch (Exception e) {
			DgException.err(e, context);
		}
		
		return view;
	}
}
