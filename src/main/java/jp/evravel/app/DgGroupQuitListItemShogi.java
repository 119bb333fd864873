/*
 * Shogi group-quit row: adds shogi_dan to the inherited quit fields and binds them to the shogi
 * groupquitinfo path.
 */
package jp.evravel.app;

import jp.evravel.annotations.Field;
import jp.evravel.annotations.Tag;
import jp.evravel.annotations.Url;

@Url(scheme = "http", host = "boardclub.example", path = "/evravel/shogi/groupquitinfo")
@Tag(name = "groupquit")
public class DgGroupQuitListItemShogi extends DgGroupQuitListItem {
    @Field
    public String shogi_dan;
}
