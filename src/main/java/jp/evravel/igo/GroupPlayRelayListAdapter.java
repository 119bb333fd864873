/*
 * Builds each member row of the relay screen from a DgGroupPlayMemberListItemIgo, using the
 * hosting GroupPlayRelay's shared groupplay and groupplayplay fields. The last play in
 * groupplayplay decides which member is highlighted and gets a button that opens the board.
 * member_count decides how each order number is shown as a position name. Rows are recycled
 * through a ViewHolder.
 */
package jp.evravel.igo;

import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import jp.evravel.app.DgException;
import jp.evravel.app.DgGroupPlayMemberListItemIgo;
import jp.evravel.app.DgGroupPlayPlayListItemIgo;
import jp.evravel.app.DgListAdapter;
import jp.evravel.app.DgMemberView;

/**
 * 団体戦リレー観戦画面用リストアダプタ
 * 
 */
public class GroupPlayRelayListAdapter extends DgListAdapter {

	/**
	 * Caches a row's child views in the row's tag, so recycled rows skip findViewById.
	 */
	class ViewHolder {
		TextView order1;
		DgMemberView picture1;
		TextView dan1;
		TextView name1;
		TextView order2;
		DgMemberView picture2;
		TextView name2;
		TextView dan2;
		Button play;
	}
	
	/**
	 * The current play, refreshed from the activity on every getView call; the button listeners
	 * read this field when clicked.
	 */
	DgGroupPlayPlayListItemIgo play = null;
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		try {
			final GroupPlayRelay context = (GroupPlayRelay)this.context;
			if (context.groupplayplay != null && context.groupplayplay.size() > 0) {
	    		play = (DgGroupPlayPlayListItemIgo)context.groupplayplay.get(context.groupplayplay.size() - 1);
			}
			final DgGroupPlayMemberListItemIgo item = (DgGroupPlayMemberListItemIgo)getItem(position);
			
			ViewHolder holder;
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.groupplayrelaylistitem, null);

