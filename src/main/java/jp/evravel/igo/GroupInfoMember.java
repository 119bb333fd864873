package jp.evravel.igo;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;

import jp.evravel.annotations.Title;
import jp.evravel.app.DgActivity;
import jp.evravel.app.DgException;
import jp.evravel.app.DgGroupListItemIgo;
import jp.evravel.app.DgGroupMemberListItemIgo;
import jp.evravel.app.DgGroupView;
import jp.evravel.app.DgListItem;
import jp.evravel.app.DgProgressDialog;
import jp.evravel.util.Image;
import jp.evravel.util.View;

@Title()
public class GroupInfoMember extends DgActivity {

	private TextView deleted;
	private TextView close;
	private DgGroupView grouppicture;
	private TextView groupname;
	private TextView leaguekyu;
	private TextView member_count;
	private Button groupinfo;
	private Button groupinfoplay;
	private TextView lgroupmember;
	private GroupMemberListView groupmemberlist;
	/**
	 * Id of the member last tapped in the list; it is written just before being sent as the
	 * member_id extra.
	 */
	private String member_id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			// The layout must be set before the findViewById lookups below. All views must be
			// bound before disp(), because the task's onPostExecute writes into them.
			setContentView(R.layout.groupinfomember);
			deleted = (TextView) findViewById(R.id.deleted);
			close = (TextView) findViewById(R.id.close);
			grouppicture = (DgGroupView) findViewById(R.id.grouppicture);
			groupname = (TextView) findViewById(R.id.groupname);
			leaguekyu = (TextView) findViewById(R.id.leaguekyu);
			member_count = (TextView) findViewById(R.id.member_count);
			groupinfo = (Button) findViewById(R.id.groupinfo);
			groupinfoplay = (Button) findViewById(R.id.groupinfoplay);
			lgroupmember = (TextView) findViewById(R.id.lgroupmember);
			groupmemberlist = (GroupMemberListView) findViewById(R.id.groupmemberlist);
			groupinfo.setOnClickListener(new GroupInfoClickListener());
			groupinfoplay.setOnClickListener(new GroupInfoPlayClickListener());
			groupmemberlist.setOnItemClickListener(new GroupMemberListItemClickListener());
			View.setUnderLine(lgroupmember);
			disp();
		} catch (Exception e) {
			// Any failure during setup, such as a view missing from the layout or a cast to the
			// wrong widget type, goes to DgException.err instead of escaping onCreate.
			DgException.err(e, this);
		}
	}

	private void disp() {
		try {
			// group_id is not declared in this class and comes from the inherited activity state.
			// When it is null nothing loads and the header keeps its layout defaults.
			if (group_id != null) {
				GroupInfoDispTask groupInfoDiskTask = new GroupInfoDispTask();
				// execute returns at once, so the header load and the member list load below run
				// side by side. group_id must be copied to the list before its disp call.
				groupInfoDiskTask.execute(group_id);
				groupmemberlist.group_id = group_id;
				groupmemberlist.disp();
			}
		} catch (Exception e) {
			DgException.err(e, this);
		}
	}

	class GroupMemberListItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, android.view.View view, int position, long id) {
			try {
				// The row's data object is read back from the adapter at the tapped position and
				// cast, so the list's adapter must hold DgGroupMemberListItemIgo entries.
				DgGroupMemberListItemIgo memberitem = (DgGroupMemberListItemIgo) ((Adapter) parent.getAdapter()).getItem(position);
				member_id = memberitem.member_id;
				Intent intent = new Intent(Intent.ACTION_VIEW);
				String scheme = getResources().getString(R.string.scheme);
				String host = getResources().getString(R.string.host);
				String prefix = getResources().getString(R.string.prefix);
				String uri = scheme + "://" + host + prefix + "/memberinfo";
				intent.setData(Uri.parse(uri));
				intent.putExtra("member_id", member_id);
				// Unlike the two button listeners, this one does not call finish(), so the member
				// screen opens on top and Back returns here.
				startActivity(intent);
			} catch (Exception e) {
				DgException.err(e, GroupInfoMember.this);
			}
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
				// finish() makes the group info screen replace this one instead of stacking above
				// it.
				finish();
			} catch (Exception e) {
				DgException.err(e, GroupInfoMember.this);
			}
		}
	}
	
	class GroupInfoPlayClickListener implements android.view.View.OnClickListener {

		@Override
		public void onClick(android.view.View v) {
			try {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				String scheme = getResources().getString(R.string.scheme);
				String host = getResources().getString(R.string.host);
				String prefix = getResources().getString(R.string.prefix);
				String uri = scheme + "://" + host + prefix + "/groupinfoplay";
				intent.setData(Uri.parse(uri));
				intent.putExtra("group_id", group_id);
				startActivity(intent);
				finish();
			} catch (Exception e) {
				DgException.err(e, GroupInfoMember.this);
			}
		}
	}
	
	class GroupInfoDispTask extends AsyncTask<String, String, DgGroupListItemIgo> {

		@Override
		protected void onPreExecute() {
			try {
				// Runs on the UI thread before doInBackground; the finally block in onPostExecute
				// is what closes this dialog.
				DgProgressDialog.show(GroupInfoMember.this, "読み込み中...");
			} catch (Exception e) {
				DgException.err(e, GroupInfoMember.this);
			}
		}

		@Override
		protected DgGroupListItemIgo doInBackground(String... params) {
			DgGroupListItemIgo igo = null;
			try {
				// A probe item that carries only the id is asked for its list, and the first entry
				// replaces it when there is one. If the list is null or empty, the probe itself is
				// returned, so the header is filled from an item with only id set.
				igo = new DgGroupListItemIgo();
				igo.id = params[0];
				ArrayList<DgListItem> grouplist = igo.getList();
				if (grouplist != null && grouplist.size() > 0) {
					igo = (DgGroupListItemIgo) grouplist.get(0);
				}			
			} catch (Exception e) {
				DgException.err(e, GroupInfoMember.this);
				// Returning null on failure makes onPostExecute skip every view update and only
				// close the dialog.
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
					// The closed label needs deleted to be exactly "0", so a deleted group, or one
					// with a null deleted flag, never shows it.
					if ("0".equals(item.deleted) && "1".equals(item.close)) {
						close.setVisibility(android.view.View.VISIBLE);
					}
					String url = "http://site.example/service" + getResources().getString(R.string.prefix) + "/grouppicture?id=" + item.id;
					Image.getBitmapFromUrl(url, grouppicture, GroupInfoMember.this);
					grouppicture.setGroup_id(item.id);
					grouppicture.setEnableQuickAction(false);
					groupname.setText(item.name);
					// The default label is set first, and the checks below overwrite it for kyu19
					// codes "1" to "7"; for example, "4" gives B級2組. Any other value, null
					// included, keeps the default.
					leaguekyu.setText("（未在籍）");
					if ("1".equals(item.kyu19)) leaguekyu.setText("C級3組");
					if ("2".equals(item.kyu19)) leaguekyu.setText("C級2組");
					if ("3".equals(item.kyu19)) leaguekyu.setText("C級1組");
					if ("4".equals(item.kyu19)) leaguekyu.setText("B級2組");
					if ("5".equals(item.kyu19)) leaguekyu.setText("B級1組");
					if ("6".equals(item.kyu19)) leaguekyu.setText("A級");
					if ("7".equals(item.kyu19)) leaguekyu.setText("S級");							
					member_count.setText(item.member_count + "人");
				}
			} catch (Exception e) {
				DgException.err(e, GroupInfoMember.this);
			} finally {
				// This sits in finally so the dialog closes even when item is null or a view
				// update throws.
				DgProgressDialog.dismiss(GroupInfoMember.this);
			}
		}
	}
}
