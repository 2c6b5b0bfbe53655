/*
 * Callback for one finished HTTP call, handed its HttpResultEntity.
 */
package com.bririnix.baselibrary.http;

import com.bririnix.baselibrary.http.entity.HttpResultEntity;

public interface IHttpResult {
    void noticeResult(HttpResultEntity result);
}
