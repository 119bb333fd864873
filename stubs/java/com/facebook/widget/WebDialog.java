// Stand-in for the Facebook Android SDK 3 WebDialog (feed dialog): a plain alert dialog, built in
// code, that shows what would be posted with "Share" and "Cancel" buttons. Share completes with a
// Bundle holding a "post_id" of the stand-in's own making; Cancel or Back completes with a
// FacebookOperationCanceledException. Nothing is sent anywhere. Not the real library.
package com.facebook.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.Session;

import java.util.Random;

public class WebDialog extends AlertDialog {
	/** Called once when the dialog is done: values on success, error otherwise. */
	public interface OnCompleteListener {
		void onComplete(Bundle values, FacebookException error);
	}

	private static final Random RANDOM = new Random();
	private static final String[][] SHOWN = {
		{"to", "To"}, {"name", "Name"}, {"caption", "Caption"}, {"description", "Description"},
		{"link", "Link"}, {"picture", "Picture"}, {"message", "Message"},
	};

	private final Bundle params;
	private final OnCompleteListener onCompleteListener;
	private boolean completed;

	private WebDialog(Context context, Bundle params, OnCompleteListener listener) {
		super(context);
		this.params = params != null ? new Bundle(params) : new Bundle();
		this.onCompleteListener = listener;
		setTitle("Post to feed");
		setMessage(describe(this.params));
		setCancelable(true);
		setButton(DialogInterface.BUTTON_POSITIVE, "Share", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Bundle values = new Bundle();
				values.putString("post_id", makePostId(WebDialog.this.params.getString("to")));
				complete(values, null);
			}
		});
		setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				complete(null, new FacebookOperationCanceledException("User canceled the feed dialog"));
			}
		});
		setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				complete(null, new FacebookOperationCanceledException("User canceled the feed dialog"));
			}
		});
	}

	private void complete(Bundle values, FacebookException error) {
		if (completed) {
			return;
		}
		completed = true;
		if (onCompleteListener != null) {
			onCompleteListener.onComplete(values, error);
		}
	}

	private static String describe(Bundle params) {
		StringBuilder sb = new StringBuilder();
		for (String[] field : SHOWN) {
			String value = params.getString(field[0]);
			if (value != null && value.length() > 0) {
				if (sb.length() > 0) {
					sb.append('\n');
				}
				sb.append(field[1]).append(": ").append(value);
			}
		}
		return sb.length() > 0 ? sb.toString() : "(nothing to post)";
	}

	private static String makePostId(String to) {
		String owner = (to != null && to.length() > 0) ? to : "me";
		long n;
		synchronized (RANDOM) {
			n = RANDOM.nextLong() & Long.MAX_VALUE;
		}
		return owner + "_" + n;
	}

	/** Builds the feed dialog for the given parameters (to, name, caption, description, link, picture). */
	public static class FeedDialogBuilder {
		private final Context context;
		private final Bundle params;
		private OnCompleteListener listener;

		public FeedDialogBuilder(Context context, Session session, Bundle params) {
			if (context == null) {
				throw new IllegalArgumentException("context is null");
			}
			this.context = context;
			this.params = params != null ? new Bundle(params) : new Bundle();
		}

		public FeedDialogBuilder setOnCompleteListener(OnCompleteListener listener) {
			this.listener = listener;
			return this;
		}

		public WebDialog build() {
			return new WebDialog(context, params, listener);
		}
	}
}
