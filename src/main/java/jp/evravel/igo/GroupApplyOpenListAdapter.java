/*
 * Builds each row of the group-application list from a DgGroupApplyListItemIgo, turning its stored
 * codes into display labels. Rows are inflated once and then reused: a ViewHolder kept in the
 * row's tag holds its child views, so recycled rows skip the findViewById lookups. Each bound row
 * shows either an apply or a cancel button, and both carry the item as their tag for the click
 * listeners that read it back.
 */
package jp.evravel.igo;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import jp.evravel.app.DgActivity;
import jp.evravel.app.DgException;
import jp.evravel.app.DgGroupApplyListItemIgo;
import jp.evravel.app.DgGroupView;
import jp.evravel.app.DgListAdapter;

/**
 * 未入場グループ戦リストアダプタークラス
 */
public class GroupApplyOpenListAdapter extends DgListAdapter{

	/**
	 * (non-Javadoc)
	 * ビューを取得する
	 * @param position アイテムの位置
	 * @param convertView 再利用ビュー
	 * @param parent 親ビュー
	 * @return アイテムを表示するビュー
	 * @see jp.evravel.app.DgListAdapter#getView(int, android.view.View, android.view.ViewGroup)
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		try{
			// The adapter's context is cast to DgActivity, so the adapter must be created with an
			// activity of that type.
			DgActivity activity = (DgActivity)this.context;
			DgGroupApplyListItemIgo item = (DgGroupApplyListItemIgo)getItem(position);
		
			ViewHolder holder;
			
			// A null convertView means there is no row to reuse, so inflate one and cache its
			// children in a ViewHolder attached as the tag.
			if(convertView == null){
				
				LayoutInflater inflater = LayoutInflater.from(activity);
				
				//xmlレイアウトを行に結合します。
				convertView = inflater.inflate(R.layout.groupapplyopenlistitem, null);
						
				//view を保持します。
				holder = new ViewHolder();
				holder.picture = (DgGroupView)convertView.findViewById(R.id.picture);
				holder.kyu = (TextView)convertView.findViewById(R.id.kyu);
				holder.name = (TextView)convertView.findViewById(R.id.name);
				holder.regist_date = (TextView)convertView.findViewById(R.id.regist_date);
				holder.type = (TextView)convertView.findViewById(R.id.type);
				holder.ban_size = (TextView)convertView.findViewById(R.id.ban_size);
				holder.member_count = (TextView)convertView.findViewById(R.id.member_count);
				holder.lmessage = (TextView)convertView.findViewById(R.id.lmessage);
				holder.message = (TextView)convertView.findViewById(R.id.message);
				holder.apply = (Button)convertView.findViewById(R.id.apply);
				holder.applycancel = (Button)convertView.findViewById(R.id.applycancel);
				convertView.setTag(holder);

			}else{
				// A reused row still carries the holder set when it was first inflated.
				holder = (ViewHolder)convertView.getTag();
			
			}
		
			// A null item leaves the row as inflated or as last bound.
			if(item != null){
				// The group image is chosen from the prefix resource and the applicant group's
				// apply_id.
				holder.picture.setImageGroup(activity.getResources().getString(R.string.prefix), item.apply_id);
				holder.picture.setGroup_id(item.apply_id);
				// Cleared first so a recycled row shows no earlier grade when apply_kyu is null or
				// outside "1".."7"; codes run upward from "C級3組" at "1" to "S級" at "7".
				holder.kyu.setText("");
				if(item.apply_kyu != null){
					if(item.apply_kyu.equals("1")) holder.kyu.setText("C級3組");
					if(item.apply_kyu.equals("2")) holder.kyu.setText("C級2組");
					if(item.apply_kyu.equals("3")) holder.kyu.setText("C級1組");
					if(item.apply_kyu.equals("4")) holder.kyu.setText("B級2組");
					if(item.apply_kyu.equals("5")) holder.kyu.setText("B級1組");
					if(item.apply_kyu.equals("6")) holder.kyu.setText("A級");
					if(item.apply_kyu.equals("7")) holder.kyu.setText("S級");
				}
				holder.name.setText(item.apply_name);
				holder.regist_date.setText(item.regist_date);
				// Type codes "1".."3", board sizes "9"/"13"/"19" and member counts "3"/"5"/"7" are
				// the same codes that GroupApplyOpenList.disp sends as filters.
				if(item.type.equals("1")) holder.type.setText("星取戦");
				if(item.type.equals("2")) holder.type.setText("勝抜戦");
				if(item.type.equals("3")) holder.type.setText("連碁");
				if(item.ban_size.equals("9")) holder.ban_size.setText("9路");
				if(item.ban_size.equals("13")) holder.ban_size.setText("13路");
				if(item.ban_size.equals("19")) holder.ban_size.setText("19路");
				if(item.member_count.equals("3")) holder.member_count.setText("3人戦");
				if(item.member_count.equals("5")) holder.member_count.setText("5人戦");
				if(item.member_count.equals("7")) holder.member_count.setText("7人戦");
				// The message and its label appear together only for a non-empty message;
				// otherwise both are GONE and take no space.
				if(item.message != null && item.message.length() > 0){
					holder.lmessage.setVisibility(View.VISIBLE);
					holder.message.setVisibility(View.VISIBLE);
					holder.message.setText(item.message);
				}else{
					holder.lmessage.setVisibility(View.GONE);
					holder.message.setVisibility(View.GONE);
				}
				// Both buttons are hidden first so exactly one is shown: cancel when apply_id
				// equals DgActivity.group_id (the user's own group), apply for any other.
				holder.apply.setVisibility(View.GONE);
				holder.applycancel.setVisibility(View.GONE);
				if(item.apply_id.equals(DgActivity.group_id) == true){
					holder.applycancel.setVisibility(View.VISIBLE);
				}else{
					holder.apply.setVisibility(View.VISIBLE);
				}
				// The item rides on both buttons' tags; GroupApplyOpenListItemView's click
				// listeners read it back with getTag.
				holder.apply.setTag(item);
				holder.applycancel.setTag(item);
			}

		}catch(Exception e){
			DgException.err(e,this.context);
		}
		
		// The row is returned even after an exception, bound as far as binding got.
		return convertView;
	}

	
	/*------------------------------------------------------------
	 * 内部クラス
	 ------------------------------------------------------------*/
	class ViewHolder
	{
		DgGroupView picture;
		TextView kyu;
		TextView name;
		TextView regist_date;
		TextView type;
		TextView ban_size;
		TextView member_count;
		TextView lmessage;
		TextView message;
		Button apply;
		Button applycancel;
	}
}
