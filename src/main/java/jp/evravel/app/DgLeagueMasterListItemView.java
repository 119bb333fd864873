/*
 * Wires a row's tournament button to open the tournament play screen. After each layout pass it
 * finds R.id.tournament among its children and attaches a new TournamentClickListener. On click,
 * the listener reads the DgLeagueMasterListItem that DgLeagueMasterListAdapter stored in the
 * button's tag. It then builds a URL from the scheme, host and prefix string resources plus
 * /tournamentplay, and starts an ACTION_VIEW intent carrying tournament_id as the id extra.
 */
package jp.evravel.app;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import jp.evravel.R;

@SuppressLint("DrawAllocation")
public class DgLeagueMasterListItemView extends DgView {

	/**
	 * Kept for startActivity and error reporting; the click handler casts it to DgActivity.
	 */
	private Context context;
	private Button tournament;
	private DgLeagueMasterListItem item;
	
	/**
	 * The adapter only makes the button visible when it has stored an item with a tournament_id in
	 * the tag, so the click reads that item from the tag.
	 */
	class TournamentClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			try {
				item = (DgLeagueMasterListItem)v.getTag();

				Intent intent = new Intent(Intent.ACTION_VIEW);
	            String scheme = DgLeagueMasterListItemView.this
	            		.getResources().getString(R.string.scheme);
	            String host = DgLeagueMasterListItemView.this
	            		.getResources().getString(R.string.host);
	            String prefix = DgLeagueMasterListItemView.this
	            		.getResources().getString(R.string.prefix);
	            String url =  scheme + "://" + host + prefix + "/tournamentplay";
	           	intent.setData(Uri.parse(url));
	           	intent.putExtra("id", item.tournament_id);
				((DgActivity)context).startActivity(intent);
			
			} catch (Exception e) {
				DgException.err(e, context);
			}
		}
	}

	public DgLeagueMasterListItemView(Context context) {
		super(context);
		this.context = context;
	}
	
	public DgLeagueMasterListItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}
	
	/**
	 * This runs on every layout pass, so the button's listener is replaced each time. The lookup
	 * happens here and not in a constructor, because children inflated from XML are added only
	 * after construction.
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		try {
			super.onLayout(changed, l, t, r, b);
			tournament = (Button)findViewById(R.id.tournament);
			if (tournament != null) {
				tournament.setOnClickListener(new TournamentClickListener());
			}
		} catch (Exception e) {
			DgException.err(e, context);
		}
	}
 
}
