/*
 * Declares a template view tied by annotation to the grouphelp template under /games/igo/statics.
 */
package jp.evravel.igo;

import jp.evravel.annotations.Template;
import jp.evravel.annotations.Title;
import jp.evravel.app.DgTemplateView;

@Template(path = "/games/igo/statics", template = "grouphelp")
@Title
public class GroupHelp extends DgTemplateView {
}
