package jp.evravel.app;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.View;

import jp.evravel.R;
import jp.evravel.imageview.UrlImageView;
import jp.evravel.net.Http;

import lanvatix.products.quickaction.lib.ActionItem;
import lanvatix.products.quickaction.lib.QuickAction;

public class DgMemberView extends UrlImageView {
	private Context context;
	private String member_id;
	/**
	 * Popup built by the latest tap; the entry listeners dismiss it through this field, which is
	 * set before the popup is shown.
	 */
	private QuickAction qa = null;
	/**
	 * When false, taps are ignored entirely, including the member id lookup.
	 */
	private boolean enableQuickAction = true;
	
	public DgMemberView(Context context) {
		super(context);
		this.context = context;
		init();
	}
	
	public DgMemberView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}
	
	public DgMemberView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		init();
	}
	
	/**
	 * Every constructor calls this, so each instance gets the tap listener however it was created
	 * or inflated.
	 */
	private void init() {
		try {
			this.setOnClickListener(new MemberViewClickListener());
		} catch (Exception e) {
			DgException.err(e, this.context);
		}
	}

	class MemberViewClickListener implements OnClickListener {
		@Override
		public void onClick(View v) {
			try {
				if (enableQuickAction) {
					// Without an id the popup can't link anywhere, so the lookup runs first and
					// onPostExecute calls onClick again once an id arrives; if the lookup fails or
					// yields null or "0", the tap ends silently and the next tap retries.
					if (member_id == null) {
						GetMemberIdTask task = new GetMemberIdTask();
						task.execute(new String[]{facebook_id});
						return;
					}
					
					// A fresh popup is built on every tap and stored in qa so the entry listeners
					// can dismiss it.
					qa = new QuickAction(DgMemberView.this);
					ActionItem memberinfo = new ActionItem();
					ActionItem memberplay = new ActionItem();
					
					memberinfo.setTitle("会員情報");
					memberplay.setTitle("対局情報");
					memberinfo.setIcon(DgMemberView.this.getResources().
						getDrawable(android.R.drawable.presence_online));
					memberplay.setIcon(DgMemberView.this.getResources().
						getDrawable(android.R.drawable.presence_online));
					
					memberinfo.setOnClickListener(new MemberInfoClickListener());
					memberplay.setOnClickListener(new MemberPlayClickListener());
					
					qa.addActionItem(memberinfo);
					qa.addActionItem(memberplay);
					
					qa.show();
				}
			} catch (Exception e) {
				DgException.err(e, context);
			}
		}
		
		class GetMemberIdTask extends AsyncTask<String, String, String> {
			@Override
			protected String doInBackground(String... params) {
				String member_id = null;
				try {
					// With no facebook_id no request is made and null is returned, so
					// onPostExecute does nothing.
					if (facebook_id != null) {
						String req = "http://app.example/app/member/id?facebook_id=" + facebook_id;
						member_id = new String(new Http().http2data(req));
					}
				} catch (Exception e) {
					DgException.err(e, context);
				}
				return member_id;
			}
			@Override
			protected void onPostExecute(String member_id) {
				try {
					// A response of "0" is treated as no member, like null; only a real id is
					// stored, and because the replayed onClick then finds member_id set, it shows
					// the popup instead of starting another lookup.
					if (member_id != null && ! member_id.equals("0")) {
						DgMemberView.this.member_id = member_id;
						MemberViewClickListener.this.onClick(DgMemberView.this);
					}
				} catch (Exception e) {
					DgException.err(e, context);
				}
			}
		}
	}
	
	class MemberInfoClickListener implements OnClickListener {
		@Override
		public void onClick(View v) {
			try {
				// The id check guards the dismiss and the extra; qa is set here because the popup
				// only exists once member_id was known.
				if (member_id != null) {
					DgMemberView.this.qa.dismiss();
					Intent intent = new Intent(Intent.ACTION_VIEW);	
					String scheme = DgMemberView.this.getResources().getString(R.string.scheme);
					String host = DgMemberView.this.getResources().getString(R.string.host);
					String prefix = DgMemberView.this.getResources().getString(R.string.prefix);
					String uri = scheme + "://" + host + prefix + "/memberinfo";
					intent.setData(Uri.parse(uri));
					intent.putExtra("member_id", DgMemberView.this.member_id);
					DgMemberView.this.context.startActivity(intent);
				}
			} catch (Exception e) {
				DgException.err(e, DgMemberView.this.context);
			}
		}
	}
	
	class MemberPlayClickListener implements OnClickListener {
		@Override
		public void onClick(View v) {
			try {
				if (member_id != null) {
					DgMemberView.this.qa.dismiss();
					Intent intent = new Intent(Intent.ACTION_VIEW);	
					String scheme = DgMemberView.this.getResources().getString(R.string.scheme);
					String host = DgMemberView.this.getResources().getString(R.string.host);
					String prefix = DgMemberView.this.getResources().getString(R.string.prefix);
					// Same as the member info entry except the path ends in /memberplay.
					String uri = scheme + "://" + host + prefix + "/memberplay";
					intent.setData(Uri.parse(uri));
					intent.putExtra("member_id", DgMemberView.this.member_id);
					DgMemberView.this.context.startActivity(intent);
				}
			} catch (Exception e) {
				DgException.err(e, DgMemberView.this.context);
			}
		}
	}

	/**
	 * Setting an id beforehand skips the background lookup on the first tap.
	 */
	public void setMember_id(String member_id) {
		this.member_id = member_id;
	}

	public void setEnableQuickAction(boolean enableQuickAction) {
		this.enableQuickAction = enableQuickAction;
	}
}
