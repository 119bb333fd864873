// Stand-in for the Facebook Android SDK 3 ProfilePictureView: shows a plain placeholder, a solid
// rounded square (grey with no profile id, a colour picked from the id otherwise); it loads
// nothing from the network. Not the real library.
package com.facebook.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ProfilePictureView extends ImageView {
	private static final int SIZE_DP = 50;
	private String profileId;

	public ProfilePictureView(Context context) {
		super(context);
		init();
	}

	public ProfilePictureView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public ProfilePictureView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		setClickable(true);
		setScaleType(ScaleType.FIT_CENTER);
		showPlaceholder();
	}

	public final String getProfileId() {
		return profileId;
	}

	/** Sets whose picture this is; null shows the empty placeholder. */
	public final void setProfileId(String profileId) {
		this.profileId = profileId;
		showPlaceholder();
	}

	private void showPlaceholder() {
		int size = (int) (SIZE_DP * getResources().getDisplayMetrics().density + 0.5f);
		GradientDrawable shape = new GradientDrawable();
		shape.setShape(GradientDrawable.RECTANGLE);
		shape.setCornerRadius(size / 8f);
		shape.setSize(size, size);
		if (profileId == null || profileId.length() == 0) {
			shape.setColor(Color.LTGRAY);
		} else {
			float hue = (profileId.hashCode() & 0x7fffffff) % 360;
			shape.setColor(Color.HSVToColor(new float[] {hue, 0.45f, 0.75f}));
		}
		setImageDrawable(shape);
		setContentDescription(profileId != null ? "profile " + profileId : "no profile");
	}
}
