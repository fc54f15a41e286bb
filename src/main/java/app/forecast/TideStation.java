package app.forecast;

/**
 * Plain holder with no checks; unset ints read as 0, unset strings as null.
 */
public class TideStation {
	private int key, tideVal;
	/**
	 * lat and lon are strings, unlike WeatherSite's floats; parse them before comparing or
	 * computing distances.
	 */
	private String locationCode, locationName, lat, lon;

	public int getKey() {
		return key;
	}

	public String getLat() {
		return lat;
	}

	public String getLocationCode() {
		return locationCode;
	}

	public String getLocationName() {
		return locationName;
	}

	public String getLon() {
		return lon;
	}

	public int getTideVal() {
		return tideVal;
	}

	public void setKey(int key) {
		this.key = key;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public void setLocationCode(String locationCode) {
		this.locationCode = locationCode;
	}

	public void setLocationName(String locationName) {
		this.locationName = locationName;
	}

	public void setLon(String lon) {
		this.lon = lon;
	}

	public void setTideVal(int tideVal) {
		this.tideVal = tideVal;
	}

}
