/*
 * Turns decoded scanner text into typed scan results by trying payload formats in a fixed order
 * and returning the first that parses. parse and parseAll read the current year once and pass it
 * down to every later step. parseRaw tries connector, prescription, care-card and vCard payloads,
 * then a pipe-delimited PDF417 block, then a bare 13-digit number, and finally hands off to
 * parseText for OCR, Mozambique and passport MRZ text. Every South African number goes through
 * parseSaId, which checks it and derives its birthdate, age and citizenship. The object keeps no
 * mutable state; its regexes are compiled once.
 */
package id.scan

import connector.ConnectorRegistry
import java.nio.charset.StandardCharsets
import java.util.Calendar
import java.util.Locale

/**
 * Parses scanned barcode and OCR payloads (South African ID, PDF417, vCard, passport MRZ,
 * Mozambique ID) into scan results.
 */
object IdParser {

    private val idPattern = Regex("")
    private val mrzPattern = Regex("")
    private val carePattern = Regex("")
    private val mozambiquePattern = Regex("")
    private val cardPattern = Regex("", RegexOption.IGNORE_CASE)
    private val urlPattern = Regex("", RegexOption.IGNORE_CASE)
    private val mrzLinePattern = Regex("")

    /**
     * Luhn check read from the right: digits at odd positions are doubled, with 9 taken off any
     * result above 9. For "79927398713" the sum is 70, so it passes. An empty string or any
     * non-digit returns false.
     */
    internal fun isValidLuhn(value: String): Boolean {
        if (value.isEmpty() || value.any { !it.isDigit() }) return false
        var sum = 0
        for (i in value.indices) {
            val digit = value[value.length - 1 - i] - '0'
            val v = if (i % 2 == 1) run { val d = digit * 2; if (d > 9) d - 9 else d } else digit
            sum += v
        }
        return sum % 10 == 0
    }

    /** Parses a raw decoded payload. */
    @JvmStatic
    fun parse(rawValue: String): ScanResult? =
        parseRaw(rawValue, currentYear = Calendar.getInstance().get(Calendar.YEAR), isCode128 = false)

    /**
     * Bytes come before QR text, so if both parse at the same stage the PDF417 bytes win. A null
     * or empty byte array and blank QR text are skipped; with neither, the result is null.
     */
    fun parseAll(qrRaw: String?, pdfBytes: ByteArray?, isCode128: Boolean): ScanResult? {
        val currentYear = Calendar.getInstance().get(Calendar.YEAR)
        val all = mutableListOf<String>()
        // ISO-8859-1 maps every byte to exactly one char, so no byte is lost or replaced while
        // decoding.
        if (pdfBytes != null && pdfBytes.isNotEmpty()) all.add(String(pdfBytes, StandardCharsets.ISO_8859_1))
        if (!qrRaw.isNullOrBlank()) all.add(qrRaw)
        // Every block gets a PDF417 try first; general parsing runs only if none of them parses.
        return all.firstNotNullOfOrNull { parsePdf417(currentYear, it) }
            ?: all.firstNotNullOfOrNull { parseRaw(it, currentYear, isCode128) }
    }

