/*
 * Shows a member's rating history as a plain list, with a caption giving the current rate and a
 * summary of game count, highest rate and lowest rate. It follows the same flow as RateGraph.
 * Intent extras or the inherited member_id choose the member. Each onStart runs DispRateListTask
 * for the caption and loads up to 300 rows into ratelist, and the load-completed listener then
 * fills the summary. The graph button opens the rategraph URI and closes this screen, and tapping
 * a row opens that game.
 */
package jp.evravel.igo;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;

import jp.evravel.annotations.Title;
import jp.evravel.app.DgActivity;
import jp.evravel.app.DgException;
import jp.evravel.app.DgListItem;
import jp.evravel.app.DgListView;
import jp.evravel.app.DgListViewEventListener;
import jp.evravel.app.DgMemberItem;

@Title()
public class RateList extends DgActivity {
	private static final int C_RATE_HISTORY_LIMIT=300;
	/**
	 * Member chosen by the intent; null means the inherited member_id is used and the captions use
	 * second-person wording.
	 */
	public String p_member_id = null;
	public String p_name = null;
	private TextView rate;
	private Button list;
	private Button graph;
	private TextView play_count;
	private TextView rate_max;
	private TextView rate_min;
	private RateListListView ratelist;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try{
			super.onCreate(savedInstanceState);
			setContentView(R.layout.ratelist);
			this.rate=(TextView)findViewById(R.id.rate);
			this.list=(Button)findViewById(R.id.list);
			this.graph=(Button)findViewById(R.id.graph);
			this.play_count=(TextView)findViewById(R.id.play_count);
			this.rate_max=(TextView)findViewById(R.id.rate_max);
			this.rate_min=(TextView)findViewById(R.id.rate_min);
			this.ratelist=(RateListListView)findViewById(R.id.ratelist);
			
			/*引数*/
			Intent intent = getIntent();
			Bundle bundle = intent.getExtras();
			// Without extras both fields stay null, which selects the inherited member_id.
			if(bundle!=null){
				p_member_id=bundle.getString("member_id");
				p_name=bundle.getString("name");
			}
			
			this.graph.setOnClickListener(new GraphClickListener());
			this.ratelist.setOnItemClickListener(new RateListItemClickListener());
			this.ratelist.setDgListViewEventListener(new RateListListViewEventListener());
		}catch (Exception e) {
			DgException.err(e,this);
		}
	}
	/**
	 * Runs on every start, so the caption and the list are refetched whenever the screen returns.
	 */
	protected void onStart() {
		try{
			super.onStart();
			dispRateList();
			this.disp();
		}catch (Exception e) {
			DgException.err(e,this);
		}
	}
	/**
	 * 	表示
	 */
	private void disp(){
		try{
			// No id from either source means no list load; the caption shows the no-history text
			// instead.
			if(member_id==null&&p_member_id==null){
				this.rate.setText("レーティング履歴はありません");
			}else{
				this.ratelist.member_id=((p_member_id!=null)?p_member_id:member_id);
				// The cap reaches the list view as a string @Param, so 300 becomes "300".
				this.ratelist.limit=Integer.toString(C_RATE_HISTORY_LIMIT);
				this.ratelist.disp();
			}
		}catch (Exception e) {
			DgException.err(e,this);
		}
	}
	/**
	 * 	レーティングリスト表示
	 */
	private void dispRateList() {
		try{
			DispRateListTask dispRateListTask=new DispRateListTask();
			dispRateListTask.execute("");
		}catch (Exception e) {
			DgException.err(e,this);
		}
	}
	/**
	 * Fetches the member record in doInBackground, off the UI thread, and keeps only the first
	 * row; onPostExecute builds the caption from it on the UI thread.
	 */
	class DispRateListTask extends AsyncTask<String,String,DgMemberItem> {
		@Override
		protected DgMemberItem doInBackground(String... params) {
			DgMemberItem memberitem = null;
		    try{
		    	if(member_id==null&&p_member_id==null){
		    	}else{
			    	DgMemberItem member = new DgMemberItem();
			    	member.member_id=((p_member_id!=null)?p_member_id:member_id);
			    	ArrayList<DgListItem> memberList = member.getList();
			    	// A null or empty result leaves memberitem null, which the caption treats as
			    	// no history.
			    	if(memberList!=null&&memberList.size()>0){
			    		memberitem=(DgMemberItem)memberList.get(0);
			    	}
		    	}
		    }catch (Exception e) {
		    	DgException.err(e,RateList.this);
		    }
		    return memberitem;
		}
		@Override
		protected void onPostExecute(DgMemberItem result) {
			try{
				String text="";
				// No record or a null igo_rate gives the no-history text; otherwise the caption
				// shows R and the rate, e.g. R1500, naming p_name when p_member_id is set.
				if(result==null||result.igo_rate==null){
					if(p_member_id!=null){
						text=p_name+"さんはレーティング履歴がありません";
					}else{
						text="あなたはレーティング履歴がありません";
					}
				}else{
					if(p_member_id!=null){
						text=p_name+"さんは現在、R"+result.igo_rate+"です";
					}else{
						text="あなたは現在、R"+result.igo_rate+"です";
					}
				}
				rate.setText(text);
			}catch (Exception e) {
				DgException.err(e,RateList.this);
			}
		}
	}
	class GraphClickListener implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			try{
					Intent intent = new Intent(Intent.ACTION_VIEW);
					String scheme = RateList.this.getResources().getString(R.string.scheme);
					String host = RateList.this.getResources().getString(R.string.host);
					String prefix = RateList.this.getResources().getString(R.string.prefix);
					String uri=scheme + "://" + host + prefix + "/rategraph";
					intent.setData(Uri.parse(uri));
					// Forwarding both extras keeps the graph on the same member.
					intent.putExtra("member_id", p_member_id);
					intent.putExtra("name", p_name);
					startActivity(intent);
					// Finishing makes the list and graph screens replace each other instead of
					// stacking up.
					RateList.this.finish();
			}catch (Exception e) {
				DgException.err(e,RateList.this);
			}
		}
	}
	class RateListItemClickListener implements AdapterView.OnItemClickListener{
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			try{
					RateListListAdapter ratelistadapter = (RateListListAdapter)parent.getAdapter();
					RateListListItem ratelistitem = (RateListListItem)ratelistadapter.getItem(position);
					Intent intent = new Intent(Intent.ACTION_VIEW);
					String scheme = RateList.this.getResources().getString(R.string.scheme);
					String host = RateList.this.getResources().getString(R.string.host);
					String prefix = RateList.this.getResources().getString(R.string.prefix);
					String uri=scheme + "://" + host + prefix + "/igo";
					intent.setData(Uri.parse(uri));
					intent.putExtra("play_id", ratelistitem.play_id);
					startActivity(intent);
			}catch (Exception e) {
				DgException.err(e,RateList.this);
			}
		}
	}
	class RateListListViewEventListener implements DgListViewEventListener{
		public void onItemSelected(DgListItem listitem) {
		}
		public void onItemSelected(DgListItem listitem, DgListView view) {
		}
		/**
		 * Runs after ratelist loads, then fills or hides the summary depending on whether any rows
		 * arrived.
		 */
		public void onDispCompleted(DgListView view) {
			try{
				RateListListAdapter adapter = (RateListListAdapter)view.getAdapter();
				if(adapter==null)return;
				if(view.getCount()>0){
					int rate_max_t=0;
					// Start values that any real rate replaces: 0 for the max and 9999 for the
					// min; rates 1500, 1620 and 1480 end at max 1620 and min 1480.
					int rate_min_t=9999;
					for(int i = 0;i < view.getCount();i++){
						RateListListItem item = (RateListListItem)view.getItem(i);
						// new_rate must parse as an int; a non-numeric value jumps to the catch
						// before any caption is set.
						int new_rate_t = Integer.parseInt(item.new_rate);
						if(new_rate_t>rate_max_t)rate_max_t=new_rate_t;
						if(new_rate_t<rate_min_t)rate_min_t=new_rate_t;
					}
					play_count.setText("直近"+view.getCount()+"局");
					rate_max.setText("最高：R"+Integer.toString(rate_max_t));
					rate_min.setText("最低：R"+Integer.toString(rate_min_t));
					jp.evravel.util.View.setUnderLine(play_count);
					list.setVisibility(View.VISIBLE);
					graph.setVisibility(View.VISIBLE);
					// Visibility is set back explicitly because an earlier empty load sets these
					// views to GONE.
					play_count.setVisibility(View.VISIBLE);
					rate_max.setVisibility(View.VISIBLE);
					rate_min.setVisibility(View.VISIBLE);
				}else{
					list.setVisibility(View.GONE);
					graph.setVisibility(View.GONE);
					play_count.setVisibility(View.GONE);
					rate_max.setVisibility(View.GONE);
					rate_min.setVisibility(View.GONE);
				}
			}catch (Exception e) {
				DgException.err(e,RateList.this);
			}
		}
	}
}
