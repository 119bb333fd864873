/*
 * Continuation screen for the "self" board, inheriting everything from DgBBSContinue.
 */
package jp.evravel.igo;

import jp.evravel.annotations.BBS;
import jp.evravel.annotations.Title;
import jp.evravel.app.DgBBSContinue;

@Title
@BBS(tag="self")
public class BBSSelfContinue extends DgBBSContinue {

}
