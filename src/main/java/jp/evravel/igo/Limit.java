/*
 * Titled screen that shows the limit template from the statics path.
 */
package jp.evravel.igo;

import jp.evravel.annotations.Template;
import jp.evravel.annotations.Title;
import jp.evravel.app.DgTemplateView;

@Template(path = "/evravel/igo/statics", template = "limit")
@Title
public class Limit extends DgTemplateView {}
