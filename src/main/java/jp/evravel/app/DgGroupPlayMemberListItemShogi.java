/*
 * Shogi match-member row: adds one shogi_dan field per block, with shogi_dan for the unsuffixed
 * member and shogi_dan1 and shogi_dan2 for the suffixed ones.
 */
package jp.evravel.app;

import jp.evravel.annotations.Field;
import jp.evravel.annotations.Tag;
import jp.evravel.annotations.Url;

@Url(scheme = "http", host = "boardclub.example", path = "/evravel/shogi/groupplaymemberlist")
@Tag(name = "groupplaymember")
public class DgGroupPlayMemberListItemShogi extends DgGroupPlayMemberListItem {
    @Field
    public String shogi_dan;
    @Field
    public String shogi_dan1;
    @Field
    public String shogi_dan2;
}
