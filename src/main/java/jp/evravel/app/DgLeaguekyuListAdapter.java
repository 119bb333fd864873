/*
 * Turns each DgLeaguekyuListItem into a row for the list that DgListView builds from this adapter.
 * getView inflates the row layout only when no recycled view is passed in, keeps its child views
 * in a ViewHolder set as the view's tag, and on every call rebinds the item's picture, member id,
 * name and dan.
 */
package jp.evravel.app;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import jp.evravel.R;

/**
 * Binds the members of one league rank (DgLeaguekyuListItem) to R.layout.leaguekyulistitem:
 * picture, name and dan. Leaguekyu opens the member's info on a tap.
 */
public class DgLeaguekyuListAdapter extends DgListAdapter {
	/**
	 * Found once per inflated row, so a recycled row skips the findViewById lookups.
	 */
	class ViewHolder {
		DgMemberView picture;  // メンバー画像
		TextView name;         // 名前
		TextView dan;          // 段位
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		ViewHolder holder;
		
		try {
			// context is set through DgListAdapter.setContext; if it is not a DgActivity the cast
			// throws, DgException.err reports it and the passed-in view, null for a new row, is
			// returned.
			DgActivity activity = (DgActivity)context;
			DgLeaguekyuListItem item = (DgLeaguekyuListItem)super.getItem(position);
			
			if (view == null) {
				LayoutInflater inflater = LayoutInflater.from(activity);
				view = inflater.inflate(R.layout.leaguekyulistitem, null);
				
				holder = new ViewHolder();
				holder.picture = (DgMemberView)view.findViewById(R.id.picture);
				holder.name = (TextView)view.findViewById(R.id.name);
				holder.dan = (TextView)view.findViewById(R.id.dan);
				
				view.setTag(holder);
			}else{
				holder = (ViewHolder)view.getTag();
			}
			
			// getItem gives null for a position outside the rows, and the view is then returned
			// unchanged.
			if (item == null) {
				return view;
			}
			
			// Both picture fields are rebound every time, so a recycled row takes the new member's
			// id and picture.
			holder.picture.setImageFacebook(item.facebook_id);
			holder.picture.setMember_id(item.member_id);
			holder.name.setText(item.name);
			holder.dan.setText(item.dan);
		} catch (Exception e) {
			DgException.err(e, context);
		}
		
		return view;
	}
}
