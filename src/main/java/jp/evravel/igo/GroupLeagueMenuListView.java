/*
 * Menu list for group leagues built on DgMenuListView. Its annotations name the groupleaguemenu
 * path, the menu tag, and the shared DgMenuListAdapter and DgMenuListItem classes. It adds only
 * two constructors: one for inflation from layout attributes and one for use from code.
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
 * グループ対局メニュー表示用のクラス
 * @see DgMenuListView
 */
@Tag(name="menu")
@Url(scheme="http",host="igo.example",path="/evravel/igo/groupleaguemenu")
@Adapter(className="jp.evravel.app.DgMenuListAdapter")
@Item(className="jp.evravel.app.DgMenuListItem")
public class GroupLeagueMenuListView extends DgMenuListView{

	/**
	 * 呼び出し方に応じたコンストラクター
	 * @param context
	 * @param attrs
	 */
	public GroupLeagueMenuListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 呼び出し方に応じたコンストラクター
	 * @param context
	 */
	public GroupLeagueMenuListView(Context context) {
		super(context);
	}

}
