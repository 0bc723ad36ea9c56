/*
 * Holds the full record of one loan project, from add time and agency to initiator, guarantee text
 * and sizes. The values sit in public fields that also have JavaBean getters and setters. The
 * single constructor assigns all seventeen fields, so the defaults written beside the
 * declarations, such as empty strings and false, are always overwritten by whatever is passed,
 * null included. Because the fields are public, code can also write them directly and bypass the
 * setters. The two size figures are ints, so fractional amounts cannot be held.
 */
package com.altarix.mobile.domain;

import java.io.Serializable;

/**
 * Every field is a String, int or boolean, so Java serialization of an instance needs no other
 * Serializable types.
 */
public class LoanProTotalInfoWithBLOBs implements Serializable {
	/**
	 * 主键id
	 */

	public int id;

	/**
	 * 放款时间
	 */

	public String loanProAddTime = null;

	/**
	 * 借款机构详情
	 */

	public String loanProAgencyDetail;

	/**
	 * 借款机构ID
	 */

	public int loanProAgencyId;

	/**
	 * 合同列表
	 */

	public String loanProContList = "";

	/**
	 * 标的是否下架
	 */

	public boolean loanProDown = false;

	/**
	 * 供应商Id
	 */

	public String loanProEnterNo = "";

	/**
	 * 标的来源
	 */

	public int loanProFrom;

	/**
	 * 发起人
	 */

	public String loanProInitiator = "";

	/**
	 * 发起人描述
	 */

	public String loanProInitiatorDesc = "";

	/**
	 * 真实标的名
	 */

	public String loanProJia = "";

	/**
	 * 借款人信息加密段
	 */

	public String loanProJiaCertiNo = "";

	/**
	 * 预收益
	 */

	public int loanProPrepare;

	/**
	 * 担保方式
	 */

	public String loanProProp = "";

	/**
	 * 剩余总规模
	 */
	public int loanProSurplus;

	/**
	 * 项目总规模
	 */
	public int loanProTotalCapital;

	/**
	 * 项目名称
	 */

	public String loanProTotalName = "";
	

	/**
	 * Arguments follow the declaration order of the fields. With many adjacent strings and ints, a
	 * swapped pair such as surplus and total capital compiles and is stored silently.
	 */
	public LoanProTotalInfoWithBLOBs(int id, String loanProAddTime,
			String loanProAgencyDetail, int loanProAgencyId,
			String loanProContList, boolean loanProDown,
			String loanProEnterNo, int loanProFrom,
			String loanProInitiator, String loanProInitiatorDesc,
			String loanProJia, String loanProJiaCertiNo, int loanProPrepare,
			String loanProProp, int loanProSurplus,
			int loanProTotalCapital, String loanProTotalName) {
		super();
		this.id = id;
		// Passing null leaves loanProAddTime null, matching its declared default; for the other
		// string fields, null replaces the empty-string default.
		this.loanProAddTime = loanProAddTime;
		this.loanProAgencyDetail = loanProAgencyDetail;
		this.loanProAgencyId = loanProAgencyId;
		this.loanProContList = loanProContList;
		this.loanProDown = loanProDown;
		this.loanProEnterNo = loanProEnterNo;
		this.loanProFrom = loanProFrom;
		this.loanProInitiator = loanProInitiator;
		this.loanProInitiatorDesc = loanProInitiatorDesc;
		this.loanProJia = loanProJia;
		this.loanProJiaCertiNo = loanProJiaCertiNo;
		this.loanProPrepare = loanProPrepare;
		this.loanProProp = loanProProp;
		this.loanProSurplus = loanProSurplus;
		this.loanProTotalCapital = loanProTotalCapital;
		this.loanProTotalName = loanProTotalName;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getLoanProAddTime() {
		return loanProAddTime;
	}

	public void setLoanProAddTime(String loanProAddTime) {
		this.loanProAddTime = loanProAddTime;
	}

	public String getLoanProAgencyDetail() {
		return loanProAgencyDetail;
	}

	public void setLoanProAgencyDetail(String loanProAgencyDetail) {
		this.loanProAgencyDetail = loanProAgencyDetail;
	}

	/**
	 * The agency id is an int, while the supplier id loanProEnterNo is a String.
	 */
	public int getLoanProAgencyId() {
		return loanProAgencyId;
	}

	public void setLoanProAgencyId(int loanProAgencyId) {
		this.loanProAgencyId = loanProAgencyId;
	}

	public String getLoanProContList() {
		return loanProContList;
	}

	public void setLoanProContList(String loanProContList) {
		this.loanProContList = loanProContList;
	}

	/**
	 * Uses the is prefix because the field is boolean, so bean tools expose it as the property
	 * loanProDown.
	 */
	public boolean isLoanProDown() {
		return loanProDown;
	}

	public void setLoanProDown(boolean loanProDown) {
		this.loanProDown = loanProDown;
	}

	public String getLoanProEnterNo() {
		return loanProEnterNo;
	}

	public void setLoanProEnterNo(String loanProEnterNo) {
		this.loanProEnterNo = loanProEnterNo;
	}

	/**
	 * Returns the source as a raw int; this class gives no meaning to its values.
	 */
	public int getLoanProFrom() {
		return loanProFrom;
	}

	public void setLoanProFrom(int loanProFrom) {
		this.loanProFrom = loanProFrom;
	}

	public String getLoanProInitiator() {
		return loanProInitiator;
	}

	public void setLoanProInitiator(String loanProInitiator) {
		this.loanProInitiator = loanProInitiator;
	}

	public String getLoanProInitiatorDesc() {
		return loanProInitiatorDesc;
	}

	public void setLoanProInitiatorDesc(String loanProInitiatorDesc) {
		this.loanProInitiatorDesc = loanProInitiatorDesc;
	}

	public String getLoanProJia() {
		return loanProJia;
	}

	public void setLoanProJia(String loanProJia) {
		this.loanProJia = loanProJia;
	}

	/**
	 * Returns the field verbatim; no decoding happens in this class.
	 */
	public String getLoanProJiaCertiNo() {
		return loanProJiaCertiNo;
	}

	public void setLoanProJiaCertiNo(String loanProJiaCertiNo) {
		this.loanProJiaCertiNo = loanProJiaCertiNo;
	}

	/**
	 * An int, so the prepared return is held in whole units only.
	 */
	public int getLoanProPrepare() {
		return loanProPrepare;
	}

	public void setLoanProPrepare(int loanProPrepare) {
		this.loanProPrepare = loanProPrepare;
	}

	public String getLoanProProp() {
		return loanProProp;
	}

	public void setLoanProProp(String loanProProp) {
		this.loanProProp = loanProProp;
	}

	/**
	 * Nothing keeps the surplus at or below the total capital; each is stored as given.
	 */
	public int getLoanProSurplus() {
		return loanProSurplus;
	}

	public void setLoanProSurplus(int loanProSurplus) {
		this.loanProSurplus = loanProSurplus;
	}

	public int getLoanProTotalCapital() {
		return loanProTotalCapital;
	}

	public void setLoanProTotalCapital(int loanProTotalCapital) {
		this.loanProTotalCapital = loanProTotalCapital;
	}

	public String getLoanProTotalName() {
		return loanProTotalName;
	}

	public void setLoanProTotalName(String loanProTotalName) {
		this.loanProTotalName = loanProTotalName;
	}

}
