/*
 * Display settings screen, with all behaviour inherited from DgSettingDisplay.
 */
package jp.evravel.igo;

import jp.evravel.annotations.Title;
import jp.evravel.app.DgSettingDisplay;

@Title
public class SettingDisplay extends DgSettingDisplay
{
}