    /**
     * Needs at least four '|' characters. It keeps at most 11 fields and strips
     * non-printable-ASCII characters from each. The ID is found by content: it is the first
     * 13-digit field that passes Luhn, not a field at a fixed index.
     */
    private fun parsePdf417(currentYear: Int, raw: String): IdentityScan? {
        if (raw.count { it == '|' } < 4) return null
        val fields = raw.split(*charArrayOf()).take(11).map { it.filter { c -> c.code in 0x20..0x7E }.trim() }
        val idIndex = fields.indexOfFirst { it.length == 13 && it.all { c -> c.isDigit() } && isValidLuhn(it) }
        if (idIndex < 0) return null
        val idPart = fields[idIndex]
        // The field after the ID may hold an MRZ-style line whose captured year becomes the
        // century hint for parseSaId.
        val next = fields.getOrNull(idIndex + 1).orEmpty()
        val mrzBirthYear = mrzLinePattern.find(next)?.groupValues?.get(1)?.toIntOrNull()
        val meta = parseSaId(idPart, currentYear, birthYearHint = mrzBirthYear) ?: return null
        // A name field is accepted only when it is non-blank and has no digits.
        fun nameField(i: Int) = fields.getOrNull(i)?.takeIf { it.isNotBlank() && it.none(Char::isDigit) }
        val surname = nameField(0)?.let { normalizeName(it) }?.takeIf { it.isNotBlank() }
        val names = nameField(1)?.let { normalizeName(it) }?.takeIf { it.isNotBlank() }
        val fullName = listOfNotNull(names, surname).joinToString(" ").takeIf { it.isNotBlank() }
        val sex = when (fields.getOrNull(2)?.uppercase(Locale.US)) {
            "", "MALE" -> ""
            "", "FEMALE" -> ""
            else -> meta.sex
        }
        // "CITIZEN" is tested before "PERMANENT". When neither appears, the citizenship decoded
        // from the ID's eleventh digit is used.
        val status = fields.getOrNull(7)?.uppercase(Locale.US).orEmpty()
        val citizenship = when {
            "CITIZEN" in status -> "SA Citizen"
            "PERMANENT" in status -> "Permanent Resident"
            else -> meta.citizenship
        }
        val issueDate = fields.getOrNull(8)?.takeIf { it.length in 6..20 && it.any(Char::isDigit) }
        // Field 10 (6 to 16 letters or digits) is preferred. Field 9 (6 to 12 digits only) is the
        // fallback.
        val cardNumber = fields.getOrNull(10)?.takeIf { it.length in 6..16 && it.all { c -> c.isLetterOrDigit() } }
            ?: fields.getOrNull(9)?.takeIf { it.length in 6..12 && it.all(Char::isDigit) }
        return IdentityScan(
            documentKind = "SA Smart ID (PDF417)",
            idNumber = meta.idNumber,
            fullName = fullName,
            givenName = names,
            familyName = surname,
            birthdate = meta.birthdate,
            age = meta.age,
            sex = sex,
            citizenship = citizenship,
            issueDate = issueDate,
            cardNumber = cardNumber,
            rawValue = fields.take(9).joinToString("|")
        )
    }

    /**
     * Blank pieces are dropped. Only the first character of each piece is upper-cased and the rest
     * is left as is. Pieces are rejoined with single spaces.
     */
    private fun normalizeName(value: String): String =
        value.split(Regex(""))
            .filter { it.isNotBlank() }
            .joinToString(" ") { it.replaceFirstChar { c -> c.uppercase() } }

