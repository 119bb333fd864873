/*
 * DgBBSContinue subclass for the same "impress" tag, marked @Title but not @Login.
 */
package jp.evravel.igo;

import jp.evravel.annotations.BBS;
import jp.evravel.annotations.Title;
import jp.evravel.app.DgBBSContinue;

@BBS(tag = "impress")
@Title
public class BBSImpressContinue extends DgBBSContinue {
}
