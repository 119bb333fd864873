/*
 * Empty subclass of DgFriendMail; all behavior is inherited unchanged.
 */
package jp.evravel.igo;

import jp.evravel.app.DgFriendMail;

public class FriendMail extends DgFriendMail
{
}
