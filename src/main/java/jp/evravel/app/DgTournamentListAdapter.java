/*
 * Fills one row of the tournament list from a DgTournamentListItem, reusing a recycled row view
 * and its ViewHolder when one is passed in. Seat counts, the status label and image, the game type
 * and the board size are derived from string codes in the item. The remaining text fields are
 * copied as they are. Any exception, such as a non-numeric count, is reported through DgException,
 * and the row is returned as far as it was filled.
 */
package jp.evravel.app;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import jp.evravel.R;

public class DgTournamentListAdapter extends DgListAdapter {
	public View getView(int position, View convertView, ViewGroup parent) {
		try {
			DgActivity context = (DgActivity)this.context;
			
			DgTournamentListItem item = (DgTournamentListItem)getItem(position);
			ViewHolder holder;
			
			// A new row is inflated once and its child views are cached in a ViewHolder on the
			// tag, so reused rows skip findViewById.
			if(convertView == null) {
				LayoutInflater inflater = LayoutInflater.from(context);
				convertView = inflater.inflate(R.layout.tournamentlistitem, null);
				
				holder = new ViewHolder();
				holder.member_max = (TextView)convertView.findViewById(R.id.member_max);
				holder.member_count = (TextView)convertView.findViewById(R.id.member_count);
				holder.status = (TextView)convertView.findViewById(R.id.status);
				holder.statusimage = (ImageView)convertView.findViewById(R.id.statusimage);
				
				holder.type = (TextView)convertView.findViewById(R.id.type);
				holder.ban_size = (TextView)convertView.findViewById(R.id.ban_size);
				holder.title = (TextView)convertView.findViewById(R.id.title);
				holder.comment = (TextView)convertView.findViewById(R.id.comment);
				holder.start_date = (TextView)convertView.findViewById(R.id.start_date);
				holder.end_date = (TextView)convertView.findViewById(R.id.end_date);
				
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder)convertView.getTag();
			}
			
			if(item != null) {
				// Rows are reused, so both count labels are blanked first and only the one that
				// matches the status is filled.
				holder.member_max.setText("");
				holder.member_count.setText("");
				
				int member_max = 0;
				if(item.member_max != null) {
					// A missing count is read as 0; a non-numeric string throws here and ends the
					// fill.
					member_max = Integer.parseInt(item.member_max);
				}
				int member_count = 0;
				if(item.member_count != null) {
					member_count = Integer.parseInt(item.member_count);
				}
				if(item.status != null && (item.status.equals("1") || item.status.equals("2"))) { // 参加受付中と参加受付終了
					// Example: member_max "16" and member_count "10" give "定員16/残6"; a missing
					// member_count would give "定員16/残16".
					holder.member_max.setText("定員" + item.member_max + "/残" + (member_max - member_count));
				}
				if(item.status != null && (item.status.equals("3") || item.status.equals("4"))) { // トナメ戦開催中とトナメ戦終了
					// Example: member_count "10" shows "参加10".
					holder.member_count.setText("参加" + member_count);
				}
				
				// Each status code from "1" to "4" selects one label here and one image below;
				// other codes set neither.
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
				// Codes "1" to "5" and "9" each give a type label; any other code leaves it blank.
				if(item.type != null) {
					if(item.type.equals("1")) {
						holder.type.setText("無差別");
					}
					if(item.type.equals("2")) {
						holder.type.setText("段級別");
					}
					if(item.type.equals("3")) {
						holder.type.setText("年齢別");
					}
					if(item.type.equals("4")) {
						holder.type.setText("地域別");
					}
					if(item.type.equals("5")) {
						holder.type.setText("リ級別");
					}
					if(item.type.equals("9")) {
						holder.type.setText("その他");
					}
				}
				
				holder.ban_size.setText("");
				if(item.ban_size != null) {
					// Adds the 路 suffix, so "19" shows as "19路".
					holder.ban_size.setText(item.ban_size + "路");
				}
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
		} catch(Exception e) {
			DgException.err(e, context);
		}
		return convertView;
	}
	
	/**
	 * Caches a row's child views so getView can refill a reused row without looking them up again.
	 */
	class ViewHolder {
		TextView member_max;
		TextView member_count;
		TextView status;
		ImageView statusimage;
		
		TextView type;
		TextView ban_size;
		TextView title;
		TextView comment;
		TextView start_date;
		TextView end_date;
	}
}
