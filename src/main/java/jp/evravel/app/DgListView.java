/*
 * Shows rows loaded from an XML response fetched over HTTP, an XML file in app storage or the JSON
 * text in the public json field. Annotations on the runtime subclass choose the source and name
 * the adapter and item classes. disp() starts DispTask, which reads those annotations, builds a
 * query string from @Param fields, parses the source, converts a first batch of raw rows into item
 * objects by reflection and sets a new adapter. When the @Adapter annotation enables additional
 * loading, onScroll starts AddTask to convert and append the next batch. Both tasks share
 * listItems or jsonsItems, dispItemCount and dgListItems, and onScroll and getItem rely on the
 * annotations and classes DispTask reads first.
 */
package jp.evravel.app;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import jp.evravel.R;
import jp.evravel.annotations.Adapter;
import jp.evravel.annotations.File;
import jp.evravel.annotations.Item;
import jp.evravel.annotations.Json;
import jp.evravel.annotations.Param;
import jp.evravel.annotations.Tag;
import jp.evravel.annotations.Url;
import jp.evravel.net.Http;
import jp.evravel.util.Xml;

import org.json.JSONArray;
import org.json.JSONObject;

@TargetApi(3)
public class DgListView extends ListView implements AbsListView.OnScrollListener {

	/**
	 * Limit on rows onMeasure inflates when it computes a content height, so a long list is not
	 * built in full just to size it.
	 */
	private final int MAX_SIZE = 99;

	protected Context context;
	// イベントハンドラ
	private DgListViewEventListener dgListViewEventListener;
	public String json;
	/**
	 * Item objects converted so far: DispTask refills it from index 0 and AddTask appends each
	 * later batch, so its size tracks how many raw rows have been converted.
	 */
	private ArrayList<DgListItem> dgListItems;
	private DispTask dispTask;
	private AddTask addTask;
	/**
	 * Adapter built by the latest DispTask over the shared item list.
	 */
	private DgListAdapter dgListAdapter;
	/**
	 * Snapshot adapter over a shallow copy of the item list; it is shown during a reload and after
	 * a user cancel, so the old rows stay visible.
	 */
	private DgListAdapter dgListAdapter2;
	/**
	 * Annotations read from the runtime subclass in DispTask.onPreExecute; they stay null until
	 * disp() has run once.
	 */
	private Adapter ann;
	private Item aItem;
	private Url aUrl;
	private File aFile;
	private Json aJson;
	private Tag aTag;
	/**
	 * Classes loaded by name from the annotations and created with newInstance, so each needs a
	 * public no-argument constructor.
	 */
	private Class<?> cAdapter;
	private Class<?> cItem;
	/**
	 * Raw XML rows, each a Hashtable from element name to text; jsonsItems holds raw JSON rows. If
	 * both are set, getCount reports the JSON length because it is checked last.
	 */
	private List<?> listItems;
	private JSONArray jsonsItems;
	/**
	 * Number of raw rows converted so far. It is reset only by clearListView, so a repeated disp()
	 * keeps the earlier depth instead of falling back to the initial count.
	 */
	private int dispItemCount;
	private DgListViewFooter footer;
	/**
	 * Scroll position as the adapter index of the first visible row and its top offset in pixels;
	 * it is restored with setSelectionFromTop after an adapter swap.
	 */
	private int firstPosition;
	private int firstOffset;

	/**
	 * デフォルトコンストラクタ
	 * 
	 * @param context
	 */
	public DgListView(Context context) {
		super(context);

		this.dgListItems = new ArrayList<DgListItem>();
		this.dgListViewEventListener = null;

		this.dispTask = null;
		this.addTask = null;

		this.dgListAdapter = null;
		this.dgListAdapter2 = null;

		this.ann = null;
		this.aItem = null;
		this.aUrl = null;
		this.aFile = null;
		this.aJson = null;
		this.aTag = null;
		this.cAdapter = null;
		this.cItem = null;

		this.listItems = null;
		this.jsonsItems = null;

		this.dispItemCount = 0;

		this.footer = null;

		this.firstPosition = 0;
		this.firstOffset = 0;

		// The context is cast to DgActivity to inflate the footer and is also used for messages
		// and the progress dialog.
		this.context = context;
	}

