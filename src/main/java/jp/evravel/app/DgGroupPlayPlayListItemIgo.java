/*
 * Igo game within a group match: extends DgPlayListItemIgo with groupplay_id as an extra @Param
 * key, plus order, black_order and white_order, bound to the igo groupplayplaylist path.
 */
package jp.evravel.app;

import jp.evravel.annotations.Field;
import jp.evravel.annotations.Param;
import jp.evravel.annotations.Tag;
import jp.evravel.annotations.Url;

@Url(scheme = "http", host = "boardclub.example", path = "/evravel/igo/groupplayplaylist")
@Tag(name = "groupplayplay")
public class DgGroupPlayPlayListItemIgo extends DgPlayListItemIgo {
    @Field
    @Param
    public String groupplay_id;
    @Field
    public String order;
    @Field
    public String black_order;
    @Field
    public String white_order;
}
