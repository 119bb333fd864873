/*
 * Runs the group list screen. onCreate inflates the layout and attaches two listeners to the
 * GroupListView, and onStart calls disp, which sets the view's query fields and asks it to
 * display. When the listener's onDispCompleted is called, it writes the group count into the label
 * above the list. Tapping a row reads that row's group id and starts a VIEW intent for a groupinfo
 * URI built from string resources, passing the id as an extra. onCreate, onStart, disp and both
 * working listener methods hand exceptions to DgException.err with this activity instead of
 * throwing.
 */
package jp.evravel.igo;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.TextView;

import jp.evravel.annotations.Title;
import jp.evravel.app.DgActivity;
import jp.evravel.app.DgException;
import jp.evravel.app.DgGroupListItemIgo;
import jp.evravel.app.DgListItem;
import jp.evravel.app.DgListView;
import jp.evravel.app.DgListViewEventListener;

@Title
public class GroupList extends DgActivity {

	private TextView group_count;
	private GroupListView grouplist;
	/**
	 * Id of the group tapped most recently, assigned just before it is put into the intent extra.
	 */
	private String group_id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		try {

			super.onCreate(savedInstanceState);

			setContentView(R.layout.grouplist);

			group_count = (TextView) findViewById(R.id.group_count);
			grouplist = (GroupListView) findViewById(R.id.grouplist);

			// Attached in onCreate so both are in place before onStart makes the first display
			// request.
			grouplist.setDgListViewEventListener(new GroupListViewEventListener());
			grouplist.setOnItemClickListener(new GroupListItemClickListener());

		} catch (Exception e) {

			DgException.err(e, this);

		}

	}

	@Override
	protected void onStart() {

		try {

			super.onStart();

			// Runs on every start, not only after creation, so the list is requested again
			// whenever the screen becomes visible, for example when returning from the group info
			// screen.
			disp();

		} catch (Exception e) {

			DgException.err(e, this);

		}

	}

	private void disp() {

		try {

			// All five fields are assigned on every call, so no request carries values left over
			// from earlier use.
			grouplist.name = "";
			grouplist.member_id = "";
			grouplist.status = "3";
			grouplist.limit = "";
			grouplist.all = "";

			grouplist.disp();

		} catch (Exception e) {

			DgException.err(e, this);

		}

	}

	class GroupListViewEventListener implements DgListViewEventListener {

		@Override
		public void onItemSelected(DgListItem item) {
		}

		@Override
		public void onItemSelected(DgListItem item, DgListView listview) {
		}

		@Override
		public void onDispCompleted(DgListView listview) {

			try {

				GroupListAdapter adapter = (GroupListAdapter) listview.getAdapter();

				// A null adapter leaves the label unchanged. Otherwise a count of 5 shows
				// 現在、5団体あります, and a count of 0 shows the no-groups message.
				if (adapter != null) {

					if (listview.getCount() > 0) {
						group_count.setText("現在、" + listview.getCount() + "団体あります");
					} else {
						group_count.setText("現在、団体はありません");
					}

				}

			} catch (Exception e) {

				DgException.err(e, GroupList.this);

			}

		}

	}

	class GroupListItemClickListener implements OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> adapterView, View view, int positon, long id) {

			try {

				// The cast assumes the rows hold DgGroupListItemIgo objects, the item class
				// declared on GroupListView.
				DgGroupListItemIgo groupitem = (DgGroupListItemIgo) ((Adapter) adapterView.getAdapter()).getItem(positon);

				group_id = groupitem.id;

				Intent intent = new Intent(Intent.ACTION_VIEW);
				String scheme = getResources().getString(R.string.scheme);
				String host = getResources().getString(R.string.host);
				String prefix = getResources().getString(R.string.prefix);

				String operationUrl = scheme + "://" + host + prefix + "/groupinfo";
				intent.setData(Uri.parse(operationUrl));
				intent.putExtra("group_id", group_id);

				startActivity(intent);

			} catch (Exception e) {

				DgException.err(e, GroupList.this);

			}

		}

	}

}
