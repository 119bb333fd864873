/*
 * Builds ranking rows, reusing each recycled view through a ViewHolder stored as its tag. The mode
 * comes from a @Ranking annotation on the adapter's runtime class: "rate" shows wins and losses
 * with a one-decimal win rate, "win" shows wins only, and "play" shows games played. Ranks 1 to 3
 * get a medal image.
 */
package jp.evravel.app;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.DecimalFormat;

import jp.evravel.R;
import jp.evravel.annotations.Ranking;

public class DgRankingListAdapter extends DgListAdapter {

	private Ranking aRanking;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		try {
			ViewHolder holder;
			DgActivity context = (DgActivity)this.context;

			DgRankingListItem item = (DgRankingListItem)getItem(position);
			// The annotation is read from the runtime class on every call; this adapter itself
			// lacks @Ranking, so a subclass must declare it.
			aRanking = getClass().getAnnotation(Ranking.class);

			// ビューの再利用
			if (convertView != null) {
				// A recycled row already holds its ViewHolder, so the findViewById lookups happen
				// only when a new row is inflated.
				holder = (ViewHolder) convertView.getTag();
			}else{
				LayoutInflater inflater = LayoutInflater.from(context);
				convertView = inflater.inflate(R.layout.rankinglistitem, null);
	
				holder = new ViewHolder();
				holder.rank_no = (TextView) convertView.findViewById(R.id.rank_no);
				holder.medal = (ImageView) convertView.findViewById(R.id.medal);
				holder.picture = (DgMemberView) convertView.findViewById(R.id.picture);
				holder.name = (TextView) convertView.findViewById(R.id.name);
				holder.dan = (TextView) convertView.findViewById(R.id.dan);
				holder.count = (TextView) convertView.findViewById(R.id.coount);
				holder.rate = (TextView) convertView.findViewById(R.id.rate);
				convertView.setTag(holder);
			}
	
			if (item != null) {
				holder.rank_no.setText(item.rank_no);
				// The medal is cleared first because a recycled row may still show the medal of an
				// earlier rank.
				holder.medal.setImageDrawable(null);
				if (item.rank_no.equals("1")) {
					holder.medal.setImageResource(R.drawable.gold);
				}
				if (item.rank_no.equals("2")) {
					holder.medal.setImageResource(R.drawable.silver);
				}
				if (item.rank_no.equals("3")) {
					holder.medal.setImageResource(R.drawable.bronze);
				}
				holder.picture.setImageFacebook(item.facebook_id);
				holder.picture.setMember_id(item.member_id);
				holder.name.setText(item.name);
				holder.dan.setText(item.dan);
	
				if (aRanking.tag().equals("rate")) {
					holder.count.setText(item.win_count + "勝" + item.lost_count + "敗");
					
					// Both counts must be decimal text; otherwise parseInt throws, the catch
					// reports it, and the row is returned half filled.
					int win = Integer.parseInt(item.win_count);
					int lost = Integer.parseInt(item.lost_count);
					// With zero games the rate text is cleared, which avoids dividing 0 by 0.
					if (win > 0 || lost > 0) {
						int games = win + lost;
						// For example, 7 wins and 3 losses give 7/10*100 = 70.0, shown through the
						// "0.0" format as 勝率70.0％.
						float rate = ((float)win / (float)games) * 100;
						DecimalFormat df = new DecimalFormat("0.0");
						holder.rate.setText("勝率" + df.format(rate) + "％");
					} else {
						holder.rate.setText("");
					}
				}
	
				if (aRanking.tag().equals("win")) {
					holder.count.setText(item.win_count + "勝");
				}
	
				if (aRanking.tag().equals("play")) {
					holder.count.setText(item.play_count + "局");
				}
			}
		}
		catch (Exception ex) {
			DgException.err(ex, context);
		}
		return convertView;
	}

	class ViewHolder {
		TextView rank_no;
		ImageView medal;
		DgMemberView picture;
		TextView name;
		TextView dan;
		TextView count;
		TextView rate;
	}
}
