/*
 * Handles push messages delivered through the GCM library's intent service: known message types
 * become a status-bar notification, plus a confirmation dialog or a direct screen launch, and some
 * types also send a widget broadcast. onMessage reads six string extras, rebuilds every list-item
 * field, then calls notify and afterwards widgetUpdate. widgetUpdate reads the play items that
 * notify has just loaded, so that order matters. notify runs three switches on the numeric type:
 * the first picks a URI path and loads detail records, the second builds the texts, the third
 * fills the launch intent's extras. The prefix resource selects which of the go, shogi or chess
 * variants is used at each step, and exceptions in these callbacks go to DgException.err.
 */
package jp.evravel.app;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.google.android.gcm.GCMBaseIntentService;

import jp.evravel.R;
import jp.evravel.util.Gcm;

/**
 * プッシュ通知受け取りサービス
 */
public class DgGCMIntentService extends GCMBaseIntentService {
	// 各種リストアイテム
	private  DgMemberItem memberitem;
	/**
	 * These item fields hold the state passed between notify and widgetUpdate for a single
	 * message. onMessage replaces all of them with fresh instances. notify then sets an id on some
	 * of them and may swap a field for the first element of its getList result. widgetUpdate
	 * finally reads the play items, so a value loaded for one message never carries over into the
	 * next.
	 */
	private  DgApplyListItemIgo applyitemigo;
	private  DgApplyListItemShogi applyitemshogi;
	private  DgApplyListItemChess applyitemchess;
	private  DgBBSTalkListItemIgo talkitemigo;
	private  DgBBSTalkListItemShogi talkitemshogi;
	private  DgBBSTalkListItemChess talkitemchess;
	private  DgBBSImpressListItemIgo impressitemigo;
	private  DgBBSImpressListItemShogi impressitemshogi;
	private  DgBBSImpressListItemChess impressitemchess;
	private  DgInfoListItem infoitem;
	private  DgPlayItemIgo playitemigo;
	private  DgPlayItemShogi playitemshogi;
	private  DgPlayItemChess playitemchess;
	private  DgGroupJoinListItemIgo groupjoinitemigo;
	private  DgGroupJoinListItemShogi groupjoinitemshogi;
	private  DgGroupJoinListItemChess groupjoinitemchess;
	private  DgGroupQuitListItemIgo groupquititemigo;
	private  DgGroupQuitListItemShogi groupquititemshogi;
	private  DgGroupQuitListItemChess groupquititemchess;
	private  DgGroupApplyListItemIgo groupapplyitemigo;
	private  DgGroupApplyListItemShogi groupapplyitemshogi;
	private  DgGroupApplyListItemChess groupapplyitemchess;
	private  DgGroupBBSTalkListItemIgo grouptalkitemigo;
	private  DgGroupBBSTalkListItemShogi grouptalkitemshogi;
	private  DgGroupBBSTalkListItemChess grouptalkitemchess;
	private  DgGroupPlayListItemIgo groupplayitemigo;
	private  DgGroupPlayListItemShogi groupplayitemshogi;
	private  DgGroupPlayListItemChess groupplayitemchess;

	// コンストラクタ
	public DgGCMIntentService() {
		// The string passed here is handed to the GCMBaseIntentService constructor as the sender
		// ID list that the base class uses for registration.
		super("YOUR_GCM_SENDER_ID");
	}

	// 新規登録（主にregistrationIdの変更があった場合）
	@Override
    protected void onRegistered(Context context, String registrationId) {
		// Called by the base class when a registration id is issued or changes. The id is sent
		// through Gcm.regist together with the prefix resource, so each game variant of the app
		// registers under its own prefix.
		try {
        	// リソースからPrefixを取得
    		String prefix = this.getResources().getString(R.string.prefix);

    		// GCM登録
    		Gcm.regist(registrationId, prefix);
		}
		catch(Exception e) {
			// Any failure while reading the resource or registering is reported through
			// DgException.err instead of propagating to the service, so a failed registration does
			// not crash it.
			DgException.err(e, this);
		}
    }

	// 登録解除
	@Override
    protected void onUnregistered(Context context, String registrationId) {
    }

	// プッシュメッセージの受信処理
	@Override
    protected void onMessage(Context context, Intent intent) {
		// All six values are read with getStringExtra and any of them may be null. A null or
		// non-numeric type makes the Integer.parseInt calls in notify and widgetUpdate throw
		// NumberFormatException, which their own catch blocks pass to DgException.err.
		try {
			// 各種データ取り出し
			String type = intent.getStringExtra("type");
			// id is later parsed as an int for the PendingIntent request code and the notification
			// id, so a non-numeric id also ends in the catch block. member_id identifies the
			// receiving user and is compared with player ids to pick the opponent's name.
			String id = intent.getStringExtra("id");
			String member_id = intent.getStringExtra("member_id");
			String ext1 = intent.getStringExtra("ext1");
			String ext2 = intent.getStringExtra("ext2");
			String ext3 = intent.getStringExtra("ext3");

			// 各種リスト項目
			memberitem = new DgMemberItem();
	    	// Every field is recreated before notify runs. A lookup that only replaces one variant
	    	// therefore leaves the other variants as empty items that hold just the id set below.
	    	applyitemigo = new DgApplyListItemIgo();
	    	applyitemshogi = new DgApplyListItemShogi();
	    	applyitemchess = new DgApplyListItemChess();
	    	talkitemigo = new DgBBSTalkListItemIgo();
	    	talkitemshogi = new DgBBSTalkListItemShogi();
	    	talkitemchess = new DgBBSTalkListItemChess();
	    	impressitemigo = new DgBBSImpressListItemIgo();
	    	impressitemshogi = new DgBBSImpressListItemShogi();
	    	impressitemchess = new DgBBSImpressListItemChess();
	    	infoitem = new DgInfoListItem();
	    	playitemigo = new DgPlayItemIgo();
	    	playitemshogi = new DgPlayItemShogi();
	    	playitemchess = new DgPlayItemChess();
	    	groupjoinitemigo = new DgGroupJoinListItemIgo();
	    	groupjoinitemshogi = new DgGroupJoinListItemShogi();
	    	groupjoinitemchess = new DgGroupJoinListItemChess();
	    	groupquititemigo = new DgGroupQuitListItemIgo();
	    	groupquititemshogi = new DgGroupQuitListItemShogi();
	    	groupquititemchess = new DgGroupQuitListItemChess();
	    	groupapplyitemigo = new DgGroupApplyListItemIgo();
	    	groupapplyitemshogi = new DgGroupApplyListItemShogi();
	    	groupapplyitemchess = new DgGroupApplyListItemChess();
	    	grouptalkitemigo = new DgGroupBBSTalkListItemIgo();
	    	grouptalkitemshogi = new DgGroupBBSTalkListItemShogi();
	    	grouptalkitemchess = new DgGroupBBSTalkListItemChess();
	    	groupplayitemigo = new DgGroupPlayListItemIgo();
	    	groupplayitemshogi = new DgGroupPlayListItemShogi();
	    	groupplayitemchess = new DgGroupPlayListItemChess();

			// 通知機能
			notify(type, id, member_id, ext1, ext2, ext3);

			// ウィジェット更新機能
			widgetUpdate(type, id, member_id);
		}
		catch(Exception e) {
			// Exceptions raised outside notify and widgetUpdate, such as from the item
			// constructors, are reported here. Both of those methods catch their own exceptions,
			// so a failure inside notify still lets widgetUpdate run.
			DgException.err(e, this);
		}
    }

	// エラー
	@Override
    protected void onError(Context context, String errorId) {
    }

