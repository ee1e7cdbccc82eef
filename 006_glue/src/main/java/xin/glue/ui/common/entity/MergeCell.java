package xin.glue.ui.common.entity;

/**
 * One merged range of an Excel export header, read from the screen's JSON ("jsonMerges"): name "x"
 * spans cnt columns to the right from column x of row y, any other name spans cnt rows downward.
 * Written from its caller OutExcelCommon; the setters are what fastjson fills it through.
 */
public class MergeCell {

	/**
	 * Only the exact name "x" spans columns. Any other value, null included, spans rows.
	 */
	private String name;

	private int x;

	private int y;

	/**
	 * An int field left out of the JSON stays 0.
	 */
	private int cnt;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getX() {
		return x;
	}

	public void setX(int x) {
		this.x = x;
	}

	public int getY() {
		return y;
	}

	public void setY(int y) {
		this.y = y;
	}

	public int getCnt() {
		return cnt;
	}

	public void setCnt(int cnt) {
		this.cnt = cnt;
	}
}
