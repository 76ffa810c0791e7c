/*
 * Stand-in for the bundle SDK's purchase exception (the SDK is third-party code that no registry
 * serves). BundledMIDlet.a(byte, Object) declares it; the stand-in never throws it.
 */
package com.mobilehotdog.hotdogbundled.exception;

public class a extends Exception {
}
