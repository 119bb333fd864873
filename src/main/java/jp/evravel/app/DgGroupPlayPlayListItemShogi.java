/*
 * Shogi game within a group match: extends DgPlayListItemShogi with groupplay_id as an extra
 * @Param key, plus order, sente_order and gote_order, bound to the shogi groupplayplaylist path.
 */
package jp.evravel.app;

import jp.evravel.annotations.Field;
import jp.evravel.annotations.Param;
import jp.evravel.annotations.Tag;
import jp.evravel.annotations.Url;

@Url(scheme = "http", host = "boardclub.example", path = "/evravel/shogi/groupplayplaylist")
@Tag(name = "groupplayplay")
public class DgGroupPlayPlayListItemShogi extends DgPlayListItemShogi {
    @Field
    @Param
    public String groupplay_id;
    @Field
    public String order;
    @Field
    public String sente_order;
    @Field
    public String gote_order;
}
