/*
 * Shows a member's rating history as a line graph, with a caption giving the current rate and
 * captions for the highest and lowest rate. The member_id and name extras pick the member, falling
 * back to the member_id inherited from DgActivity. Each onStart runs DispRateListTask in the
 * background to fill the caption and has ratelist load up to 300 rows. When that load completes,
 * RateListListViewEventListener plots the rows. The list button reopens the history through the
 * ratelist URI and closes this screen, and tapping a row opens that game.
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

import com.jjoe64.graphview.GraphView;
import com.jjoe64.graphview.series.DataPoint;
import com.jjoe64.graphview.series.LineGraphSeries;

import java.util.ArrayList;

import jp.evravel.annotations.Title;
import jp.evravel.app.DgActivity;
import jp.evravel.app.DgException;
import jp.evravel.app.DgListItem;
import jp.evravel.app.DgListView;
import jp.evravel.app.DgListViewEventListener;
import jp.evravel.app.DgMemberItem;

@Title()
public class RateGraph extends DgActivity {
	private static final int C_RATE_HISTORY_LIMIT=300;
	/**
	 * Member whose history is shown, read from the intent; when null, the inherited member_id is
	 * used and the captions use second-person wording instead of p_name.
	 */
	public String p_member_id = null;
	public String p_name = null;
	private TextView rate;
	private Button list;
	private Button graph;
	private TextView play_count;
	private TextView rate_max;
	private TextView rate_min;
	private GraphView rategraph;
	private RateListListView ratelist;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try{
			super.onCreate(savedInstanceState);
			setContentView(R.layout.rategraph);
			this.rate=(TextView)findViewById(R.id.rate);
			this.list=(Button)findViewById(R.id.list);
			this.graph=(Button)findViewById(R.id.graph);
			this.play_count=(TextView)findViewById(R.id.play_count);
			this.rate_max=(TextView)findViewById(R.id.rate_max);
			this.rate_min=(TextView)findViewById(R.id.rate_min);
			this.rategraph=(GraphView)findViewById(R.id.rategraph);
			this.ratelist=(RateListListView)findViewById(R.id.ratelist);
			
			/*引数*/
			Intent intent = getIntent();
			Bundle bundle = intent.getExtras();
			// Without extras both fields stay null, so the screen falls back to the inherited
			// member_id.
			if(bundle!=null){
				p_member_id=bundle.getString("member_id");
				p_name=bundle.getString("name");
			}
			
			this.list.setOnClickListener(new ListClickListener());
			this.ratelist.setOnItemClickListener(new RateListItemClickListener());
			this.ratelist.setDgListViewEventListener(new RateListListViewEventListener());
		}catch (Exception e) {
			DgException.err(e,this);
		}
	}
	/**
	 * Runs on every start, so returning to the screen refetches both the caption and the rows.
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
			// With no id from either source nothing is loaded and the caption gets the no-history
			// text.
			if(member_id==null&&p_member_id==null){
				this.rate.setText("レーティング履歴はありません");
			}else{
				// p_member_id wins over the inherited member_id, the same rule DispRateListTask
				// uses.
				this.ratelist.member_id=((p_member_id!=null)?p_member_id:member_id);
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
	 * doInBackground loads the member record off the UI thread and returns its first row or null;
	 * onPostExecute then writes the caption on the UI thread.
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
			    	if(memberList!=null&&memberList.size()>0){
			    		memberitem=(DgMemberItem)memberList.get(0);
			    	}
		    	}
		    }catch (Exception e) {
		    	DgException.err(e,RateGraph.this);
		    }
		    return memberitem;
		}
		@Override
		protected void onPostExecute(DgMemberItem result) {
			try{
				String text="";
				// A missing record or a null igo_rate gives the no-history text; otherwise the
				// caption shows R plus the rate, e.g. R1500, naming p_name when p_member_id is
				// set.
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
				DgException.err(e,RateGraph.this);
			}
		}
	}
	class ListClickListener implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			try{
					Intent intent = new Intent(Intent.ACTION_VIEW);
					String scheme = RateGraph.this.getResources().getString(R.string.scheme);
					String host = RateGraph.this.getResources().getString(R.string.host);
					String prefix = RateGraph.this.getResources().getString(R.string.prefix);
					// Built from the scheme, host and prefix string resources; the same extras are
					// passed so the list shows the same member.
					String uri=scheme + "://" + host + prefix + "/ratelist";
					intent.setData(Uri.parse(uri));
					intent.putExtra("member_id", p_member_id);
					intent.putExtra("name", p_name);
					startActivity(intent);
					// Finishing lets the graph and list screens replace each other instead of
					// stacking up.
					RateGraph.this.finish();
			}catch (Exception e) {
				DgException.err(e,RateGraph.this);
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
					String scheme = RateGraph.this.getResources().getString(R.string.scheme);
					String host = RateGraph.this.getResources().getString(R.string.host);
					String prefix = RateGraph.this.getResources().getString(R.string.prefix);
					String uri=scheme + "://" + host + prefix + "/igo";
					intent.setData(Uri.parse(uri));
					intent.putExtra("play_id", ratelistitem.play_id);
					startActivity(intent);
			}catch (Exception e) {
				DgException.err(e,RateGraph.this);
			}
		}
	}
	class RateListListViewEventListener implements DgListViewEventListener{
		public void onItemSelected(DgListItem listitem) {
		}
		public void onItemSelected(DgListItem listitem, DgListView view) {
		}
		/**
		 * Runs after ratelist finishes loading; with rows it rebuilds the graph and fills the
		 * count, max and min captions, and with none it hides the buttons and captions.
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
				    LineGraphSeries<DataPoint> series = new LineGraphSeries<DataPoint>();
				    // The old series is removed first so that a reload does not draw a second line
				    // over the first.
				    rategraph.removeAllSeries();
				    rategraph.addSeries(series);
				    rategraph.getViewport().setXAxisBoundsManual(true);
				    rategraph.getViewport().setMinX(0);
				    // Fixed X bounds from 0 to count minus 1 make the axis span exactly the
				    // plotted points.
				    rategraph.getViewport().setMaxX(view.getCount()-1);
				    int j=0;
					// Rows are read from the last index down while j counts up, so with 3 rows,
					// row 2 is plotted at x=0 and row 0 at x=2.
					for(int i=view.getCount()-1;i>=0;i--){
						RateListListItem item = (RateListListItem)view.getItem(i);
						int new_rate_t = Integer.parseInt(item.new_rate);
						if(new_rate_t>rate_max_t)rate_max_t=new_rate_t;
						if(new_rate_t<rate_min_t)rate_min_t=new_rate_t;
					    DataPoint data = new DataPoint(j, new_rate_t);
					    // scrollToEnd is false and the point cap equals the row count, so no point
					    // is dropped.
					    series.appendData(data, false, view.getCount()); // 後方から末尾にデータを追加していく
					    j++;
					}
					play_count.setText("直近"+view.getCount()+"局");
					rate_max.setText("最高：R"+Integer.toString(rate_max_t));
					rate_min.setText("最低：R"+Integer.toString(rate_min_t));
					jp.evravel.util.View.setUnderLine(play_count);
					list.setVisibility(View.VISIBLE);
					graph.setVisibility(View.VISIBLE);
					rategraph.setVisibility(View.VISIBLE);
				}else{
					list.setVisibility(View.GONE);
					graph.setVisibility(View.GONE);
					play_count.setVisibility(View.GONE);
					rate_max.setVisibility(View.GONE);
					rate_min.setVisibility(View.GONE);
				}
			}catch (Exception e) {
				DgException.err(e,RateGraph.this);
			}
		}
	}
}
