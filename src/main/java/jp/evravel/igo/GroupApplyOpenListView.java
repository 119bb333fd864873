/*
 * Declares the list view behind GroupApplyOpenList. Its annotations name DgGroupApplyListItemIgo
 * as the item class and GroupApplyOpenListAdapter as the adapter, plus a tag and a URL path. Its
 * three @Param fields hold the type, board size and member count codes that
 * GroupApplyOpenList.disp writes before each disp() call.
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
 * 未入場グループ戦リストビュー
 */
@Item(className = "jp.evravel.app.DgGroupApplyListItemIgo")
@Adapter(className = "jp.evravel.igo.GroupApplyOpenListAdapter")
@Tag(name = "groupapply")
@Url(scheme = "http",host = "igo.example",path = "/app/igo/groupapplyopenlist")
public class GroupApplyOpenListView extends DgListView {

	@Param
	public String	type;
	
	@Param
	public String	ban_size;
	
	@Param
	public String member_count;
	
	/**
	 * コンストラクタ
	 * @param context アプリケーションコンテキスト
	 */
	public GroupApplyOpenListView(Context context) {
		super(context);
	}

	/**
	 * コンストラクタ
	 * @param context アプリケーションコンテキスト
	 * @param attrs 要素属性
	 */
	public GroupApplyOpenListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

}
