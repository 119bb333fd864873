/*
 * Igo group row: adds three kyu fields, kyu19, kyu13 and kyu9, to the inherited group fields and
 * binds the igo group path.
 */
package jp.evravel.app;

import jp.evravel.annotations.Field;
import jp.evravel.annotations.Tag;
import jp.evravel.annotations.Url;

@Url(scheme = "http", host = "boardclub.example", path = "/evravel/igo/group")
@Tag(name = "group")
public class DgGroupListItemIgo extends DgGroupListItem {
    @Field
    public String kyu19;
    @Field
    public String kyu13;
    @Field
    public String kyu9;
}
