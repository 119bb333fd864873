/*
 * Member search list used when applying for a go game, configured by annotations naming its
 * adapter, item class, tag and memberlist endpoint. The @Param fields game and registered hold the
 * fixed values igo and 1, next to the name and max that ApplyMember and ApplyNominateView set
 * before calling disp.
 */
package jp.evravel.igo;

import android.content.Context;
import android.util.AttributeSet;

import jp.evravel.annotations.Adapter;
import jp.evravel.annotations.Item;
import jp.evravel.annotations.Param;
import jp.evravel.annotations.Tag;
import jp.evravel.annotations.Url;
import jp.evravel.app.DgMemberListView;

/**
 * 碁申し込みのメンバーリストビュー
 */
@Adapter(className="jp.evravel.igo.ApplyMemberListAdapter")
@Item(className="jp.evravel.app.DgMemberItem")
@Tag(name="member")
@Url(scheme="http",host="game-server.example",path="/app/member/memberlist")
public class ApplyMemberListView extends DgMemberListView {
	
	/**
	 * ゲーム
	 */
	@Param
	public String game = "igo";
	
	/**
	 * 登録済フラグ
	 */
	@Param
	public String registered = "1";
	
	
	/**
	 * コンストラクタ
	 */
	public ApplyMemberListView(Context context) {
		super(context);
	}
	
	/**
	 * コンストラクタ
	 */
	public ApplyMemberListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