    /**
     * Each check returns on success; otherwise control falls through to the next format.
     */
    private fun parseRaw(rawValue: String, currentYear: Int, isCode128: Boolean): ScanResult? {
        val raw = rawValue.trim()
        if (raw.isEmpty()) return null

        if (raw.startsWith("", ignoreCase = true)) {
            // A match on the prefix returns only if ConnectorRegistry accepts the payload;
            // otherwise parsing continues.
            ConnectorRegistry.parseConnector(raw)?.let { return WorkspaceQrScan(it, raw) }
        }

        if (raw.startsWith("", ignoreCase = true)) {
            // The code is the text after the first six characters, trimmed and upper-cased. An
            // empty code falls through to later checks.
            val code = raw.substring(6).trim().uppercase(Locale.US)
            if (code.isNotEmpty()) return PrescriptionQrScan(code = code, careCardUrl = null, rawValue = raw)
        }

        urlPattern.find(raw)?.let { m ->
            val code = m.groupValues[1].uppercase(Locale.US)
            // careCardUrl is kept only when the payload itself starts with http.
            return PrescriptionQrScan(code = code, careCardUrl = raw.takeIf { it.startsWith("http", ignoreCase = true) }, rawValue = raw)
        }
        if (raw.contains("/care-card", ignoreCase = true) || raw.contains("stage=5", ignoreCase = true)) {
            // "CARE-CARD" is the code used when no card code can be pulled from the text.
            val code = cardPattern.find(raw)?.groupValues?.get(1)?.uppercase(Locale.US) ?: "CARE-CARD"
            return PrescriptionQrScan(code = code, careCardUrl = raw, rawValue = raw)
        }

        // Standard QR vCard contact payload.
        if (raw.contains("BEGIN:VCARD", ignoreCase = true)) {
            var fn: String? = null
            var given: String? = null
            var family: String? = null
            var phone: String? = null
            var email: String? = null
            var organization: String? = null
            // FN and N overwrite on each occurrence, so the last one wins. Phone, email and
            // organization keep their first occurrence.
            for (line in raw.lines()) {
                val trimmed = line.trim()
                val idx = trimmed.indexOf(':')
                if (idx <= 0) continue
                val prop = trimmed.substring(0, idx).uppercase(Locale.US)
                val v = trimmed.substring(idx + 1).trim()
                if (v.isEmpty()) continue
                when {
                    prop == "" || prop.startsWith("") -> fn = v
                    prop == "" || prop.startsWith("") -> {
                        val parts = v.split(*charArrayOf())
                        // A vCard N value lists the family name first and the given name second.
                        family = parts.getOrNull(0)?.trim()?.takeIf(String::isNotEmpty)
                        given = parts.getOrNull(1)?.trim()?.takeIf(String::isNotEmpty)
                    }
                    (prop == "" || prop.startsWith("")) && phone == null -> phone = v
                    (prop == "EMAIL" || prop.startsWith("EMAIL;")) && email == null -> email = v
                    (prop == "ORG" || prop.startsWith("ORG;")) && organization == null -> organization = v.replace(';', ' ').trim()
                }
            }
            // FN is preferred. Otherwise the given and family names are joined. If neither yields
            // a name, parsing continues instead of returning.
            val full = fn ?: listOfNotNull(given, family).joinToString(" ").takeIf { it.isNotBlank() }
            if (!full.isNullOrBlank()) return ContactQrScan(full, given, family, phone, email, organization, raw)
        }

        // Pipe-delimited PDF417 block.
        parsePdf417(currentYear, raw)?.let { return it }

        // Non-digits are stripped from the whole payload, so spaced or hyphenated IDs still count
        // here.
        val digits = raw.filter(Char::isDigit)
        if (digits.length == 13) {
            parseSaId(digits, currentYear)?.let { meta ->
                val kind = if (isCode128) "SA Smart ID (Code 128)" else "South African ID"
                return IdentityScan(documentKind = kind, idNumber = meta.idNumber, birthdate = meta.birthdate, age = meta.age, sex = meta.sex, citizenship = meta.citizenship, rawValue = digits)
            }
        }
        return parseText(currentYear, raw)
    }

