package jp.evravel.igo;

public interface IgoConst {
	//
	//  Point status
	//
	byte HEN = 3;
	byte KUU = 0;
	/**
	 * KURO and SIRO must stay 1 and 2, because XOR with 3 swaps them (1 ^ 3 = 2, 2 ^ 3 = 1).
	 */
	byte KURO = 1;
	byte SIRO = 2;

	//
	// Move marker shape
	//
	public static final int CHAKUSHU_RECT = 0;
	public static final int CHAKUSHU_CIRCLE = 1;

	//
	// Board texture
	//
	public static final int BAN_SOLID = 0;
	public static final int BAN_WOOD1 = 1;
	public static final int BAN_WOOD2 = 2;
	public static final int BAN_WOOD3 = 3;
	public static final int BAN_WOOD4 = 4;
	public static final int BAN_WOOD5 = 5;
	public static final int BAN_WOOD6 = 6;
	public static final int BAN_WOOD7 = 7;
	public static final int BAN_WOOD8 = 8;

	// Orthogonal neighbour offsets (up, right, down, left, then up again)
	int addx[] = { 0, 1, 0, -1, 0 };
	int addy[] = { -1, 0, 1, 0, -1 };
	// Orthogonal neighbours followed by the four diagonals
	int roundx[] = { 0, 1, 0, -1, 1, 1, -1, -1 };
	int roundy[] = { -1, 0, 1, 0, -1, 1, 1, -1 };
}
