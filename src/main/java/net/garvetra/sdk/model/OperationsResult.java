/*
 * Holds one page of operations plus two balance lists, taken from a Gson-parsed JSON response.
 */
package net.garvetra.sdk.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class OperationsResult {
	
	/**
	 * The lists start empty, so a key missing from the JSON leaves an empty list rather than null.
	 * An explicit JSON null still overwrites the list with null.
	 */
	@Expose
	@SerializedName("data")
	private List<OperationInfo> data = new ArrayList<OperationInfo>();
	@Expose
	@SerializedName("count")
	private Long count;
	@Expose
	@SerializedName("multi_balans")
	private List<MultiBalance> multiBalans=new ArrayList<MultiBalance>();
	@Expose
	@SerializedName("turnover_balans")
	private List<TurnoverBalan> turnoverBalans=new ArrayList<TurnoverBalan>();

	
	public List<OperationInfo> getData() {
		return data;
	}

	/**
	 * The setters keep the given list itself, so later changes made by the caller show through the
	 * getters.
	 */
	public void setData(List<OperationInfo> data) {
		this.data = data;
	}

	public Long getCount() {
		return count;
	}

	public void setCount(Long count) {
		this.count = count;
	}

	public List<MultiBalance> getMultiBalans() {
		return multiBalans;
	}

	public void setMultiBalans(List<MultiBalance> multiBalans) {
		this.multiBalans = multiBalans;
	}

	public List<TurnoverBalan> getTurnoverBalans() {
		return turnoverBalans;
	}

	public void setTurnoverBalans(List<TurnoverBalan> turnoverBalans) {
		this.turnoverBalans = turnoverBalans;
	}
	
	
	
}