	// 通知機能
	private void notify(String type, String id, String member_id, String ext1, String ext2, String ext3) {
		// These three stay null unless the second switch matches an ext1 or ext2 code. A null
		// value concatenated into a message appears as the text "null" under Java string
		// concatenation.
		String league_rank = null, ban_size = null, tournament_type = null;

		try {
	    	// 通知設定を取得
	    	SharedPreferences prefs = getSharedPreferences(getPackageName(), MODE_PRIVATE);
			// notify selects the delivery mode checked at the end of this method: 1, the default,
			// opens a dialog; 2 opens the target screen at once; any other value posts only the
			// status-bar notification. vibration defaults to true.
			int notify = prefs.getInt("notify", 1);
			boolean vibration = prefs.getBoolean("vibration", true);

			// ノーティフィケーションマネージャの取得
			NotificationManager notificationManager = ((NotificationManager)getSystemService(NOTIFICATION_SERVICE));
	        // The notification is built with public fields and setLatestEventInfo instead of a
	        // builder. Its defaults, flags, icon and ticker are filled in before
	        // notificationManager.notify is called.
	        Notification notification = new Notification();

	        // 通知を振動させる場合
	        if (vibration) {
                // One setting controls vibration, the default sound and the default lights
                // together. With vibration off, none of the three defaults are set, but
                // FLAG_SHOW_LIGHTS below is still added.
                notification.defaults |= Notification.DEFAULT_VIBRATE;
                notification.defaults |= Notification.DEFAULT_SOUND;
                notification.defaults |= Notification.DEFAULT_LIGHTS;
	        }

	        // 通知が選択された場合消す
	        notification.flags |= Notification.FLAG_AUTO_CANCEL;

	        // LEDを点灯
	        notification.flags |= Notification.FLAG_SHOW_LIGHTS;

			// ScheemeをResourceから取得
			String scheme = this.getResources().getString(R.string.scheme);

			// ホストをResourceから取得
			String host = this.getResources().getString(R.string.host);

			// PrefixをResourceから取得
			String prefix = this.getResources().getString(R.string.prefix);

			// パス初期化
			String path = "";

	        // タイプ別処理
			switch(Integer.parseInt(type)) {
			// Path-selection switch. Each case sets the path that is appended to scheme, host and
			// prefix, and loads any record the message text needs. The default branch returns
			// before anything is posted, so unknown types produce no notification; widgetUpdate
			// still runs afterwards.
			case 1 :								// 1:対局申込受付
				path = "/applied";					// パス

				// IDを登録
				applyitemigo.apply_id = id;
				// The id is set on all three variants, but only the variant matching the prefix is
				// replaced by the first element of its getList result. If that lookup throws, the
				// catch at the end of notify reports it and no notification is posted.
				applyitemshogi.apply_id = id;
				applyitemchess.apply_id = id;

				// 囲碁の場合
				if (prefix.equals("/igo")) {
					// 囲碁取得
					applyitemigo = (DgApplyListItemIgo) applyitemigo.getList().get(0);
				}

				// 将棋の場合
				if (prefix.equals("/shogi")) {
					// 将棋取得
					applyitemshogi = (DgApplyListItemShogi) applyitemshogi.getList().get(0);
				}

				// チェスの場合
				if (prefix.equals("/chess")) {
					// チェス取得
					applyitemchess = (DgApplyListItemChess) applyitemchess.getList().get(0);
				}
				// After this break, applyitem for the current prefix holds the record whose name
				// field fills the applicant's name in the message.
				break;

			// These play-related types share path selection and a play lookup. Inside the block,
			// type is parsed again to tell apart 20, which uses an info path, 79, which also loads
			// a member, and 91, which can be muted.
			case 2 :								//  2:対局組み合わせ
			case 3 :								//  3:手番
			case 4 :								//  4:投了
			case 5 :								//  5:詰み・チェックメイト
			case 6 :								//  6:時間切れ
			case 7 :								//  7:パス
			case 8 :								//  8:終局計算
			case 9 :								//  9:終局計算承認
			case 10 :								// 10:終局計算否認
			case 11 :								// 11:管理者判定
			case 20 :								// 20:引き分け申請
			case 21 :								// 21:引き分け申請承認
			case 22 :								// 22:引き分け申請拒否
			case 30 :								// 30:対局無効
			case 79 :								// 79:団体戦の手番
			case 91 :								// 91:対局残り時間
				// 引き分け申請の場合
				if (Integer.parseInt(type) == 20) {
					// 囲碁の場合
					if (prefix.equals("/igo")) {
						// For a draw request the path gets an info suffix, such as "/shogiinfo"
						// under the "/shogi" prefix, instead of the plain game path. A go prefix
						// yields "/igoinfo", although the text switch fills no name for go in type
						// 20.
						path = "/igoinfo";
					}

					// 将棋の場合
					if (prefix.equals("/shogi")) {
						path = "/shogiinfo";
					}

					// チェスの場合
					if (prefix.equals("/chess")) {
						path = "/chessinfo";
					}
				}
				else {
					// 囲碁の場合
					if (prefix.equals("/igo")) {
						// The path repeats the prefix. With prefix "/igo" the URI therefore ends
						// in "/igo/igo". An empty or unknown prefix leaves path as "".
						path = "/igo";
					}

					// 将棋の場合
					if (prefix.equals("/shogi")) {
						path = "/shogi";
					}

					// チェスの場合
					if (prefix.equals("/chess")) {
						path = "/chess";
					}
				}

				// 団体戦の場合
				if (Integer.parseInt(type) == 79) {
					// メンバーIDをセット
					memberitem.member_id = ext1;

					// メンバーを取得
					memberitem = (DgMemberItem) memberitem.getList().get(0);
				}

				// 持時間通知の場合
				if (Integer.parseInt(type) == 91) {
					// 設定を取得
					boolean timeleft = prefs.getBoolean("timeleft", true);

					// 設定オフの場合
					if (timeleft == false){
						// 戻る
						return;
					}
				}

				// IDを登録
				playitemigo.play_id = id;
				// This lookup runs after the 91 check, so a muted remaining-time message returns
				// before any play data is fetched. Types 2 to 30 and 79 always load the play
				// record for the current prefix, because the opponent's name and the move number
				// come from it.
				playitemshogi.play_id = id;
				playitemchess.play_id = id;

				// 囲碁の場合
				if (prefix.equals("/igo")) {
					// 囲碁取得
					playitemigo = (DgPlayItemIgo) playitemigo.getList().get(0);
				}

				// 将棋の場合
				if (prefix.equals("/shogi")) {
					// 将棋取得
					playitemshogi = (DgPlayItemShogi) playitemshogi.getList().get(0);
				}

				// チェスの場合
				if (prefix.equals("/chess")) {
					// チェス取得
					playitemchess = (DgPlayItemChess) playitemchess.getList().get(0);
				}
				break;

			// The talk record is loaded so the poster's name can go into the message and the whole
			// item can be passed as the "item" extra of the launch intent.
			case 40 :								// 40:掲示板発言あり
				path = "/bbstalkcontinue";			// パス

				// IDを登録
				talkitemigo.id = id;
				talkitemshogi.id = id;
				talkitemchess.id = id;

				// 囲碁の場合
				if (prefix.equals("/igo")) {
					// 囲碁取得
					talkitemigo = (DgBBSTalkListItemIgo) talkitemigo.getList().get(0);
				}

				// 将棋の場合
				if (prefix.equals("/shogi")) {
					// 将棋取得
					talkitemshogi = (DgBBSTalkListItemShogi) talkitemshogi.getList().get(0);
				}

				// チェスの場合
				if (prefix.equals("/chess")) {
					// チェス取得
					talkitemchess = (DgBBSTalkListItemChess) talkitemchess.getList().get(0);
				}
				break;

			// Type 41 needs two lookups in order. The impression record is fetched first because
			// its play_id is the key for the play record fetched next.
			case 41 :								// 41:感想あり
				path = "/bbsimpresscontinue";		// パス

				// IDを登録
				impressitemigo.id = id;
				impressitemshogi.id = id;
				impressitemchess.id = id;

				// 囲碁の場合
				if (prefix.equals("/igo")) {
					// 囲碁取得
					impressitemigo = (DgBBSImpressListItemIgo) impressitemigo.getList().get(0);
				}

				// 将棋の場合
				if (prefix.equals("/shogi")) {
					// 将棋取得
					impressitemshogi = (DgBBSImpressListItemShogi) impressitemshogi.getList().get(0);
				}

				// チェスの場合
				if (prefix.equals("/chess")) {
					// チェス取得
					impressitemchess = (DgBBSImpressListItemChess) impressitemchess.getList().get(0);
				}

				// IDを登録
				playitemigo.play_id = impressitemigo.play_id;
				// play_id is copied from all three impression items, but only the variant for the
				// current prefix was replaced by a fetched record. The other two copy whatever the
				// fresh items hold, and only the current variant's play lookup runs.
				playitemshogi.play_id = impressitemshogi.play_id;
				playitemchess.play_id = impressitemchess.play_id;

				// 囲碁の場合
				if (prefix.equals("/igo")) {
					// 囲碁取得
					playitemigo = (DgPlayItemIgo) playitemigo.getList().get(0);
				}

				// 将棋の場合
				if (prefix.equals("/shogi")) {
					// 将棋取得
					playitemshogi = (DgPlayItemShogi) playitemshogi.getList().get(0);
				}

				// チェスの場合
				if (prefix.equals("/chess")) {
					// チェス取得
					playitemchess = (DgPlayItemChess) playitemchess.getList().get(0);
				}
				break;

			// League and tournament types only choose a path here; their texts and extras come
			// from ext1 and ext2 without any lookup.
			case 50 :								// 50:リーグ戦受付開始
				path = "/league";					// パス
				break;

			// League start and end share one results path, and the text switch words them
			// differently.
			case 51 :								// 51:リーグ戦開始
			case 52 :								// 52:リーグ戦終了
				path = "/leagueplay";				// パス
				break;

			// Tournament types mirror the league ones: one path for opening registration, and a
			// shared play path for start and end.
			case 60 :								// 60:トーナメント戦受付開始
				path = "/tournament";				// パス
				break;

			// Types 61 and 62 both land on the tournament play path; only their text differs
			// later.
			case 61 :								// 61:トーナメント戦開始
			case 62 :								// 62:トーナメント戦終了
				path = "/tournamentplay";			// パス
				break;

			// The join request record supplies the applicant's name for the text and the group_id
			// extra that opens the review screen.
			case 71 :								// 71:入団申請
				path = "/groupjoinjudge";			// パス

				// IDを登録
				groupjoinitemigo.id = id;
				groupjoinitemshogi.id = id;
				groupjoinitemchess.id = id;

				// 囲碁の場合
				if (prefix.equals("/igo")) {
					// 囲碁取得
					groupjoinitemigo = (DgGroupJoinListItemIgo) groupjoinitemigo.getList().get(0);
				}

				// 将棋の場合
				if (prefix.equals("/shogi")) {
					// 将棋取得
					groupjoinitemshogi = (DgGroupJoinListItemShogi) groupjoinitemshogi.getList().get(0);
				}

				// チェスの場合
				if (prefix.equals("/chess")) {
					// チェス取得
					groupjoinitemchess = (DgGroupJoinListItemChess) groupjoinitemchess.getList().get(0);
				}
				break;

			// The join-result type loads nothing. Its text depends only on ext1, read later
			// without a null check.
			case 72 :								// 72:入団申請結果
				path = "/groupjoin";				// パス
				break;

			// Quit requests load a groupquit record; both 73 and 74 later read group_id from it.
			case 73 :								// 73:退団申請
				path = "/groupquitjudge";			// パス

				// IDを登録
				groupquititemigo.id = id;
				groupquititemshogi.id = id;
				groupquititemchess.id = id;

				// 囲碁の場合
				if (prefix.equals("/igo")) {
					// 囲碁取得
					groupquititemigo = (DgGroupQuitListItemIgo) groupquititemigo.getList().get(0);
				}

				// 将棋の場合
				if (prefix.equals("/shogi")) {
					// 将棋取得
					groupquititemshogi = (DgGroupQuitListItemShogi) groupquititemshogi.getList().get(0);
				}

				// チェスの場合
				if (prefix.equals("/chess")) {
					// チェス取得
					groupquititemchess = (DgGroupQuitListItemChess) groupquititemchess.getList().get(0);
				}
				break;

			// Type 74 goes through the same groupquit lookup as 73 but to a different path,
			// because the third switch puts its group_id on the intent as well.
			case 74 :								// 74:退団申請結果
				path = "/groupquit";				// パス

				// IDを登録
				groupquititemigo.id = id;
				groupquititemshogi.id = id;
				groupquititemchess.id = id;

				// 囲碁の場合
				if (prefix.equals("/igo")) {
					// 囲碁取得
					groupquititemigo = (DgGroupQuitListItemIgo) groupquititemigo.getList().get(0);
				}

				// 将棋の場合
				if (prefix.equals("/shogi")) {
					// 将棋取得
					groupquititemshogi = (DgGroupQuitListItemShogi) groupquititemshogi.getList().get(0);
				}

				// チェスの場合
				if (prefix.equals("/chess")) {
					// チェス取得
					groupquititemchess = (DgGroupQuitListItemChess) groupquititemchess.getList().get(0);
				}
				break;

			// The group match request record gives the applying group's name for the text and the
			// opponent_id sent as the group_id extra.
			case 75 :								// 75:団体戦申し込み
				path = "/groupapplied";				// パス

				// IDを登録
				groupapplyitemigo.id = id;
				groupapplyitemshogi.id = id;
				groupapplyitemchess.id = id;

				// 囲碁の場合
				if (prefix.equals("/igo")) {
					// 囲碁取得
					groupapplyitemigo = (DgGroupApplyListItemIgo) groupapplyitemigo.getList().get(0);
				}

				// 将棋の場合
				if (prefix.equals("/shogi")) {
					// 将棋取得
					groupapplyitemshogi = (DgGroupApplyListItemShogi) groupapplyitemshogi.getList().get(0);
				}

				// チェスの場合
				if (prefix.equals("/chess")) {
					// チェス取得
					groupapplyitemchess = (DgGroupApplyListItemChess) groupapplyitemchess.getList().get(0);
				}
				break;

			// ext1 chooses among three match-format paths. A null ext1, or any code other than 1,
			// 2 or 3, leaves path as "", so the URI ends at the prefix.
			case 76 :								// 76:団体戦開始
				if (ext1 != null) {
					if (ext1.equals("1")) path = "/groupplayscore";
					if (ext1.equals("2")) path = "/groupplaytournamentmember";
					if (ext1.equals("3")) path = "/groupplayrelay";
				}

				// IDを登録
				groupplayitemigo.id = id;
				groupplayitemshogi.id = id;
				groupplayitemchess.id = id;

				// 囲碁の場合
				if (prefix.equals("/igo")) {
					// 囲碁取得
					groupplayitemigo = (DgGroupPlayListItemIgo) groupplayitemigo.getList().get(0);
				}

				// 将棋の場合
				if (prefix.equals("/shogi")) {
					// 将棋取得
					groupplayitemshogi = (DgGroupPlayListItemShogi) groupplayitemshogi.getList().get(0);
				}

				// チェスの場合
				if (prefix.equals("/chess")) {
					// チェス取得
					groupplayitemchess = (DgGroupPlayListItemChess) groupplayitemchess.getList().get(0);
				}
				break;

			// Type 77 differs from 76 only in code 2, which opens the tournament play screen
			// instead of the tournament member screen.
			case 77 :								// 77:団体戦終了
				if (ext1 != null) {
					if (ext1.equals("1")) path = "/groupplayscore";
					if (ext1.equals("2")) path = "/groupplaytournamentplay";
					if (ext1.equals("3")) path = "/groupplayrelay";
				}

				// IDを登録
				groupplayitemigo.id = id;
				groupplayitemshogi.id = id;
				groupplayitemchess.id = id;

				// 囲碁の場合
				if (prefix.equals("/igo")) {
					// 囲碁取得
					groupplayitemigo = (DgGroupPlayListItemIgo) groupplayitemigo.getList().get(0);
				}

				// 将棋の場合
				if (prefix.equals("/shogi")) {
					// 将棋取得
					groupplayitemshogi = (DgGroupPlayListItemShogi) groupplayitemshogi.getList().get(0);
				}

				// チェスの場合
				if (prefix.equals("/chess")) {
					// チェス取得
					groupplayitemchess = (DgGroupPlayListItemChess) groupplayitemchess.getList().get(0);
				}
				break;

			// The group talk record supplies the poster's name and is attached whole as the "item"
			// extra.
			case 78 :								// 78:団体の掲示板発言あり
				path = "/groupbbstalkcontinue";		// パス

				// IDを登録
				grouptalkitemigo.id = id;
				grouptalkitemshogi.id = id;
				grouptalkitemchess.id = id;

				// 囲碁の場合
				if (prefix.equals("/igo")) {
					// 囲碁取得
					grouptalkitemigo = (DgGroupBBSTalkListItemIgo) grouptalkitemigo.getList().get(0);
				}

				// 将棋の場合
				if (prefix.equals("/shogi")) {
					// 将棋取得
					grouptalkitemshogi = (DgGroupBBSTalkListItemShogi) grouptalkitemshogi.getList().get(0);
				}

				// チェスの場合
				if (prefix.equals("/chess")) {
					// チェス取得
					grouptalkitemchess = (DgGroupBBSTalkListItemChess) grouptalkitemchess.getList().get(0);
				}
				break;

			// Group league and group tournament types, like the individual ones, only set a path
			// here.
			case 80 :								// 80:団体リーグ戦受付開始
				path = "/groupleague";				// パス
				break;

			// 81 and 84 share the group league play path.
			case 81 :								// 81:団体リーグ戦開始
			case 84 :								// 84:団体リーグ戦終了
				path = "/groupleagueplay";			// パス
				break;

			// 82 opens the group tournament list; 83 and 85 share the play path.
			case 82 :								// 82:団体トーナメント戦受付開始
				path = "/grouptournament";			// パス
				break;

			// Group tournament start and end share one path.
			case 83 :								// 83:団体トーナメント戦開始
			case 85 :								// 85:団体トーナメント戦終了
				path = "/grouptournamentplay";		// パス
				break;

			// The info record is always fetched, because its priority decides whether to stop.
			// With the info setting off, only priority "3" still produces a notification. For
			// example, priority "1" with the setting off returns here.
			case 90 :								// 90:連絡事項あり
				path = "/infocontinue";				// パス

				// IDを登録
				infoitem.id = id;

				// リスト取得
				infoitem = (DgInfoListItem) infoitem.getList().get(0);

				// 設定を取得
				boolean info = prefs.getBoolean("info", true);

				// 設定オフかつ優先度3以外の場合
				if (info == false && infoitem.priority.equals("3") == false) {
					// 戻る
					return;
				}
				// A null priority on the fetched record would make equals throw, but only when the
				// info setting is off, because && stops before that call when info is true.
				break;

			// The connectivity-test result needs no record; fixed texts and extras are set later.
			case 98 :								// 98:通信テスト結果
				path = "/pingdialog";				// パス
				break;

			// デフォルト
			default :
				// 戻る
				return;
			}

			// 各種メッセージ初期化
			String tickerText = "", title = "", message = "", message2 = "", name = "";

	        // メッセージ設定
			switch(Integer.parseInt(type)) {
			// Text-building switch. It covers the same types that survived the first switch and
			// sets the ticker, title, message and message2, the last being the question shown in
			// the dialog. Types whose branches do not cover the current prefix leave name and
			// message as "".
			case 1 :								// 1:対局申込受付
				// 囲碁の場合
				if (prefix.equals("/igo")) {
					// 申込者名取得
					name = applyitemigo.name;
				}

				// 将棋の場合
				if (prefix.equals("/shogi")) {
					// 申込者名取得
					name = applyitemshogi.name;
				}

				// チェスの場合
				if (prefix.equals("/chess")) {
					// 申込者名取得
					name = applyitemchess.name;
				}

				tickerText = "対局の申し込みがありました";
				title = "対局申込通知";
				message = name + "さんから対局の申込がありました";
				message2 = "申し込み受付画面を表示しますか？";
				break;

			// The opponent is whichever side member_id is not. For example, when member_id equals
			// black_id the white player's name is shown, and any other member_id, including null,
			// shows the black player's name.
			case 2 :								// 2:対局組み合わせ
				// 囲碁の場合
				if (prefix.equals("/igo")) {
					// 相手の名前を取得
					if (playitemigo.black_id.equals(member_id)) {
						name = playitemigo.white_name;
					}
					else {
						name = playitemigo.black_name;
					}
				}

				// 将棋の場合
				if (prefix.equals("/shogi")) {
					// 相手の名前を取得
					if (playitemshogi.sente_id.equals(member_id)) {
						name = playitemshogi.gote_name;
					}
					else {
						name = playitemshogi.sente_name;
					}
				}

				// チェスの場合
				if (prefix.equals("/chess")) {
					// 相手の名前を取得
					if (playitemchess.sente_id.equals(member_id)) {
						name = playitemchess.gote_name;
					}
					else {
						name = playitemchess.sente_name;
					}
				}

				// タイプ別処理
				if (ext1 != null) {
					// ext1 selects the kind of pairing among codes 0 to 8. An unmatched code
					// leaves tickerText and message as "", while the title and message2 below are
					// still set.
					if (ext1.equals("0")) {
						tickerText = "対局が組まれました";
						message = name + "さんとの対局が組まれました";
					}
					if (ext1.equals("1")) {
						tickerText = "リーグ戦対局が組まれました";
						message = name + "さんとのリーグ戦対局が組まれました";
					}
					if (ext1.equals("2")) {
						tickerText = "トーナメント戦対局が組まれました";
						message = name + "さんとのトーナメント戦対局が組まれました";
					}
					if (ext1.equals("3")) {
						tickerText = "団体戦対局が組まれました";
						message = name + "さんとの団体戦対局が組まれました";
					}
					if (ext1.equals("4")) {
						tickerText = "団体リーグ戦対局が組まれました";
						message = name + "さんとの団体リーグ戦対局が組まれました";
					}
					if (ext1.equals("5")) {
						tickerText = "団体トーナメント戦対局が組まれました";
						message = name + "さんとの団体トーナメント戦対局が組まれました";
					}
					if (ext1.equals("6")) {
						tickerText = "特別リーグ戦対局が組まれました";
						message = name + "さんとの特別リーグ戦対局が組まれました";
					}
					if (ext1.equals("7")) {
						tickerText = "特別団体戦対局が組まれました";
						message = name + "さんとの特別団体戦対局が組まれました";
					}
					if (ext1.equals("8")) {
						tickerText = "特別団体トーナメント戦対局が組まれました";
						message = name + "さんとの特別団体トーナメント戦対局が組まれました";
					}
				}
				else {
					// Without ext1, the plain pairing wording is used, the same as code 0.
					tickerText = "対局が組まれました";
					message = name + "さんとの対局が組まれました";
				}

				title = "対局組み合わせ通知";
				message2 = "対局画面を表示しますか？";
				break;

			// The move notice names the opponent and includes the move number tesu from the
			// fetched record. For example, a tesu of 42 yields a message saying the opponent made
			// move 42. The verb differs for go.
			case 3 :								// 3:手番
				// 囲碁の場合
				if (prefix.equals("/igo")) {
					// 相手の名前を取得
					if (playitemigo.black_id.equals(member_id)) {
						name = playitemigo.white_name;
					}
					else {
						name = playitemigo.black_name;
					}
					// tesu is concatenated as it is stored, so the shown number is whatever the
					// fetched record holds.
					message = name + "さんが第" + playitemigo.tesu + "手目を打ちました";
				}

				// 将棋の場合
				if (prefix.equals("/shogi")) {
					// 相手の名前を取得
					if (playitemshogi.sente_id.equals(member_id)) {
						name = playitemshogi.gote_name;
					}
					else {
						name = playitemshogi.sente_name;
					}
					message = name + "さんが第" + playitemshogi.tesu + "手目を指しました";
				}

				// チェスの場合
				if (prefix.equals("/chess")) {
					// 相手の名前を取得
					if (playitemchess.sente_id.equals(member_id)) {
						name = playitemchess.gote_name;
					}
					else {
						name = playitemchess.sente_name;
					}
					message = name + "さんが第" + playitemchess.tesu + "手目を指しました";
				}

				tickerText = "あなたの手番です（対" + name + "戦）";
				title = "対局手番通知";
				message2 = "対局画面を表示しますか？";
				break;

			case 4 :								// 4:投了
				// 囲碁の場合
				if (prefix.equals("/igo")) {
					// 相手の名前を取得
					if (playitemigo.black_id.equals(member_id)) {
						name = playitemigo.white_name;
					}
					else {
						name = playitemigo.black_name;
					}
				}

				// 将棋の場合
				if (prefix.equals("/shogi")) {
					// 相手の名前を取得
					if (playitemshogi.sente_id.equals(member_id)) {
						name = playitemshogi.gote_name;
					}
					else {
						name = playitemshogi.sente_name;
					}
				}

				// チェスの場合
				if (prefix.equals("/chess")) {
					// 相手の名前を取得
					if (playitemchess.sente_id.equals(member_id)) {
						name = playitemchess.gote_name;
					}
					else {
						name = playitemchess.sente_name;
					}
				}

				tickerText = "対局が終局しました（対" + name + "戦）";
				title = "対局終局通知";
				message = name + "さんが投了しました。あなたの勝ちです";
				message2 = "対局画面を表示しますか？";
				break;

			// Only shogi and chess branches exist for checkmate. Under the go prefix, name and
			// message stay "", so the ticker reads with an empty opponent name.
			case 5 :								// 5:詰み・チェックメイト
				// 将棋の場合
				if (prefix.equals("/shogi")) {
					// 相手の名前を取得
					if (playitemshogi.sente_id.equals(member_id)) {
						name = playitemshogi.gote_name;
					}
					else {
						name = playitemshogi.sente_name;
					}
					message = "詰みました。あなたの負けです";
				}

				// チェスの場合
				if (prefix.equals("/chess")) {
					// 相手の名前を取得
					if (playitemchess.sente_id.equals(member_id)) {
						name = playitemchess.gote_name;
					}
					else {
						name = playitemchess.sente_name;
					}
					message = "チェックメイトされました。あなたの負けです";
				}

				tickerText = "対局が終局しました（対" + name + "戦）";
				title = "対局終局通知";
				message2 = "対局画面を表示しますか？";
				break;

			case 6 :								// 6:時間切れ
				// 囲碁の場合
				if (prefix.equals("/igo")) {
					// 相手の名前を取得
					if (playitemigo.black_id.equals(member_id)) {
						name = playitemigo.white_name;
					}
					else {
						name = playitemigo.black_name;
					}
				}

				// 将棋の場合
				if (prefix.equals("/shogi")) {
					// 相手の名前を取得
					if (playitemshogi.sente_id.equals(member_id)) {
						name = playitemshogi.gote_name;
					}
					else {
						name = playitemshogi.sente_name;
					}
				}

				// チェスの場合
				if (prefix.equals("/chess")) {
					// 相手の名前を取得
					if (playitemchess.sente_id.equals(member_id)) {
						name = playitemchess.gote_name;
					}
					else {
						name = playitemchess.sente_name;
					}
				}

				tickerText = "対局が終局しました（対" + name + "戦）";
				title = "対局終局通知";
				message = "時間切れです。あなたの負けです";
				message2 = "対局画面を表示しますか？";
				break;

			// Only go has a pass; under the other prefixes the name stays "" while the fixed texts
			// are still set.
			case 7 :								// 7:パス
				// 囲碁の場合
				if (prefix.equals("/igo")) {
					// 相手の名前を取得
					if (playitemigo.black_id.equals(member_id)) {
						name = playitemigo.white_name;
					}
					else {
						name = playitemigo.black_name;
					}
				}

				tickerText = "あなたの手番です（対" + name + "戦）";
				title = "対局手番通知";
				message = name + "さんがパスしました";
				message2 = "対局画面を表示しますか？";
				break;

			case 8 :								// 8:終局計算
				// 囲碁の場合
				if (prefix.equals("/igo")) {
					// 相手の名前を取得
					if (playitemigo.black_id.equals(member_id)) {
						name = playitemigo.white_name;
					}
					else {
						name = playitemigo.black_name;
					}
				}

				tickerText = "終局計算結果です（対" + name + "戦）";
				title = "終局計算通知";
				message = name + "さんが終局計算しました";
				message2 = "対局画面を表示しますか？";
				break;

			case 9 :								// 9:計算承認結果通知
				// 囲碁の場合
				if (prefix.equals("/igo")) {
					// 相手の名前を取得
					if (playitemigo.black_id.equals(member_id)) {
						name = playitemigo.white_name;
					}
					else {
						name = playitemigo.black_name;
					}
				}

				tickerText = "終局計算承認結果です（対" + name + "戦）";
				title = "終局計算承認結果通知";
				message = name + "さんが終局計算を承認しました";
				message2 = "対局画面を表示しますか？";
				break;

			case 10 :								// 10:計算否認結果通知
				// 囲碁の場合
				if (prefix.equals("/igo")) {
					// 相手の名前を取得
					if (playitemigo.black_id.equals(member_id)) {
						name = playitemigo.white_name;
					}
					else {
						name = playitemigo.black_name;
					}
				}

				tickerText = "終局計算承認結果です（対" + name + "戦）";
				title = "終局計算承認結果通知";
				message = name + "さんが終局計算を否認しました";
				message2 = "対局画面を表示しますか？";
				break;

			// An administrator ruling is worded per game: go reports the scoring result, shogi the
			// win decision. Chess has no branch, so every text stays "".
			case 11 :								// 11:管理者判定
				// 囲碁の場合
				if (prefix.equals("/igo")) {
					// 相手の名前を取得
					if (playitemigo.black_id.equals(member_id)) {
						name = playitemigo.white_name;
					}
					else {
						name = playitemigo.black_name;
					}
					tickerText = "終局計算結果です（対" + name + "戦）";
					title = "終局計算結果通知";
					// The winner is black when winner_id equals black_id and white in every other
					// case, including a null winner_id.
					message = "管理者が終局計算しました" + ((playitemigo.winner_id.equals(playitemigo.black_id)) ? "\n黒の勝ちです": "\n白の勝ちです");
					message2 = "対局画面を表示しますか？";
				}

				// 将棋の場合
				if (prefix.equals("/shogi")) {
					// 相手の名前を取得
					if (playitemshogi.sente_id.equals(member_id)) {
						name = playitemshogi.gote_name;
					}
					else {
						name = playitemshogi.sente_name;
					}
					tickerText = "勝敗判定結果です（対" + name + "戦）";
					title = "勝敗判定結果通知";
					message = "管理者が勝敗判定しました" + ((playitemshogi.winner_id.equals(playitemshogi.sente_id)) ? "\n先手の勝ちです" : "\n後手の勝ちです");
					message2 = "対局画面を表示しますか？";
				}
				break;

			// Draw requests are handled for shogi and chess only; under the go prefix name stays
			// "" in the texts.
			case 20 :								// 20:引き分け申請
				// 将棋の場合
				if (prefix.equals("/shogi")) {
					// 相手の名前を取得
					if (playitemshogi.sente_id.equals(member_id)) {
						name = playitemshogi.gote_name;
					}
					else {
						name = playitemshogi.sente_name;
					}
				}

				// チェスの場合
				if (prefix.equals("/chess")) {
					// 相手の名前を取得
					if (playitemchess.sente_id.equals(member_id)) {
						name = playitemchess.gote_name;
					}
					else {
						name = playitemchess.sente_name;
					}
				}

				tickerText = "引き分け申請がありました（対" + name + "戦）";
				title = "引き分け申請通知";
				message = name + "さんが引き分けを申請しました";
				message2 = "対局画面を表示しますか？";
				break;

			case 21 :								// 21:引き分け申請承認
				// 将棋の場合
				if (prefix.equals("/shogi")) {
					// 相手の名前を取得
					if (playitemshogi.sente_id.equals(member_id)) {
						name = playitemshogi.gote_name;
					}
					else {
						name = playitemshogi.sente_name;
					}
				}

				// チェスの場合
				if (prefix.equals("/chess")) {
					// 相手の名前を取得
					if (playitemchess.sente_id.equals(member_id)) {
						name = playitemchess.gote_name;
					}
					else {
						name = playitemchess.sente_name;
					}
				}

				tickerText = "引き分け申請結果です（対" + name + "戦）";
				title = "引き分け申請結果通知";
				message = name + "さんが引き分け申請を承認しました";
				message2 = "対局画面を表示しますか？";
				break;

			case 22 :								// 22:引き分け申請拒否
				// 将棋の場合
				if (prefix.equals("/shogi")) {
					// 相手の名前を取得
					if (playitemshogi.sente_id.equals(member_id)) {
						name = playitemshogi.gote_name;
					}
					else {
						name = playitemshogi.sente_name;
					}
				}

				// チェスの場合
				if (prefix.equals("/chess")) {
					// 相手の名前を取得
					if (playitemchess.sente_id.equals(member_id)) {
						name = playitemchess.gote_name;
					}
					else {
						name = playitemchess.sente_name;
					}
				}

				tickerText = "引き分け申請結果です（対" + name + "戦）";
				title = "引き分け申請結果通知";
				message = name + "さんが引き分け申請を断りました";
				message2 = "対局画面を表示しますか？";
				break;

			case 30 :								// 30:対局無効
				// 囲碁の場合
				if (prefix.equals("/igo")) {
					// 相手の名前を取得
					if (playitemigo.black_id.equals(member_id)) {
						name = playitemigo.white_name;
					}
					else {
						name = playitemigo.black_name;
					}
				}

				// 将棋の場合
				if (prefix.equals("/shogi")) {
					// 相手の名前を取得
					if (playitemshogi.sente_id.equals(member_id)) {
						name = playitemshogi.gote_name;
					}
					else {
						name = playitemshogi.sente_name;
					}
				}

				// チェスの場合
				if (prefix.equals("/chess")) {
					// 相手の名前を取得
					if (playitemchess.sente_id.equals(member_id)) {
						name = playitemchess.gote_name;
					}
					else {
						name = playitemchess.sente_name;
					}
				}

				tickerText = "対局が無効になりました（対" + name + "戦）";
				title = "対局無効通知";
				message = name + "さんが対局を無効にしました";
				message2 = "対局画面を表示しますか？";
				break;

			case 40 :								// 40:掲示板発言あり
				// 囲碁の場合
				if (prefix.equals("/igo")) {
					// 発言者名取得
					name = talkitemigo.name;
				}

				// 将棋の場合
				if (prefix.equals("/shogi")) {
					// 発言者名取得
					name = talkitemshogi.name;
				}

				// チェスの場合
				if (prefix.equals("/chess")) {
					// 発言者名取得
					name = talkitemchess.name;
				}

				tickerText = "挨拶がありました";
				title = "挨拶通知";
				message = name + "さんから挨拶がありました";
				message2 = "挨拶を表示しますか？";
				break;

			// The impression poster's name comes from the impression record fetched in the first
			// switch, not from the play record that followed it.
			case 41 :								// 41:感想あり
				// 囲碁の場合
				if (prefix.equals("/igo")) {
					// 投稿者名取得
					name = impressitemigo.name;
				}

				// 将棋の場合
				if (prefix.equals("/shogi")) {
					// 投稿者名取得
					name = impressitemshogi.name;
				}

				// チェスの場合
				if (prefix.equals("/chess")) {
					// 投稿者名取得
					name = impressitemchess.name;
				}

				tickerText = "感想が投稿されました（対" + name + "戦）";
				title = "感想戦通知";
				message = name + "さんが感想を投稿しました";
				message2 = "感想を表示しますか？";
				break;

			// ext1 is a league class code and ext2 a board size code. Only go puts the board size
			// in front. For example, ext1 "6" with ext2 "19" under the go prefix yields a message
			// starting with "19路A級".
			case 50 :								// 50:リーグ戦受付開始
				// タイプ翻訳
				if (ext1 != null) {
					if (ext1.equals("9")) league_rank = "特別";
					if (ext1.equals("7")) league_rank = "S級";
					if (ext1.equals("6")) league_rank = "A級";
					if (ext1.equals("5")) league_rank = "B級1組";
					if (ext1.equals("4")) league_rank = "B級2組";
					if (ext1.equals("3")) league_rank = "C級1組";
					if (ext1.equals("2")) league_rank = "C級2組";
					if (ext1.equals("1")) league_rank = "C級3組";
				}

				if (ext2 != null) {
					if (ext2.equals("9")) ban_size = "9路";
					if (ext2.equals("13")) ban_size = "13路";
					if (ext2.equals("19")) ban_size = "19路";
				}

				// 囲碁の場合
				if (prefix.equals("/igo")) {
					// If ext2 is null or not 9, 13 or 19, ban_size stays null and the message
					// starts with the text "null".
					message = ban_size + league_rank + "リーグ戦の受付を開始しました";
				}

				// 将棋の場合
				if (prefix.equals("/shogi")) {
					message = league_rank + "リーグ戦の受付を開始しました";
				}

				// チェスの場合
				if (prefix.equals("/chess")) {
					message = league_rank + "リーグ戦の受付を開始しました";
				}

				tickerText = "リーグ戦受付開始されました";
				title = "リーグ戦受付開始通知";
				message2 = "リーグ戦一覧画面を表示しますか？";
				break;

			case 51 :								// 51:リーグ戦開始
				// タイプ翻訳
				if (ext1 != null) {
					if (ext1.equals("9")) league_rank = "特別";
					if (ext1.equals("7")) league_rank = "S級";
					if (ext1.equals("6")) league_rank = "A級";
					if (ext1.equals("5")) league_rank = "B級1組";
					if (ext1.equals("4")) league_rank = "B級2組";
					if (ext1.equals("3")) league_rank = "C級1組";
					if (ext1.equals("2")) league_rank = "C級2組";
					if (ext1.equals("1")) league_rank = "C級3組";
				}

				if (ext2 != null) {
					if (ext2.equals("9")) ban_size = "9路";
					if (ext2.equals("13")) ban_size = "13路";
					if (ext2.equals("19")) ban_size = "19路";
				}

				// 囲碁の場合
				if (prefix.equals("/igo")) {
					message = ban_size + league_rank + "リーグ戦が開始されました";
				}

				// 将棋の場合
				if (prefix.equals("/shogi")) {
					message = league_rank + "リーグ戦が開始されました";
				}

				// チェスの場合
				if (prefix.equals("/chess")) {
					message = league_rank + "リーグ戦が開始されました";
				}

				tickerText = "リーグ戦が開始されました";
				title = "リーグ戦開始通知";
				message2 = "リーグ戦対戦表画面を表示しますか？";
				break;

			case 52 :								// 52:リーグ戦終了
				// タイプ翻訳
				if (ext1 != null) {
					if (ext1.equals("9")) league_rank = "特別";
					if (ext1.equals("7")) league_rank = "S級";
					if (ext1.equals("6")) league_rank = "A級";
					if (ext1.equals("5")) league_rank = "B級1組";
					if (ext1.equals("4")) league_rank = "B級2組";
					if (ext1.equals("3")) league_rank = "C級1組";
					if (ext1.equals("2")) league_rank = "C級2組";
					if (ext1.equals("1")) league_rank = "C級3組";
				}

				if (ext2 != null) {
					if (ext2.equals("9")) ban_size = "9路";
					if (ext2.equals("13")) ban_size = "13路";
					if (ext2.equals("19")) ban_size = "19路";
				}

				// 囲碁の場合
				if (prefix.equals("/igo")) {
					message = ban_size + league_rank + "リーグ戦が終了しました";
				}

				// 将棋の場合
				if (prefix.equals("/shogi")) {
					message = league_rank + "リーグ戦が終了しました";
				}

				// チェスの場合
				if (prefix.equals("/chess")) {
					message = league_rank + "リーグ戦が終了しました";
				}

				tickerText = "リーグ戦が終了しました";
				title = "リーグ戦終了通知";
				message2 = "リーグ戦対戦表画面を表示しますか？";
				break;

			// Tournament codes use a different table from league codes: 1 to 5 and 9. ext2 is
			// again a board size, used only for go.
			case 60 :								// 60:トーナメント戦受付開始
				// タイプ翻訳
				if (ext1 != null) {
					if (ext1.equals("1")) tournament_type = "無差別";
					if (ext1.equals("2")) tournament_type = "段級位別";
					if (ext1.equals("3")) tournament_type = "年齢別";
					if (ext1.equals("4")) tournament_type = "地域別";
					if (ext1.equals("5")) tournament_type = "リーグ級別";
					if (ext1.equals("9")) tournament_type = "その他";
				}

				if (ext2 != null) {
					if (ext2.equals("9")) ban_size = "9路";
					if (ext2.equals("13")) ban_size = "13路";
					if (ext2.equals("19")) ban_size = "19路";
				}

				// 囲碁の場合
				if (prefix.equals("/igo")) {
					message = ban_size + tournament_type + "トーナメント戦の受付を開始しました";
				}

				// 将棋の場合
				if (prefix.equals("/shogi")) {
					message = tournament_type + "トーナメント戦の受付を開始しました";
				}

				// チェスの場合
				if (prefix.equals("/chess")) {
					message = tournament_type + "トーナメント戦の受付を開始しました";
				}

				tickerText = "トーナメント戦受付開始されました";
				title = "トーナメント戦受付開始通知";
				message2 = "トーナメント戦一覧画面を表示しますか？";
				break;

			case 61 :								// 61:トーナメント戦開始
				// タイプ翻訳
				if (ext1 != null) {
					if (ext1.equals("1")) tournament_type = "無差別";
					if (ext1.equals("2")) tournament_type = "段級位別";
					if (ext1.equals("3")) tournament_type = "年齢別";
					if (ext1.equals("4")) tournament_type = "地域別";
					if (ext1.equals("5")) tournament_type = "リーグ級別";
					if (ext1.equals("9")) tournament_type = "その他";
				}

				if (ext2 != null) {
					if (ext2.equals("9")) ban_size = "9路";
					if (ext2.equals("13")) ban_size = "13路";
					if (ext2.equals("19")) ban_size = "19路";
				}

				// 囲碁の場合
				if (prefix.equals("/igo")) {
					message = ban_size + tournament_type + "トーナメント戦が開始されました";
				}

				// 将棋の場合
				if (prefix.equals("/shogi")) {
					message = tournament_type + "トーナメント戦が開始されました";
				}

				// チェスの場合
				if (prefix.equals("/chess")) {
					message = tournament_type + "トーナメント戦が開始されました";
				}

				tickerText = "トーナメント戦が開始されました";
				title = "トーナメント戦開始通知";
				message2 = "トーナメント戦対戦表画面を表示しますか？";
				break;

			case 62 :								// 62:トーナメント戦終了
				// タイプ翻訳
				if (ext1 != null) {
					if (ext1.equals("1")) tournament_type = "無差別";
					if (ext1.equals("2")) tournament_type = "段級位別";
					if (ext1.equals("3")) tournament_type = "年齢別";
					if (ext1.equals("4")) tournament_type = "地域別";
					if (ext1.equals("5")) tournament_type = "リーグ級別";
					if (ext1.equals("9")) tournament_type = "その他";
				}

				if (ext2 != null) {
					if (ext2.equals("9")) ban_size = "9路";
					if (ext2.equals("13")) ban_size = "13路";
					if (ext2.equals("19")) ban_size = "19路";
				}

				// 囲碁の場合
				if (prefix.equals("/igo")) {
					message = ban_size + tournament_type + "トーナメント戦が終了しました";
				}

				// 将棋の場合
				if (prefix.equals("/shogi")) {
					message = tournament_type + "トーナメント戦が終了しました";
				}

				// チェスの場合
				if (prefix.equals("/chess")) {
					message = tournament_type + "トーナメント戦が終了しました";
				}

				tickerText = "トーナメント戦が終了しました";
				title = "トーナメント戦終了通知";
				message2 = "トーナメント戦対戦表画面を表示しますか？";
				break;

			case 71 :								// 71:入団申請
				// 囲碁の場合
				if (prefix.equals("/igo")) {
					// 申込者名取得
					name = groupjoinitemigo.member_name;
				}

				// 将棋の場合
				if (prefix.equals("/shogi")) {
					// 申込者名取得
					name = groupjoinitemshogi.member_name;
				}

				// チェスの場合
				if (prefix.equals("/chess")) {
					// 申込者名取得
					name = groupjoinitemchess.member_name;
				}

				tickerText = "入団の申請がありました";
				title = "入団申請通知";
				message = name + "さんから入団の申請がありました";
				message2 = "団体入団審査画面を表示しますか？";
				break;

			// ext1 "1" means approved and "2" means rejected. Any other value leaves tickerText
			// and message as "" while title and message2 are still set, and a null ext1 throws
			// into the catch.
			case 72 :								// 72:入団申請結果
				// 承認時
				if (ext1.equals("1")) {
					tickerText = "入団申請が承認されました";
					message = "入団申請が承認されました";
				}

				// 否認時
				if (ext1.equals("2")) {
					tickerText = "入団申請が否認されました";
					message = "入団申請が否認されました";
				}

				message2 = "団体入団申請画面を表示しますか？";
				title = "入団申請結果通知";
				break;

			case 73 :								// 73:退団申請
				// 囲碁の場合
				if (prefix.equals("/igo")) {
					// 申込者名取得
					name = groupquititemigo.member_name;
				}

				// 将棋の場合
				if (prefix.equals("/shogi")) {
					// 申込者名取得
					name = groupquititemshogi.member_name;
				}

				// チェスの場合
				if (prefix.equals("/chess")) {
					// 申込者名取得
					name = groupquititemchess.member_name;
				}

				tickerText = "退団の申請がありました";
				title = "退団申請通知";
				message = name + "さんから退団の申請がありました";
				message2 = "団体退団審査画面を表示しますか？";
				break;

			case 74 :								// 74:退団申請結果
				// 承認時
				if (ext1.equals("1")) {
					tickerText = "退団申請が承認されました";
					message = "退団申請が承認されました";
				}

				// 否認時
				if (ext1.equals("2")) {
					tickerText = "退団申請が否認されました";
					message = "退団申請が否認されました";
				}

				message2 = "団体退団申請画面を表示しますか？";
				title = "退団申請結果通知";
				break;

			// The applicant here is a group, so apply_name is used, and the message below omits
			// the personal honorific added to member names elsewhere.
			case 75 :								// 75:団体戦申し込み
				// 囲碁の場合
				if (prefix.equals("/igo")) {
					// 申込者名取得
					name = groupapplyitemigo.apply_name;
				}

				// 将棋の場合
				if (prefix.equals("/shogi")) {
					// 申込者名取得
					name = groupapplyitemshogi.apply_name;
				}

				// チェスの場合
				if (prefix.equals("/chess")) {
					// 申込者名取得
					name = groupapplyitemchess.apply_name;
				}

				tickerText = "団体戦の申し込みがありました";
				title = "団体戦申込通知";
				message = name + "から団体戦の申込がありました";
				message2 = "申し込み受付画面を表示しますか？";
				break;

			// ext2 is compared with both group ids of the fetched match, and the other group's
			// name is shown. If ext2 matches neither id, name stays "", and a null ext2 throws
			// into the catch.
			case 76 :								// 76:団体戦開始
				// 囲碁の場合
				if (prefix.equals("/igo")) {
					// 相手の名前を取得
					if (ext2.equals(groupplayitemigo.group_id1)) {
						name = groupplayitemigo.group_name2;
					}

					// 相手の名前を取得
					if (ext2.equals(groupplayitemigo.group_id2)) {
						name = groupplayitemigo.group_name1;
					}
				}

				// 将棋の場合
				if (prefix.equals("/shogi")) {
					// 相手の名前を取得
					if (ext2.equals(groupplayitemshogi.group_id1)) {
						name = groupplayitemshogi.group_name2;
					}

					// 相手の名前を取得
					if (ext2.equals(groupplayitemshogi.group_id2)) {
						name = groupplayitemshogi.group_name1;
					}
				}

				// チェスの場合
				if (prefix.equals("/chess")) {
					// 相手の名前を取得
					if (ext2.equals(groupplayitemchess.group_id1)) {
						name = groupplayitemchess.group_name2;
					}

					// 相手の名前を取得
					if (ext2.equals(groupplayitemchess.group_id2)) {
						name = groupplayitemchess.group_name1;
					}
				}

				tickerText = "団体戦が組まれました";
				title = "団体戦組み合わせ通知";
				message = name + "と団体戦対局が組まれました";
				message2 = "団体戦詳細画面を表示しますか？";
				break;

			case 77 :								// 77:団体戦終了
				// 囲碁の場合
				if (prefix.equals("/igo")) {
					// 相手の名前を取得
					if (ext2.equals(groupplayitemigo.group_id1)) {
						name = groupplayitemigo.group_name2;
					}

					// 相手の名前を取得
					if (ext2.equals(groupplayitemigo.group_id2)) {
						name = groupplayitemigo.group_name1;
					}
				}

				// 将棋の場合
				if (prefix.equals("/shogi")) {
					// 相手の名前を取得
					if (ext2.equals(groupplayitemshogi.group_id1)) {
						name = groupplayitemshogi.group_name2;
					}

					// 相手の名前を取得
					if (ext2.equals(groupplayitemshogi.group_id2)) {
						name = groupplayitemshogi.group_name1;
					}
				}

				// チェスの場合
				if (prefix.equals("/chess")) {
					// 相手の名前を取得
					if (ext2.equals(groupplayitemchess.group_id1)) {
						name = groupplayitemchess.group_name2;
					}

					// 相手の名前を取得
					if (ext2.equals(groupplayitemchess.group_id2)) {
						name = groupplayitemchess.group_name1;
					}
				}

				tickerText = "団体戦が終了しました";
				title = "団体戦終了通知";
				message = name + "との団体戦が終了しました";
				message2 = "団体戦詳細画面を表示しますか？";
				break;

			case 78 :								// 78:団体の掲示板発言あり
				// 囲碁の場合
				if (prefix.equals("/igo")) {
					// 投稿者名取得
					name = grouptalkitemigo.name;
				}

				// 将棋の場合
				if (prefix.equals("/shogi")) {
					// 投稿者名取得
					name = grouptalkitemshogi.name;
				}

				// チェスの場合
				if (prefix.equals("/chess")) {
					// 投稿者名取得
					name = grouptalkitemchess.name;
				}

				tickerText = "作戦会議室に投稿がありました";
				title = "作戦会議室投稿通知";
				message = name + "さんが作戦会議室に投稿しました";
				message2 = "投稿を表示しますか？";
				break;

			// The name is that of the team member loaded in the first switch by ext1, not the
			// opponent's. The move number still comes from the play record, and the ticker names
			// the relay format of each game.
			case 79 :								// 79:団体戦の手番
				// 着手したメンバー名を取得
				name = memberitem.name;

				// 囲碁の場合
				if (prefix.equals("/igo")) {
					message = name + "さんが第" + playitemigo.tesu + "手目を打ちました";
					tickerText = "あなたの手番です（団体戦連碁）";
				}

				// 将棋の場合
				if (prefix.equals("/shogi")) {
					message = name + "さんが第" + playitemshogi.tesu + "手目を指しました";
					tickerText = "あなたの手番です（団体戦リレー将棋）";
				}

				// チェスの場合
				if (prefix.equals("/chess")) {
					message = name + "さんが第" + playitemchess.tesu + "手目を指しました";
					tickerText = "あなたの手番です（団体戦）";
				}

				title = "対局手番通知";
				message2 = "対局画面を表示しますか？";
				break;

			case 80 :								// 80:団体リーグ戦受付開始
				// タイプ翻訳
				if (ext1 != null) {
					if (ext1.equals("9")) league_rank = "特別";
					if (ext1.equals("7")) league_rank = "S級";
					if (ext1.equals("6")) league_rank = "A級";
					if (ext1.equals("5")) league_rank = "B級1組";
					if (ext1.equals("4")) league_rank = "B級2組";
					if (ext1.equals("3")) league_rank = "C級1組";
					if (ext1.equals("2")) league_rank = "C級2組";
					if (ext1.equals("1")) league_rank = "C級3組";
				}

				if (ext2 != null) {
					if (ext2.equals("9")) ban_size = "9路";
					if (ext2.equals("13")) ban_size = "13路";
					if (ext2.equals("19")) ban_size = "19路";
				}

				// 囲碁の場合
				if (prefix.equals("/igo")) {
					message = ban_size + league_rank + "団体リーグ戦の受付を開始しました";
				}

				// 将棋の場合
				if (prefix.equals("/shogi")) {
					message = league_rank + "団体リーグ戦の受付を開始しました";
				}

				// チェスの場合
				if (prefix.equals("/chess")) {
					message = league_rank + "団体リーグ戦の受付を開始しました";
				}

				tickerText = "団体リーグ戦受付開始されました";
				title = "団体リーグ戦受付開始通知";
				message2 = "団体リーグ戦一覧画面を表示しますか？";
				break;

			case 81 :								// 81:団体リーグ戦開始
				// タイプ翻訳
				if (ext1 != null) {
					if (ext1.equals("9")) league_rank = "特別";
					if (ext1.equals("7")) league_rank = "S級";
					if (ext1.equals("6")) league_rank = "A級";
					if (ext1.equals("5")) league_rank = "B級1組";
					if (ext1.equals("4")) league_rank = "B級2組";
					if (ext1.equals("3")) league_rank = "C級1組";
					if (ext1.equals("2")) league_rank = "C級2組";
					if (ext1.equals("1")) league_rank = "C級3組";
				}

				if (ext2 != null) {
					if (ext2.equals("9")) ban_size = "9路";
					if (ext2.equals("13")) ban_size = "13路";
					if (ext2.equals("19")) ban_size = "19路";
				}

				// 囲碁の場合
				if (prefix.equals("/igo")) {
					message = ban_size + league_rank + "団体リーグ戦が開始されました";
				}

				// 将棋の場合
				if (prefix.equals("/shogi")) {
					message = league_rank + "団体リーグ戦が開始されました";
				}

				// チェスの場合
				if (prefix.equals("/chess")) {
					message = league_rank + "団体リーグ戦が開始されました";
				}

				tickerText = "団体リーグ戦が開始されました";
				title = "団体リーグ戦開始通知";
				message2 = "団体リーグ戦対戦表画面を表示しますか？";
				break;

			// For group tournaments the ext1 code means the match format, and code 3 is the relay
			// variant named after each game. An unknown prefix leaves tournament_type null.
			case 82 :								// 82:団体トーナメント戦受付開始
				// タイプ翻訳
				if (ext1 != null) {
					// 囲碁の場合
					if (prefix.equals("/igo")) {
						if (ext1.equals("1")) tournament_type = "星取戦";
						if (ext1.equals("2")) tournament_type = "勝抜戦";
						if (ext1.equals("3")) tournament_type = "連碁";
					}

					// 将棋の場合
					if (prefix.equals("/shogi")) {
						if (ext1.equals("1")) tournament_type = "星取戦";
						if (ext1.equals("2")) tournament_type = "勝抜戦";
						if (ext1.equals("3")) tournament_type = "リレー将棋";
					}

					// チェス
					if (prefix.equals("/chess")) {
						if (ext1.equals("1")) tournament_type = "星取戦";
						if (ext1.equals("2")) tournament_type = "勝抜戦";
						if (ext1.equals("3")) tournament_type = "リレーチェス";
					}
				}

				if (ext2 != null) {
					if (ext2.equals("9")) ban_size = "9路";
					if (ext2.equals("13")) ban_size = "13路";
					if (ext2.equals("19")) ban_size = "19路";
				}

				// 囲碁の場合
				if (prefix.equals("/igo")) {
					message = ban_size + tournament_type + "団体トーナメント戦の受付を開始しました";
				}

				// 将棋の場合
				if (prefix.equals("/shogi")) {
					message = tournament_type + "団体トーナメント戦の受付を開始しました";
				}

				// チェスの場合
				if (prefix.equals("/chess")) {
					message = tournament_type + "団体トーナメント戦の受付を開始しました";
				}

				tickerText = "団体トーナメント戦受付開始されました";
				title = "団体トーナメント戦受付開始通知";
				message2 = "団体トーナメント戦一覧画面を表示しますか？";
				break;

			// Group tournament start and end recognise only codes 1 and 5. Other codes leave
			// tournament_type null, which then appears as "null" in the message.
			case 83 :								// 83:団体トーナメント戦開始
				// タイプ翻訳
				if (ext1 != null) {
					if (ext1.equals("1")) tournament_type = "無差別";
					if (ext1.equals("5")) tournament_type = "リーグ級別";
				}

				if (ext2 != null) {
					if (ext2.equals("9")) ban_size = "9路";
					if (ext2.equals("13")) ban_size = "13路";
					if (ext2.equals("19")) ban_size = "19路";
				}

				// 囲碁の場合
				if (prefix.equals("/igo")) {
					message = ban_size + tournament_type + "団体トーナメント戦が開始されました";
				}

				// 将棋の場合
				if (prefix.equals("/shogi")) {
					message = tournament_type + "団体トーナメント戦が開始されました";
				}

				// チェスの場合
				if (prefix.equals("/chess")) {
					message = tournament_type + "団体トーナメント戦が開始されました";
				}

				tickerText = "団体トーナメント戦が開始されました";
				title = "団体トーナメント戦開始通知";
				message2 = "団体トーナメント戦対戦表画面を表示しますか？";
				break;

			case 84 :								// 84:団体リーグ戦終了
				// タイプ翻訳
				if (ext1 != null) {
					if (ext1.equals("9")) league_rank = "特別";
					if (ext1.equals("7")) league_rank = "S級";
					if (ext1.equals("6")) league_rank = "A級";
					if (ext1.equals("5")) league_rank = "B級1組";
					if (ext1.equals("4")) league_rank = "B級2組";
					if (ext1.equals("3")) league_rank = "C級1組";
					if (ext1.equals("2")) league_rank = "C級2組";
					if (ext1.equals("1")) league_rank = "C級3組";
				}

				if (ext2 != null) {
					if (ext2.equals("9")) ban_size = "9路";
					if (ext2.equals("13")) ban_size = "13路";
					if (ext2.equals("19")) ban_size = "19路";
				}

				// 囲碁の場合
				if (prefix.equals("/igo")) {
					message = ban_size + league_rank + "団体リーグ戦が終了しました";
				}

				// 将棋の場合
				if (prefix.equals("/shogi")) {
					message = league_rank + "団体リーグ戦が終了しました";
				}

				// チェスの場合
				if (prefix.equals("/chess")) {
					message = league_rank + "団体リーグ戦が終了しました";
				}

				tickerText = "団体リーグ戦が終了しました";
				title = "団体リーグ戦終了通知";
				message2 = "団体リーグ戦対戦表画面を表示しますか？";
				break;

			case 85 :								// 85:団体トーナメント戦終了
				// タイプ翻訳
				if (ext1 != null) {
					if (ext1.equals("1")) tournament_type = "無差別";
					if (ext1.equals("5")) tournament_type = "リーグ級別";
				}

				if (ext2 != null) {
					if (ext2.equals("9")) ban_size = "9路";
					if (ext2.equals("13")) ban_size = "13路";
					if (ext2.equals("19")) ban_size = "19路";
				}

				// 囲碁の場合
				if (prefix.equals("/igo")) {
					message = ban_size + tournament_type + "団体トーナメント戦が終了しました";
				}

				// 将棋の場合
				if (prefix.equals("/shogi")) {
					message = tournament_type + "団体トーナメント戦が終了しました";
				}

				// チェスの場合
				if (prefix.equals("/chess")) {
					message = tournament_type + "団体トーナメント戦が終了しました";
				}

				tickerText = "団体トーナメント戦が終了しました";
				title = "団体トーナメント戦終了通知";
				message2 = "団体トーナメント戦対戦表画面を表示しますか？";
				break;

			// Type 90 is the one text that also handles an empty prefix, which the first switch
			// reaches because info lookups are not split by prefix. The message body is the title
			// of the fetched info record.
			case 90 :								// 90:連絡事項あり
				// 共通アプリの場合
				if (prefix.equals("")) {
					tickerText = "dgGamesからのお知らせです";
				}

				// 囲碁の場合
				if (prefix.equals("/igo")) {
					tickerText = "dg囲碁からのお知らせです";
				}

				// 将棋の場合
				if (prefix.equals("/shogi")) {
					tickerText = "dg将棋からのお知らせです";
				}

				// チェスの場合
				if (prefix.equals("/chess")) {
					tickerText = "dgチェスからのお知らせです";
				}

				title = "お知らせ通知";
				message = infoitem.title;
				message2 = "お知らせ内容画面を表示しますか？";
				break;

			// Remaining-time notices name the opponent the same way as move notices.
			case 91 :								// 91:対局残り時間
				// 囲碁の場合
				if (prefix.equals("/igo")) {
					// 相手の名前を取得
					if (playitemigo.black_id.equals(member_id)) {
						name = playitemigo.white_name;
					}
					else {
						name = playitemigo.black_name;
					}
				}

				// 将棋の場合
				if (prefix.equals("/shogi")) {
					// 相手の名前を取得
					if (playitemshogi.sente_id.equals(member_id)) {
						name = playitemshogi.gote_name;
					}
					else {
						name = playitemshogi.sente_name;
					}
				}

				// チェスの場合
				if (prefix.equals("/chess")) {
					// 相手の名前を取得
					if (playitemchess.sente_id.equals(member_id)) {
						name = playitemchess.gote_name;
					}
					else {
						name = playitemchess.sente_name;
					}
				}

				tickerText = "残り時間通知です（対" + name + "戦）";
				title = "残り時間通知";
				// ext1 is a number of hours. For example, "3" gives a message saying three hours
				// remain and "0" says time has run out. A null or non-numeric ext1 throws into the
				// catch, and no notification is posted.
				message = (Integer.parseInt(ext1) != 0) ? "残り時間は" + ext1 + "時間です" : "残り時間がなくなりました";
				message2 = "対局画面を表示しますか？";
				break;

			case 98 :								// 98:通信テスト結果
				tickerText = "通信テスト結果通知です";
				title = "通信テスト結果通知";
				message = "通信テストが終了しました";
				message2 = "通信テスト結果を表示しますか？";
				break;
			}

			// URIセット
			String uri = scheme + "://" + host + prefix + path;

			// インテント生成
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);

			// タイプ別処理
			switch(Integer.parseInt(type)) {
			// Extras switch. Play screens receive only the id from the message as play_id, because
			// the screen is keyed by play.
			case 2 :								//  2:対局組み合わせ
			case 3 :								//  3:手番
			case 4 :								//  4:投了
			case 5 :								//  5:詰み・チェックメイト
			case 6 :								//  6:時間切れ
			case 7 :								//  7:パス
			case 8 :								//  8:終局計算
			case 9 :								//  9:計算承認結果通知
			case 10 :								// 10:計算否認結果通知
			case 11 :								// 11:管理者判定
			case 21 :								// 21:引き分け申請承認
			case 22 :								// 22:引き分け申請拒否
			case 30 :								// 30:対局無効
			case 79 :								// 79:団体戦の手番
			case 91 :								// 91:対局残り時間
				// PlayIDをIntentにセット
				intent.putExtra("play_id", id);
				break;

			// A draw request attaches the whole fetched play item instead of an id. Go has no
			// branch, so under the go prefix the intent carries no play extra.
			case 20 :								// 20:引き分け申請
				// 将棋の場合
				if (prefix.equals("/shogi")) {
					// playitemをIntentにセット
					intent.putExtra("play", playitemshogi);
				}

				// チェスの場合
				if (prefix.equals("/chess")) {
					// playitemをIntentにセット
					intent.putExtra("play", playitemchess);
				}
				break;

			case 40 :								// 40:掲示板発言あり
				// 囲碁の場合
				if (prefix.equals("/igo")) {
					// Intentにセット
					intent.putExtra("item", talkitemigo);
				}

				// 将棋の場合
				if (prefix.equals("/shogi")) {
					// Intentにセット
					intent.putExtra("item", talkitemshogi);
				}

				// チェスの場合
				if (prefix.equals("/chess")) {
					// Intentにセット
					intent.putExtra("item", talkitemchess);
				}

				break;

			case 41 :								// 41:感想あり
				// 囲碁の場合
				if (prefix.equals("/igo")) {
					// Intentにセット
					intent.putExtra("item", impressitemigo);
				}

				// 将棋の場合
				if (prefix.equals("/shogi")) {
					// Intentにセット
					intent.putExtra("item", impressitemshogi);
				}

				// チェスの場合
				if (prefix.equals("/chess")) {
					// Intentにセット
					intent.putExtra("item", impressitemchess);
				}
				break;

			// League screens get the id and league class code, and only go adds the board size
			// code. These raw ext codes, not the translated words, are what the screen receives.
			case 50 :								// 50:リーグ戦受付開始
			case 51 :								// 51:リーグ戦開始
			case 52 :								// 52:リーグ戦終了
				// 囲碁の場合
				if (prefix.equals("/igo")) {
					intent.putExtra("id", id);
					intent.putExtra("league_rank", ext1);
					intent.putExtra("ban_size", ext2);
				}

				// 将棋の場合
				if (prefix.equals("/shogi")) {
					intent.putExtra("id", id);
					intent.putExtra("league_rank", ext1);
				}

				// チェスの場合
				if (prefix.equals("/chess")) {
					intent.putExtra("id", id);
					intent.putExtra("league_rank", ext1);
				}
				break;

			case 60 :								// 60:トーナメント戦受付開始
			case 61 :								// 61:トーナメント戦開始
			case 62 :								// 62:トーナメント戦終了
				// 囲碁の場合
				if (prefix.equals("/igo")) {
					intent.putExtra("id", id);
					intent.putExtra("type", ext1);
					intent.putExtra("ban_size", ext2);
				}

				// 将棋の場合
				if (prefix.equals("/shogi")) {
					intent.putExtra("id", id);
					intent.putExtra("type", ext1);
				}

				// チェスの場合
				if (prefix.equals("/chess")) {
					intent.putExtra("id", id);
					intent.putExtra("type", ext1);
				}
				break;

			// The review screen is opened for the group from the join record, not for the id in
			// the message.
			case 71 :								// 71:入団申請
				// 囲碁
				if (prefix.equals("/igo")) {
					// 団体IDをセット
					intent.putExtra("group_id", groupjoinitemigo.group_id);
				}

				// 将棋の場合
				if (prefix.equals("/shogi")) {
					// 団体IDをセット
					intent.putExtra("group_id", groupjoinitemshogi.group_id);
				}

				// チェスの場合
				if (prefix.equals("/chess")) {
					// 団体IDをセット
					intent.putExtra("group_id", groupjoinitemchess.group_id);
				}
				break;

			// 73 and 74 share this branch, so both read group_id from the groupquit record fetched
			// in the first switch.
			case 73 :								// 73:退団申請
			case 74 :								// 74:退団申請結果
				// 囲碁
				if (prefix.equals("/igo")) {
					// 団体IDをセット
					intent.putExtra("group_id", groupquititemigo.group_id);
				}

				// 将棋の場合
				if (prefix.equals("/shogi")) {
					// 団体IDをセット
					intent.putExtra("group_id", groupquititemshogi.group_id);
				}

				// チェスの場合
				if (prefix.equals("/chess")) {
					// 団体IDをセット
					intent.putExtra("group_id", groupquititemchess.group_id);
				}
				break;

			// The group_id extra carries the opponent group's id from the apply record.
			case 75 :								// 75:団体戦申し込み
				// 囲碁
				if (prefix.equals("/igo")) {
					// 相手団体IDをセット
					intent.putExtra("group_id", groupapplyitemigo.opponent_id);
				}

				// 将棋の場合
				if (prefix.equals("/shogi")) {
					// 相手団体IDをセット
					intent.putExtra("group_id", groupapplyitemshogi.opponent_id);
				}

				// チェスの場合
				if (prefix.equals("/chess")) {
					// 相手団体IDをセット
					intent.putExtra("group_id", groupapplyitemchess.opponent_id);
				}
				break;

			// Group match screens get the message id as groupplay_id for every prefix, with no
			// lookup.
			case 76 :								// 76:団体戦開始
			case 77 :								// 77:団体戦終了
				intent.putExtra("groupplay_id", id);
				break;

			case 78 :								// 78:団体の掲示板発言あり
				// 囲碁の場合
				if (prefix.equals("/igo")) {
					// Intentにセット
					intent.putExtra("item", grouptalkitemigo);
				}

				// 将棋の場合
				if (prefix.equals("/shogi")) {
					// Intentにセット
					intent.putExtra("item", grouptalkitemshogi);
				}

				// チェスの場合
				if (prefix.equals("/chess")) {
					// Intentにセット
					intent.putExtra("item", grouptalkitemchess);
				}
				break;

			case 80 :								// 80:団体リーグ戦受付開始
			case 81 :								// 81:団体リーグ戦開始
			case 84 :								// 84:団体リーグ戦終了
				// 囲碁の場合
				if (prefix.equals("/igo")) {
					intent.putExtra("id", id);
					intent.putExtra("league_rank", ext1);
					intent.putExtra("ban_size", ext2);
				}

				// 将棋の場合
				if (prefix.equals("/shogi")) {
					intent.putExtra("id", id);
					intent.putExtra("league_rank", ext1);
				}

				// チェスの場合
				if (prefix.equals("/chess")) {
					intent.putExtra("id", id);
					intent.putExtra("league_rank", ext1);
				}
				break;

			case 82 :								// 82:団体トーナメント戦受付開始
			case 83 :								// 83:団体トーナメント戦開始
			case 85 :								// 85:団体トーナメント戦終了
				// 囲碁の場合
				if (prefix.equals("/igo")) {
					intent.putExtra("id", id);
					intent.putExtra("type", ext1);
					intent.putExtra("ban_size", ext2);
				}

				// 将棋の場合
				if (prefix.equals("/shogi")) {
					intent.putExtra("id", id);
					intent.putExtra("type", ext1);
				}

				// チェスの場合
				if (prefix.equals("/chess")) {
					intent.putExtra("id", id);
					intent.putExtra("type", ext1);
				}
				break;

			// The whole info record goes on the intent, for every prefix including an empty one.
			case 90 :								// 90:連絡事項あり
				intent.putExtra("item", infoitem);
				break;

			// The test result screen gets a fixed title and message rather than values from the
			// push extras.
			case 98 :								// 98:通信テスト結果
				intent.putExtra("title", "通信テスト結果");
				intent.putExtra("message", "通信テストは正常終了しました");
				break;
			}

			// アイコン設定
			notification.icon = R.drawable.ic_evravel;

			// ティッカーテキストセット
			notification.tickerText = tickerText;

			// 送信されたIDを使ってPendingIntentを作成する
			int id_int = (id != null) ? Integer.parseInt(id) : 0;
			// The request code is the message id, or 0 when it is missing. With
			// FLAG_UPDATE_CURRENT, a matching earlier PendingIntent has its extras replaced. The
			// notification id that follows is type × 10000000 + id, so type 3 with id 1234 gives
			// 30001234, and ids below 10000000 keep each type within its own range.
			PendingIntent contentIntent = PendingIntent.getActivity(getApplicationContext(), id_int, intent, PendingIntent.FLAG_UPDATE_CURRENT);

	        // 通知情報セット
	        notification.setLatestEventInfo(getApplicationContext(), title, message, contentIntent);

	        // IDを生成[Type×10000000+ID]
	        int notification_id = (type != null) && (id != null) ? (Integer.parseInt(type) * 10000000) + Integer.parseInt(id) : 0;

			// 通知実行
	        notificationManager.notify(notification_id, notification);

    		// 通知設定別処理
    		switch(notify) {
    		// Mode 1 starts the dialog activity at the notifydialog path. It hands over the texts,
    		// identifiers and the prepared launch intent as the "intent" extra, so the dialog can
    		// open the target screen after confirmation.
    		case 1 :
				// インテント生成
				Intent dialog = new Intent(Intent.ACTION_VIEW);

    			// URIセット
    			uri = scheme + "://" + host + prefix + "/notifydialog";
    			// uri is reused here; the launch intent already holds its own parsed copy, so
    			// overwriting the string does not change it.
    			dialog.setData(Uri.parse(uri));

    			// タイトルセット
    			dialog.putExtra("title", title);

    			// メッセージセット
    			dialog.putExtra("message", message);

    			// メッセージ2セット
    			dialog.putExtra("message2", message2);

    			// 自分のIDセット
    			dialog.putExtra("member_id", member_id);

    			// タイプセット
    			dialog.putExtra("type", type);

    			// IDセット
    			dialog.putExtra("id", id);

    			// メインアクティビティのインテント
    			dialog.putExtra("intent", intent);

    			// フラグセット
    			dialog.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);

    			// ダイアログアクティビティ呼び出し
    			startActivity(dialog);
    			// The status-bar notification was already posted above, so the dialog is shown in
    			// addition to it.
    			break;

    		// Mode 2 skips the dialog and opens the target screen at once; any other notify value
    		// shows only the status-bar entry.
    		case 2 :
    			// ダイレクトに画面を開く
    			startActivity(intent);
    			break;
    		}
		}
		catch(Exception e) {
			// Failures while building or posting, such as a parse error or a failed lookup, are
			// reported here, and nothing posted earlier in this call is undone.
			DgException.err(e, this);
		}
	}

	// ウィジェット更新機能
	private void widgetUpdate(String type, String id, String member_id) {
		// Sends a broadcast for the widget only for types that change the list of ongoing games.
		// The action strings come from resources, and the play items read here are the ones notify
		// loaded. When no case sets an action, nothing is sent.
		try {
			// リソースからPrefixを取得
    		String prefix = this.getResources().getString(R.string.prefix);

    		// 各種情報初期化
    		String action = null;

			// インテント生成
    		Intent intent = new Intent();

	        // タイプ別処理
			switch(Integer.parseInt(type)) {
			// For a new pairing, the game goes on the widget only for the player who moves first.
			// With handicap below 2, that is black or sente; otherwise it is white or gote. For
			// example, handicap "3" adds it only when member_id equals white_id. Chess has no
			// branch here.
			case 2 :								//  2:対局組み合わせ
				// 囲碁の場合
				if (prefix.equals("/igo")) {
					// ハンデが2未満の場合
					if (Integer.parseInt(playitemigo.handicap) < 2) {
						// 自分が黒の場合
						if (member_id.equals(playitemigo.black_id)) {
							// 対局進行中に追加
							action = getResources().getString(R.string.appwidget_play_add);

							// Intentにデータを格納
							intent.putExtra("playitem", playitemigo);
						}
					}

					// それ以外の場合
					else {
						// 自分が白の場合
						if (member_id.equals(playitemigo.white_id)) {
							// 対局進行中に追加
							action = getResources().getString(R.string.appwidget_play_add);

							// Intentにデータを格納
							intent.putExtra("playitem", playitemigo);
						}
					}
				}

				// 将棋の場合
				if (prefix.equals("/shogi")) {
					// ハンデが2未満の場合
					if (Integer.parseInt(playitemshogi.handicap) < 2) {
						// 自分が先手の場合
						if (member_id.equals(playitemshogi.sente_id)) {
							// 対局進行中に追加
							action = getResources().getString(R.string.appwidget_play_add);

							// Intentにデータを格納
							intent.putExtra("playitem", playitemshogi);
						}
					}

					// それ以外の場合
					else {
						// 自分が後手の場合
						if (member_id.equals(playitemshogi.gote_id)) {
							// 対局進行中に追加
							action = getResources().getString(R.string.appwidget_play_add);

							// Intentにデータを格納
							intent.putExtra("playitem", playitemshogi);
						}
					}
				}
				break;

			// Types where the receiver now has to move add the current play item to the widget.
			// The add action is set even when no prefix branch attaches an item.
			case 3 :								//  3:手番
			case 7 :								//  7:パス
			case 8 :								//  8:終局計算
			case 20 :								// 20:引き分け申請
			case 22 :								// 22:引き分け申請拒否
			case 79 :								// 79:団体戦の手番
				// 対局進行中に追加
				action = getResources().getString(R.string.appwidget_play_add);

				// 囲碁の場合
				if (prefix.equals("/igo")) {
					// Intentにデータを格納
					intent.putExtra("playitem", playitemigo);
				}

				// 将棋の場合
				if (prefix.equals("/shogi")) {
					// Intentにデータを格納
					intent.putExtra("playitem", playitemshogi);
				}

				// チェスの場合
				if (prefix.equals("/chess")) {
					// Intentにデータを格納
					intent.putExtra("playitem", playitemchess);
				}
				break;

			// Timeout and void remove the game from the widget by play_id, taken from the message
			// id, without needing a fetched record.
			case 6 :								//  6:時間切れ
			case 30 :								// 30:対局無効
				// 対局終了に変更
				action = getResources().getString(R.string.appwidget_play_remove);
				intent.putExtra("play_id", id);
				break;
			}

			// アクションが設定されていれば
			if (action != null) {
				// アクションセット
				intent.setAction(action);

				// ブロードキャスト送信
				sendBroadcast(intent);
			}
		}
		catch(Exception e) {
			// A parse failure on type or handicap, or a null member_id in type 2, ends here, and
			// no broadcast is sent.
			DgException.err(e, this);
		}
	}
}
