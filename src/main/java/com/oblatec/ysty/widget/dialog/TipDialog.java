/*
 * Dialog showing one of five fixed notices, picked by the code passed to setData, with an OK
 * button that reports to a CloseInter. setData must run before OK is tapped, since onClick calls
 * closeInter without a null check.
 */
package com.oblatec.ysty.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.oblatec.ysty.R;
import com.oblatec.ysty.interfaces.CloseInter;

public class TipDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private TextView okBtn;
    private CloseInter closeInter;
    private TextView content;
    /**
     * Kept across setData calls, so an unmatched code leaves the previous text, or empty text on
     * first use.
     */
    private String con = "";

    public TipDialog(Context context) {
        super(context, R.style.user_normal_header_dialog);
        this.context = context;
        setContentView(R.layout.dialog_for_tip);
        content = (TextView)findViewById(R.id.content);
        okBtn = (TextView) findViewById(R.id.okBtn);
        okBtn.setOnClickListener(this);
    }

    public void setData(CloseInter inter, int what){
        this.closeInter = inter;
        // Codes 0 to 4 each select one notice; 0 is the long content-rules text with its numbered
        // items.
        if(what==0){
            con="1.无有价值的分析将会被删除主要内容有\n①\t理由简单，无描述\n②\t头像或文字包含个人广告，如微信或QQ号和非平台方链接等\n③\t和比赛毫无关联且没有逻辑的理由\n④\t非个人原创，复制粘贴的推荐及灌水等\n2.\t对严重违规帐号将采取永久封禁，主要有\n①\t利用漏洞获取个人利益的，一人多号推荐\n②\t经举报被核实的恶意刷数量等\n③\t发布广告频繁或讨论无关内容\n④\t连续2次以上被屏蔽且违反平台协议行为\n如需申请解封，请联系客服！";
        } else if (what==1){
            con = "可选择3个以内的标签！";
        } else if(what==2){
            con = "满50次推荐，且推荐赢盘率≥60%则可填写推荐价格；";
        } else if(what==3){
            con = "填写1-10的数字，信心指数最高为10，最低为1；";
        }else if(what==4){
            con = "请重视投注理由，请对赛事详细分析，我们将对简单、随意和不规范的理由进行删除";
        }
        content.setText(con);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.okBtn:
                // Only notifies the callback; onClick does not dismiss the dialog itself.
                closeInter.finis();
                break;
        }
    }
}