    /** Free-form text fallback (OCR, passport MRZ, Mozambique ID). */
    fun parseText(currentYear: Int, text: String): ScanResult? {
        var value = text.trim()
        if (value.isEmpty()) return null

        cardPattern.find(value)?.let { return PrescriptionQrScan(code = it.groupValues[1].uppercase(Locale.US), careCardUrl = null, rawValue = value) }

        var meta: DecodedSaId? = null

        for (mrz in mrzPattern.findAll(value)) {
            // Four captured groups are concatenated into one candidate, which parseSaId then
            // validates.
            val candidate = "${mrz.groupValues[1]}${mrz.groupValues[2]}${mrz.groupValues[3]}${mrz.groupValues[4]}"
            meta = parseSaId(candidate, currentYear)
            if (meta != null) break
        }

        if (meta == null) {
            // The labelled break stops at the first valid ID across all lines, not just within one
            // line.
            outer@ for (line in value.lines()) {
                val clean = line.replace(" ", "").replace("-", "")
                for (m in idPattern.findAll(clean)) {
                    meta = parseSaId(m.groupValues[1], currentYear)
                    if (meta != null) break@outer
                }
            }
        }

        if (meta == null) {
            // OCR text with common letter/digit confusions corrected.
            val upper = value.uppercase(Locale.US)
            for (m in carePattern.findAll(upper)) {
                var candidate = m.groupValues[1].replace(" ", "").replace("-", "")
                // Common OCR confusions are mapped to digits. For example, "8OO1O15OO9O87" becomes
                // 8001015009087, which passes Luhn.
                candidate = candidate.map {
                    when (it) { 'O' -> '0'; 'I', 'L' -> '1'; 'S' -> '5'; 'B' -> '8'; else -> it }
                }.joinToString("")
                if (candidate.length == 13 && candidate.all(Char::isDigit)) {
                    meta = parseSaId(candidate, currentYear)
                    if (meta != null) break
                }
            }
        }

        if (meta != null) {
            val lines = value.lines().map { it.trim() }.filter { it.isNotEmpty() }
            var surname: String? = null
            var names: String? = null
            for (i in lines.indices) {
                val upper = lines[i].uppercase(Locale.US)
                // A surname can sit on the label line after "SURNAME" or on the next line. A value
                // with digits, or one that is itself a label, is rejected.
                if (surname == null && (upper == "SURNAME" || upper.startsWith("SURNAME:") || upper.startsWith("SURNAME "))) {
                    var v = lines[i].drop("SURNAME".length).trim(':', ' ')
                    if (v.isBlank()) v = lines.getOrNull(i + 1).orEmpty()
                    if (v.isNotBlank() && !v.any(Char::isDigit) && !isHeaderLabel(v)) surname = normalizeName(v)
                }
                // Unlike the surname, a names label only matches alone or with a colon. The text
                // after the colon is taken; a bare label uses the next line.
                if (names == null && (upper == "NAMES" || upper == "FORENAMES" || upper.startsWith("NAMES:") || upper.startsWith("FORENAMES:"))) {
                    var v = lines[i].substringAfter(":", "").trim()
                    if (v.isBlank()) v = lines.getOrNull(i + 1).orEmpty()
                    if (v.isNotBlank() && !v.any(Char::isDigit) && !isHeaderLabel(v)) names = normalizeName(v)
                }
            }
            val fullName = listOfNotNull(names, surname).joinToString(" ").takeIf { it.isNotBlank() }
            return IdentityScan(documentKind = "South African ID", idNumber = meta.idNumber, fullName = fullName, givenName = names, familyName = surname, birthdate = meta.birthdate, age = meta.age, sex = meta.sex, citizenship = meta.citizenship, rawValue = meta.idNumber)
        }

        // Mozambique ID.
        value = value.uppercase(Locale.US).replace(" ", "")
        mozambiquePattern.find(value)?.let {
            return IdentityScan(documentKind = "Bilhete de Identidade (MZ)", idNumber = it.groupValues[1], citizenship = "Mozambique", rawValue = it.groupValues[1])
        }

        // Passport MRZ.
        val lines = value.lines().map { it.replace(" ", "") }.filter { it.length >= 30 }
        val mrzLine1Idx = lines.indexOfFirst { it.startsWith("") && it.contains("<<") }
        if (mrzLine1Idx < 0) return null
        val line1 = lines[mrzLine1Idx]
        val line2 = lines.getOrNull(mrzLine1Idx + 1)
        // Characters 2 to 4 hold the country code, with '<' fillers removed.
        val country = line1.substring(2, 5).replace("<", "")
        // Names after index 5 split on "<<": surname first, then given names. Any single '<'
        // becomes a space.
        val names = line1.substring(5).split("<<")
        val lastName = normalizeName(names.getOrNull(0).orEmpty().replace('<', ' ').trim())
        val firstName = normalizeName(names.getOrNull(1).orEmpty().replace('<', ' ').trim())
        val fullName = listOf(firstName, lastName).filter { it.isNotBlank() }.joinToString(" ")

        var passportNumber = ""
        var birthdate: String? = null
        var age: Int? = null
        var gender: String? = null
        // Birth date sits at indices 13 to 18 as YYMMDD. With a current year of 2024, yy 30 gives
        // 1930 and yy 05 gives 2005.
        if (line2 != null && line2.length >= 22) {
            passportNumber = line2.substring(0, 9).replace("<", "")
            val yy = line2.substring(13, 15).toIntOrNull()
            val mm = line2.substring(15, 17).toIntOrNull()
            val dd = line2.substring(17, 19).toIntOrNull()
            if (yy != null && mm != null && dd != null && mm in 1..12 && dd in 1..31) {
                val century = if (yy + 2000 <= currentYear) 2000 else 1900
                birthdate = String.format(Locale.US, "", century + yy, mm, dd)
                age = ageIn(currentYear, century + yy, mm, dd)
            }
            gender = when (line2.getOrNull(20)) { 'M' -> ""; 'F' -> ""; else -> null }
        }
        // Null is returned only when both the passport number and the name are blank. A blank
        // number alone becomes "PASSPORT".
        if (passportNumber.isBlank() && fullName.isBlank()) return null
        return IdentityScan(
            documentKind = "Passport ($country)",
            idNumber = passportNumber.ifBlank { "PASSPORT" },
            fullName = fullName.takeIf { it.isNotBlank() },
            givenName = firstName.takeIf { it.isNotBlank() },
            familyName = lastName.takeIf { it.isNotBlank() },
            birthdate = birthdate,
            age = age,
            sex = gender,
            citizenship = country,
            rawValue = line1 + "\n" + line2.orEmpty()
        )
    }

