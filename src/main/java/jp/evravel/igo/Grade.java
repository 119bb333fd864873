/*
 * Shows a go player's grade history: the current grade line, the list of past promotions and, for
 * the activity's own member only, the next target grade and its conditions. onStart queues
 * DispGradeTask to fetch the member record and calls disp() to load GradeListView. When the list
 * has loaded, GradeListViewEventListener writes the summary, picks the next grade from the newest
 * row and starts DispConditionTask. A member id passed in the intent extras (p_member_id) takes
 * precedence over the inherited member_id everywhere, and whether it is set decides between "you"
 * wording and the other member's name.
 */
package jp.evravel.igo;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Spannable;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import jp.evravel.annotations.Title;
import jp.evravel.app.DgActivity;
import jp.evravel.app.DgException;
import jp.evravel.app.DgGradeListAdapter;
import jp.evravel.app.DgGradeListItem;
import jp.evravel.app.DgListItem;
import jp.evravel.app.DgListView;
import jp.evravel.app.DgListViewEventListener;
import jp.evravel.app.DgMemberItem;
import jp.evravel.net.Http;

@Title
public class Grade extends DgActivity {

    /**
     * Id of another member whose grades are shown, read from the intent extras. Null means the
     * screen is about the inherited member_id, and GradeListViewEventListener relies on that null
     * to show the next-goal section.
     */
    private String p_member_id = null;
    private String p_name = null;

    private TextView grade;
    private TextView comment;
    /**
     * Holds the next-goal text. It is made visible only for the own member, and hidden again when
     * the newest dan code maps to no next grade.
     */
    private LinearLayout lnextgrade;
    private TextView nextgrade;
    private TextView condition;
    private TextView graderegulation;
    private GradeListView gradelist;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	try {
            super.onCreate(savedInstanceState);

            setContentView(R.layout.grade);

            grade = (TextView)findViewById(R.id.grade);
            comment = (TextView)findViewById(R.id.comment);
            lnextgrade = (LinearLayout)findViewById(R.id.lnextgrade);
            nextgrade = (TextView)findViewById(R.id.nextgrade);
            condition = (TextView)findViewById(R.id.condition);
            graderegulation = (TextView)findViewById(R.id.graderegulation);
            gradelist = (GradeListView)findViewById(R.id.gradelist);

            // Extras are optional: without them both p_ fields stay null and every lookup falls
            // back to member_id.
            Intent intent = getIntent();
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                p_member_id = bundle.getString("member_id");
                p_name = bundle.getString("name");
            }

        	// 下線表示
        	UnderlineSpan underline = new UnderlineSpan();
        	Spannable.Factory factory = Spannable.Factory.getInstance();
        	// Underlines the layout text from index 1 to its end, so the first character stays
        	// plain. getSpanFlags on a span not yet attached returns 0, so default flags apply.
        	Spannable spannable = factory.newSpannable(graderegulation.getText());
        	spannable.setSpan(underline, 1, graderegulation.getText().length(),spannable.getSpanFlags(underline));
        	graderegulation.setText(spannable, TextView.BufferType.SPANNABLE);

