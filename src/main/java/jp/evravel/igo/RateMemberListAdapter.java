/*
 * Builds each row of a rating band's player list from RateMemberListItem rows. getView inflates
 * the row once, keeps picture, name, dan and rating views in a ViewHolder on the view's tag, and
 * on every call rebinds them. The rating text is cleared before it is set, so a recycled row never
 * shows the previous player's rating.
 */
package jp.evravel.igo;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import jp.evravel.app.DgActivity;
import jp.evravel.app.DgException;
import jp.evravel.app.DgListAdapter;
import jp.evravel.app.DgMemberView;

/*
 * このクラスは、DgListAdapter クラスを継承しています。<br>
 * レーティング帯の対局者一覧の行を表示します。<br>
 */
public class RateMemberListAdapter extends DgListAdapter
{
	/**
	 * Child views cached per inflated row.
	 */
	class ViewHolder
	{
		DgMemberView picture;  // メンバー画像
		TextView name;         // 名前
		TextView igo_dan;      // 段位
		TextView rate;         // レーティング
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		try
		{
			DgActivity context = (DgActivity)this.context;
			// The rows handed to this adapter must be RateMemberListItem; any other type throws
			// ClassCastException, which the catch reports.
			RateMemberListItem item = (RateMemberListItem)getItem(position);
			ViewHolder holder;

			if(convertView == null)
			{
				LayoutInflater inflater = LayoutInflater.from(context);
				convertView = inflater.inflate(R.layout.ratememberlistitem, null);

				holder = new ViewHolder();
				holder.picture = (DgMemberView)convertView.findViewById(R.id.picture);
				holder.name = (TextView)convertView.findViewById(R.id.name);
				holder.igo_dan = (TextView)convertView.findViewById(R.id.igo_dan);
				holder.rate = (TextView)convertView.findViewById(R.id.rate);
				convertView.setTag(holder);
			}
			else
			{
				holder = (ViewHolder)convertView.getTag();
			}

			if(item != null)
			{
				holder.picture.setImageFacebook(item.facebook_id);
				holder.picture.setMember_id(item.member_id);
				holder.name.setText(item.name);
				holder.igo_dan.setText(item.igo_dan);
				// Shown as on the member info screen, e.g. "R1550". No rating leaves it empty.
				holder.rate.setText("");
				// A null rating stays as the empty text set just above.
				if(item.igo_rate != null)
				{
					holder.rate.setText("R"+item.igo_rate);
				}
			}
		}
		catch(Exception e)
		{
			// The inherited context field, because the local one ends with the try block.
			DgException.err(e, context);
		}
		return convertView;
	}
}
