/*
 * Lists the members who hold a chosen grade. onCreate wires the list listeners and starts
 * DispGradeTask. That task fetches the own member record, shows its igo_dan, preselects the
 * matching spinner entry and loads the list for the selected position through disp(). Spinner
 * positions map to dan codes as 35 minus the position. The spinner listener is attached only after
 * a list load has finished, and later selections reload the list.
 */
package jp.evravel.igo;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;

import jp.evravel.annotations.Title;
import jp.evravel.app.DgActivity;
import jp.evravel.app.DgException;
import jp.evravel.app.DgListItem;
import jp.evravel.app.DgListView;
import jp.evravel.app.DgListViewEventListener;
import jp.evravel.app.DgMemberItem;

@Title
public class GradeMember extends DgActivity {

    private TextView dan;
    private TextView comment;
    private Spinner fdan;
    private GradeMemberListView gradememberlist;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	try {
            super.onCreate(savedInstanceState);

            setContentView(R.layout.grademember);

            dan = (TextView)findViewById(R.id.dan);
            comment = (TextView)findViewById(R.id.comment);
            fdan = (Spinner)findViewById(R.id.fdan);
            gradememberlist = (GradeMemberListView)findViewById(R.id.gradememberlist);

        	gradememberlist.setOnItemClickListener(new DgMemberItemClickListener());
        	gradememberlist.setDgListViewEventListener(new LeagueListViewEventListener());

        	dispGrade();

		} catch (Exception e) {
			DgException.err(e, this);
		}
    }

	/**
	 * Turns a spinner position into the igo_dan code: position 0 gives "35" and position 5 gives
	 * "30". The spinner order must keep matching this countdown.
	 */
	private void disp(int dan)
	{
		try {
			gradememberlist.igo_dan = Integer.toString(35-dan);
			gradememberlist.disp();

		} catch (Exception e) {
			DgException.err(e, this);
		}
	}
	
	private void dispGrade()
    {
    	try {
    		DispGradeTask task = new DispGradeTask();
    		task.execute("");
    	} catch (Exception e) {
    		DgException.err(e, this);
    	}
    }

    class DispGradeTask extends AsyncTask<String, String, DgMemberItem> {

    	/**
    	 * Only the inherited member_id is used. With none set, or when getList() comes back empty,
    	 * the result is null and the grade line is hidden.
    	 */
    	protected DgMemberItem doInBackground(String... name)
    	{
    		DgMemberItem memberitem = null;

    		try {
        		if( member_id!=null  ) {
        			DgMemberItem member = new DgMemberItem();

        			member.member_id = member_id;
        			ArrayList<DgListItem> gradememberList = member.getList();

        			if( gradememberList!=null && gradememberList.size()>0 )
        				memberitem = (DgMemberItem)gradememberList.get(0);
        		}

            } catch (Exception e) {
    			DgException.err(e, GradeMember.this);
    		}

    		return memberitem;
    	}

    	protected void onPostExecute(DgMemberItem data)
    	{
    		try {
                if( data != null )
                {
                	dan.setVisibility(View.VISIBLE);

                	String str = "あなたは現在、" + data.igo_dan + "です";

                	dan.setText(str); 

                	// スピナー選択
                	String selectdan = data.igo_dan;
    				for( int i=0;i<fdan.getCount();i++ ) {
    					if( selectdan.equals(fdan.getItemAtPosition(i).toString()) ) {
    						fdan.setSelection(i);
    						break;
    					}
    				}
                } else {
                	dan.setVisibility(View.GONE);
                }

                // Runs whether or not the member was found, so the list loads once for whatever
                // position is selected.
                disp(fdan.getSelectedItemPosition());

    		} catch (Exception e) {
    			DgException.err(e, GradeMember.this);
    		}
    	}
    }

    /**
     * Each user selection clears the list and reloads it for the new position; onNothingSelected
     * leaves the list as it is.
     */
    class GradeItemSelectedListener implements AdapterView.OnItemSelectedListener
    {
        public void onItemSelected(AdapterView<?> parent, View view,
                int pos, long id) {
        	try {
        		gradememberlist.clearListView();
        		disp(pos);

        	} catch (Exception e) {
    			DgException.err(e, GradeMember.this);
    		}

        }

        public void onNothingSelected(AdapterView<?> parent) {

        }
    }

	// リストクリックリスナ
	
    class DgMemberItemClickListener implements AdapterView.OnItemClickListener
    {
    	@SuppressWarnings("unchecked")
		public void onItemClick(AdapterView<?> parent, View view, int pos, long id)
    	{
    		try {
        		GradeMemberListAdapter adapter=((GradeMemberListAdapter)parent.getAdapter());
        		GradeMemberListItem item = (GradeMemberListItem)adapter.getItem(pos);

    			Intent intent = new Intent(Intent.ACTION_VIEW);
    	        final String scheme = getResources().getString(R.string.scheme);
    	        final String host = getResources().getString(R.string.host);
    	        final String prefix = getResources().getString(R.string.prefix);
    	        final String uri = scheme + "://" + host + prefix + "/memberinfo";
    			intent.setData(Uri.parse(uri));
    			intent.putExtra("member_id",item.member_id);
    			startActivity(intent);

        	} catch (Exception e) {
    			DgException.err(e, GradeMember.this);
    		}

		}
    }

    /**
     * After each list load, writes the count for the selected grade, for example
     * "現在、<grade>は3人います" for three rows, or "現在、<grade>はいません" for none.
     */
    class LeagueListViewEventListener implements DgListViewEventListener
    {

    	@Override
		public void onItemSelected(DgListItem item)
		{
    	}

    	@Override
		public void onItemSelected(DgListItem item,DgListView view)
    	{
    	}

    	/**
    	 * Sets a new GradeItemSelectedListener on every completion. Until the first load has
    	 * finished, spinner changes cause no reload.
    	 */
    	@SuppressWarnings("unchecked")
		@Override
    	public void onDispCompleted(DgListView view)
    	{
    		try {
    			GradeMemberListAdapter adapter=((GradeMemberListAdapter)view.getAdapter());

    			if( adapter != null ) {
    				String text = null;
    				if( view.getCount() > 0 )
    					text = "現在、" + fdan.getSelectedItem().toString() + "は" + view.getCount() + "人います";
    				else
    					text = "現在、" + fdan.getSelectedItem().toString() + "はいません";
    				
    				comment.setText(text);
    			}

            	// スピナーイベントリスナー
    			fdan.setOnItemSelectedListener(new GradeItemSelectedListener());

    		} catch (Exception e) {
    			DgException.err(e, GradeMember.this);
    		}
    	}
    }
}
