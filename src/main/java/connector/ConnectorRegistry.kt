/*
 * Holds fixed workspace profiles for the built-in demo, partner and Mozambique connectors, and
 * turns user input into a custom profile. The named profiles are collected into allConnectors in a
 * fixed order. parseConnector builds a fresh profile from a bare URL or a pipe-delimited SC-WS
 * code, and derives kind, market and language from the host and the third field. Calls share no
 * state, and parseConnector never consults the built-in list.
 */
package connector

/**
 * Built-in connector registry plus manual / SC-WS workspace parsing.
 */
object ConnectorRegistry {

    @JvmField val demoZa = WorkspaceProfile(
        id = "demo-za",
        name = "South Africa Demo",
        subtitle = "Khayelitsha CHC · Instant end-to-end walkthrough",
        market = "ZA",
        kind = ConnectorKind.DEMO,
        apiBaseUrl = "https://facility-demo.workspace.example",
        facilityId = "za-demo",
        language = "en",
        market2 = "za",
        isCustom = false,
    )

    @JvmField val demoMz = WorkspaceProfile(
        id = "demo-mz",
        name = "Mozambique Demo",
        subtitle = "CS de Xipamanine · Demonstração completa",
        market = "MZ",
        kind = ConnectorKind.DEMO,
        apiBaseUrl = "https://facility-demo.workspace.example",
        facilityId = "mz-demo",
        language = "pt",
        market2 = "mz",
        isCustom = false,
    )

    val netclinicProd = WorkspaceProfile(
        id = "netclinic-prod",
        name = "Partner Workspace",
        subtitle = "partner.workspace.example · Doctor Workspace",
        market = "ZA",
        kind = ConnectorKind.NETCLINIC,
        apiBaseUrl = "https://partner.workspace.example",
        facilityId = "netclinic",
        language = "en",
        market2 = "za",
        isCustom = false,
    )

    val netclinicTest = WorkspaceProfile(
        id = "netclinic-test",
        name = "Partner Workspace Test",
        subtitle = "test.workspace.example · Staging",
        market = "ZA",
        kind = ConnectorKind.NETCLINIC,
        apiBaseUrl = "https://test.workspace.example",
        facilityId = "netclinic-test",
        language = "en",
        market2 = "za",
        isCustom = false,
    )

    val mozambiqueProd = WorkspaceProfile(
        id = "moz-prod",
        name = "Mozambique Clinic",
        subtitle = "mozambique.workspace.example · MISAU / OpenMRS",
        market = "MZ",
        kind = ConnectorKind.FACILITY,
        apiBaseUrl = "https://mozambique.workspace.example",
        facilityId = "mozambique",
        language = "pt",
        market2 = "mz",
        isCustom = false,
    )

    val mozambiqueUat = WorkspaceProfile(
        id = "moz-uat",
        name = "Mozambique UAT",
        subtitle = "mozambique-uat.workspace.example · Testing",
        market = "MZ",
        kind = ConnectorKind.FACILITY,
        apiBaseUrl = "https://mozambique-uat.workspace.example",
        facilityId = "mozambique-uat",
        language = "pt",
        market2 = "mz",
        isCustom = false,
    )

    /**
     * The list order is the declaration order: the two demos first, then the partner pair, then
     * the Mozambique pair.
     */
    val allConnectors: List<WorkspaceProfile> = listOf(
        demoZa,
        demoMz,
        netclinicProd,
        netclinicTest,
        mozambiqueProd,
        mozambiqueUat,
    )

    /**
     * Parses a bare clinic URL or an `SC-WS:url|facilityId|kind` code.
     * Returns null when no https base URL can be derived.
     */
    fun parseConnector(rawInput: String): WorkspaceProfile? {
        // Surrounding whitespace is dropped first, so input that is only spaces returns null on
        // the next line.
        val raw = rawInput.trim()
        if (raw.isBlank()) return null

        val parts: List<String> = when {
            // The prefix match ignores case, so "sc-ws:" also works. For example,
            // "SC-WS:clinic.example|fac1|demo" splits into ["clinic.example", "fac1", "demo"].
            raw.startsWith("SC-WS:", ignoreCase = true) -> raw.substring("SC-WS:".length).split("|")
            else -> listOf(raw)
        }

        // A bare URL gives a one-element list, so it is used whole here. An SC-WS code with
        // nothing before the first "|" returns null.
        val baseUrl = parts.getOrNull(0)?.trim().orEmpty()
        if (baseUrl.isBlank()) return null

        val normalized = (
            if (baseUrl.startsWith("https://", ignoreCase = true) || baseUrl.startsWith("http://", ignoreCase = true)) {
                baseUrl
            } else {
                "https://$baseUrl"
            }
            ).trimEnd('/')

        if (!normalized.startsWith("https://", ignoreCase = true)) return null

        val facilityId = parts.getOrNull(1)?.trim().orEmpty()
        // The third SC-WS field is lower-cased and used only to choose the kind below. It is empty
        // for bare URLs.
        val lang = parts.getOrNull(2)?.trim()?.lowercase().orEmpty()

        val host = normalized.substring("https://".length).substringBefore('/').lowercase()

        // The branches are checked in order. A host such as "facility-demo.netclinic.x" becomes
        // NETCLINIC, because the first branch wins before the demo check runs.
        val kind = when {
            lang == "netclinic" || host.contains("netclinic") || host == "test.workspace.example" ->
                ConnectorKind.NETCLINIC
            lang == "demo" || host.contains("facility-demo") -> ConnectorKind.DEMO
            else -> ConnectorKind.FACILITY
        }

        // The name is the first dot-separated segment with its first letter capitalised:
        // "mozambique-uat.workspace.example" gives "Mozambique-uat".
        var hostLabel = host.substringBefore('.')
        hostLabel = hostLabel.replaceFirstChar { c -> c.uppercase() }

        // Any host containing "moz" anywhere is treated as Mozambican, which selects Portuguese
        // and the mz/MZ market codes. Every other host gets English and ZA.
        val isMoz = host.contains("moz")
        val language = when {
            isMoz -> "pt"
            else -> "en"
        }
        val market2 = when {
            isMoz -> "mz"
            else -> "za"
        }

        // The id depends only on the host, so two codes for the same host with different facility
        // ids produce profiles with the same id.
        return WorkspaceProfile(
            id = "custom-$host",
            name = hostLabel,
            subtitle = "$host · Custom clinic",
            market = if (isMoz) "MZ" else "ZA",
            kind = kind,
            apiBaseUrl = normalized,
            facilityId = facilityId,
            language = language,
            market2 = market2,
            isCustom = true,
        )
    }
}
