/*
 * Holds two shared string constants: a library name and a base64-encoded public key.
 */
package com.lorvibex.fuse;

public class NativeLibrary {
    public static final String Name = "GetawayAds";

    public final static String base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";
}
