package com.melmetec.inpas.dto;

import java.util.List;

/**
 * Slip text from the terminal split into printable lines: the seller's copy and the client's copy.
 */
public class PrintDataDTO {
    private final List<String> seller;
    private final List<String> client;

    public PrintDataDTO(List<String> seller, List<String> client) {
        this.seller = seller;
        this.client = client;
    }

    public List<String> getSeller() {
        return seller;
    }

    public List<String> getClient() {
        return client;
    }
}
