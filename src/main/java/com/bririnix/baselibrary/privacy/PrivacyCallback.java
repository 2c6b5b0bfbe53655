package com.bririnix.baselibrary.privacy;

/**
 * result 1: the user agreed (now or before), 0: refused or the text could not be fetched.
 */
public interface PrivacyCallback {
    void userPrivacy(int result);
}
