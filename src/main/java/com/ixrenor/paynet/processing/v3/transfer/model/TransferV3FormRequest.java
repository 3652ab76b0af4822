package com.ixrenor.paynet.processing.v3.transfer.model;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * DTO to initiate transfer webform
 */
@XmlRootElement(name = "TransferFormRequest")
public class TransferV3FormRequest extends BaseTransferV3Request {
}
