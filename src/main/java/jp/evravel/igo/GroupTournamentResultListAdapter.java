/*
 * Builds each row of the team tournament result list from a GroupTournamentResultListItem. getView
 * inflates the row layout only when no view is offered for reuse, and it caches the child views in
 * a ViewHolder stored as the view's tag. It then fills those views from the item, turning status,
 * type and result codes into Japanese labels and icons. Any exception goes to DgException.err, and
 * convertView is still returned.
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

public class GroupTournamentResultListAdapter extends DgListAdapter {
	/**
	 * Caches a row's child views, so a reused row skips the findViewById lookups.
	 */
	class ViewHolder {
		TextView	group_max;
		TextView	group_count;
		TextView	status;
		ImageView	statusimage;
		TextView	type;
		TextView	ban_size;
		TextView	member_count;
		TextView	title;
		TextView	comment;
		TextView	start_date;
		TextView	end_date;
		ImageView	resultimage;
		TextView	result;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		try {
			// This cast needs the adapter's context to be a DgActivity; a failed cast is caught
			// below.
			DgActivity context = (DgActivity) this.context;

			ViewHolder holder;

			GroupTournamentResultListItem item = (GroupTournamentResultListItem) this.getItem(position);
			// A null convertView means there is no row to reuse, so the layout is inflated and a
			// new holder is built; otherwise the holder stored in the tag is reused.
			if (convertView == null) {
				LayoutInflater inflater = LayoutInflater.from(context);
				convertView = inflater.inflate(R.layout.grouptournamentresultlistitem, null);
				holder = new ViewHolder();
				holder.group_max = (TextView) convertView.findViewById(R.id.group_max);
				holder.group_count = (TextView) convertView.findViewById(R.id.group_count);
				holder.status = (TextView) convertView.findViewById(R.id.status);
				holder.statusimage = (ImageView) convertView.findViewById(R.id.statusimage);
				holder.type = (TextView) convertView.findViewById(R.id.type);
				holder.ban_size = (TextView) convertView.findViewById(R.id.ban_size);
				holder.member_count = (TextView) convertView.findViewById(R.id.member_count);
				holder.title = (TextView) convertView.findViewById(R.id.title);
				holder.comment = (TextView) convertView.findViewById(R.id.comment);
				holder.start_date = (TextView) convertView.findViewById(R.id.start_date);
				holder.end_date = (TextView) convertView.findViewById(R.id.end_date);
				holder.resultimage = (ImageView) convertView.findViewById(R.id.resultimage);
				holder.result = (TextView) convertView.findViewById(R.id.result);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			if (item != null) {
				// Reused rows still show the previous item's values, so these fields are blanked
				// before anything is set.
				holder.group_max.setText("");
				holder.group_count.setText("");
				int group_max;
				// A null count is treated as 0 before the arithmetic below.
				if(item.group_max==null){
					group_max=0;	
				}else{
					group_max = Integer.parseInt(item.group_max);					
				}
				int group_count;
				if(item.group_count==null){
					group_count=0;
				}else{
					group_count = Integer.parseInt(item.group_count);
				}
				// Statuses "1" and "2" (registration open or closed) show capacity and remaining
				// slots; for example, group_max "16" and group_count "10" give "定員16/残6". Statuses
				// "3" and "4" (running or finished) show the participant count instead.
				if ("1".equals(item.status) || "2".equals(item.status)) {
					holder.group_max.setText("定員" + item.group_max + "/" + "残" + (group_max - group_count));
				}
				if ("3".equals(item.status) || "4".equals(item.status)) {
					holder.group_count.setText("参加" + group_count);
				}
				//status
				holder.status.setText("");
				holder.statusimage.setImageDrawable(null);
				// Each status code from "1" to "4" gets a label here and an icon below; any other
				// value leaves both blank.
				if (item.status != null) {
					if (item.status.equals("1")) {
						holder.status.setText("参加受付中");
					}
					if (item.status.equals("2")) {
						holder.status.setText("参加受付終了");
					}
					if (item.status.equals("3")) {
						holder.status.setText("トナメ戦開催中");
					}
					if (item.status.equals("4")) {
						holder.status.setText("トナメ戦終了");
					}
				}
				if (item.status != null) {
					if (item.status.equals("1")) {
						holder.statusimage.setImageResource(R.drawable.recepting);
					}
					if (item.status.equals("2")) {
						holder.statusimage.setImageResource(R.drawable.receptend);
					}
					if (item.status.equals("3")) {
						holder.statusimage.setImageResource(R.drawable.playing);
					}
					if (item.status.equals("4")) {
						holder.statusimage.setImageResource(R.drawable.playend);
					}
				}
				holder.type.setText("");
				if (item.type != null) {
					if (item.type.equals("1")) {
						holder.type.setText("星取戦");
					}
					if (item.type.equals("2")) {
						holder.type.setText("勝抜戦");
					}
					if (item.type.equals("3")) {
						holder.type.setText("連碁");
					}
				}
				if (item.ban_size != null) {
					// For example, ban_size "19" shows as "19路" and member_count "3" as "3人".
					holder.ban_size.setText(item.ban_size + "路");
				}
				if (item.member_count != null) {
					holder.member_count.setText(item.member_count + "人");
				}
				if (item.title != null) {
					holder.title.setText(item.title);
				}
				holder.comment.setText("");
				if (item.comment != null) {
					holder.comment.setText(item.comment);
				}
				holder.start_date.setText("");
				if (item.start_date != null) {
					holder.start_date.setText(item.start_date);
				}
				holder.end_date.setText("");
				if (item.end_date != null) {
					holder.end_date.setText(item.end_date);
				}
				holder.resultimage.setImageDrawable(null);
				holder.result.setText(null);
				// 優勝 gets the gold_crown drawable, 準優勝 silver_crown, 準々優勝 blonze_crown, and any
				// other non-null result ic_like. The result text is shown beside the image, and a
				// null result leaves both empty.
				if (item.tournament_result != null) {
					if (item.tournament_result.equals("優勝")) {
						holder.resultimage.setImageResource(R.drawable.gold_crown);
					} else if (item.tournament_result.equals("準優勝")) {
						holder.resultimage.setImageResource(R.drawable.silver_crown);
					} else if (item.tournament_result.equals("準々優勝")) {
						holder.resultimage.setImageResource(R.drawable.blonze_crown);
					} else {
						holder.resultimage.setImageResource(R.drawable.ic_like);
					}
					holder.result.setText(item.tournament_result);
				}
			}
		} catch (Exception e) {
			DgException.err(e, this.context);
		}
		// Returned even after an exception, so the row may be only partly filled.
		return convertView;
	}
}