	/**
	 * コンストラクタ
	 * 
	 * @param context
	 */
	public DgListView(Context context, AttributeSet attrs) {
		super(context, attrs);

		this.dgListItems = new ArrayList<DgListItem>();
		this.dgListViewEventListener = null;

		this.dispTask = null;
		this.addTask = null;

		this.dgListAdapter = null;
		this.dgListAdapter2 = null;

		this.ann = null;
		this.aItem = null;
		this.aUrl = null;
		this.aFile = null;
		this.aJson = null;
		this.aTag = null;
		this.cAdapter = null;
		this.cItem = null;

		this.listItems = null;
		this.jsonsItems = null;

		this.dispItemCount = 0;

		this.footer = null;

		this.firstPosition = 0;
		this.firstOffset = 0;

		this.context = context;
	}

	/**
	 * イベントハンドラのセットアップ(Activityから呼ばれる)
	 * 
	 * @param dgListViewEventHolder
	 */
	public void setDgListViewEventListener(
			DgListViewEventListener dgListViewEventHolder) {
		this.dgListViewEventListener = dgListViewEventHolder;
	}

	/**
	 * フッター取得
	 * 
	 * @return
	 */
	private DgListViewFooter getFooter() {
		// Inflates the footer on first use only; if the inflation or the cast fails, the error is
		// reported and null is returned.
		try {
			if (this.footer == null) {
				this.footer = (DgListViewFooter) ((DgActivity) this.context)
						.getLayoutInflater()
						.inflate(R.layout.listviewfooter, null);
			}
		} catch (Exception e) {

			DgException.err(e, this.context);

		}

		return this.footer;
	}

	/**
	 * リストにフッター追加
	 */
	private void addFooter() {
		try {
			// DispTask calls this before setAdapter so that ListView wraps the adapter together
			// with the footer; any failure here is ignored.
			this.addFooterView(this.getFooter());
		} catch (Exception e) {
		}
	}

	/**
	 * リストに内容を表示
	 */
	public void disp() {
		try {

			// スレッド起動
			this.dispTask = new DispTask();
			// A new task is made for each call because an AsyncTask instance can be executed only
			// once.
			this.dispTask.execute(this);

		} catch (Exception e) {

			// エラー
			DgException.err(e, this.context);

		}
	}

	/**
	 * アイテム選択ハンドラ発火
	 */
	public void dispatchItemSelected(DgListItem dgListItem) {
		if (this.dgListViewEventListener != null) {
			dgListViewEventListener.onItemSelected(dgListItem);
		}
	}

	public void dispatchItemSelected(DgListItem dgListItem, DgListView dgListView) {
		if (this.dgListViewEventListener != null) {
			dgListViewEventListener.onItemSelected(dgListItem, dgListView);
		}
	}

	/**
	 * リストをクリア
	 */
	public void clearListView() {
		// Resets every data field and sets dispItemCount to zero, so the next disp() starts again
		// from initialItemCount. The footer stays attached, so DispTask will not add a second one.
		try {
			this.setAdapter(null);
			this.dgListAdapter = null;
			this.dgListAdapter2 = null;
			this.listItems = null;
			this.jsonsItems = null;
			this.dgListItems.clear();
			this.dispItemCount = 0;
			// The footer goes back to its progress state because clearing the rows can leave it in
			// its end state.
			this.getFooter().setVisibility(View.VISIBLE);
			this.getFooter().setProgressFooter();
			this.setFastScrollEnabled(false);
		} catch (Exception e) {
			DgException.err(e, this.context);
		}
	}

	/**
	 * タスクキャンセル
	 */
	public void cancel() {
		try {
			// cancel(true) interrupts the background thread; the loops also check isCancelled
			// between rows, and onCancelled runs in place of onPostExecute.
			if (this.dispTask != null) {
				this.dispTask.cancel(true);
			}
			if (this.addTask != null) {
				this.addTask.cancel(true);
			}
		} catch (Exception e) {
			DgException.err(e, this.context);
		}
	}

	/**
	 * アダプターのデータ数を返す
	 */
	@Override
	public int getCount() {
		// Reports the number of raw source rows, not the number converted; zero before any load.
		int count = 0;

		try {
			if (this.listItems != null) {
				count = this.listItems.size();
			}
			if (this.jsonsItems != null) {
				count = this.jsonsItems.length();
			}
		} catch (Exception e) {
			DgException.err(e, this.context);
		}

		return count;
	}

