/*
 * Builds one row view per ApplyOpenListItem, reusing inflated rows through a ViewHolder kept in
 * the view tag. Each call reads the item and turns its coded strings into Japanese labels for
 * board size, handicap, stone colour and desired opponent rank. It also shows the time since
 * login_date, hides empty optional fields, and shows either the apply or the delete button. Both
 * buttons carry the item as their tag. Errors are reported through DgException, and the row view
 * is still returned.
 */
package jp.evravel.igo;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import jp.evravel.app.DgActivity;
import jp.evravel.app.DgException;
import jp.evravel.app.DgListAdapter;
import jp.evravel.app.DgMemberView;

public class ApplyOpenListAdapter extends DgListAdapter {
	
	/**
	 * Caches the child views of one inflated row so that a recycled row skips the findViewById
	 * lookups.
	 */
	class ViewHolder {
		DgMemberView picture;
		TextView igo_dan;
		TextView name;
		TextView ban_size;
		TextView handicap;
		TextView okigo;
		TextView black;
		TextView date;
		TextView elapsed_time;
		TextView dan;
		TextView lmessage;
		TextView message;
		Button apply;
		Button applydel;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		try{
			DgActivity context = (DgActivity)this.context;
			ApplyOpenListItem item = (ApplyOpenListItem)getItem(position);
			ViewHolder holder;
			
			// A null convertView means there is no row to reuse, so one is inflated and its holder
			// is stored as the tag; otherwise the stored holder is read back.
			if(convertView == null){
				LayoutInflater inflater = LayoutInflater.from(context);
				convertView = inflater.inflate(R.layout.applyopenlistitem,null);
				
				holder = new ViewHolder();
				holder.picture = (DgMemberView)convertView.findViewById(R.id.picture);
				holder.igo_dan = (TextView)convertView.findViewById(R.id.igo_dan);
				holder.name = (TextView)convertView.findViewById(R.id.name);
				holder.ban_size = (TextView)convertView.findViewById(R.id.ban_size);
				holder.handicap = (TextView)convertView.findViewById(R.id.handicap);
				holder.okigo = (TextView)convertView.findViewById(R.id.okigo);
				holder.black = (TextView)convertView.findViewById(R.id.black);
				holder.date = (TextView)convertView.findViewById(R.id.date);
				holder.elapsed_time = (TextView)convertView.findViewById(R.id.elapsed_time);
				holder.dan = (TextView)convertView.findViewById(R.id.dan);
				holder.lmessage = (TextView)convertView.findViewById(R.id.lmessage);
				holder.message = (TextView)convertView.findViewById(R.id.message);
				holder.apply = (Button)convertView.findViewById(R.id.apply);
				holder.applydel = (Button)convertView.findViewById(R.id.applydel);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder)convertView.getTag();
			}
			
