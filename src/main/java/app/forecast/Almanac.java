/*
 * Room entity holding one day's sun, moon and tide text for one location in table tide_info, one
 * row per location_code and full_date pair. Every column is a String and takes its name from its
 * field, since no field carries a column annotation, so renaming a field renames its column. Room
 * reads and writes the private fields through the getter and setter pairs, which only store or
 * return the value with no parsing or checks.
 */
package app.forecast;

import androidx.annotation.NonNull;
import androidx.room.Entity;

/**
 * The composite key means a second row with the same location_code and full_date is the same row
 * to Room, so an update or delete finds its row by these two values together.
 */
@Entity(tableName = "tide_info", primaryKeys = {"location_code", "full_date"})
public class Almanac {
	// The annotation covers both fields declared on the next line, because both are primary key
	// columns; all the other fields may hold null.
	@NonNull
	private String full_date, location_code;
	private String location, civile, nautm, naute, week, luna_date,
			tide_info_normal, tide_info_seven, tide_info_eight;
	// Four height slots share one pattern: heightN_type, heightN_time and heightN_ht together
	// describe entry N, and all three stay plain text with no check that they agree with each
	// other.
	private String sunrise, suntransit, sunset, height1_type, height1_time, height1_ht;
	private String height2_type, height2_time, height2_ht, height3_type, height3_time, height3_ht;
	private String height4_type, height4_time, height4_ht, moonrise, moontransit, moonset, civilm;

	public String getCivile() {
		return civile;
	}

	public String getCivilm() {
		return civilm;
	}

	public String getFull_date() {
		return full_date;
	}

	public String getHeight1_ht() {
		return height1_ht;
	}

	public String getHeight1_time() {
		return height1_time;
	}

	public String getHeight1_type() {
		return height1_type;
	}

	public String getHeight2_ht() {
		return height2_ht;
	}

	public String getHeight2_time() {
		return height2_time;
	}

	public String getHeight2_type() {
		return height2_type;
	}

	public String getHeight3_ht() {
		return height3_ht;
	}

	public String getHeight3_time() {
		return height3_time;
	}

	public String getHeight3_type() {
		return height3_type;
	}

	public String getHeight4_ht() {
		return height4_ht;
	}

	public String getHeight4_time() {
		return height4_time;
	}

	public String getHeight4_type() {
		return height4_type;
	}

	public String getLocation() {
		return location;
	}

	public String getLocation_code() {
		return location_code;
	}

	public String getLuna_date() {
		return luna_date;
	}

	public String getMoonrise() {
		return moonrise;
	}

	public String getMoonset() {
		return moonset;
	}

	public String getMoontransit() {
		return moontransit;
	}

	public String getNaute() {
		return naute;
	}

	public String getNautm() {
		return nautm;
	}

	public String getSunrise() {
		return sunrise;
	}

	public String getSunset() {
		return sunset;
	}

	public String getSuntransit() {
		return suntransit;
	}

	public String getTide_info_eight() {
		return tide_info_eight;
	}

	public String getTide_info_normal() {
		return tide_info_normal;
	}

	public String getTide_info_seven() {
		return tide_info_seven;
	}

	public String getWeek() {
		return week;
	}

	// Setters store the argument as given, including null or empty strings, so any format for
	// times or heights is up to whoever fills and reads the row.
	public void setCivile(String civile) {
		this.civile = civile;
	}

	public void setCivilm(String civilm) {
		this.civilm = civilm;
	}

	// full_date is half of the key and is not null-checked here, so a caller must not pass null;
	// changing it on a loaded row makes a later update look for a different row.
	public void setFull_date(String full_date) {
		this.full_date = full_date;
	}

	public void setHeight1_ht(String height1_ht) {
		this.height1_ht = height1_ht;
	}

	public void setHeight1_time(String height1_time) {
		this.height1_time = height1_time;
	}

	public void setHeight1_type(String height1_type) {
		this.height1_type = height1_type;
	}

	public void setHeight2_ht(String height2_ht) {
		this.height2_ht = height2_ht;
	}

	public void setHeight2_time(String height2_time) {
		this.height2_time = height2_time;
	}

	public void setHeight2_type(String height2_type) {
		this.height2_type = height2_type;
	}

	public void setHeight3_ht(String height3_ht) {
		this.height3_ht = height3_ht;
	}

	public void setHeight3_time(String height3_time) {
		this.height3_time = height3_time;
	}

	public void setHeight3_type(String height3_type) {
		this.height3_type = height3_type;
	}

	public void setHeight4_ht(String height4_ht) {
		this.height4_ht = height4_ht;
	}

	public void setHeight4_time(String height4_time) {
		this.height4_time = height4_time;
	}

	public void setHeight4_type(String height4_type) {
		this.height4_type = height4_type;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	// Same rule as setFull_date: location_code is the other key half, must stay non-null and, if
	// changed, sends later updates to another row.
	public void setLocation_code(String location_code) {
		this.location_code = location_code;
	}

	public void setLuna_date(String luna_date) {
		this.luna_date = luna_date;
	}

	public void setMoonrise(String moonrise) {
		this.moonrise = moonrise;
	}

	public void setMoonset(String moonset) {
		this.moonset = moonset;
	}

	public void setMoontransit(String moontransit) {
		this.moontransit = moontransit;
	}

	public void setNaute(String naute) {
		this.naute = naute;
	}

	public void setNautm(String nautm) {
		this.nautm = nautm;
	}

	public void setSunrise(String sunrise) {
		this.sunrise = sunrise;
	}

	public void setSunset(String sunset) {
		this.sunset = sunset;
	}

	public void setSuntransit(String suntransit) {
		this.suntransit = suntransit;
	}

	public void setTide_info_eight(String tide_info_eight) {
		this.tide_info_eight = tide_info_eight;
	}

	public void setTide_info_normal(String tide_info_normal) {
		this.tide_info_normal = tide_info_normal;
	}

	public void setTide_info_seven(String tide_info_seven) {
		this.tide_info_seven = tide_info_seven;
	}

	public void setWeek(String week) {
		this.week = week;
	}

}
