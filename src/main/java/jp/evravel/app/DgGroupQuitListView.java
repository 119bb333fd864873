/*
 * List view for group quit rows, with the same three @Param filters as DgGroupJoinListView:
 * group_id, member_id and pendingonly.
 */
package jp.evravel.app;

import android.content.Context;
import android.util.AttributeSet;

import jp.evravel.annotations.Param;

public class DgGroupQuitListView extends DgListView {
    @Param
    public String group_id;
    @Param
    public String member_id;
    @Param
    public String pendingonly; // Pending状態のみ選択

    /**
     * Both constructors pass their arguments unchanged to DgListView and add no setup.
     */
    public DgGroupQuitListView(final Context context) {
        super(context);
    }

    public DgGroupQuitListView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }
}
