// Stand-in for the maker's library com.xinqidian.adcommon (not to be had): the client of the account server.
package com.xinqidian.adcommon.http.util;

import com.xinqidian.adcommon.http.BaseResponse;
import com.xinqidian.adcommon.login.LoginRequestBody;
import com.xinqidian.adcommon.util.SessionUtil;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import io.reactivex.Observable;

/**
 * There is no account server: create() gives a local implementation of the service interface.
 * A Xiaomi login request is accepted when it carries a session and a user id, and is recorded with
 * the signed-in local account; every answer comes as an Observable of a BaseResponse.
 */
public class RetrofitClient {
    private static final RetrofitClient INSTANCE = new RetrofitClient();

    public static RetrofitClient getInstance() {
        return INSTANCE;
    }

    @SuppressWarnings("unchecked")
    public <T> T create(Class<T> service) {
        return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service}, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                if (method.getDeclaringClass() == Object.class) {
                    return method.invoke(this, args);
                }
                return Observable.just(answer(args));
            }
        });
    }

    private static BaseResponse answer(Object[] args) {
        if (args != null && args.length == 1 && args[0] instanceof LoginRequestBody) {
            LoginRequestBody body = (LoginRequestBody) args[0];
            if (isEmpty(body.getSession()) || isEmpty(body.getUserId())) {
                return new BaseResponse(400, "session and user id are required");
            }
            String account = SessionUtil.currentAccount();
            if (!account.isEmpty()) {
                SessionUtil.put(SessionUtil.accountKey(account, "miUid"), body.getUserId());
                SessionUtil.put(SessionUtil.accountKey(account, "miSession"), body.getSession());
            }
            return new BaseResponse(200, "ok");
        }
        return new BaseResponse(404, "no such call");
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
