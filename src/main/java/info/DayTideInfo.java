package info;

/**
 * 하루의 조석 정보 (tide_info 한 행과 지역, 공휴일 정보)
 */
public class DayTideInfo {
	private String locationCode, locationName, lat, lon, fullDate, lunaDate, tideInfo, dayInfo;
	// 물때 시각 1~4 (type 고/저, time, ht), 빈 칸은 "-"
	private String height1_type, height1_time, height1_ht, height2_type, height2_time, height2_ht;
	private String height3_type, height3_time, height3_ht, height4_type, height4_time, height4_ht;
	// 일출, 일몰, 시민박명, 항해박명 (HHmm)
	private String sunrise, sunset, civilm, civile, nautm, naute;
	// 공휴일이 아니면 holiday_date 는 "N"
	private String holiday_date, holiday_info;

	// 달력 화면에서 채우는 값 (오늘 여부, Calendar.DAY_OF_WEEK)
	public boolean isToday;
	public int dayOfWeek;

	public String getLocationCode() {
		return locationCode;
	}

	public void setLocationCode(String locationCode) {
		this.locationCode = locationCode;
	}

	public String getLocationName() {
		return locationName;
	}

	public void setLocationName(String locationName) {
		this.locationName = locationName;
	}

	public String getLat() {
		return lat;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public String getLon() {
		return lon;
	}

	public void setLon(String lon) {
		this.lon = lon;
	}

	public String getFullDate() {
		return fullDate;
	}

	public void setFullDate(String fullDate) {
		this.fullDate = fullDate;
	}

	public String getLunaDate() {
		return lunaDate;
	}

	public void setLunaDate(String lunaDate) {
		this.lunaDate = lunaDate;
	}

	public String getTideInfo() {
		return tideInfo;
	}

	public void setTideInfo(String tideInfo) {
		this.tideInfo = tideInfo;
	}

	public String getHeight1_type() {
		return height1_type;
	}

	public void setHeight1_type(String height1_type) {
		this.height1_type = height1_type;
	}

	public String getHeight1_time() {
		return height1_time;
	}

	public void setHeight1_time(String height1_time) {
		this.height1_time = height1_time;
	}

	public String getHeight1_ht() {
		return height1_ht;
	}

	public void setHeight1_ht(String height1_ht) {
		this.height1_ht = height1_ht;
	}

	public String getHeight2_type() {
		return height2_type;
	}

	public void setHeight2_type(String height2_type) {
		this.height2_type = height2_type;
	}

	public String getHeight2_time() {
		return height2_time;
	}

	public void setHeight2_time(String height2_time) {
		this.height2_time = height2_time;
	}

	public String getHeight2_ht() {
		return height2_ht;
	}

	public void setHeight2_ht(String height2_ht) {
		this.height2_ht = height2_ht;
	}

	public String getHeight3_type() {
		return height3_type;
	}

	public void setHeight3_type(String height3_type) {
		this.height3_type = height3_type;
	}

	public String getHeight3_time() {
		return height3_time;
	}

	public void setHeight3_time(String height3_time) {
		this.height3_time = height3_time;
	}

	public String getHeight3_ht() {
		return height3_ht;
	}

	public void setHeight3_ht(String height3_ht) {
		this.height3_ht = height3_ht;
	}

	public String getHeight4_type() {
		return height4_type;
	}

	public void setHeight4_type(String height4_type) {
		this.height4_type = height4_type;
	}

	public String getHeight4_time() {
		return height4_time;
	}

	public void setHeight4_time(String height4_time) {
		this.height4_time = height4_time;
	}

	public String getHeight4_ht() {
		return height4_ht;
	}

	public void setHeight4_ht(String height4_ht) {
		this.height4_ht = height4_ht;
	}

	public String getDayInfo() {
		return dayInfo;
	}

	public void setDayInfo(String dayInfo) {
		this.dayInfo = dayInfo;
	}

	public String getSunrise() {
		return sunrise;
	}

	public void setSunrise(String sunrise) {
		this.sunrise = sunrise;
	}

	public String getSunset() {
		return sunset;
	}

	public void setSunset(String sunset) {
		this.sunset = sunset;
	}

	public String getCivilm() {
		return civilm;
	}

	public void setCivilm(String civilm) {
		this.civilm = civilm;
	}

	public String getCivile() {
		return civile;
	}

	public void setCivile(String civile) {
		this.civile = civile;
	}

	public String getNautm() {
		return nautm;
	}

	public void setNautm(String nautm) {
		this.nautm = nautm;
	}

	public String getNaute() {
		return naute;
	}

	public void setNaute(String naute) {
		this.naute = naute;
	}

	public String getHoliday_date() {
		return holiday_date;
	}

	public void setHoliday_date(String holiday_date) {
		this.holiday_date = holiday_date;
	}

	public String getHoliday_info() {
		return holiday_info;
	}

	public void setHoliday_info(String holiday_info) {
		this.holiday_info = holiday_info;
	}
}
