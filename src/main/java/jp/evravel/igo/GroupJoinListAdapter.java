/*
 * Builds the rows of a user's own group join requests. The row layout is inflated only for new
 * rows; recycled rows reuse the ViewHolder kept in the view's tag. Each row shows the group
 * picture, name, date and a status label, and shows a cancel or re-apply button depending on that
 * status. Each button is tagged with the request item so that GroupJoinListItemView's listeners
 * can read it. Binding a row also clears that request's result notification.
 */
package jp.evravel.igo;

import android.app.NotificationManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import jp.evravel.app.DgActivity;
import jp.evravel.app.DgException;
import jp.evravel.app.DgGroupJoinListItemIgo;
import jp.evravel.app.DgGroupView;
import jp.evravel.app.DgListAdapter;

public class GroupJoinListAdapter extends DgListAdapter {
	public View getView(int position, View convertView, ViewGroup parent){
		View view=convertView;
		try{
			// The adapter's context must be a DgActivity, or this cast throws and the error goes
			// to the catch.
			final DgActivity context=(DgActivity) this.context;
			ViewHolder holder;
			final DgGroupJoinListItemIgo item=(DgGroupJoinListItemIgo) this.getItem(position);
			if (convertView == null){
				LayoutInflater inflater = LayoutInflater.from(context);
				view = inflater.inflate(R.layout.groupjoinlistitem, null);
				holder = new ViewHolder();
				holder.picture = (DgGroupView) view.findViewById(R.id.picture);
				holder.name = (TextView) view.findViewById(R.id.name);
				holder.regist_date = (TextView) view.findViewById(R.id.regist_date);
				holder.result = (TextView) view.findViewById(R.id.result);
				holder.cancel = (Button) view.findViewById(R.id.cancel);
				holder.apply = (Button) view.findViewById(R.id.apply);
				view.setTag(holder);
			}else{
				view = (View) convertView;
				// A recycled row still holds the views and values of the item it showed before, so
				// every field is bound again below.
				holder = (ViewHolder) view.getTag();
			}
			if (null != item){
			    holder.picture.setImageGroup(context.getResources().getString(R.string.prefix),item.group_id);
			    holder.picture.setGroup_id(item.group_id);
			    holder.name.setText(item.group_name);
			    holder.regist_date.setText(item.regist_date);
			    // Status code "0" is pending, "1" is approved and "2" is rejected; any other code
			    // leaves the label from the row's previous use.
			    if("0".equals(item.result))holder.result.setText("申請中");
			    if("1".equals(item.result))holder.result.setText("承認");
			    if("2".equals(item.result))holder.result.setText("否認");
				holder.cancel.setTag(item);
				holder.apply.setTag(item);
				// Both buttons are hidden first, because a recycled row may still show a button
				// from its previous item.
				holder.cancel.setVisibility(View.GONE);
				holder.apply.setVisibility(View.GONE);
			    // Only pending requests can be cancelled, and only rejected ones can be applied
			    // for again.
			    if("0".equals(item.result))holder.cancel.setVisibility(View.VISIBLE);
			    if("2".equals(item.result))holder.apply.setVisibility(View.VISIBLE);
				// clear the join-result notification for this item
				NotificationManager manager = (NotificationManager)context.getSystemService(context.NOTIFICATION_SERVICE);
				// The notification id is the request id offset by 720000000, so id "42" gives
				// 720000042; a non-numeric id throws and the row keeps whatever was bound before
				// the failure.
				manager.cancel(720000000+Integer.parseInt(item.id));
			}
		}catch(Exception e){
			DgException.err(e,context);
		}
		return view;
	}
	class ViewHolder{
		DgGroupView picture;
		TextView name;
		TextView regist_date;
		TextView result;
		Button cancel;
		Button apply;
	}
}
