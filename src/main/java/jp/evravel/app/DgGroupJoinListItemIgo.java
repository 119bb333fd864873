/*
 * Igo group-join row: adds igo_dan to the inherited join fields and binds them to the igo
 * groupjoininfo path.
 */
package jp.evravel.app;

import jp.evravel.annotations.Field;
import jp.evravel.annotations.Tag;
import jp.evravel.annotations.Url;

@Url(scheme = "http", host = "boardclub.example", path = "/evravel/igo/groupjoininfo")
@Tag(name = "groupjoin")
public class DgGroupJoinListItemIgo extends DgGroupJoinListItem {
    @Field
    public String igo_dan;
}
