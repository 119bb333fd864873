/*
 * Igo group-member row: adds igo_dan to the inherited member fields and binds the igo groupmember
 * path and tag.
 */
package jp.evravel.app;

import jp.evravel.annotations.Field;
import jp.evravel.annotations.Tag;
import jp.evravel.annotations.Url;

@Url(scheme = "http", host = "boardclub.example", path = "/evravel/igo/groupmember")
@Tag(name = "groupmember")
public class DgGroupMemberListItemIgo extends DgGroupMemberListItem {
    @Field
    public String igo_dan;
}
