/*
 * Template view bound by annotation to the "target" template under /evravel/igo/statics, adding no
 * code.
 */
package jp.evravel.igo;

import jp.evravel.annotations.Template;
import jp.evravel.annotations.Title;
import jp.evravel.app.DgTemplateView;

@Template(path = "/evravel/igo/statics", template = "target")
@Title
public class Target extends DgTemplateView {
    
}
