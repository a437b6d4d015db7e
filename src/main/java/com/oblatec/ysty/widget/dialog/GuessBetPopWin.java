/*
 * Bottom-anchored popup for placing a stake at given odds: the caller constructs it with a
 * CommitBetInter, then calls setDate to load the bet name, odds and balance and show it. The stake
 * lives in chooseNum as a string. It is set either by one of four preset buttons (100, 200, 500,
 * 1000) or by the edit field's TextWatcher, and each such change refreshes the payout text from
 * the amount times oddsNum. The pay button parses chooseNum and hands the amount and odds to
 * CommitBetInter.commitBet. Tapping the background resets the stake to 100 and dismisses.
 */
package com.oblatec.ysty.widget.dialog;

import android.content.Context;
import android.content.Intent;
import android.icu.math.BigDecimal;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oblatec.core.utils.ToastUtils;
import com.oblatec.ysty.R;
import com.oblatec.ysty.activity.TabMainActivity;
import com.oblatec.ysty.activity.news.WebViewUrlActivity;
import com.oblatec.ysty.interfaces.CommitBetInter;
import com.oblatec.ysty.modle.net.RetrofitModel;
import com.oblatec.ysty.utils.StringUtil;

public class GuessBetPopWin extends PopupWindow implements View.OnClickListener {

