/*
 * Builds each row of the member search result from DgMemberItem rows. getView inflates the row
 * once, stores its picture, name and dan views in a ViewHolder on the view's tag, and on every
 * call rebinds them from the item at the position. Rows carry no button; the picture view also
 * gets the member id.
 */
package jp.evravel.igo;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import jp.evravel.app.DgActivity;
import jp.evravel.app.DgException;
import jp.evravel.app.DgListAdapter;
import jp.evravel.app.DgMemberItem;
import jp.evravel.app.DgMemberView;

/**
 * ユーザ検索の一覧アダプタ
 * Binds the members found by name (DgMemberItem) to R.layout.memberfindmemberlistitem: picture,
 * name and dan. MemberFind opens the member's info on a tap.
 */
public class MemberFindMemberListAdapter extends DgListAdapter {
	
	/**
	 * Looked up once per inflated row, then read back from the tag when the list recycles the
	 * view.
	 */
	class ViewHolder {
		DgMemberView picture;  // メンバー画像
		TextView name;         // 名前
		TextView igo_dan;      // 段位
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		try {
			DgActivity context = (DgActivity)this.context;
			// getItem returns null outside the rows; a row of another type would throw here and be
			// reported below.
			DgMemberItem item = (DgMemberItem)getItem(position);
			ViewHolder holder;
			
			if (convertView == null) {
				LayoutInflater inflater = LayoutInflater.from(context);
				convertView = inflater.inflate(R.layout.memberfindmemberlistitem, null);
				
				holder = new ViewHolder();
				holder.picture = (DgMemberView)convertView.findViewById(R.id.picture);
				holder.name = (TextView)convertView.findViewById(R.id.name);
				holder.igo_dan = (TextView)convertView.findViewById(R.id.igo_dan);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder)convertView.getTag();
			}
			
			// With no item the recycled row keeps what it last showed.
			if (item != null) {
				holder.picture.setImageFacebook(item.facebook_id);
				holder.picture.setMember_id(item.member_id);
				holder.name.setText(item.name);
				holder.igo_dan.setText(item.igo_dan);
			}
		} catch (Exception e) {
			// Uses the inherited field, since the cast local is scoped to the try.
			DgException.err(e, context);
		}
		return convertView;
	}
}
