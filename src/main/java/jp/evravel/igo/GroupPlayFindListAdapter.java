/*
 * Builds each row of the search-result list from a DgGroupPlayListItemIgo and turns the item's
 * code strings into display labels. getView inflates groupplayfindlistitem only when no recycled
 * row is given. It caches that row's child views in a ViewHolder stored as the view's tag, and
 * reads the holder back when a row is reused. Each label is cleared before its code lookup, so a
 * recycled row does not keep text from the item it showed before. Any exception goes to
 * DgException.err, and the row view is still returned.
 */
package jp.evravel.igo;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import jp.evravel.app.DgActivity;
import jp.evravel.app.DgException;
import jp.evravel.app.DgGroupPlayListItemIgo;
import jp.evravel.app.DgGroupView;
import jp.evravel.app.DgListAdapter;

public class GroupPlayFindListAdapter extends DgListAdapter {

	/**
	 * リストビューのViewHolder
	 *
	 */
	class ViewHolder {
		/**
		 * Child views of one row, looked up once per inflated row so that rebinding on scroll
		 * skips findViewById.
		 */
		DgGroupView group_picture1;
		TextView teban1;
		TextView group_kyu1;
		TextView group_name1;
		DgGroupView group_picture2;
		TextView teban2;
		TextView group_kyu2;
		TextView group_name2;
		TextView ban_size;
		TextView member_count;
		TextView type;
		TextView result;
		TextView update_date;
	}

