/*
 * Serializes command and response APDU objects into flat byte arrays for the reader link.
 * PackCommandAPDU always writes the four header bytes. It then adds nothing, Le, Lc plus data, or
 * Lc plus data plus Le, depending on the command's case. PackResponseAPDU appends the two status
 * bytes after the response data.
 */
package ru.elsatra.PMCore.Devices.Readers.Sunyard;

import java.util.ArrayList;

import ru.elsatra.PMCore.ArrayHelpers;

public class APDUHelper {

    public static byte[] PackCommandAPDU(CommandAPDU capdu)
    {
        ArrayList<Byte> lstData = new ArrayList<Byte>();
        lstData.add(capdu.byCLA);
        lstData.add(capdu.byINS);
        lstData.add(capdu.byP1);
        lstData.add(capdu.byP2);
        // Lc is read as a big-endian two-byte length, so byLc {0x00, 0x10} gives 16 data bytes.
        // Only cases 3 and 4 use it, and strData must hold at least that many bytes or the loop
        // throws.
        int len = (capdu.byLc[0]&0xFF)*256+(capdu.byLc[1]&0xFF);
        switch(capdu.byCase)
        {
            case CASE_1:
                break;
            case CASE_2:
                for(int i=0;i<2;i++)
                {
                    lstData.add(capdu.byLe[i]);
                }
                break;
            case CASE_3:
                for(int i=0;i<2;i++)
                {
                    lstData.add(capdu.byLc[i]);
                }
                for(int i=0;i<len;i++)
                {
                    lstData.add(capdu.strData[i]);
                }
                break;
            case CASE_4:
                for(int i=0;i<2;i++)
                {
                    lstData.add(capdu.byLc[i]);
                }
                for(int i=0;i<len;i++)
                {
                    lstData.add(capdu.strData[i]);
                }
                for(int i=0;i<2;i++)
                {
                    lstData.add(capdu.byLe[i]);
                }
                break;
            default:
                return null;
        }

        return ArrayHelpers.ByteListToArray(lstData);
   }

    public static byte[] PackResponseAPDU(ResponseAPDU rapdu)
    {
        // The output is byLr data bytes followed by SW1 and SW2, so byLr must not exceed the
        // length of strData.
        byte[] arrData = new byte[rapdu.byLr+2];
        System.arraycopy(rapdu.strData, 0, arrData, 0, rapdu.byLr);
        arrData[rapdu.byLr] = rapdu.bySW1;
        arrData[rapdu.byLr+1] = rapdu.bySW2;
        return arrData;
    }
}
