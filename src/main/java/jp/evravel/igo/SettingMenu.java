/*
 * Shows the settings menu as a list loaded from the server. The view is found in onCreate and
 * loaded in onStart, so the menu is fetched again each time the activity becomes visible.
 */
package jp.evravel.igo;

import android.os.Bundle;

import jp.evravel.annotations.Title;
import jp.evravel.app.DgActivity;
import jp.evravel.app.DgException;

@Title
public class SettingMenu extends DgActivity
{
	private SettingMenuListView settingmenulist;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		try
		{
			super.onCreate(savedInstanceState);
			setContentView(R.layout.settingmenu);
			settingmenulist = (SettingMenuListView)findViewById(R.id.settingmenulist);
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
			settingmenulist.member_id = member_id != null ? member_id : "";
			settingmenulist.disp();
		}
		catch(Exception e)
		{
			DgException.err(e, this);
		}
	}
}
