/*
 * Declares an empty public class with no fields or methods.
 */
package com.elveria.lcr.iq.sdk.lc.api.device;

public class LcrRelatedFields {
}
