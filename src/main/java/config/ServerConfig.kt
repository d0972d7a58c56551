package config

/** ScreenContent's server row: the workspace (its title and base URL). */
typealias ServerConfig = connector.WorkspaceProfile
