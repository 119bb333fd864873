/*
 * Shows and edits the seat order of a group's members for a 3-, 5- or 7-seat lineup. onCreate
 * binds the views, reads the readonly and member_count extras into p_readonly and p_member_count,
 * and fills member_array with the seven seat views in seat order. disp() then shows the seats for
 * that count and, when group_id is set, starts two background loads: the group header, and the
 * members placed into seats by their stored order. The count buttons relaunch this screen with a
 * new count. The update button checks for duplicates, asks for confirmation, then sends one
 * request per seat.
 */
package jp.evravel.igo;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;

import jp.evravel.annotations.Login;
import jp.evravel.annotations.Title;
import jp.evravel.app.DgActivity;
import jp.evravel.app.DgException;
import jp.evravel.app.DgGroupListItemIgo;
import jp.evravel.app.DgGroupMemberListItemIgo;
import jp.evravel.app.DgGroupView;
import jp.evravel.app.DgListItem;
import jp.evravel.app.DgMessage;
import jp.evravel.app.DgProgressDialog;
import jp.evravel.net.Http;
import jp.evravel.util.Image;

/**
 * Seven seat views are always in the layout; p_member_count decides how many are shown and which
 * order field of each member is read and written.
 */
@Title
@Login
public class GroupMemberOrder extends DgActivity {

	private DgGroupView grouppicture;
	private TextView groupname;
	private TextView leaguekyu;

	/**
	 * Shows the group's member count from the group record, followed by the 人 suffix, not the
	 * selected seat count.
	 */
	private TextView member_count;

	/**
	 * Each button's tag holds the seat count it switches to; OrderClickListener reads that tag to
	 * build the relaunch URI and the member_count extra.
	 */
	private Button order3;
	private Button order5;
	private Button order7;

	/**
	 * Seat n is member n and sits at index n-1 of member_array.
	 */
	private GroupMemberOrderItemView member1;
	private GroupMemberOrderItemView member2;
	private GroupMemberOrderItemView member3;
	private GroupMemberOrderItemView member4;
	private GroupMemberOrderItemView member5;
	private GroupMemberOrderItemView member6;
	private GroupMemberOrderItemView member7;

	private Button update;

	/**
	 * Expected values are "3", "5" or "7"; any other value hides every seat, leaves all three
	 * count buttons enabled and reads no order field when placing members.
	 */
	private String p_member_count = "3";
	/**
	 * "1" makes every seat non-editable and hides the update button; any other value leaves the
	 * screen editable.
	 */
	private String p_readonly = "0";

