/*
 * Makes a notice row's link icon open that notice's URL. On each layout pass it finds the link
 * ImageView and attaches a click listener. The listener reads the DgInfoListItem that the adapter
 * placed in the icon's tag and starts an ACTION_VIEW intent for its link.
 */
package jp.evravel.app;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import jp.evravel.R;

@SuppressLint("DrawAllocation")
public class DgInfoListItemView extends DgView{
	
	private Context context;
	private DgInfoListItem item;
	private ImageView link;
	
	// リンククリック
	class LinkClickListener implements View.OnClickListener{
		/**
		 * The stored context is cast to DgActivity to start the intent, and any failure along the
		 * way is reported through DgException.err.
		 */
		public void onClick(View view){
			try {
				item = (DgInfoListItem)view.getTag();
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(item.link));
				DgActivity activity = (DgActivity)context;
				activity.startActivity(intent);
			} catch (Exception e) {
		        DgException.err(e, context);
		    }
		}
	}
	
	public DgInfoListItemView(Context context) {
		super(context);
		this.context = context;
	}

	public DgInfoListItemView(Context context, AttributeSet attr) {
		super(context, attr);
		this.context = context;
	}
	
    protected void onLayout (boolean changed, int l, int t, int r, int b){
    	try {
    		super.onLayout(changed, l, t, r, b);
			// This runs on every layout pass, so the icon's listener is replaced each time rather
			// than set once.
			link = (ImageView)findViewById(R.id.link);
			if(link!=null){
				link.setOnClickListener(new LinkClickListener());
			}
			
	    } catch (Exception e) {
	        DgException.err(e, context);
	    }
    }
    
}
