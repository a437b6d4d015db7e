// Stand-in for Android-PickerView (com.bigkoo.pickerview) written for this app: own code, not the library's.
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.view.BasePickerView;

import java.util.Calendar;
import java.util.Date;

/**
 * 时间选择器: 底部弹窗里日期(年月日)和时间(时分)控件, returnData 把选中时间交给监听
 */
public class TimePickerView extends BasePickerView {
    private final OnTimeSelectListener listener;
    private final DatePicker datePicker;
    private final TimePicker timePicker;

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    TimePickerView(Builder builder) {
        super(builder.context, 0x66000000);
        listener = builder.listener;
        Calendar date = builder.date != null ? builder.date : Calendar.getInstance();

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        if (builder.layoutRes != 0) {
            // 自定义布局放在顶部, 其中的按钮由调用方在 customLayout 里设置
            View custom = LayoutInflater.from(context).inflate(builder.layoutRes, root, false);
            builder.customListener.customLayout(custom);
            root.addView(custom);
        } else {
            root.addView(createTitleBar(0xFF057DFF, 0xFF057DFF));
        }

        datePicker = new DatePicker(context);
        if (builder.startDate != null) {
            datePicker.setMinDate(builder.startDate.getTimeInMillis());
        }
        if (builder.endDate != null) {
            datePicker.setMaxDate(builder.endDate.getTimeInMillis());
        }
        datePicker.updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        // Year, month and day show or hide together: any true flag among the first three shows the
        // whole DatePicker, whereas the library shows or hides each column by its own flag.
        if (builder.type[0] || builder.type[1] || builder.type[2]) {
            root.addView(datePicker);
        }

        timePicker = new TimePicker(context);
        timePicker.setIs24HourView(true);
        timePicker.setCurrentHour(date.get(Calendar.HOUR_OF_DAY));
        timePicker.setCurrentMinute(date.get(Calendar.MINUTE));
        if (builder.type[3] || builder.type[4]) {
            root.addView(timePicker);
        }
        setContentView(root);
    }

    @Override
    public void returnData() {
        Calendar c = Calendar.getInstance();
        // Seconds are always 0 and type[5] is never read, whereas the library adds a seconds wheel
        // when that flag is set; the view passed on is null, where the library gives the clicked
        // view.
        c.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
                timePicker.getCurrentHour(), timePicker.getCurrentMinute(), 0);
        c.set(Calendar.MILLISECOND, 0);
        listener.onTimeSelect(c.getTime(), null);
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        private Calendar date;
        private Calendar startDate;
        private Calendar endDate;
        private int layoutRes;
        private CustomListener customListener;
        // 年, 月, 日, 时, 分, 秒
        private boolean[] type = {true, true, true, true, true, true};

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setDate(Calendar date) {
            this.date = date;
            return this;
        }

        public Builder setRangDate(Calendar startDate, Calendar endDate) {
            this.startDate = startDate;
            this.endDate = endDate;
            return this;
        }

        public Builder setLayoutRes(int res, CustomListener customListener) {
            this.layoutRes = res;
            this.customListener = customListener;
            return this;
        }

        public Builder setType(boolean[] type) {
            this.type = type;
            return this;
        }

        /**
         * 单位标签是否只在中间项显示; 系统日期控件自带格式, 不用单位标签
         */
        public Builder isCenterLabel(boolean isCenterLabel) {
            return this;
        }

        /**
         * 滚轮分割线颜色; 系统日期控件画自己的分割线
         */
        public Builder setDividerColor(int dividerColor) {
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }
}
