/*
 * Groups board points into numbered IgoRen objects. A table maps each point to its group number,
 * and a Hashtable maps numbers to groups. initAll rebuilds everything from the board: it numbers
 * stone chains first, then empty regions, then records each group's neighbours. add and del adjust
 * stone chains incrementally. Group shapes come from IgoBan.createDango, and each result is read
 * back through getDngList before the next call.
 */
package jp.evravel.igo;

import android.graphics.Point;

import java.lang.reflect.Array;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class IgoRenList {

	private IgoBan goban;
	//  Chain number for every board point
	private int ren_tbl[][];

	private Hashtable renList;

	/**
	 * Counter used only by initIsi and initKuuRen; add and del pick free numbers through
	 * getAvailRenNo instead.
	 */
	private int ren_max;

	public IgoRenList(IgoBan goban) {
		// Points are indexed 1..ban_size and add reads one step beyond, so 21 per side covers
		// boards up to 19 plus their surrounding row and column.
		ren_tbl = (int[][]) Array.newInstance(int.class, new int[] { 21, 21 });
		renList = new Hashtable();
		ren_max = 0;
		this.goban = goban;
	}

	public int getRenNo(Point bp) {
		return (ren_tbl[bp.x][bp.y]);
	}

	public int getRenNo(int x, int y) {
		return (ren_tbl[x][y]);
	}

	public IgoRen getRen(Point bp) {
		return (getRen(bp.x, bp.y));
	}

	public IgoRen getRen(int x, int y) {
		int ren_no = ren_tbl[x][y];
		return (getRen(ren_no));
	}

	public IgoRen getRen(int ren_no) {
		return ((IgoRen) renList.get(new Integer(ren_no)));
	}

	public Hashtable getRenList() {
		return (renList);
	}

	/**
	 * Clears points 1..ban_size and forgets all groups; resetting ren_max makes initIsi start
	 * numbering at 1.
	 */
	public void init() {
		ren_max = 0;
		int ban_size = goban.getBanSize();
		for (int y = 1; y <= ban_size; y++) {
			for (int x = 1; x <= ban_size; x++) {
				ren_tbl[x][y] = 0;
			}
		}
		renList.clear();
	}

	public void initAll() {
		init();
		initIsi();
		initKuuRen();
		renRound();
	}

	public void initIsi() {
		int ban_size = goban.getBanSize();
		for (int y = 1; y <= ban_size; y++) {
			for (int x = 1; x <= ban_size; x++) {
				// An unnumbered stone starts a new group. renNew numbers its whole chain at once,
				// so the other stones of that chain then fail the ren_tbl check.
				if (goban.getStatus(x, y) != IgoConst.KUU) {
					if (ren_tbl[x][y] == 0) {
						ren_max++;
						renNew(x, y, ren_max);
					}
				}
			}
		}
	}

	/**
	 * Runs after initIsi in initAll, so empty regions get numbers above every stone chain.
	 */
	public void initKuuRen() {
		int ban_size = goban.getBanSize();
		for (int y = 1; y <= ban_size; y++) {
			for (int x = 1; x <= ban_size; x++) {
				if (goban.getStatus(x, y) == IgoConst.KUU) {
					if (ren_tbl[x][y] == 0) {
						ren_max++;
						renNew(x, y, ren_max);
					}
				}
			}
		}
	}

	public void renRound() {
		Enumeration e = renList.elements();
		while (e.hasMoreElements()) {
			IgoRen ren = (IgoRen) e.nextElement();
			ren.renRound(goban);
		}
	}

	private void renNew(int x, int y, int ren_no) {
		byte sts = goban.getStatus(x, y);
		goban.createDango(x, y);
		Vector dngList = goban.getDngList();
		// The group stores a clone, while the board's own list is read again below to fill
		// ren_tbl.
		Vector yosoList = Utilities.clone(dngList);
		IgoRen ren = new IgoRen(ren_no, sts, yosoList);
		renList.put(new Integer(ren_no), ren);
		for (int i = 0; i < dngList.size(); i++) {
			Point dng = (Point) dngList.elementAt(i);
			ren_tbl[dng.x][dng.y] = ren_no;
		}
	}

	/**
	 * Collects the distinct numbers of same-coloured orthogonal neighbours. None creates a
	 * one-stone group, one extends that group, and several are merged. Example: a stone touching
	 * chains 3 and 7 keeps whichever number the Hashtable enumerates first and moves the other
	 * chain's stones into it.
	 */
	public void add(Point bp, byte isi) {
		Hashtable side_ren = new Hashtable();
		int ren_no = 0;
		IgoRen ren;
		Integer renNo;
		for (int i = 0; i < 4; i++) {
			int x = bp.x + IgoConst.addx[i];
			int y = bp.y + IgoConst.addy[i];
			// Points numbered 0 belong to no group and are skipped before the board is asked for
			// their status.
			if (ren_tbl[x][y] != 0) {
				if (goban.getStatus(x, y) == isi) {
					Integer ren_tbl_no = new Integer(ren_tbl[x][y]);
					if (side_ren.get(ren_tbl_no) == null)
						side_ren.put(ren_tbl_no, ren_tbl_no);
				}
			}
		}
		if (side_ren.isEmpty()) {
			ren_no = getAvailRenNo();
			ren = new IgoRen(ren_no, isi, bp);
			renList.put(new Integer(ren_no), ren);
			ren_tbl[bp.x][bp.y] = ren_no;
		} else if (side_ren.size() == 1) {
			Enumeration e = side_ren.elements();
			renNo = (Integer) e.nextElement();
			ren = (IgoRen) renList.get(renNo);
			ren.addYoso(bp);
			ren_tbl[bp.x][bp.y] = renNo.intValue();
		} else {
			// Merge all adjacent chains into the first one
			Enumeration e = side_ren.elements();
			renNo = (Integer) e.nextElement();
			ren = (IgoRen) renList.get(renNo);
			ren_no = renNo.intValue();
			while (e.hasMoreElements()) {
				renNo = (Integer) e.nextElement();
				IgoRen ren2 = (IgoRen) renList.get(renNo);
				Vector yoso = ren2.getYoso();
				// del drops the absorbed group's table entries and map entry. Its members stay
				// reachable through yoso and are renumbered to ren_no below.
				del(renNo.intValue());
				for (int i = 0; i < yoso.size(); i++) {
					Point bl = (Point) yoso.elementAt(i);
					ren.addYoso(bl);
					ren_tbl[bl.x][bl.y] = ren_no;
				}
			}
			ren.addYoso(bp);
			ren_tbl[bp.x][bp.y] = ren_no;
		}
	}

	private int getAvailRenNo() {
		// Reuses the lowest free number from 1 up. One of 1 to size + 1 is always free.
		for (int i = 1; i <= renList.size() + 1; i++) {
			if (renList.get(new Integer(i)) == null)
				return (i);
		}
		return (0);
	}

	//  Removes a stone; if its chain falls apart, the split parts become new chains
	public void del(Point bp) {
		int ren_no = getRenNo(bp);
		IgoRen ren = (IgoRen) renList.get(new Integer(ren_no));
		byte isi = ren.getIsiIro();
		if (ren.getIsiSu() != 1) {
			ren.delYoso(bp);
			ren_tbl[bp.x][bp.y] = 0;
			// Flood-fills from the first remaining member. If the fill covers every member, the
			// group is still connected; otherwise the filled part becomes a new group and leaves
			// this one. Example: taking the middle stone from a 3-stone line splits off one end,
			// after which the last stone alone matches and the loop stops.
			while (true) {
				Vector yoso = ren.getYoso();
				Point bl = (Point) yoso.elementAt(0);
				goban.createDango(bl);
				Vector dngList = goban.getDngList();
				if (yoso.size() == dngList.size())
					break;
				Vector yosoList = Utilities.clone(dngList);
				ren_no = getAvailRenNo();
				IgoRen ren2 = new IgoRen(ren_no, isi, yosoList);
				renList.put(new Integer(ren_no), ren2);
				for (int i = 0; i < yosoList.size(); i++) {
					Point bl1 = (Point) yosoList.elementAt(i);
					ren_tbl[bl1.x][bl1.y] = ren_no;
					ren.delYoso(bl1);
				}
			}
		} else
			del(ren_no);
	}

	/**
	 * Forgets a group: clears its points in ren_tbl and removes it from the map, without changing
	 * the IgoRen object.
	 */
	public void del(int ren_no) {
		IgoRen ren = (IgoRen) renList.get(new Integer(ren_no));
		Vector yoso = ren.getYoso();
		for (int i = 0; i < yoso.size(); i++) {
			Point bp = (Point) yoso.elementAt(i);
			ren_tbl[bp.x][bp.y] = 0;
		}
		renList.remove(new Integer(ren_no));
	}
}