	/**
	 * アダプターのデータを指定位置indexから取得する
	 */
	public DgListItem getItem(int index) {
		// Builds a fresh item for the raw row at index on every call, separately from dgListItems;
		// returns null when no data is loaded or the index is past the end.
		DgListItem dgListItem = null;

		try {
			if (this.listItems != null) {
				// XML
				if (index < this.listItems.size()) {
					@SuppressWarnings("unchecked")
					Hashtable<String, String> h = (Hashtable<String, String>) this.listItems
							.get(index);
					dgListItem = (DgListItem) cItem.newInstance();
					dgListItem.getClass().getFields();
					for (Field field : dgListItem.getClass().getFields()) {
						Field f = field;
						jp.evravel.annotations.Field fAnn = f
								.getAnnotation(jp.evravel.annotations.Field.class);
						if (fAnn != null) {
							String name = fAnn.name();
							// An empty annotation name maps the field by its own name: a field
							// title marked @Field(name="") reads key "title", while
							// @Field(name="ttl") reads "ttl". A missing XML key yields null.
							if (name.equals("")) {
								f.set(dgListItem, h.get(f.getName()));
							} else {
								f.set(dgListItem, h.get(name));
							}
						}
					}
				}
			}
			if (this.jsonsItems != null) {
				// JSON
				if (index < this.jsonsItems.length()) {
					JSONObject json = this.jsonsItems.getJSONObject(index);
					dgListItem = (DgListItem) cItem.newInstance();
					dgListItem.getClass().getFields();
					for (Field field : dgListItem.getClass().getFields()) {
						Field f = field;
						jp.evravel.annotations.Field fAnn = f
								.getAnnotation(jp.evravel.annotations.Field.class);
						if (fAnn != null) {
							String name = fAnn.name();
							if (name.equals("")) {
								// getString throws when the key is absent; the item created above
								// is still returned, holding only the fields set before the error.
								f.set(dgListItem, json.getString(f.getName()));
							} else {
								f.set(dgListItem, json.getString(name));
							}
						}
					}
				}
			}
		} catch (Exception e) {
			DgException.err(e, this.context);
		}

		return dgListItem;
	}

	@Override
	public ListAdapter getAdapter() {
		ListAdapter dgListAdapter = null;

		try {
			ListAdapter listAdapter = super.getAdapter();
			// The footer makes ListView wrap the adapter, so it is unwrapped here and callers,
			// including onMeasure, see the DgListAdapter and count data rows only.
			if (listAdapter instanceof HeaderViewListAdapter) {
				listAdapter = ((HeaderViewListAdapter) listAdapter)
						.getWrappedAdapter();
			}
			dgListAdapter = listAdapter;
		} catch (Exception e) {
			DgException.err(e, this.context);
		}

		return dgListAdapter;
	}

