/*
 * Fills one row of a tournament member list: the profile picture from the Facebook and member IDs,
 * the name, the rank, and a crown image plus text for the member's result. Row views are cached in
 * a ViewHolder on the tag. Any exception is reported through DgException, and the row is returned
 * as it stands.
 */
package jp.evravel.app;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import jp.evravel.R;

public class DgTournamentMemberListAdapter extends DgListAdapter {
	public View getView(int position, View convertView, ViewGroup parent) {
		try {
			DgActivity context = (DgActivity)this.context;

			DgTournamentMemberListItem item = (DgTournamentMemberListItem)getItem(position);

			ViewHolder holder;
			if(convertView == null) {
				LayoutInflater inflater = LayoutInflater.from(context);
				convertView = inflater.inflate(R.layout.tournamentmemberlistitem, null);

				holder = new ViewHolder();
				holder.picture = (DgMemberView)convertView.findViewById(R.id.picture);
				holder.name = (TextView)convertView.findViewById(R.id.name);
				holder.dan = (TextView)convertView.findViewById(R.id.dan);
				holder.resultimage = (ImageView)convertView.findViewById(R.id.resultimage);
				holder.result = (TextView)convertView.findViewById(R.id.result);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder)convertView.getTag();
			}

			if(item != null) {
				holder.picture.setImageFacebook(item.facebook_id);
				holder.picture.setMember_id(item.member_id);

				holder.name.setText(item.name);

				holder.dan.setText(item.dan);

				// A reused row still holds the old result, so the image and text are cleared first
				// and stay empty when tournament_result is null.
				holder.resultimage.setImageDrawable(null);
				holder.result.setText(null);
				// 優勝 shows the gold crown, 準優勝 the silver one, and 準々優勝 the blonze_crown image;
				// any other result shows the ic_like icon. The result text is shown in every case.
				if(item.tournament_result != null) {
					// ゴールドクラウン
					if(item.tournament_result.equals("優勝")) {
						holder.resultimage.setImageResource(R.drawable.gold_crown);
					} 
					else if(item.tournament_result.equals("準優勝")) {
						holder.resultimage.setImageResource(R.drawable.silver_crown);
					} 
					else if(item.tournament_result.equals("準々優勝")) {
						holder.resultimage.setImageResource(R.drawable.blonze_crown);
					} else {
						holder.resultimage.setImageResource(R.drawable.ic_like);
					}
					
					// 結果
					holder.result.setText(item.tournament_result);
				}
			}
		} catch(Exception e) {
			DgException.err(e, context);
		}
		return convertView;
	}

	class ViewHolder {
		DgMemberView picture;
		TextView name;
		TextView dan;
		ImageView resultimage;
		TextView result;
	}
}
