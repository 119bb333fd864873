/*
 * Declares a menu list view for group applications. It adds nothing to DgMenuListView except its
 * class annotations, which name the item and adapter classes, a tag and a URL path. Both
 * constructors only pass their arguments on to the superclass.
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
 * 団体戦申込メニューリストビュー
 */
@Item(
		className = "jp.evravel.app.DgMenuListItem"
)
@Adapter(
		className = "jp.evravel.app.DgMenuListAdapter"
)
@Tag(
		name = "menu"
)
@Url(
		scheme = "http",
		host = "igo.example",
		path = "/app/igo/groupapplymenu"
)
public class GroupApplyMenuListView extends DgMenuListView{

	/**
	 * コンストラクタ
	 * @param context アプリケーションコンテキスト
	 */
	public GroupApplyMenuListView(Context context) {
		super(context);
	}

	/**
	 * コンストラクタ
	 * @param context アプリケーションコンテキスト
	 * @param attrs 要素属性
	 */
	public GroupApplyMenuListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

}
