/*
 * Declares a template screen whose annotation names the ratehelp template under the statics path.
 */
package jp.evravel.igo;

import jp.evravel.annotations.Template;
import jp.evravel.annotations.Title;
import jp.evravel.app.DgTemplateView;

@Template(path = "/evravel/igo/statics",template = "ratehelp")
@Title()
public class RateHelp extends DgTemplateView {

}
