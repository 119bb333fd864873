/*
 * Shows the regulation page from the "regulation" template under the statics path, with all
 * behaviour inherited from DgTemplateView.
 */
package jp.evravel.igo;

import jp.evravel.annotations.Template;
import jp.evravel.annotations.Title;
import jp.evravel.app.DgTemplateView;

@Title
@Template(template = "regulation", path = "/evravel/igo/statics")
public class Regulation extends DgTemplateView
{
}