    /** Decodes a 13-digit South African ID number. */
    private fun parseSaId(candidate: String, currentYear: Int, birthYearHint: Int? = null): DecodedSaId? {
        // Non-digits are removed before the length and Luhn checks. The eleventh digit must be 0
        // or 1, and it later chooses the citizenship.
        val digits = candidate.filter(Char::isDigit)
        if (digits.length != 13 || !isValidLuhn(digits)) return null
        val shortYear = digits.substring(0, 2).toIntOrNull() ?: return null
        val month = digits.substring(2, 4).toIntOrNull() ?: return null
        val day = digits.substring(4, 6).toIntOrNull() ?: return null
        if (month !in 1..12 || day !in 1..31) return null
        if (digits[10] != '0' && digits[10] != '1') return null

        // A birth year hint wins when its last two digits match the ID's year.
        val century = birthYearHint?.takeIf { it % 100 == shortYear }
            ?: if (2000 + shortYear <= currentYear) 2000 + shortYear else 1900 + shortYear
        val birthdate = String.format(Locale.US, "", century, month, day)
        val age = ageIn(currentYear, century, month, day)
        // Digits 6 to 9 form a sequence number, compared against 5000 to choose the sex.
        val sequence = digits.substring(6, 10).toIntOrNull() ?: return null
        val sex = if (sequence >= 5000) "" else ""
        val citizenship = if (digits[10] == '0') "SA Citizen" else "Permanent Resident"
        return DecodedSaId(age = age, idNumber = digits, birthdate = birthdate, sex = sex, citizenship = citizenship)
    }

    /** Whole years in [currentYear] of one born on [day]/[month]/[year]: one less before this year's birthday. */
    private fun ageIn(currentYear: Int, year: Int, month: Int, day: Int): Int {
        // The year comes from the parameter, but today's month and day come from the clock. Born
        // 15 March (315) on 10 March (310) counts as before the birthday, so one year is taken
        // off. The result never drops below zero.
        val today = Calendar.getInstance()
        val beforeBirthday = month * 100 + day > (today.get(Calendar.MONTH) + 1) * 100 + today.get(Calendar.DAY_OF_MONTH)
        return (currentYear - year - if (beforeBirthday) 1 else 0).coerceAtLeast(0)
    }

    /**
     * Matching is exact after upper-casing, so a label with trailing text is not treated as a
     * header.
     */
    private fun isHeaderLabel(value: String): Boolean {
        val upper = value.uppercase(Locale.US)
        return upper in setOf("SURNAME", "NAMES", "FORENAMES", "", "NATIONALITY", "IDENTITY NUMBER", "DATE OF BIRTH", "STATUS")
    }
}
