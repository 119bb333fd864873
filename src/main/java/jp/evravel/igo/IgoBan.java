/*
 * Holds a Go board with a one-cell wall border, checks whether a move is legal, and keeps the
 * position in step with two move records: a main one and a variation one, chosen by henka_mode.
 * isiUtu calls uteruka to test a move, adds it to the active record together with the stones it
 * captures, then calls next(), which places the stone on the board and removes those captures.
 * prev() undoes the same steps in reverse. After groups are built and dead ones are marked with
 * changeDeath, calcGameEnd scores the board with territory, prisoners and komi.
 */
package jp.evravel.igo;

import android.graphics.Point;

import java.lang.reflect.Array;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class IgoBan {
	public final static byte KUU = 0;
	public final static byte KURO = 1;
	public final static byte SIRO = 2;
	/**
	 * Wall value stored in row and column 0 and ban_size+1, so neighbour checks never need a range
	 * test; stone colours 1 and 2 swap with isi^3.
	 */
	public final static byte HEN = 3;	//壁

	private int ban_size;
	private byte[][] status;
	public IgoTejun tjn = new IgoTejun(this);
	public IgoTejun hnk_tjn = new IgoTejun(this);
	private int oki_isi;
	
	
	private boolean[][] visited;
	private IgoRenList renList = new IgoRenList(this);
	private boolean[][] death;
	private Vector dngList = new Vector();
	private Vector awdList = new Vector();
	private Vector toruList = new Vector();
	/**
	 * Offsets for the four orthogonal neighbours in entries 0 to 3; the loops never read the fifth
	 * entry, which repeats the first.
	 */
	private final static byte[] addx = {0, 1, 0, -1, 0};
	private final static byte[] addy = {-1, 0, 1, 0, -1};
	private String result = "";
	private String result_eng = "";
	private boolean henka_mode = false;	//変化モード
	private int hon_tesu = 0;

	private int winner;

	
	public void setBanSize(int size) {
		ban_size = size;
		// Two extra rows and columns hold the HEN border that init() writes.
		status = new byte[ban_size+2][ban_size+2];
		oki_isi = 0;
		visited = new boolean[ban_size+2][ban_size+2];
		death = new boolean[ban_size+1][ban_size+1];

		init();
	}
	public int getBanSize() {
		return ban_size;
	}
	public byte getStatus(Point p) {
		return status[p.x][p.y];
	}
	public byte getStatus(int x, int y) {
		// Any exception, such as an index outside the array, is swallowed, so the method returns
		// KUU (0).
		byte ret = 0;
		try {
			ret = status[x][y];
		} catch(Exception e) {}
		return ret;
	}
	public void setStatus(byte x, byte y, byte isi) {
		status[x][y] = isi;
	}
	public void setOkiIsi(int isi) {
		oki_isi = isi;
	}
	public int getOkiIsi() {
		return oki_isi;
	}
	public Vector getDngList() {
		return dngList;
	}
	public Hashtable getRenList() {
		return renList.getRenList();
	}
	public void setDeath(int x, int y, boolean d) {
		death[x][y] = d;
		IgoRen myren = renList.getRen(x, y);
		myren.setDeath(d);
	}
	public boolean getDeath(int x, int y) {
		return death[x][y];
	}
	public int getWinner() {
		return winner;
	}

	public String getResult() {
		return result;
	}
	
	public String getResultEng() {
		return result_eng;
	}
	
	public void setHenkaMode(boolean b) {
		henka_mode = b;
	}
	public void setHonTesu(int tesu) {
		hon_tesu = tesu;
	}
	public void init() {
		for (int y=1; y<=ban_size; y++) {
			for (int x=1; x<=ban_size; x++) {
				status[x][y] = KUU;
			}
		}
		for (int i=0; i<=ban_size+1; i++) {
			status[i][0] = HEN;			        //上の壁
			status[i][ban_size+1] = HEN;		//下の壁
			status[0][i] = HEN;			        //左の壁
			status[ban_size+1][i] = HEN;		//右の壁
		}
		tjn.init();
		hnk_tjn.init();
	}

	public byte getNextIsiIro() {
		byte isi = tjn.getNextIsiIro();

		// Variation colours are read relative to the main record: the result flips when the main
		// record's next colour is SIRO, and flips again for a handicap of 2 or more. For example,
		// with SIRO next in the main record and no handicap, a variation KURO becomes SIRO.
		if (henka_mode) {
			byte hnk_isi = hnk_tjn.getNextIsiIro();
			if (isi==SIRO) {
				hnk_isi ^= 3;
			}
			if (oki_isi >= 2) {
				hnk_isi ^= 3;
			}
			isi = hnk_isi;
		}
		return isi;
	}
	public byte getNowIsiIro() {
		byte isi = tjn.getNowIsiIro();

		if (henka_mode) {
			byte hnk_isi = hnk_tjn.getNowIsiIro();
			if (isi==KURO) {
				hnk_isi ^= 3;
			}
			if (oki_isi >= 2) {
				hnk_isi ^= 3;
			}
			isi = hnk_isi;
		}
		return isi;
	}
	public Vector getToruList() {
		return toruList;
	}
	public Vector getNowToruList() {
		return (!henka_mode? tjn.getNowToruList(): hnk_tjn.getNowToruList());  
	}
	public int getNowToruSu() {
		return (!henka_mode? tjn.getNowToruSu(): hnk_tjn.getNowToruSu());
	}
	public Point getNowToruPoint(int i) {
		return (!henka_mode? tjn.getNowToruPoint(i): hnk_tjn.getNowToruPoint(i));
	}



	public int isiUtu(Point p) {
		int chk;
		// An x of 0 means a pass, which is recorded without any legality check.
		if (p.x == 0) {
			if (!henka_mode) {
				tjn.add(p, toruList);
			} else {
				hnk_tjn.add(p, toruList);
			}
			next();
			chk = 0;
		} else {
			byte isi = getNextIsiIro();
			chk = uteruka(isi, p);
			if (chk==0) {
				if (!henka_mode) {
					tjn.add(p, toruList);
				} else {
					hnk_tjn.add(p, toruList);
				}
				next();
			}
		}
		return chk;
	}
	
	
	//戻り値　０は打てる　-1は既に石があるよん　-2は地がなくそのくせ同色も囲ってないよん　-3は一手戻しよ
	public int uteruka(byte isi, Point p) {
		int i;

		if (getStatus(p) != KUU) {
			return -1;		//既に何かの石があるよん
		}
		// Marks stones already queued for capture, so an enemy group touching the new stone on two
		// sides is added to toruList only once.
		boolean wkren[][] = new boolean[ban_size+2][ban_size+2];

		// The stone is placed for a moment so that the liberty checks below see it; every return
		// path after this point puts KUU back.
		setStatus(p, isi);
		byte wisi = (byte)(isi^3);
		
		//四方にいくつ地があるか数えるよん
		int kuuCnt = 0;
		for (i=0; i<4; i++) {
			if (status[p.x+addx[i]][p.y+addy[i]]==IgoBan.KUU) {
				kuuCnt++;
			}
		}
		toruList.removeAllElements();
		for (i=0; i<4; i++) {
			int tx = p.x+addx[i];
			int ty = p.y+addy[i];
			if (!wkren[tx][ty]) {
				if (status[tx][ty] == wisi) {		//敵の石だよん
					createDango(tx, ty);
					if (isDangoToreru()) {
						for (int j=0; j<dngList.size(); j++) {
							Point dng = (Point)dngList.elementAt(j);
							wkren[dng.x][dng.y] = true;
							toruList.addElement(dng);
						}
					}
				}
			}
		}

		// With no empty neighbour and nothing captured, the new stone's own group is flood-filled;
		// if that group has no liberty, the move is suicide.
		if (kuuCnt==0 && toruList.isEmpty()) {
			createDango(p.x, p.y);		//自殺手ができるか調べるよん
			if (isDangoToreru()) {
				setStatus(p, KUU);
				return -2;
			}
		}
		
		//一手戻しかどうかを見るよん
		if (kuuCnt==0 && toruList.size()==1 && getTesu() > 1) {
			Point np = getNowLocate();
			Point tp = (Point)toruList.elementAt(0);
			if (np.x == tp.x && np.y == tp.y && getNowToruSu()==1) {
				np = getNowToruPoint(1);
				if (p.x == np.x && p.y == np.y) {
					setStatus(p, KUU);
					return -3;	//いっしゅもどしは禁着手だよん
				}
			}
		}
		setStatus(p, KUU);
		return 0;
	}
	
	public void createDango(Point bp) {
		createDango(bp.x, bp.y);
	}

	/**
	 * Breadth-first flood fill that collects into dngList every point connected to (x,y) with the
	 * same status, empty points included. newPtr and newCnt mark the slice of dngList added in the
	 * previous round.
	 */
	public void createDango(int x, int y) {

		for (int cy=0; cy<=ban_size; cy++) {
			for (int cx=0; cx<=ban_size; cx++) {
				visited[cx][cy] = false;
			}
		}
	
		dngList.removeAllElements();
	
		Point p = new Point(x, y);

		dngList.addElement(p); visited[x][y] = true;
		int newPtr = 0, newCnt = 1;
		
		while (newCnt > 0) {
			awdList.removeAllElements();
			for (int n=newPtr; n<newPtr+newCnt; n++) {
				Point dng = (Point)dngList.elementAt(n);
				for (int i=0; i<4; i++) {
					addAwd(dng, addx[i], addy[i]);
				}
			}
			int nowCnt = newCnt;
			newCnt = awdList.size();
			if (newCnt > 0) {
				newPtr += nowCnt;
				for (int n=0; n<awdList.size(); n++) {
					Point dng = (Point)awdList.elementAt(n);
					dngList.addElement(dng);
				}
			}
		}		
	}
	
	
	
	
	private void addAwd(Point c, byte ax, byte ay) {
		
		Point p = new Point((byte)(c.x + ax), (byte)(c.y + ay));
		
		// Every neighbour, walls included, is marked visited when first seen, but only points with
		// the same status as c are queued. Each point is therefore queued at most once.
		if (!visited[p.x][p.y]) {
			visited[p.x][p.y] = true;
			if (getStatus(c)==getStatus(p)) {
				awdList.addElement(p);
			}
		}
	}

	private boolean isDangoToreru() {		//団子に地が無く取れるならtrueを返す
		// Returns false as soon as any point in dngList has an empty neighbour; an empty dngList
		// yields true.
		for (int i=0; i<dngList.size(); i++) {
			Point dng = (Point)dngList.elementAt(i);
			for (int j=0; j<4; j++) {
				int x = dng.x+addx[j];
				int y = dng.y+addy[j];
				if (status[x][y]==IgoBan.KUU) {
					return false;
				}
			}
		}
		return true;
	
	}
	private void setStatus(Point p, byte isi) {
		status[p.x][p.y] = isi;
	}
	public void next() {
		Point pos;
		// The record must advance first, so that getNowLocate and getNowToruList describe the move
		// being applied.
		if (!henka_mode) {
			tjn.next();
		} else {
			hnk_tjn.next();
		}
		pos = getNowLocate();
		if (pos.x != 0) {
			byte isi = getNowIsiIro();
			setStatus(pos, isi);
			//取った石は無くなるよん
			Vector toruList = getNowToruList();
			if (toruList != null) {
				for (int i=0; i<toruList.size(); i++) {
					Point pt = (Point)toruList.elementAt(i);
					setStatus(pt, KUU);
				}
			}
		}
	}
	
	public void prev() {
		// The location and captured list are read before the record steps back, while they still
		// describe the move being undone.
		Point bp = getNowLocate();
		if (bp.x > 0) {		//パス以外の時
			setStatus(bp, KUU);
			//取った石を並べて
			Vector toruList = getNowToruList();
			if (toruList != null) {
				// The next colour is the opponent of the stone being removed, which is the colour
				// of the stones it captured.
				byte isi = getNextIsiIro();
				for (int i=0; i<toruList.size(); i++) {
					Point pt = (Point)toruList.elementAt(i);
					setStatus(pt, isi);
				}
			}
		}
		if (!henka_mode) {
			tjn.prev();
		} else {
			hnk_tjn.prev();
		}
		
		
	}
	public void initRen() {
		renList.initAll();
	}
	

	
	public void changeDeath(Point bp) {
		boolean b;
		
		// The new state is the opposite of the state at bp, and it is applied to every stone in
		// bp's group, so the group is marked as a whole.
		if (death[bp.x][bp.y]) {
			b = false;
		} else {
			b = true;
		}

		IgoRen ren = renList.getRen(bp);
		Vector yoso = ren.getYoso();
		for (int i=0; i<yoso.size(); i++) {
			Point bl = (Point)yoso.elementAt(i);
			death[bl.x][bl.y] = b;
		}
		ren.setDeath(b);
		
	}
	
	public int getRenNo(Point bp) {
		return renList.getRenNo(bp);
	}

	public IgoRen getRen(int ren_no) {
		return renList.getRen(ren_no);
	}
	
	
	
	public int getAgeHama(byte isi) {
		int hama = tjn.getAgeHama(isi);
		if (henka_mode) {
			// When hon_tesu is odd, the colours in the variation record are swapped relative to
			// the main record, so the opponent's count is added instead.
			if (hon_tesu % 2 == 0) {
				hama += hnk_tjn.getAgeHama(isi);
			} else {
				byte wisi = (byte)(isi^3);
				hama += hnk_tjn.getAgeHama(wisi);
			}
		}
		return hama;
	}
	
	public int getTesu() {
		return (henka_mode==false? tjn.getTesu(): hnk_tjn.getTesu());
	}
	
	public int getKirokuTesu() {
		return (henka_mode==false? tjn.getKirokuTesu(): hnk_tjn.getKirokuTesu());
	}
	
	public Point getLocate(int te) {	
		return (henka_mode==false? tjn.getLocate(te): hnk_tjn.getLocate(te));
	}
	
	public Point getNowLocate() {	
		return (henka_mode==false? tjn.getNowLocate(): hnk_tjn.getNowLocate());
	}
	
	public void delFrom(int te) {	
		if (henka_mode==false) {
			tjn.delFrom(te);
		} else {
			hnk_tjn.delFrom(te);
		}
	}

	public String calcGameEnd() {
		int black_count = 0;
		int white_count = 0;
		String s;

		Hashtable renHashtable = renList.getRenList();
		Enumeration renEnum = renHashtable.elements();

		while (renEnum.hasMoreElements()) {
			IgoRen ren = (IgoRen)renEnum.nextElement();
			byte isi = ren.getIsiIro();
			int isi_su = ren.getIsiSu();
			// A dead group counts twice for the other side: once as territory and once as
			// prisoners. For example, a dead black group of 3 stones gives white 6.
			if (isi == KURO) {
				if (ren.getDeath()) {
					white_count += (isi_su * 2);
				}
			} else if (isi == SIRO) {
				if (ren.getDeath()) {
					black_count += (isi_su * 2);
				}
			} else if (isi == KUU) {
				// Empty regions go to whichever colour witchJi returns; any other result leaves
				// the region uncounted.
				byte ji = ren.witchJi(this);
				if (ji==KURO) {
					black_count += isi_su;
				} else if (ji==SIRO) {
					white_count += isi_su;
				}
			}
		}

		int black_hama = getAgeHama(KURO);
		int white_hama = getAgeHama(SIRO);

		black_count += black_hama;
		white_count += white_hama;
		
		s = "黒:" + black_count + "目";
		s +=  " 白:" + white_count + "目";

		if (oki_isi==0) {
			s += " コミ:6目半";
			// Only the whole 6 points of komi are added; the half point is handled in the result
			// text below.
			white_count += 6;
		}
		s += "\r\n";
		if (black_count > white_count) {
			winner = IgoBan.KURO;
			result = "黒";
			result_eng = "B";
			int moku = black_count - white_count;
			// Takes away the komi half point. For example, black 52 against white 43+6=49 gives a
			// difference of 3, so moku becomes 2 and the result is B2.5; a difference of 1 gives
			// moku 0 and the result B0.5.
			if (oki_isi==0) {
				moku--;
			}
			if (moku > 0) {
				result += moku + "目";
				result_eng += moku;
				if (oki_isi == 0) {
					result += "半";
					result_eng += ".5";	
				}
				result += "勝ち";
			} else {
				result += "半目勝ち";
				result_eng += "0.5";	
			}
		} else if (black_count < white_count) {
			winner = IgoBan.SIRO;
			result = "白";
			result_eng = "W";
			// Here the half point is added to white's margin. For example, white 50+6=56 against
			// black 52 gives W4.5.
			int moku = white_count - black_count;
			result += moku + "目";
			result_eng += moku;
			if (oki_isi==0) {
				result += "半";
				result_eng += ".5";	
			}
			result += "勝ち";
		} else {
			// An even count after komi still leaves white half a point ahead; with a handicap the
			// game is a draw.
			if (oki_isi==0) {
				result = "白半目勝ち";
				result_eng = "W0.5";
			} else {
				result = "ジゴ：引き分け";
				result_eng = "D";
			}
		}
		
		s += result;

		return s;
	}
	
}
