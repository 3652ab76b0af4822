/*
 * Copies the printer library's receipt attributes into the core CheckData model, either one object
 * or a whole list at a time. Null input gives null rather than an empty object or list. The list
 * form sends each element through the single-object conversion.
 */
package com.melmetec.app.modelconvertor;

import android.support.annotation.Nullable;

import com.melmetec.icore.model.check.CheckData;
import com.melmetec.printerlib.CheckAttributes;

import java.util.ArrayList;
import java.util.List;

public class CheckAttributesConverter {
    public static CheckData fromCheckAttributes(@Nullable CheckAttributes checkAttributes) {
        CheckData checkData = null;
        if (checkAttributes != null) {
            checkData = new CheckData();
            checkData.setFiscal(checkAttributes.isFiscal());
            checkData.setFdAttribute(checkAttributes.getFdAttribute());
            checkData.setFnTime(checkAttributes.getFnTime());
            checkData.setFdNumber(checkAttributes.getFdNumber());
            checkData.setFnSerial(checkAttributes.getFnSerial());
            checkData.setFnShift(checkAttributes.getFnShift());
            checkData.setKktInn(checkAttributes.getKktInn());
            checkData.setKktSerial(checkAttributes.getKktSerial());
            checkData.setNumber(checkAttributes.getNumber());
            checkData.setRnm(checkAttributes.getRnm());
        }
        return checkData;
    }

    public static List<CheckData> fromListCheckAttributes(@Nullable List<CheckAttributes> checkAttributesList) {
        List<CheckData> checkDataList = null;
        if (checkAttributesList != null) {
            checkDataList = new ArrayList<>();
            for (CheckAttributes checkAttributes : checkAttributesList) {
                // A null element becomes a null entry, since fromCheckAttributes returns null for
                // it, so the output keeps the input's size and order.
                checkDataList.add(fromCheckAttributes(checkAttributes));
            }
        }
        return checkDataList;
    }
}
