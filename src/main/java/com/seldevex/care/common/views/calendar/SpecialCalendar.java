/*
 * Answers Gregorian calendar questions: whether a year is a leap year, how many days a month has,
 * and which weekday a month's first day falls on.
 */
package com.seldevex.care.common.views.calendar;

import java.util.Calendar;

/**
 * 判断公历闰年年份和月份的天数
 *
 */

public class SpecialCalendar {
	private int daysOfMonth = 0;
	private int dayOfWeek = 0;

	/**
	 * 判断公历年是否是闰年
	 */
	public boolean isLeapYear(int year) {
		// Century years are leap only when divisible by 400: 1900 is not leap, but 2000 is.
		return year % 100 == 0 && year % 400 == 0 || year % 100 != 0 && year % 4 == 0;
	}

	public int getDaysOfMonth(boolean isLeapYear, int month) {
		switch (month) {
		case 1:
		case 3:
		case 5:
		case 7:
		case 8:
		case 10:
		case 12:
			daysOfMonth = 31;
			break;
		case 4:
		case 6:
		case 9:
		case 11:
			daysOfMonth = 30;
			break;
		case 2:
			if (isLeapYear) {
				daysOfMonth = 29;
			} else {
				daysOfMonth = 28;
			}
		}
		return daysOfMonth;
	}

	public int getWeekdayOfMonth(int year, int month) {
		Calendar cal = Calendar.getInstance();
		// The month is taken as 1 to 12 and shifted to Calendar's 0-based months.
		cal.set(year, month - 1, 1);
		// Calendar counts Sunday as 1, so the result runs from 0 for Sunday to 6 for Saturday.
		dayOfWeek = cal.get(Calendar.DAY_OF_WEEK) - 1;
		return dayOfWeek;
	}
}
