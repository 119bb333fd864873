/*
 * Represents one connected group on the board: either a chain of stones of one colour or a region
 * of empty points. It holds its member points, its liberties (found lazily from the board), the
 * numbers of neighbouring groups, and a death flag that is set from outside. witchJi reads the
 * neighbour numbers and their death flags, so renRound and the flags must be in place first.
 */
package jp.evravel.igo;

import android.graphics.Point;

import java.util.Vector;

public class IgoRen implements IgoConst {
	private boolean death = false;
	private Vector yoso = new Vector();
	/**
	 * Empty neighbouring points. checkRenRound fills this on the first getKuuSu call, and later
	 * calls reuse it while it is non-empty.
	 */
	private Vector kuuList = new Vector();
	/**
	 * Numbers of neighbouring stone groups found by renRound; it stays empty until renRound runs.
	 */
	private Vector reundRenNo = new Vector();
	private byte isi_iro = 0;
	private int ren_no = 0;

	public IgoRen(int ren_no, byte sts, Point bp) {
		this.ren_no = ren_no;
		isi_iro = sts;
		yoso.addElement(bp);
	}

	public IgoRen(int ren_no, byte sts, Vector dngList) {
		this.ren_no = ren_no;
		isi_iro = sts;
		// The given vector becomes the member list itself; IgoRenList passes the result of
		// Utilities.clone here.
		yoso = dngList;
	}

	private void init() {
	}

	public Vector getYoso() {
		return (yoso);
	}

	public byte getIsiIro() {
		return (isi_iro);
	}

	public int getIsiSu() {
		return (yoso.size());
	}

	public int getKuuSu(IgoBan goban) {
		if (kuuList.size() == 0)
			checkRenRound(goban);
		return (kuuList.size());
	}

	/**
	 * The index is 1-based, so getRkuuL(1) is the first liberty. It is valid only after getKuuSu
	 * has filled the list.
	 */
	public Point getRkuuL(int i) {
		return ((Point) kuuList.elementAt(i - 1));
	}

	public void setDeath(boolean death) {
		this.death = death;
	}

	public boolean getDeath() {
		return (this.death);
	}

	private void checkRenRound(IgoBan goban) {
		for (int i = 0; i < yoso.size(); i++) {
			Point bp = (Point) yoso.elementAt(i);
			for (int j = 0; j < 4; j++) {
				int x = bp.x + addx[j];
				int y = bp.y + addy[j];
				Point bl = new Point(x, y);
				byte sts = goban.getStatus(bl);
				if (sts == KUU)
					Utilities.addPoint(kuuList, bl);
			}
		}
	}

	public void addYoso(Point bp) {
		yoso.addElement(bp);
	}

	public void delYoso(Point bp) {
		for (int i = 0; i < yoso.size(); i++) {
			Point bl = (Point) yoso.elementAt(i);
			if ((bl.x == bp.x) && (bl.y == bp.y)) {
				yoso.removeElementAt(i);
				break;
			}
		}
	}

	public void renRound(IgoBan goban) {
		for (int i = 0; i < yoso.size(); i++) {
			Point bp = (Point) yoso.elementAt(i);
			for (int j = 0; j < 4; j++) {
				int x = bp.x + addx[j];
				int y = bp.y + addy[j];
				Point bl = new Point(x, y);
				byte sts = goban.getStatus(bl);
				// Only stone neighbours are recorded. For an empty region this collects the
				// bordering chains; for a chain it collects touching chains of either colour.
				if ((sts == KURO) || (sts == SIRO)) {
					int renNo = goban.getRenNo(bl);
					if (ren_no != renNo)
						Utilities.addInteger(reundRenNo, renNo);
				}
			}
		}
	}

	//
	//  Owner of this empty area (dead neighbours count for the other side)
	//
	public byte witchJi(IgoBan goban) {
		// Example: a region bordered by one living black chain and one dead white chain counts
		// kuro=2, siro=0 and returns KURO. Counts on both sides, no neighbours, or a stone group
		// all give KUU.
		if (isi_iro == KUU) {
			int kuro = 0;
			int siro = 0;
			for (int r = 0; r < reundRenNo.size(); r++) {
				Integer ren_no = (Integer) reundRenNo.elementAt(r);
				IgoRen ren = goban.getRen(ren_no);
				if (ren.getIsiIro() == KURO) {
					if (ren.getDeath())
						siro++;
					else
						kuro++;
				} else {
					if (ren.getDeath())
						kuro++;
					else
						siro++;
				}
			}
			if ((kuro > 0) && (siro == 0))
				return (KURO);
			if ((kuro == 0) && (siro > 0))
				return (SIRO);
		}
		return (KUU);
	}
}
