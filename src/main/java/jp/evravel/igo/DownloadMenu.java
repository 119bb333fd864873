/*
 * Download menu screen, inheriting everything from DgDownloadMenu and marked @Title.
 */
package jp.evravel.igo;

import jp.evravel.annotations.Title;
import jp.evravel.app.DgDownloadMenu;

@Title
public class DownloadMenu extends DgDownloadMenu {

}