	/**
	 * リストビューのgetView
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		try {
			// context comes from DgListAdapter and has to be a DgActivity, or this cast throws. It
			// supplies the inflater and the prefix string resource.
			DgActivity activity = (DgActivity) context;
			DgGroupPlayListItemIgo item = (DgGroupPlayListItemIgo) getItem(position);
			ViewHolder viewholder;
			
			// A null convertView means there is no row to recycle, so a new one is inflated. With
			// null as parent the row is not attached here; the list attaches the view that is
			// returned.
			if (convertView == null) {
				LayoutInflater inflater = LayoutInflater.from(activity);
				convertView = inflater.inflate(R.layout.groupplayfindlistitem,null);
				viewholder = new ViewHolder();
				
				viewholder.group_picture1 = (DgGroupView) convertView.findViewById(R.id.group_picture1);
				viewholder.teban1 = (TextView) convertView.findViewById(R.id.teban1);
				viewholder.group_kyu1 = (TextView) convertView.findViewById(R.id.group_kyu1);
				viewholder.group_name1 = (TextView) convertView.findViewById(R.id.group_name1);
				viewholder.group_picture2 = (DgGroupView) convertView.findViewById(R.id.group_picture2);
				viewholder.teban2 = (TextView) convertView.findViewById(R.id.teban2);
				viewholder.group_kyu2 = (TextView) convertView.findViewById(R.id.group_kyu2);
				viewholder.group_name2 = (TextView) convertView.findViewById(R.id.group_name2);
				viewholder.ban_size = (TextView) convertView.findViewById(R.id.ban_size);
				viewholder.member_count = (TextView) convertView.findViewById(R.id.member_count);
				viewholder.type = (TextView) convertView.findViewById(R.id.type);
				viewholder.result = (TextView) convertView.findViewById(R.id.result);
				viewholder.update_date = (TextView) convertView.findViewById(R.id.update_date);
				// The holder is kept on the tag, and the else branch relies on every recycled row
				// having been built by this branch.
				convertView.setTag(viewholder);
			} else {
				viewholder = (ViewHolder) convertView.getTag();
			}
			
			// When item is null nothing is rebound, and the row keeps whatever it showed last.
			if (item != null) {
	        	// The picture is set from the prefix resource and the group id, and the same id is
	        	// stored on the view.
	        	viewholder.group_picture1.setImageGroup(
	        			activity.getResources().getString(R.string.prefix),
	        			item.group_id1);
	        	viewholder.group_picture1.setGroup_id(item.group_id1);
	        	// The first group shows (黒) only for type "3" and (紅) otherwise; the second group
	        	// always shows (白).
	        	String teban1 = (item.type.equals("3")) ? "(黒)" : "(紅)";
	        	viewholder.teban1.setText(teban1);
	        	// Rank codes "1" to "7" map in rising order from C級3組 to S級. A null code or any
	        	// other string, such as "8", leaves the label blank. The codes differ, so at most
	        	// one branch matches.
	        	viewholder.group_kyu1.setText("");
	        	if (item.group_kyu1 != null) {
		        	if (item.group_kyu1.equals("1")) {
		        		viewholder.group_kyu1.setText("C級3組");
		        	}
		        	
		        	if (item.group_kyu1.equals("2")) {
		        		viewholder.group_kyu1.setText("C級2組");
		        	}
		        	
		        	if (item.group_kyu1.equals("3")) {
		        		viewholder.group_kyu1.setText("C級1組");
		        	}
		        	
		        	if (item.group_kyu1.equals("4")) {
		        		viewholder.group_kyu1.setText("B級2組");
		        	}
		        	
		        	if (item.group_kyu1.equals("5")) {
		        		viewholder.group_kyu1.setText("B級1組");
		        	}
		        	
		        	if (item.group_kyu1.equals("6")) {
		        		viewholder.group_kyu1.setText("A級");
		        	}
		        	
		        	if (item.group_kyu1.equals("7")) {
		        		viewholder.group_kyu1.setText("S級");
		        	}
	        	}
	        	viewholder.group_name1.setText(item.group_name1);
	        	
	        	viewholder.group_picture2.setImageGroup(
	        			activity.getResources().getString(R.string.prefix),
	        			item.group_id2);
	        	viewholder.group_picture2.setGroup_id(item.group_id2);
	        	String teban2 = "(白)";
	        	viewholder.teban2.setText(teban2);
	        	// Same rank mapping as for the first group; for example, "4" shows B級2組.
	        	viewholder.group_kyu2.setText("");
	        	if (item.group_kyu2 != null) {
		        	if (item.group_kyu2.equals("1")) {
		        		viewholder.group_kyu2.setText("C級3組");
		        	}
		        	
		        	if (item.group_kyu2.equals("2")) {
		        		viewholder.group_kyu2.setText("C級2組");
		        	}
		        	
		        	if (item.group_kyu2.equals("3")) {
		        		viewholder.group_kyu2.setText("C級1組");
		        	}
		        	
		        	if (item.group_kyu2.equals("4")) {
		        		viewholder.group_kyu2.setText("B級2組");
		        	}
		        	
		        	if (item.group_kyu2.equals("5")) {
		        		viewholder.group_kyu2.setText("B級1組");
		        	}
		        	
		        	if (item.group_kyu2.equals("6")) {
		        		viewholder.group_kyu2.setText("A級");
		        	}
		        	
		        	if (item.group_kyu2.equals("7")) {
		        		viewholder.group_kyu2.setText("S級");
		        	}
	        	}
	        	viewholder.group_name2.setText(item.group_name2);
	        	
	        	// Only "9", "13" and "19" give a board-size label, and any other value stays
	        	// blank. There is no null check here, so a null ban_size, member_count or type
	        	// throws and stops binding this row at that point.
	        	viewholder.ban_size.setText("");
	        	if (item.ban_size.equals("9")) {
	        		viewholder.ban_size.setText("9路");
	        	}
	        	if (item.ban_size.equals("13")) {
	        		viewholder.ban_size.setText("13路");
	        	}
	        	if (item.ban_size.equals("19")) {
	        		viewholder.ban_size.setText("19路");
	        	}

	        	// Team sizes "3", "5" and "7" get 人 appended; for example, "5" shows 5人.
	        	viewholder.member_count.setText("");
	        	if (item.member_count.equals("3")) {
	        		viewholder.member_count.setText("3人");
	        	}
	        	if (item.member_count.equals("5")) {
	        		viewholder.member_count.setText("5人");
	        	}
	        	if (item.member_count.equals("7")) {
	        		viewholder.member_count.setText("7人");
	        	}
	        	
	        	// These are the same type codes that choose the page opened on a tap: 星取戦, 勝抜戦,
	        	// 連碁.
	        	viewholder.type.setText("");
	        	if (item.type.equals("1")) {
	        		viewholder.type.setText("星取戦");
	        	}
	        	if (item.type.equals("2")) {
	        		viewholder.type.setText("勝抜戦");
	        	}
	        	if (item.type.equals("3")) {
	        		viewholder.type.setText("連碁");
	        	}
	        	
	        	// Cleared first so that a null result does not leave the previous row's text.
	        	viewholder.result.setText("");
	        	if (item.result != null) {
	        		viewholder.result.setText(item.result);
	        	}
	        	
	        	viewholder.update_date.setText(item.update_date);
			}
		} catch (Exception e) {
			// The error is reported and convertView is still returned, holding whatever it held
			// when the exception occurred.
			DgException.err(e, context);
		}
		return convertView;
	}
}
