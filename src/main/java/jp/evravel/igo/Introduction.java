/*
 * An empty DgTemplateView subclass that points at the "introduction" template under the igo
 * statics path.
 */
package jp.evravel.igo;

import jp.evravel.annotations.Template;
import jp.evravel.annotations.Title;
import jp.evravel.app.DgTemplateView;

@ Template(path = "/evravel/igo/statics", template = "introduction")
@ Title
public class Introduction extends DgTemplateView {
}
