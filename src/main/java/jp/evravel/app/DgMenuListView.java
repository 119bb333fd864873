/*
 * Lists DgMenuListItem rows, declared through annotations for its tag, source URL, item and
 * adapter classes; DgMenu sets member_id before each disp(). Tapping a row turns its path into an
 * app URI and its param into extras, opening it when some activity can handle it and otherwise
 * falling back to path2 and param2.
 */
package jp.evravel.app;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;

import java.util.List;

import jp.evravel.R;
import jp.evravel.annotations.Adapter;
import jp.evravel.annotations.Item;
import jp.evravel.annotations.Param;
import jp.evravel.annotations.Tag;
import jp.evravel.annotations.Url;

@Tag(name = "menu")
@Url(scheme = "http", host = "app.example", path = "/menu.xml")
@Item(className = "jp.evravel.app.DgMenuListItem")
@Adapter(className = "jp.evravel.app.DgMenuListAdapter")
public class DgMenuListView extends DgListView {
	protected Context context;
	@Param public String member_id;
	
	public DgMenuListView(Context context) {
		super(context);
		this.context = context;
		this.setOnItemClickListener(new MenuItemClickListener());
	}
	
	public DgMenuListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		this.setOnItemClickListener(new MenuItemClickListener());
	}
	
	class MenuItemClickListener implements OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			try {
				DgMenuListAdapter adapter = (DgMenuListAdapter)parent.getAdapter();
				DgMenuListItem dgListItem =
					(DgMenuListItem)adapter.getItem(position);
				Intent intent = new Intent(Intent.ACTION_VIEW);			
				String scheme = getResources().getString(R.string.scheme);
				String host = getResources().getString(R.string.host);
				String prefix = getResources().getString(R.string.prefix);
				String path = dgListItem.path;
				String uri = scheme + "://" + host + prefix + path;
				intent.setData(Uri.parse(uri));
				if (dgListItem.param != null) {
					// Example: param "a=1&b=2&c&d=x=y" gives extras a="1", b="2" and d="x"; "c"
					// has no value and is skipped, and text after a second "=" is dropped.
					String[] params = dgListItem.param.split("&");
					for (String param : params) {
						String[] splitted = param.split("=");
						if (splitted != null && splitted.length > 1) {
							intent.putExtra(splitted[0], splitted[1]);
						}
					}
				}
				PackageManager pm = context.getPackageManager();
				List<ResolveInfo> list = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
				// queryIntentActivities checks for a handler first; with none, path2 is tried with
				// the extras replaced by an empty Bundle so the first target's extras don't carry
				// over, and if path2 is null the tap does nothing.
				if (list.size() > 0) {
					((DgActivity)context).startActivityForResult(intent, 1);
				} else {
					if (dgListItem.path2 != null) {
						path = dgListItem.path2;
						uri = scheme + "://" + host + prefix + path;
						intent.setData(Uri.parse(uri));	
						intent.replaceExtras(new Bundle());
						if (dgListItem.param2 != null) {
							String[] params = dgListItem.param2.split("&");
							for (String param : params) {
								String[] splitted = param.split("=");
								if (splitted != null && splitted.length > 1) {
									intent.putExtra(splitted[0], splitted[1]);
								}
							}
						}
						((DgActivity)context).startActivityForResult(intent, 1);
					}
				}
				
			} catch (final Exception e) {
				// A context that isn't a DgActivity, or any other failure, ends here with the
				// failure message.
				DgMessage.show(context, "起動に失敗しました");
				DgException.err(e, context);
			}
		}
	}
}
