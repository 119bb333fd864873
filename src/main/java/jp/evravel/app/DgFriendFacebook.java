/*
 * Lists the logged-in user's friends from the Facebook Graph API, and lets the user post a feed
 * story to a chosen friend. On each start, `disp()` sends an asynchronous `me/friends` request.
 * Its callback hands the raw JSON to the list view and asks it to display. When display ends, the
 * list view's listener writes the friend count into the header text. Tapping a row opens a feed
 * dialog filled from app string resources. After a login, the screen restarts itself so the list
 * is loaded under the new session.
 */
package jp.evravel.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.RequestAsyncTask;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.model.GraphObject;
import com.facebook.widget.WebDialog;

import java.util.Locale;

import jp.evravel.R;

public class DgFriendFacebook extends DgActivity {
	private DgFriendFacebookListView friendfacebooklist;
	private TextView friends;
	
/* (非 Javadoc)
	 * @see jp.evravel.app.DgActivity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);

			setContentView(R.layout.friendfacebook);
			this.friends = (TextView)findViewById(R.id.friends);
			this.friendfacebooklist = (DgFriendFacebookListView)this.findViewById(R.id.friendfacebooklist);
			this.friendfacebooklist.setOnItemClickListener(new FriendFacebookItemClickListener());
			// This listener receives display completion, so the header is only updated once the
			// list has its items.
			this.friendfacebooklist.setDgListViewEventListener(new FriendFacebookListViewDispCompletedListener());
		} catch ( Exception e ) {
			DgException.err(e, this);
		}
	}

	/* (非 Javadoc)
	 * @see android.app.Activity#onStart()
	 */
	@Override
	protected void onStart() {
		try {
			super.onStart();
			// Loading on every start, not only on create, refetches friends whenever the screen
			// returns to the foreground.
			this.disp();
		} catch ( Exception e ) {
			DgException.err(e, this);			
		}
	}

	//////////////////////////////////////////////////////////////////////////////
	// onLoginFinished()
	/* (非 Javadoc)
	 * @see jp.evravel.app.DgActivity#onLoginFinished()
	 */
	@Override
	protected void onLoginFinished() {
		try {
			super.onLoginFinished();

			// 画面を再表示
			this.startActivity(new Intent(this, this.getClass()));
			this.finish();
		} catch ( Exception e ) {
			DgException.err(e, this);			
		}
	}

	//////////////////////////////////////////////////////////////////////////////

	//////////////////////////////////////////////////////////////////////////////
	private void disp() {
		try {
			// Both a logged-in member and an active Facebook session are required; otherwise no
			// request is sent, no progress dialog appears and the list stays empty.
			if ( member_id != null ) {
				Session session = Session.getActiveSession();
				if ( session != null ) {
					// This class dismisses the dialog only on the failure paths of
					// `FriendsRequestListener`.
					DgProgressDialog.show(this, "読み込み中...");
					Bundle params = new Bundle();
					// Only the id and name of each friend are requested, localised to the device
					// locale; `toString()` gives a form such as `ja_JP`.
					params.putString("fields", "id,name");
					params.putString("locale", Locale.getDefault().toString());
					// The request runs on `RequestAsyncTask`, so the callback below arrives after
					// the network call and not inside this method.
					Request request = new Request(session, "me/friends", params, HttpMethod.GET, new FriendsRequestListener());
					RequestAsyncTask task = new RequestAsyncTask(request);
					task.execute();
				}
			}
		} catch ( Exception e ) {
			DgException.err(e, this);			
		}
	}

	//////////////////////////////////////////////////////////////////////////////
	class FriendFacebookItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			try {
				DgFriendFacebookListAdapter a = (DgFriendFacebookListAdapter)parent.getAdapter();
				// The adapter index matches the tapped row position, so the item is the friend
				// shown in that row.
				DgFriendFacebookListItem i = (DgFriendFacebookListItem)a.getItem(position);
				
				Session session = Session.getActiveSession();
				if ( session != null ) {
					Bundle params = new Bundle();
					// `"to"` targets the friend's feed; the remaining fields describe the app and
					// come from string resources.
					params.putString("to", i.id);
					params.putString("name", getString(R.string.app_name));
					params.putString("caption", getString(R.string.app_caption));
					params.putString("description", getString(R.string.app_desc));
					params.putString("picture", getString(R.string.app_icon));
					params.putString("link", getString(R.string.app_link));
					WebDialog feedDialog = (new WebDialog.FeedDialogBuilder(DgFriendFacebook.this, session, params))
							.setOnCompleteListener(new WebDialog.OnCompleteListener() {
								@Override
								public void onComplete(Bundle values, FacebookException error) {
									// With no error, a present `post_id` means the story was
									// posted; a null `post_id` is reported as a cancel.
									if ( error == null ) {
										final String postId = values.getString("post_id");
										if ( postId != null ) {
											DgMessage.show(DgFriendFacebook.this, "投稿しました");
										} else {
											DgMessage.show(DgFriendFacebook.this, "キャンセルしました");
										}
									} else {
										// A user cancel arrives as
										// `FacebookOperationCanceledException` and shows nothing;
										// any other error shows the failure message.
										if ( !(error instanceof FacebookOperationCanceledException) ) {
											DgMessage.show(DgFriendFacebook.this, "投稿に失敗しました");
										} 
									}
								}
							}).build();
					feedDialog.show();
				}
			} catch ( Exception e ) {
				DgException.err(e, DgFriendFacebook.this);
				// Setup failures, such as a bad cast or a builder error, also show the post-failed
				// message after logging.
				DgMessage.show(DgFriendFacebook.this, "投稿に失敗しました");
			}			
		}		
	}
	
	class FriendFacebookListViewDispCompletedListener implements DgListViewEventListener {
		@Override
		public void onDispCompleted(DgListView self) {
			try {
				DgListAdapter adapter = (DgListAdapter)self.getAdapter();
				// A null adapter means nothing has been bound yet, so the header text is left as
				// it is.
				if ( adapter != null ) {
					// フレンズがいたら人数を表示
					if ( self.getCount() > 0 ) {
						// For example, 12 rows gives a header saying there are 12 Facebook
						// friends.
						friends.setText("facebook友達が" + self.getCount() + "人います");
					} else {
						friends.setText("facebook友達はいません");
					}
				}
			} catch ( Exception e ) {
				DgException.err(e,  DgFriendFacebook.this);
			}
		}

		@Override
		public void onItemSelected(DgListItem item) {
		}
		@Override
		public void onItemSelected(DgListItem selectedItem, DgListView self) {
		}
	}
	
	class FriendsRequestListener implements Request.Callback {
		@Override
		public void onCompleted(Response response) {
			try {
				if ( response.getError() == null ) {
					GraphObject graphObj = response.getGraphObject();
					// The whole response object is stored as a string; the list view's
					// `@Json(name="data")` names the array inside it that holds the friends.
					friendfacebooklist.json = graphObj.getInnerJSONObject().toString();
					friendfacebooklist.disp();
				} else {
					// On failure the user is told, and the progress dialog is closed here, since
					// no list display follows.
					DgMessage.show(DgFriendFacebook.this, "Facebook友達の取得に失敗しました");
					DgProgressDialog.dismiss(DgFriendFacebook.this);
				}
			} catch ( Exception e ) {		
				DgMessage.show(DgFriendFacebook.this, "Facebook友達の取得に失敗しました");
				DgException.err(e, DgFriendFacebook.this);
				DgProgressDialog.dismiss(DgFriendFacebook.this);
			}

		}
	}
}
