/*
 * Continuation screen for the "talk" board, inheriting everything from DgBBSContinue.
 */
package jp.evravel.igo;

import jp.evravel.annotations.BBS;
import jp.evravel.annotations.Title;
import jp.evravel.app.DgBBSContinue;

@Title
@BBS(tag="talk")
public class BBSTalkContinue extends DgBBSContinue {

}
