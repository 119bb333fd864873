/*
 * Help screen with no members of its own; its behaviour comes from DgTemplateView and the template
 * named in @Template.
 */
package jp.evravel.igo;

import jp.evravel.annotations.Template;
import jp.evravel.annotations.Title;
import jp.evravel.app.DgTemplateView;

@Template(template="grouptournamenthelp", path="/evravel/igo/statics")
@Title
public class GroupTournamentHelp extends DgTemplateView {

}
