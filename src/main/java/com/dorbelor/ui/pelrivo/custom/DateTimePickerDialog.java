/*
 * A dialog that combines a date picker and a 24-hour time picker and reports the chosen moment as
 * a java.util.Date to the listener given at construction. The views exist only after onCreate has
 * inflated the layout, so they are read only inside the OK button's click handler.
 */
package com.dorbelor.ui.pelrivo.custom;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TimePicker;

import com.dorbelor.R;

import java.util.Date;

/**
 * 日期时间选择对话框
 */
public class DateTimePickerDialog extends Dialog {
    public interface OnDateTimeSetListener {
        void onDateTimeSet(Date value);
    }

    TimePicker timePicker;
    DatePicker datePicker;
    Button btnOk, btnCancel;
    OnDateTimeSetListener listener;

    public DateTimePickerDialog(Context context, OnDateTimeSetListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pelrivo_frag_date_time_picker);
        timePicker = (TimePicker)findViewById(R.id.tp_time);
        datePicker = (DatePicker)findViewById(R.id.dp_date);
        btnOk = (Button)findViewById(R.id.btn_frag_date_time_ok);
        btnCancel = (Button)findViewById(R.id.btn_frag_date_time_cancel);
        // Forcing 24-hour mode means getCurrentHour already returns 0 to 23, which the Date
        // constructor below takes directly.
        timePicker.setIs24HourView(true);

        setTitle("请选择时间");

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null) {
                    // The deprecated Date constructor adds 1900 to its year argument, hence the
                    // subtraction; both DatePicker and Date use zero-based months, so month 0
                    // passes straight through as January. Seconds are 0 and the value is in the
                    // device's default time zone.
                    listener.onDateTimeSet(new Date(datePicker.getYear() - 1900, datePicker.getMonth(), datePicker.getDayOfMonth(),
                            timePicker.getCurrentHour(), timePicker.getCurrentMinute()));
                    dismiss();
                }
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }


}
