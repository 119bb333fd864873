/*
 * Uses DgInfoContinue unchanged and adds only the Title annotation.
 */
package jp.evravel.igo;

import jp.evravel.annotations.Title;
import jp.evravel.app.DgInfoContinue;

@Title
public class InfoContinue extends DgInfoContinue {
}
