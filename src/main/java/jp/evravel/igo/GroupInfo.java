/*
 * Displays the details of one group. onCreate inflates the groupinfo layout, binds every view,
 * wires the member and play buttons, underlines three section labels and calls disp. disp starts
 * GroupInfoDispTask for the static DgActivity.group_id. The task shows a progress dialog, loads
 * the group in the background through DgGroupListItemIgo.getList, then fills the views and
 * dismisses the dialog. Both buttons open another screen for the same group_id and finish this
 * one.
 */
package jp.evravel.igo;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import jp.evravel.annotations.Title;
import jp.evravel.app.DgActivity;
import jp.evravel.app.DgException;
import jp.evravel.app.DgGroupListItemIgo;
import jp.evravel.app.DgGroupView;
import jp.evravel.app.DgListItem;
import jp.evravel.app.DgMemberView;
import jp.evravel.app.DgProgressDialog;
import jp.evravel.util.Image;
import jp.evravel.util.View;

@Title
public class GroupInfo extends DgActivity {

	/**
	 * Bound once in onCreate and filled by GroupInfoDispTask.onPostExecute. deleted and close are
	 * only ever made visible here, never hidden again.
	 */
	private TextView	deleted;
	private TextView	close;
	private DgGroupView	grouppicture;
	private TextView	groupname;
	private TextView	leaguekyu;
	private TextView	member_count;
	private Button		groupinfomember;
	private Button		groupinfoplay;
	private TextView	lbasicinfo;
	private TextView	group_id;
	private TextView	regist_date;
	private TextView	leaguekyu19;
	private TextView	leaguekyu13;
	private TextView	leaguekyu9;
	private TextView	lmember;
	private DgMemberView	memberpicture;
	private TextView	member_id;
	private TextView	membername;
	private TextView	lcomment;
	private TextView	comment;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			
			setContentView(R.layout.groupinfo);
			
			deleted = (TextView)findViewById(R.id.deleted);
			close = (TextView)findViewById(R.id.close);
			grouppicture = (DgGroupView)findViewById(R.id.grouppicture);
			groupname = (TextView)findViewById(R.id.groupname);
			leaguekyu = (TextView)findViewById(R.id.leaguekyu);
			member_count = (TextView)findViewById(R.id.member_count);
			groupinfomember = (Button)findViewById(R.id.groupinfomember);
			groupinfoplay = (Button)findViewById(R.id.groupinfoplay);
			lbasicinfo = (TextView)findViewById(R.id.lbasicinfo);
			group_id = (TextView)findViewById(R.id.group_id);
			regist_date = (TextView)findViewById(R.id.regist_date);
			leaguekyu19 = (TextView)findViewById(R.id.leaguekyu19);
			leaguekyu13 = (TextView)findViewById(R.id.leaguekyu13);
			leaguekyu9 = (TextView)findViewById(R.id.leaguekyu9);
			lmember = (TextView)findViewById(R.id.lmember);
			memberpicture = (DgMemberView)findViewById(R.id.memberpicture);
			member_id = (TextView)findViewById(R.id.member_id);
			membername = (TextView)findViewById(R.id.membername);
			lcomment = (TextView)findViewById(R.id.lcomment);
			comment = (TextView)findViewById(R.id.comment);
			
