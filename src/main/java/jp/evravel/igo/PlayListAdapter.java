/*
 * Builds each row of a list of played Go games from a DgPlayItemIgo. It fills both players'
 * pictures, names and dan, plus the move count, handicap, board size, result and update date. Rows
 * are reused through a ViewHolder stored as the row view's tag, so view lookups run only when a
 * row is first inflated. Any exception goes to DgException.err, and the row view is still
 * returned.
 */
package jp.evravel.igo;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import jp.evravel.app.DgActivity;
import jp.evravel.app.DgException;
import jp.evravel.app.DgListAdapter;
import jp.evravel.app.DgMemberView;
import jp.evravel.app.DgPlayItemIgo;

public class PlayListAdapter extends DgListAdapter
{
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		try {
			// context comes from DgListAdapter and must be a DgActivity for this cast.
			DgActivity context = (DgActivity)this.context;
			DgPlayItemIgo item = (DgPlayItemIgo)this.getItem(position);
			
			// A new row is inflated and its child views are cached in a holder; a recycled row
			// takes its holder back from the tag.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.playlistitem, null);
				
				holder = new ViewHolder();
				holder.black_picture = (DgMemberView)convertView.findViewById(R.id.black_picture);
				holder.white_picture = (DgMemberView)convertView.findViewById(R.id.white_picture);
				holder.black_name = (TextView)convertView.findViewById(R.id.black_name);
				holder.white_name = (TextView)convertView.findViewById(R.id.white_name);
				holder.black_dan = (TextView)convertView.findViewById(R.id.black_dan);
				holder.white_dan = (TextView)convertView.findViewById(R.id.white_dan);
				holder.tesu = (TextView)convertView.findViewById(R.id.tesu);
				holder.handicap = (TextView)convertView.findViewById(R.id.handicap);
				holder.ban_size = (TextView)convertView.findViewById(R.id.ban_size);
				holder.result = (TextView)convertView.findViewById(R.id.result);
				holder.update_date = (TextView)convertView.findViewById(R.id.update_date);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder)convertView.getTag();
			}
			
			// A null item leaves a recycled row showing its previous game.
			if (item != null) {
				holder.black_picture.setImageFacebook(item.black_facebook_id);
				holder.black_picture.setMember_id(item.black_id);
				holder.white_picture.setImageFacebook(item.white_facebook_id);
				holder.white_picture.setMember_id(item.white_id);
				holder.black_name.setText(item.black_name);
				holder.white_name.setText(item.white_name);
				holder.black_dan.setText(item.black_dan);
				holder.white_dan.setText(item.white_dan);
				// Move count shown in parentheses, for example tesu "120" gives "(120)".
				holder.tesu.setText("(" + item.tesu + ")");
				
				// Handicap codes "0" to "9" map to labels: "0" and "1" have their own labels, and
				// 2 to 9 give "N子局". Any other value blanks the field, so a recycled row never
				// keeps an old label.
				if (item.handicap.equals("0")) {
					holder.handicap.setText("互い先");
				} else if (item.handicap.equals("1")) {
					holder.handicap.setText("先");
				} else if (item.handicap.equals("2")) {
					holder.handicap.setText("2子局");
				} else if (item.handicap.equals("3")) {
					holder.handicap.setText("3子局");
				} else if (item.handicap.equals("4")) {
					holder.handicap.setText("4子局");
				} else if (item.handicap.equals("5")) {
					holder.handicap.setText("5子局");
				} else if (item.handicap.equals("6")) {
					holder.handicap.setText("6子局");
				} else if (item.handicap.equals("7")) {
					holder.handicap.setText("7子局");
				} else if (item.handicap.equals("8")) {
					holder.handicap.setText("8子局");
				} else if (item.handicap.equals("9")) {
					holder.handicap.setText("9子局");
				} else {
					holder.handicap.setText("");
				}
				
				// Reset first, so a recycled row from a 9 or 13 game does not keep its label when
				// this game has another size.
				holder.ban_size.setText("");
				
				if (item.ban_size.equals("9")) {
					holder.ban_size.setText("9路");
				}
				if (item.ban_size.equals("13")) {
					holder.ban_size.setText("13路");
				}
				// 19 stays blank, so only the smaller boards are labelled.
				if (item.ban_size.equals("19")) {
					holder.ban_size.setText("");
				}
				
				holder.result.setText(item.result);
				holder.update_date.setText(item.update_date);
			}
		} catch (Exception e) {
			DgException.err(e, this.context);
		}
		
		return convertView;
	}
	
	/**
	 * Cached child views of one row, stored as the row view's tag.
	 */
	class ViewHolder {
		DgMemberView black_picture;
		DgMemberView white_picture;
		TextView black_name;
		TextView white_name;
		TextView black_dan;
		TextView white_dan;
		TextView tesu;
		TextView handicap;
		TextView ban_size;
		TextView result;
		TextView update_date;
	}
}
