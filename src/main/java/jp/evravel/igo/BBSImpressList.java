/*
 * Screen showing one game's impression thread. It takes a DgPlayItemIgo from the launching intent.
 * It fills a header with both players' pictures, names and ranks, plus the move count, handicap,
 * board size, result and update date. It hands the play id to the embedded list view. A button
 * opens the game itself by play id, and menu item 0 opens the input screen for a new impression
 * with the same play attached.
 */
package jp.evravel.igo;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import jp.evravel.annotations.BBS;
import jp.evravel.annotations.Title;
import jp.evravel.app.DgBBSList;
import jp.evravel.app.DgException;
import jp.evravel.app.DgMemberView;
import jp.evravel.app.DgPlayItemIgo;

@Title
@BBS(layout="bbsimpresslist", tag="impress")
public class BBSImpressList extends DgBBSList {

	/**
	 * Player pictures; dispplayinfo gives each one a Facebook image id and a member id from the
	 * play.
	 */
	private DgMemberView black_picture;
	private DgMemberView white_picture;
	
	private TextView black_name;
	private TextView white_name;
	private TextView black_dan;
	private TextView white_dan;
	private TextView tesu;
	private TextView handicap;
	private TextView ban_size;
	private TextView result;
	private TextView update_date;
	
	/**
	 * Button that opens the game viewer through DispPlayClickListener.
	 */
	private Button dispplay;
	private BBSImpressListView bbsimpresslist;
	
	/**
	 * Game record taken from the intent extra "play"; the header, the button and the menu all read
	 * this one object after onCreate.
	 */
	private DgPlayItemIgo play;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		black_picture = (DgMemberView)findViewById(R.id.black_picture);
		white_picture = (DgMemberView)findViewById(R.id.white_picture);
		black_name = (TextView)findViewById(R.id.black_name);
		white_name = (TextView)findViewById(R.id.white_name);
		black_dan = (TextView)findViewById(R.id.black_dan);
		white_dan = (TextView)findViewById(R.id.white_dan);
		tesu = (TextView)findViewById(R.id.tesu);
		handicap = (TextView)findViewById(R.id.handicap);
		ban_size = (TextView)findViewById(R.id.ban_size);
		result = (TextView)findViewById(R.id.result);
		update_date = (TextView)findViewById(R.id.update_date);
		dispplay = (Button)findViewById(R.id.dispplay);
		bbsimpresslist = (BBSImpressListView)findViewById(R.id.bbslist);
		
		dispplay.setOnClickListener(new DispPlayClickListener());

		Intent data = getIntent();
		// The intent must carry a "play" extra holding a DgPlayItemIgo. Its play_id goes to the
		// list view first, and then the header is drawn from the same object.
		this.play = (DgPlayItemIgo)data.getExtras().get("play");
		bbsimpresslist.play_id = this.play.play_id;

		dispplayinfo();
	}
		
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		try {
			switch (item.getItemId()) {
			case 0:
				Intent intent = new Intent(Intent.ACTION_VIEW);
				String scheme = getResources().getString(R.string.scheme);
				String host = getResources().getString(R.string.host);
				String prefix = getResources().getString(R.string.prefix);
				String url = scheme + "://" + host + prefix + "/bbsimpress";
				Uri uri = Uri.parse(url);
				intent.setData(uri);

				// The target screen receives mode "input" together with this play object.
				intent.putExtra("mode", "input");
				intent.putExtra("play", this.play);
				
				startActivity(intent);
				break;

			default:
				break;
			}
		} catch(Exception e) {
			// Any failure while building or starting the intent is reported through
			// DgException.err instead of being thrown.
			DgException.err(e, this);
		}

		// True is returned for every item id, including ids other than 0, so the selection is
		// reported as handled even when nothing was done.
		return true;
	}
	
	class DispPlayClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			try {
				// Without a play nothing happens; otherwise the game viewer receives only the
				// play_id, not the whole object.
				if(play != null) {
					Intent intent = new Intent(Intent.ACTION_VIEW);
					String scheme = getResources().getString(R.string.scheme);
					String host = getResources().getString(R.string.host);
					String prefix = getResources().getString(R.string.prefix);
					String url = scheme + "://" + host + prefix + "/igo";
					Uri uri = Uri.parse(url);
					intent.setData(uri);
					intent.putExtra("play_id", play.play_id);
					startActivity(intent);
				}
			} catch(Exception e) {
				DgException.err(e, BBSImpressList.this);
			}
		}
		
	}	
	
	/**
	 * Copies the fields of play into the header views. A null handicap or ban_size throws inside
	 * the try and is reported through DgException.err, and every view after that point keeps its
	 * layout contents.
	 */
	private void dispplayinfo() {
		try {
			if(play != null) {
				black_picture.setImageFacebook(play.black_facebook_id);
				black_picture.setMember_id(play.black_id);
				white_picture.setImageFacebook(play.white_facebook_id);
				white_picture.setMember_id(play.white_id);
				black_name.setText(play.black_name);
				white_name.setText(play.white_name);
				black_dan.setText(play.black_dan);
				white_dan.setText(play.white_dan);
				// The move count is wrapped in parentheses, so 120 shows as (120).
				tesu.setText("(" + play.tesu + ")");
				// Handicap codes "0" to "9" map to fixed labels, and "2" to "9" give the stone
				// count followed by a suffix; any other code clears the label.
				if(play.handicap.equals("0")) {
					handicap.setText("互い先");
				} else if(play.handicap.equals("1")) {
					handicap.setText("先");
				} else if(play.handicap.equals("2")) {
					handicap.setText("2子局");
				} else if(play.handicap.equals("3")) {
					handicap.setText("3子局");
				} else if(play.handicap.equals("4")) {
					handicap.setText("4子局");
				} else if(play.handicap.equals("5")) {
					handicap.setText("5子局");
				} else if(play.handicap.equals("6")) {
					handicap.setText("6子局");
				} else if(play.handicap.equals("7")) {
					handicap.setText("7子局");
				} else if(play.handicap.equals("8")) {
					handicap.setText("8子局");
				} else if(play.handicap.equals("9")) {
					handicap.setText("9子局");
				} else {
					handicap.setText("");
				}

				// The label is cleared first, and only "9" and "13" then set one; "19" and every
				// other size leave it empty.
				ban_size.setText("");
				if(play.ban_size.equals("9")) {
					ban_size.setText("9路");
				}
				if(play.ban_size.equals("13")) {
					ban_size.setText("13路");
				}
				if(play.ban_size.equals("19")) {
					ban_size.setText("");
				}
				result.setText(play.result);
				update_date.setText(play.update_date);
			}
		} catch(Exception e) {
			DgException.err(e, this);
		}
	}
}
