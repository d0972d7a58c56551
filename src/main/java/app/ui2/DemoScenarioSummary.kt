package app.ui2

import app.data.PatientSummary
import connector.DemoScenarioDto
import connector.toSummary

/** A demo scenario as a queue row (QueueSyncAction): its patient, under the scenario's id. */
fun DemoScenarioDto.toSummary(): PatientSummary = patient.toSummary(id)
