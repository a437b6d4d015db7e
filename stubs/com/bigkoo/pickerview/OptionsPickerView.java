// Stand-in for Android-PickerView (com.bigkoo.pickerview) written for this app: own code, not the library's.
package com.bigkoo.pickerview;

import android.content.Context;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.view.BasePickerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 条件选择器(一级): 底部弹窗里一个滚轮列出选项, 确定后回传选中位置
 */
public class OptionsPickerView<T> extends BasePickerView {
    private final OnOptionsSelectListener listener;
    private final NumberPicker wheel;
    private List<T> items = new ArrayList<>();
    private int option1;

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    OptionsPickerView(Builder builder) {
        super(builder.context, builder.backgroundId);
        listener = builder.listener;
        option1 = builder.option1;
        wheel = new NumberPicker(context);
        wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        // Text size and centre colour are applied only on Android 10 and later, where NumberPicker
        // gained these setters, so older systems ignore contentSize and textColorCenter; the
        // library styles its wheel on every version.
        if (Build.VERSION.SDK_INT >= 29) {
            wheel.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, builder.contentSize,
                    context.getResources().getDisplayMetrics()));
            wheel.setTextColor(builder.textColorCenter);
        }
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(createTitleBar(builder.cancelColor, builder.submitColor));
        root.addView(wheel, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(root);
        refresh();
    }

    public void setPicker(List<T> optionsItems) {
        items = optionsItems;
        refresh();
    }

    public void setSelectOptions(int option1) {
        this.option1 = option1;
        refresh();
    }

    private void refresh() {
        String[] names = new String[items.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = String.valueOf(items.get(i));
        }
        // 先清掉旧的显示值再改范围, 否则新范围比旧数组大时会抛异常
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(Math.max(names.length - 1, 0));
        if (names.length > 0) {
            wheel.setDisplayedValues(names);
        }
        // 不循环滚动(改范围后旧系统会重置这一项, 所以每次设置)
        wheel.setWrapSelectorWheel(false);
        wheel.setValue(option1);
    }

    /**
     * 滚轮读的是 setPicker 给的那个列表, 之后往列表里加的项也显示出来
     */
    @Override
    public void show() {
        refresh();
        super.show();
    }

    @Override
    public void returnData() {
        option1 = wheel.getValue();
        // The view argument is always null here, while the library passes the clicked view; the
        // second and third options are always 0 because only one wheel exists.
        listener.onOptionsSelect(option1, 0, 0, null);
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private int submitColor = 0xFF057DFF;
        private int cancelColor = 0xFF057DFF;
        private int backgroundId = 0x66000000;
        private int contentSize = 18;
        private int textColorCenter = 0xFF2A2A2A;
        private int option1;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setSubmitColor(int submitColor) {
            this.submitColor = submitColor;
            return this;
        }

        public Builder setCancelColor(int cancelColor) {
            this.cancelColor = cancelColor;
            return this;
        }

        /**
         * 弹窗外遮罩的颜色
         */
        public Builder setBackgroundId(int backgroundId) {
            this.backgroundId = backgroundId;
            return this;
        }

        public Builder setContentTextSize(int contentSize) {
            this.contentSize = contentSize;
            return this;
        }

        public Builder setTextColorCenter(int textColorCenter) {
            this.textColorCenter = textColorCenter;
            return this;
        }

        public Builder setSelectOptions(int option1) {
            this.option1 = option1;
            return this;
        }

        /**
         * 单位标签是否只在中间项显示; 这里的滚轮不带单位标签
         */
        public Builder isCenterLabel(boolean isCenterLabel) {
            return this;
        }

        public OptionsPickerView build() {
            return new OptionsPickerView(this);
        }
    }
}