	/**
	 * スクロールイベント
	 * 
	 * @param view
	 * @param firstVisibleItem
	 * @param visibleItemCount
	 * @param totalItemCount
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

		try {

			// This listener is installed only at the end of DispTask.onPostExecute, by which point
			// ann has been read; without additional loading the method does nothing.
			if (!ann.additional()) {
				return;
			}
			if (this.dgListItems == null) {
				return;
			}
			// Nothing happens while either task is running, so at most one load is in progress at
			// a time.
			if ((this.dispTask != null)
					&& (this.dispTask.getStatus() == AsyncTask.Status.RUNNING)) {
				return;
			}
			if ((this.addTask != null)
					&& (this.addTask.getStatus() == AsyncTask.Status.RUNNING)) {
				return;
			}
			// When the converted rows overflow the screen and every raw row has been converted,
			// the footer shows its end state, a tap on it scrolls to the top, and no further load
			// starts. When the rows fit on screen, the footer is hidden, and the check below also
			// prevents a load.
			if (this.dgListItems.size() > visibleItemCount) {
				if (((this.listItems != null) && (this.dgListItems.size() >= this.listItems
						.size()))
						|| ((this.jsonsItems != null) && (this.dgListItems
								.size() >= this.jsonsItems.length()))) {
					// フッター設定
					this.getFooter().setEndFooter();
					// Each scroll that reaches this point replaces the footer's click listener;
					// the new one only resets the saved position to the top.
					this.getFooter().setOnClickListener(
							new android.view.View.OnClickListener() {

								@Override
								public void onClick(View v) {
									firstPosition = 0;
									firstOffset = 0;
									setSelectionFromTop(firstPosition,
											firstOffset);
								}
							});
					return;
				}
			} else {
				this.getFooter().setVisibility(View.INVISIBLE);
			}
			// totalItemCount includes the footer. For example, with 20 rows plus the footer (21 in
			// all), a load starts only when firstVisibleItem + visibleItemCount equals 21, meaning
			// the footer itself is on screen.
			if (totalItemCount != firstVisibleItem + visibleItemCount) {
				return;
			}
			if (this.dgListItems.size() > visibleItemCount) {

				// 追加スレッド起動
				this.addTask = new AddTask();
				this.addTask.execute(this);

			}

		} catch (Exception e) {

			DgException.err(e, this.context);

		}
	}

	/**
	 * スクロール変更イベント
	 * 
	 * @param view
	 * @param scrollState
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	/**
	 * リストサイズ更新
	 * 
	 * @param widthMeasureSpec
	 * @param heightMeasureSpec
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Sizes the list to its content when the height is not EXACTLY, as with wrap_content or an
		// unbounded parent.
		int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
		int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
		int idealHeight = 0;

		try {

			super.onMeasure(widthMeasureSpec, heightMeasureSpec);

			if (heightSpecMode != MeasureSpec.EXACTLY) {

				ListAdapter listAdapter = this.getAdapter();
				if ((listAdapter != null) && (!listAdapter.isEmpty())) {
					int i = 0;
					// Inflates and measures up to MAX_SIZE rows and adds one divider per measured
					// row; for example, 3 rows of 50 px with a 2 px divider give 150 + 2*3 = 156.
					for (i = 0; (i < listAdapter.getCount()) && (i < MAX_SIZE); i++) {
						View childView = listAdapter.getView(i, null, this);
						// A row built without a parent has no layout params, and some layouts need
						// them while measuring.
						if (childView instanceof ViewGroup) {
							childView
									.setLayoutParams(new AbsListView.LayoutParams(
											LayoutParams.WRAP_CONTENT,
											LayoutParams.WRAP_CONTENT));
						}
						childView.measure(widthMeasureSpec, heightMeasureSpec);
						idealHeight = idealHeight
								+ childView.getMeasuredHeight();
					}

					idealHeight += this.getDividerHeight() * i;
				}

				// AT_MOST clamps the height to the limit: 156 with a limit of 120 becomes 120.
				// UNSPECIFIED keeps 156.
				if (heightSpecMode == MeasureSpec.AT_MOST) {
					if (idealHeight > heightSpecSize) {
						idealHeight = heightSpecSize;
					}
				}

			} else {

				// For EXACTLY, the height super.onMeasure already measured is kept.
				idealHeight = this.getMeasuredHeight();

			}

			this.setMeasuredDimension(this.getMeasuredWidth(), idealHeight);

		} catch (Exception e) {
			DgException.err(e, this.context);
		}
	}

	/**
	 * リスト描画
	 */
	@Override
	protected void layoutChildren() {
		try {

			// ListView throws IllegalStateException when adapter contents change without a
			// notification; that one is dropped here, so this layout pass is abandoned without
			// being reported.
			super.layoutChildren();
		} catch (IllegalStateException e) {
			// 無視
		} catch (Exception e) {

			DgException.err(e, this.context);

		}
	}

	/**
	 * スレッド( データの追加読み込み処理 )
	 * 
	 */
	class AddTask extends AsyncTask<DgListView, Integer, ArrayList<DgListItem>> {
		@Override
		protected void onPreExecute() {
			try {
				// The list is disabled for the whole load and re-enabled in the finally block of
				// onPostExecute.
				DgListView.this.setEnabled(false);
			} catch (Exception e) {
				DgException.err(e, DgListView.this.context);
			}
		}

