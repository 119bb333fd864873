package jp.evravel.app;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import jp.evravel.R;

/**
 * Binds DgPermanentMasterListItem rows to R.layout.permanentmasterlistitem: the master's picture,
 * name and dan with the title, period and date. PermanentMaster opens the member's league master
 * list on a tap.
 */
public class DgPermanentMasterListAdapter extends DgListAdapter {
	class ViewHolder {
		DgMemberView picture;  // メンバー画像
		TextView name;         // 名前
		TextView dan;          // 段位
		TextView title;        // タイトル
		TextView period;       // 期間
		TextView regist_date;  // 登録日付
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		ViewHolder holder;
		
		try {
			DgActivity activity = (DgActivity)context;
			DgPermanentMasterListItem item = (DgPermanentMasterListItem)super.getItem(position);
			
			if (view == null) {
				LayoutInflater inflater = LayoutInflater.from(activity);
				view = inflater.inflate(R.layout.permanentmasterlistitem, null);
				
				holder = new ViewHolder();
				holder.picture = (DgMemberView)view.findViewById(R.id.picture);
				holder.name = (TextView)view.findViewById(R.id.name);
				holder.dan = (TextView)view.findViewById(R.id.dan);
				holder.title = (TextView)view.findViewById(R.id.title);
				holder.period = (TextView)view.findViewById(R.id.period);
				holder.regist_date = (TextView)view.findViewById(R.id.regist_date);
				
				view.setTag(holder);
			}else{
				holder = (ViewHolder)view.getTag();
			}
			
			// A null item leaves a recycled view showing the previous row.
			if (item == null) {
				return view;
			}
			
			holder.picture.setImageFacebook(item.facebook_id);
			holder.picture.setMember_id(item.member_id);
			holder.name.setText(item.name);
			holder.dan.setText(item.dan);
			
			// タイトル, 期間 and 登録日付 are shown as sent; null clears them.
			holder.title.setText("");
			if (item.title != null) {
				holder.title.setText(item.title);
			}
			
			holder.period.setText("");
			if (item.period != null) {
				holder.period.setText(item.period);
			}
			
			holder.regist_date.setText("");
			if (item.regist_date != null) {
				holder.regist_date.setText(item.regist_date);
			}
		} catch (Exception e) {
			DgException.err(e, context);
		}
		
		return view;
	}
}
