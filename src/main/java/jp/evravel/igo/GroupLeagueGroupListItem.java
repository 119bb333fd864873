package jp.evravel.igo;

import jp.evravel.annotations.Tag;
import jp.evravel.annotations.Url;
import jp.evravel.app.DgGroupLeagueGroupListItem;

/**
 * リーグ戦参加者一覧リストアイテムクラス
 * @see DgGroupLeagueGroupListItem
 */

@Tag(name="group")
@Url(scheme="http",host="igo.example",path="/evravel/igo/groupleaguegrouplist")

public class GroupLeagueGroupListItem extends DgGroupLeagueGroupListItem{

}
