/*
 * Help screen rendered from the "tournamenthelp" template under /games/igo/statics; it adds no
 * code of its own.
 */
package jp.evravel.igo;

import jp.evravel.annotations.Template;
import jp.evravel.annotations.Title;
import jp.evravel.app.DgTemplateView;

@Title
@Template(
template="tournamenthelp",
path="/games/igo/statics"
)
public class TournamentHelp extends DgTemplateView {
}
