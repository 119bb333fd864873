/*
 * Empty DgTemplateView subclass whose annotation names the graderegulation template and the
 * statics path.
 */
package jp.evravel.igo;

import jp.evravel.annotations.Template;
import jp.evravel.annotations.Title;
import jp.evravel.app.DgTemplateView;

@Template(template="graderegulation",path="/service/igo/statics")
@Title
public class GradeRegulation extends DgTemplateView
{
}
