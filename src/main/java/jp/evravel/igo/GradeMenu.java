/*
 * Grade menu screen that, on every start, passes the inherited member_id to its menu list and
 * redisplays it; errors from either step go to DgException.err.
 */
package jp.evravel.igo;

import android.os.Bundle;

import jp.evravel.annotations.Title;
import jp.evravel.app.DgActivity;
import jp.evravel.app.DgException;

@Title
public class GradeMenu extends DgActivity {

	private GradeMenuListView grademenulist;

	@Override
    protected void onCreate(Bundle savedInstanceState) {
    	try {
            super.onCreate(savedInstanceState);

            setContentView(R.layout.grademenu);

            grademenulist = (GradeMenuListView)findViewById(R.id.grademenulist);
 
    	} catch (Exception e) {
			DgException.err(e, this);
		}
    }

	@Override
	protected void onStart()
	{
		try {
			super.onStart();

			// Null becomes "", so the list always receives a string id.
			grademenulist.member_id = (member_id != null) ? member_id: "";

	        grademenulist.disp();

		} catch (Exception e) {
			DgException.err(e, this);
		}
    }
}
