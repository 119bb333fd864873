/*
 * Footer view with three states: progress bar shown, end text shown, or both hidden. The child
 * views are looked up by id during layout, so the setters have no effect until the first onLayout
 * has run, and each setter null-checks them for that reason.
 */
package jp.evravel.app;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import jp.evravel.R;

public class DgListViewFooter extends DgView {
	private ProgressBar progressbar;
	private TextView endtext;
	/**
	 * Kept only so that errors can be reported against it.
	 */
	private Context context;
	
	public DgListViewFooter(Context context) {
		super(context);
		this.context = context;
	}
	public DgListViewFooter(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}
	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		try {
			super.onLayout(changed, left, top, right, bottom);
			// The lookups repeat on every layout pass. A missing id leaves the field null, which
			// every setter tolerates.
			progressbar = (ProgressBar)findViewById(R.id.progressbar);
			endtext = (TextView)findViewById(R.id.endtext);
		} catch (Exception e) {
			DgException.err(e, context);
		}
	}
	public void setProgressFooter() {
		try {
			if (progressbar != null) {
				progressbar.setVisibility(View.VISIBLE);
			}
			if (endtext != null) {
				endtext.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			DgException.err(e, context);
		}
	}
	public void setEndFooter() {
		try {
			if (progressbar != null) {
				progressbar.setVisibility(View.GONE);
			}
			if (endtext != null) {
				endtext.setVisibility(View.VISIBLE);
			}
		} catch (Exception e) {
			DgException.err(e, context);
		}
	}
	public void setNoneFooter() {
		try {
			if (progressbar != null) {
				progressbar.setVisibility(View.GONE);
			}
			if (endtext != null) {
				endtext.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			DgException.err(e, context);
		}
	}
}
