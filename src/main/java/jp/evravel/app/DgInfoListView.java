/*
 * Only passes both standard view constructors to DgListView, so the view can be created in code or
 * inflated from XML.
 */
package jp.evravel.app;

import android.content.Context;
import android.util.AttributeSet;

public class DgInfoListView extends DgListView{
	
	public DgInfoListView(Context context){
        super(context);
    }
	
	public DgInfoListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
