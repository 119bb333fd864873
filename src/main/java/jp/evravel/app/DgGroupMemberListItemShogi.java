/*
 * Shogi group-member row: adds shogi_dan to the inherited member fields and binds the shogi
 * groupmember path and tag.
 */
package jp.evravel.app;

import jp.evravel.annotations.Field;
import jp.evravel.annotations.Tag;
import jp.evravel.annotations.Url;

@Url(scheme = "http", host = "boardclub.example", path = "/evravel/shogi/groupmember")
@Tag(name = "groupmember")
public class DgGroupMemberListItemShogi extends DgGroupMemberListItem {
    @Field
    public String shogi_dan;
}
