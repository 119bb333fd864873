/*
 * Adds an igo information-list view to DgInfoListView purely by declaration: annotations name its
 * tag, adapter, item class and URL, and two Param fields carry fixed values. All behaviour comes
 * from the superclass.
 */
package jp.evravel.igo;

import android.content.Context;
import android.util.AttributeSet;

import jp.evravel.annotations.Adapter;
import jp.evravel.annotations.Item;
import jp.evravel.annotations.Param;
import jp.evravel.annotations.Tag;
import jp.evravel.annotations.Url;
import jp.evravel.app.DgInfoListView;

@ Tag(name = "info")
@ Adapter(className = "jp.evravel.app.DgInfoListAdapter")
@ Item(className = "jp.evravel.app.DgInfoListItem")
@ Url(scheme = "http", host = "boardapp.example", path = "/evravel/information/infolist")
public class InfoListView extends DgInfoListView {
    // Public and non-final, so this default of "igo" can be reassigned after construction.
    @ Param
    public String game = "igo";
    @ Param
    public String open = "1";

    public InfoListView(Context context) {
        super(context);
    }

    // Android uses this constructor when inflating the view from an XML layout.
    public InfoListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
