/*
 * Builds each row of a league list from a DgLeagueListItem using the view-holder pattern. getView
 * inflates the leaguelistitem layout only when no recycled row is passed in, caches the child
 * views in a ViewHolder stored as the view's tag, and then fills them from the item. The item's
 * status string decides whether the capacity text or the participant count is shown, and also
 * picks the status label and image. league_rank is turned into a class label and ban_size gets a
 * board-size suffix. Any exception, including a failed number parse, is passed to DgException.err
 * with context, and the row is still returned.
 */
package jp.evravel.app;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import jp.evravel.R;

public class DgLeagueListAdapter extends DgListAdapter {
	/**
	 * Caches the row's child views so a recycled row skips the findViewById lookups; one instance
	 * lives in the tag of each inflated row.
	 */
	class ViewHolder {
		TextView member_max;   // 定員
		TextView member_count; // 参加人数
		TextView status;       // ステータス文字列
		ImageView statusimage; // ステータス画像
		TextView league_rank; // リーグランク
		TextView ban_size;    // 碁盤サイズ
		TextView title;       // タイトル
		TextView comment;     // 主催者コメント
		TextView start_date;  // 開始日
		TextView end_date;    // 終了日
	}
	
	/**
	 * Returns convertView when it is non-null, otherwise a newly inflated row. An exception
	 * part-way stops filling, so fields after the failing step keep whatever the recycled row
	 * showed before.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		ViewHolder holder;
		
		try {
			// context must be a DgActivity; otherwise the cast throws and the catch reports it
			// before any field is touched.
			DgActivity activitiy = (DgActivity)context;
			DgLeagueListItem item = (DgLeagueListItem)super.getItem(position);
			
			int leage_max;
			int leage_count;
			
			if (view == null) {
				LayoutInflater inflater = LayoutInflater.from(activitiy);
				// The layout is inflated with a null parent, so the root's layout params are not
				// resolved against parent.
				view = inflater.inflate(R.layout.leaguelistitem, null);
				
				holder = new ViewHolder();
				holder.member_max = (TextView)view.findViewById(R.id.member_max);
				holder.member_count = (TextView)view.findViewById(R.id.member_count);
				holder.status = (TextView)view.findViewById(R.id.status);
				holder.statusimage = (ImageView)view.findViewById(R.id.statusimage);
				holder.league_rank = (TextView)view.findViewById(R.id.league_rank);
				holder.ban_size = (TextView)view.findViewById(R.id.ban_size);
				holder.title = (TextView)view.findViewById(R.id.title);
				holder.comment = (TextView)view.findViewById(R.id.comment);
				holder.start_date = (TextView)view.findViewById(R.id.start_date);
				holder.end_date = (TextView)view.findViewById(R.id.end_date);
				
				view.setTag(holder);
			}else{
				holder = (ViewHolder)view.getTag();
			}
			
			// With a null item the row is returned as inflated or as last recycled.
			if (item == null) {
				return view;
			}
			
			// These two are cleared first because a recycled row still holds the previous item's
			// text, and at most one of them is set again below, depending on status.
			holder.member_max.setText("");
			holder.member_count.setText("");
			
			// A missing count becomes 0, while a non-numeric string makes parseInt throw
			// NumberFormatException, which skips every later field.
			if(item.member_max == null){
				leage_max = 0;
			}else{
				leage_max = Integer.parseInt(item.member_max);
			}
			if(item.member_count == null){
				leage_count = 0;
			}else{
				leage_count = Integer.parseInt(item.member_count);
			}
			
			// 定員は参加受付中と受付終了のみ
			if (item.status != null && (item.status.equals("1") || item.status.equals("2"))) {
				// The remaining places are the capacity minus the current count: member_max "8"
				// and member_count "5" give 定員8/残3.
				holder.member_max.setText("定員"+item.member_max+"/残"+(leage_max-leage_count));
			}
			
			// 参加人数はリーグ戦開催中とリーグ戦終了のみ
			if (item.status != null && (item.status.equals("3") || item.status.equals("4"))) {
				holder.member_count.setText("参加"+leage_count);
			}
			
			// Status codes 1 to 4 select the label; any other value leaves the status text from
			// the recycled row.
			if(item.status != null){
				if (item.status.equals("1")) {
					holder.status.setText("参加受付中");
				}
				if (item.status.equals("2")) {
					holder.status.setText("参加受付終了");
				}
				if (item.status.equals("3")) {
					holder.status.setText("リーグ戦開催中");
				}
				if (item.status.equals("4")) {
					holder.status.setText("リーグ戦終了");
				}
			}
			
			// The image follows the same four codes as the label, so any other status keeps the
			// previous image.
			if(item.status != null){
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
			
			// Codes 1 to 7 and 9 each set a class label; any other code leaves the recycled row's
			// text in place.
			if(item.league_rank != null){
				if (item.league_rank.equals("1")) {
					holder.league_rank.setText("C級3組");
				}
				if (item.league_rank.equals("2")) {
					holder.league_rank.setText("C級2組");
				}
				if (item.league_rank.equals("3")) {
					holder.league_rank.setText("C級1組");
				}
				if (item.league_rank.equals("4")) {
					holder.league_rank.setText("B級2組");
				}
				if (item.league_rank.equals("5")) {
					holder.league_rank.setText("B級1組");
				}
				if (item.league_rank.equals("6")) {
					holder.league_rank.setText("A級");
				}
				if (item.league_rank.equals("7")) {
					holder.league_rank.setText("S級");
				}
				if (item.league_rank.equals("9")) {
					holder.league_rank.setText("特別");
				}
			}
			
			// For ban_size "19" this shows 19路; a null size leaves the old text, because this
			// field is not cleared first.
			if(item.ban_size != null){
				holder.ban_size.setText(item.ban_size +"路");
			}
			
			// Title, comment and both dates are cleared before being set, so a null value shows
			// empty instead of a stale value.
			holder.title.setText("");
			if (item.title != null) {
				holder.title.setText(item.title);
			}
			
			holder.comment.setText("");
			if(item.comment != null){
				holder.comment.setText(item.comment);
			}
			
			holder.start_date.setText("");
			if (item.start_date != null){
				holder.start_date.setText(item.start_date);
			}
			
			holder.end_date.setText("");
			if (item.end_date != null) {
				holder.end_date.setText(item.end_date);
			}
		} catch (Exception e) {
			DgException.err(e, context);
		}
		
		return view;
	}
}
