/*
 * List view whose single @Param filter is group_id; both constructors pass their arguments
 * unchanged to DgListView.
 */
package jp.evravel.app;

import android.content.Context;
import android.util.AttributeSet;

import jp.evravel.annotations.Param;

public class DgGroupMemberListView extends DgListView {
    @Param
    public String group_id;

    public DgGroupMemberListView(final Context context) {
        super(context);
    }

    public DgGroupMemberListView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }
}
