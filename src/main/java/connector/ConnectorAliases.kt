package connector

// One class under several names: callers name these connector classes by another name.

/** A scenario of a demo pack (DemoPackDto.demoScenarios). */
typealias DemoScenario = DemoScenarioDto

/** A diagnosis of a demo session (DemoSessionDto.diagnoses). */
typealias DiagnosisDto = DemoDxDto

/** The demo encounter (FinishConsultCoroutine, ScribeExtractCoroutine). */
typealias EncounterDto = DemoSessionDto

/** The chosen workspace as the sign-in form reads it (AnimatedLoginForm). */
typealias ConnectorSession = WorkspaceProfile
