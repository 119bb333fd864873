/*
 * List view that holds the grade history rows for Grade, built on DgListView with the grade
 * adapter, GradeListItem and the grade service.
 */
package jp.evravel.igo;

import android.content.Context;
import android.util.AttributeSet;

import jp.evravel.annotations.Adapter;
import jp.evravel.annotations.Item;
import jp.evravel.annotations.Param;
import jp.evravel.annotations.Tag;
import jp.evravel.annotations.Url;
import jp.evravel.app.DgListView;

@Tag(name="grade")
@Adapter(className="jp.evravel.app.DgGradeListAdapter")
@Item(className="jp.evravel.igo.GradeListItem")
@Url(scheme="http",host="igo-server.example",path="/service/igo/grade")
public class GradeListView extends DgListView {

	/**
	 * Grade.disp sets this before disp(), choosing p_member_id over the inherited member_id.
	 */
	@Param public String member_id;


	public GradeListView(Context context) {
		super(context);
	}

	public GradeListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
