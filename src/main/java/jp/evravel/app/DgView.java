/*
 * LinearLayout base that keeps the Context it was built with in a protected field for subclasses,
 * whichever constructor is used.
 */
package jp.evravel.app;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class DgView extends LinearLayout {

    protected Context context;

    public DgView(Context context) {
        super(context);
        this.context = context;
    }

    public DgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

}
