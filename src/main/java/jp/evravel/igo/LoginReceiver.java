/*
 * Receiver that adds nothing; all its behaviour comes from DgLoginReceiver.
 */
package jp.evravel.igo;

import jp.evravel.app.DgLoginReceiver;

public class LoginReceiver extends DgLoginReceiver { }
