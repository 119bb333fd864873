/*
 * Notification dialog built on DgNotifyDialog, given a translucent theme.
 */
package jp.evravel.igo;

import jp.evravel.annotations.Theme;
import jp.evravel.app.DgNotifyDialog;

@Theme(translucent=true)
public class NotifyDialog extends DgNotifyDialog {
}
