/*
 * A DgListView subclass that adds two public String fields, name and max, both marked @Param; each
 * constructor only calls the parent's.
 */
package jp.evravel.app;

import android.content.Context;
import android.util.AttributeSet;

import jp.evravel.annotations.Param;

public class DgMemberListView extends DgListView {
	@Param public  String  name;
	@Param public  String  max;

	public DgMemberListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DgMemberListView(Context context) {
        super(context);
    }

}
