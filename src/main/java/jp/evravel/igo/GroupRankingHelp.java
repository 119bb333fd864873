/*
 * Help screen built from a server template; all of its behaviour comes from DgTemplateView and its
 * annotations.
 */
package jp.evravel.igo;

import jp.evravel.annotations.Template;
import jp.evravel.annotations.Title;
import jp.evravel.app.DgTemplateView;

@Template(path="/evravel/igo/statics", template="grouprankinghelp")
@Title
public class GroupRankingHelp extends DgTemplateView {

}
