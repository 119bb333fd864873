/*
 * List view whose annotations declare the grouplist URL, the adapter, the item class and the tag
 * used by its DgGroupListView base. GroupApplyGroup sets name, member_id, status, limit and all on
 * it before each disp() call.
 */
package jp.evravel.igo;

import android.content.Context;
import android.util.AttributeSet;

import jp.evravel.annotations.Adapter;
import jp.evravel.annotations.Item;
import jp.evravel.annotations.Tag;
import jp.evravel.annotations.Url;
import jp.evravel.app.DgGroupListView;

/**
 * 団体選択リスト
 */
@Url(scheme = "http", host = "boardplay.example",
        path = "/boardplay/igo/grouplist")
@Adapter(className = "jp.evravel.igo.GroupApplyGroupListAdapter")
@Item(className = "jp.evravel.app.DgGroupListItemIgo")
@Tag(name="group")
public class GroupApplyGroupListView extends DgGroupListView {

    public GroupApplyGroupListView(Context context) {
        super(context);
    }

    public GroupApplyGroupListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