			// A null item leaves a recycled row showing its previous contents.
			if(item != null){
				holder.picture.setImageFacebook(item.facebook_id);
				holder.picture.setMember_id(item.member_id);
				
				holder.igo_dan.setText(item.igo_dan);
				
				holder.name.setText(item.name);
				if(item.ban_size.equals("9"))
					holder.ban_size.setText("9路");
				if(item.ban_size.equals("13"))
					holder.ban_size.setText("13路");
				if(item.ban_size.equals("19"))
					holder.ban_size.setText("19路");
				
				// Rows are reused, so each field that is set conditionally is cleared first to
				// drop the previous item's text.
				holder.handicap.setText("");
				holder.okigo.setText("");
				// With okigo "1", handicap "0" gives 互い先 and "1" gives 先. Otherwise, handicap "2"
				// to "9" gives that number followed by 子局, and any other value gives 置き碁あり.
				if(item.okigo.equals("1")){
					if(item.handicap.equals("0"))
						holder.okigo.setText("互い先");
					if(item.handicap.equals("1"))
						holder.okigo.setText("先");
				}else{
					if(item.handicap.equals("2"))
						holder.okigo.setText("2子局");
					else if(item.handicap.equals("3"))
						holder.okigo.setText("3子局");
					else if(item.handicap.equals("4"))
						holder.okigo.setText("4子局");
					else if(item.handicap.equals("5"))
						holder.okigo.setText("5子局");
					else if(item.handicap.equals("6"))
						holder.okigo.setText("6子局");
					else if(item.handicap.equals("7"))
						holder.okigo.setText("7子局");
					else if(item.handicap.equals("8"))
						holder.okigo.setText("8子局");
					else if(item.handicap.equals("9"))
						holder.okigo.setText("9子局");
					else
						holder.okigo.setText("置き碁あり");
				}
				holder.black.setText("");
				// Stone colour is shown for every handicap except "0": black "1" gives 黒番, and
				// anything else gives 白番.
				if(!item.handicap.equals("0")){
					holder.black.setText(item.black.equals("1") ? "黒番" : "白番");
				}
				
				holder.date.setText(item.date);
				
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
				
				Calendar cal_now = Calendar.getInstance();
				Calendar cal = Calendar.getInstance();
				
				SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
				
				// login_date must match yyyy-MM-dd HH:mm. If it is missing or cannot be parsed, the
				// elapsed time is left blank and the remaining views are still filled in.
				try{
				cal.setTime(format.parse(item.login_date));
				
				// Elapsed seconds between now and the login. Each coarser unit comes from
				// truncating integer division, so 3,700 seconds gives 61 minutes and 1 hour, shown
				// as 1時間前.
				long elapsed = (cal_now.getTimeInMillis()-cal.getTimeInMillis())/1000;
				
				long elapsed_minute = elapsed / 60;
				long elapsed_hour = elapsed_minute / 60;
				long elapsed_days = elapsed_hour / 24;

				if(elapsed < 60){
					holder.elapsed_time.setText(elapsed+"秒前");
				}else if(elapsed_minute < 60){
					holder.elapsed_time.setText(elapsed_minute+"分前");
				}else if(elapsed_hour < 24){
					holder.elapsed_time.setText((elapsed_hour)+"時間前");
				}else if(elapsed_days <= 28){
					holder.elapsed_time.setText((elapsed_days)+"日前");
				}else{
					cal.add(Calendar.MONTH, 1);
					if(cal.after(cal_now)){
						holder.elapsed_time.setText((elapsed_days)+"日前");
					}else{
						cal.setTime(format.parse(item.login_date));
						cal.add(Calendar.MONTH, 12);
						if(cal.after(cal_now)){
							// Searching from 11 months down, the first i for which the login plus
							// i months is already before now is shown: a login two and a half
							// months ago gives 2ヶ月前.
							for(int i= 11;i >=1;i--){
								cal.setTime(format.parse(item.login_date));
								cal.add(Calendar.MONTH, i);
								if(cal.before(cal_now)){
									holder.elapsed_time.setText((i)+"ヶ月前");
									break;
								}
							}
						}else{
							// Reached when the login plus 12 months is not after now.
							holder.elapsed_time.setText("1年以上前");
						}
					}
				}
				}catch(Exception e){
					holder.elapsed_time.setText("");
				}
				
				holder.dan.setText("");
				holder.dan.setVisibility(View.GONE);
				// A null dan or "0" hides the line. Values "1" to "5" give rank ranges, and any
				// other value shows the line with empty text.
				if(item.dan != null && !item.dan.equals("0")){
					if(item.dan.equals("1"))
						holder.dan.setText("希望相手：21〜25級");
					if(item.dan.equals("2"))
						holder.dan.setText("希望相手：11〜20級");
					if(item.dan.equals("3"))
						holder.dan.setText("希望相手：1〜10級");
					if(item.dan.equals("4"))
						holder.dan.setText("希望相手：初〜四段");
					if(item.dan.equals("5"))
						holder.dan.setText("希望相手：五段以上");
					holder.dan.setVisibility(View.VISIBLE);
				}
				
				// The label and the message are shown together, and only for a non-empty message.
				if(item.message != null && item.message.length() > 0){
					holder.lmessage.setVisibility(View.VISIBLE);
					holder.message.setVisibility(View.VISIBLE);
					holder.message.setText(item.message);
				}else{
					holder.lmessage.setVisibility(View.GONE);
					holder.message.setVisibility(View.GONE);
				}
				
				holder.apply.setVisibility(View.GONE);
				holder.applydel.setVisibility(View.GONE);
				// On the current member's own row only the delete button is shown, and on other
				// rows only the apply button.
				if(item.member_id.equals(DgActivity.member_id))
					holder.applydel.setVisibility(View.VISIBLE);
				else
					holder.apply.setVisibility(View.VISIBLE);
				
				holder.apply.setTag(item);
				holder.applydel.setTag(item);
			}
		}catch(Exception e){
			DgException.err(e, context);
		}
		return convertView;
	}
}