        	gradelist.setOnItemClickListener(new GradeItemClickListener());
        	gradelist.setDgListViewEventListener(new GradeListViewEventListener());
        	graderegulation.setOnClickListener(new GradeRegulationClickListener());

		} catch (Exception e) {
			DgException.err(e, this);
		}
    }

	@Override
	protected void onStart()
	{
		try {
			super.onStart();

			// Both run on every start. dispGrade returns as soon as the fetch is queued, so the
			// list load in disp() runs alongside it, and each one updates its own views.
			dispGrade();
			disp();

		} catch (Exception e) {
			DgException.err(e, this);
		}
	}

	/**
	 * Loads the history for p_member_id, or member_id when no id was passed. When neither is set
	 * it only writes the no-history message and leaves the list empty.
	 */
	private void disp()
	{
		try {
			if( member_id==null && p_member_id==null ) {
				comment.setText("昇級・昇段履歴はありません");

				return;
			}
			gradelist.member_id = (p_member_id != null) ? p_member_id : member_id;
			gradelist.disp();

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

    /**
     * Fetches the member record off the UI thread and keeps only the first entry of getList(). It
     * returns null, which hides the grade line, when no id is known or the list is empty.
     */
    class DispGradeTask extends AsyncTask<String, String, DgMemberItem> {

    	protected DgMemberItem doInBackground(String... name)
    	{
    		DgMemberItem memberitem = null;

    		try {
        		if( member_id!=null || p_member_id != null ) {
        			DgMemberItem member = new DgMemberItem();

        			member.member_id = (p_member_id != null) ? p_member_id : member_id;
        			ArrayList<DgListItem> memberList = member.getList();

        			if( memberList!=null && memberList.size()>0 )
        				memberitem = (DgMemberItem)memberList.get(0);
        		}

            } catch (Exception e) {
    			DgException.err(e, Grade.this);
    		}

    		return memberitem;
    	}

    	/**
    	 * Runs on the UI thread. With p_member_id set the line reads "<p_name>さんは現在、<dan>です",
    	 * otherwise "あなたは現在、<dan>です".
    	 */
    	protected void onPostExecute(DgMemberItem data)
    	{
    		try {
                if( data != null )
                {
                	grade.setVisibility(View.VISIBLE);

                	String str = "";
                	if( p_member_id != null )
                		str = p_name + "さんは現在、" + data.igo_dan + "です";
                	else
                		str = "あなたは現在、" + data.igo_dan + "です";
                	grade.setText(str); 
                } else {
                	grade.setVisibility(View.GONE);
                }
    		} catch (Exception e) {
    			DgException.err(e, Grade.this);
    		}
    	}
    }

    /**
     * Receives member id and dan code as data[0] and data[1] and sends them as query values to the
     * gradenext service. The whole response becomes the condition text. A null result leaves
     * condition unchanged.
     */
    class DispConditionTask extends AsyncTask<String, String, String> {

    	protected String doInBackground(String... data)
    	{
    		String doc = null;

    		try {
        		// Started only from the own-member branch. There p_member_id is null, so member_id
        		// is non-null, because disp() already passed its check.
        		if( member_id!=null || p_member_id != null ) {
        	        final String addr = "http://igo-server.example/service/igo/gradenext?"
        	        		+ "member_id=" + data[0]
        	        		+ "&dan=" + data[1];
    	
        			doc = new String(new Http().http2data(addr));
        		}
    		} catch (Exception e) {
    			DgException.err(e, Grade.this);
    		}

    		return doc;
    	}

    	protected void onPostExecute(String data)
    	{
    		try {
    	        if( data != null ) {
    	        	condition.setText(data);
    	        }
    		} catch (Exception e) {
    			DgException.err(e, Grade.this);
    		}
    	}
    }

	// リストクリックリスナ
	
    class GradeItemClickListener implements AdapterView.OnItemClickListener
    {
    	@SuppressWarnings("unchecked")
		public void onItemClick(AdapterView<?> parent, View view, int pos, long id)
    	{
    		try {
        		DgGradeListAdapter adapter=((DgGradeListAdapter)parent.getAdapter());
        		DgGradeListItem item = (DgGradeListItem)adapter.getItem(pos);

    			Intent intent = new Intent(Intent.ACTION_VIEW);
    	        final String scheme = getResources().getString(R.string.scheme);
    	        final String host = getResources().getString(R.string.host);
    	        final String prefix = getResources().getString(R.string.prefix);
    	        final String uri = scheme + "://" + host + prefix + "/gradewin";
    			intent.setData(Uri.parse(uri));
    			intent.putExtra("member_id",item.member_id);
    			intent.putExtra("dan",item.dan);
    			intent.putExtra("dan_name",item.dan_name);
    			intent.putExtra("name",p_name);
    			startActivity(intent);
    		} catch (Exception e) {
    			DgException.err(e, Grade.this);
    		}
    	}
    }

    /**
     * Opens the regulation screen through the inherited startDgActivity, with the
     * "/graderegulation" path and no extras.
     */
    class GradeRegulationClickListener implements View.OnClickListener
    {
    	@Override
    	public void onClick(View view)
    	{
    		try {
    			startDgActivity("/graderegulation",null);

    		} catch (Exception e) {
    			DgException.err(e, Grade.this);
    		}
    	}
    }
    
    /**
     * Only onDispCompleted does work here; both selection callbacks are empty, and row taps go to
     * GradeItemClickListener instead.
     */
    class GradeListViewEventListener implements DgListViewEventListener
    {
    	@Override
		public void onItemSelected(DgListItem item)
		{
    	}

    	@Override
		public void onItemSelected(DgListItem item,DgListView view)
    	{
    	}

    	@SuppressWarnings("unchecked")
		@Override
    	public void onDispCompleted(DgListView view)
    	{
    		try {
    			DgGradeListAdapter adapter=((DgGradeListAdapter)view.getAdapter());

    			if( adapter != null ) {
    				if( view.getCount() > 0 )
    				{
    					// Row 0 is treated as the newest grade and the last row as the oldest, so
    					// the summary reads "<oldest>から<newest>までの昇級・昇段履歴". With a single row,
    					// both ends show the same grade.
    					DgGradeListItem sItem = (DgGradeListItem)adapter.getItem(0);
    					DgGradeListItem eItem = (DgGradeListItem)adapter.getItem(view.getCount()-1);

    	    	        comment.setText(eItem.dan_name + "から" + sItem.dan_name + "までの昇級・昇段履歴\n"
    	    	        		+ "（※一覧選択で昇級・昇段の対象となった対局を表示します）");

    	    	        // The next-goal and regulation views appear only when the screen is about
    	    	        // the activity's own member_id.
    	    	        if( p_member_id==null) {

        	    	        lnextgrade.setVisibility(View.VISIBLE);
        	    	        graderegulation.setVisibility(View.VISIBLE);

        	    	        String nextdan = null;

        	    	        // Maps the newest row's dan code to the next grade name. Every code
        	    	        // from 2 to 35 has one: for example, 11 gives 初段, 12 gives 1級 and 35
        	    	        // gives 24級. Any other code leaves nextdan null and hides lnextgrade.
        	    	        // A non-numeric dan makes parseInt throw, which jumps to the catch, so
        	    	        // the condition fetch never starts.
        	    	        switch(Integer.parseInt(sItem.dan))
        	    	        {
        	    	        case 2:
        	    	        	nextdan = "十段";
        	    	        	break;
        	    	        case 3:
        	    	        	nextdan = "九段";
        	    	        	break;
        	    	        case 4:
        	    	        	nextdan = "八段";
        	    	        	break;
        	    	        case 5:
        	    	        	nextdan = "七段";
        	    	        	break;
        	    	        case 6:
        	    	        	nextdan = "六段";
        	    	        	break;
        	    	        case 7:
        	    	        	nextdan = "五段";
        	    	        	break;
        	    	        case 8:
        	    	        	nextdan = "四段";
        	    	        	break;
        	    	        case 9:
        	    	        	nextdan = "三段";
        	    	        	break;
        	    	        case 10:
        	    	        	nextdan = "二段";
        	    	        	break;
        	    	        case 11:
        	    	        	nextdan = "初段";
        	    	        	break;
        	    	        case 12:
        	    	        	nextdan = "1級";
        	    	        	break;
        	    	        case 13:
        	    	        	nextdan = "2級";
        	    	        	break;
        	    	        case 14:
        	    	        	nextdan = "3級";
        	    	        	break;
        	    	        case 15:
        	    	        	nextdan = "4級";
        	    	        	break;
        	    	        case 16:
        	    	        	nextdan = "5級";
        	    	        	break;
        	    	        case 17:
        	    	        	nextdan = "6級";
        	    	        	break;
        	    	        case 18:
        	    	        	nextdan = "7級";
        	    	        	break;
        	    	        case 19:
        	    	        	nextdan = "8級";
        	    	        	break;
        	    	        case 20:
        	    	        	nextdan = "9級";
        	    	        	break;
        	    	        case 21:
        	    	        	nextdan = "10級";
        	    	        	break;
        	    	        case 22:
        	    	        	nextdan = "11級";
        	    	        	break;
        	    	        case 23:
        	    	        	nextdan = "12級";
        	    	        	break;
        	    	        case 24:
        	    	        	nextdan = "13級";
        	    	        	break;
        	    	        case 25:
        	    	        	nextdan = "14級";
        	    	        	break;
        	    	        case 26:
        	    	        	nextdan = "15級";
        	    	        	break;
        	    	        case 27:
        	    	        	nextdan = "16級";
        	    	        	break;
        	    	        case 28:
        	    	        	nextdan = "17級";
        	    	        	break;
        	    	        case 29:
        	    	        	nextdan = "18級";
        	    	        	break;
        	    	        case 30:
        	    	        	nextdan = "19級";
        	    	        	break;
        	    	        case 31:
        	    	        	nextdan = "20級";
        	    	        	break;
        	    	        case 32:
        	    	        	nextdan = "21級";
        	    	        	break;
        	    	        case 33:
        	    	        	nextdan = "22級";
        	    	        	break;
        	    	        case 34:
        	    	        	nextdan = "23級";
        	    	        	break;
        	    	        case 35:
        	    	        	nextdan = "24級";
        	    	        	break;
        	    	        default:
        	    	        	break;
        	    	        }

        	    	        if( nextdan != null )
        	    	        	nextgrade.setText("次の目標は" + nextdan + "です！");
        	    	        else
        	    	        	lnextgrade.setVisibility(View.GONE);

           		        	// Runs even when nextdan is null, using member_id and the newest dan
           		        	// code.
           		        	DispConditionTask task = new DispConditionTask();
        	        		task.execute(member_id,sItem.dan);
        				}
    				} else {
    					comment.setText("昇級・昇段履歴はありません");
    				}
    			}
    		} catch (Exception e) {
    			DgException.err(e, Grade.this);
    		}
    	}
    }
}
