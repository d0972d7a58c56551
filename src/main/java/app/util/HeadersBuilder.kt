// The readable name that MainActivity and FacilityApplication give the R8-merged class G6.W_2 in
// its view-model-lazy and app-updater roles (its request-builder role is G6.W_2 itself and, for the
// call bodies, builders.HeadersBuilder). The updater's members are in AppUpdater.kt.
package app.util

typealias HeadersBuilder = G6.W_2
