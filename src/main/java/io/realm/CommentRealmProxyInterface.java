/*
 * Realm accessor pairs for a comment: its text, a creation Date, Long ids for the comment, user
 * and order, and a linked UserInfo author.
 */
package io.realm;

import com.melmetec.icore.model.UserInfo;

import java.util.Date;

public interface CommentRealmProxyInterface {
    public Long realmGet$id();
    public Long realmGet$userId();
    public UserInfo realmGet$author();
    public String realmGet$text();
    public Date realmGet$timeCreate();
    public Long realmGet$orderId();
    public void realmSet$id(Long value);
    public void realmSet$userId(Long value);
    public void realmSet$author(UserInfo value);
    public void realmSet$text(String value);
    public void realmSet$timeCreate(Date value);
    public void realmSet$orderId(Long value);
}
