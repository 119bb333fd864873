package jp.evravel.igo;

import android.content.Context;
import android.util.AttributeSet;

import jp.evravel.annotations.Adapter;
import jp.evravel.annotations.Item;
import jp.evravel.annotations.Tag;
import jp.evravel.annotations.Url;
import jp.evravel.app.DgMenuListView;

/**
 * Loads the top menu from /evravel/igo/menu, using the same item and adapter classes as
 * MemberPlayListView.
 */
@Item(className = "jp.evravel.app.DgMenuListItem")
@Adapter(className = "jp.evravel.app.DgMenuListAdapter")
@Url(scheme = "http", host = "igo-server.example", path = "/evravel/igo/menu")
@Tag(name = "menu")
public class MenuListView extends DgMenuListView {
	// コンストラクタ
	public MenuListView(Context context) {
		super(context);
	}

	// コンストラクタ
	public MenuListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
