/*
 * Builds each row of the participating-group list. A row layout is inflated only when no recycled
 * view is passed in, and its four child views are cached in a ViewHolder stored as the view's tag.
 * The picture, name and result are then filled from the GroupTournamentGroupListItem at that
 * position. Exceptions go to DgException.err, and the view is still returned as far as it was
 * built.
 */
package jp.evravel.igo;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import jp.evravel.app.DgActivity;
import jp.evravel.app.DgException;
import jp.evravel.app.DgGroupView;
import jp.evravel.app.DgListAdapter;

public class GroupTournamentGroupListAdapter extends DgListAdapter {

	/*****************************************
	 * リストデータに対応するViewを作る
	 *****************************************/
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		try {
			// The context must be a DgActivity. Any other type throws, and the catch then returns
			// the incoming view unchanged.
			DgActivity activity = (DgActivity)this.context;
			GroupTournamentGroupListItem item = (GroupTournamentGroupListItem)this.getItem(position);

			ViewHolder holder;
			// A recycled view reuses the holder in its tag, so findViewById runs only when a row
			// is first inflated.
			if(view == null) {
				view = LayoutInflater.from(activity).inflate(R.layout.grouptournamentgrouplistitem, null);

				holder = new ViewHolder();
				holder.picture = (DgGroupView)view.findViewById(R.id.picture);
				holder.name = (TextView)view.findViewById(R.id.name);
				
				holder.resultimage = (ImageView)view.findViewById(R.id.resultimage);
				holder.result = (TextView)view.findViewById(R.id.result);

				view.setTag(holder);
			} else {
				holder = (ViewHolder)view.getTag();
			}
			
			if(item != null) {
				holder.picture.setImageGroup(activity.getResources().getString(R.string.prefix), item.group_id);
				holder.picture.setGroup_id(item.group_id);
				holder.name.setText(item.name);
				
				// A recycled row may still show the previous item's crown, so it is cleared first.
				// A null result leaves both image and text empty.
				holder.resultimage.setImageDrawable(null);
				holder.result.setText(null);
				if(item.tournament_result != null) {
					// "優勝", "準優勝" and "準々優勝" get the three crown images, and any other non-null
					// result gets the generic icon. The raw result text is shown in every case.
					if(item.tournament_result.equals("優勝")) {
						holder.resultimage.setImageResource(R.drawable.gold_crown);
					} else
					if(item.tournament_result.equals("準優勝")) {
						holder.resultimage.setImageResource(R.drawable.silver_crown);
					} else
					if(item.tournament_result.equals("準々優勝")) {
						holder.resultimage.setImageResource(R.drawable.blonze_crown);
					} else {
						holder.resultimage.setImageResource(R.drawable.ic_like);
					}
					holder.result.setText(item.tournament_result);
				}
			}
		} catch (Exception err) {
			DgException.err(err, context);
		}
		return view;
	}
	
    /*****************************************
     * アイテムビューホルダー
     *****************************************/
	class ViewHolder {
		DgGroupView picture;
		TextView name;
		
		ImageView resultimage;
		TextView result;
	}
	
}
