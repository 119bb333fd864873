/*
 * Declares Guest as an empty DgGuest subclass marked with @Title.
 */
package jp.evravel.igo;

import jp.evravel.annotations.Title;
import jp.evravel.app.DgGuest;

@Title
public class Guest extends DgGuest {

}
