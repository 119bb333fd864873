/*
 * Declares the member play menu list through annotations: DgMenuListItem rows, DgMenuListAdapter,
 * the /evravel/igo/memberplaymenu path and the menu tag. MemberPlay.disp() fills member_id2 and
 * the inherited member_id before calling disp().
 */
package jp.evravel.igo;

import android.content.Context;
import android.util.AttributeSet;

import jp.evravel.annotations.Adapter;
import jp.evravel.annotations.Item;
import jp.evravel.annotations.Param;
import jp.evravel.annotations.Tag;
import jp.evravel.annotations.Url;
import jp.evravel.app.DgMenuListView;

/**
 * メンバープレイの一覧
 */
@Item(className = "jp.evravel.app.DgMenuListItem")
@Adapter(className = "jp.evravel.app.DgMenuListAdapter")
@Url(scheme = "http", host = "igo-server.example", path = "/evravel/igo/memberplaymenu")
@Tag(name = "menu")
public class MemberPlayListView extends DgMenuListView {

	@Param
	public String member_id2;

	// コンストラクタ
	public MemberPlayListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	// コンストラクタ
	public MemberPlayListView(Context context) {
		super(context);
	}
}
