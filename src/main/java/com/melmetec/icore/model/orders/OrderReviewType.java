/*
 * Realm and Gson model that describes how a review form is shown. It holds a title, the question,
 * the label of the free-text field, and flags for showing the question with buttons and for
 * showing the review field at all. Entries are keyed by a Long id and carry a profile id plus
 * creation and update times. The three flags are primitive booleans, so a JSON object without
 * those keys leaves them false. Public getters read through the realmGet$ accessors that a managed
 * Realm proxy overrides.
 */
package com.melmetec.icore.model.orders;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.OrderReviewTypeRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.Date;

public class OrderReviewType extends RealmObject implements OrderReviewTypeRealmProxyInterface {

    @Expose
    @SerializedName("id")
    @PrimaryKey
    private Long id;
    /**
     * Plain Long reference with no linked object; null when the JSON leaves it out.
     */
    @Expose
    @SerializedName("profile_id")
    private Long profileId;
    @Expose
    @SerializedName("title")
    private String title;
    @Expose
    @SerializedName("question")
    private String question;
    /**
     * The JSON key title_review_field maps to this differently named field.
     */
    @Expose
    @SerializedName("title_review_field")
    private String reviewFieldTitle;
    /**
     * Read through isStandard(), which calls realmGet$isStandard; the getter keeps the field's is
     * prefix rather than adding another one.
     */
    @Expose
    @SerializedName("is_standard")
    private boolean isStandard;
    /**
     * Primitive, so an entry deserialized without this key reads as false, meaning the question is
     * not shown with buttons.
     */
    @Expose
    @SerializedName("show_question_with_buttons")
    private boolean showQuestionWithButtons;
    /**
     * Primitive as well; false when absent, in which case isShowReviewField tells callers to leave
     * the text field out.
     */
    @Expose
    @SerializedName("show_review_field")
    private boolean showReviewField;
    /**
     * Both timestamps come only from Gson under time_create and time_update; nothing in this class
     * sets them.
     */
    @Expose
    @SerializedName("time_create")
    private Date createTime;
    @Expose
    @SerializedName("time_update")
    private Date updateTime;

    //region GETTER/SETTERS
    public Long getId() {
        return realmGet$id();
    }

    public Long getProfileId() {
        return realmGet$profileId();
    }

    public String getTitle() {
        return realmGet$title();
    }

    public String getQuestion() {
        return realmGet$question();
    }

    public String getReviewFieldTitle() {
        return realmGet$reviewFieldTitle();
    }

    /**
     * Same accessor path as the other getters, so a managed object returns the stored flag.
     */
    public boolean isStandard() {
        return realmGet$isStandard();
    }

    public boolean isShowQuestionWithButtons() {
        return realmGet$showQuestionWithButtons();
    }

    public boolean isShowReviewField() {
        return realmGet$showReviewField();
    }

    public Date getCreateTime() {
        return realmGet$createTime();
    }

    public Date getUpdateTime() {
        return realmGet$updateTime();
    }

    public Date realmGet$createTime() {
        return createTime;
    }

    public Long realmGet$id() {
        return id;
    }

    public boolean realmGet$isStandard() {
        return isStandard;
    }

    public Long realmGet$profileId() {
        return profileId;
    }

    public String realmGet$question() {
        return question;
    }

    public String realmGet$reviewFieldTitle() {
        return reviewFieldTitle;
    }

    public boolean realmGet$showQuestionWithButtons() {
        return showQuestionWithButtons;
    }

    public boolean realmGet$showReviewField() {
        return showReviewField;
    }

    public String realmGet$title() {
        return title;
    }

    public Date realmGet$updateTime() {
        return updateTime;
    }

    public void realmSet$createTime(Date createTime) {
        this.createTime = createTime;
    }

    public void realmSet$id(Long id) {
        this.id = id;
    }

    public void realmSet$isStandard(boolean isStandard) {
        this.isStandard = isStandard;
    }

    public void realmSet$profileId(Long profileId) {
        this.profileId = profileId;
    }

    public void realmSet$question(String question) {
        this.question = question;
    }

    public void realmSet$reviewFieldTitle(String reviewFieldTitle) {
        this.reviewFieldTitle = reviewFieldTitle;
    }

    public void realmSet$showQuestionWithButtons(boolean showQuestionWithButtons) {
        this.showQuestionWithButtons = showQuestionWithButtons;
    }

    public void realmSet$showReviewField(boolean showReviewField) {
        this.showReviewField = showReviewField;
    }

    public void realmSet$title(String title) {
        this.title = title;
    }

    public void realmSet$updateTime(Date updateTime) {
        this.updateTime = updateTime;
    }
    //endregion
}
