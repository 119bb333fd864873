/*
 * Shows the greeting screen for one game passed in the intent's "play" extra. It works out the
 * opponent from which colour the member plays, and wires the impress button to a URL view intent
 * that carries the same game on.
 */
package jp.evravel.igo;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import jp.evravel.annotations.Title;
import jp.evravel.app.DgException;
import jp.evravel.app.DgGreeting;
import jp.evravel.app.DgPlayItem;
import jp.evravel.app.DgPlayItemIgo;

@Title
public class IgoGreeting extends DgGreeting {

	private DgPlayItemIgo play;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			Intent intent = getIntent();
			play = (DgPlayItemIgo) intent.getExtras().get("play");
			impress.setOnClickListener(new ImpressClickListener());
			((DgPlayItem) super.play).play_id = play.play_id;
			((DgPlayItem) super.play).play_end = play.play_end;
			//   Opponent information
			if (member_id.equals(play.black_id)) {
				opponent_id = play.white_id;
				opponent_name = play.white_name;
			}
			// These are two separate checks rather than an else branch, so if member_id matches
			// neither colour the opponent fields keep the values the parent set.
			if (member_id.equals(play.white_id)) {
				opponent_id = play.black_id;
				opponent_name = play.black_name;
			}
			// When play_end is "99", both the greeting and impress buttons are hidden.
			if ("99".equals(play.play_end)) {
				greeting.setVisibility(View.GONE);
				impress.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			DgException.err(e, this);
		}
	}

	class ImpressClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			try {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				String scheme = getResources().getString(R.string.scheme);
				String host = getResources().getString(R.string.host);
				String prefix = getResources().getString(R.string.prefix);
				String url = scheme + "://" + host + prefix + "/igoimpresslist";
				intent.setData(Uri.parse(url));
				intent.putExtra("play", play);
				startActivity(intent);
				// finish() removes this screen, so going back does not return to it.
				finish();
			} catch (Exception e) {
				DgException.err(e,IgoGreeting.this);
			}
		}
	}
}
