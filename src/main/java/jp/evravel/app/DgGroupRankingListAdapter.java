/*
 * Renders each ranking row by binding the list item at a position into a recycled or newly
 * inflated row, whose child views are cached in a ViewHolder through setTag. The @Ranking tag read
 * from the adapter's runtime class decides the count column: wins and losses with a percentage for
 * rate, wins for win, games for play. Ranks 1 to 3 get a medal image, and the numeric kyu code
 * maps to a class label. Any exception is passed to DgException.err, and the row view is still
 * returned.
 */
package jp.evravel.app;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.DecimalFormat;

import jp.evravel.R;
import jp.evravel.annotations.Ranking;

public class DgGroupRankingListAdapter extends DgListAdapter {

	//複数のTextViewを1つのViewにまとめて、あたかも1つのRecord Componentのようにするためのインナークラス
	class ViewHolder {
		TextView rank_no;
		ImageView medal;
		DgGroupView picture;
		TextView name;
		TextView kyu;
		TextView count;
		TextView rate;
	}

	/**
	 * Read again from the runtime class on every getView call.
	 */
	private Ranking aRanking;

	//============================================================================
	// getView
	//============================================================================
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View record = convertView;	//Recordコンポーネント
		ViewHolder holder;			//１レコード分の部品群

		try {			
			DgActivity ac = (DgActivity)this.context;

			//position番目のListItemを取得
			DgGroupRankingListItem item = (DgGroupRankingListItem)getItem(position);

			//アノテーション情報の取得
			aRanking = getClass().getAnnotation(Ranking.class);

			// A null convertView means there is no row to recycle, so one is inflated and its
			// child views are looked up once and stored as its tag; a recycled row reuses that
			// holder.
			if (record == null) {
				//View自動生成
				LayoutInflater inflater = LayoutInflater.from(ac);
				record = inflater.inflate(R.layout.grouprankinglistitem, null);
				//部品を「holder」へまとめる
				holder = new ViewHolder();
				holder.rank_no = (TextView)record.findViewById(R.id.rank_no);
				holder.medal = (ImageView)record.findViewById(R.id.medal);
				holder.picture = (DgGroupView)record.findViewById(R.id.picture);
				holder.name = (TextView)record.findViewById(R.id.name);
				holder.kyu = (TextView)record.findViewById(R.id.kyu);
				holder.count = (TextView)record.findViewById(R.id.coount);
				holder.rate = (TextView)record.findViewById(R.id.rate);
				//「holder」を関連付け
				record.setTag(holder);
			} else {
				//再利用するRecordから「holder」を取得
				holder = (ViewHolder)record.getTag();
			}

			//------------------------------------------------------------------------
			// 描画処理
			//------------------------------------------------------------------------
			if (item != null) {
				//順位
				holder.rank_no.setText(item.rank_no);
				//メダル
				holder.medal.setImageDrawable(null);
				// The medal is cleared first so that a recycled row that held a top-three rank
				// does not keep its old image; ranks are compared as strings.
				if (item.rank_no.equals("1")) {
					holder.medal.setImageResource(R.drawable.gold);
				}
				if (item.rank_no.equals("2")) {
					holder.medal.setImageResource(R.drawable.silver);
				}
				if (item.rank_no.equals("3")) {
					holder.medal.setImageResource(R.drawable.bronze);
				}
				//ロゴ
				holder.picture.setImageGroup(ac.getResources().getString(R.string.prefix), item.group_id);
				holder.picture.setGroup_id(item.group_id);
				//団体名
				holder.name.setText(item.name);
				//級
				holder.kyu.setText("");
				// kyu is blanked first for the same recycling reason; null or a code outside 1 to
				// 7 leaves it empty, while "4", for example, shows B級2組.
				if (item.kyu != null) {
					if (item.kyu.equals("1")) {
						holder.kyu.setText("C級3組");
					}
					if (item.kyu.equals("2")) {
						holder.kyu.setText("C級2組");
					}
					if (item.kyu.equals("3")) {
						holder.kyu.setText("C級1組");
					}
					if (item.kyu.equals("4")) {
						holder.kyu.setText("B級2組");
					}
					if (item.kyu.equals("5")) {
						holder.kyu.setText("B級1組");
					}
					if (item.kyu.equals("6")) {
						holder.kyu.setText("A級");
					}
					if (item.kyu.equals("7")) {
						holder.kyu.setText("S級");
					}
				}
				if (aRanking.tag().equals("rate")) {
					holder.count.setText(item.win_count + "勝" + item.lost_count + "敗");
					//勝率計算（現在勝率）
					int iwin_count = Integer.parseInt(item.win_count);
					int ilost_count = Integer.parseInt(item.lost_count);
					holder.rate.setText("");
					// When both counts are zero the rate stays blank, which avoids dividing by
					// zero; 3 wins and 1 loss gives 3 / 4 * 100 = 75.0, shown as 勝率75.0％. A
					// non-numeric count makes parseInt throw into the catch.
					if (iwin_count > 0 || ilost_count > 0) {
						float rate = (float) iwin_count / (iwin_count + ilost_count) * 100;
						DecimalFormat format = new DecimalFormat("0.0");
						holder.rate.setText("勝率"+format.format(rate)+"％");
					}
				}
				if (aRanking.tag().equals("win")) {
					holder.count.setText(item.win_count + "勝");
				}
				if (aRanking.tag().equals("play")) {
					holder.count.setText(item.play_count + "局");
				}
			}
		} catch (Exception e) {
			//エラー発生時
			DgException.err(e,this.context);
		}

		//Viewの値を戻す
		return record;
	}
}
