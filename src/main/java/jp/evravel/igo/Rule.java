/*
 * Shows the rule page from the "rule" template under the statics path, as DgTemplateView handles
 * it.
 */
package jp.evravel.igo;

import jp.evravel.annotations.Template;
import jp.evravel.annotations.Title;
import jp.evravel.app.DgTemplateView;

@Title
@Template(template = "rule", path = "/evravel/igo/statics")
public class Rule extends DgTemplateView
{
}
