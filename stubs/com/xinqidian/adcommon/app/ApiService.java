// Stand-in for the maker's library com.xinqidian.adcommon (not to be had): the account server's calls.
package com.xinqidian.adcommon.app;

import com.xinqidian.adcommon.http.BaseResponse;
import com.xinqidian.adcommon.login.LoginRequestBody;

import io.reactivex.Observable;

/** Answered locally by RetrofitClient (there is no server). */
public interface ApiService {
    /** Registers a Xiaomi session with the account server. */
    Observable<BaseResponse> loginByXiaomi(LoginRequestBody body);

    /** The same call under its peldevik name. */
    Observable<BaseResponse> miLogin(LoginRequestBody body);
}
