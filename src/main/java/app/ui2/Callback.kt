package app.ui2

/** A one-argument callback as the screens hand it on (the view model's bound references). */
typealias Callback = O5.c_2
