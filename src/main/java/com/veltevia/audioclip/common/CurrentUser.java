/*
 * Keeps one UserModel.DataBean in a public static field that any code can read or replace.
 */
package com.veltevia.audioclip.common;

import com.xinqidian.adcommon.login.UserModel;

public class CurrentUser {

    public static UserModel.DataBean user;
}
