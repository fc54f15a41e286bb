/*
 * Room entity for table holiday_info, one row per holiday_date, which is the primary key and
 * therefore marked non-null; both fields map to snake_case columns and hold plain text.
 */
package app.forecast;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;

@Entity(tableName = "holiday_info", primaryKeys = "holiday_date")
public class Holiday {

	@NonNull
	@ColumnInfo(name = "holiday_date")
	private String holidayDate;
	@ColumnInfo(name = "holiday_name")
	private String holidayName;

	public String getHolidayDate() {
		return holidayDate;
	}

	public String getHolidayName() {
		return holidayName;
	}

	public void setHolidayDate(String holidayDate) {
		this.holidayDate = holidayDate;
	}

	public void setHolidayName(String holidayName) {
		this.holidayName = holidayName;
	}

}
