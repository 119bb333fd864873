/*
 * Builds each rate-history row from the viewpoint of one member: the activity's p_member_id, or
 * DgActivity.member_id when that is null. Each row shows the opponent's picture, dan and name, and
 * a win or loss mark. It also shows the date, the opponent's rate, and the rate before and after
 * the game with an up, same or down icon. Row views are inflated once, and their child views are
 * cached in a ViewHolder stored in the view's tag.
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
import jp.evravel.app.DgMemberView;

public class RateListListAdapter extends DgListAdapter{
	public View getView(int position, View convertView, ViewGroup parent) {
		try{
			RateList context = (RateList)this.context;
			RateListListItem item = (RateListListItem)getItem(position);
			ViewHolder holder;
			// A recycled row already carries its ViewHolder in the tag, so findViewById runs only
			// for newly inflated rows.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.ratelistilisttem, null);
				holder = new ViewHolder();
				holder.picture = (DgMemberView)convertView.findViewById(R.id.picture);
				holder.dan = (TextView)convertView.findViewById(R.id.dan);
				holder.result = (TextView)convertView.findViewById(R.id.result);
				holder.name = (TextView)convertView.findViewById(R.id.name);
				holder.regist_date = (TextView)convertView.findViewById(R.id.regist_date);
				holder.opposite_rate = (TextView)convertView.findViewById(R.id.opposite_rate);
				holder.old_rate = (TextView)convertView.findViewById(R.id.old_rate);
				holder.new_rate = (TextView)convertView.findViewById(R.id.new_rate);
				holder.updown = (ImageView)convertView.findViewById(R.id.updown);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder)convertView.getTag();
			}
			// A null item leaves the recycled view's earlier contents in place.
			if(item!=null){
				String facebook_id="";
				String member_id="";
				// If the shown member played black, the white player is the opponent; otherwise
				// black is shown, which also covers rows where the shown id matches neither side.
				if(context.p_member_id!=null){
					if(context.p_member_id.equals(item.black_id)){
						facebook_id=item.white_facebook_id;
						member_id=item.white_id;
					}else{
						facebook_id=item.black_facebook_id;
						member_id=item.black_id;
					}
				}else{
					if(DgActivity.member_id.equals(item.black_id)){
						facebook_id=item.white_facebook_id;
						member_id=item.white_id;
					}else{
						facebook_id=item.black_facebook_id;
						member_id=item.black_id;
					}
				}
				holder.picture.setImageFacebook(facebook_id);
				holder.picture.setMember_id(member_id);
				
				holder.dan.setText("");
				if(context.p_member_id!=null){
					if(context.p_member_id.equals(item.black_id)){
						holder.dan.setText(item.white_dan);
					}else{
						holder.dan.setText(item.black_dan);
					}
				}else{
					if(DgActivity.member_id.equals(item.black_id)){
						holder.dan.setText(item.white_dan);
					}else{
						holder.dan.setText(item.black_dan);
					}
				}
				
				holder.result.setText("");
				if(context.p_member_id!=null){
					// A null winner_id shows a dash, a winner equal to the shown member shows a
					// circle, and any other winner shows a cross.
					if(item.winner_id==null){
						holder.result.setText("－");
					}else{
						if(context.p_member_id.equals(item.winner_id)){
							holder.result.setText("○");
						}else{
							holder.result.setText("×");
						}
					}
				}else{
					if(item.winner_id==null){
						holder.result.setText("－");
					}else{
						if(DgActivity.member_id.equals(item.winner_id)){
							holder.result.setText("○");
						}else{
							holder.result.setText("×");
						}
					}
				}
				
				holder.name.setText("");
				if(context.p_member_id!=null){
					if(context.p_member_id.equals(item.black_id)){
						holder.name.setText(item.white_name);
					}else{
						holder.name.setText(item.black_name);
					}
				}else{
					if(DgActivity.member_id.equals(item.black_id)){
						holder.name.setText(item.white_name);
					}else{
						holder.name.setText(item.black_name);
					}
				}
				holder.regist_date.setText(item.regist_date);
				holder.opposite_rate.setText("R" + item.opposite_rate);
				holder.old_rate.setText("R" + item.old_rate);
				holder.new_rate.setText("R" + item.new_rate);
				// Both rates must parse as ints, and the icon comes from comparing them: 1500 to
				// 1520 picks rateup, 1500 to 1500 picks ratenochange, and 1500 to 1480 picks
				// ratedown.
				int old_rate=Integer.parseInt(item.old_rate);
				int new_rate=Integer.parseInt(item.new_rate);
				if(new_rate>old_rate){
					holder.updown.setImageResource(R.drawable.rateup);
				}
				if(new_rate==old_rate){
					holder.updown.setImageResource(R.drawable.ratenochange);
				}
				if(new_rate<old_rate){
					holder.updown.setImageResource(R.drawable.ratedown);
				}
			}
		}catch (Exception e) {
			DgException.err(e,context);
		}
		// The row view is returned even when filling it failed, so the list still gets a view for
		// the position.
		return convertView;
	}
	/**
	 * Caches one row's child views so that scrolling reuses them without repeated lookups.
	 */
	class ViewHolder{
		public DgMemberView picture;
		public TextView dan;
		public TextView result;
		public TextView name;
		public TextView regist_date;
		public TextView opposite_rate;
		public TextView old_rate;
		public TextView new_rate;
		public ImageView updown;
	}
}
