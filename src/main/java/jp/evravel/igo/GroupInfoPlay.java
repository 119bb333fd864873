/*
 * Shows one group's header details and a play menu list, and links to the group's info and member
 * screens. onCreate binds the views and the two button listeners. Then disp, when group_id is set,
 * starts GroupInfoDispTask for the header and hands the menu list the member and group ids before
 * it loads. The task wraps its background fetch in a progress dialog that its last step always
 * closes.
 */
package jp.evravel.igo;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;

import jp.evravel.annotations.Title;
import jp.evravel.app.DgActivity;
import jp.evravel.app.DgException;
import jp.evravel.app.DgGroupListItemIgo;
import jp.evravel.app.DgGroupView;
import jp.evravel.app.DgListItem;
import jp.evravel.app.DgProgressDialog;
import jp.evravel.util.Image;
import jp.evravel.util.View;

@Title()
public class GroupInfoPlay extends DgActivity {

	private TextView deleted;
	private TextView close;
	private DgGroupView grouppicture;
	private TextView groupname;
	private TextView leaguekyu;
	private TextView member_count;
	private Button groupinfo;
	private Button groupinfomember;
	private TextView lgroupplay;
	private GroupPlayMenuListView groupplaymenulist;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			// Views are bound before disp() because the task's onPostExecute writes to these
			// fields.
			setContentView(R.layout.groupinfoplay);
			deleted = (TextView) findViewById(R.id.deleted);
			close = (TextView) findViewById(R.id.close);
			grouppicture = (DgGroupView) findViewById(R.id.grouppicture);
			groupname = (TextView) findViewById(R.id.groupname);
			leaguekyu = (TextView) findViewById(R.id.leaguekyu);
			member_count = (TextView) findViewById(R.id.member_count);
			groupinfo = (Button) findViewById(R.id.groupinfo);
			groupinfomember = (Button) findViewById(R.id.groupinfomember);
			lgroupplay = (TextView) findViewById(R.id.lgroupplay);
			groupplaymenulist = (GroupPlayMenuListView) findViewById(R.id.groupplaymenulist);
			groupinfo.setOnClickListener(new GroupInfoClickListener());
			groupinfomember.setOnClickListener(new GroupInfoMemberClickListener());
			View.setUnderLine(lgroupplay);
			disp();
		} catch (Exception e) {
			DgException.err(e, this);
		}
	}

	private void disp() {
		try {
			// group_id and member_id are both inherited, not declared here. A null group_id skips
			// all loading, while member_id is passed on without any check.
			if (group_id != null) {
				GroupInfoDispTask groupInfoDiskTask = new GroupInfoDispTask();
				// The task runs asynchronously, so the menu list starts loading before the header
				// is filled.
				groupInfoDiskTask.execute(group_id);
				groupplaymenulist.member_id = member_id;
				groupplaymenulist.group_id = group_id;
				groupplaymenulist.disp();
			}
		} catch (Exception e) {
			DgException.err(e, this);
		}
	}

	class GroupInfoClickListener implements android.view.View.OnClickListener {

		@Override
		public void onClick(android.view.View v) {
			try {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				String scheme = getResources().getString(R.string.scheme);
				String host = getResources().getString(R.string.host);
				String prefix = getResources().getString(R.string.prefix);
				String uri = scheme + "://" + host + prefix + "/groupinfo";
				intent.setData(Uri.parse(uri));
				intent.putExtra("group_id", group_id);
				startActivity(intent);
				// finish() makes the target screen replace this one instead of stacking above it.
				finish();
			} catch (Exception e) {
				DgException.err(e, GroupInfoPlay.this);
			}
		}
	}
	
	class GroupInfoMemberClickListener implements android.view.View.OnClickListener {

		@Override
		public void onClick(android.view.View v) {
			try {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				String scheme = getResources().getString(R.string.scheme);
				String host = getResources().getString(R.string.host);
				String prefix = getResources().getString(R.string.prefix);
				// Only the path suffix differs from the info listener; the same group_id extra is
				// carried and this screen is finished.
				String uri = scheme + "://" + host + prefix + "/groupinfomember";
				intent.setData(Uri.parse(uri));
				intent.putExtra("group_id", group_id);
				startActivity(intent);
				finish();
			} catch (Exception e) {
				DgException.err(e, GroupInfoPlay.this);
			}
		}
	}
	
	class GroupInfoDispTask extends AsyncTask<String, String, DgGroupListItemIgo> {

		@Override
		protected void onPreExecute() {
			try {
				// The dialog is opened here and closed in the finally block of onPostExecute.
				DgProgressDialog.show(GroupInfoPlay.this, "読み込み中...");
			} catch (Exception e) {
				DgException.err(e, GroupInfoPlay.this);
			}
		}

		@Override
		protected DgGroupListItemIgo doInBackground(String... params) {
			DgGroupListItemIgo igo = null;
			try {
				igo = new DgGroupListItemIgo();
				igo.id = params[0];
				ArrayList<DgListItem> grouplist = igo.getList();
				if (grouplist != null && grouplist.size() > 0) {
					// An empty or null list leaves the probe item, which holds only the id, as the
					// result.
					igo = (DgGroupListItemIgo) grouplist.get(0);
				}			
			} catch (Exception e) {
				DgException.err(e, GroupInfoPlay.this);
				// A null result tells onPostExecute to leave the header untouched.
				igo = null;
			}
			return igo;
		}

		@Override
		protected void onPostExecute(DgGroupListItemIgo item) {
			try {
				if (item != null) {
					if ("1".equals(item.deleted)) {
						deleted.setVisibility(android.view.View.VISIBLE);
					}
					// Closed is shown only when deleted is exactly "0", so the two labels never
					// show together.
					if ("0".equals(item.deleted) && "1".equals(item.close)) {
						close.setVisibility(android.view.View.VISIBLE);
					}
					String url = "http://site.example/service" + getResources().getString(R.string.prefix) + "/grouppicture?id=" + item.id;
					Image.getBitmapFromUrl(url, grouppicture, GroupInfoPlay.this);
					grouppicture.setGroup_id(item.id);
					grouppicture.setEnableQuickAction(false);
					groupname.setText(item.name);
					// kyu19 codes "1" to "7" map from C級3組 up to S級; for instance, "7" sets S級.
					// Other values keep （未在籍）.
					leaguekyu.setText("（未在籍）");
					if ("1".equals(item.kyu19)) leaguekyu.setText("C級3組");
					if ("2".equals(item.kyu19)) leaguekyu.setText("C級2組");
					if ("3".equals(item.kyu19)) leaguekyu.setText("C級1組");
					if ("4".equals(item.kyu19)) leaguekyu.setText("B級2組");
					if ("5".equals(item.kyu19)) leaguekyu.setText("B級1組");
					if ("6".equals(item.kyu19)) leaguekyu.setText("A級");
					if ("7".equals(item.kyu19)) leaguekyu.setText("S級");							
					// The count gets the 人 suffix; for example, "5" is shown as 5人.
					member_count.setText(item.member_count + "人");
				}
			} catch (Exception e) {
				DgException.err(e, GroupInfoPlay.this);
			} finally {
				// Runs even if a setter above throws, so the dialog opened in onPreExecute does
				// not stay up.
				DgProgressDialog.dismiss(GroupInfoPlay.this);
			}
		}
	}
}
