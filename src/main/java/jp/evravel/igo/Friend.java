/*
 * Empty DgActivity subclass; all its behavior is inherited.
 */
package jp.evravel.igo;

import jp.evravel.app.DgActivity;

public class Friend extends DgActivity {
}
