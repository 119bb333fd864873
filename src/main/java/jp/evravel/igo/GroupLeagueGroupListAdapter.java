/*
 * Builds each row of the participating-groups list from a GroupLeagueGroupListItem, filling in the
 * group image, name and win-loss record. It reuses a recycled row's views through a ViewHolder
 * kept in the row's tag.
 */
package jp.evravel.igo;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import jp.evravel.app.DgActivity;
import jp.evravel.app.DgException;
import jp.evravel.app.DgGroupView;
import jp.evravel.app.DgListAdapter;

/**
 * リーグ戦参加団体一覧リスト表示アダプタークラス
 * @see jp.evravel.app.DgListAdapter
 */
public class GroupLeagueGroupListAdapter extends DgListAdapter{

	/**
	 * リスト表示単位毎の表示指定をする
	 * @see android.widget.Adapter#getView(int, View, ViewGroup)
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v=convertView;
		try{

			DgActivity activity=(DgActivity)context;
			GroupLeagueGroupListItem item=(GroupLeagueGroupListItem)getItem(position);
			ViewHolder holder;
			if(v==null){
				LayoutInflater inflater=LayoutInflater.from(activity);
				v=inflater.inflate(R.layout.groupleaguegrouplistitem, null);
				holder=new ViewHolder();
				holder.picture=(DgGroupView)v.findViewById(R.id.picture);
				holder.name=(TextView)v.findViewById(R.id.name);
				holder.winlost=(TextView)v.findViewById(R.id.winlost);
				v.setTag(holder);
			}else{
				holder=(ViewHolder)v.getTag();
			}

			// A null item leaves a recycled row showing the previous group's content. For win 3
			// and lost 1 the record reads 3勝1敗.
			if(item!=null){

				//画像
				String url=activity.getResources().getString(R.string.prefix);
				// The prefix string resource and the group id are passed to the image view, which
				// also keeps the id.
				holder.picture.setImageGroup(url, item.group_id);
				holder.picture.setGroup_id(item.group_id);

				//名前
				holder.name.setText(item.name);

				//戦績
				holder.winlost.setText(item.win+"勝"+item.lost+"敗");
			}
		}catch(Exception e){
			// On an error the exception is reported, and the row, possibly partly filled, is still
			// returned.
			DgException.err(e, context);
		}
		return v;
	}

	/**
	 * 団体情報格納クラス
	 */
	class ViewHolder{
		DgGroupView picture;
		TextView name;
		TextView winlost;
		}
}
