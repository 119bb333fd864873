/*
 * Lists the group matches still in play for DgActivity.group_id, or shows a message when there are
 * none. onCreate wires the list's click and completion listeners and copies group_id into
 * p_group_id. onStart then reloads the list each time the screen becomes visible, with play_end
 * "0" and an empty limit. When loading completes, the listener hides the count text if the adapter
 * has rows and otherwise shows the 'no group matches in play' message. Tapping a row opens the
 * screen for that match's type through a view intent carrying groupplay_id.
 */
package jp.evravel.igo;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import jp.evravel.annotations.Login;
import jp.evravel.annotations.Title;
import jp.evravel.app.DgActivity;
import jp.evravel.app.DgException;
import jp.evravel.app.DgGroupPlayListItem;
import jp.evravel.app.DgListItem;
import jp.evravel.app.DgListView;
import jp.evravel.app.DgListViewEventListener;

@Login
@Title
public class GroupPlayingList extends DgActivity{
	private TextView groupplay_count;
	private GroupPlayingListView groupplaylist;
	public String p_group_id = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	try{
	        super.onCreate(savedInstanceState);
			setContentView(R.layout.groupplayinglist);       
	
	        groupplay_count = (TextView)findViewById(R.id.groupplay_count);
	        groupplaylist = (GroupPlayingListView)findViewById(R.id.groupplayinglist);
	        
	        groupplaylist.setOnItemClickListener(new GroupPlayListItemClickListener());
			groupplaylist.setDgListViewEventListener(new GroupPlayListEventListener());
			
			// Captured at create time; disp reads only this copy.
			p_group_id = group_id;
    	}catch(Exception e){
    		DgException.err(e, this);
    	}
    }
    @Override
    protected void onStart(){
    	try{
	        super.onStart();
	        // Loading here rather than in onCreate refreshes the list whenever the screen becomes
	        // visible again.
	        disp();
    	}catch(Exception e){
    		DgException.err(e, this);
    	}
    }
    private void disp(){
    	try{
	        // Without a group nothing loads, so onDispCompleted never runs and no message is set.
	        if(p_group_id != null){
	        	groupplaylist.group_id1 = p_group_id;
	        	groupplaylist.group_id2 = "";
	        	groupplaylist.type = "";
	        	groupplaylist.ban_size = "";
	        	groupplaylist.member_count = "";
	        	groupplaylist.play_end = "0";
	        	groupplaylist.limit = "";
	        	
	        	groupplaylist.disp();
	        }
    	}catch(Exception e){
    		DgException.err(e, this);
    	}
    }

	class GroupPlayListItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			try{
				GroupPlayingListAdapter adapter = (GroupPlayingListAdapter)parent.getAdapter();
				DgGroupPlayListItem item = (DgGroupPlayListItem)adapter.getItem(position);
				
				Intent intent = new Intent(Intent.ACTION_VIEW);
				String scheme = getResources().getString(R.string.scheme);
				String host = getResources().getString(R.string.host);
				String prefix = getResources().getString(R.string.prefix);
	    	    String activityname = "";
				// Same type-to-path mapping as GroupPlayed's list: 1, 2 and 3 pick the score,
				// tournament play and relay screens, and any other type leaves the path empty.
				if(item.type.equals("1")){
		    	    activityname = "/groupplayscore";
				}
				if(item.type.equals("2")){
					activityname = "/groupplaytournamentplay";
				}
				if(item.type.equals("3")){
					activityname = "/groupplayrelay";
				}

				intent.setData(Uri.parse(scheme+"://"+host+prefix+activityname));

				intent.putExtra("groupplay_id", item.id);
				startActivity(intent);
    			
			}catch(Exception e){
				DgException.err(e, GroupPlayingList.this);
			}
		}
	}
   class GroupPlayListEventListener implements DgListViewEventListener {
		@Override
		public void onDispCompleted(DgListView listview) {
			try{
				GroupPlayingListAdapter adapter = (GroupPlayingListAdapter)listview.getAdapter();
				// The count text only carries the 'none' message, so it is hidden whenever the
				// adapter has rows.
				if(adapter.getCount() > 0){
			        groupplay_count.setVisibility(View.GONE);
				}else{
			        groupplay_count.setText("現在、対局中の団体戦はありません");
			        groupplay_count.setVisibility(View.VISIBLE);
				}
			}catch(Exception e){
				DgException.err(e, GroupPlayingList.this);
			}
		}
		@Override
		public void onItemSelected(DgListItem listitem) {
		}
		@Override
		public void onItemSelected(DgListItem listitem, DgListView listview) {
		}
	}
	
}
