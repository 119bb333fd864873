/*
 * Holds one row of league results, with every value stored as a string; the adapter parses
 * group_max and group_count and maps status and league_rank codes to labels.
 */
package jp.evravel.igo;

import jp.evravel.annotations.Field;
import jp.evravel.app.DgListItem;

public class GroupLeagueResultListItem extends DgListItem {
  @Field
  public String ban_size;
  @Field
  public String end_date;
  @Field
  public String member_count;
  @Field
  public String group_id;
  @Field
  public String league_rank;
  @Field
  public String lost;
  @Field
  public String win;
  @Field
  public String group_count;
  @Field
  public String group_max;
  @Field
  public String status;
  @Field
  public String title;
  @Field
  public String start_date;
  @Field
  public String comment;
  @Field
  public String league_id;
}
