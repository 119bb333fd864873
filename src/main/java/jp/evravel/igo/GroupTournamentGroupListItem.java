/*
 * Row model for the participating-group list. Each @Field holds one string value of a group entry,
 * and tournament_id is also marked @Param.
 */
package jp.evravel.igo;

import jp.evravel.annotations.Field;
import jp.evravel.annotations.Param;
import jp.evravel.annotations.Tag;
import jp.evravel.annotations.Url;
import jp.evravel.app.DgListItem;

@Url(scheme="http", host="go-tournament.example", path="/evravel/igo/grouptournamentgrouplist")
@Tag(name = "group")
public class GroupTournamentGroupListItem extends DgListItem {

	@Param @Field public String tournament_id;
	
	@Field public String group_id;
	@Field public String name;
	@Field public String kyu;
	@Field public String tournament_result;

}
