package jp.evravel.igo;

import jp.evravel.annotations.Template;
import jp.evravel.annotations.Title;
import jp.evravel.app.DgTemplateView;

/**
 * グループリーグヘルプ画面を制御するクラス
 * @see jp.evravel.app.DgTemplateView
 */
@Title()
@Template(template="groupleaguehelp",path="/evravel/igo/statics")
public class GroupLeagueHelp extends DgTemplateView {

}
