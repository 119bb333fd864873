package jp.evravel.app;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import jp.evravel.R;

/**
 * 申込履歴リストアダプタ
 * Binds the local apply history (DgApplyHistoryListItem) to R.layout.applyhistorylistitem: the
 * opponent's picture and name, the date applied and the button to apply again.
 */
public class DgApplyHistoryListAdapter extends DgListAdapter {
	class ViewHolder {
		DgMemberView picture;  // メンバー画像
		TextView name;         // メンバー名
		TextView date;         // 申し込み日時
		Button applyhistory;   // 対局申込ボタン
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		ViewHolder holder;
		
		try {
			DgActivity activity = (DgActivity)context;
			DgApplyHistoryListItem item = (DgApplyHistoryListItem)super.getItem(position);
			
			if (view == null) {
				LayoutInflater inflater = LayoutInflater.from(activity);
				view = inflater.inflate(R.layout.applyhistorylistitem, null);
				
				holder = new ViewHolder();
				holder.picture = (DgMemberView)view.findViewById(R.id.picture);
				holder.name = (TextView)view.findViewById(R.id.name);
				holder.date = (TextView)view.findViewById(R.id.date);
				holder.applyhistory = (Button)view.findViewById(R.id.applyhistory);
				
				view.setTag(holder);
			}else{
				holder = (ViewHolder)view.getTag();
			}
			
			if (item == null) {
				return view;
			}
			
			// The history file stores "" for a missing facebook_id, which means no picture.
			if (item.facebook_id != null && item.facebook_id.length() > 0) {
				holder.picture.setImageFacebook(item.facebook_id);
			}else{
				holder.picture.setImageFacebook(null);
			}
			holder.picture.setMember_id(item.member_id);
			holder.name.setText(item.name);
			holder.date.setText(item.date);
			
			// ApplyHistoryListItemView reads the opponent from the button's tag.
			holder.applyhistory.setTag(item);
		} catch (Exception e) {
			DgException.err(e, context);
		}
		
		return view;
	}
}
