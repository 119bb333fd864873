/*
 * Row view for GroupQuitListAdapter rows that turns a button press into an item selection on the
 * parent list. On each layout it finds the cancel and apply buttons and attaches a
 * CancelClickListener to whichever exists. A press reads the item from the button's tag and calls
 * dispatchItemSelected on the parent DgListView, which leaves the handling to that list's
 * listener.
 */
package jp.evravel.igo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import jp.evravel.app.DgException;
import jp.evravel.app.DgGroupQuitListItemIgo;
import jp.evravel.app.DgListView;
import jp.evravel.app.DgView;

public class GroupQuitListItemView extends DgView {
    private		Context				context	= null;

    private Button						cancel = null;
    private Button						apply = null;


    public GroupQuitListItemView(Context context) {
    	super(context);
        this.context = context;
    }

	public GroupQuitListItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
        this.context = context;
	}

	protected void onLayout(boolean changed, int l, int t, int r, int b) {

		try {

			super.onLayout(changed, l, t, r, b);

			this.cancel		= (Button) findViewById(R.id.cancel);
			this.apply		= (Button) findViewById(R.id.apply);

			if(this.cancel!=null){
				this.cancel.setOnClickListener(new CancelClickListener());
	        }

			if(this.apply!=null){
				this.apply.setOnClickListener(new CancelClickListener());
	        }

		} catch (Exception e) {
	        DgException.err(e,this.context);
		}

	}

	/** 申し込みボタン押下時 */
	class ApplyClickListener implements View.OnClickListener {
		public void onClick(View v) {
			try {
				DgGroupQuitListItemIgo 	item	= (DgGroupQuitListItemIgo) v.getTag();
				DgListView		listView		= (DgListView)getParent();
				listView.dispatchItemSelected(item);
			} catch (Exception e) {
				DgException.err(e, context);
			}
		}
    }

	/** キャンセルボタン押下時 */
	class CancelClickListener implements View.OnClickListener {
		public void onClick(View v) {
			try {
				DgGroupQuitListItemIgo 	item	= (DgGroupQuitListItemIgo) v.getTag();
				// The row must be a direct child of a DgListView. The item is the one
				// GroupQuitListAdapter put on the cancel button, and a null tag is passed on
				// unchanged.
				DgListView		listView		= (DgListView)getParent();
				listView.dispatchItemSelected(item);

			} catch (Exception e) {
				DgException.err(e, context);
			}
		}
    }

}
