/*
 * List adapter for the "impress" tag, with every behavior inherited from DgBBSListAdapter.
 */
package jp.evravel.igo;

import jp.evravel.annotations.BBS;
import jp.evravel.app.DgBBSListAdapter;

@BBS(tag="impress")
public class BBSImpressListAdapter extends DgBBSListAdapter {

}
