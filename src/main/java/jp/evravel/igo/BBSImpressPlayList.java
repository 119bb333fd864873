/*
 * Lists games that have impression threads and opens one when tapped. A radio pair switches
 * between all games and the current member's games: it sets member_id on the list view, clears the
 * view and calls disp(). onStart repeats the query each time the screen becomes visible. When
 * loading finishes, an empty list shows a notice text instead of rows. Tapping a row sends the
 * chosen DgPlayItemIgo as the "play" extra to the bbsimpresslist address, which BBSImpressList
 * reads.
 */
package jp.evravel.igo;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import jp.evravel.annotations.Title;
import jp.evravel.app.DgActivity;
import jp.evravel.app.DgException;
import jp.evravel.app.DgListItem;
import jp.evravel.app.DgListView;
import jp.evravel.app.DgListViewEventListener;
import jp.evravel.app.DgPlayItemIgo;

@Title
@SuppressWarnings("deprecation")
public class BBSImpressPlayList extends DgActivity {

	private BBSImpressPlayListView bbsimpressplaylist;
	private RadioGroup condition;
	private RadioButton allplay;
	private RadioButton myplay;
	private TextView comment;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.bbsimpressplaylist);
			
			condition = (RadioGroup)findViewById(R.id.condition);
			allplay = (RadioButton)findViewById(R.id.allplay);
			myplay = (RadioButton)findViewById(R.id.myplay);
			comment = (TextView)findViewById(R.id.comment);
			
			bbsimpressplaylist = (BBSImpressPlayListView)findViewById(R.id.bbsimpressplaylist);
			bbsimpressplaylist.setOnItemClickListener(new ImpressPlayListItemClickListener());
			bbsimpressplaylist.setDgListViewEventListener(new ImpressPlayListViewDispCompletedListener());
			allplay.setOnCheckedChangeListener(new AllPlayCheckedChangeListener());
			myplay.setOnCheckedChangeListener(new MyPlayCheckedChangeListener());
			
			// A null static member_id hides the filter, so the list keeps whatever member_id the
			// view holds, which is "" by default.
			if(DgActivity.member_id == null) {
				condition.setVisibility(View.GONE);
			}
		} catch(Exception e) {
			DgException.err(e, this);
		}
	}
	
	@Override
	protected void onStart() {
		try {
			super.onStart();
			// Only the "mine" choice needs reapplying here. The "all" choice leaves member_id as
			// "", set either by the view's default or by AllPlayCheckedChangeListener.
			if(myplay.isChecked()) {
				bbsimpressplaylist.member_id = member_id;
			}
			bbsimpressplaylist.disp();
		} catch(Exception e) {
			DgException.err(e, this);
		}
	}

	class ImpressPlayListItemClickListener implements android.widget.AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// The cast to PlayListAdapter matches the @Adapter class declared on
			// BBSImpressPlayListView.
			PlayListAdapter adapter = (PlayListAdapter)parent.getAdapter();
			DgPlayItemIgo item = (DgPlayItemIgo)adapter.getItem(position);
			if(item != null) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				String scheme = getResources().getString(R.string.scheme);
				String host = getResources().getString(R.string.host);
				String prefix = getResources().getString(R.string.prefix);
				String url = scheme + "://" + host + prefix + "/bbsimpresslist";
				Uri uri = Uri.parse(url);
				intent.setData(uri);
				// BBSImpressList reads this object back from the "play" extra.
				intent.putExtra("play", item);
				startActivity(intent);
			}
		}
	}

	class ImpressPlayListViewDispCompletedListener implements DgListViewEventListener {

		@Override
		public void onDispCompleted(DgListView listview) {
			try {
				PlayListAdapter adapter = (PlayListAdapter)listview.getAdapter();
				// Nothing changes until an adapter exists. After that, zero rows shows the notice
				// and any rows hide it.
				if(adapter != null) {
					if(listview.getCount() > 0) {
						comment.setVisibility(View.GONE);
					} else {
						comment.setText("現在、感想戦はありません");
						comment.setVisibility(View.VISIBLE);
					}
				}
			} catch(Exception e) {
				DgException.err(e, BBSImpressPlayList.this);
			}
		}

		@Override
		public void onItemSelected(DgListItem listitem) {
		}
		public void onItemSelected(DgListItem listitem, DgListView listview) {
		}
	}
	
	class AllPlayCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

		@Override
		public void onCheckedChanged(CompoundButton button, boolean checked) {
			// Only the newly checked button acts, so switching the choice reloads once instead of
			// once for each button in the group.
			if(checked == true) {
				try {
					bbsimpressplaylist.clearListView();
					bbsimpressplaylist.member_id = "";
					bbsimpressplaylist.disp();
				} catch(Exception e) {
					DgException.err(e, BBSImpressPlayList.this);
				}
			}
		}
	}

	class MyPlayCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

		@Override
		public void onCheckedChanged(CompoundButton button, boolean checked) {
			if(checked == true) {
				try {
					// Clearing before disp() drops the rows that were loaded under the previous
					// filter.
					bbsimpressplaylist.clearListView();
					bbsimpressplaylist.member_id = member_id;
					bbsimpressplaylist.disp();
				} catch(Exception e) {
					DgException.err(e, BBSImpressPlayList.this);
				}
			}
		}
	}
}
