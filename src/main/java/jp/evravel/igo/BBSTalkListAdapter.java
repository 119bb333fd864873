/*
 * Adapter for the "talk" tag, inheriting everything from DgBBSListAdapter.
 */
package jp.evravel.igo;

import jp.evravel.annotations.BBS;
import jp.evravel.app.DgBBSListAdapter;

@BBS(tag="talk")
public class BBSTalkListAdapter extends DgBBSListAdapter {

}
