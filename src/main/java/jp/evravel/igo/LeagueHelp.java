/*
 * Shows the league help page through the inherited template view, configured entirely by
 * annotations.
 */
package jp.evravel.igo;

import jp.evravel.annotations.Template;
import jp.evravel.annotations.Title;
import jp.evravel.app.DgTemplateView;

@Template(path="/app/igo/statics", template="leaguehelp")
@Title()
public class LeagueHelp extends DgTemplateView{

}
