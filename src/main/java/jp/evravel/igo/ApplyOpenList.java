/*
 * Lists open game applications from other members, filtered by board size and a handicap-game
 * checkbox, and reports how many members are present. onCreate binds the views and the list
 * listener, and onStart loads the list through disp only when member_id is set. disp turns the
 * spinner position and checkbox state into the string filters the list view reads before it loads.
 * When a load completes, the count text is updated, the spinner and checkbox listeners are
 * attached so later changes clear and reload the list, and the options menu is opened. The menu's
 * single item opens a view intent for the applyfree path.
 */
package jp.evravel.igo;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Spinner;
import android.widget.TextView;

import jp.evravel.annotations.Login;
import jp.evravel.annotations.Title;
import jp.evravel.app.DgActivity;
import jp.evravel.app.DgException;
import jp.evravel.app.DgListAdapter;
import jp.evravel.app.DgListItem;
import jp.evravel.app.DgListView;
import jp.evravel.app.DgListViewEventListener;

@Login(escapeGuest = true)
@Title
public class ApplyOpenList extends DgActivity {

	private Spinner ban_size;
	private CheckBox okigo;
	private ApplyOpenListView applylist;
	private TextView applycount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try{
			super.onCreate(savedInstanceState);
			setContentView(R.layout.applyopenlist);

			ban_size = (Spinner)findViewById(R.id.ban_size);
			okigo = (CheckBox)findViewById(R.id.okigo);
			applycount = (TextView)findViewById(R.id.applycount);
			applylist = (ApplyOpenListView)findViewById(R.id.applylist);

			applylist.setDgListViewEventListener(new ApplyListViewEventListener());
		}catch(Exception e){
			DgException.err(e, this);
		}
}

	@Override
	protected void onStart() {
		try{
			super.onStart();
			// Skipped when no member is logged in, which leaves the list empty.
			if(member_id != null){
				disp(ban_size.getSelectedItemPosition(), okigo.isChecked());
			}
		}catch(Exception e){
			DgException.err(e, this);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		try{
			super.onCreateOptionsMenu(menu);

			// Item id 0 is the only id that onOptionsItemSelected acts on.
			menu.add(0, 0, 0, "入室する").setIcon(android.R.drawable.ic_menu_add);
		}catch(Exception e){
			DgException.err(e, this);
		}
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		try{
			super.onOptionsItemSelected(item);

			switch(item.getItemId()) {
			case 0:
					Intent intent = new Intent(Intent.ACTION_VIEW);
					// The URI is the scheme, "://", host and prefix from string resources,
					// followed by "/applyfree".
					intent.setData(
						Uri.parse(
							getResources().getString(R.string.scheme) + "://" +
							getResources().getString(R.string.host) +
							getResources().getString(R.string.prefix) +
							"/applyfree"));
					startActivity(intent);
					break;
			default:
				break;
			}
		}catch(Exception e){
			DgException.err(e, this);
		}
		return true;
	}

	private void disp(int ban_size, boolean okigo) {
		try{
			// Positions 1 to 3 give "9", "13" and "19", position 0 gives an empty string, and any
			// other position keeps the default "19".
			String p_ban_size = "19";
			switch(ban_size){
			case 0:
				p_ban_size = "";
				break;
			case 1:
				p_ban_size = "9";
				break;
			case 2:
				p_ban_size = "13";
				break;
			case 3:
				p_ban_size = "19";
				break;
			}
			// Both filters must be set on the list view before its disp call, which reads them.
			applylist.ban_size = p_ban_size;
			applylist.okigo = okigo ? "1" : "0";
			applylist.disp();
		}catch(Exception e){
			DgException.err(e, this);
		}
	}

	class BanSizeItemSelectedListener implements AdapterView.OnItemSelectedListener{
		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position,long id){
			try{
				// Clearing first keeps old rows from showing beside the newly filtered ones.
				applylist.clearListView();
				disp(position, okigo.isChecked());
			}catch(Exception e){
				DgException.err(e, ApplyOpenList.this);
			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent){
		}
	}

	class OkigoCheckedChangeListener implements CompoundButton.OnCheckedChangeListener{
		@Override
		public void onCheckedChanged(CompoundButton buttonView,boolean isChecked){
			try{
				applylist.clearListView();
				disp(ban_size.getSelectedItemPosition(), isChecked);
			}catch(Exception e){
				DgException.err(e, ApplyOpenList.this);
			}
		}
	}

	class ApplyListViewEventListener implements DgListViewEventListener {
		@Override
		public void onItemSelected(DgListItem item) {
		}

		@Override
		public void onItemSelected(DgListItem item,DgListView sender) {
		}

		@Override
		public void onDispCompleted(DgListView sender){
			try{
				DgListAdapter adapter = (DgListAdapter)sender.getAdapter();
				if(adapter != null){
					if(sender.getCount() > 0){
						String t_member_id = "";
						int member_count = 0;
						// Counts changes of member_id between neighbouring rows, so a member's
						// rows count once only when they are adjacent: ids A, A, B, A give 3.
						for(int i = 0;i < sender.getCount();i++){
							ApplyOpenListItem item = (ApplyOpenListItem)adapter.getItem(i);
							if(!item.member_id.equals(t_member_id)){
								t_member_id = item.member_id;
								member_count++;
							}
						}
						applycount.setText("現在、入室している人が"+member_count+"人います");
					}else{
						applycount.setText("現在、入室している人はいません");
					}
				}
				// Listeners are attached only after a load completes, so selection changes made
				// before then do not reload the list; each completed load installs fresh listener
				// instances.
				ban_size.setOnItemSelectedListener(new BanSizeItemSelectedListener());
				okigo.setOnCheckedChangeListener(new OkigoCheckedChangeListener());
				openOptionsMenu();
			}catch(Exception e){
				DgException.err(e, ApplyOpenList.this);
			}
		}
	}

}
