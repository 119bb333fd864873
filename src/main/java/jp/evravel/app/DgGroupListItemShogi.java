/*
 * Shogi group row: adds a single kyu field to the inherited group fields and binds the shogi group
 * path and tag.
 */
package jp.evravel.app;

import jp.evravel.annotations.Field;
import jp.evravel.annotations.Tag;
import jp.evravel.annotations.Url;

@Url(scheme = "http", host = "boardclub.example", path = "/evravel/shogi/group")
@Tag(name = "group")
public class DgGroupListItemShogi extends DgGroupListItem {
    @Field
    public String kyu;
}
