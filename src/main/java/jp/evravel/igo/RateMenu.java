/*
 * Shows the rating menu as a list loaded from the server. The view is found in onCreate and loaded
 * in onStart, so the menu is fetched again each time the activity becomes visible.
 */
package jp.evravel.igo;

import android.os.Bundle;

import jp.evravel.annotations.Title;
import jp.evravel.app.DgActivity;
import jp.evravel.app.DgException;

@Title
public class RateMenu extends DgActivity
{
	private RateMenuListView ratemenulist;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		try
		{
			super.onCreate(savedInstanceState);
			setContentView(R.layout.ratemenu);
			ratemenulist = (RateMenuListView)findViewById(R.id.ratemenulist);
		}
		catch(Exception e)
		{
			DgException.err(e, this);
		}
	}

	@Override
	protected void onStart()
	{
		try
		{
			super.onStart();
			// A missing member id is sent as an empty string rather than null.
			ratemenulist.member_id = member_id != null ? member_id : "";
			ratemenulist.disp();
		}
		catch(Exception e)
		{
			DgException.err(e, this);
		}
	}
}
