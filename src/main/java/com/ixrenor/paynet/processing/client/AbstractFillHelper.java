/*
 * Copies a sender's and a receiver's personal data from request objects into a string parameter
 * map, each field under its own sender_ or receiver_ key. Subclasses call the two fill methods
 * while building request parameters. Both pass every field through the putIfNotNull overloads,
 * which skip null values and turn a Boolean or Date into its string form, so the map only gets
 * entries for fields the request actually set.
 */
package com.ixrenor.paynet.processing.client;

import com.ixrenor.paynet.processing.request.IHasReceiverPersonalData;
import com.ixrenor.paynet.processing.request.IHasSenderPersonalData;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

public abstract class AbstractFillHelper {

    /**
     * A null request leaves params untouched. A present value overwrites any entry already under
     * the same key, while a null value leaves an earlier entry in place, so the caller can set
     * defaults by filling the map first.
     */
    protected void fillSenderPersonalData(Map<String, String> params, IHasSenderPersonalData aRequest) {
        if (aRequest != null) {
            putIfNotNull(params, "sender_address1", aRequest.getSenderStreetAddress());
            putIfNotNull(params, "sender_first_name", aRequest.getSenderFirstName());
            putIfNotNull(params, "sender_last_name", aRequest.getSenderLastName());
            putIfNotNull(params, "sender_middle_name", aRequest.getSenderMiddleName());
            putIfNotNull(params, "sender_birthday", aRequest.getSenderBirthday());
            putIfNotNull(params, "sender_birtplace", aRequest.getSenderBirthPlace());
            putIfNotNull(params, "sender_resident", aRequest.getSenderResident());
            putIfNotNull(params, "sender_city", aRequest.getSenderCity());
            putIfNotNull(params, "sender_zip_code", aRequest.getSenderZipCode());
            putIfNotNull(params, "sender_country_code", aRequest.getSenderCountryCode());
            putIfNotNull(params, "sender_citizenship", aRequest.getSenderCitizenship());
            putIfNotNull(params, "sender_identity_document_id", aRequest.getSenderIdentityDocumentId());
            putIfNotNull(params, "sender_identity_document_series", aRequest.getSenderIdentityDocumentSeries());
            putIfNotNull(params, "sender_identity_document_number", aRequest.getSenderIdentityDocumentNumber());
            putIfNotNull(params, "sender_identity_document_issue_date", aRequest.getSenderIdentityDocumentIssueDate());
            putIfNotNull(params, "sender_identity_document_issuer_name", aRequest.getSenderIdentityDocumentIssuerName());
            putIfNotNull(params, "sender_identity_document_issuer_department_code", aRequest.getSenderIdentityDocumentIssuerDepartmentCode());

            putIfNotNull(params, "sender_phone", aRequest.getSenderPhone());
        }
    }

    /**
     * Mirrors fillSenderPersonalData field for field with the receiver_ prefix, and the same null
     * and overwrite rules apply.
     */
    protected void fillReceiverPersonalData(Map<String, String> params, IHasReceiverPersonalData aRequest) {
        if (aRequest != null) {
            putIfNotNull(params, "receiver_address1", aRequest.getReceiverStreetAddress());
            putIfNotNull(params, "receiver_first_name", aRequest.getReceiverFirstName());
            putIfNotNull(params, "receiver_last_name", aRequest.getReceiverLastName());
            putIfNotNull(params, "receiver_middle_name", aRequest.getReceiverMiddleName());
            putIfNotNull(params, "receiver_birthday", aRequest.getReceiverBirthday());
            putIfNotNull(params, "receiver_birtplace", aRequest.getReceiverBirthPlace());
            putIfNotNull(params, "receiver_resident", aRequest.getReceiverResident());
            putIfNotNull(params, "receiver_city", aRequest.getReceiverCity());
            putIfNotNull(params, "receiver_zip_code", aRequest.getReceiverZipCode());
            putIfNotNull(params, "receiver_country_code", aRequest.getReceiverCountryCode());
            putIfNotNull(params, "receiver_citizenship", aRequest.getReceiverCitizenship());
            putIfNotNull(params, "receiver_identity_document_id", aRequest.getReceiverIdentityDocumentId());
            putIfNotNull(params, "receiver_identity_document_series", aRequest.getReceiverIdentityDocumentSeries());
            putIfNotNull(params, "receiver_identity_document_number", aRequest.getReceiverIdentityDocumentNumber());
            putIfNotNull(params, "receiver_identity_document_issue_date", aRequest.getReceiverIdentityDocumentIssueDate());
            putIfNotNull(params, "receiver_identity_document_issuer_name", aRequest.getReceiverIdentityDocumentIssuerName());
            putIfNotNull(params, "receiver_identity_document_issuer_department_code", aRequest.getReceiverIdentityDocumentIssuerDepartmentCode());

            putIfNotNull(params, "receiver_phone", aRequest.getReceiverPhone());

        }
    }

    /**
     * Which overload runs is fixed at compile time by the getter's declared type. params must be a
     * mutable map, and a null params fails only once a non-null value is put.
     */
    protected void putIfNotNull(Map<String, String> params, String aKey, String aValue) {
        if (aValue != null) {
            params.put(aKey, aValue);
        }
    }

    protected void putIfNotNull(Map<String, String> params, String aKey, Boolean aValue) {
        if (aValue != null) {
            // Stored as "true" or "false".
            params.put(aKey, aValue.toString());
        }
    }

    protected void putIfNotNull(Map<String, String> params, String aKey, Date aValue) {
        if (aValue != null) {
            // A new formatter per call keeps SimpleDateFormat, which holds mutable state, from
            // being shared across threads. The date is written as two-digit day, two-digit month
            // and four-digit year in the JVM default time zone.
            SimpleDateFormat format = new SimpleDateFormat("dd.MM.yyyy");

            params.put(aKey, format.format(aValue));
        }
    }
}
