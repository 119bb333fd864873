/*
 * DgBBS subclass bound to the "impress" tag and marked with @Login and @Title.
 */
package jp.evravel.igo;

import jp.evravel.annotations.BBS;
import jp.evravel.annotations.Login;
import jp.evravel.annotations.Title;
import jp.evravel.app.DgBBS;

@BBS(tag = "impress")
@Login
@Title
public class BBSImpress extends DgBBS {
}
