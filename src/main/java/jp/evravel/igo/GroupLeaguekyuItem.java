/*
 * Holds one group's league rank codes for the 19, 13 and 9 line boards. It is fetched with
 * group_id sent as a request parameter.
 */
package jp.evravel.igo;

import jp.evravel.app.DgListItem;

@jp.evravel.annotations.Tag(name="groupleaguekyu")
@jp.evravel.annotations.Url(scheme="http",host="evravel.jp",path="/evravel/igo/groupleaguekyu")
public class GroupLeaguekyuItem extends DgListItem {
	@jp.evravel.annotations.Field
	@jp.evravel.annotations.Param
	public String group_id;
	
	@jp.evravel.annotations.Field
	public String kyu19;
	@jp.evravel.annotations.Field
	public String kyu13;
	@jp.evravel.annotations.Field
	public String kyu9;
}
