// Stand-in for the maker's library com.xinqidian.adcommon (not to be had): a server answer.
package com.xinqidian.adcommon.http;

public class BaseResponse {
    private final int code;
    private final String msg;

    public BaseResponse(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
