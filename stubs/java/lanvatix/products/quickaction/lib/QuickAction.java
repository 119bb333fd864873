// Stand-in for the QuickAction popup library (outside UI code): a small working popup written from
// this app's callers. show() opens a PopupWindow below the anchor holding one row per ActionItem
// (icon and title), built in code; tapping a row calls that item's listener with the row view (the
// popup stays open: the callers dismiss it themselves when they want); dismiss() or a touch
// outside closes it and calls the dismiss listener. Not the real library.
package lanvatix.products.quickaction.lib;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class QuickAction {
	private final View anchor;
	private final List<ActionItem> items = new ArrayList<ActionItem>();
	private PopupWindow.OnDismissListener onDismissListener;
	private PopupWindow window;
	private int layoutStyle;

	public QuickAction(View anchor) {
		if (anchor == null) {
			throw new IllegalArgumentException("anchor is null");
		}
		this.anchor = anchor;
	}

	public void addActionItem(ActionItem item) {
		if (item != null) {
			items.add(item);
		}
	}

	public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
		this.onDismissListener = listener;
	}

	/** Only recorded: the stand-in always lays the items out in one column. */
	public void setLayoutStyle(int style) {
		this.layoutStyle = style;
	}

	public int getLayoutStyle() {
		return layoutStyle;
	}

	public boolean isShowing() {
		return window != null && window.isShowing();
	}

	/** Opens the popup below the anchor; does nothing if it is already open. */
	public void show() {
		if (isShowing()) {
			return;
		}
		Context context = anchor.getContext();
		LinearLayout column = new LinearLayout(context);
		column.setOrientation(LinearLayout.VERTICAL);
		int pad = dp(context, 4);
		column.setPadding(pad, pad, pad, pad);
		GradientDrawable background = new GradientDrawable();
		background.setColor(Color.argb(0xee, 0x30, 0x30, 0x30));
		background.setCornerRadius(dp(context, 6));
		column.setBackground(background);

		for (ActionItem item : items) {
			column.addView(makeRow(context, item), new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		}

		window = new PopupWindow(column, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		window.setOutsideTouchable(true);
		window.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				window = null;
				if (onDismissListener != null) {
					onDismissListener.onDismiss();
				}
			}
		});
		window.showAsDropDown(anchor);
	}

	/** Closes the popup if it is open; the dismiss listener is then called. */
	public void dismiss() {
		PopupWindow w = window;
		if (w != null && w.isShowing()) {
			w.dismiss();
		}
	}

	private static TextView makeRow(Context context, ActionItem item) {
		TextView row = new TextView(context);
		int pad = dp(context, 8);
		row.setPadding(pad, pad, pad * 2, pad);
		row.setGravity(Gravity.CENTER_VERTICAL);
		row.setTextColor(Color.WHITE);
		row.setTextSize(16);
		row.setCompoundDrawablePadding(pad);
		row.setText(item.getTitle() != null ? item.getTitle() : "");
		row.setCompoundDrawablesWithIntrinsicBounds(item.getIcon(), null, null, null);
		row.setClickable(true);
		row.setFocusable(true);
		row.setOnClickListener(item.getOnClickListener());
		return row;
	}

	private static int dp(Context context, int dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
