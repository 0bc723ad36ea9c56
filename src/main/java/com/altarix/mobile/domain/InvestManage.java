/*
 * Holds one investment record for display, plus an untyped image value. Every figure, including
 * rate, amounts, lock period and date, is kept as a preformatted string. The constructor fills all
 * twelve fields, and the getters and setters pass values through unchanged, so no arithmetic or
 * parsing happens here. The class does not implement Serializable.
 */
package com.altarix.mobile.domain;

/**
 * 投资管理实体类
 *
 */
public class InvestManage {
	/**
	 * Typed as Object, so any image form can be stored; callers must know the actual type when
	 * they read it back.
	 */
	private Object image;
	//产品名称
	private String name;
	//产品编号
	private String nameid;
	//年化预期收益
	private String yearnumb;
	//投资金额
	private String buynumb;
	//锁定期
	private String monthnumb;
	//投资日期
	private String date;
	//到期金额
	private String expiresum;
	//历史收益总额
	private String inthedraw;
	//投资期数
	private String phase;
	//欠票应得利息
	private String ticketfee;
	//合同地址
	private String loanpact;
	/**
	 * @param name 产品名
	 * @param yearnumb 收益
	 * @param buynumb 金额
	 * @param monthnumb 月期
	 * @param date 投资日期
	 * @param expiresum 到期金额
	 */
	public InvestManage(Object image ,String name, String nameid ,String yearnumb, String buynumb, String monthnumb, String date, String expiresum,String inthedraw,String phase,String ticketfee,String loanpact) {
		super();
		// After the leading Object, all eleven arguments are strings, so a swapped pair compiles
		// and is stored without complaint.
		this.image = image ;
		this.name = name;
		this.nameid = nameid;
		this.yearnumb = yearnumb;
		this.buynumb = buynumb;
		this.monthnumb = monthnumb;
		this.date = date;
		this.expiresum = expiresum;
		this.inthedraw = inthedraw;
		this.phase = phase;
		this.ticketfee = ticketfee;
		this.loanpact = loanpact;
	}
	
	public Object getImage() {
		return image;
	}


	public void setImage(Object image) {
		this.image = image;
	}

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	
	public String getNameid() {
		return nameid;
	}

	public void setNameid(String nameid) {
		this.nameid = nameid;
	}
	
	/**
	 * Returns the rate text as stored; a caller must parse it before doing any arithmetic.
	 */
	public String getYearnumb() {
		return yearnumb;
	}
	public void setYearnumb(String yearnumb) {
		this.yearnumb = yearnumb;
	}
	public String getBuynumb() {
		return buynumb;
	}
	public void setBuynumb(String buynumb) {
		this.buynumb = buynumb;
	}
	public String getMonthnumb() {
		return monthnumb;
	}
	public void setMonthnumb(String monthnumb) {
		this.monthnumb = monthnumb;
	}
	public String getDate() {
		return date;
	}
	public void setDate(String date) {
		this.date = date;
	}
	public String getExpiresum() {
		return expiresum;
	}
	public void setExpiresum(String expiresum) {
		this.expiresum = expiresum;
	}
	
	public String getInthedraw() {
		return inthedraw;
	}

	public void setInthedraw(String inthedraw) {
		this.inthedraw = inthedraw;
	}
	
	public String getPhase() {
		return phase;
	}

	public void setPhase(String phase) {
		this.phase = phase;
	}
	
	public String getTicketfee() {
		return ticketfee;
	}

	public void setTicketfee(String ticketfee) {
		this.ticketfee = ticketfee;
	}
	
	public String getLoanpact() {
		return loanpact;
	}

	public void setLoanpact(String loanpact) {
		this.loanpact = loanpact;
	}
	
}
