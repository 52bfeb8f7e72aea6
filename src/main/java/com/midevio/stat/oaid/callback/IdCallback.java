/*
 * Declares the completion callback for an identifier lookup and the result type it receives, with
 * three identifiers and a support flag.
 */
package com.midevio.stat.oaid.callback;

/**
 * 定义标识符回调接口
 */
public interface IdCallback {

    /**
     * 标识符获取完成
     */
    void onResult(IdResult idResult);

    /**
     * 标识符结果
     */
    interface IdResult {
        String getOAID();

        String getVAID();

        String getAAID();

        boolean isSupported();
    }


}
