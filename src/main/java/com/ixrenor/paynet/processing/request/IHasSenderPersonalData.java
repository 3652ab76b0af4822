/*
 * Mirrors the receiver interface for the sender: read-only name, contact, address, residency,
 * birth and identity-document getters. The birthday is a String, the document issue date is a
 * Date, and residency is a Boolean that can be null.
 */
package com.ixrenor.paynet.processing.request;

import java.util.Date;

public interface IHasSenderPersonalData {

    String getSenderFirstName();

    String getSenderMiddleName();

    String getSenderLastName();

    String getSenderPhone();

    String getSenderStreetAddress();

    String getSenderCity();

    String getSenderZipCode();

    String getSenderCountryCode();

    Boolean getSenderResident();

    String getSenderBirthPlace();

    String getSenderBirthday();

    String getSenderCitizenship();

    String getSenderIdentityDocumentId();

    String getSenderIdentityDocumentSeries();

    String getSenderIdentityDocumentNumber();

    Date getSenderIdentityDocumentIssueDate();

    String getSenderIdentityDocumentIssuerName();

    String getSenderIdentityDocumentIssuerDepartmentCode();

}
