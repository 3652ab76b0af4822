/*
 * Exposes the receiver's name, contact, address, residency, birth and identity-document data as
 * read-only getters, for request types that carry a transfer receiver. The birthday is a String
 * while the document issue date is a Date, and residency is a Boolean that can be null.
 */
package com.ixrenor.paynet.processing.request;

import java.util.Date;

public interface IHasReceiverPersonalData {

    String getReceiverFirstName();

    String getReceiverMiddleName();

    String getReceiverLastName();

    String getReceiverPhone();

    String getReceiverStreetAddress();

    String getReceiverCity();

    String getReceiverZipCode();

    String getReceiverCountryCode();

    Boolean getReceiverResident();

    String getReceiverBirthPlace();

    String getReceiverBirthday();

    String getReceiverCitizenship();

    String getReceiverIdentityDocumentId();

    String getReceiverIdentityDocumentSeries();

    String getReceiverIdentityDocumentNumber();

    Date getReceiverIdentityDocumentIssueDate();

    String getReceiverIdentityDocumentIssuerName();

    String getReceiverIdentityDocumentIssuerDepartmentCode();

}
