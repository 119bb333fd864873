/*
 * Igo group-apply row: adds ban_size to the inherited apply fields and binds them to the igo
 * groupapplyinfo path and groupapply tag.
 */
package jp.evravel.app;

import jp.evravel.annotations.Field;
import jp.evravel.annotations.Tag;
import jp.evravel.annotations.Url;

@Url(scheme = "http", host = "boardclub.example", path = "/evravel/igo/groupapplyinfo")
@Tag(name = "groupapply")
public class DgGroupApplyListItemIgo extends DgGroupApplyListItem {
    @Field
    public String ban_size;
}
