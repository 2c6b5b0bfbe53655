/* Stand-in for the game-center SDK (see MiCommplatform): the listener it calls back. */
package com.xiaomi.gamecenter.sdk;

public interface OnExitListner {
    void onExit(int code);
}
