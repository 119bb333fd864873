/*
 * List view whose @Param fields hold the filters for group join rows: group, member and a
 * pending-only flag, all kept as Strings.
 */
package jp.evravel.app;

import android.content.Context;
import android.util.AttributeSet;

import jp.evravel.annotations.Param;

public class DgGroupJoinListView extends DgListView {
    @Param
    public String group_id;
    @Param
    public String member_id;
    @Param
    public String pendingonly; // Pending状態のみ選択

    /**
     * Both constructors pass their arguments unchanged to DgListView and add no setup.
     */
    public DgGroupJoinListView(final Context context) {
        super(context);
    }

    public DgGroupJoinListView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }
}
