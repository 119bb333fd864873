/*
 * Fills each download-menu row with the app's icon, title and description. When a package name is
 * given, it also shows the installed version and an install or update status. Installation state
 * comes from PackageManager: a found package is compared by version code with the item's
 * version_code, and a missing package is reported as not installed. Rows are recycled through a
 * ViewHolder kept in the view's tag.
 */
package jp.evravel.app;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import jp.evravel.R;
import jp.evravel.imageview.UrlImageView;

public class DgDownloadMenuListAdapter extends DgMenuListAdapter {
	class ViewHolder{
		UrlImageView icon;
		TextView title;
		TextView desc;
		TextView version;
		TextView status;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		try{
	        DgDownloadMenuListItem item = (DgDownloadMenuListItem)this.getItem(position);
	        ViewHolder holder;

            if (convertView == null){
                // レイアウトをインフレートする
	            LayoutInflater inflater = LayoutInflater.from(this.context);
                convertView = inflater.inflate(R.layout.downloadmenulistitem, null);

                // 項目のビューを生成する
	        	holder = new ViewHolder();
                holder.icon = (UrlImageView)convertView.findViewById(R.id.icon);
                holder.title = (TextView)convertView.findViewById(R.id.title);
                holder.desc = (TextView)convertView.findViewById(R.id.desc);
                holder.version = (TextView)convertView.findViewById(R.id.version);
                holder.status = (TextView)convertView.findViewById(R.id.status);
                
                // ビューを設定する
                convertView.setTag(holder);
            }else{
                // ビューを取得する
                holder = (ViewHolder)convertView.getTag();
            }
            
            if (item != null){
        		// ビューに値を設定する
                if (item.icon != null) holder.icon.setImageUrl(item.icon);
        		holder.title.setText(item.title);

        		// An empty or null desc falls back to desc2.
        		if (item.desc != null){
        			if (item.desc.length() > 0){
        				holder.desc.setText(item.desc);
        			}else{
        				holder.desc.setText(item.desc2);
        			}
        		}else{
        			holder.desc.setText(item.desc2);
        		}

        		// Cleared on every bind so a recycled row does not keep the previous app's version
        		// or status.
        		holder.version.setText("");
        		holder.status.setText("");

        		// パッケージ名がある場合
        		if (item.package_name != null){
        			// NameNotFoundException means the package is not installed; other failures
        			// fall through to the outer catch.
        			try{
        				// パッケージマネージャを取得する
        				PackageManager pm = context.getPackageManager();
        				
        				// パッケージ情報を取得する
        				PackageInfo pinfo = pm.getPackageInfo(item.package_name, PackageManager.GET_META_DATA);
        				
        				// インストール済みアプリの場合
    					holder.version.setText("ver. " + pinfo.versionName);

        				// 最新バージョンコードがある場合
        				if (item.version_code != null){
        					// アップデートする場合
        					if (Integer.parseInt(item.version_code) > pinfo.versionCode){
        						// E.g. version_code "12" against installed versionCode 10 shows
        						// the update label in red; equal or lower shows the installed
        						// label in blue. A non-numeric version_code throws
        						// NumberFormatException into the outer catch.
        						holder.status.setText("アップデートする");
        						holder.status.setTextColor(Color.RED);
        					}else{
        						holder.status.setText("インストール済");
        						holder.status.setTextColor(Color.BLUE);
        					}
        				}
        			}catch (PackageManager.NameNotFoundException e){
        				// インストール前アプリの場合
    					holder.version.setText("");
            			
        				// 最新バージョンコードがある場合
        				if (item.version_code != null){
        					// インストールする場合
    						holder.status.setText("インストールする");
    						// Without a version_code the status stays empty, whether or not the
    						// app is installed.
    						holder.status.setTextColor(Color.RED);
        				}
        			}
        		}
            }
            
		}catch(Exception e){
			DgException.err(e, this.context);
		}
		
		return convertView;
	}
}
