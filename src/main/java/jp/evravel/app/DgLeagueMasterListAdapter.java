/*
 * Fills leaguemasterlistitem rows from DgLeagueMasterListItem, pairing a league's status, rank,
 * board size, title and participant count with one member's picture, name, dan and entry date.
 * getView reuses rows through a ViewHolder kept in the view tag. It shows the tournament button
 * only when the item has a tournament_id, and then stores the item in the button's tag.
 * DgLeagueMasterListItemView reads that tag on click to open the tournament screen. Exceptions go
 * to DgException.err, and the row is returned as far as it was filled.
 */
package jp.evravel.app;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import jp.evravel.R;

public class DgLeagueMasterListAdapter extends DgListAdapter {
	/**
	 * Caches the row's child views, including the tournament button and the member picture, so
	 * recycled rows skip the lookups.
	 */
	class ViewHolder {
		ImageView statusimage;  // ステータス画像
		TextView league_rank;   // リーグランク
		TextView ban_size;      // 碁盤サイズ
		TextView status;        // ステータス文字列
		TextView member_count;  // 参加人数
		TextView title;         // タイトル
		Button tournament;      // トーナメントボタン
		DgMemberView picture;   // メンバー画像
		TextView name;          // 名前
		TextView dan;           // 段位
		TextView regist_date;   // エントリー日付
	}
	
	/**
	 * Returns convertView if non-null, otherwise a fresh row. The status image, rank and
	 * board-size texts are only overwritten for known or non-null values, so other values keep the
	 * recycled row's content.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		ViewHolder holder;
		
		try {
			DgActivity activitiy = (DgActivity)context;
			DgLeagueMasterListItem item = (DgLeagueMasterListItem)super.getItem(position);
			
			if (view == null) {
				LayoutInflater inflater = LayoutInflater.from(activitiy);
				view = inflater.inflate(R.layout.leaguemasterlistitem, null);
				
				holder = new ViewHolder();
				holder.statusimage = (ImageView)view.findViewById(R.id.statusimage);
				holder.league_rank = (TextView)view.findViewById(R.id.league_rank);
				holder.ban_size = (TextView)view.findViewById(R.id.ban_size);
				holder.status = (TextView)view.findViewById(R.id.status);
				holder.member_count = (TextView)view.findViewById(R.id.member_count);
				holder.title = (TextView)view.findViewById(R.id.title);
				holder.tournament = (Button)view.findViewById(R.id.tournament);
				holder.picture = (DgMemberView)view.findViewById(R.id.picture);
				holder.name = (TextView)view.findViewById(R.id.name);
				holder.dan = (TextView)view.findViewById(R.id.dan);
				holder.regist_date = (TextView)view.findViewById(R.id.regist_date);
				
				view.setTag(holder);
			}else{
				holder = (ViewHolder)view.getTag();
			}
			
			// With a null item the row is returned unfilled, and a recycled row keeps its old
			// content and button state.
			if (item == null) {
				return view;
			}
			
			// Status codes 1 to 4 pick an image; any other code leaves the previous image.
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
			
			// Codes 1 to 7 and 9 map to class labels; any other code leaves the old label.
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
			
			if(item.ban_size != null){
				holder.ban_size.setText(item.ban_size +"路");
			}

			// The same four status codes pick the label text; other values are not written.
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
			
			// Unlike the plain league list, the count is shown for every status. A null
			// member_count shows 参加0, and a non-numeric one throws before the title and member
			// fields are set.
			int leage_count = 0;
			holder.member_count.setText("");
			if(item.member_count != null){
				leage_count = Integer.parseInt(item.member_count);
			}
			
			holder.member_count.setText("参加"+leage_count);
			
			// タイトル
			if (item.title != null) {
				// The title is not cleared beforehand, so a null title leaves the recycled row's
				// title visible.
				holder.title.setText(item.title);
			}
			
			// facebook_id and member_id go straight to DgMemberView, and name and dan are set
			// without a null check.
			holder.picture.setImageFacebook(item.facebook_id);
			holder.picture.setMember_id(item.member_id);
			holder.name.setText(item.name);
			holder.dan.setText(item.dan);
			
			// エントリー日付
			holder.regist_date.setText("");
			if (item.regist_date != null) {
				holder.regist_date.setText(item.regist_date);
			}
			
			// The whole item goes into the button's tag so the click listener can read
			// tournament_id. Without a tournament, GONE removes the button from the layout, and
			// clearing the tag keeps a recycled row from carrying another item.
			if (item.tournament_id != null){
				holder.tournament.setTag(item);
				holder.tournament.setVisibility(View.VISIBLE);
			}else{
				holder.tournament.setTag(null);
				holder.tournament.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			DgException.err(e, context);
		}
		
		return view;
	}
}
