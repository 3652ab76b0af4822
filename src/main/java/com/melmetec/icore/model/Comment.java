/*
 * Stores a comment on an order as a Realm object keyed by id: the author's user id and nested user
 * info, the text, the creation time and the order id. It has no public getters or setters; callers
 * use the realmGet$/realmSet$ accessors, which on a plain instance read and write the fields
 * directly.
 */
package com.melmetec.icore.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.CommentRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.Date;

/**
 * A comment on an order, by its author.
 */
public class Comment extends RealmObject implements CommentRealmProxyInterface {

    /**
     * Primary key: Realm keeps at most one Comment per id.
     */
    @PrimaryKey
    @Expose
    private Long id;

    /**
     * The author appears twice: by id here and as nested info in author.
     */
    @SerializedName("user_id")
    @Expose
    private Long userId;

    @Expose
    private UserInfo author;

    @Expose
    private String text;

    /**
     * Parsed into a Date by Gson, so the text of "time_create" must match the date format the Gson
     * instance is set up with.
     */
    @SerializedName("time_create")
    @Expose
    private Date timeCreate;

    /**
     * Ties the comment to its order by id only, not by a Realm link, so finding a comment's order
     * takes a query by this value.
     */
    @SerializedName("order_id")
    @Expose
    private Long orderId;

    @Override
    public Long realmGet$id() {
        return id;
    }

    @Override
    public void realmSet$id(Long value) {
        this.id = value;
    }

    @Override
    public Long realmGet$userId() {
        return userId;
    }

    @Override
    public void realmSet$userId(Long value) {
        this.userId = value;
    }

    @Override
    public UserInfo realmGet$author() {
        return author;
    }

    @Override
    public void realmSet$author(UserInfo value) {
        this.author = value;
    }

    @Override
    public String realmGet$text() {
        return text;
    }

    @Override
    public void realmSet$text(String value) {
        this.text = value;
    }

    @Override
    public Date realmGet$timeCreate() {
        return timeCreate;
    }

    @Override
    public void realmSet$timeCreate(Date value) {
        this.timeCreate = value;
    }

    @Override
    public Long realmGet$orderId() {
        return orderId;
    }

    @Override
    public void realmSet$orderId(Long value) {
        this.orderId = value;
    }
}
