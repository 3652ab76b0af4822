/*
 * Realm accessor pairs for a review-type definition. It has ids, display text for the title,
 * question and review field, three primitive flags that control what is shown, and create and
 * update Dates.
 */
package io.realm;

import java.util.Date;

public interface OrderReviewTypeRealmProxyInterface {
    Long realmGet$id();
    void realmSet$id(Long id);

    Long realmGet$profileId();
    void realmSet$profileId(Long profileId);

    /**
     * The three boolean flags are primitives, so they are never null.
     */
    boolean realmGet$isStandard();
    void realmSet$isStandard(boolean isStandard);

    String realmGet$title();
    void realmSet$title(String title);

    String realmGet$question();
    void realmSet$question(String question);

    String realmGet$reviewFieldTitle();
    void realmSet$reviewFieldTitle(String reviewFieldTitle);

    boolean realmGet$showReviewField();
    void realmSet$showReviewField(boolean showReviewField);

    boolean realmGet$showQuestionWithButtons();
    void realmSet$showQuestionWithButtons(boolean showQuestionWithButtons);

    /**
     * Both timestamps are boxed Dates and may be null.
     */
    Date realmGet$createTime();
    void realmSet$createTime(Date createTime);

    Date realmGet$updateTime();
    void realmSet$updateTime(Date updateTime);
}
