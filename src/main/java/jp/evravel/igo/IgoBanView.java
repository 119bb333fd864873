/*
 * A custom Android view that draws a Go board held in an IgoBan model and turns gestures into
 * moves, navigation through the game record and dead-stone marking after play ends. Board points
 * are 1-based and map to pixels as origin + (point - 1) * isi_size, and every drawing and hit-test
 * method relies on this. In normal mode onDraw sizes the cells to fit the view width. A tap or
 * double tap can switch to an enlarged mode that onScroll pans and reduce() undoes. readKifu loads
 * an SGF record and fixes base_tesu, and cancel never removes moves below that count.
 */
package jp.evravel.igo;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class IgoBanView extends View 
	implements GestureDetector.OnGestureListener, GestureDetector.OnDoubleTapListener {
	static final int BOARD_COLOR = Color.rgb(240, 190, 120);
	static final int LINE_COLOR = Color.rgb(0, 0, 0);
	static final int BLACK_COLOR = Color.rgb(0, 0, 0);
	static final int WHITE_COLOR = Color.rgb(255, 255, 255);
	static final int YELLOW_COLOR = Color.rgb(255, 255, 0);
	static final int AQUA_COLOR = Color.rgb(0, 255, 255);
	static final int PINK_COLOR = Color.rgb(255, 153, 204);
	static final int RED_COLOR = Color.rgb(255, 000, 000);
	static final int GREEN_COLOR = Color.rgb(0, 255, 0);
	static final int BLUE_COLOR = Color.rgb(000, 000, 255);
	static final int CURSOR_COLOR = Color.rgb(255, 0, 0);
	static final int CURSOR_COLOR_W = Color.rgb(255, 0, 0);
	static final int CURSOR_COLOR_B = Color.rgb(255, 0, 0);
	private int screen_wide;
	/**
	 * Selects the last-move marker in drawMark: 1 draws a red ring, 0 a small filled square, and
	 * any other value draws nothing.
	 */
	public int chakushu = 1;
	/**
	 * When true on a 19-line board, a tap first enlarges around the touched point instead of
	 * playing, and the board shrinks back 500 ms after a move; double-tap zoom is then disabled.
	 */
	public boolean auto = true;
	/**
	 * Index of the board background drawable, ban0 to ban8, chosen in onDraw.
	 */
	public int igo_ban = 7;
	/**
	 * 1 or 2 makes onDraw show dead marks and territory; only 1 lets taps toggle dead stones.
	 */
	private int play_end = 0;
	private int expand_mode = 0;			// 0:盤面が小さい状態、1:盤面が大きい状態
	private boolean henka_mode = false;		// 変化モード
	/**
	 * Pixel side of one grid cell and stone; onDraw recomputes it in normal mode, while expand and
	 * reduce swap it between the big and default sizes.
	 */
	private int isi_size = 100;
	private int isi_half = 12;
	private int ban_size = 0;
	private int ban_locate_x_default = 2;
	private int ban_locate_y_default = 2;
	private int isi_size_default = 25;		// 通常サイズの碁石の幅
	private int isi_half_default = 12;
	private int isi_size_big = 49;
	private int isi_half_big = 24;
	private int oki_isi = 0;
	/**
	 * Move number at which variation mode was entered; -1 when not in a variation.
	 */
	private int hon_tesu = -1;
	private int ban_locate_x = 2;
	private int ban_locate_y = 2;
	/**
	 * Move count right after readKifu; cancel will not undo moves at or below it.
	 */
	public int base_tesu = 0;
	private final Handler handler = new Handler();

	/**
	 * Posted by tap to return an auto-enlarged 19-line board to normal size and redraw.
	 */
	private final Runnable showGooban = new Runnable() {
		public void run() {
			reduce();
			invalidate();
		}
	};
	
	private Igo igo;
	public IgoBan gbn;
	private GestureDetector gestureDetector;
	private Bitmap kuroImage;
	private Bitmap siroImage;

	/**
	 * The context is cast to Igo, so the view only works inside that activity. ban_size stays 0
	 * until init or an SZ property in readKifu, and onDraw draws nothing until then.
	 */
	public IgoBanView(Context context, AttributeSet attrs) {
		super(context, attrs);
		igo = (Igo)context;
		gestureDetector = new GestureDetector(context, this);
		setFocusable(true);
		gbn = new IgoBan();
		gbn.setBanSize(ban_size);
		Resources res = this.getContext().getResources();
		kuroImage = BitmapFactory.decodeResource(res, R.drawable.kuro);
		siroImage = BitmapFactory.decodeResource(res, R.drawable.siro);
	}
	
	public IgoBan getIgoban() {
		return gbn;
	}

	public void init(int ban_size) {
		this.ban_size = ban_size;
		gbn.setBanSize(ban_size);
	}
	
	protected void onDraw(Canvas canvas) {
		int ban_length, ban_width;
		int sts;
		Point bp, BL;

		if (ban_size == 0) return;
		
		Resources resources = igo.getResources();	

		this.screen_wide = this.getWidth();
		// Fit loop: starting from 20, the cell grows while one more pixel still fits. Example:
		// width 480 on 19 lines stops at 25 because 19*26 = 494 > 480, giving ban_width 475 and
		// ban_locate_x (480-475)/2 = 2, with big size 50. Enlarged mode skips this so the big size
		// survives redraws.
		if (this.expand_mode == 0) {
			this.isi_size = 20;
			this.isi_half = (this.isi_size + 1) / 2;
			ban_width = (int)(this.isi_size * this.ban_size);
			while (this.ban_size * (this.isi_size + 1) <= this.screen_wide) {
				this.isi_size++;
				this.isi_half = (this.isi_size + 1) / 2;
				ban_width = (int)(this.ban_size * this.isi_size);
			}
			this.ban_locate_x = (int) ((this.screen_wide - ban_width) / 2);
			this.isi_size_default = this.isi_size;
			this.isi_half_default = (int) (this.isi_size / 2);
			this.isi_size_big = this.isi_size_default * 2;
			this.isi_half_big = (int) (this.isi_size_big / 2);
		}

		// 背景を塗る
		Paint paint = new Paint();
		paint.setColor(BOARD_COLOR);
		ban_length = (int)(this.isi_size * this.ban_size);
		paint.setStyle(Paint.Style.FILL);
		BitmapDrawable ban = null;
		switch (this.igo_ban) {
		case 0:
			ban = (BitmapDrawable) resources.getDrawable(R.drawable.ban0);
			break;
		case 1:
			ban = (BitmapDrawable) resources.getDrawable(R.drawable.ban1);
			break;
		case 2:
			ban = (BitmapDrawable) resources.getDrawable(R.drawable.ban2);
			break;
		case 3:
			ban = (BitmapDrawable) resources.getDrawable(R.drawable.ban3);
			break;
		case 4:
			ban = (BitmapDrawable) resources.getDrawable(R.drawable.ban4);
			break;
		case 5:
			ban = (BitmapDrawable) resources.getDrawable(R.drawable.ban5);
			break;
		case 6:
			ban = (BitmapDrawable) resources.getDrawable(R.drawable.ban6);
			break;
		case 7:
			ban = (BitmapDrawable) resources.getDrawable(R.drawable.ban7);
			break;
		case 8:
			ban = (BitmapDrawable) resources.getDrawable(R.drawable.ban8);
			break;
		}
		ban.setBounds(ban_locate_x, ban_locate_y, 
				ban_locate_x + ban_length, ban_locate_y + ban_length);
		ban.draw(canvas);

		// In normal mode the view height is set to the board's bottom edge, so the layout hugs the
		// board.
		if (this.expand_mode == 0) {
			this.getLayoutParams().height = (int)(this.ban_locate_y + ban_length);
			this.requestLayout();
		}
		
		// 目盛りを描く
		BitmapDrawable banmasu = null;
		switch (this.ban_size) {
		case 9:
			banmasu = (BitmapDrawable) resources.getDrawable(R.drawable.banmasu9);
			break;
		case 13:
			banmasu = (BitmapDrawable) resources.getDrawable(R.drawable.banmasu13);
			break;
		case 19:
			banmasu = (BitmapDrawable) resources.getDrawable(R.drawable.banmasu19);
			break;
		}
		banmasu.setBounds(ban_locate_x - 1, ban_locate_y - 1, 
				ban_locate_x + ban_length - 1, ban_locate_y + ban_length - 1);
		banmasu.draw(canvas);

		// 碁石を描く
		for (byte y = 1; y <= ban_size; y++) {
			for (byte x = 1; x <= ban_size; x++) {
				sts = gbn.getStatus(x, y);
				if (sts != 0) {
					bp = new Point(x, y);
					drawIsi(canvas, bp, sts);
				}
			}
		}

		if (this.play_end == 1 || this.play_end == 2) { 
			drawDeath(canvas);
			drawJi(canvas);
		}

		// An x of 0 means there is no stone to mark, as after a pass, so the marker is skipped.
		BL = gbn.getNowLocate();
		sts = gbn.getStatus(BL.x, BL.y);
		// 最終着手点のマークを描く
		if (BL.x > 0) {
			drawMark(canvas, BL, sts);
		}
	}
	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
	}
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		this.gestureDetector.onTouchEvent(event);
		return true;
	}
	@Override
	public boolean onDown(MotionEvent event) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent event) {
		
	}

	@Override
	public boolean onSingleTapUp(MotionEvent event) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent event) {
		Igo activity = (Igo)this.getContext();
		activity.showOperation();
	}

	@Override
	public boolean onFling(MotionEvent e0, MotionEvent e1, float velocityX,
			float velocityY) {
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent downEvent, MotionEvent moveEvent,
			float distanceX, float distanceY) {
		// Panning only applies when enlarged. The scroll distance is old minus new position, so it
		// is subtracted. The origin is clamped between -ban_limit and 2. Example: cell 50 on 19
		// lines is 950 px wide, and with width 480 the limit is 472.
		if (this.expand_mode == 0) return false;
		int x = (int) distanceX;
		int y = (int) distanceY;
		this.ban_locate_x -= x;
		if (this.ban_locate_x > 2) this.ban_locate_x = 2;
		this.ban_locate_y -= y;
		if (this.ban_locate_y > 2) this.ban_locate_y = 2;
		int ban_width = (int)(this.isi_size * this.ban_size);
		int ban_limit = (int)(ban_width - this.screen_wide + 2);
		if (this.ban_locate_x < -ban_limit) this.ban_locate_x = -ban_limit;
		if (this.ban_locate_y < -ban_limit) this.ban_locate_y = -ban_limit;
		invalidate();
		return false;
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent event) {
		// Converts pixels to a 1-based point. Example: origin 2 and cell 25, a tap at x=87 gives
		// (85/25)+1 = 4. Points beyond the board become values above ban_size, which deside
		// rejects.
		float x = event.getX() - this.ban_locate_x;
		float y = event.getY() - this.ban_locate_y;
		int gx = (int)(x / this.isi_size) + 1;
		int gy = (int)(y / this.isi_size) + 1;
		Point pt = new Point(gx, gy);
		this.tap(pt);
		return false;
	}

	@Override
	public boolean onDoubleTap(MotionEvent event) {
		// 9路盤・13路盤と、自動拡大する19路盤では、ダブルタップでの拡大をしない
		if (this.ban_size == 9 || this.ban_size == 13 
				|| (this.ban_size == 19 && this.auto == true)) return false;
		if (this.expand_mode == 0) {
			float x = event.getX() - this.ban_locate_x;
			float y = event.getY() - this.ban_locate_y;
			int gx = (int)(x / this.isi_size) + 1;
			int gy = (int)(y / this.isi_size) + 1;
			Point pt = new Point(gx, gy);
			this.expand(pt);
		} else {
			this.reduce();
			invalidate();
		}
		return false;
	}

	@Override
	public boolean onDoubleTapEvent(MotionEvent event) {
		return false;
	}
	
	private void drawHosi(Canvas canvas, int x, int y) {
		int ban_length, x1, y1, size;

		ban_length = (int)(this.isi_size * this.ban_size);
		// The hoshi square's half-side is 1/200 of the board length, e.g. 475/200 = 2, giving a
		// square about 4 px wide centered on the point.
		size = (int) (ban_length / 200);

		x1 = (int)(ban_locate_x + (x - 1) * isi_size + isi_half - size);
		y1 = ban_locate_y + (y - 1) * isi_size + isi_half - size;
		Paint paint = new Paint();
		paint.setColor(LINE_COLOR);
		paint.setStyle(Paint.Style.FILL);
		canvas.drawRect(new Rect(x1, y1, x1 + size * 2 - 1, y1 + size * 2 - 1), paint);
	}

	private void drawMark(Canvas canvas, Point p, int col) {
		int size;
		Paint paint = new Paint();
		switch (this.chakushu) {
			case 1:		// 赤でくるくる
				// The stroke width is 7% of the cell, and the radius is shortened by half of it so
				// the ring stays inside the cell. Example: cell 25 gives stroke 1 and radius 13.
				size = (int)(this.isi_size * 0.07);
				int x1 = ban_locate_x + (p.x - 1) * isi_size + isi_half;
				int y1 = ban_locate_y + (p.y - 1) * isi_size + isi_half;
				paint.setColor(CURSOR_COLOR);
				paint.setStyle(Paint.Style.STROKE);
				paint.setStrokeWidth(size);
				canvas.drawCircle(x1, y1, isi_half - size / 2, paint);
				break;
			case 0:		// 着手点を示すマーク
				// The square's half-side is 15% of the cell, e.g. (int)3.75 = 3 for cell 25.
				int half = (int)(this.isi_size * 0.15);
				int x2 = ban_locate_x + (p.x - 1) * isi_size + isi_half - half;
				int y2 = ban_locate_y + (p.y - 1) * isi_size + isi_half - half;
				paint.setColor(col==1?CURSOR_COLOR_B:CURSOR_COLOR_W);
				canvas.drawRect(x2, y2, x2 + half * 2 - 1, y2 + half * 2 - 1, paint);
				break;
		}
	}
	
	private void tap(Point pt) {
		// On an auto 19-line board the first tap only enlarges. Otherwise a tap toggles dead
		// stones when play_end is 1, or tries a move and vibrates on success, then redraws before
		// the delayed shrink.
		if (this.ban_size == 19 && this.auto == true && this.expand_mode == 0) {
			this.expand(pt);
		} else {
			if (this.play_end == 1) {
				this.changeDeath(pt);
			} else {
				boolean utu = this.deside(pt);
				if (utu) this.igo.vibrate(50);
			}
			invalidate();
			if (this.ban_size == 19 && this.auto == true) {
				handler.postDelayed(showGooban, 500);			
			}
		}
	}
	
	private void expand(Point pt) {
		this.isi_size = this.isi_size_big;
		this.isi_half = this.isi_half_big;
		// Centers the tapped point at half the view width on both axes, then clamps like onScroll.
		// Example: width 480, cell 50, point (10,10) gives 240-450 = -210, while point (1,1) gives
		// 240, clamped to 2.
		this.ban_locate_x = (int)(this.screen_wide / 2) - (pt.x - 1) * this.isi_size;
		this.ban_locate_y = (int)(this.screen_wide / 2) - (pt.y - 1) * this.isi_size;
		if (this.ban_locate_x > 2) this.ban_locate_x = 2;
		if (this.ban_locate_y > 2) this.ban_locate_y = 2;
		int ban_width = (int)(this.isi_size * this.ban_size);
		int ban_limit = (int)(ban_width - this.screen_wide + 2);
		if (this.ban_locate_x < -ban_limit) this.ban_locate_x = -ban_limit;
		if (this.ban_locate_y < -ban_limit) this.ban_locate_y = -ban_limit;
		invalidate();
		
		this.expand_mode = 1;
	}

	private void reduce() {
		// Only y is reset here; onDraw recomputes ban_locate_x once expand_mode is 0.
		this.isi_size = this.isi_size_default;
		this.isi_half = this.isi_half_default;
		this.ban_locate_y = this.ban_locate_y_default;
		this.expand_mode = 0;
	}

	/**
	 * Returns true only when a stone was placed. Coordinate 0 is not rejected here, and readKifu
	 * uses (0,0) for a pass.
	 */
	public boolean deside(Point bp) {
		if (bp.x < 0 || bp.y < 0) return false;
		if (bp.x > this.ban_size || bp.y > this.ban_size) return false;
		
		boolean henka_mode_save = this.henka_mode;
		int tesu = gbn.getTesu();
		int kiroku_tesu = gbn.getKirokuTesu();

		// While the shown position is not the end of the record, no stone is placed. The first
		// such tap enters variation mode, clears the variation state and records the current move
		// as hon_tesu.
		if (tesu != kiroku_tesu) {
			// ここを通るときは分岐しているはずなので、変化モードに変更する。
			if (this.henka_mode == false) {
				// 変化空間に入る時、本手数を覚えておく（合流した時もどる）
				gbn.hnk_tjn.init();
				this.henka_mode = true;
				this.hon_tesu = tesu;
				gbn.setHonTesu(this.hon_tesu);
				gbn.setHenkaMode(this.henka_mode);
			}
			return false;
		}

		int utu = gbn.isiUtu(bp);
		// A nonzero result from isiUtu means the move was refused; the saved variation flag is
		// re-sent to the board.
		if (utu != 0) {
			this.henka_mode = henka_mode_save;
			gbn.setHenkaMode(this.henka_mode);
			return false;
		} else {
			// After a successful move, the activity's counters are refreshed and its option menu
			// is shown.
			this.displayActivity();
			Igo activity = (Igo)this.getContext();
			activity.showOptionMenu();
			return true;
		}
	}
	
	private void drawIsi(Canvas canvas, Point bp, int col) {
		// x 0 is a pass and has no stone to draw.
		if (bp.x == 0) return;
		
		int px, py;
		px = this.ban_locate_x + (bp.x - 1) * this.isi_size;
		py = this.ban_locate_y + (bp.y - 1) * this.isi_size;
		Paint paint = new Paint();
		int w = siroImage.getWidth();
		int h = siroImage.getHeight();
		Rect src = new Rect(0, 0, w, h);
		// The bitmap is scaled into the full cell; white uses the siro image and every other color
		// the kuro image.
		Rect dst = new Rect(px, py, px + this.isi_size, py + this.isi_size);
		if (col == 2) {
			canvas.drawBitmap(siroImage, src, dst, null);
		} else {
			canvas.drawBitmap(kuroImage, src, dst, null);
		}
	}

	public void prev() {
		int tesu = gbn.getTesu();
		// Nothing happens, not even the vibration, at move 0.
		if (tesu > 0) {
			this.igo.vibrate(50);
			gbn.prev();
			invalidate();
			this.displayActivity();
		}
	}

	public void prev10() {
		int tesu = gbn.getTesu();
		if (tesu > 0) {
			this.igo.vibrate(50);
			for (int i = 0; i < 10; i++) gbn.prev();
			invalidate();
			this.displayActivity();
		}
	}

	public void prevAll() {
		int tesu = gbn.getTesu();
		if (tesu > 0) {
			this.igo.vibrate(50);
			// Steps back one move at a time until the count reaches 0.
			while (tesu > 0) {
				gbn.prev();
				tesu = gbn.getTesu();
			}
			invalidate();
			this.displayActivity();
		}
	}

	public void next() {
		int tesu = gbn.getTesu();
		int kiroku_tesu = gbn.getKirokuTesu();
		// Moves forward only when the record holds moves beyond the shown position.
		if (kiroku_tesu > tesu) {	// 手数もどしてた場合
			this.igo.vibrate(50);
			gbn.next();
			invalidate();
			this.displayActivity();
		}
	}

	public void next10() {
		int tesu = gbn.getTesu();
		int kiroku_tesu = gbn.getKirokuTesu();
		if (kiroku_tesu > tesu) {
			this.igo.vibrate(50);
			for (int i = 0; i < 10; i++) gbn.next();
			invalidate();
			this.displayActivity();
		}
	}

	public void nextAll() {
		int tesu = gbn.getTesu();
		int kiroku_tesu = gbn.getKirokuTesu();
		if (tesu != kiroku_tesu) {
			this.igo.vibrate(50);
			// Replays until the shown move count reaches the record's last move.
			while (tesu < kiroku_tesu) {
				gbn.next();
				tesu = gbn.getTesu();
			}
			invalidate();
			this.displayActivity();
		}
	}

	public void pass() {
	}
	
	public void cancel(boolean sended) {
		int tesu = gbn.getTesu();
		// Undo only works at the end of the record and after at least one move.
		if (tesu <= 0) return;
		int kiroku_tesu = gbn.getKirokuTesu();
		if (tesu != kiroku_tesu) return;
		
		// 一手戻せる場合、その手を記録から削除する
		if (this.base_tesu < tesu && (!sended || this.base_tesu + 1 < tesu)) {
			this.prev();
			// tesu still holds the count from before prev(), so the record is cut from the removed
			// move onward.
			gbn.delFrom(tesu - 1);
			if (this.henka_mode == true) {
				int tesu2 = gbn.getTesu();
				// Backing out of a variation down to move 0 also leaves variation mode.
				if (tesu2 == 0) {
					this.henka_mode = false;
					this.hon_tesu = -1;
					this.gbn.setHenkaMode(this.henka_mode);
				}
			}
			this.displayActivity();
		}
	}
	
	public void displayActivity() {
		Igo activity = (Igo)this.getContext();
		int tesu = gbn.getTesu();
		activity.setTeban(tesu);
		// Captured stones are read per color, with 2 for white and 1 for black, and passed to the
		// activity as black then white.
		int siro = gbn.getAgeHama((byte) 2);
		int kuro = gbn.getAgeHama((byte) 1);
		activity.setAgehama(kuro, siro);
		Point BL = gbn.getNowLocate();
		// Both pass indicators are cleared first. The one for the last mover's color is turned
		// back on only when that move was a pass, meaning x is 0 after at least one move.
		activity.displayPass((byte) 1, false);
		activity.displayPass((byte) 2, false);
		if (tesu != 0 && BL.x == 0) {
			Byte isi = gbn.getNowIsiIro();
			activity.displayPass(isi, true);
		}
	}
	
	public void readKifu(String kifu, int play_end) {
		this.play_end = play_end;
		int bs, utu;
		Point bp;
		IgoSgf sgf = new IgoSgf(kifu);
		// Reads properties until the parser returns an empty key or ")". SZ should come before HA,
		// because setOkiIsi places stones using ban_size.
		while (true) {
			String key = sgf.getKey();
			if (key.equals("") || key.equals(")")) break;
			if (key.equals("SZ")) {	// 碁盤の大きさ
				String val = sgf.getVal();
				bs = Integer.parseInt(val);
				if (this.ban_size != bs) this.init(bs);
			} else if (key.equals("HA")) {		// 置石の数
				String val = sgf.getVal();
				this.oki_isi = Integer.parseInt(val);
				this.setOkiIsi(this.oki_isi);
			} else if (key.equals("B") || key.equals("W")) {
				String val = sgf.getVal();
				// パスの場合
				if (val.equals("tt")) {
					bp = new Point(0, 0);
					utu = gbn.isiUtu(bp);
					if (utu != 0) break;
				} else {
					byte[] bytes = val.getBytes();
					// Letters map to 1-based points, where 'a' (97) minus 96 is 1. Example: "dp"
					// becomes (4,16).
					byte x = (byte)(bytes[0] - 96);
					byte y = (byte)(bytes[1] - 96);
					bp = new Point(x, y);
					utu = gbn.isiUtu(bp);
					// 碁石が打てなかった場合、そこで抜ける（現時点では、SGFに不正があることは想定していないが...）
					if (utu != 0) break;
				}
			}
		}

		// Moves loaded from the record become the floor for cancel. When the game has ended, the
		// board groups are rebuilt for scoring.
		this.base_tesu = gbn.getTesu();
		if (play_end == 1 || play_end == 2) {
			gbn.initRen();
		}

	}
	
	public void setOkiIsi(int oki_isi) {
		byte h4, h10, h16;
		this.oki_isi = oki_isi;
		// The count is always stored, but stones are placed only for 9, 13 and 19 lines; other
		// sizes return before any stone is placed.
		gbn.setOkiIsi(oki_isi);

		if (this.ban_size == 9) {
			h4 = 3;
			h10 = 5;
			h16 = 7;
		} else if (this.ban_size == 13) {
			h4 = 4;
			h10 = 7;
			h16 = 10;
		} else if (this.ban_size == 19) {
			h4 = 4;
			h10 = 10;
			h16 = 16;
		} else {
			return;
		}

		// Black stones go on star points built from three line numbers. Example on 19 lines with 5
		// stones: (16,4), (4,16), (16,16), (4,4) and center (10,10). With 6 stones the two side
		// points replace the center.
		if (oki_isi >= 2) {
			gbn.setStatus(h16, h4, (byte) 1);
			gbn.setStatus(h4, h16, (byte) 1);
		}
		if (oki_isi >= 3) gbn.setStatus(h16, h16, (byte) 1);
		if (oki_isi >= 4) gbn.setStatus(h4, h4, (byte) 1);
		if (oki_isi == 5 || oki_isi == 7 || oki_isi == 9) {
			gbn.setStatus(h10, h10, (byte) 1);
		}
		if (oki_isi >= 6) {
			gbn.setStatus(h4, h10, (byte) 1);
			gbn.setStatus(h16, h10, (byte) 1);
		}
		if (oki_isi >= 8) {
			gbn.setStatus(h10, h4, (byte) 1);
			gbn.setStatus(h10, h16, (byte) 1);
		}
	}
	
	public int getTesu() {
		int tesu = gbn.getTesu();
		return tesu;
	}
	
	public Point getNowLocate() {
		Point BL = gbn.getNowLocate();
		return BL;
	}
	
	public void showMsg(String s) {
		Toast toast = Toast.makeText((Igo)this.getContext(), s, Toast.LENGTH_SHORT);
		toast.show();		
	}
	
	private void changeDeath(Point bp) {
		String mess;
		// Only occupied points can be toggled, and only while play_end is 1. After each toggle the
		// game result is recomputed and shown.
		if (gbn.getStatus(bp) == 0 || this.play_end != 1) return;
		gbn.changeDeath(bp);
		mess = gbn.calcGameEnd();
		Igo activity = (Igo)this.getContext();
		activity.setMessage(mess);
		invalidate();
	}
	
	/**
	 * Recomputes the result text from the current dead marks without changing them.
	 */
	public String getCalcMessage() {
		String mess;
		mess = gbn.calcGameEnd();
		return mess;
	}
	
	private void drawDeath(Canvas canvas) {
		int cx, cy, r, sts;
		boolean b;
		Paint paint = new Paint();
		paint.setColor(RED_COLOR);
		paint.setStrokeWidth((float) 3.0);
		// Each dead stone gets a red X with arm length isi_half/3, e.g. 4 px when isi_half is 13.
		r = (int)(this.isi_half / 3);
		for (byte cy2 = 1; cy2 <= this.ban_size; cy2++) {
			for (byte cx2 = 1; cx2 <= this.ban_size; cx2++) {
				sts = gbn.getStatus(cx2, cy2);
				if (sts == 0) continue;
				b = gbn.getDeath(cx2, cy2);
				if (!b) continue;
				cx = this.ban_locate_x + (cx2 - 1) * this.isi_size + this.isi_half;
				cy = this.ban_locate_y + (cy2 - 1) * this.isi_size + this.isi_half;
				canvas.drawLine(cx - r, cy - r, cx + r, cy + r, paint);
				canvas.drawLine(cx + r, cy - r, cx - r, cy + r, paint);
			}
		}
	}

	private void drawJi(Canvas canvas) {
		Point bl;
		Hashtable renHashtable = gbn.getRenList();
		Enumeration e = renHashtable.elements();
		// Groups of color 0 are empty regions. witchJi gives their owner, 1 for black or 2 for
		// white, and regions with 0 are skipped. Every point of an owned region is marked.
		while (e.hasMoreElements()) {
			IgoRen ren = (IgoRen) e.nextElement();
			byte isi = ren.getIsiIro();
			if (isi != 0) continue;
			byte ji = ren.witchJi(gbn);
			if (ji == 0) continue;
			Vector yoso = ren.getYoso();
			for (int i = 0; i < yoso.size(); i++) {
				bl = (Point)yoso.elementAt(i);
				this.drawJi(canvas, bl, ji);
			}
		}
	}

	private void drawJi(Canvas canvas, Point p, byte ji) {
		Paint paint = new Paint();
		if (ji == 1) {
			paint.setColor(BLACK_COLOR);
		} else if (ji == 2) {
			paint.setColor(WHITE_COLOR);
		}
		// A square of side 2*(isi_half/3) is drawn one pixel up and left of the point's center.
		int cx = this.ban_locate_x + (p.x - 1) * this.isi_size + this.isi_half - 1;
		int cy = this.ban_locate_y + (p.y - 1) * this.isi_size + this.isi_half - 1;
		paint.setStyle(Paint.Style.FILL);
		int r = (int)(this.isi_half / 3);
		canvas.drawRect(new Rect(cx - r, cy - r, cx + r, cy + r), paint);
	}

	public boolean getDeath(int x, int y) {
		return gbn.getDeath(x, y);
	}
	
	public void setDeath(String death) {
		String xy;
		
		// Reads two-letter coordinates in the same 'a' = 1 encoding as readKifu. A null string or
		// one shorter than two characters is ignored.
		if (death == null || death.length() < 2) return;
		for (int i = 0; i < death.length(); i += 2) {
			xy = death.substring(i, i + 2);
			byte[] bytes = xy.getBytes();
			byte x = (byte)(bytes[0] - 96);
			byte y = (byte)(bytes[1] - 96);
			gbn.setDeath(x, y, true);
		}
	}

}
