/*
 * One row of the group list, carrying group_id, name and kyu. Its group_id is what a row tap
 * passes on.
 */
package jp.evravel.igo;

import jp.evravel.app.DgListItem;

@jp.evravel.annotations.Tag(name="groupleaguekyu")
@jp.evravel.annotations.Url(scheme="http",host="evravel.jp",path="/evravel/igo/groupleaguekyulist")
public class GroupLeaguekyuListItem extends DgListItem {
	@jp.evravel.annotations.Field
	@jp.evravel.annotations.Param
	public String group_id;

	@jp.evravel.annotations.Field
	public String name;

	@jp.evravel.annotations.Field
	public String kyu;
}
