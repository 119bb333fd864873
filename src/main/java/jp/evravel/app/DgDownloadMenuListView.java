/*
 * List view for the download menu whose annotations name its item class, adapter class, tag and
 * listing URL. The class names are plain strings that the compiler does not check.
 */
package jp.evravel.app;

import android.content.Context;
import android.util.AttributeSet;

import jp.evravel.annotations.Adapter;
import jp.evravel.annotations.Item;
import jp.evravel.annotations.Tag;
import jp.evravel.annotations.Url;

@Tag(name = "menu")
@Item(className = "jp.evravel.app.DgDownloadMenuListItem")
@Adapter(className = "jp.evravel.app.DgDownloadMenuListAdapter")
@Url(host = "boardgames.example", path = "/boardgames/menu/downloadmenu", scheme = "http")
public class DgDownloadMenuListView extends DgMenuListView {

    public DgDownloadMenuListView(Context context) {
		super(context);
    }

    public DgDownloadMenuListView(Context context, AttributeSet attrs) {
		super(context, attrs);
    }
}
