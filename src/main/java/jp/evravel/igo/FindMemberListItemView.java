/*
 * Row view for a member search result; its select button passes the DgMemberItem stored in the
 * button's tag to the enclosing DgListView. The listener is attached in onLayout, so it is set
 * again on every layout pass, replacing the previous one.
 */
package jp.evravel.igo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import jp.evravel.app.DgException;
import jp.evravel.app.DgListView;
import jp.evravel.app.DgMemberItem;
import jp.evravel.app.DgView;

public class FindMemberListItemView extends DgView{
	private Button select;
	private Context context;
	
	public FindMemberListItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}
	
	public FindMemberListItemView(Context context) {
		super(context);
		this.context = context;
	}
	
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		try{
			super.onLayout(changed, left, top, right, bottom);
			
			select = (Button)findViewById(R.id.selectmember);
			if( select != null ){
				select.setOnClickListener(new SelectMemberClickListener());
			}
		}catch( Exception e){
			DgException.err( e, context );
		}
	}
	
	class SelectMemberClickListener implements View.OnClickListener{
		public void onClick(View v) {
			try{
				DgMemberItem item = (DgMemberItem)v.getTag();
				// The direct parent must be a DgListView, or the cast throws and the exception is
				// reported.
				DgListView listView = (DgListView)getParent();
				listView.dispatchItemSelected(item);
			}catch(Exception e){
				DgException.err(e, context);
			}
		}
    }
}
