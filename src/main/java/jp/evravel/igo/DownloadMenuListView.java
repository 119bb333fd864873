/*
 * List view for the download menu; both constructors only delegate to DgDownloadMenuListView.
 */
package jp.evravel.igo;

import android.content.Context;
import android.util.AttributeSet;

import jp.evravel.app.DgDownloadMenuListView;

public class DownloadMenuListView extends DgDownloadMenuListView {

	public DownloadMenuListView(Context context) {
		super(context);
	}

	public DownloadMenuListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
}
