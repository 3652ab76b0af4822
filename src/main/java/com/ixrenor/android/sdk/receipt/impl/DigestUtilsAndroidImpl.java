/*
 * Supplies SHA digests to PaynetDigestServiceImpl, creating a new MessageDigest on each call. An
 * unavailable algorithm becomes a RuntimeException that carries only its message.
 */
package com.ixrenor.android.sdk.receipt.impl;

import com.ixrenor.paynet.processing.impl.PaynetDigestServiceImpl;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DigestUtilsAndroidImpl implements PaynetDigestServiceImpl.IDigestUtils {

    @Override
    public byte[] sha(byte[] data) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA");
            return digest.digest(data);
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e.getMessage());
        }
    }
}
