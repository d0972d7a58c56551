package navigation

// An invented name for a workspace as a menu line shows it (country code · title): the project's
// connector.WorkspaceProfile.
typealias Destination = connector.WorkspaceProfile
