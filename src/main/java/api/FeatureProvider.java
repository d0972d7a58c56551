/*
 * Single-method contract for objects that report their supported features as an array.
 */
package api;

public interface FeatureProvider {
    com.google.android.gms.common.Feature[] getFeatures();
}
