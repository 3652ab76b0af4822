/*
 * Gson body of the payments list reply; transactions stays null when the reply lacks that field.
 */
package ru.elsatra.PMCore.Network.Rest.Models.Responses;

import java.util.List;

import ru.elsatra.PMCore.Network.Rest.Models.Transaction;

public class GetPaymentsResponse {
    public List<Transaction> transactions;
}
