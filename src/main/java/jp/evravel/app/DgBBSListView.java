/*
 * A DgListView subtype for post lists, found by id bbslist and cast to this type by its callers.
 */
package jp.evravel.app;

import android.content.Context;
import android.util.AttributeSet;

public class DgBBSListView extends DgListView {

    public DgBBSListView(Context context) {
		super(context);
    }

    public DgBBSListView(Context context, AttributeSet attrs) {
		super(context, attrs);
    }
}
