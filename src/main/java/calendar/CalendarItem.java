package calendar;

/**
 * 달력 그리드의 한 칸
 */
public class CalendarItem {
	private boolean blank;

	public String date, locationCode, fullDateInfo, tideInfo;
	public String info1, info2, info3, info4;
	public String holidayInfo;
	public boolean isHoliday, isToday;
	// Calendar.DAY_OF_WEEK (1 = 일요일)
	public int dayOfWeek;

	public boolean isBlank() {
		return blank;
	}

	public void setBlank(boolean blank) {
		this.blank = blank;
	}
}
