/*
 * Builds each row of a league rank's group list from GroupLeaguekyuListItem rows. getView inflates
 * the row once, keeps the DgGroupView and name in a ViewHolder on the view's tag, and on every
 * call rebinds the picture, the group id and the name. The picture request is built from the game
 * prefix string resource and the group id.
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
 * Binds the groups of one league rank (GroupLeaguekyuListItem) to R.layout.groupleaguekyulistitem:
 * the group's picture and name. GroupLeaguekyu opens the group's info on a tap.
 */
public class GroupLeaguekyuListAdapter extends DgListAdapter {
	
	/**
	 * Found once per inflated row and reused for recycled rows.
	 */
	class ViewHolder {
		DgGroupView picture;  // 団体画像
		TextView name;        // 団体名
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		try {
			DgActivity context = (DgActivity)this.context;
			GroupLeaguekyuListItem item = (GroupLeaguekyuListItem)getItem(position);
			ViewHolder holder;
			
			if (convertView == null) {
				LayoutInflater inflater = LayoutInflater.from(context);
				convertView = inflater.inflate(R.layout.groupleaguekyulistitem, null);
				
				holder = new ViewHolder();
				holder.picture = (DgGroupView)convertView.findViewById(R.id.picture);
				holder.name = (TextView)convertView.findViewById(R.id.name);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder)convertView.getTag();
			}
			
			if (item != null) {
				// The prefix comes from resources, not from the item, so every row of one build
				// uses the same game path.
				holder.picture.setImageGroup(context.getResources().getString(R.string.prefix), item.group_id);
				// The id is stored on the view separately from the picture request.
				holder.picture.setGroup_id(item.group_id);
				holder.name.setText(item.name);
			}
		} catch (Exception e) {
			// The local context is out of scope here, so this is the inherited field.
			DgException.err(e, context);
		}
		return convertView;
	}
}
