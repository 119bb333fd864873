/*
 * Declares the member search list entirely through annotations: DgMemberItem rows,
 * MemberFindMemberListAdapter as the adapter, the /evravel/member/memberlist path and the member
 * tag. Its only field, game, is marked @Param and defaults to igo.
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
 * ユーザ検索の一覧
 */
@Item(className = "jp.evravel.app.DgMemberItem")
@Adapter(className = "jp.evravel.igo.MemberFindMemberListAdapter")
@Url(scheme = "http", host = "igo-server.example", path = "/evravel/member/memberlist")
@Tag(name = "member")
public class MemberFindMemberListView extends DgMemberListView {

	@Param
	public String game = "igo";

	// コンストラクタ
	public MemberFindMemberListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	// コンストラクタ
	public MemberFindMemberListView(Context context) {
		super(context);
	}
}
