/*
 * Reference record for one operation status, keyed by its numeric id and carrying a title,
 * language data and a description. Gson maps all four fields, and Realm stores one record per id.
 * Unlike the constants in OperationStatusHistory, these values come in as data.
 */
package com.melmetec.icore.model.orders;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class OperationStatus extends RealmObject {
	@Expose
	@SerializedName("id")
	@PrimaryKey
	private int id;

	@Expose
	@SerializedName("title")
	private String title;

	@Expose
	@SerializedName("lang_data")
	private String langData;

	@Expose
	@SerializedName("description")
	private String description;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getLangData() {
		return langData;
	}

	public void setLangData(String langData) {
		this.langData = langData;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
