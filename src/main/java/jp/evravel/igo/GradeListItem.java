/*
 * Grade history list item: an empty DgGradeListItem subclass tagged "grade".
 */
package jp.evravel.igo;

import jp.evravel.annotations.Tag;
import jp.evravel.annotations.Url;
import jp.evravel.app.DgGradeListItem;

@Tag(name="grade")
@Url(scheme="http",host="igo-server.example",path="/service/igo/grade")
public class GradeListItem extends DgGradeListItem {
}
