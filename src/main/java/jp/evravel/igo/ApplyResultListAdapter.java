/*
 * Fills a game row from a PlayItem. It shows the opponent's picture and name, the move count, and
 * the handicap, board size and game type as labels. It marks "○" when it is the logged-in member's
 * turn. Row views are inflated once and reused through a ViewHolder stored in the row's tag.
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

public class ApplyResultListAdapter extends DgListAdapter {
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Any exception while binding, such as a null handicap or a non-numeric tesu, is reported,
		// and the row is returned filled only up to that point.
		ViewHolder holder = null;
		try {
			DgActivity context = (DgActivity)this.context;
			PlayItem item = (PlayItem)getItem(position);
			
			// Only a new row pays for inflation and the findViewById lookups; a recycled row gets
			// its holder back from the tag.
			if(convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.playinglistitem, null);
				
				holder = new ViewHolder();
				holder.picture = (DgMemberView)convertView.findViewById(R.id.picture);
				holder.teban = (TextView)convertView.findViewById(R.id.teban);
				holder.name = (TextView)convertView.findViewById(R.id.name);
				holder.tesu = (TextView)convertView.findViewById(R.id.tesu);
				holder.handicap = (TextView)convertView.findViewById(R.id.handicap);
				holder.update_date = (TextView)convertView.findViewById(R.id.update_date);
				holder.ban_size = (TextView)convertView.findViewById(R.id.ban_size);
				holder.type = (TextView)convertView.findViewById(R.id.type);
				convertView.setTag(holder);
				
			} else {
				holder = (ViewHolder)convertView.getTag();
			}
			
			if(item != null) {
				
				String facebook_id = null;
				String member_id = null;
				
				// The opponent is whichever side the member is not: if the member is black, the
				// white player's picture and id are shown, otherwise the black player's.
				if(DgActivity.member_id != null) {
					//自分が黒の場合
					if(DgActivity.member_id.equals(item.black_id)) {
						facebook_id = item.white_facebook_id;
						member_id = item.white_id;
						
					} else {
						facebook_id = item.black_facebook_id;
						member_id = item.black_id;
					}
					
					holder.picture.setImageFacebook(facebook_id);
					holder.picture.setMember_id(member_id);
				}
				
				//自分の手番可視化
				if(DgActivity.member_id != null) {
					
					// Cleared first so that a recycled row does not keep a stale turn marker.
					holder.teban.setText("");
					//互い先か先の場合
					if(item.handicap.equals("0") || item.handicap.equals("1")) {
						//自分が黒の場合
						if(DgActivity.member_id.equals(item.black_id)) {
							//手数が偶数の場合
							if(Integer.parseInt(item.tesu) % 2 == 0) {
								holder.teban.setText("○");
							}
							
						} else {
							//手数が奇数の場合
							if(Integer.parseInt(item.tesu) % 2 != 0) {
								holder.teban.setText("○");
							}
						}
						
					} else {
						//自分が白の場合
						if(DgActivity.member_id.equals(item.white_id)) {
							//手数が偶数の場合
							if(Integer.parseInt(item.tesu) % 2 == 0) {
								holder.teban.setText("○");
							}
							
						} else {
							//手数が奇数の場合
							if(Integer.parseInt(item.tesu) % 2 != 0) {
								holder.teban.setText("○");
							}
						}
					}
				}
				
				//名前を設定
				if(DgActivity.member_id != null) {
					holder.name.setText("");
					//自分が黒の場合
					if(DgActivity.member_id.equals(item.black_id)) {
						holder.name.setText(item.white_name);
						
					} else {
						holder.name.setText(item.black_name);
					}
				}
				
				holder.tesu.setText("(" + item.tesu + ")");
				
				//置碁を設定
				if(item.handicap.equals("0")) {
					holder.handicap.setText("互い先");
					
				} else if(item.handicap.equals("1")) {
					holder.handicap.setText("先");
					
				} else if(item.handicap.equals("2")) {
					holder.handicap.setText("2子局");
					
				} else if(item.handicap.equals("3")) {
					holder.handicap.setText("3子局");
					
				} else if(item.handicap.equals("4")) {
					holder.handicap.setText("4子局");
					
				} else if(item.handicap.equals("5")) {
					holder.handicap.setText("5子局");
					
				} else if(item.handicap.equals("6")) {
					holder.handicap.setText("6子局");
					
				} else if(item.handicap.equals("7")) {
					holder.handicap.setText("7子局");
					
				} else if(item.handicap.equals("8")) {
					holder.handicap.setText("8子局");
					
				} else if(item.handicap.equals("9")) {
					holder.handicap.setText("9子局");
					
				} else {
					holder.handicap.setText("");
				}
				
				holder.update_date.setText(item.update_date);
				
				// Only 9 and 13 get a size label; 19 and any other size show nothing.
				holder.ban_size.setText("");
				if(item.ban_size.equals("9")) {
					holder.ban_size.setText("9路");
				}
				
				if(item.ban_size.equals("13")) {
					holder.ban_size.setText("13路");
				}
				
				if(item.ban_size.equals("19")) {
					holder.ban_size.setText("");
				}
				
				//種別 0:通常 1:リーグ戦 2:トーナメント 3:団体 4:団体リーグ戦 5:団体トーナメント 6:特別リーグ戦 7:団体戦（連碁） 8:団体トーナメント（連碁）
				if(item.type.equals("0")) {
					holder.type.setText("");
				}
				
				if(item.type.equals("1")) {
					holder.type.setText("リーグ戦");
				}
				
				if(item.type.equals("2")) {
					holder.type.setText("トーナメント戦");
				}
				
				if(item.type.equals("3")) {
					holder.type.setText("団体戦");
				}
				
				if(item.type.equals("4")) {
					holder.type.setText("団体リーグ戦");
				}
				
				if(item.type.equals("5")) {
					holder.type.setText("団体トーナメント戦");
				}
				
				if(item.type.equals("6")) {
					holder.type.setText("特別リーグ戦");
				}
				
				if(item.type.equals("7")) {
					holder.type.setText("団体戦（連碁）");
				}
				
				if(item.type.equals("8")) {
					holder.type.setText("団体トーナメント戦（連碁）");
				}
			}
			
		} catch(Exception e) {
			DgException.err(e, context);
		}
		return convertView;
	}
	
	/**
	 * Caches the row's child views so they are found once per inflated row rather than on every
	 * bind.
	 */
	class ViewHolder {
		DgMemberView picture = null;
		TextView teban = null;
		TextView name = null;
		TextView tesu = null;
		TextView handicap = null;
		TextView update_date = null;
		TextView ban_size = null;
		TextView type = null;
	}
}
