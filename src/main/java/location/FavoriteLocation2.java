/*
 * Mutable bean holding a favourite area's pCode, code and name. The setters store values without
 * checks, and the getters return them unchanged.
 */
package location;

/**
 * 즐겨찾기 지역 (pcode, code, 이름)
 */
public class FavoriteLocation2 {
	private int pCode, code;
	private String name;

	public int getPCode() {
		return pCode;
	}

	public void setPCode(int pCode) {
		this.pCode = pCode;
	}

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
