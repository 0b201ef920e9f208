// Stand-in for the maker's library com.xinqidian.adcommon (not to be had): account calls, answered by a local account store (no server).
package com.xinqidian.adcommon.login;

import android.app.Activity;
import android.app.Dialog;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xinqidian.adcommon.bus.LiveDataBus;
import com.xinqidian.adcommon.util.LogUtil;
import com.xinqidian.adcommon.util.SessionUtil;
import com.xinqidian.adcommon.util.ToastUtil;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

/**
 * Accounts live in SessionUtil's preference file, one record per account id (the phone number, or
 * "mi_" + the Xiaomi uid): a password hash, the name and phone shown, a member level and its
 * expiry. New accounts have level 0. No call here raises a level or takes a payment: every order
 * ends unpaid.
 */
public class UserUtil {
    /** Xiaomi SDK result code of a successful sign-in. */
    private static final int MI_LOGIN_SUCCESS = -3007;
    private static final SecureRandom RANDOM = new SecureRandom();

    public interface CallBack {
        void onSuccess(String content);

        void onFail();

        void loginFial();
    }

    /**
     * Creates a phone account (level 0) when the code matches the one last sent to that phone, and
     * signs it in. Incomplete input, a wrong code or a taken phone answers onFail.
     */
    public static void register(String phone, String password, String code, Dialog dialog, CallBack callBack) {
        dismiss(dialog);
        if (isEmpty(phone) || isEmpty(password)) {
            ToastUtil.show("请输入账号和密码");
            callBack.onFail();
            return;
        }
        String sent = (String) SessionUtil.get(smsKey(phone), "");
        if (sent.isEmpty() || !sent.equals(code)) {
            ToastUtil.show("验证码错误");
            callBack.onFail();
            return;
        }
        if (exists(phone)) {
            ToastUtil.show("该账号已注册");
            callBack.onFail();
            return;
        }
        SessionUtil.put(smsKey(phone), null);
        create(phone, phone, phone);
        SessionUtil.put(SessionUtil.accountKey(phone, "password"), hash(password));
        SessionUtil.login(phone);
        callBack.onSuccess(phone);
        getUserInfo();
    }

    /**
     * Signs in a phone account whose stored password matches. Incomplete input answers onFail; an
     * unknown account or a wrong password answers loginFial. On success the user data follows on
     * the bus.
     */
    public static void login(Activity activity, String phone, String password, CallBack callBack, Dialog dialog) {
        if (isEmpty(phone) || isEmpty(password)) {
            dismiss(dialog);
            ToastUtil.show("请输入账号和密码");
            callBack.onFail();
            return;
        }
        if (!exists(phone)) {
            dismiss(dialog);
            ToastUtil.show("账号不存在，请先注册");
            callBack.loginFial();
            return;
        }
        String stored = (String) SessionUtil.get(SessionUtil.accountKey(phone, "password"), "");
        if (!stored.equals(hash(password))) {
            dismiss(dialog);
            ToastUtil.show("密码错误");
            callBack.loginFial();
            return;
        }
        SessionUtil.login(phone);
        dismiss(dialog);
        callBack.onSuccess(phone);
        getUserInfo();
    }

    /** "Sends" a 6-digit code: it is stored for the phone and written to the log. */
    public static void getMessageCode(String phone, CallBack callBack) {
        if (phone == null || !phone.matches("\\d{11}")) {
            ToastUtil.show("请输入正确的手机号");
            callBack.onFail();
            return;
        }
        String code = String.format("%06d", RANDOM.nextInt(1_000_000));
        SessionUtil.put(smsKey(phone), code);
        LogUtil.log("UserUtil", "verification code for " + phone + ": " + code);
        callBack.onSuccess("验证码已发送");
    }

    /**
     * Sets a new password on an existing phone account when the code matches the one last sent to
     * that phone. The callback may be null.
     */
    public static void resetPassword(String phone, String newPassword, String code, Dialog dialog, CallBack callBack) {
        dismiss(dialog);
        if (isEmpty(phone) || isEmpty(newPassword)) {
            ToastUtil.show("请输入账号和新密码");
            if (callBack != null) {
                callBack.onFail();
            }
            return;
        }
        if (!exists(phone)) {
            ToastUtil.show("账号不存在");
            if (callBack != null) {
                callBack.onFail();
            }
            return;
        }
        String sent = (String) SessionUtil.get(smsKey(phone), "");
        if (sent.isEmpty() || !sent.equals(code)) {
            ToastUtil.show("验证码错误");
            if (callBack != null) {
                callBack.onFail();
            }
            return;
        }
        SessionUtil.put(smsKey(phone), null);
        SessionUtil.put(SessionUtil.accountKey(phone, "password"), hash(newPassword));
        ToastUtil.show("密码重置成功");
        if (callBack != null) {
            callBack.onSuccess(phone);
        }
    }