			groupinfomember.setOnClickListener(new GroupInfoMemberClickListener());
			groupinfoplay.setOnClickListener(new GroupInfoPlayClickListener());
			View.setUnderLine(lbasicinfo);
			View.setUnderLine(lmember);
			View.setUnderLine(lcomment);
			disp();
		} catch(Exception e) {
			DgException.err(e, this);
		}
	}
	
	private void disp() {
		try {
			// With no group_id set, no task runs and the screen keeps whatever the layout shows by
			// default.
			if(DgActivity.group_id != null) {
				GroupInfoDispTask groupInfoDiskTask = new GroupInfoDispTask();
				groupInfoDiskTask.execute(DgActivity.group_id);
			}
		} catch(Exception e) {
			DgException.err(e, this);
		}
	}

	class GroupInfoMemberClickListener implements android.view.View.OnClickListener {
		public void onClick(android.view.View v) {
			try {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				String scheme = getResources().getString(R.string.scheme);
				String host = getResources().getString(R.string.host);
				String prefix = getResources().getString(R.string.prefix);
				String uri = scheme + "://" + host + prefix + "/groupinfomember";
				intent.setData(Uri.parse(uri));

				intent.putExtra("group_id", DgActivity.group_id);
				
				startActivity(intent);
				// Finishing removes this screen, so going back from the opened screen does not
				// return here.
				finish();
			} catch(Exception e) {
				DgException.err(e, GroupInfo.this);
			}
		}
    }

	class GroupInfoPlayClickListener implements android.view.View.OnClickListener {
		public void onClick(android.view.View v) {
			try {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				String scheme = getResources().getString(R.string.scheme);
				String host = getResources().getString(R.string.host);
				String prefix = getResources().getString(R.string.prefix);
				String uri = scheme + "://" + host + prefix + "/groupinfoplay";
				intent.setData(Uri.parse(uri));

				intent.putExtra("group_id", DgActivity.group_id);
				
				startActivity(intent);
				finish();
			} catch(Exception e) {
				DgException.err(e, GroupInfo.this);
			}
		}
    }

	class GroupInfoDispTask extends AsyncTask<String, String, DgGroupListItemIgo> {
		/**
		 * Runs on the UI thread before doInBackground, so the dialog is up while the request is in
		 * flight.
		 */
		protected void onPreExecute() {
			try {
				DgProgressDialog.show(GroupInfo.this, "読み込み中...");
			} catch(Exception e) {
				DgException.err(e, GroupInfo.this);
			}
		}
	
		protected DgGroupListItemIgo doInBackground(String... params) {
			DgGroupListItemIgo igo = null;
			// A query item carrying only the id is built, and its getList result replaces it with
			// the first element when the list is non-empty. If the list is null or empty, the
			// query item itself is returned, so onPostExecute fills the views from an item with
			// only id set. An exception returns null instead.
			try {
				igo = new DgGroupListItemIgo();
				igo.id = params[0];
				ArrayList<DgListItem> grouplist = igo.getList();
				if(grouplist != null && grouplist.size() > 0) {
					igo = (DgGroupListItemIgo) grouplist.get(0);
				}
			} catch(Exception e) {
				DgException.err(e, GroupInfo.this);
				igo = null;
			}
			return igo;
		}
	
		protected void onPostExecute(final DgGroupListItemIgo result) {
			try {
				// A null result skips all filling, but the finally block still closes the dialog.
				if(result != null) {
					try {
						if("1".equals(result.deleted)) {
							deleted.setVisibility(android.view.View.VISIBLE);
						}
						
						// close is shown only for a group that is not deleted, so the two labels
						// never appear together.
						if("0".equals(result.deleted) && "1".equals(result.close)) {
							close.setVisibility(android.view.View.VISIBLE);
						}

						// The picture URL joins a fixed host, the prefix resource and the id; for
						// example, a prefix of /igo and id 12 give
						// .../games/igo/grouppicture?id=12.
						String url = "http://boardgames.example/games" + getResources().getString(R.string.prefix) + "/grouppicture?id=" + result.id; 
						Image.getBitmapFromUrl(url, grouppicture, GroupInfo.this);
						grouppicture.setGroup_id(result.id);
						grouppicture.setEnableQuickAction(false);
						groupname.setText(result.name);
						// The label starts as not enrolled and each matching test overrides it.
						// Values "1" to "7" map in rising order from C級3組 to S級, for example "4"
						// gives B級2組. null or any other value keeps the default.
						leaguekyu.setText("（未在籍）");
						if("1".equals(result.kyu19)) leaguekyu.setText("C級3組");
						if("2".equals(result.kyu19)) leaguekyu.setText("C級2組");
						if("3".equals(result.kyu19)) leaguekyu.setText("C級1組");
						if("4".equals(result.kyu19)) leaguekyu.setText("B級2組");
						if("5".equals(result.kyu19)) leaguekyu.setText("B級1組");
						if("6".equals(result.kyu19)) leaguekyu.setText("A級");
						if("7".equals(result.kyu19)) leaguekyu.setText("S級");
						member_count.setText(String.valueOf(result.member_count) + "人");
						group_id.setText(result.id);
						
		                // regist_date must match yyyy-MM-dd HH:mm; the time part is then dropped.
		                // A parse failure jumps to the inner catch, leaving every view after this
		                // point unfilled while earlier ones keep their new text.
		                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		                Date regist = format.parse(result.regist_date);
		                
		        		regist_date.setText(new SimpleDateFormat("yyyy-MM-dd").format(regist));
		        		
						// The same mapping is applied separately to kyu19, kyu13 and kyu9. The
						// header leaguekyu and leaguekyu19 both show kyu19.
						leaguekyu19.setText("（未在籍）");
						if("1".equals(result.kyu19)) leaguekyu19.setText("C級3組");
						if("2".equals(result.kyu19)) leaguekyu19.setText("C級2組");
						if("3".equals(result.kyu19)) leaguekyu19.setText("C級1組");
						if("4".equals(result.kyu19)) leaguekyu19.setText("B級2組");
						if("5".equals(result.kyu19)) leaguekyu19.setText("B級1組");
						if("6".equals(result.kyu19)) leaguekyu19.setText("A級");
						if("7".equals(result.kyu19)) leaguekyu19.setText("S級");
						
						leaguekyu13.setText("（未在籍）");
						if("1".equals(result.kyu13)) leaguekyu13.setText("C級3組");
						if("2".equals(result.kyu13)) leaguekyu13.setText("C級2組");
						if("3".equals(result.kyu13)) leaguekyu13.setText("C級1組");
						if("4".equals(result.kyu13)) leaguekyu13.setText("B級2組");
						if("5".equals(result.kyu13)) leaguekyu13.setText("B級1組");
						if("6".equals(result.kyu13)) leaguekyu13.setText("A級");
						if("7".equals(result.kyu13)) leaguekyu13.setText("S級");
						
						leaguekyu9.setText("（未在籍）");
						if("1".equals(result.kyu9)) leaguekyu9.setText("C級3組");
						if("2".equals(result.kyu9)) leaguekyu9.setText("C級2組");
						if("3".equals(result.kyu9)) leaguekyu9.setText("C級1組");
						if("4".equals(result.kyu9)) leaguekyu9.setText("B級2組");
						if("5".equals(result.kyu9)) leaguekyu9.setText("B級1組");
						if("6".equals(result.kyu9)) leaguekyu9.setText("A級");
						if("7".equals(result.kyu9)) leaguekyu9.setText("S級");
						
						memberpicture.setImageFacebook(result.facebook_id);
						memberpicture.setMember_id(result.member_id);
						member_id.setText(result.member_id);
						membername.setText(result.member_name);
						comment.setText(result.comment);
					} catch(Exception e) {
						DgException.err(e, GroupInfo.this);
					}
				}
			} finally {
				// Runs whether filling succeeded, failed or was skipped, so the dialog opened in
				// onPreExecute is always dismissed.
				DgProgressDialog.dismiss(GroupInfo.this);
			}
		}
	}
}
