/*
 * Model of one group tournament. It serves as the row type of GroupTournamentListView, and
 * GroupTournamentGroup also uses it, with id set, to load a single tournament through getList.
 * Every value is a string, including counts and codes, which the screens compare or parse.
 */
package jp.evravel.igo;

import jp.evravel.annotations.Field;
import jp.evravel.annotations.Param;
import jp.evravel.annotations.Tag;
import jp.evravel.annotations.Url;
import jp.evravel.app.DgListItem;

@Url(scheme="http", host="go-tournament.example", path="/evravel/igo/grouptournament")
@Tag(name = "grouptournament")
public class GroupTournamentListItem extends DgListItem {

	@Field @Param public String id;
	
	@Field public String group_max;
	@Field public String group_count;
	@Field public String status;
	@Field public String type;
	@Field public String ban_size;
	@Field public String member_count;
	@Field public String name;
	@Field public String winner_id;
	/**
	 * The field name is given as "class" explicitly because class cannot be a Java identifier.
	 */
	@Field(name = "class") public String tournament_class;
	@Field public String title;
	@Field public String comment;
	@Field public String start_date;
	@Field public String end_date;
	@Field public String condition1;
	@Field public String condition2;
	@Field public String condition3;
}