		/*
		 * 追加読み込み
		 */
		@SuppressWarnings("unchecked")
		@Override
		protected ArrayList<DgListItem> doInBackground(DgListView... params) {

			ArrayList<DgListItem> dgListItems = null;
			ArrayList<DgListItem> added = new ArrayList<DgListItem>();

			try {

				// The batch covers startItemCount up to the new dispItemCount. For example, with
				// 20 converted, additionalItemCount 10 and 25 raw rows, 20 + 10 > 25, so
				// dispItemCount becomes 25 and rows 20 to 24 are converted.
				int startItemCount = dispItemCount;

				if (this.isCancelled()) {
					return null;
				}

				// XML
				if (DgListView.this.listItems != null) {

					// 追加データ数を決定
					if (((DgListView.this.dispItemCount + DgListView.this.ann
							.additionalItemCount())) <= DgListView.this.listItems
							.size()) {
						DgListView.this.dispItemCount += DgListView.this.ann
								.additionalItemCount();
					} else {
						DgListView.this.dispItemCount = DgListView.this.listItems
								.size();
					}

					// データ追加
					Hashtable<String, String> h = null;
					DgListItem dgListItem = null;
					// The row conversion follows the same field-mapping rule as getItem.
					for (int i = startItemCount; i < DgListView.this.dispItemCount; i++) {
						if (this.isCancelled()) {
							return null;
						}
						// データ取得・セット
						h = (Hashtable<String, String>) DgListView.this.listItems
								.get(i);
						dgListItem = (DgListItem) cItem.newInstance();
						dgListItem.getClass().getFields();

						for (Field field : dgListItem.getClass().getFields()) {
							Field f = field;
							jp.evravel.annotations.Field fAnn = f
									.getAnnotation(jp.evravel.annotations.Field.class);
							if (fAnn != null) {
								String name = fAnn.name();
								if (name.equals("")) {
									f.set(dgListItem, h.get(f.getName()));
								} else {
									f.set(dgListItem, h.get(name));
								}
							}
						}
						// Rows are collected here and appended in onPostExecute to the same list
						// that DispTask passed to the adapter through setItems. onPostExecute then
						// only invalidates views and does not set a new adapter.
						added.add(dgListItem);
					}
				}

				// JSON
				if (DgListView.this.jsonsItems != null) {

					// 追加データ数を決定
					if (((DgListView.this.dispItemCount + DgListView.this.ann
							.additionalItemCount())) <= DgListView.this.jsonsItems
							.length()) {
						DgListView.this.dispItemCount += DgListView.this.ann
								.additionalItemCount();
					} else {
						DgListView.this.dispItemCount = DgListView.this.jsonsItems
								.length();
					}
					// データ追加
					JSONObject json;
					DgListItem dgListItem = null;
					for (int i = startItemCount; i < DgListView.this.dispItemCount; i++) {
						if (this.isCancelled()) {
							return null;
						}
						// データ取得・セット
						json = DgListView.this.jsonsItems.getJSONObject(i);
						dgListItem = (DgListItem) cItem.newInstance();
						dgListItem.getClass().getFields();
						for (Field field : dgListItem.getClass().getFields()) {
							Field f = field;
							jp.evravel.annotations.Field fAnn = f
									.getAnnotation(jp.evravel.annotations.Field.class);
							if (fAnn != null) {
								String name = fAnn.name();
								if (name.equals("")) {
									f.set(dgListItem, json.getString(f.getName()));
								} else {
									f.set(dgListItem, json.getString(name));
								}
							}
						}
						added.add(dgListItem);
					}
				}

				// Only the new batch is returned; onPostExecute appends it on the UI thread.
				dgListItems = added;

			} catch (Exception e) {
				DgMessage.show(DgListView.this.context,
						"\u8aad\u307f\u8fbc\u307f\u306b\u5931\u6557\u3057\u307e\u3057\u305f");
				DgException.err(e, DgListView.this.context);

				// After a failure, the rows converted before the error are still returned and
				// appended.
				dgListItems = added;
			}

			return dgListItems;
		}

		/*
		 * リスト更新
		 */
		@SuppressWarnings("unchecked")
		@Override
		protected void onPostExecute(ArrayList<DgListItem> dgListItems) {
			try {

				if (dgListItems != null) {
					// null means the task saw cancellation; the list is then left as it was.
					DgListView.this.dgListItems.addAll(dgListItems);
				}

				// The snapshot is rebuilt from a shallow clone of the current adapter's list, so
				// later appends do not change what a reload or cancel falls back to.
				DgListView.this.dgListAdapter2 = (DgListAdapter) DgListView.this.cAdapter
						.newInstance();
				DgListView.this.dgListAdapter2
						.setItems((ArrayList<DgListItem>) DgListView.this.dgListAdapter
								.getItems().clone());
				DgListView.this.dgListAdapter2
						.setContext(DgListView.this.context);

				// Fast Scroll 設定
				if (DgListView.this.dgListAdapter.getCount() > 100) {
					DgListView.this.setFastScrollEnabled(true);
				}

				DgListView.this.invalidateViews();

				// The current position is saved so that the next reload can restore it.
				if (DgListView.this.getChildCount() > 0) {

					DgListView.this.firstPosition = DgListView.this
							.getFirstVisiblePosition();
					DgListView.this.firstOffset = DgListView.this.getChildAt(0)
							.getTop();

				}

				// 終了通知イベント発生
				if (ann.occurListViewEvent()) {
					// Unlike DispTask, this task notifies completion only when the annotation's
					// occurListViewEvent is set.
					if (DgListView.this.dgListViewEventListener != null) {
						DgListView.this.dgListViewEventListener
								.onDispCompleted(DgListView.this);
					}
				}

			} catch (Exception e) {
				DgException.err(e, DgListView.this.context);
			} finally {

				DgListView.this.setEnabled(true);

			}
		}

