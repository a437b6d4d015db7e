/*
 * Runs a bottom-anchored popup for writing a comment or reply. The constructor inflates
 * layout_popu_tocomment and wires both the comment button and the container to onClick. A
 * TextWatcher enables and restyles the button as text appears or disappears. Tapping the button
 * hands the current text to the CallBackOpt given at construction and leaves the popup open.
 * Tapping the container or touching outside dismisses it. Callers open it with
 * showAtLocation(View), may prefill it with setText or addEditTextName, raise the keyboard with
 * setEditCommit, and close it with dismissPop to clear the draft.
 */
package com.oblatec.ysty.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oblatec.ysty.R;

public class CommentPopWin extends PopupWindow implements View.OnClickListener{

    private View view;
    private Context mContext;

    Button mBtnComm;
    private RelativeLayout mRelativeContain;
    EditText edtPopuContent;

    private CallBackOpt callBackOpt;

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // A tap on the container closes the popup without sending and keeps the typed text.
            case R.id.rl_popucontain:
                dismiss();
                break;
            case R.id.btn_comment:
                // The raw text is passed as is, so after addEditTextName the callback receives the
                // ":hf:" placeholder where the reply chip is drawn.
                String content = edtPopuContent.getText().toString();
                callBackOpt.commentContent(content);
                break;
        }
    }

    public interface CallBackOpt{
        void commentContent(String content);
    }

    /**
     * Clears the text before dismissing so the next showing starts empty; a plain dismiss() keeps
     * the draft.
     */
    public void dismissPop() {
        edtPopuContent.setText("");
        dismiss();
    }

    public void setText(String mResult){
        edtPopuContent.setText(mResult);
    }
    /**
     * Puts the cursor after any prefilled text, then shows the popup at the bottom of parent's
     * window, centred horizontally with no offset.
     */
    public void showAtLocation(View parent){
        if(edtPopuContent.getText().toString().length()>0){
            mBtnComm.setEnabled(true);
        }else{
            mBtnComm.setEnabled(true);
        }

        edtPopuContent.setSelection(edtPopuContent.getText().toString().length());
        this.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,0,0);
    }

    /**
     * Replaces the box contents with a reply chip. A TextView reading 回复<uid>: is measured, laid
     * out and captured from its drawing cache as a bitmap. That bitmap is drawn through an
     * ImageSpan over spannStr, and a space follows so that typing continues after the chip.
     */
    public void addEditTextName(String mSelectUid) {
        edtPopuContent.setText("");
        TextView textView = new TextView(mContext);
        textView.setText("回复"+mSelectUid+":");
        textView.setPadding(6,4,6,4);
        textView.setTextSize(14);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(mContext.getResources().getColor(R.color.Color_CornflowerBlue));
        textView.setDrawingCacheEnabled(true);
        // UNSPECIFIED specs let the TextView take its natural size; without measure and layout it
        // would have zero size and nothing to capture.
        textView.measure(
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        textView.layout(0, 0, textView.getMeasuredWidth(), textView.getMeasuredHeight());
        Bitmap imgCache = textView.getDrawingCache();
        ImageSpan span = new ImageSpan(mContext,imgCache);
        SpannableString spanStr=new SpannableString(spannStr);
        // The span covers indices 0 to 4, exactly the length of ":hf:". A longer placeholder would
        // leave characters showing, and a shorter one would make setSpan throw.
        spanStr.setSpan(span, 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        edtPopuContent.append(spanStr);
        edtPopuContent.append(" ");
    }
    /**
     * Placeholder characters that the reply chip image is drawn over; the length must stay 4 to
     * match the span range.
     */
    public String spannStr=":hf:";
    public CommentPopWin(final Activity mContext, final CallBackOpt callBackOpt){
        this.mContext=mContext;
        this.callBackOpt=callBackOpt;
        view= LayoutInflater.from(mContext).inflate(R.layout.layout_popu_tocomment,null);
        mBtnComm=(Button)view.findViewById(R.id.btn_comment);
        edtPopuContent=(EditText)view.findViewById(R.id.edt_popu_content);
        mRelativeContain=(RelativeLayout)view.findViewById(R.id.rl_popucontain);
        mBtnComm.setOnClickListener(this);
        mRelativeContain.setOnClickListener(this);
        // 设置弹出窗体的View
        this.setOutsideTouchable(true);
        this.setContentView(view);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        this.setTouchable(true);

        // 触摸到弹出框外部时销毁弹出框
        this.setTouchInterceptor(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_OUTSIDE){
                    dismiss();
                }
                // Returning false lets the popup's normal touch handling run after the outside
                // check.
                return false;
            }
        });

        this.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
        // ADJUST_RESIZE asks the window to resize when the keyboard opens, which keeps the input
        // above it.
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        edtPopuContent.setLongClickable(true);
        edtPopuContent.addTextChangedListener(new TextWatcher() {
            // Holds the text as seen before each change; afterTextChanged picks the button style
            // from its length.
            private CharSequence temp;
            private int editStart;
            private int editEnd;
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                temp = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() == 0) {
                    mBtnComm.setEnabled(false);
                }else{
                    mBtnComm.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

                editStart = edtPopuContent.getSelectionStart();
                editEnd = edtPopuContent.getSelectionEnd();
                // A zero length gives a disabled button with gray text and a 2 px gray border.
                // Otherwise the text and border use colorPrimary. Both styles have a white fill
                // with 10 px corners.
                if (temp.length() == 0) {
                    mBtnComm.setEnabled(false);
                    mBtnComm.setTextColor(mContext.getResources().getColor(R.color.gray));
                    GradientDrawable myGrad = new GradientDrawable();
                    myGrad.setCornerRadius(10);
                    myGrad.setStroke(2, mContext.getResources().getColor(R.color.gray));
                    myGrad.setColor(mContext.getResources().getColor(R.color.white));
                    mBtnComm.setBackground(myGrad);
                }else{
                    mBtnComm.setEnabled(true);
                    mBtnComm.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
                    GradientDrawable myGrad = new GradientDrawable();
                    myGrad.setStroke(2, mContext.getResources().getColor(R.color.colorPrimary));
                    myGrad.setCornerRadius(10);
                    myGrad.setColor(mContext.getResources().getColor(R.color.white));
                    mBtnComm.setBackground(myGrad);
                }
            }
        });
    }

    /**
     * Sets the hint shown while the box is empty, then asks the input method to show the keyboard
     * for the box with SHOW_FORCED.
     */
    public void setEditCommit(String editCommit) {
        edtPopuContent.setHint(editCommit);

        // 得到InputMethodManager的实例
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);

        imm.showSoftInput(edtPopuContent, InputMethodManager.SHOW_FORCED);
    }

}
