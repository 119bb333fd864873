/*
 * Configures a list view for leagues through its annotations, naming the adapter, the item class,
 * the tag and the endpoint. The two @Param fields let callers narrow the request by board size and
 * rank.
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

//このアノテーションとこのクラスの変数達を参照してリクエストを決定する
@Adapter(className="jp.evravel.app.DgLeagueListAdapter")//リストビューにリストを表示する為のアダプタ
@Item(className="jp.evravel.igo.LeagueListItem")//リストアイテムのクラス
@Tag(name="league")//xmlタグの名前がleagueのときの動作を表す
@Url(	host="igo-server.example",
		path="/app/igo/leaguelist",
		scheme="http"
)
public class LeagueListView extends DgListView {//リストを表示する時に使うリストビュー
	
	@Param//この変数はパラメータとして参照される
	public String ban_size;
	
	@Param
	public String league_rank;
	
	/**
	 * Creates the view from code.
	 */
	public LeagueListView(Context context) {
		super(context);
	}
	
	/**
	 * Android calls this constructor when the view is inflated from a layout file.
	 */
	public LeagueListView(Context context,AttributeSet attrs){
		super(context, attrs);
	}
	
}
