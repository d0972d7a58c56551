/*
 * Refreshing state consists solely of calling refreshLocations.
 */
package app.clinic

internal suspend fun ClinicViewModel.refreshState() {
    refreshLocations()
}
