/*
 * Menu activity built on DgMenu, marked to restart and titled by menutitle.
 */
package jp.evravel.igo;

import jp.evravel.annotations.Activity;
import jp.evravel.annotations.Title;
import jp.evravel.app.DgMenu;

@Activity(restart=true)
@Title(name="menutitle")
public class Menu extends DgMenu {
}
