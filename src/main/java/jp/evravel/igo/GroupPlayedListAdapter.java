/*
 * Fills one list row per finished match from the viewpoint of the group GroupPlayed shows, and
 * reuses inflated rows through a ViewHolder kept in the view's tag. Each row shows the opponent's
 * picture, name and class, a win mark and the date. It also shows labels mapped from the member
 * count, match type, board size and league or tournament link. Any exception goes to
 * DgException.err, and the view is still returned.
 */
package jp.evravel.igo;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import jp.evravel.app.DgActivity;
import jp.evravel.app.DgException;
import jp.evravel.app.DgGroupPlayListItemIgo;
import jp.evravel.app.DgGroupView;
import jp.evravel.app.DgListAdapter;

/**
 * Binds one finished-match row from the view of the group GroupPlayed shows: its group_id extra
 * when given, otherwise DgActivity.group_id.
 */
public class GroupPlayedListAdapter extends DgListAdapter {
    
	/**
	 * Caches a row's child views so a recycled row skips the findViewById lookups.
	 */
	class ViewHolder {
		DgGroupView picture;
		TextView result;
		TextView kyu;
		TextView name;
		TextView update_date;
		TextView member_count;
		TextView type;
		TextView ban_size;
		TextView league_tournament;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		try{
			// The cast assumes the list sits in GroupPlayed; in any other context it throws and
			// the error goes to DgException.err.
			GroupPlayed context = (GroupPlayed)this.context;
			DgGroupPlayListItemIgo item = (DgGroupPlayListItemIgo)getItem(position);
			String group_id = context.p_group_id != null ? context.p_group_id : DgActivity.group_id;
			ViewHolder holder = null;
			
			// A null view means a new row is inflated and its holder is stored in the tag;
			// otherwise the holder from an earlier call is reused.
			if(view == null){
				view = LayoutInflater.from(context).inflate(R.layout.groupplayedlistitem, null);
				holder = new ViewHolder();
				holder.picture = (DgGroupView)view.findViewById(R.id.picture);
				holder.result = (TextView)view.findViewById(R.id.result);
				holder.kyu = (TextView)view.findViewById(R.id.kyu);
				holder.name = (TextView)view.findViewById(R.id.name);
				holder.update_date = (TextView)view.findViewById(R.id.update_date);
				holder.member_count = (TextView)view.findViewById(R.id.member_count);
				holder.type = (TextView)view.findViewById(R.id.type);
				holder.ban_size = (TextView)view.findViewById(R.id.ban_size);
				holder.league_tournament = (TextView)view.findViewById(R.id.league_tournament);
				view.setTag(holder);
			}else{
				holder = (ViewHolder)view.getTag();
			}
			
			// The opponent is whichever side is not that group. Its picture, name and class are
			// the ones shown.
			if(item != null){
				if(item.group_id1.equals(group_id)){
					holder.picture.setImageGroup(context.getResources().getString(R.string.prefix), item.group_id2);
					holder.picture.setGroup_id(item.group_id2);
				}
				if(item.group_id2.equals(group_id)){
					holder.picture.setImageGroup(context.getResources().getString(R.string.prefix), item.group_id1);
					holder.picture.setGroup_id(item.group_id1);
				}
				// The default 未在籍 (not enrolled) stays when the opponent's class code is null or
				// outside 1 to 7; codes 1 to 7 map in order from C級3組 up to S級.
				holder.kyu.setText("(未在籍)");
				// Here the opponent is side 2, so group_kyu2 is read; the block below does the
				// same for side 1.
				if(item.group_id1.equals(group_id) && item.group_kyu2 != null){
					if(item.group_kyu2.equals("1")){
						holder.kyu.setText("C級3組");
					}
					if(item.group_kyu2.equals("2")){
						holder.kyu.setText("C級2組");
					}
					if(item.group_kyu2.equals("3")){
						holder.kyu.setText("C級1組");
					}
					if(item.group_kyu2.equals("4")){
						holder.kyu.setText("B級2組");
					}
					if(item.group_kyu2.equals("5")){
						holder.kyu.setText("B級1組");
					}
					if(item.group_kyu2.equals("6")){
						holder.kyu.setText("A級");
					}
					if(item.group_kyu2.equals("7")){
						holder.kyu.setText("S級");
					}
				}
				if(item.group_id2.equals(group_id) && item.group_kyu1 != null){
					if(item.group_kyu1.equals("1")){
						holder.kyu.setText("C級3組");
					}
					if(item.group_kyu1.equals("2")){
						holder.kyu.setText("C級2組");
					}
					if(item.group_kyu1.equals("3")){
						holder.kyu.setText("C級1組");
					}
					if(item.group_kyu1.equals("4")){
						holder.kyu.setText("B級2組");
					}
					if(item.group_kyu1.equals("5")){
						holder.kyu.setText("B級1組");
					}
					if(item.group_kyu1.equals("6")){
						holder.kyu.setText("A級");
					}
					if(item.group_kyu1.equals("7")){
						holder.kyu.setText("S級");
					}
				}
				// Result and league/tournament text are cleared first so that a recycled row does
				// not keep the previous row's value.
				holder.result.setText("");
				if(item.winner_id != null){
					// ○ when that group won, × for any other winner.
					holder.result.setText(item.winner_id.equals(group_id) ? "○" : "×");
				}
				if(item.group_id1.equals(group_id)){
					holder.name.setText(item.group_name2);
				}
				if(item.group_id2.equals(group_id)){
					holder.name.setText(item.group_name1);
				}
				holder.update_date.setText(item.update_date);
				// Member count, type and board size get a label only for the listed codes: 3, 5 or
				// 7 members, type 1 to 3, and board 9, 13 or 19.
				if(item.member_count.equals("3")){
					holder.member_count.setText("3人");
				}
				if(item.member_count.equals("5")){
					holder.member_count.setText("5人");
				}
				if(item.member_count.equals("7")){
					holder.member_count.setText("7人");
				}
				if(item.type.equals("1")){
					holder.type.setText("星取戦");
				}
				if(item.type.equals("2")){
					holder.type.setText("勝抜戦");
				}
				if(item.type.equals("3")){
					holder.type.setText("連碁");
				}
				if(item.ban_size.equals("9")){
					holder.ban_size.setText("9路");
				}
				if(item.ban_size.equals("13")){
					holder.ban_size.setText("13路");
				}
				if(item.ban_size.equals("19")){
					holder.ban_size.setText("19路");
				}
				holder.league_tournament.setText("");
				if(item.league_id != null){
					holder.league_tournament.setText("団体リーグ戦");
				}
				// Checked after league_id, so a row with both ids shows the tournament label.
				if(item.tournament_id != null){
						holder.league_tournament.setText("団体トーナメント戦");
				}
			}
		}catch(Exception e){
			DgException.err(e, context);
		}
		// The view is returned even after an exception, so the list still gets a row.
		return view;
	}
}
