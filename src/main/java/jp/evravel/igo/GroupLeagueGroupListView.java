/*
 * List view for the groups taking part in one league. Its annotations name the
 * groupleaguegrouplist path, the group tag, and the adapter and item classes defined alongside it.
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
 * リーグ戦参加者一覧を表示するクラス
 * @see jp.evravel.app.DgListView
 */
@Tag(name="group")
@Url(scheme="http",host="igo.example",path="/evravel/igo/groupleaguegrouplist")
@Adapter(className="jp.evravel.igo.GroupLeagueGroupListAdapter")
@Item(className="jp.evravel.igo.GroupLeagueGroupListItem")
public class GroupLeagueGroupListView extends DgListView{

	/**
	 * GroupLeagueGroup sets this just before it calls disp(), so the list loads for that league.
	 */
	@Param public String league_id;

	/**
	 * 呼び出し方に応じたコンストラクター
	 * @param context
	 * @param attrs
	 */
	public GroupLeagueGroupListView(Context context,AttributeSet attrs){
		super(context,attrs);
	}

	/**
	 * 呼び出し方に応じたコンストラクター
	 * @param context
	 */
	public GroupLeagueGroupListView(Context context){
		super(context);
	}
}
