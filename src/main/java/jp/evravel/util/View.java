/*
 * View helpers: inflate a layout found by its resource name, underline all of a TextView's text,
 * and measure the status bar height from the window's visible frame. Each logs failures through
 * DgException and falls back to null, no change or zero.
 */
package jp.evravel.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.text.Spannable;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.Window;
import android.widget.TextView;

import java.lang.reflect.Field;

import jp.evravel.R;
import jp.evravel.app.DgException;

public class View {
	public static android.view.View createViewByName(Context context, String layout_name) throws IllegalArgumentException, IllegalAccessException {
		android.view.View inflate_view = null;
		try{
			Field[] fields = R.layout.class.getFields();
			int id; 
			for( Field field : fields ) {
                if( field.getName().equals(layout_name) ) {
                    // R.layout fields are static, so getInt ignores its object argument and just
                    // reads the resource id.
                    id = field.getInt(R.layout.class.getInterfaces());
                    inflate_view = LayoutInflater.from(context).inflate(id, null);
                    break;
                }
			}
		} catch(Exception e) {
			DgException.err(e, null);
		}
		// Null when no layout has that name or inflation fails.
		return inflate_view; 
	}
	
	public static void setUnderLine(TextView tv) {
		try {
			Spannable text = Spannable.Factory.getInstance().newSpannable(tv.getText());
			UnderlineSpan us = new UnderlineSpan();
			text.setSpan(us, 0, tv.getText().length(), text.getSpanFlags(us));
			tv.setText(text, TextView.BufferType.SPANNABLE);
		} catch(Exception e) {
			DgException.err(e, null);		
		}
	}
	
	public static int getStatusBarHeight(Activity activity) {
		int statusBarHeight = 0;
		
		try {
			Rect rect = new Rect();
			Window win = activity.getWindow();
			win.getDecorView().getWindowVisibleDisplayFrame(rect);
			// The visible frame begins below the status bar, so its top edge gives the bar's
			// height.
			statusBarHeight = rect.top;
		} catch(Exception e) {
			DgException.err(e, null);
		}

		return statusBarHeight;
	}
}
