/*
 * List view of open game requests. Its adapter, item class, XML tag and source endpoint are
 * declared through class annotations, and its two @Param fields carry board size and handicap
 * values.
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

/**
 * ApplyOpenListItemView reloads this view through clearListView and disp after each take-up or
 * withdrawal.
 */
@Adapter(className="jp.evravel.igo.ApplyOpenListAdapter")
@Item(className="jp.evravel.igo.ApplyOpenListItem")
@Tag(name = "apply")
@Url(host = "boardplay.example", path = "/boardplay/igo/applyopenlist", scheme = "http")
public class ApplyOpenListView extends DgListView {
	
	@Param
	public String ban_size = null;			//盤サイズ
	
	@Param
	public String okigo = null;				//置碁
	
	public ApplyOpenListView(Context context) {
        super(context);
    }
	
	public ApplyOpenListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
