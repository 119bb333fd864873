/*
 * An image view for a group that, when tapped, pops up a three-item quick-action menu (group info,
 * group members, games). Each item opens the matching screen for the group id through a view
 * intent built from the app's scheme, host and prefix strings. The owner can set the group id with
 * setGroup_id. If it is still null at tap time, a background task looks it up from the server by
 * the inherited facebook_id. Menu items act only once group_id is known, so a first tap that
 * starts the lookup can show a menu whose items do nothing until the result arrives.
 */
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

//################################################################################
//								DgGroupView
//################################################################################
public class DgGroupView extends UrlImageView {
	/**
	 * A new popup is created on each tap, and the item listeners dismiss whichever one was shown
	 * last.
	 */
	private	QuickAction	qa = null;
	private Context		context;
	/**
	 * When false, taps do nothing at all and the view acts as a plain image.
	 */
	private	boolean		enableQuickAction = true;
	/**
	 * Null until the owner sets it or GetGroupIdTask fills it in; every item listener checks it
	 * before acting.
	 */
	private	String		group_id;

	public DgGroupView(Context context) {
		super(context);
		this.context = context;
		init();
	}
	public DgGroupView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}
	public DgGroupView(Context context, AttributeSet attrs, int defStyle){
		super(context, attrs, defStyle);
		this.context = context;
		init();
	}
//--------------------------------------------------------------------------------
//	init
//--------------------------------------------------------------------------------
	private	void init() {
		try {
			// All three constructors funnel here, so every creation path gets the same click
			// handling.
			setOnClickListener(new GroupViewClickListener());
		}catch(Exception e) {
			DgException.err(e, context);
		}
	}
//--------------------------------------------------------------------------------
//	set
//--------------------------------------------------------------------------------
	public	void setGroup_id(String group_id) {
		this.group_id = group_id;
	}
	public	void setEnableQuickAction(boolean enable) {
		enableQuickAction = enable;
	}
//--------------------------------------------------------------------------------
//	クリックリスナ
//--------------------------------------------------------------------------------
	class GroupViewClickListener implements OnClickListener {
		public void onClick(View v) {
			try {
				if(enableQuickAction == true) {
//--------------------------------------------------------------------------------
//	グループＩＤが無い場合はグループＩＤを取得する
//--------------------------------------------------------------------------------
					if(group_id == null) {
						// The lookup does not block the menu below, so group_id is still null
						// while this first menu is on screen.
						GetGroupIdTask task = new GetGroupIdTask();
						task.execute(facebook_id);
					}
//--------------------------------------------------------------------------------
//	QuickActionを表示する
//--------------------------------------------------------------------------------
					qa = new QuickAction(DgGroupView.this);
					ActionItem groupinfo = new ActionItem();
					ActionItem groupmember = new ActionItem();
					ActionItem groupplay = new ActionItem();
					groupinfo.setTitle("団体情報");
					groupmember.setTitle("団体会員");
					groupplay.setTitle("対局情報");
					groupinfo.setIcon(getResources().getDrawable(android.R.drawable.presence_online));
					groupmember.setIcon(getResources().getDrawable(android.R.drawable.presence_online));
					groupplay.setIcon(getResources().getDrawable(android.R.drawable.presence_online));
					groupinfo.setOnClickListener(new GroupInfoClickListener());
					groupmember.setOnClickListener(new GroupInfoMemberClickListener());
					groupplay.setOnClickListener(new GroupInfoPlayClickListener());
					qa.addActionItem(groupinfo);
					qa.addActionItem(groupmember);
					qa.addActionItem(groupplay);
					qa.show();
				}
			}catch(Exception e) {
				DgException.err(e, context);
			}
		}
//--------------------------------------------------------------------------------
//	<AsyncTask>
//		グループＩＤを取得する
//--------------------------------------------------------------------------------
		class GetGroupIdTask extends AsyncTask<String, String, String> {
			@Override
			protected String doInBackground(String... params) {
				// This local shadows the view's field; only onPostExecute writes the field, and it
				// does so on the UI thread.
				String group_id = null;
				try {
					if(facebook_id != null) {
						String req = "http://boardgame-service.example/service/group/id?facebook_id=" + facebook_id;
				    	// The whole response body is taken as the id string; a failed request is
				    	// reported and leaves the result null.
				    	String res = new String(new Http().http2data(req));
						group_id = res;
					}
				}catch(Exception e) {
					DgException.err(e, context);
				}
				return group_id;
			}
			@Override
		    protected void onPostExecute(String result) {
				try {
					// A null result or the reply "0" means no group and leaves group_id null, so
					// the menu items keep doing nothing; a reply of "17" sets group_id to "17".
					if(result != null && result.equals("0") != true) {
						group_id = result;
					}
				} catch(Exception e) {
					DgException.err(e, context);
				}
			}
		}
	}
	class GroupInfoClickListener implements OnClickListener {
		public void onClick(View v) {
			try {
				if(group_id != null) {
					qa.dismiss();
					Intent intent = new Intent(Intent.ACTION_VIEW);
					String scheme = getResources().getString(R.string.scheme);
					String host = getResources().getString(R.string.host);
					String prefix = getResources().getString(R.string.prefix);
					String uri = scheme + "://" + host + prefix + "/groupinfo";
					intent.setData(Uri.parse(uri));
					intent.putExtra("group_id", group_id);
					context.startActivity(intent);
				}
			}catch(Exception e) {
				DgException.err(e, context);
			}
		}
	}
	class GroupInfoMemberClickListener implements OnClickListener {
		public void onClick(View v) {
			try {
				if(group_id != null) {
					qa.dismiss();
					Intent intent = new Intent(Intent.ACTION_VIEW);
					String scheme = getResources().getString(R.string.scheme);
					String host = getResources().getString(R.string.host);
					String prefix = getResources().getString(R.string.prefix);
					// Same URI pattern as group info, but ending in /groupinfomember.
					String uri = scheme + "://" + host + prefix + "/groupinfomember";
					intent.setData(Uri.parse(uri));
					intent.putExtra("group_id", group_id);
					context.startActivity(intent);
				}
			}catch(Exception e) {
				DgException.err(e, context);
			}
		}
	}
	class GroupInfoPlayClickListener implements OnClickListener {
		public void onClick(View v) {
			try {
				if(group_id != null) {
					qa.dismiss();
					Intent intent = new Intent(Intent.ACTION_VIEW);
					String scheme = getResources().getString(R.string.scheme);
					String host = getResources().getString(R.string.host);
					String prefix = getResources().getString(R.string.prefix);
					// Ends in /groupinfoplay; otherwise it matches the other two item listeners.
					String uri = scheme + "://" + host + prefix + "/groupinfoplay";
					intent.setData(Uri.parse(uri));
					intent.putExtra("group_id", group_id);
					context.startActivity(intent);
				}
			}catch(Exception e) {
				DgException.err(e, context);
			}
		}
	}
}
