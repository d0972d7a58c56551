package app.check

/** ActionButtonLambda's update check button reads the update's state (checking). */
typealias CheckState = app.updater.AppUpdateState