    /** Posts the signed-in account's data on the "userData" key (null when nobody is signed in). */
    public static void getUserInfo() {
        String account = SessionUtil.currentAccount();
        UserModel.DataBean bean = null;
        if (!account.isEmpty()) {
            bean = new UserModel.DataBean();
            bean.setUname((String) SessionUtil.get(SessionUtil.accountKey(account, "uname"), account));
            bean.setMobile((String) SessionUtil.get(SessionUtil.accountKey(account, "mobile"), ""));
            bean.setUserLevel((Integer) SessionUtil.get(SessionUtil.accountKey(account, "level"), 0));
            bean.setExpireDate((Long) SessionUtil.get(SessionUtil.accountKey(account, "expire"), 0L));
        }
        LiveDataBus.get().with(LiveDataBus.KEY_USER_DATA, UserModel.DataBean.class).postValue(bean);
    }

    /** Signs in with the Xiaomi account ("mi_" + uid, created on first use). */
    public static void xiaomiLogin(Activity activity, final CallBack callBack) {
        MiCommplatform.getInstance().miLogin(activity, new OnLoginProcessListener() {
            @Override
            public void finishLoginProcess(int code, MiAccountInfo info) {
                if (code != MI_LOGIN_SUCCESS || info == null || isEmpty(info.getUid())) {
                    callBack.loginFial();
                    return;
                }
                String account = signInMi(info.getUid(), info.getSessionId());
                callBack.onSuccess(account);
                getUserInfo();
            }
        }, 1, "mi_sdk", null);
    }

    /**
     * A Xiaomi session is known: it is recorded with the signed-in account, or, when nobody is
     * signed in, its Xiaomi account is signed in. The user data follows on the bus.
     */
    public static void xiaoMiLoginHasGetUserInfo(String sessionId, String uid) {
        if (isEmpty(uid)) {
            return;
        }
        String account = SessionUtil.currentAccount();
        if (account.isEmpty()) {
            signInMi(uid, sessionId);
        } else {
            SessionUtil.put(SessionUtil.accountKey(account, "miUid"), uid);
            SessionUtil.put(SessionUtil.accountKey(account, "miSession"), sessionId);
        }
        getUserInfo();
    }

    /**
     * Binds a phone number to the signed-in account. The level and expiry the caller passes are not
     * written: membership comes only from the store.
     */
    public static void accuntWithXiaomiLogin(Activity activity, String phone, String expireDate, int userLevel, CallBack callBack) {
        String account = SessionUtil.currentAccount();
        if (account.isEmpty() || isEmpty(phone)) {
            callBack.onFail();
            return;
        }
        SessionUtil.put(SessionUtil.accountKey(account, "mobile"), phone);
        callBack.onSuccess((String) SessionUtil.get(SessionUtil.accountKey(account, "uname"), account));
        getUserInfo();
    }

    /** WeChat sign-in needs WeChat's server to turn the code into an account; there is none here. */
    public static void wxLogin(String code, Dialog dialog, CallBack callBack) {
        dismiss(dialog);
        ToastUtil.show("微信登录暂不可用");
        callBack.onFail();
    }

    /** An order (veltevia form). There is no payment service: it always ends unpaid. */
    public static void alipayOrder(String productName, String price, int months, Activity activity, CallBack callBack) {
        unpaid(callBack);
    }

    /** An order (peldevik form). There is no payment service: it always ends unpaid. */
    public static void alipayOrder(int payType, String title, String price, int cashType, Activity activity, CallBack callBack) {
        unpaid(callBack);
    }

    private static void unpaid(CallBack callBack) {
        ToastUtil.show("支付未完成");
        LiveDataBus.get().with(LiveDataBus.KEY_PAY_RESULT, Boolean.class).postValue(false);
        if (callBack != null) {
            callBack.onFail();
        }
    }

    private static String signInMi(String uid, String sessionId) {
        String account = "mi_" + uid;
        if (!exists(account)) {
            create(account, "小米用户" + uid, "");
        }
        SessionUtil.put(SessionUtil.accountKey(account, "miUid"), uid);
        SessionUtil.put(SessionUtil.accountKey(account, "miSession"), sessionId);
        SessionUtil.login(account);
        return account;
    }

    private static String smsKey(String phone) {
        return "adcommon.sms." + phone;
    }

    private static void create(String account, String uname, String mobile) {
        SessionUtil.put(SessionUtil.accountKey(account, "exists"), true);
        SessionUtil.put(SessionUtil.accountKey(account, "uname"), uname);
        SessionUtil.put(SessionUtil.accountKey(account, "mobile"), mobile);
        SessionUtil.put(SessionUtil.accountKey(account, "level"), 0);
        SessionUtil.put(SessionUtil.accountKey(account, "expire"), 0L);
    }

    private static boolean exists(String account) {
        return (Boolean) SessionUtil.get(SessionUtil.accountKey(account, "exists"), false);
    }

    private static void dismiss(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    private static String hash(String password) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(password.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
