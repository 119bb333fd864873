/*
 * Uses DgInfoList unchanged and adds only the Title annotation.
 */
package jp.evravel.igo;

import jp.evravel.annotations.Title;
import jp.evravel.app.DgInfoList;

@Title
public class InfoList extends DgInfoList {
}
