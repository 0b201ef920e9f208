// Stand-in for the Xiaomi game-center SDK (com.xiaomi.gamecenter.sdk, not on Maven Central): the result of a sign-in.
package com.xiaomi.gamecenter.sdk;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

public interface OnLoginProcessListener {
    void finishLoginProcess(int code, MiAccountInfo accountInfo);
}
