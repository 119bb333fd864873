/*
 * DgFriendFacebook subclass that only adds the @Login and @Title annotations.
 */
package jp.evravel.igo;

import jp.evravel.annotations.Login;
import jp.evravel.annotations.Title;
import jp.evravel.app.DgFriendFacebook;

@Login
@Title
public class FriendFacebook extends DgFriendFacebook {
	public FriendFacebook(){
		super();
	}
}
