/*
 * Fills leaguememberlistitem rows from DgLeagueMemberListItem, showing a member's picture, name,
 * dan and win/loss record. Row views are reused through a ViewHolder kept in the view tag. Errors
 * go to DgException.err, and the view is still returned.
 */
package jp.evravel.app;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import jp.evravel.R;

public class DgLeagueMemberListAdapter extends DgListAdapter {
	/**
	 * Caches the four child views of a member row so recycled rows skip findViewById.
	 */
	class ViewHolder {
		DgMemberView picture;  // メンバー画像
		TextView name;         // 名前
		TextView dan;          // 段位
		TextView winlost;      // 勝ち負け数
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		ViewHolder holder;
		
		try {
			DgActivity activitiy = (DgActivity)context;
			DgLeagueMemberListItem item = (DgLeagueMemberListItem)super.getItem(position);

			if (view == null) {
				LayoutInflater inflater = LayoutInflater.from(activitiy);
				view = inflater.inflate(R.layout.leaguememberlistitem, null);
				
				holder = new ViewHolder();
				holder.picture = (DgMemberView)view.findViewById(R.id.picture);
				holder.name = (TextView)view.findViewById(R.id.name);
				holder.dan = (TextView)view.findViewById(R.id.dan);
				holder.winlost = (TextView)view.findViewById(R.id.winlost);
				
				view.setTag(holder);
			}else{
				holder = (ViewHolder)view.getTag();
			}
			
			// With a null item the row is returned with whatever it showed before.
			if (item == null) {
				return view;
			}
			
			holder.picture.setImageFacebook(item.facebook_id);
			holder.picture.setMember_id(item.member_id);
			holder.name.setText(item.name);
			holder.dan.setText(item.dan);
			// The two strings are joined as-is, so win "3" and lost "1" give 3勝1敗.
			holder.winlost.setText(item.win+"勝"+ item.lost +"敗");
		} catch (Exception e) {
			DgException.err(e, context);
		}
		
		return view;
	}
}
