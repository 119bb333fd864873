/*
 * Adds black and white player id, Facebook id, name and dan, each marked @Field, to the inherited
 * rate row; the adapter reads one side as the opponent.
 */
package jp.evravel.igo;

import jp.evravel.annotations.Field;
import jp.evravel.app.DgRateListListItem;

public class RateListListItem extends DgRateListListItem {
	@Field
	public String black_id;
	@Field
	public String black_facebook_id;
	@Field
	public String black_name;
	@Field
	public String black_dan;
	@Field
	public String white_id;
	@Field
	public String white_facebook_id;
	@Field
	public String white_name;
	@Field
	public String white_dan;
}
