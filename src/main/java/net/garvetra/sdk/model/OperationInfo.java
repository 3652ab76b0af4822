package net.garvetra.sdk.model;

/**
 * Gson model of one operation in OperationsResult.data; nothing reads its fields.
 */
public class OperationInfo {
}
