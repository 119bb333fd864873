/*
 * Renders each notice row of a list. getView inflates a row layout, or reuses a recycled one, and
 * caches the row's child views in a ViewHolder stored as the row's tag. It then fills in the icon,
 * date, title, shortened comment and link icon from a DgInfoListItem, and reports any exception
 * through DgException.
 */
package jp.evravel.app;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import jp.evravel.R;

public class DgInfoListAdapter extends DgListAdapter{
	
	/**
	 * Holds the child views of one row so a recycled row skips the findViewById lookups.
	 */
	class ViewHolder{
		ImageView picture;
		TextView regist_date;
		TextView title;
		TextView comment;
		ImageView link;
	}
	
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		try {
			DgActivity activity = (DgActivity)context;
			DgInfoListItem item = (DgInfoListItem)getItem(position);
			ViewHolder viewHolder;
			// A new row is inflated and its children are looked up only when there is no row to
			// reuse; a recycled row gets its ViewHolder back through getTag.
			if(view== null){
				LayoutInflater inflater = LayoutInflater.from(context);
				view = inflater.inflate(R.layout.infolistitem, null);
				viewHolder = new ViewHolder();
				viewHolder.picture = (ImageView)view.findViewById(R.id.picture);
				viewHolder.regist_date = (TextView)view.findViewById(R.id.regist_date);
				viewHolder.title = (TextView)view.findViewById(R.id.title);
				viewHolder.comment = (TextView)view.findViewById(R.id.comment);
				viewHolder.link = (ImageView)view.findViewById(R.id.link);
				view.setTag(viewHolder);
			}else{
				viewHolder = (ViewHolder)view.getTag();
			}
			if(item==null)return view;
			
			// Priority "1", "2" and "3" pick the blue, yellow and red icon; any other value sets
			// no image and leaves whatever the row already showed.
			if(item.priority.equals("1")){
				viewHolder.picture.setImageResource(R.drawable.ic_information_blue);
			}
			if(item.priority.equals("2")){
				viewHolder.picture.setImageResource(R.drawable.ic_information_yellow);
			}
			if(item.priority.equals("3")){
				viewHolder.picture.setImageResource(R.drawable.ic_information_red);
			}
			viewHolder.regist_date.setText(item.regist_date);
			viewHolder.title.setText(item.title);
			if(item.comment!=null){
				// A comment over 100 characters is cut to its first 99 and a continuation marker
				// is added, so a 150-character comment shows 99 characters plus the marker.
				if(item.comment.length() > 100){
					String comment = item.comment.substring(0, 99) + "...\n（続く）";
					viewHolder.comment.setText(comment);
				}else{
					viewHolder.comment.setText(item.comment);
				}
			}
			// The item is stored on the link icon's tag so that DgInfoListItemView's click
			// listener can find the URL.
			viewHolder.link.setTag(item);
			if(item.link!=null){
				// A facebook or play.google.com address gets its own icon; any other link gets the
				// browser icon, and a null link hides the icon.
				if(item.link.indexOf("www.facebook.com") != -1){
					viewHolder.link.setImageResource(R.drawable.ic_facebook);
				}else if(item.link.indexOf("play.google.com") != -1){
					viewHolder.link.setImageResource(R.drawable.ic_googleplay);
				}else{
					viewHolder.link.setImageResource(R.drawable.ic_browser);
				}
				viewHolder.link.setVisibility(View.VISIBLE);
			}else{
				viewHolder.link.setVisibility(View.GONE);
			}
			
	    } catch (Exception e) {
	        DgException.err(e, context);
	    }
		return view;
    }

}
