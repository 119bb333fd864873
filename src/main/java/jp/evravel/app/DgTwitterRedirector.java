/*
 * Opens a fixed profile in the Twitter app when the subclass carries a Url annotation. If no
 * activity resolves that explicit intent, it falls back to viewing the annotated URL in a browser.
 * Either way it then finishes itself, so the redirector leaves no screen behind.
 */
package jp.evravel.app;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import java.util.List;

import jp.evravel.annotations.Url;

public class DgTwitterRedirector extends DgActivity {

    protected String url;

    @Override
    protected void onStart() {
        try {
            super.onStart();
            Url url = getClass().getAnnotation(Url.class);
            if (url != null) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setClassName("com.twitter.android", "com.twitter.android.ProfileActivity");
                intent.putExtra("user_id", 726960650l);
                final List<ResolveInfo> list = getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                // Twitterアプリが無い場合はブラウザで開く
                if (list.size() == 0) {
                    this.url = url.scheme() + "://" + url.host() + url.path();
                    Uri uri = Uri.parse(this.url);
                    intent = new Intent(Intent.ACTION_VIEW, uri);
                }
                startActivity(intent);
                finish();
            }
        } catch (Exception ex) {
            DgException.err(ex, this);
        }
    }

}
