/*
 * Builds each row of the group league list from a GroupLeagueListItem, caching the row's eleven
 * views in a ViewHolder kept in the row's tag. Rows are recycled, so every view is blanked before
 * it is filled; a null or unknown field then leaves the view empty instead of showing another
 * league's value. The status code chooses both a label and an icon. It also decides whether the
 * row shows capacity with remaining places (codes 1 and 2) or the participant count (codes 3 and
 * 4).
 */
package jp.evravel.igo;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import jp.evravel.app.DgActivity;
import jp.evravel.app.DgException;
import jp.evravel.app.DgListAdapter;

/**
 * グループ対局リスト表示用のアダプタークラス
 * @see jp.evravel.app.DgListAdapter
 */
public class GroupLeagueListAdapter extends DgListAdapter {

	/**
	 * リスト項目を構成するメンバー変数を保持するクラス
	 */
	class ViewHolder {
		TextView group_max;
		TextView group_count;
		TextView status;
		ImageView statusimage;
		TextView league_rank;
		TextView ban_size;
		TextView member_count;
		TextView title;
		TextView comment;
		TextView start_date;
		TextView end_date;
	}

	//リスト項目レイアウト指定
	/* (非 Javadoc)
	 * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
	 */
	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		View v=convertView;
		try{
			DgActivity activity=(DgActivity)context;
			GroupLeagueListItem item=(GroupLeagueListItem) getItem(position);

			ViewHolder holder;
			if (v == null) {
				LayoutInflater inflater=LayoutInflater.from(activity);
				v=inflater.inflate(R.layout.groupleaguelistitem, null);
				holder=new ViewHolder();
				holder.group_max=(TextView) v.findViewById(R.id.group_max);
				holder.group_count=(TextView) v.findViewById(R.id.group_count);
				holder.status=(TextView) v.findViewById(R.id.status);
				holder.statusimage=(ImageView) v.findViewById(R.id.statusimage);
				holder.league_rank=(TextView) v.findViewById(R.id.league_rank);
				holder.ban_size=(TextView) v.findViewById(R.id.ban_size);
				holder.member_count=(TextView) v.findViewById(R.id.member_count);
				holder.title=(TextView) v.findViewById(R.id.title);
				holder.comment=(TextView) v.findViewById(R.id.comment);
				holder.start_date=(TextView) v.findViewById(R.id.start_date);
				holder.end_date=(TextView) v.findViewById(R.id.end_date);

				// The holder travels with the view, so a recycled convertView skips all eleven
				// findViewById lookups.
				v.setTag(holder);

			} else {
				holder = (ViewHolder) v.getTag();
			}

			if(item!=null){
				//未指定の場合もあるので初期化する
				holder.group_max.setText("");
				holder.group_count.setText("");

				//表示か非表示か選択する項目の表現の為に一時的にint変換
				int group_max=0;
				int group_count=0;
				// A null count is treated as 0. A non-numeric count makes parseInt throw, which
				// skips the rest of the row and leaves it partly filled.
				if(item.group_max!=null){group_max=Integer.parseInt(item.group_max);}
				if(item.group_count!=null){group_count=Integer.parseInt(item.group_count);}

				if(item.status!=null && (item.status.equals("1") || item.status.equals("2"))){
					// For group_max 8 and group_count 3 this reads 定員8/残5.
					holder.group_max.setText("定員"+item.group_max+"/残"+(group_max-group_count));
				}
				if(item.status!=null && (item.status.equals("3") || item.status.equals("4"))){
					// Leagues that have started or ended show only the participant count, e.g.
					// 参加3.
					holder.group_count.setText("参加"+group_count);
				}

				//ステータス
				holder.status.setText("");
				holder.statusimage.setImageDrawable(null);
				holder.league_rank.setText("");
				holder.ban_size.setText("");
				holder.member_count.setText("");
				if(item.status!=null){
					// Status, its image, rank, board size and capacity are cleared above, so a null
					// or unknown value leaves them blank.
					if(item.status.equals("1")){holder.status.setText("参加受付中");}
					if(item.status.equals("2")){holder.status.setText("参加受付終了");}
					if(item.status.equals("3")){holder.status.setText("リーグ戦開催中");}
					if(item.status.equals("4")){holder.status.setText("リーグ戦終了");}
				}

				//ステータス画像
				if(item.status!=null){
					// Codes 1 to 4 choose the recepting, receptend, playing and playend drawables,
					// in that order.
					if(item.status.equals("1")){holder.statusimage.setImageResource(R.drawable.recepting);}
					if(item.status.equals("2")){holder.statusimage.setImageResource(R.drawable.receptend);}
					if(item.status.equals("3")){holder.statusimage.setImageResource(R.drawable.playing);}
					if(item.status.equals("4")){holder.statusimage.setImageResource(R.drawable.playend);}
				}

				//リーグランク
				if(item.league_rank!=null){
					// Uses the same code-to-label table as the league detail screen; code 8 and
					// other unmatched values leave the cleared view blank.
					if(item.league_rank.equals("1")){holder.league_rank.setText("C級3組");}
					if(item.league_rank.equals("2")){holder.league_rank.setText("C級2組");}
					if(item.league_rank.equals("3")){holder.league_rank.setText("C級1組");}
					if(item.league_rank.equals("4")){holder.league_rank.setText("B級2組");}
					if(item.league_rank.equals("5")){holder.league_rank.setText("B級1組");}
					if(item.league_rank.equals("6")){holder.league_rank.setText("A級");}
					if(item.league_rank.equals("7")){holder.league_rank.setText("S級");}
					if(item.league_rank.equals("9")){holder.league_rank.setText("特別");}
				}

				//ban_size 目盛数(9,13,19)
				if(item.ban_size!=null){
					// Unlike the detail screen, any board size is shown, e.g. 19 becomes 19路.
					holder.ban_size.setText(item.ban_size+"路");
				}

				//定員
				if(item.member_count!=null){
					holder.member_count.setText(item.member_count+"人");
				}

				//タイトル
				holder.title.setText("");
				// The title, comment and dates are cleared first, for the same recycling reason as
				// the fields above.
				if(item.title!=null){holder.title.setText(item.title);}

				//comment
				holder.comment.setText("");
				if(item.comment!=null){holder.comment.setText(item.comment);}

				//開始日
				holder.start_date.setText("");
				if(item.start_date!=null){holder.start_date.setText(item.start_date);}

				//終了日
				holder.end_date.setText("");
				if(item.end_date!=null){holder.end_date.setText(item.end_date);}

			}

		}catch(Exception e){
			// On an error the exception is reported, and the possibly partly filled row is still
			// returned.
			DgException.err(e, context);
		}
		return v;
	}
}
