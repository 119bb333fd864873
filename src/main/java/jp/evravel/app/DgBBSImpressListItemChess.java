package jp.evravel.app;

import jp.evravel.annotations.Tag;
import jp.evravel.annotations.Url;

/**
 * EvraVel DgBBSImpressListItemChessクラスです
 * 
 *
 */
@Tag(name = "impress")
@Url(scheme="http", host="playhub.example",path="/portal/chess/impress")
public class DgBBSImpressListItemChess extends DgBBSImpressListItem {

}
