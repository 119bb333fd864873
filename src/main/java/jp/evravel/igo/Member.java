/*
 * Titled member screen built on DgMember, marked @Login with escapeGuest set.
 */
package jp.evravel.igo;

import jp.evravel.annotations.Login;
import jp.evravel.annotations.Title;
import jp.evravel.app.DgMember;

@Title
@Login (escapeGuest = true)
public class Member  extends DgMember {

}
