package jp.evravel.igo;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import jp.evravel.app.DgActivity;
import jp.evravel.app.DgException;
import jp.evravel.app.DgListAdapter;
import jp.evravel.app.DgMemberView;

/**
 * Binds the members of one dan (GradeMemberListItem) to R.layout.gradememberlistitem: picture and
 * name. The dan is the one chosen on GradeMember, so it is not repeated on each row.
 */
public class GradeMemberListAdapter extends DgListAdapter {
	
	class ViewHolder {
		DgMemberView picture;  // メンバー画像
		TextView name;         // 名前
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		try {
			DgActivity context = (DgActivity)this.context;
			GradeMemberListItem item = (GradeMemberListItem)getItem(position);
			ViewHolder holder;
			
			if (convertView == null) {
				LayoutInflater inflater = LayoutInflater.from(context);
				convertView = inflater.inflate(R.layout.gradememberlistitem, null);
				
				holder = new ViewHolder();
				holder.picture = (DgMemberView)convertView.findViewById(R.id.picture);
				holder.name = (TextView)convertView.findViewById(R.id.name);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder)convertView.getTag();
			}
			
			if (item != null) {
				holder.picture.setImageFacebook(item.facebook_id);
				holder.picture.setMember_id(item.member_id);
				holder.name.setText(item.name);
			}
		} catch (Exception e) {
			DgException.err(e, context);
		}
		return convertView;
	}
}
