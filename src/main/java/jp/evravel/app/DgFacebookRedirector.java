/*
 * Sends the user on to an address read from the `@Url` annotation of the runtime class, so each
 * annotated subclass picks its own target. If no installed activity can open the primary address,
 * the secondary scheme, host and path are used instead, and the redirector then closes itself.
 */
package jp.evravel.app;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import java.util.List;

import jp.evravel.annotations.Url;

public class DgFacebookRedirector extends DgActivity {
	//////////////////////////////////////////////////////////////////////////////
	// Properties
	protected String uri;
	
	//////////////////////////////////////////////////////////////////////////////

	//////////////////////////////////////////////////////////////////////////////
	// onStart()
	@Override
	protected void onStart() {
		try {
			super.onStart();
			
			// `getClass()` is the concrete subclass, so the annotation is read from it; without an
			// annotation nothing is launched and the activity stays open.
			final Url aUrl = getClass().getAnnotation(Url.class);
			if ( aUrl != null ) { 
				this.uri = aUrl.scheme() + "://"+ aUrl.host() + aUrl.path();

				Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
				PackageManager packageManager = getPackageManager();
				// `MATCH_DEFAULT_ONLY` limits the check to activities that accept a plain implicit
				// `ACTION_VIEW` intent.
				List<ResolveInfo> list = packageManager.queryIntentActivities(i, PackageManager.MATCH_DEFAULT_ONLY);
							 
				// No app handles the primary URI, so fall back to the secondary one
				if ( list.size() == 0 ) {
					// The fallback intent is launched without checking it; any launch exception
					// lands in the catch below.
					this.uri = aUrl.schema2() + "://"+ aUrl.host2() + aUrl.path2();
					i = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
				}
				
				startActivity(i);
				// Finishing at once keeps the redirector off the back stack.
				finish();
			}
		} catch ( Exception e ) {
			DgException.err(e, this);
		}
	}
}
