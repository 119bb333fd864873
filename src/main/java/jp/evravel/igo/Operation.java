package jp.evravel.igo;

import jp.evravel.annotations.Template;
import jp.evravel.annotations.Title;
import jp.evravel.app.DgTemplateView;

/**
 * Shows the operation template found under /evravel/igo/statics. No code is added here.
 */
@Template(template="operation",path="/evravel/igo/statics")
@Title
public class Operation extends DgTemplateView {
}
