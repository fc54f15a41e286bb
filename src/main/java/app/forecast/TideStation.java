/*
 * Room entity for table user_data, keyed by the int key, holding a location's code, name,
 * coordinates and tide_val; the getters and setters only move values to and from the private
 * fields.
 */
package app.forecast;

import androidx.room.ColumnInfo;
import androidx.room.Entity;

@Entity(tableName = "user_data", primaryKeys = "key")
public class TideStation {
	/**
	 * An unset key stays 0, so two new rows created without setKey collide on the same key.
	 */
	private int key;
	@ColumnInfo(name = "tide_val")
	private int tideVal;
	@ColumnInfo(name = "location_code")
	private String locationCode;
	@ColumnInfo(name = "location_name")
	private String locationName;
	/**
	 * Coordinates are kept as text, so a caller must parse them before using them as numbers.
	 */
	private String lat, lon;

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
