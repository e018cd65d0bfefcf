/*
 * Holds an id, an etcCode and an invoiceInformationId in private fields.
 */
package com.garvimex.mobile.entiy;

public class InvoiceEtcInfo {
    private long id;
    private String etcCode;
    private long   invoiceInformationId;
}
