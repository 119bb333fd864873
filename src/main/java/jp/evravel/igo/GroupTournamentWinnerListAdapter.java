/*
 * Binds each tournament row to a recycled list-item layout, turning the item's string codes into
 * labels, counts and images. getView inflates the layout once per new row view and caches its
 * child views in a ViewHolder kept as the view's tag, so reused rows skip the lookups. Because
 * rows are recycled, most fields are cleared or overwritten for every item before being filled.
 * Any exception is passed to DgException.err, and the view is still returned.
 */
package jp.evravel.igo;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import jp.evravel.app.DgActivity;
import jp.evravel.app.DgException;
import jp.evravel.app.DgGroupView;
import jp.evravel.app.DgListAdapter;

public class GroupTournamentWinnerListAdapter extends DgListAdapter {

	public View getView(int position, View convertView, ViewGroup parent) {
		try{
			
			DgActivity context = (DgActivity)this.context;
			GroupTournamentListItem item = (GroupTournamentListItem) this.getItem(position);
			
			ViewHolder holder;

			// Inflates only when there is no view to reuse; the holder saves the findViewById
			// calls on later binds of the same view.
			if (convertView == null) {
				convertView = (View)LayoutInflater.from(context).inflate(R.layout.grouptournamentwinnerlistitem, null);
				holder = new ViewHolder();
				holder.group_max=(TextView)convertView.findViewById(R.id.group_max);
				holder.group_count=(TextView)convertView.findViewById(R.id.group_count);
				holder.status=(TextView)convertView.findViewById(R.id.status);
				holder.statusimage=(ImageView)convertView.findViewById(R.id.statusimage);
				holder.type=(TextView)convertView.findViewById(R.id.type);
				holder.ban_size=(TextView)convertView.findViewById(R.id.ban_size);
				holder.member_count=(TextView)convertView.findViewById(R.id.member_count);
				holder.title=(TextView)convertView.findViewById(R.id.title);
				holder.start_date=(TextView)convertView.findViewById(R.id.start_date);
				holder.end_date=(TextView)convertView.findViewById(R.id.end_date);
				holder.picture = (DgGroupView)convertView.findViewById(R.id.picture);
				holder.name=(TextView)convertView.findViewById(R.id.name);
				convertView.setTag(holder);

			}else{
				holder = (ViewHolder)convertView.getTag();
			}

			if(item!=null){

				holder.group_max.setText("");
				holder.group_count.setText("");
				// Null counts become 0. A non-numeric string throws NumberFormatException, which
				// the outer catch reports, leaving the row partly bound.
				int group_max=0;
				if(item.group_max==null){
					group_max=0;
				}else{
					group_max=Integer.parseInt(item.group_max);
				}
				int group_count=0;
				if(item.group_count==null){
					group_count=0;
				}else{
					group_count=Integer.parseInt(item.group_count);
				}
				// Statuses "1" and "2" show capacity and remaining places; for example, group_max
				// "8" and group_count "3" show 8 and 5. Statuses "3" and "4" show the participant
				// count instead.
				if(item.status!=null && (item.status.equals("1") || item.status.equals("2"))){
					holder.group_max.setText("定員"+item.group_max+"/残"+(group_max-group_count));
				}
				if(item.status!=null && (item.status.equals("3") || item.status.equals("4"))){
					holder.group_count.setText("参加"+group_count);
				}
				
				// Each status code from "1" to "4" selects its own label here and its own drawable
				// in the next block.
				if(item.status!=null){
					if(item.status.equals("1")){
						holder.status.setText("参加受付中");
					}
					if(item.status.equals("2")){
						holder.status.setText("参加受付終了");
					}
					if(item.status.equals("3")){
						holder.status.setText("トナメ戦開催中");
					}
					if(item.status.equals("4")){
						holder.status.setText("トナメ戦終了");
					}
				}
				if(item.status!=null){
					if(item.status.equals("1")){
						holder.statusimage.setImageResource(R.drawable.recepting);
					}
					if(item.status.equals("2")){
						holder.statusimage.setImageResource(R.drawable.receptend);
					}
					if(item.status.equals("3")){
						holder.statusimage.setImageResource(R.drawable.playing);
					}
					if(item.status.equals("4")){
						holder.statusimage.setImageResource(R.drawable.playend);
					}
				}

				// Cleared first so a recycled row does not keep the previous item's type when this
				// item's code is null or not 1 to 3.
				holder.type.setText("");
				if(item.type!=null){
					if(item.type.equals("1")){
						holder.type.setText("星取戦");
					}
					if(item.type.equals("2")){
						holder.type.setText("勝抜戦");
					}
					if(item.type.equals("3")){
						holder.type.setText("連碁");
					}
				}
				if(item.ban_size!=null){
					holder.ban_size.setText(item.ban_size+"路");
				}
				if(item.member_count!=null){
					holder.member_count.setText(item.member_count+"人");
				}
				
				holder.title.setText("");
				if(item.title!=null){
					holder.title.setText(item.title);
				}

				holder.start_date.setText("");
				if(item.start_date!=null){
					holder.start_date.setText(item.start_date);
				}
				holder.end_date.setText("");
				if(item.end_date!=null){
					holder.end_date.setText(item.end_date);
				}
				

				// With a winner, the group picture is loaded from the prefix resource and
				// winner_id. Without one it is made INVISIBLE, which keeps its layout space so
				// rows stay aligned.
				if(item.winner_id!=null){
					holder.picture.setVisibility(View.VISIBLE);
					holder.picture.setImageGroup(context.getResources().getString(R.string.prefix),item.winner_id);
					if(item.winner_id!=null){
						holder.picture.setGroup_id(item.winner_id);
					}
				}else{
					holder.picture.setVisibility(View.INVISIBLE);
				}

				
				holder.name.setText("");
				if(item.name!=null){
					holder.name.setText(item.name);
				}
			}

		} catch (Exception e) {
			DgException.err(e, context);
		} 
		return convertView;
	}

    /**
     * Holds the child views of one row and is stored in that row view's tag.
     */
    class ViewHolder{
    	TextView group_max;
    	TextView group_count;
    	TextView status;
    	ImageView statusimage;
    	TextView type;
		TextView ban_size;
		TextView member_count;
		TextView title;
		TextView start_date;
		TextView end_date;
		TextView name;
		DgGroupView picture;
	}
}
