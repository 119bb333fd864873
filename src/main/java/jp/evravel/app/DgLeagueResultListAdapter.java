/*
 * Fills leagueresultlistitem rows from DgLeagueResultListItem, showing a league's capacity or
 * participant count, status label and image, class label, board size, title, comment, dates and a
 * member's win and loss counts. getView reuses rows through a ViewHolder in the view tag. The
 * status string decides which count text appears and which label and image are set. Exceptions,
 * including failed integer parses, go to DgException.err, and the row is returned as far as it was
 * filled.
 */
package jp.evravel.app;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import jp.evravel.R;

public class DgLeagueResultListAdapter extends DgListAdapter {
	/**
	 * Caches the twelve child views of a result row, including separate win and loss fields, so
	 * recycled rows skip the lookups.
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
		TextView win;         // 勝ち数
		TextView lost;        // 負け数
	}
	
	/**
	 * Returns convertView if non-null, otherwise a newly inflated row. A failure part-way stops
	 * filling, so later fields keep the recycled row's values.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		ViewHolder holder;
		
		try {
			DgActivity activitiy = (DgActivity)context;
			DgLeagueResultListItem item = (DgLeagueResultListItem)super.getItem(position);
			
			int leage_max;
			int leage_count;
			
			if (view == null) {
				LayoutInflater inflater = LayoutInflater.from(activitiy);
				view = inflater.inflate(R.layout.leagueresultlistitem, null);
				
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
				holder.win = (TextView)view.findViewById(R.id.win);
				holder.lost = (TextView)view.findViewById(R.id.lost);
				
				view.setTag(holder);
			}else{
				holder = (ViewHolder)view.getTag();
			}
			
			// With a null item the row is returned without being filled.
			if (item == null) {
				return view;
			}
			
			// Cleared first because at most one of these two is set below, depending on status,
			// and a recycled row still holds the old text.
			holder.member_max.setText("");
			holder.member_count.setText("");
			
			// A null count is taken as 0, while non-numeric text throws and skips all later
			// fields.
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
				// The remaining places are the capacity minus the count: member_max "10" and
				// member_count "4" give 定員10/残6.
				holder.member_max.setText("定員"+item.member_max+"/残"+(leage_max-leage_count));
			}
			
			// 参加人数はリーグ戦開催中とリーグ戦終了のみ
			if (item.status != null && (item.status.equals("3") || item.status.equals("4"))) {
				holder.member_count.setText("参加"+leage_count);
			}
			
			// Status codes 1 to 4 set the label and, below, the image; other codes leave both from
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
			
			// Codes 1 to 7 and 9 set a class label; any other code leaves the previous label.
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
			
			// For ban_size "13" this shows 13路; a null size keeps the old text.
			if(item.ban_size != null){
				holder.ban_size.setText(item.ban_size +"路");
			}
			
			// Title and comment are not cleared here, unlike the dates below, so null values keep
			// the recycled row's text.
			if(item.title != null){
				holder.title.setText(item.title);
			}
			
			if(item.comment != null){
				holder.comment.setText(item.comment);
			}
			
			// Each date is cleared before being set, so a null date shows empty.
			holder.start_date.setText("");
			if (item.start_date != null){
				holder.start_date.setText(item.start_date);
			}
			
			holder.end_date.setText("");
			if (item.end_date != null) {
				holder.end_date.setText(item.end_date);
			}
			
			// The win and loss counts are shown as raw strings, without the 勝 and 敗 suffixes used
			// in the member list, and a null value keeps the previous text.
			if (item.win != null) {
				holder.win.setText(item.win);
			}
			
			if (item.lost != null) {
				holder.lost.setText(item.lost);
			}
		} catch (Exception e) {
			DgException.err(e, context);
		}
		
		return view;
	}
}
