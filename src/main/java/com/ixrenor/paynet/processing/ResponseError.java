/*
 * Defines the numeric error codes the processing layer reports, one enum constant per failure, and
 * maps each integer code back to its constant. Codes fall into numeric bands by stage: 1–27 for
 * request parsing and validation, 101–125 for request processing, 501 for form cancellation,
 * 1001–1029 for transaction processing, 2001–2011 for the processor side, 3001–3002 for callback
 * handling and 10000 for a decline. Lookups go through an unmodifiable map that is built once when
 * the enum class is initialised.
 */
package com.ixrenor.paynet.processing;

import com.ixrenor.paynet.processing.exception.EnumNotFoundException;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public enum ResponseError {

    /*
     * request parse errors
     */
    MALFORMED_REQUEST(1),

    /*
     * validation control stage
     */
    INVALID_CONTROL_CODE(2),

    MERCHANT_CONTROL_KEY_NOT_FOUND(3),

    /*
     * endpoint/merchant gate lookup
     */
    ENDPOINT_ID_NOT_SPECIFIED(4),
    ERROR_PARSING_ENDPOINT_ID(5),
    ILLEGAL_STATE_FOR_RETURN(6),
    MERCHANT_NOT_FOUND(7),
    BAD_CREDIT_CARD_NUMBER(8),
    BAD_CREDIT_CARD_CVV(9),
    NO_CARD_PRINTED_NAME(10),
    ENDPOINT_NOT_FOUND(11),
    PROJECT_NOT_FOUND(12),
    NO_CURRENCY_IN_PROJECT(13),
    CURRENCY_NOT_FOUND_BY_ID(14),
    CURRENCY_NOT_FOUND_BY_CODE(15),

    CURRENCY_IN_REQUEST_IS_NOT_EQUAL_PROJECT_CURRENCY(16),
    LANGUAGE_NOT_FOUND_BY_CODE(17),
    NO_ALIAS(18),
    CARD_MAPPING_NOT_FOUND(19),
    OPERATION_DISABLED(20),
    ENDPOINT_DISABLED(21),
    PROJECT_DISABLED(22),
    MERCHANT_DISABLED(23),
    ILLEGAL_STATE_FOR_VOID(24),
    CARDHOLDER_CONTAINS_CARDNO(25),
    CARDHOLDER_CONTAINS_DIGITS(26),
    ILLEGAL_STATE_FOR_CAPTURE(27),

    /*
     * processing request stage
     */
    ORDER_NOT_FOUND(101),
    INTERNAL_ERROR(102),
    CREATE_ORDER_ERROR(103),
    SESSION_VALIDATION_ERROR(104),
    CARD_NUMBER_ERROR(105),
    SESSION_STATUS_ERROR(106),
    WRONG_REVERSAL_AMOUNT(107),
    RETURN_AMOUNT_REQUIRES_CURRENCY(108),
    PARTIAL_REVERSAL_NOT_SUPPORTED(109),
    CARD_REF_NOT_FOUND(110),
    ALREADY_CAPTURED(111),
    CAPTURE_ALREADY_STARTED(112),
    REVERSAL_NOT_ALLOWED(113),
    WRONG_CAPTURE_AMOUNT(114), 
    CAPTURE_AMOUNT_REQUIRES_CURRENCY(115),
    PARTIAL_CAPTURE_NOT_SUPPORTED(116),
    ACKNOWLEDGEMENT_CALL_NETWORK_ERROR(117),
    ACKNOWLEDGEMENT_CALL_ERROR(118),
    ACKNOWLEDGEMENT_INVALID_RESPONSE(119),
    ACKNOWLEDGEMENT_VALIDATION_ERROR(120),
    CARD_DATA_NOT_FOUND(121),
    CARD_DATA_RETRIEVAL_ERROR(122),

    INVALID_CALLBACK_URL(123),

    AMBIGUOUS_CLIENT_ORDER_ID(124),

    ERROR_PARSING_GROUP_ID(125),

    PAYMENT_FORM_CANCELED(501),

    /*
     * transaction processing stage
     */
    ERROR_CREATING_ORDER_INFO(1001),
    ERROR_CREATING_TRANSACTION(1002),
    CREATE_TRANSACTION_ERROR(1003),
    CREATE_SESSION_ERROR(1004),
    PROCESSING_EMPTY_GATES_LIST(1005),
    FILTERING_IS_FAILED(1006),
    CHECKING_IS_FAILED(1007),
    SECURE_3D_FAILED(1008),
    RANDOM_SUM_CHECK_FAILED(1009),
    PHONE_CHECK_FAILED(1010),
    RANDOM_SUM_CHECK_CANCELLED(1011),
    PHONE_CHECK_CANCELLED(1012),
    SYSTEM_UNAVAILABLE(1013),
    CARDNO_ENROLLED_CHECK_FAILED(1014),
    SECURE_3D_TIMEOUT(1015),
    MPI_STATUS_CHECK_FAILED(1016),
    ECI_STATUS_CHECK_FAILED(1017),
    CAVV_STATUS_CHECK_FAILED(1018),
    GATE_DESCRIPTOR_CHECK_CANCELLED(1019),
    GATE_DESCRIPTOR_CHECK_FAILED(1020),
    RAPIDA_BALANCE_CHECK_FAILED(1021),
    CUSTOMER_CHECK_CANCELLED(1022),
    CUSTOMER_CHECK_FAILED(1023),
    CARD_NOT_ELIGIBLE_FOR_SENDING(1024),
    CARD_NOT_ELIGIBLE_FOR_RECEIVING(1025),
    CARD_CHIP_POLICY_VIOLATED(1026),
    PAN_ELIGIBILITY_CHECK_FAILED(1027),
    BALANCE_CHECK_FAILED(1028),
    APPROVAL_CHECK_FAILED(1029),

    /*
     * on payment processor side
     */
    PROCESSOR_BAD_MESSAGE(2001),
    PROCESSOR_CONNECT_TIME_OUT(2002),
    PROCESSOR_GATE_IO_ERROR_ON_RESPONSE(2003),
    PROCESSOR_CAN_NOT_GET_EXTERNAL_ID(2004),
    PROCESSOR_OR_GATE_NOT_CONFIGURED_PROPERLY(2005),
    PROCESSOR_ERROR_ON_GATE(2006),
    PROCESSOR_NETWORK_PROBLEM(2007),
    PROCESSOR_INTERNAL_ERROR(2008),
    PROCESSOR_CONNECTION_REFUSED(2009),
    PROCESSOR_UNSUPPORTED_ACTION(2010),
    PROCESSOR_CIPHER_ERROR(2011),

    /*
     * receive callback / 3D-secure
     */
    PROCESS_CALLBACK_UNKNOWN_RESULT_TYPE(3001),

    PROCESS_CALLBACK_NOT_VERIFIED(3002),

    /*
     * decline
     */
    TRANSACTION_WAS_DECLINED(10000);

    /**
     * Numeric code that is reported in place of the constant's name. findByErrorCode relies on it
     * being unique among the constants.
     */
    private final int theErrorCode;


    ResponseError(int aErrorCode) {
        theErrorCode = aErrorCode;
    }


    public int getErrorCode() {
        return theErrorCode;
    }


    /**
     * Decimal text of the code, for example "1001" for ERROR_CREATING_ORDER_INFO.
     */
    public String getErrorCodeAsString() {
        return String.valueOf(getErrorCode());
    }


    /**
     * Auto-boxes the int and returns null for any code without a constant, such as 0 or 28.
     * Callers that cannot accept null should use findByErrorCodeThrowing.
     */
    public static ResponseError findByErrorCode(int aCode) {
        return theMap.get(aCode);
    }


    /**
     * Turns the null miss from findByErrorCode into an EnumNotFoundException that carries the
     * code. For example, code 28 yields the message "Did not find a ResponseError by code 28".
     */
    public static ResponseError findByErrorCodeThrowing(int aCode) throws EnumNotFoundException {
        ResponseError error = findByErrorCode(aCode);
        if(error == null) {
            throw new EnumNotFoundException("Did not find a ResponseError by code "+aCode);
        }
        return error;
    }


    /**
     * Filled in the static block below rather than in the constructor. Enum constants are
     * constructed before the other static fields are initialised, so the constructor would still
     * see this field as null.
     */
    private static final Map<Integer, ResponseError> theMap;

    static {
        // Sized from values().length as a capacity hint. put overwrites existing keys, so if two
        // constants ever shared a code, the later one in declaration order would win.
        Map<Integer, ResponseError> map = new HashMap<Integer, ResponseError>(values().length);
        for(ResponseError error : values()) {
            map.put(error.getErrorCode(), error);
        }
        // Wrapping makes the table read-only through theMap, so it stays fixed after class
        // initialisation.
        theMap = Collections.unmodifiableMap(map);
    }
}
