/*
 * Collects a member's account summary in one object: profile text, monetary totals held as
 * doubles, and status flags whose types vary between boolean, String and int. The sole constructor
 * takes all sixteen values at once, and setters then change single fields. Because the flag types
 * differ, a check on bank card or real-name status is a boolean test. The mail, signature and
 * pay-password flags need string comparison, and the experience-funds flag needs integer
 * comparison.
 */
package com.altarix.mobile.domain;

import java.io.Serializable;

/**
 * 账户实体类
 */
public class MyAccount implements Serializable {
    /** 用户头像 */
    private String memberPortrait;
    /** 用户姓名 */
    private String memberName;
    /** 总资产 */
    private double accTotalAssets = 0.00;
    /** 账户可用余额 */
    private double accBalance = 0.00;
    /**
     * Like the other amounts, this defaults to 0.00 in its declaration. The only constructor
     * always overwrites it, so the 0.00 default never shows in a constructed instance.
     */
    private double accCheckoutCash = 0.00;
    /** 累计赚取 */
    private double accExpectedTotalAmount = 0.00;
    /** 投资中 */
    private double accInvesting = 0.00;
    /** 活动金额 */
    private double loanProActivityAccount = 0.00;
    /** 体验金金额 */
    private double accExperAmount = 0.00;
    /** 是否绑定银行卡的标记 */
    private boolean bindBankCard;
    /** 是否实名认证的标记 */
    private boolean memberIsAuth;
    /** 是否绑定邮箱的标记 */
    private String memberIsMail;
    /** 是否设置签名的标记 */
    private String memberIsSign;
    /** 邮箱地址 */
    private String memberEmail;
    /** 是否设置支付密码的标记 */
    private String memberIsPaypass;
    /** 是否有体验金的标记 */
    private int loanProIsExper;

    public String getMemberPortrait() {
        return memberPortrait;
    }

    public void setMemberPortrait(String memberPortrait) {
        this.memberPortrait = memberPortrait;
    }

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    /**
     * Returns the stored double unchanged. The total is not recomputed from balance, investing or
     * the other amounts, so keeping it consistent with them rests on whoever sets the values.
     */
    public double getAccTotalAssets() {
        return accTotalAssets;
    }

    public void setAccTotalAssets(double accTotalAssets) {
        this.accTotalAssets = accTotalAssets;
    }

    public double getAccBalance() {
        return accBalance;
    }

    public void setAccBalance(double accBalance) {
        this.accBalance = accBalance;
    }

    public double getAccCheckoutCash() {
        return accCheckoutCash;
    }

    public void setAccCheckoutCash(double accCheckoutCash) {
        this.accCheckoutCash = accCheckoutCash;
    }

    public double getAccExpectedTotalAmount() {
        return accExpectedTotalAmount;
    }

    public void setAccExpectedTotalAmount(double accExpectedTotalAmount) {
        this.accExpectedTotalAmount = accExpectedTotalAmount;
    }

    public double getAccInvesting() {
        return accInvesting;
    }

    public void setAccInvesting(double accInvesting) {
        this.accInvesting = accInvesting;
    }

    public double getLoanProActivityAccount() {
        return loanProActivityAccount;
    }

    public void setLoanProActivityAccount(double loanProActivityAccount) {
        this.loanProActivityAccount = loanProActivityAccount;
    }

    public double getAccExperAmount() {
        return accExperAmount;
    }

    public void setAccExperAmount(double accExperAmount) {
        this.accExperAmount = accExperAmount;
    }

    /**
     * Boolean flags use the is-prefix accessor form, which JavaBean-based tools read as the
     * properties bindBankCard and memberIsAuth.
     */
    public boolean isBindBankCard() {
        return bindBankCard;
    }

    public void setBindBankCard(boolean bindBankCard) {
        this.bindBankCard = bindBankCard;
    }

    public boolean isMemberIsAuth() {
        return memberIsAuth;
    }

    public void setMemberIsAuth(boolean memberIsAuth) {
        this.memberIsAuth = memberIsAuth;
    }

    /**
     * Although it serves as a flag, this field is a String, as are memberIsSign and
     * memberIsPaypass. A null here differs from any set value and must be checked before calling
     * methods on it.
     */
    public String getMemberIsMail() {
        return memberIsMail;
    }

    public void setMemberIsMail(String memberIsMail) {
        this.memberIsMail = memberIsMail;
    }

    public String getMemberIsSign() {
        return memberIsSign;
    }

    public void setMemberIsSign(String memberIsSign) {
        this.memberIsSign = memberIsSign;
    }

    public String getMemberEmail() {
        return memberEmail;
    }

    public void setMemberEmail(String memberEmail) {
        this.memberEmail = memberEmail;
    }

    public String getMemberIsPaypass() {
        return memberIsPaypass;
    }

    public void setMemberIsPaypass(String memberIsPaypass) {
        this.memberIsPaypass = memberIsPaypass;
    }

    /**
     * The experience-funds flag is an int, and this class attaches no meaning to particular
     * values.
     */
    public int getLoanProIsExper() {
        return loanProIsExper;
    }

    public void setLoanProIsExper(int loanProIsExper) {
        this.loanProIsExper = loanProIsExper;
    }

    /**
     * Parameters follow field declaration order. The seven doubles from accTotalAssets through
     * accExperAmount come in a row, so a positional mix-up among them compiles silently.
     */
    public MyAccount(String memberPortrait, String memberName, double accTotalAssets, double accBalance,
                     double accCheckoutCash, double accExpectedTotalAmount, double accInvesting, double loanProActivityAccount,
                     double accExperAmount, boolean bindBankCard, boolean memberIsAuth, String memberIsMail, String memberIsSign,
                     String memberEmail, String memberIsPaypass, int loanProIsExper) {
        this.memberPortrait = memberPortrait;
        this.memberName = memberName;
        this.accTotalAssets = accTotalAssets;
        this.accBalance = accBalance;
        this.accCheckoutCash = accCheckoutCash;
        this.accExpectedTotalAmount = accExpectedTotalAmount;
        this.accInvesting = accInvesting;
        this.loanProActivityAccount = loanProActivityAccount;
        this.accExperAmount = accExperAmount;
        this.bindBankCard = bindBankCard;
        this.memberIsAuth = memberIsAuth;
        this.memberIsMail = memberIsMail;
        this.memberIsSign = memberIsSign;
        this.memberEmail = memberEmail;
        this.memberIsPaypass = memberIsPaypass;
        this.loanProIsExper = loanProIsExper;
    }

}
