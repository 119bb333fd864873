/*
 * Igo group-match row: adds ban_size to the inherited match fields and binds the igo groupplay
 * path.
 */
package jp.evravel.app;

import jp.evravel.annotations.Field;
import jp.evravel.annotations.Tag;
import jp.evravel.annotations.Url;

@Url(scheme = "http", host = "boardclub.example", path = "/evravel/igo/groupplay")
@Tag(name = "groupplay")
public class DgGroupPlayListItemIgo extends DgGroupPlayListItem {
    @Field
    public String ban_size;
}
