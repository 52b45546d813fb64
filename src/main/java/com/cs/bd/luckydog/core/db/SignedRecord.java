/*
 * Detects rows changed outside the app by signing them. A subclass supplies content(), a Signer
 * computes an HMAC-SHA256 hex digest of it, sign() stores that digest, and verify() recomputes it
 * and compares. setSigner must come before both sign() and verify(). Records loaded from storage
 * need a signer set again before they can verify.
 */
package com.cs.bd.luckydog.core.db;

import java.nio.charset.Charset;
import java.security.GeneralSecurityException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * A database record stored with a signature of its content, so that a record changed outside the
 * app no longer verifies. Only a signer holding the key that signed it verifies it.
 */
public abstract class SignedRecord implements Cloneable {

    private String sign;
    /**
     * This field is transient, so it is never part of the record's serialized state. Every record,
     * including a freshly loaded one, needs setSigner before sign() or verify().
     */
    private transient Signer signer;

    /** The signed content: the record's values in a fixed order. */
    protected abstract String content();

    public SignedRecord setSigner(Signer signer) {
        this.signer = signer;
        return this;
    }

    /** Signs the content with the signer set; done once, before the record is saved. */
    public SignedRecord sign() {
        // This dereferences signer, so setSigner must have been called first. Calling sign() again
        // after a field changes replaces the old signature.
        sign = signer.sign(content());
        return this;
    }

    /** True when a signer is set and the stored signature is its signature of the content. */
    public boolean verify() {
        // The digest is recomputed from the current fields. If any value in content() changed
        // since sign(), the hex strings differ and this returns false. It also returns false when
        // no signer or no signature is present.
        return signer != null && sign != null && sign.equals(signer.sign(content()));
    }

    @Override
    public SignedRecord clone() {
        try {
            // The copy is shallow: the clone shares the signer and starts with the same signature
            // string.
            return (SignedRecord) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    /** HMAC-SHA256 of a record's content under a secret key, as hex. */
    public static class Signer {

        private final SecretKeySpec key;

        public Signer(byte[] key) {
            // The raw key bytes are used as given.
            this.key = new SecretKeySpec(key, "HmacSHA256");
        }

        public String sign(String content) {
            try {
                // A new Mac is made on every call, so one Signer holds no Mac state between calls.
                Mac mac = Mac.getInstance("HmacSHA256");
                mac.init(key);
                StringBuilder hex = new StringBuilder();
                // UTF-8 is fixed, so the same content gives the same bytes, and the same digest,
                // whatever the device's default charset.
                for (byte b : mac.doFinal(content.getBytes(Charset.forName("UTF-8")))) {
                    // Each byte becomes two lowercase hex digits, so the 32-byte HMAC-SHA256
                    // result is always 64 characters.
                    hex.append(String.format("%02x", b));
                }
                return hex.toString();
            } catch (GeneralSecurityException e) {
                // Failures are rethrown unchecked, so callers of sign() and verify() declare no
                // checked exceptions.
                throw new IllegalStateException(e);
            }
        }
    }
}
