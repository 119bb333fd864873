/*
 * Reads an SGF game record with one shared cursor p. getKey moves to the next property name, and
 * getVal reads its value up to ']'; while reading, getVal counts B and W moves and picks up SZ and
 * HA. getVal uses the key stored by the last getKey, so the two must alternate. getValueOf and
 * getBanSize rewind p to 0, which loses any position reached by an earlier walk.
 */
package jp.evravel.igo;

public class IgoSgf {

	private int handicap;

	private int tesu;

	private int ban_size;

	private String key;

	private char[] chars;

	public int p;

	public IgoSgf(String kifu) {
		chars = kifu.toCharArray();
		p = 0;
		tesu = 0;
	}

	public int getTesu() {
		return tesu;
	}

	public int getHandicap() {
		return handicap;
	}
	public int getNextIsiIro() {
		int iro = IgoConst.KURO;
		// Without handicap, black moves at even counts (tesu 0 gives KURO, 1 gives SIRO). With a
		// handicap of 2 or more, the parity flips.
		if (handicap < 2) {
			if (tesu % 2 != 0)
				iro = IgoConst.SIRO;
		} else if (tesu % 2 != 1)
			iro = IgoConst.SIRO;
		return (iro);
	}

	public String getKey() {
		char c;
		String key = "";

		if (chars.length >= p) {
			for (;;) {
				if (p >= chars.length)
					break;
				c = chars[p];
				p++;
				// Skips to just past ';' or ']'. A ')' met first ends the scan and is returned as
				// the key.
				if ((c == ';') || (c == ']'))
					break;
				else if (c == ')')
					return (")");
			}
			for (;;) {
				if (p < chars.length) {
					c = chars[p];
					p++;
					if (c == '[') {
						// An empty name right before '[' is another value of the same property, as
						// in AB[aa][bb], so the previous key is reused.
						if (key.equals("") && (this.key != null))
							key = this.key;
						break;
					}
					// ';' is dropped so that a scan stopping at ']' can run into the next node
					// without adding it to the name.
					if (c != ';')
						key += String.valueOf(c);
				} else
					break;
			}
			this.key = key;
			return (key);
		} else
			return ("");
	}

	public String getVal() {
		char c;
		String val = "";

		while (p < chars.length) {
			c = chars[p];
			if (c == ']')
				break;
			p++;
			val += String.valueOf(c);
		}
		// Each B or W value counts as one move. SZ and HA values go through parseInt, which throws
		// on non-numeric text.
		if ((key.equals("B")) || (key.equals("W")))
			tesu++;
		else if (key.equals("SZ"))
			ban_size = Integer.parseInt(val);
		else if (key.equals("HA"))
			handicap = Integer.parseInt(val);
		return (val);
	}

	public int getBanSize() {
		String val = getValueOf("SZ");
		// If there is no SZ property, the board size is 19.
		if (val.equals(""))
			return (19);
		else
			return (Integer.parseInt(val));
	}

	public String getValueOf(String mkey) {
		String key;

		p = 0;
		while (true) {
			key = getKey();
			if (key.equals(""))
				return ("");
			if (key.equals(mkey))
				break;
		}
		return (getVal());
	}

	public void read() {
		while (true) {
			String key = getKey();
			if (key.equals(""))
				break;
			getVal();
		}
	}

	/**
	 * Skips to just past the next '[' and returns the text up to ']', leaving that ']' unread.
	 */
	public String getLocate() {
		char c;
		if (chars.length >= p) {
			String val = "";
			while (p < chars.length) {
				c = chars[p];
				p++;
				if (c == '[')
					break;
			}
			while (p < chars.length) {
				c = chars[p];
				if (c == ']')
					break;
				p++;
				val += String.valueOf(c);
			}
			return (val);
		} else
			return ("");
	}
}
