/*
 * Publicly writable string fields for one tide station. Nothing here parses or validates them.
 */
package location;

/**
 * 지도에 표시할 조위관측소 정보 (모두 문자열)
 */
public class LocationInfo {
	public String locCode, locName, locLat, locLng, tideVal, favorite;
}
