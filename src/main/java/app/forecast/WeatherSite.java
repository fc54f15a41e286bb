/*
 * Room entity for table location, one row per pcode and code pair, holding a place's name,
 * coordinates, nx and ny, and int and String columns named after their fields except tide_type.
 * Getters and setters only pass values through.
 */
package app.forecast;

import androidx.room.ColumnInfo;
import androidx.room.Entity;

/**
 * Because both values form the key, the same code under two different pcode values gives two
 * distinct rows.
 */
@Entity(tableName = "location", primaryKeys = {"pcode", "code"})
public class WeatherSite {

	private int code, favorite, wind, pcode, nx, ny;
	@ColumnInfo(name = "tide_type")
	private int tideType;
	// Floats keep about seven significant digits, so a coordinate like 126.978123 is stored only
	// approximately.
	private float lat, lon;
	private String str, temp, name;

	public int getCode() {
		return code;
	}

	public int getFavorite() {
		return favorite;
	}

	public float getLat() {
		return lat;
	}

	public float getLon() {
		return lon;
	}

	public String getName() {
		return name;
	}

	public int getNx() {
		return nx;
	}

	public int getNy() {
		return ny;
	}

	public int getPcode() {
		return pcode;
	}

	public String getStr() {
		return str;
	}

	public String getTemp() {
		return temp;
	}

	public int getTideType() {
		return tideType;
	}

	public int getWind() {
		return wind;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public void setFavorite(int favorite) {
		this.favorite = favorite;
	}

	public void setLat(float lat) {
		this.lat = lat;
	}

	public void setLon(float lon) {
		this.lon = lon;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setNx(int nx) {
		this.nx = nx;
	}

	public void setNy(int ny) {
		this.ny = ny;
	}

	public void setPcode(int pcode) {
		this.pcode = pcode;
	}

	public void setStr(String str) {
		this.str = str;
	}

	public void setTemp(String temp) {
		this.temp = temp;
	}

	public void setTideType(int tideType) {
		this.tideType = tideType;
	}

	public void setWind(int wind) {
		this.wind = wind;
	}

}
