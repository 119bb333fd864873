/*
 * Builds each row of a tournament winner list from DgTournamentListItem data. The row layout is
 * inflated once per recycled view, and its child views are cached in a ViewHolder stored as the
 * view's tag. For every row it fills participation counts, status text and image, tournament type,
 * board size, title, dates and the winner's picture, name and rank from the item. Any exception,
 * including a non-numeric member count, is passed to DgException.err, and the view is still
 * returned.
 */
package jp.evravel.app;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import jp.evravel.R;

/**
 * トーナメント一覧アダプター
 * ListViewとの協調
 * データパーツの設定
 */
public class DgTournamentWinnerListAdapter extends DgListAdapter {

  /**
   * 描画毎に毎回呼ばれるメソッド。
   * 引数で受け取ったpositionに対応した1行分のViewを返す。
   */
  @Override
  public View getView(int position, View convertView, ViewGroup parent){
    try {

      DgActivity activity = (DgActivity)context;

      DgTournamentListItem item = (DgTournamentListItem)getItem(position);

      // ビューホルダを取得する
      ViewHolder viewHolder;

      if (convertView == null){
        //convertViewは使いまわされている可能性があるので
        //null の時だけ新しく作る
        LayoutInflater inflater = LayoutInflater.from(activity);
        convertView = inflater.inflate(R.layout.tournamentwinnerlistitem, null);

        //viewHolderで各項目のViewをキャッシュしておく
        viewHolder = new ViewHolder();
        viewHolder.member_max      = (TextView)convertView.findViewById(R.id.member_max);
        viewHolder.member_count    = (TextView)convertView.findViewById(R.id.member_count);
        viewHolder.status       = (TextView)convertView.findViewById(R.id.status);
        viewHolder.statusimage   = (ImageView)convertView.findViewById(R.id.statusimage);
        viewHolder.type       = (TextView)convertView.findViewById(R.id.type);
        viewHolder.ban_size       = (TextView)convertView.findViewById(R.id.ban_size);
        viewHolder.title       = (TextView)convertView.findViewById(R.id.title);
        viewHolder.start_date       = (TextView)convertView.findViewById(R.id.start_date);
        viewHolder.end_date       = (TextView)convertView.findViewById(R.id.end_date);
        viewHolder.picture       = (DgMemberView)convertView.findViewById(R.id.picture);
        viewHolder.name       = (TextView)convertView.findViewById(R.id.name);
        viewHolder.dan       = (TextView)convertView.findViewById(R.id.dan);

        convertView.setTag(viewHolder);

      } else {
        //convertViewがnullでないならすでにViewHolderがタグとして付いてるので取得する
        viewHolder = (ViewHolder) convertView.getTag();
      }

      //対応するデータをデータソースから取得
      if (item != null){

    	//参加状況
    	viewHolder.member_max.setText("");
    	viewHolder.member_count.setText("");

  		// A null count is treated as 0. A non-numeric string makes parseInt throw, which jumps to
  		// the catch block and leaves the rest of the row unfilled.
  		int member_max = 0;
		if (item.member_max == null) {
			member_max = 0;
		} else {
			member_max = Integer.parseInt(item.member_max);
		}

		int member_count = 0;
		if (item.member_count == null) {
			member_count = 0;
		} else {
			member_count = Integer.parseInt(item.member_count);
		}

		// Statuses "1" and "2" show capacity and remaining seats, e.g. member_max "32" and
		// member_count "20" give "定員32/残12". Statuses "3" and "4" show only the participant count
		// instead.
		if("1".equals(item.status) || "2".equals(item.status)){
			viewHolder.member_max.setText("定員"+item.member_max+"/残"+(member_max-member_count));
		}

		if("3".equals(item.status) || "4".equals(item.status)){
			viewHolder.member_count.setText("参加"+member_count);

		}

		//開催ステータス
		if (item.status != null) {
			// Status codes outside "1" to "4" set no status text.
			if(item.status.equals("1")){viewHolder.status.setText("参加受付中");}
			if(item.status.equals("2")){viewHolder.status.setText("参加受付終了");}
			if(item.status.equals("3")){viewHolder.status.setText("トナメ戦開催中");}
			if(item.status.equals("4")){viewHolder.status.setText("トナメ戦終了");}

		}


		if (item.status != null) {
			if(item.status.equals("1")){viewHolder.statusimage.setImageResource(R.drawable.recepting);}
			if(item.status.equals("2")){viewHolder.statusimage.setImageResource(R.drawable.receptend);}
			if(item.status.equals("3")){viewHolder.statusimage.setImageResource(R.drawable.playing);}
			if(item.status.equals("4")){viewHolder.statusimage.setImageResource(R.drawable.playend);}

		}


		//大会タイプ
		viewHolder.type.setText("");
		// Type codes other than 1 to 5 and 9 leave the type field empty, because it was cleared
		// just above.
		if (item.type != null) {
			if(item.type.equals("1")){viewHolder.type.setText("無差別");}
			if(item.type.equals("2")){viewHolder.type.setText("段級別");}
			if(item.type.equals("3")){viewHolder.type.setText("年齢別");}
			if(item.type.equals("4")){viewHolder.type.setText("地域別");}
			if(item.type.equals("5")){viewHolder.type.setText("リ級別");}
			if(item.type.equals("9")){viewHolder.type.setText("その他");}
		}

		//盤サイズ
		if (item.ban_size != null) {
			// The board size is shown with the suffix 路, e.g. "19" becomes "19路".
			viewHolder.ban_size.setText(item.ban_size+"路");
		}

		//大会名
       	viewHolder.title.setText("");
       	if (item.title != null) {
       		viewHolder.title.setText(item.title);
		}

      	//開始日
       	viewHolder.start_date.setText("");
        if (item.start_date != null) {
        	viewHolder.start_date.setText(item.start_date);
		}

      	//終了日
       	viewHolder.end_date.setText("");
        if (item.end_date != null) {
        	viewHolder.end_date.setText(item.end_date);
		}

        //facebook
        if (item.facebook_id != null) {
          // The picture view receives the Facebook ID first and then the winner's member ID, each
          // only when present.
          viewHolder.picture.setImageFacebook(item.facebook_id);
        }

        //優勝者ID
        if (item.winner_id != null) {
          viewHolder.picture.setMember_id(item.winner_id);
        }

        //優勝者名
        viewHolder.name.setText("");
        if (item.name != null) {
        	viewHolder.name.setText(item.name);
        }

        //囲碁
        viewHolder.dan.setText("");
        if (item.igo_dan != null) {
        	viewHolder.dan.setText(item.igo_dan);
		}


        //将棋
        if (item.shogi_dan != null) {
        	viewHolder.dan.setText(item.shogi_dan);
		}

      }

    } catch (Exception ex) {
           DgException.err(ex, context);
    }
    // convertView is returned even after an exception, so the list always receives a view for the
    // position.
    return convertView;
  }

  /**
   * 1行分の各項目のViewを保持するViewHolder
   */
  class ViewHolder {
	TextView member_max;
	TextView member_count;
	TextView title;
	DgMemberView picture;
	TextView start_date;
	TextView end_date;
	TextView status;
	ImageView statusimage;
	TextView type;
	TextView ban_size;
	TextView name;
	TextView dan;

  }
}
