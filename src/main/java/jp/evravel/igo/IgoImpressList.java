/*
 * Lists the impressions posted for one game, taken from the "play" extra. The user can switch to
 * the greeting screen or open an input screen for a new impression. The list view is given only
 * the game's play_id, while the whole PlayItem travels on in every intent this activity starts.
 * Here the greeting button is enabled and the impress button disabled.
 */
package jp.evravel.igo;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import jp.evravel.annotations.BBS;
import jp.evravel.annotations.Title;
import jp.evravel.app.DgBBSList;
import jp.evravel.app.DgException;

@BBS(layout = "playimpresslist", tag = "impress")
@Title
public class IgoImpressList extends DgBBSList {

	private BBSImpressListView bbsimpresslist;
	private PlayItem play;
	private Button impress;
	private Button greeting;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		greeting = (Button) findViewById(R.id.greeting);
		impress = (Button) findViewById(R.id.impress);
		bbsimpresslist = (BBSImpressListView) findViewById(R.id.bbslist);
		Intent intent = getIntent();
		play = (PlayItem) intent.getExtras().get("play");
		// The list view gets the game id before any click handler can run.
		bbsimpresslist.play_id = play.play_id;
		greeting.setOnClickListener(new GreetingClickListener());
		greeting.setEnabled(true);
		impress.setEnabled(false);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		try {
			switch (item.getItemId()) {
				case 0: {
					Intent intent = new Intent(Intent.ACTION_VIEW);
					String scheme = getResources().getString(R.string.scheme);
					String host = getResources().getString(R.string.host);
					String prefix = getResources().getString(R.string.prefix);
					String url = scheme + "://" + host + prefix + "/bbsimpress";
					intent.putExtra("mode", "input");
					intent.putExtra("play", play);
					intent.setData(Uri.parse(url));
					startActivity(intent);
					break;
				}
			}
		} catch (Exception e) {
			DgException.err(e,this);
		}
		// Returns true for every selection, including ids the switch does not match.
		return (true);
	}

	class SendClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
		}
	}

	/**
	 * Builds the /igogreeting URL from the same three string resources, hands play back and
	 * finishes this screen.
	 */
	class GreetingClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			try {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				String scheme = getResources().getString(R.string.scheme);
				String host = getResources().getString(R.string.host);
				String prefix = getResources().getString(R.string.prefix);
				String url = scheme + "://" + host + prefix + "/igogreeting";
				intent.setData(Uri.parse(url));
				intent.putExtra("play", play);
				startActivity(intent);
				finish();
			} catch (Exception e) {
				DgException.err(e,IgoImpressList.this);
			}
		}
	}
}
