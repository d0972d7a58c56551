package update

/** The app update's state as the screens read it. */
typealias UpdateInfo = app.updater.AppUpdateState
