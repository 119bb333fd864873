/*
 * Settings reset screen, with all behaviour inherited from DgSettingInit.
 */
package jp.evravel.igo;

import jp.evravel.annotations.Title;
import jp.evravel.app.DgSettingInit;

@Title
public class SettingInit extends DgSettingInit
{
}
