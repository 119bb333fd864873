/*
 * Row view of the member selection list whose select button reports the row's member as a
 * selection. The adapter puts the item into the button's tag, and the click passes it to the
 * parent DgListView's dispatchItemSelected for the list's listeners.
 */
package jp.evravel.igo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import jp.evravel.app.DgException;
import jp.evravel.app.DgGroupMemberListItemIgo;
import jp.evravel.app.DgListView;
import jp.evravel.app.DgView;

public class GroupMemberSelectListItemView extends DgView {

	private Button select;
	private Context context;

	public GroupMemberSelectListItemView(final Context context) {
		super(context);
		this.context = context;
	}

	public GroupMemberSelectListItemView(final Context context,final AttributeSet attrs) {
		super(context,attrs);
		this.context = context;
	}

	@Override
	protected void onLayout(final boolean changed, final int left, final int top, final int right, final int bottom) {
		try {
			super.onLayout(changed,left,top,right,bottom);
			// The button is looked up after each layout pass; a row layout without it simply gets
			// no click handler.
			select = (Button)findViewById(R.id.select);
			if(select!=null)   select.setOnClickListener(new SelectClickListener());
		} catch (final Exception e) {
			DgException.err(e, context);
		}
	}

	class SelectClickListener implements View.OnClickListener {
		@Override
		public void onClick(final View v) {
			try {
				// v is the clicked button, so its tag holds the item set by
				// GroupMemberSelectListAdapter. The parent is cast to DgListView, so the row must
				// sit directly inside one.
				final DgGroupMemberListItemIgo item = (DgGroupMemberListItemIgo)v.getTag();
				final DgListView listView = (DgListView)getParent();
				listView.dispatchItemSelected(item);
			} catch (final Exception e) {
				DgException.err(e, context);
			}
		}
	}


}
