package info;

/**
 * 지역의 수온/날씨 조회 정보 (수온 관측 여부, 대체 관측 지역, 격자 좌표, rss 이름)
 */
public class LocationTempInfo {
	private String locationCode, tempInfoYN, otherLocationCode, otherLocationName, nx, ny, rssName;

	public String getLocationCode() {
		return locationCode;
	}

	public void setLocationCode(String locationCode) {
		this.locationCode = locationCode;
	}

	public String getTempInfoYN() {
		return tempInfoYN;
	}

	public void setTempInfoYN(String tempInfoYN) {
		this.tempInfoYN = tempInfoYN;
	}

	public String getOtherLocationCode() {
		return otherLocationCode;
	}

	public void setOtherLocationCode(String otherLocationCode) {
		this.otherLocationCode = otherLocationCode;
	}

	public void setOtherLocationName(String otherLocationName) {
		this.otherLocationName = otherLocationName;
	}

	public String getNx() {
		return nx;
	}

	public void setNx(String nx) {
		this.nx = nx;
	}

	public String getNy() {
		return ny;
	}

	public void setNy(String ny) {
		this.ny = ny;
	}

	public String getRssName() {
		return rssName;
	}

	public void setRssName(String rssName) {
		this.rssName = rssName;
	}
}
