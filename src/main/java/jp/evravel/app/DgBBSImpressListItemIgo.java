package jp.evravel.app;

import jp.evravel.annotations.Tag;
import jp.evravel.annotations.Url;

/**
 * EvraVel DgBBSImpressListItemIgoクラスです
 * 
 *
 */
@Tag(name = "impress")
@Url(scheme="http", host="playhub.example",path="/portal/igo/impress")
public class DgBBSImpressListItemIgo extends DgBBSImpressListItem {

}
