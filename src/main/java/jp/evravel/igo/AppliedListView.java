/*
 * Shows the list of pending game applications, loaded from the appliedlist path named in the
 * annotations and displayed through the adapter and item classes they name.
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
 * AppliedListViewクラス。申し込み中一覧のリストを表示する
 */
@Url(scheme="http", host="game-server.example", path="/games/igo/appliedlist")
@Adapter(className="jp.evravel.igo.AppliedListAdapter")
@Item(className="jp.evravel.igo.AppliedListItem")
@Tag(name="apply")
public class AppliedListView extends DgListView {

	/**
	 * Sent with the request; AppliedListItemView sets it before calling disp().
	 */
	@Param
	public String member_id;

	public AppliedListView(Context context) {
		super(context);
	}

	public AppliedListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

}