		@Override
		protected void onCancelled() {
			try {
				super.onCancelled();

				// The dialog is dismissed here because onPostExecute does not run after a cancel.
				DgProgressDialog.dismiss(DgListView.this.context);

			} catch (Exception e) {
				DgException.err(e, DgListView.this.context);
			}
		}
	}

	/**
	 * スレッド( 非同期データ取得 )
	 * 
	 */
	class DispTask extends AsyncTask<DgListView, Integer, DgListAdapter> {

		@Override
		protected void onPreExecute() {
			try {

				// A user cancel of the dialog stops both tasks and shows the snapshot adapter at
				// the current position, so the rows already loaded stay visible.
				DgProgressDialog
						.setDgProgressEventListener(new DgProgressDialogEventListener() {
							@Override
							public void onCanceled() {
								try {

									DgListView.this.cancel();

									// 読み込みを途中までのデータ表示
									firstPosition = DgListView.this
											.getFirstVisiblePosition();
									firstOffset = DgListView.this.getChildAt(0)
											.getTop();
									DgListView.this
											.setAdapter(dgListAdapter2);
									DgListView.this.setSelectionFromTop(
											firstPosition, firstOffset);
								} catch (Exception e) {
								}
							}
						});

				// アダプタークラス、アイテムクラスにアノテーション指定させる
				ann = DgListView.this.getClass().getAnnotation(Adapter.class);
				// Annotations are read from the runtime class, so a subclass that lacks @Adapter
				// or @Item fails at Class.forName below, and the error is reported.
				aItem = DgListView.this.getClass().getAnnotation(Item.class);
				aUrl = DgListView.this.getClass().getAnnotation(Url.class);
				aFile = DgListView.this.getClass().getAnnotation(File.class);
				aJson = DgListView.this.getClass().getAnnotation(Json.class);
				aTag = DgListView.this.getClass().getAnnotation(Tag.class);

				cAdapter = Class.forName(ann.className());
				cItem = Class.forName(aItem.className());

				// On a reload, the snapshot stays visible at the current position instead of the
				// progress dialog.
				if (DgListView.this.getChildCount() > 0) {

					firstPosition = DgListView.this
							.getFirstVisiblePosition();
					firstOffset = DgListView.this.getChildAt(0).getTop();

					// 前のデータを表示
					DgListView.this.setAdapter(dgListAdapter2);
					DgListView.this.setSelectionFromTop(firstPosition, firstOffset);

				} else {
					// 読み込み中
					DgProgressDialog.show(DgListView.this.context,
							"\u8aad\u307f\u8fbc\u307f\u4e2d...");
				}

			} catch (Exception e) {

				DgException.err(e, DgListView.this.context);

			}
		}

