/*
 * Menu list tied to the rate menu endpoint: "menu" elements become DgMenuListItem rows shown
 * through DgMenuListAdapter. The constructors only pass their arguments to DgMenuListView.
 */
package jp.evravel.igo;

import android.content.Context;
import android.util.AttributeSet;

import jp.evravel.annotations.Adapter;
import jp.evravel.annotations.Item;
import jp.evravel.annotations.Tag;
import jp.evravel.annotations.Url;
import jp.evravel.app.DgMenuListView;

@Tag(name = "menu")
@Item(className="jp.evravel.app.DgMenuListItem")
@Adapter(className = "jp.evravel.app.DgMenuListAdapter")
@Url(scheme = "http", host = "app.example", path = "/evravel/igo/ratemenu")
public class RateMenuListView extends DgMenuListView
{
	public RateMenuListView(Context context)
	{
		super(context);
	}

	public RateMenuListView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
}
