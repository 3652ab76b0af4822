/*
 * Holds the fields shared by incoming payment and offer records and turns them into action flags.
 * Each can* override passes typeIn, the inherited status and partial to the static rules in
 * PaymentDetail. Those Integer and Boolean values are unboxed, so a record missing any of them
 * throws NullPointerException when checked. Templates are never offered.
 */
package net.garvetra.sdk.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class PayinOfferMeDetail  extends PaymentDetail implements Serializable{

	@Expose
	private String descr;
	@Expose
	private String shop;
	@Expose
	@SerializedName("total_payed")
	private BigDecimal totalPayed;
	@Expose
	@SerializedName("sum_to_user")
	private BigDecimal sumToUser;
	@Expose
	@SerializedName("id_shop")
	private Long idShop;
	@Expose
	private Date crtime;
	@Expose
	private Boolean partial;
	@Expose
	@SerializedName("done_time")
	private Date doneTime;
	@Expose
	@SerializedName("unfreeze_time")
	private Date unfreezeTime;
	@Expose
	@SerializedName("type_in")
	private Integer typeIn;
	
	public Integer getTypeIn() {
		return typeIn;
	}


	public void setTypeIn(Integer typeIn) {
		this.typeIn = typeIn;
	}


	public Date getCrtime() {
		return crtime;
	}


	public void setCrtime(Date crtime) {
		this.crtime = crtime;
	}


	public Date getDoneTime() {
		return doneTime;
	}


	public void setDoneTime(Date doneTime) {
		this.doneTime = doneTime;
	}


	public Date getUnfreezeTime() {
		return unfreezeTime;
	}


	public void setUnfreezeTime(Date unfreezeTime) {
		this.unfreezeTime = unfreezeTime;
	}


	public Boolean getPartial() {
		return partial;
	}


	public void setPartial(Boolean partial) {
		this.partial = partial;
	}


	public BigDecimal getTotalPayed() {
		return totalPayed;
	}


	public void setTotalPayed(BigDecimal totalPayed) {
		this.totalPayed = totalPayed;
	}


	public BigDecimal getSumToUser() {
		return sumToUser;
	}


	public void setSumToUser(BigDecimal sumToUser) {
		this.sumToUser = sumToUser;
	}


	public Long getIdShop() {
		return idShop;
	}


	public void setIdShop(Long idShop) {
		this.idShop = idShop;
	}


	public String getShop() {
		return shop;
	}


	public void setShop(String shop) {
		this.shop = shop;
	}


	public String getDescr() {
		return descr;
	}


	public void setDescr(String descr) {
		this.descr = descr;
	}


	@Override
	public boolean canDetail() {
		return canDetail(typeIn);
	}


	/**
	 * Example: typeIn 1, status 0 and partial false give true. typeIn 1, status 4 and partial true
	 * also give true, because partial alone is enough.
	 */
	@Override
	public boolean canPay() {
		return canPay(typeIn, getStatus(), partial);
	}


	@Override
	public boolean canCancel() {
		return canCancel(typeIn, getStatus(), partial);
	}


	/**
	 * The static rule returns false for every input, so this is always false.
	 */
	@Override
	public boolean canRepeat() {
		return canRepeat(typeIn, getStatus());
	}


	@Override
	public boolean canTemplates() {
		return false;
	}

}
