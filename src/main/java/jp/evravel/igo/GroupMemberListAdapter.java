/*
 * Builds each row of a group member list from a DgGroupMemberListItemIgo, using the same
 * inflate-once ViewHolder pattern as the group adapter. A row shows the member picture, name, dan,
 * registration date, win and loss counts, and a win rate computed from the two counts. Errors go
 * to DgException.err, and the view is still returned.
 */
package jp.evravel.igo;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.text.DecimalFormat;

import jp.evravel.app.DgActivity;
import jp.evravel.app.DgException;
import jp.evravel.app.DgGroupMemberListItemIgo;
import jp.evravel.app.DgListAdapter;
import jp.evravel.app.DgMemberView;

public class GroupMemberListAdapter extends DgListAdapter {

	class ViewHolder {
		DgMemberView picture;
		TextView name;
		TextView igo_dan;
		TextView regist_date;
		TextView win_count;
		TextView lost_count;
		TextView rate;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		try {

			DgActivity context = (DgActivity) this.context;

			DgGroupMemberListItemIgo item = (DgGroupMemberListItemIgo) getItem(position);

			ViewHolder holder = null;

			if (convertView == null) {

				LayoutInflater inflater = LayoutInflater.from(context);
				convertView = inflater.inflate(R.layout.groupmemberlistitem, null);

				holder = new ViewHolder();
				holder.picture = (DgMemberView) convertView.findViewById(R.id.picture);
				holder.name = (TextView) convertView.findViewById(R.id.name);
				holder.igo_dan = (TextView) convertView.findViewById(R.id.igo_dan);
				holder.regist_date = (TextView) convertView.findViewById(R.id.regist_date);
				holder.win_count = (TextView) convertView.findViewById(R.id.win_count);
				holder.lost_count = (TextView) convertView.findViewById(R.id.lost_count);
				holder.rate = (TextView) convertView.findViewById(R.id.rate);

				convertView.setTag(holder);

			} else {

				// This tag was set when this row view was first inflated.
				holder = (ViewHolder) convertView.getTag();

			}

			if (item != null) {

				holder.picture.setImageFacebook(item.facebook_id);
				holder.picture.setMember_id(item.member_id);
				holder.name.setText(item.member_name);
				holder.igo_dan.setText(item.igo_dan);
				holder.regist_date.setText(item.regist_date);
				holder.win_count.setText(item.win_count + "勝");
				holder.lost_count.setText(item.lost_count + "敗");
				// The rate is cleared first, so a recycled row keeps no rate from a previous
				// member when this member has no games or the counts fail to parse.
				holder.rate.setText("");

				// Integer.parseInt throws on null or non-numeric counts. The catch below reports
				// it, and the rate stays blank.
				int win_count = Integer.parseInt(item.win_count);
				int lost_count = Integer.parseInt(item.lost_count);
				int play_count = win_count + lost_count;

				// Without this check, 0/0 in float would give NaN. With 3 wins and 1 loss, the
				// rate is 3/4*100 = 75, shown as 勝率75.0％ with one decimal place.
				if(play_count != 0){
					float rate = (float) win_count / (float) play_count * 100;
					DecimalFormat decf = new DecimalFormat("0.0");
					holder.rate.setText("勝率" + decf.format(rate) + "％");
				}

			}

		} catch (Exception e) {

			DgException.err(e, context);

		}

		return convertView;

	}

}
