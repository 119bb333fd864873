/*
 * Builds each row of the grade history list: a medal image and message chosen from the numeric
 * grade, plus the registration date. Row views are reused through a `ViewHolder` kept in the
 * view's tag.
 */
package jp.evravel.app;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import jp.evravel.R;

public class DgGradeListAdapter extends DgListAdapter {

	/**
	 * Caches the child views so recycled rows skip repeated `findViewById` lookups.
	 */
	class ViewHolder {
		ImageView gradeimage;
		TextView grade;
		TextView regist_date;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		try {
			DgActivity activity = (DgActivity)this.context;
			DgGradeListItem item = (DgGradeListItem)this.getItem(position);
			ViewHolder holder = null;
			
			// A null `convertView` means no row is available for reuse, so a new one is inflated
			// and its holder is stored in the tag.
			if ( convertView == null ) {
				LayoutInflater inflater = LayoutInflater.from(activity);
				convertView = inflater.inflate(R.layout.gradelistitem, null);
				holder = new ViewHolder();
				holder.gradeimage = (ImageView) convertView.findViewById(R.id.gradeimage);
				holder.grade = (TextView) convertView.findViewById(R.id.grade);
				holder.regist_date = (TextView) convertView.findViewById(R.id.regist_date);
                convertView.setTag(holder);
			} else {
				holder = (ViewHolder)convertView.getTag();
			}
			
			// A null `dan` leaves the image and text untouched, so a recycled row keeps its
			// previous values.
			if ( item != null ) {
				if ( item.dan != null ) {
					// A non-numeric `dan` throws `NumberFormatException`; the catch logs it and
					// returns the half-filled row.
					switch ( Integer.parseInt(item.dan) ) {
					case 2:
					case 3:
					case 4:
					case 5:
					case 6:
					case 7:
					case 8:
					case 9:
					case 10:
						// Grades 2–10 get the gold medal and the dan-promotion wording; for
						// example, `"5"` lands here.
						holder.gradeimage.setImageResource(R.drawable.gold_medal);
						holder.grade.setText(item.dan_name + "に昇段しました");
						break;
					case 11:
					case 12:
					case 13:
					case 14:
					case 15:
					case 16:
					case 17:
					case 18:
					case 19:
					case 20:
						// Grades 11–20 get silver and the kyu-promotion wording; for example,
						// `"12"` lands here.
						holder.gradeimage.setImageResource(R.drawable.silver_medal);
						holder.grade.setText(item.dan_name + "に昇級しました");
						break;
					case 21:
					case 22:
					case 23:
					case 24:
					case 25:
					case 26:
					case 27:
					case 28:
					case 29:
					case 30:
					case 31:
					case 32:
					case 33:
					case 34:
					case 35:
						// Grades 21–35 get bronze with the same kyu wording.
						holder.gradeimage.setImageResource(R.drawable.bronze_medal);
						holder.grade.setText(item.dan_name + "に昇級しました");
						break;
					default:
						// Any other number, such as 1 or 36, clears the image and the text.
						holder.gradeimage.setImageDrawable(null);
						holder.grade.setText("");
						break;
					}
				}
				// Clearing first keeps a recycled row from showing an old date when this item has
				// none.
				holder.regist_date.setText("");
				if ( item.regist_date != null ) {
					holder.regist_date.setText(item.regist_date);	
				}
			}
		} catch ( Exception e ) {
			DgException.err(e,  context);
		}
		
		return convertView;
	}

}
