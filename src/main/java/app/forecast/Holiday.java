package app.forecast;

/**
 * Both values are kept as text; no date parsing or validation happens here.
 */
public class Holiday {

	private String holidayDate, holidayName;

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
