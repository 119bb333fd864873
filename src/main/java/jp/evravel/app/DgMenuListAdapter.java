package jp.evravel.app;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import jp.evravel.R;
import jp.evravel.imageview.UrlImageView;

/**
 * Binds the server's menu rows (DgMenuListItem) to R.layout.menulistitem: icon, title and one
 * description line. DgMenuListView opens the row's path on a tap. DgDownloadMenuListAdapter
 * extends this class with its own row.
 */
public class DgMenuListAdapter extends DgListAdapter {
	class ViewHolder {
		UrlImageView icon;  // アイコン
		TextView title;     // タイトル
		TextView desc;      // 説明
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		ViewHolder holder;
		
		try {
			DgActivity activity = (DgActivity)context;
			DgMenuListItem item = (DgMenuListItem)super.getItem(position);
			
			if (view == null) {
				// レイアウトをインフレートする
				LayoutInflater inflater = LayoutInflater.from(activity);
				view = inflater.inflate(R.layout.menulistitem, null);
				
				// 項目のビューを生成する
				holder = new ViewHolder();
				holder.icon = (UrlImageView)view.findViewById(R.id.icon);
				holder.title = (TextView)view.findViewById(R.id.title);
				holder.desc = (TextView)view.findViewById(R.id.desc);
				
				view.setTag(holder);
			}else{
				holder = (ViewHolder)view.getTag();
			}
			
			if (item == null) {
				return view;
			}
			
			// The icon is a picture URL sent by the server, as in the download menu. A row without
			// one is left blank, so a recycled row does not keep the previous icon.
			if (item.icon != null) {
				holder.icon.setImageUrl(item.icon);
			}else{
				holder.icon.setImageDrawable(null);
			}
			holder.title.setText(item.title);
			
			// desc is shown when it has text, otherwise desc2.
			if (item.desc != null && item.desc.length() > 0) {
				holder.desc.setText(item.desc);
			}else{
				holder.desc.setText(item.desc2);
			}
		} catch (Exception e) {
			DgException.err(e, context);
		}
		
		return view;
	}
}
