/*
 * Chess group-join row: adds chess_dan to the inherited join fields and binds them to the chess
 * groupjoininfo path.
 */
package jp.evravel.app;

import jp.evravel.annotations.Field;
import jp.evravel.annotations.Tag;
import jp.evravel.annotations.Url;

@Url(scheme = "http", host = "boardclub.example", path = "/evravel/chess/groupjoininfo")
@Tag(name = "groupjoin")
public class DgGroupJoinListItemChess extends DgGroupJoinListItem {
    @Field
    public String chess_dan;
}
