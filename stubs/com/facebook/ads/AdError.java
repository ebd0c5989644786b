// Stand-in for the Facebook ad error.
package com.facebook.ads;

/**
 * No code or message, unlike the SDK's.
 */
public class AdError {
}
