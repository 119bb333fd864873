/*
 * Shows the games that match the filters Find put in the intent extras, and opens a game when its
 * row is tapped. Each time onStart runs, disp copies the extras into FindListView's parameters and
 * reloads the list. The completion callback writes the number of games into the result text.
 * Tapping a row opens the igo screen with that game's play_id.
 */
package jp.evravel.igo;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import jp.evravel.annotations.Title;
import jp.evravel.app.DgActivity;
import jp.evravel.app.DgException;
import jp.evravel.app.DgListItem;
import jp.evravel.app.DgListView;
import jp.evravel.app.DgListViewEventListener;

@Title
public class FindList extends DgActivity {
	private TextView result;
	private FindListView findlist;
	
	/** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	try{
	        super.onCreate(savedInstanceState);
	
	        setContentView(R.layout.findlist);
	        
	        result = (TextView)findViewById(R.id.result);
			findlist = (FindListView)findViewById(R.id.findlist);
			
			findlist.setOnItemClickListener(new FindItemClickListener());
			findlist.setDgListViewEventListener(new FindListViewEventListener());
    	}catch(Exception e){
    		DgException.err(e, this);
    	}
    }
    
    @Override
    protected void onStart() {
    	try{
			super.onStart();
			
			// Reloading here runs the search again whenever the activity becomes visible, not only
			// when it is created.
			disp();
    	}catch(Exception e){
			DgException.err(e, this);
		}
    }
    
    @Override
    protected void onLoginFinished() {
    	try{
			super.onLoginFinished();
			
			// After login the activity starts a new copy of itself with the same extras and
			// finishes this one, so the search runs again in a fresh instance.
			startActivity( new Intent(this, getClass()).putExtras(getIntent()) );
			finish();
    	}catch(Exception e){
			DgException.err(e, this);
		}
    }

    private void disp(){
    	try{
			Intent data = getIntent();
			// If the intent has no extras, the lines below throw, and the exception goes to
			// DgException.err.
			Bundle extras = data.getExtras();
			
			// A key missing from the extras leaves the matching FindListView field null.
			findlist.player1_id = extras.getString("player1_id");
			findlist.player2_id = extras.getString("player2_id");
			findlist.done = extras.getString("done");
			findlist.handicap = extras.getString("handicap");
			findlist.ban_size = extras.getString("ban_size");
			
			findlist.disp();
    	}catch(Exception e){
			DgException.err(e, this);
		}
	}
   
    class FindItemClickListener implements AdapterView.OnItemClickListener{
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			try{
				FindListAdapter adapter = (FindListAdapter)parent.getAdapter();
				FindListItem item = (FindListItem)adapter.getItem(position);
				Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
				
				String scheme = getResources().getString(R.string.scheme);
				String host = getResources().getString(R.string.host);
				String prefix = getResources().getString(R.string.prefix);
				
				String uri = scheme+"://"+host+prefix+"/igo";
				intent.setData(Uri.parse(uri));
				
				intent.putExtra("play_id", item.play_id);	
				startActivity(intent);
			}catch(Exception e){
				DgException.err(e, FindList.this);
			}
		}
    }
    
    class FindListViewEventListener implements DgListViewEventListener{
		public void onDispCompleted(DgListView dgListView) {			
			try{
				if( findlist.getCount() > 0 ){
					// For example, 5 rows give the text "5局見つかりました".
					result.setText(Integer.toString(findlist.getCount())+"局見つかりました");
				}else{
					result.setText("指定された対局は見つかりませんでした");
				}
			}catch(Exception e){
				DgException.err(e, FindList.this);
			}
		}
		
		public void onItemSelected(DgListItem item) {
		}
		
		public void onItemSelected(DgListItem item, DgListView dgListView) {
		}
    }
}
