/*
 * Lists the logged-in member's open free-match applications. onStart hands member_id to the list
 * view and calls disp. When the list reports it has finished, the listener writes a count line
 * above it. Nothing is loaded while member_id is null.
 */
package jp.evravel.igo;

import android.os.Bundle;
import android.widget.TextView;

import jp.evravel.annotations.Login;
import jp.evravel.annotations.Title;
import jp.evravel.app.DgActivity;
import jp.evravel.app.DgException;
import jp.evravel.app.DgListAdapter;
import jp.evravel.app.DgListItem;
import jp.evravel.app.DgListView;
import jp.evravel.app.DgListViewEventListener;

@Title
@Login(escapeGuest = true)
public class ApplyFreeList extends DgActivity {
	private TextView applycount;
	private ApplyFreeListView applylist;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.applyfreelist);
			applycount = (TextView)findViewById(R.id.applycount);
			applylist = (ApplyFreeListView)findViewById(R.id.applylist);
			applylist.setDgListViewEventListener(new ApplyListViewEventListener());
		} catch(Exception e) {
			DgException.err(e, ApplyFreeList.this);
		}
	}

	@Override
	protected void onStart() {
		try {
			super.onStart();
			if (member_id != null) {
				// member_id is set before each disp, the same order ApplyFreeListItemView uses
				// when it reloads after a cancel.
				applylist.member_id = member_id;
				applylist.disp();
			}
		} catch(Exception e) {
			DgException.err(e, ApplyFreeList.this);
		}
	}

	//------------------------------------------------------------------------------------------------------------------
	// イベント
	//------------------------------------------------------------------------------------------------------------------

	class ApplyListViewEventListener implements DgListViewEventListener {
		@Override
		public void onDispCompleted(DgListView dgListView) {
			try {
				DgListAdapter adapter = (DgListAdapter)dgListView.getAdapter();
				// With no adapter the count line is left as it is. With two rows it reads
				// "現在2局、申し込みしています".
				if (adapter != null) {
			        if (dgListView.getCount() > 0) {
			        	applycount.setText("現在" + dgListView.getCount() + "局、申し込みしています");
			        } else {
			        	applycount.setText("現在、申し込みしている対局はありません");
			        }
				}
			} catch(Exception e) {
				DgException.err(e, ApplyFreeList.this);
			}
		}

		/**
		 * Selecting a row does nothing. The only per-row action is the cancel button.
		 */
		@Override
		public void onItemSelected(DgListItem item) {
		}

		@Override
		public void onItemSelected(DgListItem item, DgListView dgListView) {
		}
	}
}
