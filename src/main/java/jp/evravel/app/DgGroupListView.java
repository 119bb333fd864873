/*
 * List view holding the query filters for group rows as @Param fields: member_id, name, status,
 * limit and all. limit is a String, not a number; the constructors only forward to DgListView.
 */
package jp.evravel.app;

import android.content.Context;
import android.util.AttributeSet;

import jp.evravel.annotations.Param;

public class DgGroupListView extends DgListView {
    @Param
    public String member_id;
    @Param
    public String name;
    @Param
    public String status;
    @Param
    public String limit;
    @Param
    public String all;

    public DgGroupListView(final Context context) {
        super(context);
    }

    public DgGroupListView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }
}
