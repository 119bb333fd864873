/*
 * A list view whose annotations name the gradewin URL, GradeWinListAdapter and GradeWinItem.
 * GradeWin sets both @Param fields and then calls disp to load rows.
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

@Tag(name="gradewin")
@Url(scheme="http",host="boardplay.example",path="/evravel/igo/gradewin")
@Adapter(className="jp.evravel.igo.GradeWinListAdapter")
@Item(className="jp.evravel.igo.GradeWinItem")

public class GradeWinListView extends DgListView {
	@Param public String member_id;	// 本人のmember_id
	@Param public String dan;		// 何段の昇段碁か


	public GradeWinListView(Context context) {
		super(context);
	}

	/**
	 * Android's layout inflater calls this constructor when the view is declared in gradewin.xml.
	 */
	public GradeWinListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

}
