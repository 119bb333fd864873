/*
 * Menu list for applying for a game, configured entirely by its annotations: the generic menu
 * adapter and item classes, the menu tag and the igo applymenu endpoint; it adds no behavior
 * beyond its DgMenuListView base.
 */
package jp.evravel.igo;

import android.content.Context;
import android.util.AttributeSet;

import jp.evravel.annotations.Adapter;
import jp.evravel.annotations.Item;
import jp.evravel.annotations.Tag;
import jp.evravel.annotations.Url;
import jp.evravel.app.DgMenuListView;

/**
 * 碁申し込みメニューリストビュー
 */
@Adapter(className="jp.evravel.app.DgMenuListAdapter")
@Item(className="jp.evravel.app.DgMenuListItem")
@Tag(name="menu")
@Url(scheme="http",host="game-server.example",path="/app/igo/applymenu")
public class ApplyMenuListView extends DgMenuListView {
	
	/**
	 * コンストラクタ
	 */
	public ApplyMenuListView(Context context) {
		super(context);
	}
	
	/**
	 * コンストラクタ
	 */
	public ApplyMenuListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
