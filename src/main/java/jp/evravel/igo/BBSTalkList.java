/*
 * List screen for the "talk" board, using the bbstalklist layout.
 */
package jp.evravel.igo;

import jp.evravel.annotations.BBS;
import jp.evravel.annotations.Title;
import jp.evravel.app.DgBBSList;

@Title
@BBS(layout="bbstalklist", tag="talk")
public class BBSTalkList extends DgBBSList {

}
