/*
 * Grade-member row that adds an igo_dan value marked with both @Field and @Param.
 */
package jp.evravel.igo;

import jp.evravel.annotations.Field;
import jp.evravel.annotations.Param;
import jp.evravel.app.DgGradeMemberListItem;

public class GradeMemberListItem extends DgGradeMemberListItem {

	@Field
	@Param
	public String igo_dan;

}
