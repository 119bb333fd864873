/*
 * List screen for the "self" board, using the bbsselflist layout.
 */
package jp.evravel.igo;

import jp.evravel.annotations.BBS;
import jp.evravel.annotations.Title;
import jp.evravel.app.DgBBSList;

@Title
@BBS(layout="bbsselflist", tag="self")
public class BBSSelfList extends DgBBSList {

}
