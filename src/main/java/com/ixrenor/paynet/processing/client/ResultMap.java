/*
 * Parses a response body of the form key=value&key=value into a map and offers typed readers over
 * it. The constructor does all the parsing once. The get-style readers then look up a key and
 * convert its value, returning null when the key is missing or its value is blank. toDebugString
 * rebuilds the pairs as text for logging.
 */
package com.ixrenor.paynet.processing.client;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLDecoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ResultMap {

    private static final Logger LOG = LoggerFactory.getLogger(ResultMap.class);
    
    private final Map<String, String> map;

    /**
     * Creates new instance.
     * 
     * @param aText
     *            string with map.
     */
    public ResultMap(String aText) {
        this.map = createResultMap(aText);
    }

    private static Map<String, String> createResultMap(String answer) {
        if (LOG.isDebugEnabled()) {
            LOG.debug("answer = {}", answer);
        }

        Map<String, String> resultMap = new HashMap<String, String>();

        // StringTokenizer skips empty pieces, and a pair without '=' or with nothing after it is
        // dropped; for "a=b=c" only "b" is kept. A null answer throws NullPointerException.
        StringTokenizer keyValueTokens = new StringTokenizer(answer, "&");
        while (keyValueTokens.hasMoreTokens()) {
            StringTokenizer stKeyValue = new StringTokenizer(keyValueTokens.nextToken(), "=");
            if (stKeyValue.hasMoreTokens()) {
                String key = stKeyValue.nextToken();
                if (stKeyValue.hasMoreTokens()) {
                    String value = stKeyValue.nextToken();
                    if (key != null && value != null) {
                        try {
                            // Key and value are trimmed, then the value is URL-decoded as UTF-8,
                            // so "x=a+b%21" stores "a b!". A repeated key keeps its last value.
                            resultMap.put(key.trim(), URLDecoder.decode(value.trim(), "utf-8"));
                        } catch (UnsupportedEncodingException e) {
                            // this should never happen
                            throw new IllegalStateException("utf-8 is not supported", e);
                        }
                    }
                }
            }
        }

        if (LOG.isDebugEnabled()) {
            LOG.debug("Map = {}", resultMap);
        }

        return resultMap;
    }

    /**
     * Returns value by specified key.
     * 
     * @param aKey
     *            key for value.
     * @return value by specified key.
     */
    public String get(String aKey) {
        return map.get(aKey);
    }

    public Long getLong(String aKey) {
        String value = get(aKey);
        // A non-numeric value such as "12a" throws NumberFormatException rather than returning
        // null.
        return value == null || value.trim().length() == 0 ? null : Long.parseLong(value);
    }

    public BigDecimal getBigDecimal(String aKey) {
        String value = get(aKey);
        // The same rule as getLong applies: a non-numeric value throws NumberFormatException.
        return value == null || value.trim().length() == 0 ? null : new BigDecimal(value);
    }

    /**
     * Returns true if the map contains the given key.
     * 
     * @param aKey
     *            key to check.
     * @return true if the map contains the given key.
     */
    public boolean containsKey(String aKey) {
        return map.containsKey(aKey);
    }

    public String getPrefixed(String prefix, String key) {
        // The parts are joined with a hyphen, so getPrefixed("card", "id") reads the key
        // "card-id".
        return map.get(prefix + "-" + key);
    }

    /**
     * Each entry becomes key=value followed by '&', including after the last, in the HashMap's
     * unspecified order. A value whose key is in keys is replaced by "XXX", and a null keys list
     * prints every value as it is.
     */
    private static String mapToStr(Map<String, String> map, List<String> keys) {
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            builder.append(entry.getKey());
            builder.append("=");
            if (null != entry.getValue()) {
                if (null != keys) {
                    builder.append(getValueForKey(entry.getKey(), entry.getValue(), keys));
                } else {
                    builder.append(entry.getValue());
                }
            }
            builder.append("&");
        }
        return builder.toString();
    }

    private static Object getValueForKey(String key, String value, List<String> keys) {
        return keys.contains(key) ? "XXX" : value;
    }

    public String toDebugString() {
        return mapToStr(map, null);
    }

    public Date getDate(String aKey) {
        SimpleDateFormat dateFormat;

        Date date = null;
        String value = get(aKey);
        if (value != null && value.trim().length() != 0) {
            // The pattern expects a date, a time and a time zone token. When that parse fails, "
            // MSK" is rewritten to a fixed GMT+0300 offset and the value is parsed again; if both
            // attempts fail, the value is logged and null is returned.
            dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss z");
            try {
                date = dateFormat.parse(value);
            } catch (ParseException e) {
                try {
                    // hack for MSK timezone
                    date = dateFormat.parse(value.replace(" MSK", " GMT+0300"));
                } catch (ParseException e2) {
                    LOG.warn("Unable to parse date: " + value + " for key " + aKey + ": " + e.getMessage() + ", "
                            + e2.getMessage());
                }
            }
        }

        return date;
    }

    public byte[] getBytes(String aKey) {
        byte[] data;
        String value = get(aKey);

        if (value != null && value.trim().length() != 0) {
            // The value is read as hex, two digits per byte, so "0aff" gives {0x0a, (byte) 0xff};
            // the value is expected to hold an even number of hex digits.
            int len = value.length();
            data = new byte[len / 2];
            for (int i = 0; i < len; i += 2) {
                data[i / 2] = (byte) ((Character.digit(value.charAt(i), 16) << 4) + Character.digit(
                        value.charAt(i + 1), 16));
            }
        } else {
            data = null;
        }

        return data;
    }

    public Byte getByte(String aKey) {
        byte[] value = getBytes(aKey);
        // Returns only the first decoded byte, so "7f" gives 127.
        return value != null ? Byte.valueOf(value[0]) : null;
    }
}
