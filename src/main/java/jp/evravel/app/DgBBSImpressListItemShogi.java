package jp.evravel.app;

import jp.evravel.annotations.Tag;
import jp.evravel.annotations.Url;

/**
 * EvraVel DgBBSImpressListItemShogiクラスです
 * 
 *
 */
@Tag(name = "impress")
@Url(scheme="http", host="playhub.example",path="/portal/shogi/impress")
public class DgBBSImpressListItemShogi extends DgBBSImpressListItem {

}
