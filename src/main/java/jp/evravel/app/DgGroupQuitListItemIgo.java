/*
 * Igo group-quit row: adds igo_dan to the inherited quit fields and binds them to the igo
 * groupquitinfo path.
 */
package jp.evravel.app;

import jp.evravel.annotations.Field;
import jp.evravel.annotations.Tag;
import jp.evravel.annotations.Url;

@Url(scheme = "http", host = "boardclub.example", path = "/evravel/igo/groupquitinfo")
@Tag(name = "groupquit")
public class DgGroupQuitListItemIgo extends DgGroupQuitListItem {
    @Field
    public String igo_dan;
}
