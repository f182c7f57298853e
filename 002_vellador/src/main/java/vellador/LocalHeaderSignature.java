/*
 * A signed header whose signature is fixed to zip4j's local file header at construction.
 */
package vellador;

import net.lingala.zip4j.headers.HeaderSignature;

public final class LocalHeaderSignature extends SignedHeader {
    public LocalHeaderSignature() {
        this.signature = HeaderSignature.LOCAL_FILE_HEADER;
    }
}
