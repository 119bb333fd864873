/*
 * Builds each row of the ongoing-games list from a PlayItem, seen from the logged-in member's
 * side. It shows the opponent's picture, rank and name, and puts a ○ when it is the member's move.
 * It also turns the handicap, board-size and game-type codes into labels. Rows are recycled
 * through a ViewHolder kept in the view's tag. Any exception goes to DgException.err, and
 * convertView is still returned.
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

public class PlayingListAdapter extends DgListAdapter {

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		try{
			// context comes from DgListAdapter and is cast to DgActivity so it can serve the
			// LayoutInflater.
			DgActivity activity = (DgActivity)context;
			ViewHolder holder;
			PlayItem item = (PlayItem)getItem(position);
			// A new row is inflated and its child views are looked up once; a recycled row gets
			// them back from its tag.
			if (convertView == null) {
				LayoutInflater inflater = LayoutInflater.from(activity);
				convertView = inflater.inflate(R.layout.playinglistitem, null);
				holder = new ViewHolder();
				holder.picture = (DgMemberView) convertView.findViewById(R.id.picture);
				holder.dan = (TextView) convertView.findViewById(R.id.dan);
				holder.teban = (TextView) convertView.findViewById(R.id.teban);
				holder.name = (TextView) convertView.findViewById(R.id.name);
				holder.tesu = (TextView) convertView.findViewById(R.id.tesu);
				holder.handicap = (TextView) convertView.findViewById(R.id.handicap);
				holder.update_date = (TextView) convertView.findViewById(R.id.update_date);
				holder.ban_size = (TextView) convertView.findViewById(R.id.ban_size);
				holder.type = (TextView) convertView.findViewById(R.id.type);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			if(item != null){
				// アイコン
				if(DgActivity.member_id != null){
					String facebook_id;
					String member_id; 
					// If the member is black, the opponent shown is white; in every other case the
					// black player's details are shown.
					if(DgActivity.member_id.equals(item.black_id)){
						facebook_id = item.white_facebook_id;
						member_id = item.white_id;
					}else{
						facebook_id = item.black_facebook_id;
						member_id = item.black_id;
					}
					holder.picture.setImageFacebook(facebook_id);
					holder.picture.setMember_id(member_id);
				}
				// 段級位
				if(DgActivity.member_id != null){
					holder.dan.setText("");
					if(DgActivity.member_id.equals(item.black_id)){
						holder.dan.setText(item.white_dan);
					}else{
						holder.dan.setText(item.black_dan);
					}
				}
				// 自分の手番
				if(DgActivity.member_id != null){
					// Cleared first because a recycled row still carries the previous game's
					// marker.
					holder.teban.setText("");
					// tesu and play_end must be numeric strings; otherwise parseInt throws, the
					// catch runs, and the remaining fields keep their old text.
					int tesu = Integer.parseInt(item.tesu);
					int Iplay_end = Integer.parseInt(item.play_end);
					// Whose move it is comes from the parity of tesu. No marker appears when
					// play_end is 4. When play_end is 2, the parity test is the reverse of the
					// other values. Handicap "0" or "1" and the higher handicaps swap which colour
					// moves on an even count.
					if(Iplay_end != 4){
						if(Iplay_end == 2){
							if(!item.handicap.equals("0") && !item.handicap.equals("1")){
								if(DgActivity.member_id.equals(item.white_id)){
									if((tesu % 2) != 0){
										holder.teban.setText("○");
									}
								}else{
									if((tesu % 2) == 0){
										holder.teban.setText("○");
									}
								}
							}else{
								if(DgActivity.member_id.equals(item.black_id)){
									if((tesu % 2) != 0){
										holder.teban.setText("○");
									}
								}else{
									if((tesu % 2) == 0){
										holder.teban.setText("○");
									}
								}
							}
						}else{
							// Example with play_end 0: at handicap "0", black gets ○ at tesu 10
							// (even) and nothing at 11. At handicap "2", white gets ○ at tesu 10.
							if(!item.handicap.equals("0") && !item.handicap.equals("1")){
								if(DgActivity.member_id.equals(item.white_id)){
									if((tesu % 2) == 0){
										holder.teban.setText("○");
									}
								}else{
									if((tesu % 2) != 0){
										holder.teban.setText("○");
									}
								}
							}else{
								if(DgActivity.member_id.equals(item.black_id)){
									if((tesu % 2) == 0){
										holder.teban.setText("○");
									}
								}else{
									if((tesu % 2) != 0){
										holder.teban.setText("○");
									}
								}
							}
						}
					}
				}
				// 対戦者
				if(DgActivity.member_id != null){
					holder.name.setText("");
					if(DgActivity.member_id.equals(item.black_id)){
						holder.name.setText(item.white_name);
					}else{
						holder.name.setText(item.black_name);
					}
				}
				// 手数
				holder.tesu.setText("("+item.tesu+")");
				// 置碁
				if(item.handicap.equals("0")){
					// "0" and "1" get their own labels, "2" through "9" become an n-stone game
					// label, and any other code leaves the field empty.
					holder.handicap.setText("互い先");
				}else if(item.handicap.equals("1")){
					holder.handicap.setText("先");
				}else if(item.handicap.equals("2")){
					holder.handicap.setText("2子局");
				}else if(item.handicap.equals("3")){
					holder.handicap.setText("3子局");
				}else if(item.handicap.equals("4")){
					holder.handicap.setText("4子局");
				}else if(item.handicap.equals("5")){
					holder.handicap.setText("5子局");
				}else if(item.handicap.equals("6")){
					holder.handicap.setText("6子局");
				}else if(item.handicap.equals("7")){
					holder.handicap.setText("7子局");
				}else if(item.handicap.equals("8")){
					holder.handicap.setText("8子局");
				}else if(item.handicap.equals("9")){
					holder.handicap.setText("9子局");
				}else{
					holder.handicap.setText("");
				}
				// 着手時間
				holder.update_date.setText(item.update_date);
				// 碁盤サイズ
				holder.ban_size.setText("");
				// Only "9" and "13" produce a label; "19" and any other value leave the field
				// empty.
				if(item.ban_size.equals("9")){
					holder.ban_size.setText("9路");
				}
				if(item.ban_size.equals("13")){
					holder.ban_size.setText("13路");
				}
				if(item.ban_size.equals("19")){
					holder.ban_size.setText("");
				}
				// 対局区分
				if(item.type.equals("0")){
					// Codes "1" through "8" each get a game-type label, and "0" gives empty text.
					holder.type.setText("");
				}
				if(item.type.equals("1")){
					holder.type.setText("リーグ戦");
				}
				if(item.type.equals("2")){
					holder.type.setText("トーナメント戦");
				}
				if(item.type.equals("3")){
					holder.type.setText("団体戦");
				}
				if(item.type.equals("4")){
					holder.type.setText("団体リーグ戦");
				}
				if(item.type.equals("5")){
					holder.type.setText("団体トーナメント戦");
				}
				if(item.type.equals("6")){
					holder.type.setText("特別リーグ戦");
				}
				if(item.type.equals("7")){
					holder.type.setText("団体戦（連碁）");
				}
				if(item.type.equals("8")){
					holder.type.setText("団体トーナメント（連碁）");
				}
			}
		}catch (Exception e) {
			DgException.err(e, context);
		}
		// Returned even after an exception, so the list gets whatever state the row reached.
		return convertView;
	}
	
	/**
	 * Caches a row's child views so findViewById runs only when a row is inflated.
	 */
	class ViewHolder {
		DgMemberView picture;
		TextView dan;
		TextView teban;
		TextView name;
		TextView tesu;
		TextView handicap;
		TextView update_date;
		TextView ban_size;
		TextView type;
	}
}
