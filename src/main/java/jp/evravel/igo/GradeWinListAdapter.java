/*
 * Turns each GradeWinItem into a gradewinlistitem row. Child views are cached in a ViewHolder
 * stored as the view's tag, so recycled rows skip the lookups. Each row is seen from
 * item.member_id's side: the opponent's picture and name, a mark for win, loss or neither, and
 * labels chosen from the handicap, ban_size and type codes. Any exception goes to DgException.err,
 * and the view is still returned.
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

public class GradeWinListAdapter  extends DgListAdapter{

	@Override
	public View getView(int pos, View view, ViewGroup parent)
	{
		try {
			// The cast requires the adapter's context to be a DgActivity.
			DgActivity activity = (DgActivity) context;

			GradeWinItem item = (GradeWinItem)getItem(pos);

			ViewHolder viewHolder;
			// Recycled views keep the previous row's text, so every field below is reset or
			// overwritten on each call.
			if (view == null) {
				LayoutInflater inflater = LayoutInflater.from(activity);
				view = inflater.inflate(
						R.layout.gradewinlistitem, null);
				viewHolder = new ViewHolder();

				viewHolder.picture = (DgMemberView)view.findViewById(R.id.picture);
				viewHolder.result = (TextView)view.findViewById(R.id.result);
				viewHolder.name = (TextView)view.findViewById(R.id.name);
				viewHolder.tesu = (TextView)view.findViewById(R.id.tesu);
				viewHolder.handicap = (TextView)view.findViewById(R.id.handicap);
				viewHolder.update_date = (TextView)view.findViewById(R.id.update_date);
				viewHolder.ban_size = (TextView)view.findViewById(R.id.ban_size);
				viewHolder.result2 = (TextView)view.findViewById(R.id.result2);
				viewHolder.type = (TextView)view.findViewById(R.id.type);

				view.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) view.getTag();
			}


			// For a null item, a recycled view still shows the previous row's content.
			if(item!=null){
				if( (item.member_id!=null)){
					String facebook_id,member_id;
					// If member_id is not black_id, the black side is shown as the opponent. This
					// includes a member_id that matches neither player.
					if(item.member_id.equals(item.black_id)){
						facebook_id = item.white_facebook_id;
						member_id = item.white_id;
					}else{
						facebook_id = item.black_facebook_id;
						member_id = item.black_id;
					}
					viewHolder.picture.setImageFacebook(facebook_id);
					viewHolder.picture.setMember_id(member_id);
				}

				if( (item.member_id!=null)){
					viewHolder.result.setText("");
					// The three-way check gives one mark when member_id equals winner_id, another
					// when it equals loser_id, and a third when neither matches.
					if(item.member_id.equals(item.winner_id))	viewHolder.result.setText("\u25cb");
					else
					if(item.member_id.equals(item.loser_id))	viewHolder.result.setText("\u00d7");
					else										viewHolder.result.setText("\uff0d");
				}

				if( (item.member_id!=null)){
					viewHolder.name.setText("");
					if(item.member_id.equals(item.black_id))	viewHolder.name.setText(item.white_name);
					else										viewHolder.name.setText(item.black_name);
				}

				viewHolder.tesu.setText("(" + item.tesu + ")");

				// Codes "0" through "9" each get a label, and any other code gives empty text. A
				// null handicap throws, the catch below handles it, and the later fields of this
				// row are left unset.
				if(item.handicap.equals("0"))		viewHolder.handicap.setText("\u4e92\u3044\u5148");
				else
				if(item.handicap.equals("1"))		viewHolder.handicap.setText("\u5148");
				else
				if(item.handicap.equals("2"))		viewHolder.handicap.setText("2\u5b50\u5c40");
				else
				if(item.handicap.equals("3"))		viewHolder.handicap.setText("3\u5b50\u5c40");
				else
				if(item.handicap.equals("4"))		viewHolder.handicap.setText("4\u5b50\u5c40");
				else
				if(item.handicap.equals("5"))		viewHolder.handicap.setText("5\u5b50\u5c40");
				else
				if(item.handicap.equals("6"))		viewHolder.handicap.setText("6\u5b50\u5c40");
				else
				if(item.handicap.equals("7"))		viewHolder.handicap.setText("7\u5b50\u5c40");
				else
				if(item.handicap.equals("8"))		viewHolder.handicap.setText("8\u5b50\u5c40");
				else
				if(item.handicap.equals("9"))		viewHolder.handicap.setText("9\u5b50\u5c40");
				else											viewHolder.handicap.setText("");

				viewHolder.update_date.setText(item.update_date);

				// These are separate ifs, not else-ifs. Clearing the text first makes "19" and
				// unknown sizes both show empty text.
				viewHolder.ban_size.setText("");
				if(item.ban_size.equals("9"))		viewHolder.ban_size.setText("9\u8def");
				if(item.ban_size.equals("13"))		viewHolder.ban_size.setText("13\u8def");
				if(item.ban_size.equals("19"))		viewHolder.ban_size.setText("");

				viewHolder.result2.setText(item.result);

				// Same pattern: "0" and any code outside 1 to 8 leave the text empty.
				viewHolder.type.setText("");
				if(item.type.equals("0"))	viewHolder.type.setText("");
				if(item.type.equals("1"))	viewHolder.type.setText("\u30ea\u30fc\u30b0\u6226");
				if(item.type.equals("2"))	viewHolder.type.setText("\u30c8\u30fc\u30ca\u30e1\u30f3\u30c8\u6226");
				if(item.type.equals("3"))	viewHolder.type.setText("\u56e3\u4f53\u6226");
				if(item.type.equals("4"))	viewHolder.type.setText("\u56e3\u4f53\u30ea\u30fc\u30b0\u6226");
				if(item.type.equals("5"))	viewHolder.type.setText("\u56e3\u4f53\u30c8\u30fc\u30ca\u30e1\u30f3\u30c8\u6226");
				if(item.type.equals("6"))	viewHolder.type.setText("\u7279\u5225\u30ea\u30fc\u30b0\u6226");
				if(item.type.equals("7"))	viewHolder.type.setText("\u56e3\u4f53\u6226\uff08\u9023\u7881\uff09");
				if(item.type.equals("8"))	viewHolder.type.setText("\u56e3\u4f53\u30c8\u30fc\u30ca\u30e1\u30f3\u30c8\u6226\uff08\u9023\u7881\uff09");
			}
		} catch (Exception e) {
			DgException.err(e,context);
		}

		// Returned even after an exception, so the row may be only partly filled.
		return view;
	}

	/**
	 * Built once per inflated row, so findViewById runs only on inflation.
	 */
	class ViewHolder {
		DgMemberView picture;
		TextView result;
		TextView name;
		TextView tesu;
		TextView handicap;
		TextView update_date;
		TextView ban_size;
		TextView result2;
		TextView type;
	}
}
