/*
 * Accessor pairs for user data: three Long ids (innerId, pipoId, id) and name, email and phone
 * strings; no field is primitive, so any may be null.
 */
package io.realm;

public interface UserInfoRealmProxyInterface {
    public Long realmGet$innerId();
    public void realmSet$innerId(Long value);
    public Long realmGet$pipoId();
    public void realmSet$pipoId(Long value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$email();
    public void realmSet$email(String value);
    public String realmGet$phone();
    public void realmSet$phone(String value);
    public Long realmGet$id();
    public void realmSet$id(Long value);
}
