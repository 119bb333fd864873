/*
 * Board screen for the "talk" tag, marked @Login and inheriting everything from DgBBS.
 */
package jp.evravel.igo;

import jp.evravel.annotations.BBS;
import jp.evravel.annotations.Login;
import jp.evravel.annotations.Title;
import jp.evravel.app.DgBBS;

@Title
@Login
@BBS(tag="talk")
public class BBSTalk extends DgBBS {

}
