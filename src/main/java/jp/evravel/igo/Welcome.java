/*
 * Gives the inherited welcome screen the Title annotation and adds nothing else.
 */
package jp.evravel.igo;

import jp.evravel.annotations.Title;
import jp.evravel.app.DgWelcome;

@Title
public class Welcome extends DgWelcome {

}
