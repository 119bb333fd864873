/*
 * Ranking list whose annotations tie it to the rankplaycount endpoint path, the rank item tag,
 * DgRankingListItem rows and RankingPlayListAdapter. Both constructors only pass through, so it
 * can be built in code or from layout XML.
 */
package jp.evravel.igo;

import android.content.Context;
import android.util.AttributeSet;

import jp.evravel.annotations.Adapter;
import jp.evravel.annotations.Item;
import jp.evravel.annotations.Tag;
import jp.evravel.annotations.Url;
import jp.evravel.app.DgRankingListView;

@Tag(name="rank")
@Url(scheme="http",host="games.example",path="/evravel/igo/rankplaycount")
@Item(className="jp.evravel.app.DgRankingListItem")
@Adapter(className="jp.evravel.igo.RankingPlayListAdapter")
public class RankingPlayListView extends DgRankingListView {
	 public RankingPlayListView(Context context) {
		super(context);
	}
	public RankingPlayListView(Context context, AttributeSet attributes) {
		super(context, attributes);
	}
}
