/*
 * Splash screen with all behavior inherited from DgSplash; it adds nothing.
 */
package jp.evravel.igo;

import jp.evravel.app.DgSplash;

public class Splash extends DgSplash {

}
