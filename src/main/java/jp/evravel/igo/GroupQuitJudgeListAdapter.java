/*
 * Builds each row of the quit-request review list from a DgGroupQuitListItemIgo: the member
 * picture by Facebook id and member id, the name, igo_dan and the request date. Recycled row views
 * are reused through a ViewHolder kept as the view's tag. The item is put on the approve and
 * disapprove buttons as their tag, which is where GroupQuitJudgeListItemView's click listeners
 * read it back.
 */
package jp.evravel.igo;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import jp.evravel.app.DgActivity;
import jp.evravel.app.DgException;
import jp.evravel.app.DgGroupQuitListItemIgo;
import jp.evravel.app.DgListAdapter;
import jp.evravel.app.DgMemberView;

/**
 * 退会申請リストアダプタ
 */
public class GroupQuitJudgeListAdapter extends DgListAdapter {

    /** ビューホルダ */
    class ViewHolder {

    	DgMemberView	picture;
    	TextView		name;
    	TextView		igo_dan;
    	TextView		regist_date;

    	Button			approve;
    	Button			disapprove;

    }

	/** ビュー取得 */
    public View getView (int position, View view, ViewGroup parent) {

        ViewHolder viewholder;

        try {

        	DgActivity context = (DgActivity) this.context;
            DgGroupQuitListItemIgo item	= (DgGroupQuitListItemIgo) getItem(position);

            // A null view means no recycled row is available, so the layout is inflated once and
            // its child lookups are cached in the holder; recycled rows skip findViewById
            // entirely.
            if ( view == null ) {

                //ビュー生成
                LayoutInflater inflater = LayoutInflater.from(context);
                view = inflater.inflate( R.layout.groupquitjudgelistitem , null );

                viewholder				= new ViewHolder();

                viewholder.picture		= (DgMemberView)view.findViewById(R.id.picture);
                viewholder.name			= (TextView)view.findViewById(R.id.name);
                viewholder.igo_dan		= (TextView)view.findViewById(R.id.igo_dan);
                viewholder.regist_date	= (TextView)view.findViewById(R.id.regist_date);

                viewholder.approve		= (Button) view.findViewById(R.id.approve);
                viewholder.disapprove	= (Button) view.findViewById(R.id.disapprove);

                view.setTag(viewholder);

            } else {

                viewholder = (ViewHolder)view.getTag();

            }

            // A null item leaves a recycled row showing the data it was last bound to.
            if (item!=null){

            	//ユーザー
            	viewholder.picture.setImageFacebook(item.facebook_id);
            	viewholder.picture.setMember_id(item.member_id);
            	viewholder.name.setText(item.member_name);
            	viewholder.igo_dan.setText(item.igo_dan);
            	viewholder.regist_date.setText(item.regist_date);

            	viewholder.approve.setTag(item);
            	viewholder.disapprove.setTag(item);

            }

        } catch (Exception e) {
        	// Exceptions are reported and the view is still returned, partly filled, or null if
        	// inflation itself threw.
        	DgException.err(e,this.context);
        }

        return( view );

    }


}
