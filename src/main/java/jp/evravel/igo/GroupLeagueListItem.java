package jp.evravel.igo;

import jp.evravel.annotations.Field;
import jp.evravel.annotations.Tag;
import jp.evravel.annotations.Url;
import jp.evravel.app.DgGroupLeagueListItem;

/**
 * リーグ戦リストアイテムクラス
 * @see DgGroupLeagueListItem
 */
@Tag(name="groupleague")
@Url(scheme="http",host="igo.example",path="/evravel/igo/groupleague")
public class GroupLeagueListItem extends DgGroupLeagueListItem {

	//碁盤サイズ
	@Field public String ban_size;

}
