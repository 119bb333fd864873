package jp.evravel.imageview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.widget.ImageView;

import jp.evravel.app.DgException;
import jp.evravel.net.Http;

/**
 * An ImageView that shows a picture from a URL: a member's Facebook picture, a group's picture or
 * any URL. Pictures load off the UI thread through Http and are kept in ImageCache.
 */
public class UrlImageView extends ImageView {
	/** The Facebook id of the member whose picture is shown. */
	protected String facebook_id;
	/** The URL last asked for; a load that finishes after another was asked for is dropped. */
	private String url;

	public UrlImageView(Context context) {
		super(context);
	}

	public UrlImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public UrlImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * The member's Facebook picture; without an id, the guest picture.
	 */
	public void setImageFacebook(String facebook_id) {
		this.facebook_id = facebook_id;
		if (facebook_id == null) {
			setImageUrl("http://playhub.example/portal/img/ic_guest_hdpi.png");
		} else {
			setImageUrl("http://graph.facebook.com/" + facebook_id + "/picture");
		}
	}

	public void setImageFacebook(String facebook_id, int width, int height) {
		this.facebook_id = facebook_id;
		if (facebook_id == null) {
			setImageUrl("http://playhub.example/portal/img/ic_guest_hdpi.png");
		} else {
			setImageUrl("http://graph.facebook.com/" + facebook_id + "/picture?width=" + width
					+ "&height=" + height);
		}
	}

	/**
	 * The group's picture; prefix is the game's path ("/igo").
	 */
	public void setImageGroup(String prefix, String group_id) {
		setImageUrl("http://boardgames.example/games" + prefix + "/grouppicture?id=" + group_id);
	}

	public void setImageUrl(String url) {
		this.url = url;
		setImageDrawable(null);
		new LoadTask(url).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	class LoadTask extends AsyncTask<Void, Void, Bitmap> {
		private final String url;

		LoadTask(String url) {
			this.url = url;
		}

		@Override
		protected Bitmap doInBackground(Void... params) {
			try {
				byte[] data = ImageCache.get(getContext().getCacheDir(), url);
				if (data == null) {
					data = new Http().http2data(url);
					try {
						ImageCache.put(getContext().getCacheDir(), url, data);
					} catch (Exception e) {
						DgException.err(e, getContext());
					}
				}
				return BitmapFactory.decodeByteArray(data, 0, data.length);
			} catch (Exception e) {
				DgException.err(e, getContext());
				return null;
			}
		}

		@Override
		protected void onPostExecute(Bitmap bitmap) {
			if ((bitmap != null) && url.equals(UrlImageView.this.url)) {
				setImageBitmap(bitmap);
			}
		}
	}
}
