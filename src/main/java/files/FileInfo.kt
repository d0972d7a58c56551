package files

/** An upload as ScreenContent's status line shows it: its status text, none while paused. */
class FileInfo(val statusText: String?)
