/*
 * Static help page for rankings, rendered by DgTemplateView from the template rankinghelp under
 * the statics path.
 */
package jp.evravel.igo;

import jp.evravel.annotations.Template;
import jp.evravel.annotations.Title;
import jp.evravel.app.DgTemplateView;

@Title
@Template(path="/evravel/igo/statics",template="rankinghelp")
public class RankingHelp extends DgTemplateView {}
