/*
 * Row view that turns a click on its select button into an item selection on the enclosing list,
 * using the item the adapter stored on the button's tag.
 */
package jp.evravel.igo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import jp.evravel.app.DgException;
import jp.evravel.app.DgGroupListItemIgo;
import jp.evravel.app.DgListView;
import jp.evravel.app.DgView;

public class GroupPlayFindGroupListItemView extends DgView {
	private Context context;
	private Button select;

	public GroupPlayFindGroupListItemView(Context context) {
		super(context);
		this.context = context;
	}

	public GroupPlayFindGroupListItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		try {
			super.onLayout(changed, left, top, right, bottom);
			// Runs on every layout pass and sets a fresh listener each time; a row without the
			// button gets none.
			select = (Button)findViewById(R.id.selectgroup);
			if (select != null) select.setOnClickListener(new SelectGroupClickListener());
		}catch (Exception e) {
			DgException.err(e, context);
		}
	}

	class SelectGroupClickListener implements OnClickListener {
		@Override
		public void onClick(View v) {
			try {
				DgGroupListItemIgo item = (DgGroupListItemIgo)v.getTag();
				// The row's direct parent must be a DgListView; otherwise the cast throws and the
				// error goes to DgException.
				DgListView listView = (DgListView)getParent();
				listView.dispatchItemSelected(item);
			}catch (Exception e) {
				DgException.err(e, context);
			}
		}
	}
}