		@SuppressWarnings("unchecked")
		@Override
		protected DgListAdapter doInBackground(DgListView... params) {
			try {
				// Each @Param field adds name=value, with "?" before the first pair and "&" before
				// the rest. For example, area "Tokyo" and @Param(name="p") page 2 give
				// "?area=Tokyo&p=2", in getFields order. A null field value makes toString throw
				// and fails the whole load.
				String param = "";

				// 通信パラメータを取得
				for (Field field : params[0].getClass().getFields()) {
					Field f = field;
					Param pAnn = f.getAnnotation(Param.class);
					// アノテーションを誘発したなら
					if (pAnn != null) {
						String name = pAnn.name();
						if (name.equals("")) {
							param = param
									+ (param.equals("") ? "?" : "&")
									+ f.getName()
									+ "="
									+ URLEncoder.encode(f.get(params[0])
											.toString(), "UTF-8");
						} else {
							param = param
									+ (param.equals("") ? "?" : "&")
									+ name
									+ "="
									+ URLEncoder.encode(f.get(params[0])
											.toString(), "UTF-8");
						}
					}
				}

				// JSON・XMLを取得
				DgListView.this.listItems = null;
				// The sources and converted rows are reset before reading, so a source that yields
				// nothing leaves the list empty.
				DgListView.this.jsonsItems = null;
				DgListView.this.dgListItems.clear();
				if (DgListView.this.aUrl != null) {
					String url = DgListView.this.aUrl.scheme() + "://"
							+ DgListView.this.aUrl.host()
							+ DgListView.this.aUrl.path() + param;
					String tagTitle = DgListView.this.aTag.name();
					InputStream is = new Http().httpRequest(url);
					DgListView.this.listItems = Xml.getListFromXml(
							is, tagTitle);
				}
				// A missing file is ignored, which leaves listItems as set from @Url, or null; if
				// both are present, the file's rows replace the URL's.
				if (DgListView.this.aFile != null) {
					try {
						String filename = DgListView.this.aFile.name();
						String tagTitle = DgListView.this.aTag.name();
						FileInputStream fis = DgListView.this.context
								.openFileInput(filename);
						try {
							DgListView.this.listItems = Xml
									.getListFromXml(fis, tagTitle);
						} finally {
							fis.close();
						}
					} catch (FileNotFoundException e) {
					}
				}
				if (DgListView.this.aJson != null) {
					JSONObject json = new JSONObject(DgListView.this.json);
					DgListView.this.jsonsItems = json
							.getJSONArray(DgListView.this.aJson.name());
				}

				// リスト構成
				if (this.isCancelled()) {
					// Cancellation is checked once after the fetch and then before each row.
					return null;
				}
				// 描画初期データ数を決定
				if (DgListView.this.listItems != null) {
					if (ann.additional()) {
						// 初期データ数以内
						if (DgListView.this.dispItemCount == 0) {
							// First load: initialItemCount 20 with 50 rows gives 20, and with 12
							// rows gives 12.
							if (ann.initialItemCount() <= DgListView.this.listItems
									.size()) {
								DgListView.this.dispItemCount = ann
										.initialItemCount();
							} else {
								DgListView.this.dispItemCount = DgListView.this.listItems
										.size();
							}
						} else if (DgListView.this.dispItemCount > DgListView.this.listItems
								.size()) {
							// Reload: a saved count of 40 with only 30 rows shrinks to 30; with 50
							// rows it stays 40, so the earlier depth is reconverted.
							DgListView.this.dispItemCount = DgListView.this.listItems
									.size();
						} else if (DgListView.this.listItems.size() <= ann
								.initialItemCount()) {
							// When all rows fit within initialItemCount, every row is shown.
							DgListView.this.dispItemCount = DgListView.this.listItems
									.size();
						}
					} else {
						// 全データを取得
						DgListView.this.dispItemCount = DgListView.this.listItems
								.size();
					}
					Hashtable<String, String> h = null;
					DgListItem dgListItem = null;
					// Rows 0 to dispItemCount-1 are converted with the same field-mapping rule as
					// getItem.
					for (int i = 0; i < DgListView.this.dispItemCount; i++) {
						if (this.isCancelled()) {
							return null;
						}
						h = (Hashtable<String, String>) DgListView.this.listItems
								.get(i);
						dgListItem = (DgListItem) cItem.newInstance();
						dgListItem.getClass().getFields();
						for (Field field : dgListItem.getClass().getFields()) {
							Field f = field;
							jp.evravel.annotations.Field fAnn = f
									.getAnnotation(jp.evravel.annotations.Field.class);
							if (fAnn != null) {
								String name = fAnn.name();
								if (name.equals("")) {
									f.set(dgListItem, h.get(f.getName()));
								} else {
									f.set(dgListItem, h.get(name));
								}
							}
						}
						DgListView.this.dgListItems.add(dgListItem);
					}
				}
				// JSON rows follow the same count rules as the XML rows above.
				if (DgListView.this.jsonsItems != null) {
					if (ann.additional()) {
						// 初期データ数以内
						if (DgListView.this.dispItemCount == 0) {
							if (ann.initialItemCount() <= DgListView.this.jsonsItems
									.length()) {
								DgListView.this.dispItemCount = ann
										.initialItemCount();
							} else {
								DgListView.this.dispItemCount = DgListView.this.jsonsItems
										.length();
							}
						} else if (DgListView.this.dispItemCount > DgListView.this.jsonsItems
								.length()) {
							DgListView.this.dispItemCount = DgListView.this.jsonsItems
									.length();
						} else if (DgListView.this.jsonsItems.length() <= ann
								.initialItemCount()) {
							DgListView.this.dispItemCount = DgListView.this.jsonsItems
									.length();
						}
					} else {
						// 全データを取得
						DgListView.this.dispItemCount = DgListView.this.jsonsItems
								.length();
					}
					JSONObject json;
					DgListItem dgListItem = null;
					for (int i = 0; i < DgListView.this.dispItemCount; i++) {
						if (this.isCancelled()) {
							return null;
						}
						json = DgListView.this.jsonsItems.getJSONObject(i);
						dgListItem = (DgListItem) cItem.newInstance();
						dgListItem.getClass().getFields();
						for (Field field : dgListItem.getClass().getFields()) {
							Field f = field;
							jp.evravel.annotations.Field fAnn = f
									.getAnnotation(jp.evravel.annotations.Field.class);
							if (fAnn != null) {
								String name = fAnn.name();
								if (name.equals("")) {
									f.set(dgListItem, json.getString(f.getName()));
								} else {
									f.set(dgListItem, json.getString(name));
								}
							}
						}
						DgListView.this.dgListItems.add(dgListItem);
					}
				}

				// The position defaults to the top when no rows are shown yet; onPostExecute
				// restores it after setting the adapter.
				DgListView.this.firstPosition = 0;
				DgListView.this.firstOffset = 0;
				if (DgListView.this.getChildCount() > 0) {
					DgListView.this.firstPosition = DgListView.this
							.getFirstVisiblePosition();
					DgListView.this.firstOffset = DgListView.this.getChildAt(0)
							.getTop();
				}

				// The adapter gets the shared dgListItems list itself, not a copy.
				dgListAdapter = (DgListAdapter) cAdapter
						.newInstance();
				dgListAdapter.setItems(DgListView.this.dgListItems);
				dgListAdapter.setContext(DgListView.this.context);

			} catch (Exception e) {

				// On failure the task shows a message and returns null, so onPostExecute sets a
				// null adapter and the list appears empty.
				DgMessage.show(DgListView.this.context,
						"\u8aad\u307f\u8fbc\u307f\u306b\u5931\u6557\u3057\u307e\u3057\u305f");
				DgException.err(e, DgListView.this.context);
				return null;

			}

			return dgListAdapter;
		}

