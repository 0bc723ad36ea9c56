/*
 * Serializable wrapper for one int flag, set through its only constructor and readable or
 * replaceable through the getter and setter.
 */
package com.altarix.mobile.domain;

import java.io.Serializable;

public class DeleteMessage implements Serializable {

    private int deleleFlg;

    public int getDeleleFlg() {
        return deleleFlg;
    }

    public void setDeleleFlg(int deleleFlg) {
        this.deleleFlg = deleleFlg;
    }

    public DeleteMessage(int deleleFlg) {
        this.deleleFlg = deleleFlg;
    }
}
