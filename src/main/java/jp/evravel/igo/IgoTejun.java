/*
 * Keeps the moves in play order, a cursor tesu for stepping through them, and the stones each move
 * captured. Moves are 1-based: move n is list element n-1, and its captures sit under key n. A
 * move's colour follows only from its number and the board's handicap count. getAgeHama sums one
 * colour's captures up to the cursor.
 */
package jp.evravel.igo;

import android.graphics.Point;

import java.util.Hashtable;
import java.util.Vector;

public class IgoTejun implements IgoConst {
	/**
	 * Cursor from 0 (before the first move) up to the number of recorded moves; next, prev and
	 * delFrom keep it within that range.
	 */
	private int tesu = 0;
	private Vector tejunList = new Vector();
	private Hashtable toruHash = new Hashtable();

	private IgoBan goban;

	public IgoTejun(IgoBan goban) {
		this.goban = goban;
	}

	public void init() {
		tesu = 0;
		tejunList.removeAllElements();
		toruHash.clear();
	}

	public int getTesu() {
		return (tesu);
	}

	//
	//   Number of recorded moves
	//
	public int getKirokuTesu() {
		return (tejunList.size());
	}

	//
	//   Records a move and a copy of the stones it captured
	//
	public int add(Point p, Vector toruList) {
		Point np = new Point(p.x, p.y);
		tejunList.addElement(np);
		int te = tejunList.size();
		// A point with x 0 never gets a capture entry, and neither does a move that took nothing.
		if (p.x != 0) {
			if ((toruList != null) && (!toruList.isEmpty())) {
				Vector list = toruList;
				Vector copyList = Util.clonePoint(list);
				toruHash.put(new Integer(te), copyList);
			}
		}
		return (te);
	}

	public void next() {
		if (tesu < (tejunList.size()))
			tesu++;
	}

	public void prev() {
		if (tesu > 0)
			tesu--;
	}

	public byte getIsiIro(int tesu) {
		byte iro;
		if (goban.getOkiIsi() < 2) { 
			//
			// No handicap: odd moves are black
			//
			iro = SIRO;
			if (tesu % 2 != 0)
				iro = KURO;
		} else { 
			//
			// Handicap game: even moves are black
			//
			iro = SIRO;
			if (tesu % 2 == 0)
				iro = KURO;
		}
		return (iro);
	}

	public byte getNowIsiIro() {
		return (getIsiIro(tesu));
	}

	public byte getNextIsiIro() {
		byte isi = getNowIsiIro();
		// XOR with 3 swaps the colours: KURO 1 ^ 3 = 2 (SIRO) and SIRO 2 ^ 3 = 1.
		isi = (byte) (isi ^ 3);
		return (isi);
	}

	public Point getNowLocate() {
		return (getLocate(tesu));
	}

	//
	// Move numbers start at 1
	//
	public Point getLocate(int te) {
		if (te<=0) {
			return(new Point(0,0));
		} else {
			return((Point)tejunList.elementAt(te-1));
		}
	}

	public Vector getNowToruList() {
		return (getToruList(tesu));
	}

	public Vector getToruList(int te) {
		return ((Vector) toruHash.get(new Integer(te)));
	}

	public Point getNowToruPoint(int i) {
		Vector toruList = getToruList(tesu);
		// i is 1-based. The current move must have captures, since getToruList returns null
		// otherwise.
		return ((Point) toruList.elementAt(i-1));
	}

	public int getNowToruSu() {
		int su = 0;
		Vector list = getNowToruList();
		if (list != null)
			su = list.size();
		return (su);
	}

	public void delFrom(int te) {
		if (te >= 0) {
			int kiroku = getKirokuTesu();
			// Each pass removes index te, so later moves shift down onto it. Example: with 5
			// moves, delFrom(3) drops moves 4 and 5 and capture keys 4 and 5, leaving 3.
			for (int i = te; i < kiroku; i++) {
				toruHash.remove(new Integer(i + 1));
				tejunList.removeElementAt(te);
			}
			if (te < tesu)
				tesu = te;
		}
	}

	//  Number of prisoners taken by the given colour up to the current move
	public int getAgeHama(byte sts) {
		int amari;
		// amari is the remainder of the asked colour's move numbers, matching getIsiIro: black
		// plays odd moves without handicap. Example: with no handicap, black at tesu 4 adds the
		// captures of moves 1 and 3.
		if (sts == KURO) {
			if (goban.getOkiIsi() < 2)
				amari = 1;
			else
				amari = 0;
		} else {
			if (goban.getOkiIsi() < 2)
				amari = 0;
			else
				amari = 1;
		}
		int hama = 0;
		for (int i = 1; i <= tesu; i++) {
			Vector toruList = getToruList(i);
			if ((toruList != null)) {
				if (i % 2 == amari) {
					hama += toruList.size();
				}
			}
		}
		return (hama);
	}

	public String getKifu() {
		String kifu = "";
		for (int i = 0; i < tejunList.size(); i++) {
			Point bp = (Point) tejunList.elementAt(i);
			// Adding 96 turns 1 into 'a' and 19 into 's', so (4,4) is written [dd].
			char x = (char) (bp.x + 96);
			char y = (char) (bp.y + 96);
			kifu += "[" + x + y + "]";
		}
		return (kifu);
	}
}
