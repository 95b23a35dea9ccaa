/*
 * Opens a date picker seeded from a given date, or else from the text already in a TextView, and
 * writes the chosen date back into that view as yyyy-MM-dd. datePickDialog has to run before
 * onDateSet, because it stores the view the listener writes into.
 */
package com.dorbelor.util;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 日期选择框，选定的日期（yyyy-MM-dd）写入输入框
 */
public class DateTimePickDialogUtil implements DatePickerDialog.OnDateSetListener {
	private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
	private final Activity activity;
	private final String initDateTime;
	private TextView inputDate;

	/** initDateTime 为初始日期，null 时取输入框中的日期或今天 */
	public DateTimePickDialogUtil(Activity activity, String initDateTime) {
		this.activity = activity;
		this.initDateTime = initDateTime;
	}

	public DatePickerDialog datePickDialog(TextView inputDate) {
		this.inputDate = inputDate;
		Calendar c = Calendar.getInstance();
		try {
			// When the string cannot be parsed, for example an empty box, the calendar keeps
			// today's date.
			c.setTime(format.parse(initDateTime != null ? initDateTime : inputDate.getText().toString()));
		} catch (ParseException e) {
			// 没有初始日期，用今天
		}
		DatePickerDialog dialog = new DatePickerDialog(activity, this, c.get(Calendar.YEAR),
				c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
		dialog.show();
		return dialog;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int month, int day) {
		Calendar c = Calendar.getInstance();
		// The picker's month is 0-based like Calendar's, so it passes straight through; for
		// example, month 0, day 5 formats as "-01-05".
		c.set(year, month, day);
		inputDate.setText(format.format(c.getTime()));
	}
}
