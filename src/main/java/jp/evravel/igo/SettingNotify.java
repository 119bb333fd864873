/*
 * Notification settings screen, with all behaviour inherited from DgSettingNotify.
 */
package jp.evravel.igo;

import jp.evravel.annotations.Title;
import jp.evravel.app.DgSettingNotify;

@Title
public class SettingNotify extends DgSettingNotify
{
}
