/*
 * Pairs a recharge transaction's serial number with the ID of the bank used for it, as a
 * serializable value set by the constructor and editable through setters.
 */
package com.altarix.mobile.domain;

import java.io.Serializable;

public class RechargeSend implements Serializable {
    private String paymentNo;//交易流水号;
    private String institutionID;//本次交易的银行ID

    public String getPaymentNo() {
        return paymentNo;
    }

    public void setPaymentNo(String paymentNo) {
        this.paymentNo = paymentNo;
    }

    public String getInstitutionID() {
        return institutionID;
    }

    public void setInstitutionID(String institutionID) {
        this.institutionID = institutionID;
    }

    public RechargeSend(String paymentNo, String institutionID) {
        this.paymentNo = paymentNo;
        this.institutionID = institutionID;
    }
}
