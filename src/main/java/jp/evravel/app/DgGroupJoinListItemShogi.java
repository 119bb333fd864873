/*
 * Shogi group-join row: adds shogi_dan to the inherited join fields and binds them to the shogi
 * groupjoininfo path.
 */
package jp.evravel.app;

import jp.evravel.annotations.Field;
import jp.evravel.annotations.Tag;
import jp.evravel.annotations.Url;

@Url(scheme = "http", host = "boardclub.example", path = "/evravel/shogi/groupjoininfo")
@Tag(name = "groupjoin")
public class DgGroupJoinListItemShogi extends DgGroupJoinListItem {
    @Field
    public String shogi_dan;
}
