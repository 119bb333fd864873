/*
 * List view whose @Param filters select group match rows by either side's group id, type,
 * play_end, limit and member_count. Every filter except limit shares its name with a
 * DgGroupPlayListItem field. The constructors only forward to DgListView.
 */
package jp.evravel.app;

import android.content.Context;
import android.util.AttributeSet;

import jp.evravel.annotations.Param;

public class DgGroupPlayListView extends DgListView {
    @Param
    public String group_id1;
    @Param
    public String group_id2;
    @Param
    public String type;
    @Param
    public String play_end;
    @Param
    public String limit;
    @Param
    public String member_count;

    public DgGroupPlayListView(final Context context) {
        super(context);
    }

    public DgGroupPlayListView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }
}