		@SuppressWarnings("unchecked")
		@Override
		protected void onPostExecute(DgListAdapter dgListAdapter) {
			try {

				// 追加読み込み対応
				if (ann.additional()) {
					// The footer is added only once, when additional loading is on and fewer rows
					// are converted than the source holds.
					if (DgListView.this.getFooterViewsCount() == 0) {
						if ((dgListAdapter != null)
								&& (DgListView.this.listItems != null)) {
							if (dgListAdapter.getCount() < DgListView.this.listItems
									.size()) {
								DgListView.this.addFooter();
							}
						}
						if ((dgListAdapter != null)
								&& (DgListView.this.jsonsItems != null)) {
							if (dgListAdapter.getCount() < DgListView.this.jsonsItems
									.length()) {
								DgListView.this.addFooter();
							}
						}
					}
				}
				// データを切り替えアダプタ設定
				DgListView.this.setAdapter(dgListAdapter);
				// The snapshot for later reloads and cancels is taken from the adapter just set.
				if (dgListAdapter != null) {
					DgListView.this.dgListAdapter2 = (DgListAdapter) DgListView.this.cAdapter
							.newInstance();
					DgListView.this.dgListAdapter2
							.setItems((ArrayList<DgListItem>) dgListAdapter
									.getItems().clone());
					DgListView.this.dgListAdapter2
							.setContext(DgListView.this.context);
				}
				// The saved position is restored so a reload keeps the view where it was.
				DgListView.this.setSelectionFromTop(firstPosition, firstOffset);

				// Fast Scroll 設定
				if ((dgListAdapter != null)
						&& (dgListAdapter.getCount() > 100)) {
					// Fast scroll turns on above 100 rows.
					DgListView.this.setFastScrollEnabled(true);
				}
				// 終了通知イベント発生
				if (DgListView.this.dgListViewEventListener != null) {
					// Completion is reported after every load, including a failed one that set a
					// null adapter.
					DgListView.this.dgListViewEventListener
							.onDispCompleted(DgListView.this);
				}

				// スクロールイベント設定
				setOnScrollListener(DgListView.this);

			} catch (Exception e) {
				// The progress dialog is dismissed in the finally block that follows, even when an
				// error occurs here.
				DgException.err(e, DgListView.this.context);
			} finally {

				// 読み込み中表示を閉じる
				DgProgressDialog.dismiss(DgListView.this.context);

			}

		}

		@Override
		protected void onCancelled() {
			try {
				// The dialog is dismissed because onPostExecute does not run after a cancel.
				super.onCancelled();

				// キャンセル
				DgProgressDialog.dismiss(DgListView.this.context);

			} catch (Exception e) {
				DgException.err(e, DgListView.this.context);
			}
		}
	}
}
