/*
 * A row in the user's own join request list that passes button clicks to the parent list. Each
 * layout pass attaches listeners to the cancel and apply buttons. A click reads the request item
 * that GroupJoinListAdapter stored in the button's tag and hands it to the parent DgListView
 * through dispatchItemSelected. The list's own handling then decides what happens to that request.
 */
package jp.evravel.igo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import jp.evravel.app.DgException;
import jp.evravel.app.DgGroupJoinListItemIgo;
import jp.evravel.app.DgListView;
import jp.evravel.app.DgView;

public class GroupJoinListItemView extends DgView{
	private Button cancel;
	private Button apply;

	private Context context;
	public GroupJoinListItemView(Context context) {
		super(context);
        this.context = context;
	}

	public GroupJoinListItemView(Context context,AttributeSet attrs) {
		super(context,attrs);
        this.context = context;
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,int bottom) {
		try{
			super.onLayout(changed, left, top, right, bottom);
			this.cancel = (Button) this.findViewById(R.id.cancel);
			this.apply = (Button) this.findViewById(R.id.apply);
			if (this.cancel!=null)this.cancel.setOnClickListener(new CancelClickListener());
			// Both buttons get the same listener, so the list receives the same call from either
			// button and has to tell them apart from the item.
			if (this.apply!=null)this.apply.setOnClickListener(new CancelClickListener());
		}catch(Exception e){
			DgException.err(e,context);
		}
	}

	class CancelClickListener implements View.OnClickListener {
		public void onClick(View v) {
			try {
				final DgGroupJoinListItemIgo item = (DgGroupJoinListItemIgo)v.getTag();
				// The parent must be a DgListView, or the cast throws and the error is reported
				// instead.
				DgListView listView=(DgListView) getParent();
				listView.dispatchItemSelected(item);
			}catch(Exception e){
				DgException.err(e,context);
			}
		}
	}
	class ApplyClickListener implements View.OnClickListener {
		public void onClick(View v) {
			try {
				final DgGroupJoinListItemIgo item = (DgGroupJoinListItemIgo)v.getTag();
				DgListView listView=(DgListView) getParent();
				listView.dispatchItemSelected(item);
			}catch(Exception e){
				DgException.err(e,context);
			}
		}
	}
}
