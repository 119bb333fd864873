/*
 * Static Q&A page rendered by DgTemplateView from the template qa under the statics path.
 */
package jp.evravel.igo;

import jp.evravel.annotations.Template;
import jp.evravel.annotations.Title;
import jp.evravel.app.DgTemplateView;

@Title
@Template(path="/evravel/igo/statics",template="qa")
public class QA extends DgTemplateView {}