    private View view;
    private CommitBetInter closeInter;
    private TextView bet_name,bet_100,bet_200,bet_500,bet_1000,bet_rule,realTime_odds,obtain_gold,leave_gold_num;
    private EditText edit_num;
    private Context mContext;
    private TextView go_pay_btn;
    /**
     * Current stake as a decimal string; the pay button parses it with Integer.parseInt, so it has
     * to hold a plain whole number to be submitted.
     */
    private String chooseNum = "100";//默认投注数额
    /**
     * Odds used for the payout text and for submission; setDate replaces it each time the popup is
     * loaded.
     */
    private Float oddsNum = 1f;//默认赔率1
    public GuessBetPopWin(Context context, CommitBetInter closeInter) {
        this.mContext = context;
        this.closeInter = closeInter;
        this.view = LayoutInflater.from(context).inflate(R.layout.dialog_guess_bet, null);
        bet_name = (TextView)view.findViewById(R.id.bet_name);
        bet_rule = (TextView)view.findViewById(R.id.bet_rule);
        bet_100 = (TextView)view.findViewById(R.id.bet_100);
        bet_200 = (TextView)view.findViewById(R.id.bet_200);
        bet_500 = (TextView)view.findViewById(R.id.bet_500);
        bet_1000 = (TextView)view.findViewById(R.id.bet_1000);
        realTime_odds = (TextView) view.findViewById(R.id.realTime_odds);//当前赔率
        obtain_gold = (TextView) view.findViewById(R.id.obtain_gold);//获得游币
        leave_gold_num = (TextView) view.findViewById(R.id.leave_gold_num);//剩余游币
        go_pay_btn = (TextView) view.findViewById(R.id.go_pay_btn);
        edit_num = (EditText) view.findViewById(R.id.edit_num);//编辑投注额
        // Root container; tapping it resets the stake and dismisses the popup (see the lin_view
        // case).
        RelativeLayout mainView = (RelativeLayout) view.findViewById(R.id.lin_view);
        TextView bet_rule = (TextView) view.findViewById(R.id.bet_rule);//投注规则

        // Matches the default chooseNum of 100, so the highlighted preset and the stake agree
        // before any click.
        bet_100.setSelected(true);//默认有一个选中
        go_pay_btn.setSelected(true);

        bet_rule.setOnClickListener(this);
        bet_100.setOnClickListener(this);
        bet_200.setOnClickListener(this);
        bet_500.setOnClickListener(this);
        bet_1000.setOnClickListener(this);
        go_pay_btn.setOnClickListener(this);
        mainView.setOnClickListener(this);
        // Restricts keyboard input to the digits 0 to 9.
        edit_num.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
        // initView attaches the stake TextWatcher; initPouWin sets window size, focus and
        // outside-touch dismissal.
        initView();
        initPouWin();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lin_view: {//隐藏
                // Clearing the field first hands empty text to the TextWatcher, which ignores it,
                // so the reset stake of 100 is not overwritten.
                edit_num.setText("");
                chooseNum = "100";//投注数额置默认
                bet_100.setSelected(true);
                bet_200.setSelected(false);
                bet_500.setSelected(false);
                bet_1000.setSelected(false);
                go_pay_btn.setSelected(true);
                // Payout is the float product joined to the label as is, e.g. odds 1.5 gives
                // "150.0Y币".
                obtain_gold.setText(oddsNum * 100 + "Y币");
                go_pay_btn.setText("投注" + chooseNum + "Y币");
                // Dismissing after the reset means the next showing starts from the default stake.
                dismiss();
                break;
            }
            case R.id.bet_rule: {//规则
                Intent intent = new Intent();
                // Opens the betting rules page, built from RetrofitModel's base URL, in
                // WebViewUrlActivity with a title extra.
                intent.putExtra("URL",RetrofitModel.getBaseUrl() + "static/touzhu.html");
                intent.putExtra("title","投注规则");
                intent.setClass(mContext,WebViewUrlActivity.class);
                mContext.startActivity(intent);
                break;
            }
            // Each preset case sets chooseNum, selects only its own button and clears the typed
            // amount. It then recomputes the payout as oddsNum times the preset, e.g. 200 at odds
            // 2.0 gives "400.0Y币".
            case R.id.bet_100: {
                chooseNum = "100";
                bet_100.setSelected(true);
                bet_200.setSelected(false);
                bet_500.setSelected(false);
                bet_1000.setSelected(false);
                go_pay_btn.setSelected(true);
                edit_num.setText("");//清除原数值
                obtain_gold.setText(oddsNum * 100 + "Y币");
                go_pay_btn.setText("投注" + chooseNum + "Y币");
                break;
            }
            case R.id.bet_200: {
                chooseNum = "200";
                bet_100.setSelected(false);
                bet_200.setSelected(true);
                bet_500.setSelected(false);
                bet_1000.setSelected(false);
                go_pay_btn.setSelected(true);
                edit_num.setText("");//清除原数值
                obtain_gold.setText(oddsNum * 200 + "Y币");
                go_pay_btn.setText("投注" + chooseNum + "Y币");
                break;
            }
            case R.id.bet_500: {
                chooseNum = "500";
                bet_100.setSelected(false);
                bet_200.setSelected(false);
                bet_500.setSelected(true);
                bet_1000.setSelected(false);
                go_pay_btn.setSelected(true);
                edit_num.setText("");//清除原数值
                obtain_gold.setText(oddsNum * 500 + "Y币");
                go_pay_btn.setText("投注" + chooseNum + "Y币");
                break;
            }
            case R.id.bet_1000: {
                chooseNum = "1000";
                bet_100.setSelected(false);
                bet_200.setSelected(false);
                bet_500.setSelected(false);
                bet_1000.setSelected(true);
                go_pay_btn.setSelected(true);
                edit_num.setText("");//清除原数值
                obtain_gold.setText(oddsNum * 1000 + "Y币");
                go_pay_btn.setText("投注" + chooseNum + "Y币");
                break;
            }
            case R.id.go_pay_btn: {
                try {
                    // parseInt throws NumberFormatException when the stake is not a whole number
                    // or exceeds int range, and the catch reports that as too large; zero or less
                    // is rejected with a toast.
                    if(Integer.parseInt(chooseNum)<=0){
                        ToastUtils.show(mContext,"投注数必须大于0!");
                    }else {
                        // Passes the integer stake and current odds to the caller; this method
                        // does not dismiss the popup itself.
                        closeInter.commitBet(Integer.parseInt(chooseNum), oddsNum, 0, "");
                        break;
                    }
                }catch (NumberFormatException e){
                    ToastUtils.show(mContext,"投注数过大  请重新设置投注数!");
                }
                break;
            }
        }
    }



    /**
     * RequiresApi N because android.icu.math.BigDecimal is only available from API 24.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    public void setDate(View mainView, String name, float  odds,String balance) {
        oddsNum = odds;//如果打开popWin没有对赔率选择 则使用当前赔率
        // balance must be an integer string or parseInt throws. Below 100, the smallest preset,
        // the pay button is deselected and shows no amount, e.g. balance "80" shows just "投注".
        if(Integer.parseInt(balance)<Integer.parseInt("100")){
            go_pay_btn.setSelected(false);
            go_pay_btn.setText("投注");
        }else {
            go_pay_btn.setSelected(true);
            go_pay_btn.setText("投注" + chooseNum + "Y币");
        }
        bet_name.setText("投注："+name);
        realTime_odds.setText("" + odds);
        // Payout for a stake of 100: 100 * odds goes through a string into BigDecimal, back to
        // double, then to TwoRoundByScale with scale 0; e.g. odds 2.5 gives 250.0 before rounding.
        BigDecimal bigDecimal = new BigDecimal(String.valueOf(100 * odds));
        double data = bigDecimal.doubleValue();//金币目前只能显示整数 进行四舍五入
        obtain_gold.setText(StringUtil.TwoRoundByScale(data,0)+"Y币");
        // The shown balance comes from the static TabMainActivity.money, not from the balance
        // argument.
        leave_gold_num.setText(""+TabMainActivity.money);
        showAtLocation(mainView);
    }

    public void showAtLocation(View mainView) {
        if (edit_num.getText().toString().length() > 0) {
            go_pay_btn.setEnabled(true);
        } else {
            go_pay_btn.setEnabled(true);
        }
        // Anchored at the bottom centre with no offset; width and height come from initPouWin.
        showAtLocation(mainView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    private void initView() {
        /**
         * 输入投注额时实时计算并显示结果
         */
        edit_num.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text, as set by the preset buttons and the background reset, is ignored so
                // their stake stays in place; any typed text deselects all presets.
                if (s.length() > 0) {
                    bet_100.setSelected(false);
                    bet_200.setSelected(false);
                    bet_500.setSelected(false);
                    bet_1000.setSelected(false);
                    //输入长度有0开头且不为".""
                    if (s.toString().startsWith("0") && s.toString().trim().length() > 1 && !s.toString().substring(1, 2).equals(".")) {
                        edit_num.setText("0");
                        return;
                    }
                    //小数点位数不能超过2位
                    if (s.toString().contains(".") && (s.length() - 1 - s.toString().indexOf(".") > 2)) {
                        s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
                        edit_num.setText(s);
                        edit_num.setSelection(s.length());
                    }
                    //"."开头时前面补"0"
                    if (s.toString().trim().substring(0).equals(".")) {
                        s = "0" + s;
                        edit_num.setText(s);
                        edit_num.setSelection(2);
                    }
                    String string = s.toString();
                    Float firstNum = new Float(string);
                    // The stake is the typed value times 100, passed to TwoRoundByScale at scale
                    // 0; e.g. typing "2" gives 2 * 100 = 200.
                    chooseNum = StringUtil.TwoRoundByScale(firstNum*100,0);
                    go_pay_btn.setSelected(true);
                    // Payout is typed value times odds times 100, e.g. "2" at odds 1.5 gives 300
                    // before rounding.
                    obtain_gold.setText(StringUtil.TwoRoundByScale(firstNum * oddsNum * 100,0)+"Y币");//金币目前只能显示整数 进行四舍五入
                    go_pay_btn.setText("投注" + chooseNum + "Y币");
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    private void initPouWin() {
        // Being focusable lets the edit field take keyboard input, and touches outside the window
        // reach the interceptor below.
        this.setOutsideTouchable(true);
        this.setContentView(this.view);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);

        this.setFocusable(true);
        this.setTouchable(true);
        this.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Dismisses on a touch outside the window; returning false lets normal touch
                // handling continue.
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    dismiss();
                }
                return false;
            }

        });
        this.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
        // Asks the window to resize when the soft keyboard is shown.
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

    }


}
