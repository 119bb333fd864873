/*
 * Builds each row of the tournament list from a GroupTournamentListItem. A row shows a capacity or
 * entry count, a status label and icon, the type, board size, member count, title, comment and
 * dates. Views are inflated once and their children cached in a ViewHolder tag. Because rows are
 * recycled, most text fields are cleared before they are filled. Exceptions, including failures to
 * parse numbers, go to DgException.err, and the view is returned as far as it was filled.
 */
package jp.evravel.igo;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import jp.evravel.app.DgActivity;
import jp.evravel.app.DgException;
import jp.evravel.app.DgListAdapter;

public class GroupTournamentListAdapter extends DgListAdapter {

	/*****************************************
	 * リストデータに対応するViewを作る
	 *****************************************/
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		try {
			DgActivity activity = (DgActivity)this.context;
			GroupTournamentListItem item = (GroupTournamentListItem)this.getItem(position);

			ViewHolder holder;
			if(view == null) {
				view = LayoutInflater.from(activity).inflate(R.layout.grouptournamentlistitem, null);

				holder = new ViewHolder();
				holder.group_max = (TextView)view.findViewById(R.id.group_max);
				holder.group_count = (TextView)view.findViewById(R.id.group_count);
				holder.status = (TextView)view.findViewById(R.id.status);
				holder.statusimage = (ImageView)view.findViewById(R.id.statusimage);
				
				holder.type = (TextView)view.findViewById(R.id.type);
				holder.ban_size = (TextView)view.findViewById(R.id.ban_size);
				holder.member_count = (TextView)view.findViewById(R.id.member_count);
				
				holder.title = (TextView)view.findViewById(R.id.title);
				holder.comment = (TextView)view.findViewById(R.id.comment);
				holder.start_date = (TextView)view.findViewById(R.id.start_date);
				holder.end_date = (TextView)view.findViewById(R.id.end_date);

				view.setTag(holder);
			} else {
				holder = (ViewHolder)view.getTag();
			}
			
			if(item != null) {
				// Both count fields are cleared because at most one of them is filled below,
				// depending on the status.
				holder.group_max.setText("");
				holder.group_count.setText("");
				// A missing count is treated as 0. A non-numeric string throws
				// NumberFormatException, and the catch then skips the rest of the row.
				int group_max = item.group_max == null ? 0 : Integer.parseInt(item.group_max);
				int group_count = item.group_count == null ? 0 : Integer.parseInt(item.group_count);
				if(item.status != null && (item.status.equals("1") || item.status.equals("2"))) {
					// Statuses "1" and "2" show capacity and places left. With group_max "8" and
					// group_count "5", this gives "定員8/残3"; the capacity is the raw string and the
					// remainder is computed.
					holder.group_max.setText("定員" + item.group_max + "/残" + (group_max - group_count));
				}
				if(item.status != null && (item.status.equals("3") || item.status.equals("4"))) {
					// Statuses "3" and "4" show the number of entrants instead, for example "参加5".
					holder.group_count.setText("参加" + group_count);
				}
				
				// Each of the four status codes selects a label and an icon. These two views are
				// not cleared first, so an unmatched or null status keeps whatever the view last
				// showed.
				if(item.status != null) {
					if(item.status.equals("1")) {
						holder.status.setText("参加受付中");
					}
					if(item.status.equals("2")) {
						holder.status.setText("参加受付終了");
					}
					if(item.status.equals("3")) {
						holder.status.setText("トナメ戦開催中");
					}
					if(item.status.equals("4")) {
						holder.status.setText("トナメ戦終了");
					}
				}
				if(item.status != null) {
					if(item.status.equals("1")) {
						holder.statusimage.setImageResource(R.drawable.recepting);
					}
					if(item.status.equals("2")) {
						holder.statusimage.setImageResource(R.drawable.receptend);
					}
					if(item.status.equals("3")) {
						holder.statusimage.setImageResource(R.drawable.playing);
					}
					if(item.status.equals("4")) {
						holder.statusimage.setImageResource(R.drawable.playend);
					}
				}
				
				holder.type.setText("");
				// The same three type codes as on the tournament screen apply here. An unknown
				// code leaves the field empty because of the reset above.
				if(item.type != null) {
					if(item.type.equals("1")) {
						holder.type.setText("星取戦");
					}
					if(item.type.equals("2")) {
						holder.type.setText("勝抜戦");
					}
					if(item.type.equals("3")) {
						holder.type.setText("連碁");
					}
				}

				if(item.ban_size != null) {
					// Any size is shown with the suffix, for example "19" becomes "19路". This
					// field and member_count are not cleared, so a null value keeps the previous
					// text.
					holder.ban_size.setText(item.ban_size + "路");
				}
				if(item.member_count != null) {
					holder.member_count.setText(item.member_count + "人");
				}
				
				// Each text field is reset to empty and then set only when its value is non-null,
				// so stale text from a recycled row never remains.
				holder.title.setText("");
				if(item.title != null) {
					holder.title.setText(item.title);
				}
				holder.comment.setText("");
				if(item.comment != null) {
					holder.comment.setText(item.comment);
				}
				holder.start_date.setText("");
				if(item.start_date != null) {
					holder.start_date.setText(item.start_date);
				}
				holder.end_date.setText("");
				if(item.end_date != null) {
					holder.end_date.setText(item.end_date);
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
		TextView group_max;
		TextView group_count;
		TextView status;
		ImageView statusimage;
		
		TextView type;
		TextView ban_size;
		TextView member_count;
		
		TextView title;
		TextView comment;
		TextView start_date;
		TextView end_date;
	}
	
}
