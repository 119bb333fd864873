/*
 * Activity that opens the URI built from the subclass's Url annotation and then finishes. If the
 * subclass also carries a Package annotation, it first checks whether that package is installed.
 * An installed package goes straight to the URI. When it is not installed, the activity asks the
 * user with a yes/no dialog if alert is true, and otherwise redirects anyway.
 */
package jp.evravel.app;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import jp.evravel.annotations.Url;

public class DgMarketRedirector extends DgActivity {
	protected String uri;

	@Override
	protected void onStart() {
		try {
			super.onStart();
			jp.evravel.annotations.Package aPackage = this.getClass().getAnnotation(jp.evravel.annotations.Package.class);
			if (aPackage != null) {
				try {
					String name = aPackage.name();
					// Called only for its exception: NameNotFoundException means the package is
					// not installed, and the returned info is ignored.
					getPackageManager().getPackageInfo(name, PackageManager.GET_META_DATA);
					redirect();
				} catch (PackageManager.NameNotFoundException e) {
					if (aPackage.alert()) {
						showDialog();
					} else {
						redirect();
					}
				}
			} else {
				redirect();
			}
		} catch (Exception e) {
			DgException.err(e, this);
		}
	}
	private void showDialog() {
		try {
			AlertDialog.Builder dialog = new AlertDialog.Builder(this);
			dialog.setIcon(android.R.drawable.ic_dialog_info);
			dialog.setTitle("メッセージ");
			dialog.setMessage("アプリケーションがインストールされていません。ダウンロードしますか？");
			dialog.setPositiveButton("はい", new android.content.DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					redirect();
				}
			});
			dialog.setNegativeButton("いいえ", new android.content.DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					// Declining closes the activity without opening anything.
					DgMarketRedirector.this.finish();
				}
			});
			dialog.show();
		} catch (Exception e) {
			DgException.err(e, this);
		}
	}
	private void redirect() {
		try {
			Url aUrl = this.getClass().getAnnotation(Url.class);
			// Without a Url annotation nothing is opened and the activity stays open.
			if (aUrl != null) {
				uri = aUrl.scheme() + "://" + aUrl.host() + aUrl.path();
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
				startActivity(intent);
				DgMarketRedirector.this.finish();
			}
		} catch (Exception e) {
			DgException.err(e, this);
		}
	}
}
