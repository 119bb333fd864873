/*
 * List view for group leagues. Its annotations name the groupleaguelist path and the groupleague
 * tag, and give GroupLeagueListAdapter and GroupLeagueListItem as the adapter and item classes for
 * its rows.
 */
package jp.evravel.igo;

import android.content.Context;
import android.util.AttributeSet;

import jp.evravel.annotations.Adapter;
import jp.evravel.annotations.Item;
import jp.evravel.annotations.Param;
import jp.evravel.annotations.Tag;
import jp.evravel.annotations.Url;
import jp.evravel.app.DgListView;

/**
 * グループ対局リスト表示用のクラス
 * @see jp.evravel.app.DgListView
 */
@Tag(name="groupleague")
@Url(scheme="http",host="igo.example",path="/evravel/igo/groupleaguelist")
@Adapter(className="jp.evravel.igo.GroupLeagueListAdapter")
@Item(className="jp.evravel.igo.GroupLeagueListItem")
public class GroupLeagueListView extends DgListView {

	/**
	 * 呼び出し方に応じたコンストラクター
	 * @param context
	 * @param attrs
	 */
	public GroupLeagueListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 呼び出し方に応じたコンストラクター
	 * @param context
	 */
	public GroupLeagueListView(Context context) {
		super(context);
	}

	@Param public String league_rank;
	@Param public String ban_size;

}
