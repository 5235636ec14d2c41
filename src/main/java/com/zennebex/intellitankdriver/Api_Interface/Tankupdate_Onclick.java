/*
 * No-argument callback exposing a single trigger method for its implementer.
 */
package com.zennebex.intellitankdriver.Api_Interface;

public interface Tankupdate_Onclick {
    void Tankupdateonclick();
}
