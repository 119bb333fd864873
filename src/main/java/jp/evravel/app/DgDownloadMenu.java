/*
 * Screen listing downloadable apps plus a store button. onCreate inflates the layout and wires the
 * button. onStart hands the current member id to the list and asks it to load, so the list
 * refreshes on each return to the screen. The button opens a redirector URI, built from the
 * scheme, host and prefix resources, in a VIEW intent.
 */
package jp.evravel.app;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import jp.evravel.R;
import jp.evravel.annotations.Title;

@Title
public class DgDownloadMenu extends DgActivity {
	private DgDownloadMenuListView downloadmenulist;
	private ImageView googleplay;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try{
            super.onCreate(savedInstanceState);

            // ビューを設定する
	        setContentView(R.layout.downloadmenu);

	        // リストを取得する
	        downloadmenulist = (DgDownloadMenuListView)findViewById(R.id.downloadmenulist);
	        
	        // ボタンを取得する
	        googleplay = (ImageView)findViewById(R.id.googleplay);

	        // リスナを設定する
	        googleplay.setOnClickListener(new googlePlayClickListener());
	        
        }catch(Exception e){
        	DgException.err(e, this);
        }
    }

    @Override
    protected void onStart() {
        try{
            super.onStart();
            
            // リストを表示する
			downloadmenulist.member_id = member_id != null ? member_id : "";
            downloadmenulist.disp();
            
        }catch(Exception e){
        	DgException.err(e, this);
        }
    }

    class googlePlayClickListener implements View.OnClickListener{
		@Override
		public void onClick(View v) {
	        try{
                // URIを生成する
                String scheme = getResources().getString(R.string.scheme);
                String host = getResources().getString(R.string.host);
                String prefix = getResources().getString(R.string.prefix);
                String path = "/boardgamesmarketredirector";
                String uri = scheme + "://" + host + prefix + path;
                
                // インテントを生成する
	            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
	            startActivity(intent);
	            
	        }catch(Exception e){
	        	DgException.err(e, DgDownloadMenu.this);
	        }
		}
    }
}
