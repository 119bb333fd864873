package jp.evravel;

/**
 * 定数定義クラスです。
 *
 */
public class Const {
	/** APIアクセスホスト */
	public static final String HOST = "app.example";

	/** アプリケーションパッケージ */
	public static final String PACKEGE = "jp.evravel";

	/** 通知ID */
	public static final int NOTIFICATION_ID = 10000000;

	/** TwitterユーザID */
	public static final long TWITTER_USER_ID = 726960650L;

	/** Google Cloud Messageing 送信者ID */
	public static final String SENDER_ID = "YOUR_GCM_SENDER_ID";

	/** コンバージョンID */
	public static final String CONVERSION_ID = "YOUR_CONVERSION_ID";

	/** コンバージョンラベル */
	public static final String CONVERSTION_LABEL = "YOUR_CONVERSION_LABEL";

	/** 試行履歴ファイル */
	public static final String APPLY_HISTORY_FILE = "applyhistory";

	/** 将棋用ウェジェット有効状態フラグ */
	public static final String SHOGI_WIDGET_PLAY_ADD = "jp.evravel.shogi.appwidget.action_APPWIDGET_PLAY_ADD";

	/** 将棋用ウェジェット無効状態フラグ */
	public static final String SHOGI_WIDGET_PLAY_REMOVE = "jp.evravel.shogi.appwidget.action_APPWIDGET_PLAY_REMOVE";

	/** IGo用ウェジェット有効状態フラグ */
	public static final String IGO_WIDGET_PLAY_ADD = "jp.evravel.igo.appwidget.action_APPWIDGET_PLAY_ADD";

	/** IGo用ウェジェット無効状態フラグ */
	public static final String IGO_WIDGET_PLAY_REMOVE = "jp.evravel.igo.appwidget.action_APPWIDGET_PLAY_REMOVE";

	/** ウェジェット表示状態 */
	public static final int WIDGET_DISPPLAYING = 0;

	/** ウェジェット非表示状態 */
	public static final int WIDGET_DISPPLAY = 1;

	/** スプラッシュ画面表示時のウェイト(ms) */
	public static final long SPLASH_DELAY = 1000;

	/** 通知表示モード:バー表示 */
	public static final int NOTIFY_BAR = 0;

	/** 通知表示モード:ダイアログ表示 */
	public static final int NOTIFY_DIALOG = 1;

	/** 通知表示モード:アクティビティ表示 */
	public static final int NOTIFY_ACTIVITY = 2;

	/** キャッシュの有効期間(1日単位) */
	public static final int CACHE_VALID_PERIOD = 7;

	/** グループリスト表示最大数 */
	public static final int GROUP_LIST_MAX = 100;

	/** メンバーリスト表示最大数 */
	public static final int MEMBER_LIST_MAX = 300;

	/** ログイン直後Q&Aの表示遅延時間(ms) */
	public static final long LOGIN_QA_DELAY = 3000;

	/** スクロール移動を可能にするレコード数のしきい値 */
	public static final int ENABLE_FAST_SCROLL = 100;

	/** 展開状態:自動 */
	public static final int EXPAND_AUTO = 0;

	/** 展開状態:手動 */
	public static final int EXPAND_MANUAL = 1;

	/** テーマ:明 */
	public static final int THEME_LIGHT = 0;
	/** テーマ:暗 */
	public static final int THEME_BLACK = 1;
	/** テーマ:壁紙 */
	public static final int THEME_WALLPAPER = 2;
}
