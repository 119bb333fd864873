/*
 * Holds one member's profile as public String fields; even flags and codes such as registered,
 * deleted, type and the league levels are strings compared with equals. DgMemberInfo sets
 * member_id on a blank instance, calls the inherited getList() and reads the first entry's fields.
 * It also reuses this class to pass just an id and a name as an intent extra.
 */
package jp.evravel.app;

import jp.evravel.annotations.Field;
import jp.evravel.annotations.Param;
import jp.evravel.annotations.Tag;
import jp.evravel.annotations.Url;

@Tag(name="member")
@Url(scheme="http",host="service.example",path="/games/member/info")
public class DgMemberItem extends DgListItem {
		@Field @Param  public String  member_id;
		@Field         public String  registered;
		@Field         public String  deleted;
		@Field         public String  type;
		@Field         public String  point;
		@Field         public String  name;
		@Field         public String  prefecture;
		@Field         public String  birthday;
		@Field         public String  igo_dan;
		@Field         public String  shogi_dan;
		@Field         public String  mailaddress;
		@Field         public String  device_id;
		@Field         public String  device_igo;
		@Field         public String  device_shogi;
		@Field         public String  device_games;
		@Field         public String  facebook_id;
		@Field         public String  igo_group_id;
		@Field         public String  shogi_group_id;
		@Field         public String  igo_rate;
		@Field         public String  shogi_rate;
		@Field         public String  igo_leaguekyu19;
		@Field         public String  igo_leaguekyu13;
		@Field         public String  igo_leaguekyu9;
		@Field         public String  shogi_leaguekyu;
		@Field         public String  igo_group_name;
		@Field         public String  shogi_group_name;
		@Field         public String  regist_date;
		@Field         public String  update_date;
}
