/*
 * Saves an account's credentials to private SharedPreferences when run as a Runnable. Each value
 * is stored under a key ending in the account's appId, so accounts with different appIds can share
 * one file. Null fields are written as empty strings, and the extra byte data is written as Base64
 * text.
 */
package com.mi.milink.sdk.account;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.mi.milink.sdk.base.Global;
import com.mi.milink.sdk.debug.MiLinkLog;

class SaveAccountTask implements Runnable {

    final IAccount account;

    SaveAccountTask(IAccount account) {
        this.account = account;
    }


    @Override
    public void run() {
        MiLinkLog.v(account.getTag(), "saveAccount");
        final SharedPreferences sp = Global.getContext().getSharedPreferences(account.getPrefFileName(), Context
                .MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // For example, an appId of 5 stores the user id under the key "userId5".
        editor.putString("userId" + account.appId, account.mUserId == null ? "" : account.mUserId);
        editor.putString("serviceToken" + account.appId, account.mServiceToken == null ? "" : account.mServiceToken);
        editor.putString("sSecurity" + account.appId, account.mSSecurity == null ? "" : account.mSSecurity);
        editor.putString("b2Token" + account.appId, account.mB2Token == null ? "" : account.mB2Token);
        editor.putString("b2Security" + account.appId, account.mB2Security == null ? "" : account.mB2Security);
        if (account.mFastLoginExtra != null) {
            // Base64.DEFAULT output can contain line breaks, so anything reading this value back
            // must decode with Base64.
            editor.putString("fastLoginExtraData" + account.appId, new String(Base64.encode(account.mFastLoginExtra,
                    Base64.DEFAULT)));
        } else {
            editor.putString("fastLoginExtraData" + account.appId, "");
        }
        editor.putString("privacyKey" + account.appId, account.mPrivacyKey == null ? "" : account.mPrivacyKey);
        // commit() writes synchronously, so run() returns only after the disk write has finished.
        editor.commit();
    }
}
