/*
 * A centered popup shows a consent notice and lets the user agree or refuse through two buttons
 * that both report to an OnDismissPop callback. Four bracketed document titles in the notice are
 * colored and made tappable, and each one opens WebActivity on its own page. The popup library
 * inflates the layout from getImplLayoutId, then onCreate looks up the views, wires the buttons
 * and builds the styled text. The caller must pass a callback through setDismissPop before the
 * user taps a button.
 */
package com.welvonix.tuipic.widget;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.CharacterStyle;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.welvonix.tuipic.R;
import com.welvonix.tuipic.web.WebActivity;
import com.lxj.xpopup.core.CenterPopupView;

public class PrivacyDialog extends CenterPopupView {

    /**
     * Handles both buttons. It stays null until setDismissPop runs, so a tap before then throws a
     * NullPointerException.
     */
    OnDismissPop dismissPop;
    private Context mContext;
    private TextView tvYes, tvCancel;
    private TextView tvContent;

    /**
     * Each ClickableSpan opens WebActivity with one page title and one document address. The four
     * spans differ only in those two arguments.
     */
    ClickableSpan agreementSpan = new ClickableSpan() {
        @Override
        public void onClick(View view) {
            WebActivity.start(mContext, "用户协议", "https://docs.example/appsystem//app/article/u/protocolInfo?protocolId=8b04baf4b5c64e4e93dfaa4bc0085c4d");
        }
    };
    ClickableSpan privacySpan = new ClickableSpan() {
        @Override
        public void onClick(View view) {
            WebActivity.start(mContext, "隐私协议", "https://docs.example/appsystem//app/article/u/protocolInfo?protocolId=f8ebcb45a81f4389a610a5b91bcf77eb");
        }
    };
    ClickableSpan permissionsSpan = new ClickableSpan() {
        @Override
        public void onClick(View view) {
            WebActivity.start(mContext, "敏感权限说明", "https://docs.example/appsystem//app/article/u/protocolInfo?protocolId=ecc40183faa94d9ab1d8d624e48f7564");
        }
    };
    ClickableSpan thirdPartyListSpan = new ClickableSpan() {
        @Override
        public void onClick(View view) {
            WebActivity.start(mContext, "第三方收集清单", "https://docs.example/appsystem//app/article/u/protocolInfo?protocolId=d8988a1bae1a424794e0070fb013205e");
        }
    };

    public PrivacyDialog(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        tvYes = findViewById(R.id.btnKnow);
        tvCancel = findViewById(R.id.btnCancel);
        tvContent = findViewById(R.id.tvContent);
        // Both buttons only forward to the callback, and neither closes the popup here.
        tvYes.setOnClickListener(v -> {
            dismissPop.dismiss();
        });
        tvCancel.setOnClickListener(v -> {
            dismissPop.cancel();
        });
        SpannableStringBuilder notice = new SpannableStringBuilder();
        notice.append("\t\t\t感谢您对本产品的支持，在此将向您告知产品使用过程当中，产品可以提供的各项服务以及可能收集的信息和数据，以确保您的权益得到充分的保障。\n\n" +
                "我们承诺：\n\n" +
                "1、我们会严格按照《网络安全法》、《信息网络传播保护条例》等保护您的个人信息。\n\n" +
                "2、如果未经您的授权，我们不会使用您的个人信息用于您未授权的其它途径或目的。\n\n" +
                "在使用本产品之前，请您阅读本产品相关的《用户协议》、《隐私政策》、《敏感权限说明》和《第三方收集清单》，点击“同意”表示您已经完全清楚并接受各条款。");
        // One color span is attached four times through CharacterStyle.wrap because a single span
        // object holds only one range in a Spannable.
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.colorBtnMain));
        // Each range starts at the title's index and runs for the title's length, brackets
        // included: 6 for a four-character title, 8 for six characters, 9 for seven. Each title
        // must appear verbatim, or indexOf returns -1 and setSpan throws.
        notice.setSpan(CharacterStyle.wrap(colorSpan), notice.toString().indexOf("《用户协议》"), notice.toString().indexOf("《用户协议》") + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        notice.setSpan(CharacterStyle.wrap(colorSpan), notice.toString().indexOf("《隐私政策》"), notice.toString().indexOf("《隐私政策》") + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        notice.setSpan(CharacterStyle.wrap(colorSpan), notice.toString().indexOf("《敏感权限说明》"), notice.toString().indexOf("《敏感权限说明》") + 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The start search leaves out the closing bracket but finds the same index as the full
        // title, so the range is still 9 characters.
        notice.setSpan(CharacterStyle.wrap(colorSpan), notice.toString().indexOf("《第三方收集清单"), notice.toString().indexOf("《第三方收集清单》") + 9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The click spans cover exactly the ranges the color spans use.
        notice.setSpan(agreementSpan, notice.toString().indexOf("《用户协议》"), notice.toString().indexOf("《用户协议》") + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        notice.setSpan(privacySpan, notice.toString().indexOf("《隐私政策》"), notice.toString().indexOf("《隐私政策》") + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        notice.setSpan(permissionsSpan, notice.toString().indexOf("《敏感权限说明》"), notice.toString().indexOf("《敏感权限说明》") + 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        notice.setSpan(thirdPartyListSpan, notice.toString().indexOf("《第三方收集清单"), notice.toString().indexOf("《第三方收集清单》") + 9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvContent.setText(notice);
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpans.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public void setDismissPop(OnDismissPop dismissPop) {
        this.dismissPop = dismissPop;
    }

    @Override
    protected int getImplLayoutId() {
        // The layout must contain btnKnow, btnCancel and tvContent, which onCreate looks up.
        return R.layout.dialog_privacy_layout;
    }

    /**
     * The caller implements this: dismiss runs on agreement and cancel on refusal.
     */
    public interface OnDismissPop {
        void dismiss();

        void cancel();
    }

}