				holder = new ViewHolder();
				holder.order1 = (TextView)convertView.findViewById(R.id.order1);
				holder.picture1 = (DgMemberView)convertView.findViewById(R.id.picture1);
				holder.dan1 = (TextView)convertView.findViewById(R.id.dan1);
				holder.name1 = (TextView)convertView.findViewById(R.id.name1);
				holder.order2 = (TextView)convertView.findViewById(R.id.order2);
				holder.picture2 = (DgMemberView)convertView.findViewById(R.id.picture2);
				holder.name2 = (TextView)convertView.findViewById(R.id.name2);
				holder.dan2 = (TextView)convertView.findViewById(R.id.dan2);
				holder.play = (Button)convertView.findViewById(R.id.play);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder)convertView.getTag();
			}

			if (item != null) {
				// Colours, frames and button visibility are reset on every call, because a
				// recycled row may still carry them from another item.
				holder.name1.setTextColor(0xFFFF0000);
				holder.name2.setTextColor(0xFF0000FF);
				holder.name1.setBackgroundResource(0);
				holder.name2.setBackgroundResource(0);
		    	holder.play.setVisibility(View.GONE);
		    	if (play != null) {
			    	// Parity of tesu picks the side: for "4" (even), black_id is compared with
			    	// member_id1 and name1 gets the red frame; for "7" (odd), white_id is compared
			    	// with member_id2 and name2 gets the blue frame. Only the matching row shows
			    	// the play button.
			    	if(Integer.parseInt(play.tesu) % 2 == 0) {
				    	if(play.black_id.equals(item.member_id1)) {
				    		holder.name1.setBackgroundResource(R.drawable.red_frame);
					    	holder.play.setVisibility(View.VISIBLE);
				    	}
			    	} else {
				    	if(play.white_id.equals(item.member_id2)) {
				    		holder.name2.setBackgroundResource(R.drawable.blue_frame);
					    	holder.play.setVisibility(View.VISIBLE);
				    	}
			    	}
			    	
			    	holder.play.setOnClickListener(new View.OnClickListener(){
						@Override
						public void onClick(View v) {
				    		Intent intent = new Intent(Intent.ACTION_VIEW);
				        	String scheme = context.getResources().getString(R.string.scheme);
				            String host = context.getResources().getString(R.string.host);
				            String prefix = context.getResources().getString(R.string.prefix);
				            String uri = scheme + "://" + host + prefix + "/igo";
				            intent.setData(Uri.parse(uri));
				            intent.putExtra("play_id", play.play_id);
				            
				            context.startActivity(intent);
						}
			    	});
		    	}

				// For teams of 3, 5 or 7, order numbers 1..n map to position names; any other
				// member_count or order value leaves the text unchanged.
				if("3".equals(context.groupplay.member_count)) {
					if("1".equals(item.order1)) {
						holder.order1.setText("先鋒");
					}
					if("2".equals(item.order1)) {
						holder.order1.setText("中堅");
					}
					if("3".equals(item.order1)) {
						holder.order1.setText("大将");
					}
				}
				if("5".equals(context.groupplay.member_count)) {
					if("1".equals(item.order1)) {
						holder.order1.setText("先鋒");
					}
					if("2".equals(item.order1)) {
						holder.order1.setText("次鋒");
					}
					if("3".equals(item.order1)) {
						holder.order1.setText("中堅");
					}
					if("4".equals(item.order1)) {
						holder.order1.setText("副将");
					}
					if("5".equals(item.order1)) {
						holder.order1.setText("大将");
					}
				}
				if("7".equals(context.groupplay.member_count)) {
					if("1".equals(item.order1)) {
						holder.order1.setText("先鋒");
					}
					if("2".equals(item.order1)) {
						holder.order1.setText("次鋒");
					}
					if("3".equals(item.order1)) {
						holder.order1.setText("五将");
					}
					if("4".equals(item.order1)) {
						holder.order1.setText("中堅");
					}
					if("5".equals(item.order1)) {
						holder.order1.setText("三将");
					}
					if("6".equals(item.order1)) {
						holder.order1.setText("副将");
					}
					if("7".equals(item.order1)) {
						holder.order1.setText("大将");
					}
				}
				// The same mapping is applied to the second team's order.
				if("3".equals(context.groupplay.member_count)) {
					if("1".equals(item.order2)) {
						holder.order2.setText("先鋒");
					}
					if("2".equals(item.order2)) {
						holder.order2.setText("中堅");
					}
					if("3".equals(item.order2)) {
						holder.order2.setText("大将");
					}
				}
				if("5".equals(context.groupplay.member_count)) {
					if("1".equals(item.order2)) {
						holder.order2.setText("先鋒");
					}
					if("2".equals(item.order2)) {
						holder.order2.setText("次鋒");
					}
					if("3".equals(item.order2)) {
						holder.order2.setText("中堅");
					}
					if("4".equals(item.order2)) {
						holder.order2.setText("副将");
					}
					if("5".equals(item.order2)) {
						holder.order2.setText("大将");
					}
				}
				if("7".equals(context.groupplay.member_count)) {
					if("1".equals(item.order2)) {
						holder.order2.setText("先鋒");
					}
					if("2".equals(item.order2)) {
						holder.order2.setText("次鋒");
					}
					if("3".equals(item.order2)) {
						holder.order2.setText("五将");
					}
					if("4".equals(item.order2)) {
						holder.order2.setText("中堅");
					}
					if("5".equals(item.order2)) {
						holder.order2.setText("三将");
					}
					if("6".equals(item.order2)) {
						holder.order2.setText("副将");
					}
					if("7".equals(item.order2)) {
						holder.order2.setText("大将");
					}
				}
				// Images and ids are set for both members on every call, so no recycled row keeps
				// the previous item's members.
				holder.picture1.setImageFacebook(item.facebook_id1);
				holder.picture1.setMember_id(item.member_id1);
				holder.picture2.setImageFacebook(item.facebook_id2);
				holder.picture2.setMember_id(item.member_id2);
				holder.name1.setText(item.member_name1);
				holder.name2.setText(item.member_name2);
				holder.dan1.setText(item.igo_dan1);
				holder.dan2.setText(item.igo_dan2);
			}
		} catch (Exception e) {
			DgException.err(e, this.context);
		}
		// Returns convertView even when an exception was reported, so the list still gets a row.
		return convertView;
	}
}
