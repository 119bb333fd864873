// Stand-in for the QuickAction popup library's ActionItem (outside UI code): one entry of a
// QuickAction, an icon and a title with a click listener. Written from this app's callers; not the
// real library.
package lanvatix.products.quickaction.lib;

import android.graphics.drawable.Drawable;
import android.view.View;

public class ActionItem {
	private String title;
	private Drawable icon;
	private View.OnClickListener listener;

	public ActionItem() {
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	public void setIcon(Drawable icon) {
		this.icon = icon;
	}

	public Drawable getIcon() {
		return icon;
	}

	public void setOnClickListener(View.OnClickListener listener) {
		this.listener = listener;
	}

	public View.OnClickListener getOnClickListener() {
		return listener;
	}
}
