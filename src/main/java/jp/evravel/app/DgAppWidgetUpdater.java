/*
 * AsyncTask skeleton for widget list updates whose background step returns null; playList is
 * static, so all instances share it.
 */
package jp.evravel.app;

import android.content.Intent;
import android.os.AsyncTask;

import java.util.ArrayList;

public class DgAppWidgetUpdater extends AsyncTask<Intent, String, ArrayList<DgListItem>> {

	protected static ArrayList<DgListItem> playList = null;
	
	@Override
	protected ArrayList<DgListItem> doInBackground(Intent... params) {
		return null;
	}

}
