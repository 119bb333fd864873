/*
 * Builds rows of a quit-request list keyed by group: the group picture and id, the group name, the
 * request date and a status label. Rows reuse a ViewHolder kept in the view's tag. The cancel
 * button gets the item as its tag and is shown only while the request is pending. Binding a row
 * also cancels that request's notification.
 */
package jp.evravel.igo;

import android.app.NotificationManager;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import jp.evravel.app.DgActivity;
import jp.evravel.app.DgException;
import jp.evravel.app.DgGroupQuitListItemIgo;
import jp.evravel.app.DgGroupView;
import jp.evravel.app.DgListAdapter;

/**
 * [オーバーライド]退会申請アダプタ
 */
public class GroupQuitListAdapter extends DgListAdapter {

    /** ビューホルダ */
    class ViewHolder {

    	DgGroupView	picture;
    	TextView	name;
    	TextView	regist_date;
    	TextView	result;
    	Button		cancel;

    }

	/** ビュー取得 */
    public View getView (int position, View view, ViewGroup parent) {

        ViewHolder viewholder;

        try {

        	DgActivity context = (DgActivity) this.context;
            DgGroupQuitListItemIgo item	= (DgGroupQuitListItemIgo) getItem(position);

            if ( view == null ) {

                //ビュー生成
                LayoutInflater inflater = LayoutInflater.from(context);
                view = inflater.inflate( R.layout.groupquitlistitem , null );

                viewholder				= new ViewHolder();

                viewholder.picture		= (DgGroupView)view.findViewById(R.id.picture);
                viewholder.name			= (TextView)view.findViewById(R.id.name);
                viewholder.regist_date	= (TextView)view.findViewById(R.id.regist_date);
                viewholder.result		= (TextView)view.findViewById(R.id.result);
                viewholder.cancel		= (Button) view.findViewById(R.id.cancel);

                view.setTag(viewholder);

            } else {

                viewholder = (ViewHolder)view.getTag();

            }

            if (item!=null){

            	//団体
            	viewholder.picture.setImageGroup(context.getResources().getString(R.string.prefix),item.group_id);
            	viewholder.picture.setGroup_id(item.group_id);
            	viewholder.name.setText(item.group_name);
            	viewholder.regist_date.setText(item.regist_date);
            	// A result of "0", "1" or "2" maps to the pending, approved or rejected label; any
            	// other value sets no text, so a recycled row keeps its previous label.
            	if("0".equals(item.result)) viewholder.result.setText("申請中");
            	if("1".equals(item.result)) viewholder.result.setText("承認");
            	if("2".equals(item.result)) viewholder.result.setText("否認");

        		viewholder.cancel.setTag(item);

            	// Only pending rows (result "0") show cancel; other rows use GONE, so the button
            	// takes no space.
            	if("0".equals(item.result)){
            		viewholder.cancel.setVisibility(View.VISIBLE);
            	}else{
            		viewholder.cancel.setVisibility(View.GONE);
            	}

            	//通知削除
        		NotificationManager notificationManager =  (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        		// The notification id is 740000000 plus the numeric request id; for example, id
        		// "8" gives 740000008. This runs on every bind. As the last step, a non-numeric
        		// id's NumberFormatException is caught below after the row is already filled.
        		notificationManager.cancel(740000000 + Integer.parseInt(item.id));

            }

        } catch (Exception e) {
        	DgException.err(e,this.context);
        }

        return( view );

    }


}