	/**
	 * Index i is seat i+1; loading places a member at index order-1, saving sends i+1, and
	 * inputCheck scans all seven entries.
	 */
	private ArrayList<GroupMemberOrderItemView> member_array = new ArrayList<GroupMemberOrderItemView>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.groupmemberorder);

			grouppicture = (DgGroupView) findViewById(R.id.grouppicture);
			groupname = (TextView) findViewById(R.id.groupname);
			leaguekyu = (TextView) findViewById(R.id.leaguekyu);

			member_count = (TextView) findViewById(R.id.member_count);

			order3 = (Button) findViewById(R.id.order3);
			order5 = (Button) findViewById(R.id.order5);
			order7 = (Button) findViewById(R.id.order7);

			member1 = (GroupMemberOrderItemView) findViewById(R.id.member1);
			member2 = (GroupMemberOrderItemView) findViewById(R.id.member2);
			member3 = (GroupMemberOrderItemView) findViewById(R.id.member3);
			member4 = (GroupMemberOrderItemView) findViewById(R.id.member4);
			member5 = (GroupMemberOrderItemView) findViewById(R.id.member5);
			member6 = (GroupMemberOrderItemView) findViewById(R.id.member6);
			member7 = (GroupMemberOrderItemView) findViewById(R.id.member7);

			update = (Button) findViewById(R.id.update);

			order3.setOnClickListener(new OrderClickListener());
			order5.setOnClickListener(new OrderClickListener());
			order7.setOnClickListener(new OrderClickListener());

			update.setOnClickListener(new UpdateClickListener());

			Intent intent = getIntent();
			Bundle bundle = intent.getExtras();
			// Extras only override the defaults when present, so a launch without them shows three
			// editable seats.
			if ( bundle != null ) {
				if ( bundle.getString("readonly") != null ) {
					p_readonly = bundle.getString("readonly");
				}
				if ( bundle.getString("member_count") != null ) {
					p_member_count = bundle.getString("member_count");
				}
			}

			// Must be filled before disp(), because the member load task indexes into member_array
			// by seat number.
			member_array.add(member1);
			member_array.add(member2);
			member_array.add(member3);
			member_array.add(member4);
			member_array.add(member5);
			member_array.add(member6);
			member_array.add(member7);

			disp();

		} catch( Exception e ){
			DgException.err(e, this);
		}
	}

	private void disp(){
		try{
			// Every button and seat is reset first, so disp() leaves nothing behind from an
			// earlier count.
			order3.setEnabled(true);
			order5.setEnabled(true);
			order7.setEnabled(true);

			// The button for the current count is disabled, so only switches to another count are
			// offered.
			if ( "3".equals(p_member_count) ) {
				order3.setEnabled(false);
			}
			if ( "5".equals(p_member_count) ) {
				order5.setEnabled(false);
			}
			if ( "7".equals(p_member_count) ) {
				order7.setEnabled(false);
			}

			// All seats are hidden and their labels cleared; the blocks below then show only the
			// first n seats with their labels.
			member1.setVisibility(View.GONE);
			member2.setVisibility(View.GONE);
			member3.setVisibility(View.GONE);
			member4.setVisibility(View.GONE);
			member5.setVisibility(View.GONE);
			member6.setVisibility(View.GONE);
			member7.setVisibility(View.GONE);

			member1.setOrderName("");
			member2.setOrderName("");
			member3.setOrderName("");
			member4.setOrderName("");
			member5.setOrderName("");
			member6.setOrderName("");
			member7.setOrderName("");

			if ( "3".equals(p_member_count) ) {
				member1.setVisibility(View.VISIBLE);
				member2.setVisibility(View.VISIBLE);
				member3.setVisibility(View.VISIBLE);
				member1.setOrderName("先鋒");
				member2.setOrderName("次鋒");
				member3.setOrderName("大将");
			}

			if ( "5".equals(p_member_count) ) {
				member1.setVisibility(View.VISIBLE);
				member2.setVisibility(View.VISIBLE);
				member3.setVisibility(View.VISIBLE);
				member4.setVisibility(View.VISIBLE);
				member5.setVisibility(View.VISIBLE);
				member1.setOrderName("先鋒");
				member2.setOrderName("次鋒");
				member3.setOrderName("中堅");
				member4.setOrderName("副将");
				member5.setOrderName("大将");
			}

			if ( "7".equals(p_member_count) ) {
				member1.setVisibility(View.VISIBLE);
				member2.setVisibility(View.VISIBLE);
				member3.setVisibility(View.VISIBLE);
				member4.setVisibility(View.VISIBLE);
				member5.setVisibility(View.VISIBLE);
				member6.setVisibility(View.VISIBLE);
				member7.setVisibility(View.VISIBLE);
				member1.setOrderName("先鋒");
				member2.setOrderName("次鋒");
				member3.setOrderName("五将");
				member4.setOrderName("中堅");
				member5.setOrderName("三将");
				member6.setOrderName("副将");
				member7.setOrderName("大将");
			}

			// Read-only mode is applied after the labels, so it only changes editing and hides the
			// update button.
			if ( "1".equals(p_readonly) ) {
				member1.setEditable(false);
				member2.setEditable(false);
				member3.setEditable(false);
				member4.setEditable(false);
				member5.setEditable(false);
				member6.setEditable(false);
				member7.setEditable(false);
				update.setVisibility(View.GONE);
			}

			// Without a group_id neither task runs and the header and seats stay empty; each task
			// shows and dismisses its own progress dialog.
			if ( group_id != null ){

				GroupInfoDispTask groupInfoDiskTask = new GroupInfoDispTask();
				groupInfoDiskTask.execute(new String[]{group_id});

				GroupMemberDispTask groupMemberDispTask = new GroupMemberDispTask();
				groupMemberDispTask.execute(new String[]{group_id});
			}

		} catch( Exception e ){
			DgException.err(e, this);
		}
	}

	// Rejects the same member being placed in more than one seat
	private boolean inputCheck(){
		try{
			// Compares every pair (i, j) with j > i and skips empty seats, so two empty seats
			// never conflict; e.g. seats 1 and 4 both holding member "12" show the duplicate
			// message and return false. An exception is reported and still yields true.
			for (int i = 0; i < member_array.size(); i++) {
				GroupMemberOrderItemView item1 = member_array.get(i);
				String member_id1 = item1.getMember_id();
				for (int j = i + 1; j < member_array.size(); j++) {
					GroupMemberOrderItemView item2 = member_array.get(j);
					String member_id2 = item2.getMember_id();
					if( member_id1 == null || member_id2 == null ){
						continue;
					}
					if( member_id1.equals(member_id2) ){
						DgMessage.show(GroupMemberOrder.this,"団体会員が重複しています");
						return false;
					}
				}
			}
		} catch( Exception e ){
			DgException.err(e, this);
		}
		return true;
	}

	/**
	 * Loads one group record by id in the background and fills the picture, name, league and
	 * member count.
	 */
	class GroupInfoDispTask extends AsyncTask<String, String, DgGroupListItemIgo> {

		@Override
		protected void onPreExecute() {
			try {
				DgProgressDialog.show(GroupMemberOrder.this, "読み込み中...");
			} catch( Exception e ){
				DgException.err(e, GroupMemberOrder.this);
			}
		}

		@Override
		protected DgGroupListItemIgo doInBackground(String... params) {
			DgGroupListItemIgo igo = null;
			try {
				igo = new DgGroupListItemIgo();
				// Only the id is set on the query item; when the list comes back non-empty its
				// first entry replaces it, otherwise the query item itself is returned.
				igo.id = params[0];
				ArrayList<DgListItem> grouplist = igo.getList();
				if ( grouplist != null && grouplist.size() > 0 ) {
					igo = (DgGroupListItemIgo) grouplist.get(0);
				}
			} catch( Exception e ){
				DgException.err(e, GroupMemberOrder.this);
				igo = null;
			}
			return igo;
		}

		@Override
		protected void onPostExecute(DgGroupListItemIgo result) {
			try {
				if ( result != null ){
					// The picture URL is built from the prefix resource and the group id, and the
					// picture is loaded into grouppicture.
					String url = "http://games-server.example/site"
							+ getResources().getString(R.string.prefix)
							+ "/grouppicture?id="
							+ result.id;
					Image.getBitmapFromUrl(url, grouppicture, GroupMemberOrder.this);
					grouppicture.setGroup_id(result.id);
					groupname.setText(result.name);
					// The default text covers a null kyu19 or any value outside 1 to 7; 1 to 7 map
					// to rising tiers, e.g. "4" shows B級2組.
					leaguekyu.setText("（未在籍）");
					if ( "1".equals(result.kyu19) ) {
						leaguekyu.setText("C級3組");
					}
					if ( "2".equals(result.kyu19) ) {
						leaguekyu.setText("C級2組");
					}
					if ( "3".equals(result.kyu19) ) {
						leaguekyu.setText("C級1組");
					}
					if ( "4".equals(result.kyu19) ) {
						leaguekyu.setText("B級2組");
					}
					if ( "5".equals(result.kyu19) ) {
						leaguekyu.setText("B級1組");
					}
					if ( "6".equals(result.kyu19) ) {
						leaguekyu.setText("A級");
					}
					if ( "7".equals(result.kyu19) ) {
						leaguekyu.setText("S級");
					}
					member_count.setText(result.member_count + "人");
				}
			} catch( Exception e ){
				DgMessage.show(GroupMemberOrder.this,"団体情報の取得に失敗しました");
				DgException.err(e, GroupMemberOrder.this);
			} finally {
				DgProgressDialog.dismiss(GroupMemberOrder.this);
			}
		}
	}

	class GroupMemberDispTask extends AsyncTask<String, String, ArrayList<DgListItem>> {

		@Override
		protected void onPreExecute() {
			try {
				// Seats are cleared before loading so that any seat without a matching member
				// stays empty.
				member1.clear();
				member2.clear();
				member3.clear();
				member4.clear();
				member5.clear();
				member6.clear();
				member7.clear();
				DgProgressDialog.show(GroupMemberOrder.this, "読み込み中...");
			} catch( Exception e ){
				DgException.err(e, GroupMemberOrder.this);
			}
		}

		@Override
		protected ArrayList<DgListItem> doInBackground(String... params) {
			// Reads the group_id field rather than params[0]; if getList throws, the initial empty
			// list is returned and no seat is filled.
			DgGroupMemberListItemIgo groupmember = new DgGroupMemberListItemIgo();
			ArrayList<DgListItem> groupmember_list = new ArrayList<DgListItem>();
			try {
				groupmember.group_id = group_id;
				groupmember_list = groupmember.getList();
			} catch( Exception e ){
				DgException.err(e, GroupMemberOrder.this);
			}
			return groupmember_list;
		}

		@Override
		protected void onPostExecute(ArrayList<DgListItem> result) {
			try {
				if ( result != null ){
					for (int i = 0; i < result.size(); i++) {
						DgGroupMemberListItemIgo item = (DgGroupMemberListItemIgo) result.get(i);
						String order = null;
						// Picks the order field that matches the seat count; a member whose field
						// is null gets no seat. E.g. with count "5" and order5 "2", the member
						// goes to member2 at index 1.
						if ( "3".equals(p_member_count) ) {
							order = item.order3;
						}
						if ( "5".equals(p_member_count) ) {
							order = item.order5;
						}
						if ( "7".equals(p_member_count) ) {
							order = item.order7;
						}
						if( order != null ){
							// order is the 1-based seat number
							GroupMemberOrderItemView member = member_array.get(Integer.parseInt(order) - 1);
							member.setMember(item);
						}
					}
				}
			} catch( Exception e ){
				DgMessage.show(GroupMemberOrder.this,"団体会員の取得に失敗しました");
				DgException.err(e, GroupMemberOrder.this);
			} finally {
				DgProgressDialog.dismiss(GroupMemberOrder.this);
			}
		}
	}

	/**
	 * Saves the seat order by sending one request per entry of member_array and yields 0 on
	 * success or -1 on any failure.
	 */
	class GroupMemberUpdateTask extends AsyncTask<String, String, Integer> {

		@Override
		protected void onPreExecute() {
			try {
				DgProgressDialog.show(GroupMemberOrder.this, "登録中...");
			} catch( Exception e ){
				DgException.err(e, GroupMemberOrder.this);
			}
		}

		@Override
		protected Integer doInBackground(String... params) {
			try {
				// Runs over all seven entries whatever p_member_count is. The parameter name joins
				// "order" and the count: with count "5", seat 3 holding member "12" sends
				// group_id, member_id=12 and order5=3, while an empty seat sends only group_id and
				// order5=3.
				for (int i = 0; i < member_array.size(); i++) {
					GroupMemberOrderItemView item = member_array.get(i);
					if ( item.getMember_id() != null ) {
						String req = "http://games-server.example/site/igo/groupmemberupdate"
								+ "?"
								+ "group_id"
								+ "="
								+ group_id
								+ "&"
								+ "member_id"
								+ "="
								+ item.getMember_id()
								+ "&"
								+ "order"
								+ p_member_count
								+ "="
								+ (i+1);
						// The reply bytes become a string and must equal "OK" exactly; the first
						// other reply stops the loop, and requests already sent are not undone
						// here.
						String res= new String(new Http().http2data(req));
						if ( !"OK".equals(res) ) {
							return -1;
						}
					} else {
						String req = "http://games-server.example/site/igo/groupmemberupdate"
								+ "?"
								+ "group_id"
								+ "="
								+ group_id
								+ "&"
								+ "order"
								+ p_member_count
								+ "="
								+ (i+1);
						String res= new String(new Http().http2data(req));
						if ( !"OK".equals(res) ) {
							return -1;
						}
					}
				}
			} catch( Exception e ){
				DgException.err(e, GroupMemberOrder.this);
				return -1;
			}
			return 0;
		}

		@Override
		protected void onPostExecute(Integer result) {
			try {
				// 0 shows the saved message; -1 or an exception shows the failure message, and the
				// dialog is dismissed either way.
				if ( result.equals(0) ){
					DgMessage.show(GroupMemberOrder.this,"団体会員を登録しました");
				} else {
					DgMessage.show(GroupMemberOrder.this,"団体会員の登録に失敗しました");
				}
			} catch( Exception e ){
				DgMessage.show(GroupMemberOrder.this,"団体会員の登録に失敗しました");
				DgException.err(e, GroupMemberOrder.this);
			} finally {
				DgProgressDialog.dismiss(GroupMemberOrder.this);
			}
		}
	}

	/**
	 * Switching the count relaunches this screen instead of redrawing it, passing group_id, the
	 * new count and the current readonly flag.
	 */
	class OrderClickListener implements View.OnClickListener {

			@Override
			public void onClick(View v) {
				try {
					Intent intent = new Intent(Intent.ACTION_VIEW);
					String scheme = getResources().getString(R.string.scheme);
					String host   = getResources().getString(R.string.host);
					String prefix  = getResources().getString(R.string.prefix);
					String uri = scheme
							+ "://"
							+ host
							+ prefix
							+ "/groupmemberorder"
							+ v.getTag().toString();
					intent.setData(Uri.parse(uri));
					intent.putExtra("group_id", group_id);
					intent.putExtra("member_count", v.getTag().toString());
					intent.putExtra("readonly", p_readonly);
					startActivity(intent);
					// Closes the current screen so that only the relaunched one remains.
					finish();

				} catch( Exception e ){
					DgException.err(e, GroupMemberOrder.this);
				}
			}
	}

	class UpdateClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			try {

				// A duplicate member stops here, before any confirmation dialog appears.
				if ( inputCheck() == false ) {
					return;
				}

				AlertDialog.Builder dialog = new AlertDialog.Builder(GroupMemberOrder.this);
				dialog.setIcon(android.R.drawable.ic_dialog_info);
				dialog.setTitle("メッセージ");
				dialog.setMessage("団体メンバー席順を登録しますか？");
				dialog.setPositiveButton("はい", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// Runs with no parameters because the task reads group_id, p_member_count
						// and member_array directly.
						GroupMemberUpdateTask groupMemberUpdateTask = new GroupMemberUpdateTask();
						groupMemberUpdateTask.execute(new String[0]);
					}
				});
				// Cancel does nothing beyond closing the dialog.
				dialog.setNegativeButton("キャンセル", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
					}
				});
				dialog.show();

			} catch( Exception e ){
				DgException.err(e, GroupMemberOrder.this);
			}
		}
	}

}
