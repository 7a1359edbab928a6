/*
 * Promotional pop-up with a message, an optional small hint line, a close icon and an action
 * button. The constructor inflates the layout. It wires the close icon to dismiss the dialog, and
 * the button to open a server-hosted page in WebActivityNomal and then dismiss. showDialog builds
 * a new dialog on each call and uses alertFlag to choose the text, text size and hint visibility.
 */
package com.cyderia.zz.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyderia.zz.commutils.CommonUtils;
import com.cyderia.zz.state.AppConfig;
import com.cyderia.zz.web.WebActivityNomal;
import com.evveria.app.R;

public class OlympicsDialog extends Dialog {

    // 关闭按钮
    private ImageView ivClose;

    // dialog显示文字
    private TextView tvMessage;

    private TextView tvHint;

    private TextView tvBtn;

    /**
     * Kept so the button handler can start the web activity from this context.
     */
    private Context mContext;

    public OlympicsDialog(Context context) {
        super(context, R.style.dialog);
        this.mContext = context;
        setContentView(R.layout.dialog_olympics);
        ivClose = (ImageView) findViewById(R.id.dialog_close);
        tvMessage = (TextView) findViewById(R.id.dialog_msg);
        tvHint = (TextView) findViewById(R.id.dialog_hint);
        tvBtn = (TextView) findViewById(R.id.dialog_btn);

        ivClose.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tvBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The page address is the configured server base plus a fixed path. It is passed
                // through CommonUtils.initBannerUrl and handed over under the URLKey extra.
                String url = AppConfig.getSerVerIp()
                        + "/common/activity-olympicTwo";
                Intent intent = new Intent(mContext, WebActivityNomal.class);
                intent.putExtra("URLKey", CommonUtils.initBannerUrl(url));
                mContext.startActivity(intent);
                dismiss();
            }
        });
    }

    /**
     * 设置文本
     * 
     * @param msg
     */
    public void setMessage(CharSequence msg) {
        tvMessage.setText(msg);
    }

    /**
     * 设置小字提示
     * 
     * @param isShowHint
     */
    public void setHint(boolean isShowHint) {
        if (isShowHint) {
            tvHint.setVisibility(View.VISIBLE);
        } else {
            tvHint.setVisibility(View.GONE);
        }
    }

    /**
     * 设置文本文字大小
     * 
     * @param px
     */
    public void setTvMessageSize(int px) {
        // setTextSize(float) treats the number as scaled pixels (sp), not raw pixels, whatever the
        // parameter is called.
        tvMessage.setTextSize(px);
    }

    /**
     * Flag 1 shows the rules text at size 20 with the hint. Flags 2 and 3 both show the
     * prize-count message at size 27 and differ only in whether the hint is visible. Any other
     * flag builds the dialog but never shows it. investDrawPrizeCount is used only by flags 2 and
     * 3; for example, a count of 2 puts 2 into the message.
     */
    public static void showDialog(Context context, int investDrawPrizeCount,
                                  int alertFlag) {
        OlympicsDialog dialog = new OlympicsDialog(context);
        switch (alertFlag) {
            case 1:
                String msg1 = "8月15日-8月19日前\n" + "投资90天及以上期限产品\n"
                        + "单日累计投资额≥3000\n" + "即可获得翻牌抽奖机会";
                dialog.setTvMessageSize(20);
                dialog.setMessage(msg1);
                dialog.setHint(true);
                dialog.show();
                break;
            case 2:
                String msg2 = "恭喜您\n" + "获得" + investDrawPrizeCount + "次\n"
                        + "翻金牌抽奖机会";
                dialog.setTvMessageSize(27);
                dialog.setMessage(msg2);
                dialog.setHint(false);
                dialog.show();
                break;
            case 3:
                String msg3 = "恭喜您\n" + "获得" + investDrawPrizeCount + "次\n"
                        + "翻金牌抽奖机会";
                dialog.setTvMessageSize(27);
                dialog.setMessage(msg3);
                dialog.setHint(true);
                dialog.show();
                break;

            default:
                break;
        }
    }

}
