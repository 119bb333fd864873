/*
 * Adapter for the "self" tag, inheriting everything from DgBBSListAdapter.
 */
package jp.evravel.igo;

import jp.evravel.annotations.BBS;
import jp.evravel.app.DgBBSListAdapter;

@BBS(tag="self")
public class BBSSelfListAdapter extends DgBBSListAdapter {

}
