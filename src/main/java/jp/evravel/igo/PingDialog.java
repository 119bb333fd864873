/*
 * Dialog that reuses DgPingDialog unchanged, with a translucent theme annotation.
 */
package jp.evravel.igo;

import jp.evravel.annotations.Theme;
import jp.evravel.app.DgPingDialog;

@Theme(translucent=true)
public class PingDialog extends DgPingDialog
{
}
