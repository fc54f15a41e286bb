/*
 * Room entity for table category keyed by the int code, with rss_name mapped from rssName and the
 * other columns named after their fields.
 */
package app.forecast;

import androidx.room.ColumnInfo;
import androidx.room.Entity;

@Entity(tableName = "category", primaryKeys = "code")
public class Settings2 {
	/**
	 * Unset ints stay 0, so rows built without setCode all share key 0.
	 */
	private int code, tideval;
	private String str;
	@ColumnInfo(name = "rss_name")
	private String rssName;

	public int getCode() {
		return code;
	}

	public String getRssName() {
		return rssName;
	}

	public String getStr() {
		return str;
	}

	public int getTideval() {
		return tideval;
	}


	public void setCode(int code) {
		this.code = code;
	}

	public void setRssName(String rssName) {
		this.rssName = rssName;
	}


	public void setStr(String str) {
		this.str = str;
	}


	public void setTideval(int tideval) {
		this.tideval = tideval;
	}

}
