package com.peldevik.audioclip.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Asks how to pay an amount: Alipay or WeChat. Choosing one closes the dialog and reports the
 * choice; cancelling reports nothing.
 */
public class PayDialog {
    /**
     * Pay types reported to the listener, in the order the choices are listed.
     */
    private static final int PAY_TYPE_ALIPAY = 1;
    private static final int PAY_TYPE_WECHAT = 2;

    public interface OnPayTypeListener {
        void onPayType(int payType);
    }

    private final Context context;
    private final String price;
    private OnPayTypeListener listener;

    public PayDialog(Context context, String price) {
        this.context = context;
        this.price = price;
    }

    public PayDialog setOnPayTypeListener(OnPayTypeListener listener) {
        this.listener = listener;
        return this;
    }

    public void show() {
        new AlertDialog.Builder(context)
                .setTitle("支付金额：¥" + price)
                .setItems(new String[]{"支付宝支付", "微信支付"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (listener != null) {
                            listener.onPayType(which == 0 ? PAY_TYPE_ALIPAY : PAY_TYPE_WECHAT);
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
