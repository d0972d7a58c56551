/*
 * Renders one of five screen sections through a single Compose function object. The kind value
 * picks the branch inside invoke, and data and state carry that branch's models as untyped values
 * that are cast when used. The isSpanish flag chooses between the literal strings and the labelPt
 * overrides. Each call first checks the changed mask and may return early; otherwise it opens
 * nested nodes, passes strings and icons to H2_2.b and A0.H0_2.a, then closes what it opened.
 * Three vector icons are built on first use and kept in static fields that every instance shares.
 */
package app.ui2

import A0.H2_2
import A0.I2_2
import A0.K2_2
import androidx.compose.foundation.layout.LayoutWeightElement
import config.ServerConfig
import model.AdviceResult
import model.LabeledItem
import model.LookupResult
import model.Patient
import model.Session
import app.strings.AppStrings as Strings
import app.common.w7
import app.ui3.l4_2
import app.ui3.q4_2
import app.ui3.v4_2
import app.ui3.y4_2
import app.ui3.z4_2
import D0.*
import A0.*

/**
 * Composable content for several screens in one function object; [kind] selects what [invoke] emits.
 * The function takes the composer and the "changed" bit mask.
 */
class ScreenContent(
    val kind: Int,
    val data: Any?,
    val state: Any?,
    val isSpanish: Boolean,
) : O5.e_2 {
    // Builds the kind 1 line. The first parameter becomes state, not data: state holds the Strings
    // that supply the edit label, and data holds the LabeledItem whose name is shown.
    constructor(level: Strings, isSp: Boolean, user: LabeledItem?) : this(1, user, level, isSp)
    // Builds the kind 2 patient header: data is the Patient, which may be null, and state is the
    // LookupResult whose found flag picks the status text.
    constructor(user: Patient?, isSp: Boolean, scan: LookupResult) : this(2, user, scan, isSp)
    // Builds the kind 3 server row: data is the ServerConfig that is shown, and state is the
    // D0.d0_2 holder whose value is read as a Boolean to choose the arrow icon. Kind 0 and the
    // session header have no secondary constructor, so they are built through the primary one.
    constructor(isSp: Boolean, cfg: ServerConfig, arrivedDeep: D0.d0_2) : this(3, cfg, arrivedDeep, isSp)

    // Every branch casts composerArg to D0.m_2 and then D0.q_2, and changedArg to Number, so other
    // argument types throw ClassCastException. The data and state casts also throw when an
    // instance was built with models that do not match its kind. The return value is Unit in every
    // case.
    override fun invoke(composerArg: Any?, changedArg: Any?): Any? {
        // P0.m_2.a is the starting modifier that each branch decorates, with padding or a size
        // value, before passing it on.
        val baseModifier = P0.m_2.a
        val unit = Unit

        // Any kind other than 0, 1, 2 or 3, negative values included, falls through to the session
        // header branch.
        when (kind) {
            0 -> { // bulleted proposals followed by the advice title
                val composer = composerArg as D0.m_2
                // skip when nothing changed and the composer allows skipping
                if (((changedArg as Number).toInt() and 3) == 2) {
                    val impl = composer as D0.q_2
                    if (impl.B()) {
                        impl.P()
                        return unit
                    }
                }
                // impl.U(2124006298) is paired with the impl.p(false) after the loop. The number
                // of bullet texts between them depends on how many proposals there are.
                val impl = composer as D0.q_2
                impl.U(2124006298)
                // Proposals are shown in list order, one text per entry. An empty list emits
                // nothing inside the group, and only the title follows.
                for (prop in (data as AdviceResult).proposals.items) {
                    // When isSpanish is true, a proposal shows labelPt if it is non-null and falls
                    // back to text otherwise; only null is checked, so an empty labelPt is still
                    // used. Example: labelPt null and text "Rest" give "• Rest".
                    val text = if (isSpanish) {
                        prop.labelPt ?: prop.text
                    } else {
                        prop.text
                    }
                    // Each entry gets a bullet character and a space in front of it. Every bullet
                    // uses the same style, field k of the I2_2 read through K2_2.a.
                    H2_2.b(
                        "\u2022 $text", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0,
                        (impl.k(K2_2.a) as I2_2).k, impl, 0, 0, 65534
                    )
                }
                impl.p(false)
                // The title comes after the loop, so it follows every proposal. Its colour is
                // field s of the A0.K_2 read through A0.N_2.a, and its style is field l of the
                // typography value.
                val title = (state as Strings).adviceTitle
                val titleStyle = (impl.k(K2_2.a) as I2_2).l
                H2_2.b(
                    title, null, (impl.k(A0.N_2.a) as A0.K_2).s, 0L, null, null, 0L, 0L, 0, false, 0, 0,
                    titleStyle, impl, 0, 0, 65530
                )
                return unit
            }
            1 -> { // "<edit> · <name>" line
                val composer = composerArg as D0.m_2
                // Same low-two-bit skip check as the other branches.
                if (((changedArg as Number).toInt() and 3) == 2) {
                    val impl = composer as D0.q_2
                    if (impl.B()) {
                        impl.P()
                        return unit
                    }
                }
                // The edit label comes from state and the name comes from data, which is the
                // reverse of the secondary constructor's parameter order.
                val edit = (state as Strings).edit
                val user = data as LabeledItem
                var name = user.name
                // A non-null labelPt replaces name only when isSpanish is true. An empty labelPt
                // still replaces it, because only null is checked.
                if (isSpanish) {
                    val labelPt = user.labelPt
                    if (labelPt != null) {
                        name = labelPt
                    }
                }
                // Example: edit "Edit" and name "Weight" give "Edit · Weight", a middle dot with
                // one space on each side. Unlike the other branches, no style argument is passed
                // here.
                H2_2.b(
                    "$edit \u00b7 $name", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer,
                    0, 0, 131070
                )
                return unit
            }
            2 -> { // patient header
                val composer = composerArg as D0.m_2
                if (((changedArg as Number).toInt() and 3) == 2) {
                    val impl = composer as D0.q_2
                    if (impl.B()) {
                        impl.P()
                        return unit
                    }
                }
                // The value 20f pads the outer modifier and is reused below as the size of the
                // header icon, so changing it changes both.
                val padding = 20f
                val outer = androidx.compose.foundation.layout.b_2.f(baseModifier, padding)
                val spacing = 8f
                // The outer node's policy uses spacing 8f. The inner node, which holds the status
                // text, reuses the same spacing value.
                val columnPolicy = k0.r_2.a(k0.j_2.g(spacing), P0.b_2.c0, composer, 6)
                val impl = composer as D0.q_2
                // Each nested node follows the same steps. It reads impl.P and impl.m(), derives
                // the modifier, and calls impl.Y(). It then calls impl.l(nodeFactory) when impl.O
                // is true or impl.h0() otherwise. Finally it writes policy, locals, key hash and
                // modifier through D0.d_2.Q and the n1.j_2 setters. The key hash is written only
                // when impl.O is true or impl.K() differs from the value read before.
                val keyHash = impl.P
                val locals = impl.m()
                val columnModifier = P0.a_2.c(composer, outer)
                val nodeFactory = n1.j_2.b
                impl.Y()
                if (impl.O) {
                    impl.l(nodeFactory)
                } else {
                    impl.h0()
                }
                val setPolicy = n1.j_2.f
                D0.d_2.Q(composer, setPolicy, columnPolicy)
                val setLocals = n1.j_2.e
                D0.d_2.Q(composer, setLocals, locals)
                val setKeyHash = n1.j_2.g
                if (impl.O || impl.K() != keyHash) {
                    C.Q.u(keyHash, impl, keyHash, setKeyHash)
                }
                val setModifier = n1.j_2.d
                D0.d_2.Q(composer, setModifier, columnModifier)

                // rowAlignment (P0.b_2.a0) is reused by the inner node and by the ID row, so all
                // three share one alignment value.
                val rowAlignment = P0.b_2.a0
                val rowArrangement = k0.j_2.e
                val fillWidth = androidx.compose.foundation.layout.c_2.a
                val rowPolicy = k0.g0_2.b(rowArrangement, rowAlignment, composer, 54)
                val rowKeyHash = impl.P
                val rowLocals = impl.m()
                val rowModifier = P0.a_2.c(composer, fillWidth)
                impl.Y()
                if (impl.O) {
                    impl.l(nodeFactory)
                } else {
                    impl.h0()
                }
                D0.d_2.Q(composer, setPolicy, rowPolicy)
                D0.d_2.Q(composer, setLocals, rowLocals)
                if (impl.O || impl.K() != rowKeyHash) {
                    C.Q.u(rowKeyHash, impl, rowKeyHash, setKeyHash)
                }
                D0.d_2.Q(composer, setModifier, rowModifier)

                // The inner node is nested inside the row and holds the w7.b call and the status
                // text. It is closed by the first impl.p(true) that follows.
                val innerPolicy = k0.g0_2.b(k0.j_2.g(spacing), rowAlignment, composer, 54)
                val innerKeyHash = impl.P
                val innerLocals = impl.m()
                val innerModifier = P0.a_2.c(composer, baseModifier)
                impl.Y()
                if (impl.O) {
                    impl.l(nodeFactory)
                } else {
                    impl.h0()
                }
                D0.d_2.Q(composer, setPolicy, innerPolicy)
                D0.d_2.Q(composer, setLocals, innerLocals)
                if (impl.O || impl.K() != innerKeyHash) {
                    C.Q.u(innerKeyHash, impl, innerKeyHash, setKeyHash)
                }
                D0.d_2.Q(composer, setModifier, innerModifier)
                w7.b(22, true, null, composer, 54, 4)
                // state must be a LookupResult. found true picks the verified-record wording and
                // false the walk-in wording, in either language.
                val status = if ((state as LookupResult).found)
                    (if (isSpanish) "Registo verificado" else "Verified patient record")
                else
                    (if (isSpanish) "Novo utente" else "New walk-in patient")
                val typographyLocal = K2_2.a
                val statusStyle = (impl.k(typographyLocal) as I2_2).n
                H2_2.b(
                    status, null, W0.P_2.d(4291360243L), 0L, null, null, 0L, 0L, 0, false, 0, 0, statusStyle,
                    composer, 384, 0, 65530
                )
                // This closes the inner node. The icon that follows is emitted into the row after
                // it, sized by the same 20f padding value.
                impl.p(true)
                val headerIcon = q4_2.a()
                val headerTint = W0.P_2.d(4281586121L)
                A0.H0_2.a(
                    headerIcon, null, androidx.compose.foundation.layout.c_2.g(baseModifier, padding), headerTint,
                    composer, 3504, 0
                )
                // This closes the row. The heading, the details line and the ID row are then
                // emitted directly into the outer node.
                impl.p(true)

                // The heading defaults to "New patient". It becomes "Novo doente" in Spanish when
                // the name is null or blank; otherwise it is the name, in either
                // language.
                var heading = "New patient"
                val user = data as Patient?
                val name = user?.name
                if (name != null) {
                    if (name.isBlank()) {
                        if (isSpanish) {
                            heading = "Novo doente"
                        }
                    } else {
                        heading = name
                    }
                } else if (isSpanish) {
                    heading = "Novo doente"
                }
                val headingStyle = (impl.k(typographyLocal) as I2_2).f
                H2_2.b(
                    heading, null, W0.x_2.c, 0L, null, null, 0L, 0L, 0, false, 0, 0, headingStyle, composer,
                    384, 0, 65530
                )

                // Each detail is added only when the patient is non-null and the field has a
                // usable value. Example: age 34, sex "F", weight 72.9 and a blank dob give "34 yrs
                // · F · 72 kg".
                val meta = mutableListOf<Any?>()
                if (user != null) {
                    val age = user.age
                    if (age != null) {
                        meta.add("${age.toInt()} ${if (isSpanish) "anos" else "yrs"}")
                    }
                }
                if (user != null) {
                    val sex = user.sex()
                    if (!sex.isBlank()) {
                        meta.add(sex)
                    }
                }
                if (user != null) {
                    val weight = user.weight
                    if (weight != null) {
                        meta.add("${weight.toDouble().toInt()} kg")
                    }
                }
                if (user != null) {
                    val dob = user.dob
                    // DOB is shown only when it is non-null and not blank, with the prefix "DOB ".
                    if (dob != null && !dob.isBlank()) {
                        meta.add("DOB $dob")
                    }
                }
                // With no details the joined string is empty, so the isBlank check below
                // suppresses the line, for example for a null patient.
                val metaStr = meta.joinToString(" \u00b7 ")
                // impl.U(-343377949) and the impl.p(false) after the block are called whether or
                // not metaStr is blank; only the text inside depends on the check.
                impl.U(-343377949)
                if (!metaStr.isBlank()) {
                    val metaStyle = (impl.k(typographyLocal) as I2_2).k
                    H2_2.b(
                        metaStr, null, W0.P_2.d(4292271346L), 0L, null, null, 0L, 0L, 0, false, 0, 0, metaStyle,
                        composer, 384, 0, 65530
                    )
                }
                impl.p(false)

                // The id falls back to fallbackId() when id is blank or null. With a
                // null patient the result is "", and the id row is skipped.
                val pid = user?.id?.takeIf { !it.isBlank() } ?: user?.fallbackId() ?: ""
                // impl.U(-343365391) and its impl.p(false) surround the ID row in the same way, so
                // the pair runs even when pid is blank.
                impl.U(-343365391)
                if (!pid.isBlank()) {
                    // The ID row uses 6f spacing, narrower than the 8f used in the header row.
                    val idPolicy = k0.g0_2.b(k0.j_2.g(6f), rowAlignment, composer, 54)
                    val idKeyHash = impl.P
                    val idLocals = impl.m()
                    val idModifier = P0.a_2.c(composer, baseModifier)
                    impl.Y()
                    if (impl.O) {
                        impl.l(nodeFactory)
                    } else {
                        impl.h0()
                    }
                    D0.d_2.Q(composer, setPolicy, idPolicy)
                    D0.d_2.Q(composer, setLocals, idLocals)
                    if (impl.O || impl.K() != idKeyHash) {
                        C.Q.u(idKeyHash, impl, idKeyHash, setKeyHash)
                    }
                    D0.d_2.Q(composer, setModifier, idModifier)
                    // icon vector is built once and cached
                    var badgeIcon = l4_2.a
                    // l4_2.a is a static field, so once it is set, every ScreenContent instance
                    // reuses the same vector. Changes to the path commands below only take effect
                    // where the field is still null.
                    if (badgeIcon == null) {
                        // The vector is assembled from five paths, each added to the builder with
                        // its own W0.X_2 fill of W0.x_2.b. Three are built as node lists and two
                        // through A2.b0_2, whose c list is passed on. builder.b() then produces
                        // the finished vector.
                        val builder = c1.d_2("Outlined.Badge", false)
                        val black = W0.x_2.b
                        val fill = W0.X_2(black)
                        val topLine = ArrayList<Any?>(32)
                        topLine.add(c1.l_2(14.0f, 12.0f))
                        topLine.add(c1.p_2(4.0f))
                        topLine.add(c1.t_2(1.5f))
                        topLine.add(c1.p_2(-4.0f))
                        val close = c1.h_2.b
                        topLine.add(close)
                        c1.d_2.a(builder, topLine, fill)
                        val fill1 = W0.X_2(black)
                        val bottomLine = ArrayList<Any?>(32)
                        bottomLine.add(c1.l_2(14.0f, 15.0f))
                        bottomLine.add(c1.p_2(4.0f))
                        bottomLine.add(c1.t_2(1.5f))
                        bottomLine.add(c1.p_2(-4.0f))
                        bottomLine.add(close)
                        c1.d_2.a(builder, bottomLine, fill1)
                        val fill2 = W0.X_2(black)
                        val frame = A2.b0_2(4)
                        frame.p(20.0f, 7.0f)
                        frame.m(-5.0f)
                        frame.v(4.0f)
                        frame.i(0.0f, -1.1f, -0.9f, -2.0f, -2.0f, -2.0f)
                        frame.m(-2.0f)
                        frame.h(9.9f, 2.0f, 9.0f, 2.9f, 9.0f, 4.0f)
                        frame.w(3.0f)
                        frame.l(4.0f)
                        frame.h(2.9f, 7.0f, 2.0f, 7.9f, 2.0f, 9.0f)
                        frame.w(11.0f)
                        frame.i(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f)
                        frame.m(16.0f)
                        frame.i(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f)
                        frame.v(9.0f)
                        frame.h(22.0f, 7.9f, 21.1f, 7.0f, 20.0f, 7.0f)
                        frame.f()
                        frame.p(11.0f, 7.0f)
                        frame.v(4.0f)
                        frame.m(2.0f)
                        frame.w(3.0f)
                        frame.w(2.0f)
                        frame.m(-2.0f)
                        frame.v(7.0f)
                        frame.f()
                        frame.p(20.0f, 20.0f)
                        frame.l(4.0f)
                        frame.v(9.0f)
                        frame.m(5.0f)
                        frame.i(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f)
                        frame.m(2.0f)
                        frame.i(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f)
                        frame.m(5.0f)
                        frame.v(20.0f)
                        frame.f()
                        c1.d_2.a(builder, frame.c, fill2)
                        val fill3 = W0.X_2(black)
                        val dot = ArrayList<Any?>(32)
                        dot.add(c1.l_2(9.0f, 13.5f))
                        dot.add(c1.r_2(-1.5f, 0.0f))
                        dot.add(c1.n_2(1.5f, 1.5f, 3.0f))
                        dot.add(c1.n_2(1.5f, 1.5f, -3.0f))
                        c1.d_2.a(builder, dot, fill3)
                        val fill4 = W0.X_2(black)
                        val body = A2.b0_2(4)
                        body.p(11.08f, 16.18f)
                        body.h(10.44f, 15.9f, 9.74f, 15.75f, 9.0f, 15.75f)
                        body.r(-1.44f, 0.15f, -2.08f, 0.43f)
                        body.h(6.36f, 16.42f, 6.0f, 16.96f, 6.0f, 17.57f)
                        body.v(18.0f)
                        body.m(6.0f)
                        body.w(-0.43f)
                        body.h(12.0f, 16.96f, 11.64f, 16.42f, 11.08f, 16.18f)
                        body.f()
                        c1.d_2.a(builder, body.c, fill4)
                        badgeIcon = builder.b()
                        l4_2.a = badgeIcon
                    }
                    // The same tint value colours both the badge icon and the ID text, so the two
                    // stay matched.
                    val idTint = W0.P_2.d(4287422425L)
                    A0.H0_2.a(
                        badgeIcon, null, androidx.compose.foundation.layout.c_2.g(baseModifier, 16f), idTint,
                        composer, 3504, 0
                    )
                    // Example: pid "A-17" gives "ID A-17".
                    val idText = "ID $pid"
                    val idStyle = (impl.k(typographyLocal) as I2_2).n
                    H2_2.b(
                        idText, null, W0.P_2.d(4287422425L), 0L, null, null, 0L, 0L, 0, false, 0, 0, idStyle,
                        composer, 384, 0, 65530
                    )
                    // This closes the ID row node. The impl.p(false) after it closes the U group,
                    // and the final impl.p(true) closes the outer node.
                    impl.p(true)
                }
                impl.p(false)
                impl.p(true)
                return unit
            }
            3 -> { // server row with a change toggle
                val composer = composerArg as D0.m_2
                if (((changedArg as Number).toInt() and 3) == 2) {
                    val impl = composer as D0.q_2
                    if (impl.B()) {
                        impl.P()
                        return unit
                    }
                }
                // The row's outer modifier takes two values, 12f and 10f, while the other branches
                // pass a single padding value.
                val outer = androidx.compose.foundation.layout.b_2.g(baseModifier, 12f, 10f)
                val rowAlignment = P0.b_2.a0
                val rowPolicy = k0.g0_2.b(k0.j_2.g(8f), rowAlignment, composer, 54)
                val impl = composer as D0.q_2
                val keyHash = impl.P
                val locals = impl.m()
                val rowModifier = P0.a_2.c(composer, outer)
                val nodeFactory = n1.j_2.b
                impl.Y()
                if (impl.O) {
                    impl.l(nodeFactory)
                } else {
                    impl.h0()
                }
                val setPolicy = n1.j_2.f
                D0.d_2.Q(composer, setPolicy, rowPolicy)
                val setLocals = n1.j_2.e
                D0.d_2.Q(composer, setLocals, locals)
                val setKeyHash = n1.j_2.g
                if (impl.O || impl.K() != keyHash) {
                    C.Q.u(keyHash, impl, keyHash, setKeyHash)
                }
                val setModifier = n1.j_2.d
                D0.d_2.Q(composer, setModifier, rowModifier)
                // icon vector is built once and cached
                var serverIcon = v4_2.a
                // The server icon uses one fill and one A2.b0_2 path. Its node list is also
                // appended to directly with c1.r_2 entries, so the method calls and the direct
                // adds share a single ordered list. The finished vector is cached in the static
                // field v4_2.a.
                if (serverIcon == null) {
                    val builder = c1.d_2("Outlined.Dns", false)
                    val fill = W0.X_2(W0.x_2.b)
                    val path = A2.b0_2(4)
                    path.p(19.0f, 15.0f)
                    path.w(4.0f)
                    path.l(5.0f)
                    path.w(-4.0f)
                    path.m(14.0f)
                    val nodes = path.c
                    nodes.add(c1.r_2(1.0f, -2.0f))
                    path.l(4.0f)
                    path.i(-0.55f, 0.0f, -1.0f, 0.45f, -1.0f, 1.0f)
                    path.w(6.0f)
                    path.i(0.0f, 0.55f, 0.45f, 1.0f, 1.0f, 1.0f)
                    path.m(16.0f)
                    path.i(0.55f, 0.0f, 1.0f, -0.45f, 1.0f, -1.0f)
                    path.w(-6.0f)
                    path.i(0.0f, -0.55f, -0.45f, -1.0f, -1.0f, -1.0f)
                    path.f()
                    path.p(7.0f, 18.5f)
                    path.i(-0.82f, 0.0f, -1.5f, -0.67f, -1.5f, -1.5f)
                    path.r(0.68f, -1.5f, 1.5f, -1.5f)
                    path.r(1.5f, 0.67f, 1.5f, 1.5f)
                    path.r(-0.67f, 1.5f, -1.5f, 1.5f)
                    path.f()
                    path.p(19.0f, 5.0f)
                    path.w(4.0f)
                    path.l(5.0f)
                    path.v(5.0f)
                    path.m(14.0f)
                    nodes.add(c1.r_2(1.0f, -2.0f))
                    path.l(4.0f)
                    path.i(-0.55f, 0.0f, -1.0f, 0.45f, -1.0f, 1.0f)
                    path.w(6.0f)
                    path.i(0.0f, 0.55f, 0.45f, 1.0f, 1.0f, 1.0f)
                    path.m(16.0f)
                    path.i(0.55f, 0.0f, 1.0f, -0.45f, 1.0f, -1.0f)
                    path.v(4.0f)
                    path.i(0.0f, -0.55f, -0.45f, -1.0f, -1.0f, -1.0f)
                    path.f()
                    path.p(7.0f, 8.5f)
                    path.i(-0.82f, 0.0f, -1.5f, -0.67f, -1.5f, -1.5f)
                    path.q(6.18f, 5.5f, 7.0f, 5.5f)
                    path.r(1.5f, 0.68f, 1.5f, 1.5f)
                    path.q(7.83f, 8.5f, 7.0f, 8.5f)
                    path.f()
                    c1.d_2.a(builder, nodes, fill)
                    serverIcon = builder.b()
                    v4_2.a = serverIcon
                }
                val colorsLocal = A0.N_2.a
                // Field a of the A0.K_2 read through A0.N_2.a tints the server icon, the change
                // text and the arrow alike.
                val serverTint = (impl.k(colorsLocal) as A0.K_2).a
                A0.H0_2.a(
                    serverIcon, null, androidx.compose.foundation.layout.c_2.g(baseModifier, 16f), serverTint,
                    composer, 432, 0
                )
                // The weight is the constant 1.0f, so this check passes. A weight of zero or below
                // would throw IllegalArgumentException with the message shown.
                if (!(1.0f > 0.0)) {
                    throw IllegalArgumentException("invalid weight ${1.0f}; must be greater than zero")
                }
                // The weight passed to LayoutWeightElement is capped at Float.MAX_VALUE. Here it
                // stays 1.0f.
                val element = LayoutWeightElement(true, if (!(1.0f > Float.MAX_VALUE)) 1.0f else Float.MAX_VALUE)
                // This column takes the weighted modifier and holds the title and host texts. It
                // is closed by the first impl.p(true) after them.
                val columnPolicy = k0.r_2.a(k0.j_2.c, P0.b_2.c0, composer, 0)
                val columnKeyHash = impl.P
                val columnLocals = impl.m()
                val columnModifier = P0.a_2.c(composer, element)
                impl.Y()
                if (impl.O) {
                    impl.l(nodeFactory)
                } else {
                    impl.h0()
                }
                D0.d_2.Q(composer, setPolicy, columnPolicy)
                D0.d_2.Q(composer, setLocals, columnLocals)
                if (impl.O || impl.K() != columnKeyHash) {
                    C.Q.u(columnKeyHash, impl, columnKeyHash, setKeyHash)
                }
                D0.d_2.Q(composer, setModifier, columnModifier)
                // data must be a ServerConfig here; the title and baseUrl are read from it.
                val cfg = data as ServerConfig
                val typographyLocal = K2_2.a
                val titleStyle = (impl.k(typographyLocal) as I2_2).n
                val titleWeight = B1.u_2.W
                // The title uses style field n with font weight B1.u_2.W. The host below uses
                // style field o and colour s.
                H2_2.b(
                    cfg.title, null, 0L, 0L, titleWeight, null, 0L, 0L, 2, false, 1, 0, titleStyle, composer,
                    196608, 3120, 55262
                )
                val host = cfg.baseUrl.removePrefix("https://")
                val hostStyle = (impl.k(typographyLocal) as I2_2).o
                H2_2.b(
                    host, null, (impl.k(colorsLocal) as A0.K_2).s, 0L, null, null, 0L, 0L, 2, false, 1, 0,
                    hostStyle, composer, 0, 3120, 55290
                )
                impl.p(true)
                // The change label sits after the weighted column and before the arrow, inside the
                // outer row.
                val change = if (isSpanish) "Mudar" else "Change"
                val changeStyle = (impl.k(typographyLocal) as I2_2).n
                H2_2.b(
                    change, null, (impl.k(colorsLocal) as A0.K_2).a, 0L, null, null, 0L, 0L, 0, false, 0, 0,
                    changeStyle, composer, 0, 0, 65530
                )
                // state must be a D0.d0_2 whose value is a Boolean; any other value type throws
                // ClassCastException. true picks y4_2.a() and false picks z4_2.a().
                val arrowIcon = if ((state as D0.d0_2).value as Boolean) y4_2.a() else z4_2.a()
                val arrowTint = (impl.k(colorsLocal) as A0.K_2).a
                A0.H0_2.a(
                    arrowIcon, null, androidx.compose.foundation.layout.c_2.g(baseModifier, 18f), arrowTint,
                    composer, 432, 0
                )
                // This closes the outer row, after the column was already closed by the earlier
                // impl.p(true).
                impl.p(true)
                return unit
            }
            else -> { // session header
                val composer = composerArg as D0.m_2
                if (((changedArg as Number).toInt() and 3) == 2) {
                    val impl = composer as D0.q_2
                    if (impl.B()) {
                        impl.P()
                        return unit
                    }
                }
                // The value 20f is used as the outer padding and again as the shield icon size.
                val padding = 20f
                val outer = androidx.compose.foundation.layout.b_2.f(baseModifier, padding)
                // The outer node here uses 10f spacing, compared with 8f in the patient header.
                val columnPolicy = k0.r_2.a(k0.j_2.g(10f), P0.b_2.c0, composer, 6)
                val impl = composer as D0.q_2
                val keyHash = impl.P
                val locals = impl.m()
                val columnModifier = P0.a_2.c(composer, outer)
                val nodeFactory = n1.j_2.b
                impl.Y()
                if (impl.O) {
                    impl.l(nodeFactory)
                } else {
                    impl.h0()
                }
                val setPolicy = n1.j_2.f
                D0.d_2.Q(composer, setPolicy, columnPolicy)
                val setLocals = n1.j_2.e
                D0.d_2.Q(composer, setLocals, locals)
                val setKeyHash = n1.j_2.g
                if (impl.O || impl.K() != keyHash) {
                    C.Q.u(keyHash, impl, keyHash, setKeyHash)
                }
                val setModifier = n1.j_2.d
                D0.d_2.Q(composer, setModifier, columnModifier)

                val fillWidth = androidx.compose.foundation.layout.c_2.a
                val rowArrangement = k0.j_2.e
                val rowAlignment = P0.b_2.a0
                val rowPolicy = k0.g0_2.b(rowArrangement, rowAlignment, composer, 54)
                val rowKeyHash = impl.P
                val rowLocals = impl.m()
                val rowModifier = P0.a_2.c(composer, fillWidth)
                impl.Y()
                if (impl.O) {
                    impl.l(nodeFactory)
                } else {
                    impl.h0()
                }
                D0.d_2.Q(composer, setPolicy, rowPolicy)
                D0.d_2.Q(composer, setLocals, rowLocals)
                if (impl.O || impl.K() != rowKeyHash) {
                    C.Q.u(rowKeyHash, impl, rowKeyHash, setKeyHash)
                }
                D0.d_2.Q(composer, setModifier, rowModifier)

                val innerPolicy = k0.g0_2.b(k0.j_2.g(8f), rowAlignment, composer, 54)
                val innerKeyHash = impl.P
                val innerLocals = impl.m()
                val innerModifier = P0.a_2.c(composer, baseModifier)
                impl.Y()
                if (impl.O) {
                    impl.l(nodeFactory)
                } else {
                    impl.h0()
                }
                D0.d_2.Q(composer, setPolicy, innerPolicy)
                D0.d_2.Q(composer, setLocals, innerLocals)
                if (impl.O || impl.K() != innerKeyHash) {
                    C.Q.u(innerKeyHash, impl, innerKeyHash, setKeyHash)
                }
                D0.d_2.Q(composer, setModifier, innerModifier)
                w7.b(24, true, null, composer, 54, 4)
                // The session may be null. A null session, or any kind other than demo, own or
                // eka, gets the generic signed-in text. Only own uses the same text in both
                // languages.
                val sess = data as Session?
                val status = when (sess?.kind) {
                    "demo" -> if (isSpanish) "Ambiente de formação" else "Training Sandbox"
                    "own" -> "Sanavia Verified"
                    "eka" -> if (isSpanish) "Sessão Eka verificada" else "Signed in with Eka"
                    else -> if (isSpanish) "Sessão clínica activa" else "Signed in"
                }
                val typographyLocal = K2_2.a
                val statusStyle = (impl.k(typographyLocal) as I2_2).n
                H2_2.b(
                    status, null, W0.P_2.d(4287422425L), 0L, null, null, 0L, 0L, 0, false, 0, 0, statusStyle,
                    composer, 384, 0, 65530
                )
                // This closes the inner node. The shield icon follows inside the row.
                impl.p(true)
                // icon vector is built once and cached
                var shieldIcon = x3.Y_2.a
                // The shield vector is a single path with one fill. It is cached in the static
                // field x3.Y_2.a and shared by all instances.
                if (shieldIcon == null) {
                    val builder = c1.d_2("Outlined.VerifiedUser", false)
                    val fill = W0.X_2(W0.x_2.b)
                    val path = A2.b0_2(4)
                    path.p(12.0f, 1.0f)
                    path.n(3.0f, 5.0f)
                    path.w(6.0f)
                    path.i(0.0f, 5.55f, 3.84f, 10.74f, 9.0f, 12.0f)
                    path.i(5.16f, -1.26f, 9.0f, -6.45f, 9.0f, -12.0f)
                    path.n(21.0f, 5.0f)
                    path.o(-9.0f, -4.0f)
                    path.f()
                    path.p(19.0f, 11.0f)
                    path.i(0.0f, 4.52f, -2.98f, 8.69f, -7.0f, 9.93f)
                    path.i(-4.02f, -1.24f, -7.0f, -5.41f, -7.0f, -9.93f)
                    path.n(5.0f, 6.3f)
                    path.o(7.0f, -3.11f)
                    path.o(7.0f, 3.11f)
                    path.n(19.0f, 11.0f)
                    path.f()
                    path.p(7.41f, 11.59f)
                    path.n(6.0f, 13.0f)
                    path.o(4.0f, 4.0f)
                    path.o(8.0f, -8.0f)
                    path.o(-1.41f, -1.42f)
                    path.n(10.0f, 14.17f)
                    path.f()
                    c1.d_2.a(builder, path.c, fill)
                    shieldIcon = builder.b()
                    x3.Y_2.a = shieldIcon
                }
                val shieldTint = W0.P_2.d(4281586121L)
                A0.H0_2.a(
                    shieldIcon, null, androidx.compose.foundation.layout.c_2.g(baseModifier, padding), shieldTint,
                    composer, 3504, 0
                )
                // This closes the row. The name and the extras line then go into the outer node.
                impl.p(true)

                // A null session shows "Clinician". Otherwise display() supplies the text, in
                // either language.
                val name = if (sess != null) sess.display() else "Clinician"
                val nameStyle = (impl.k(typographyLocal) as I2_2).f
                H2_2.b(
                    name, null, W0.x_2.c, 0L, B1.u_2.X, null, 0L, 0L, 0, false, 0, 0, nameStyle, composer,
                    196992, 0, 65498
                )

                // The email is dropped when it is blank.
                val email = sess?.email?.takeIf { !it.isBlank() }
                // The organisation name falls back to the server title, so state is only read (and
                // cast to ServerConfig) when orgName is null or blank.
                val sessionName = sess?.orgName?.takeIf { !it.isBlank() }
                    ?: (state as ServerConfig).title

                // The result is joined as "email · organisation", and the line is omitted when
                // the joined text is blank.
                val extras = listOfNotNull(email, sessionName).joinToString(" \u00b7 ")
                // With a null session, the extras line holds only the server title and is skipped
                // only if that title is blank. Example: an email present with a blank orgName
                // gives the email, a middle dot, then the server title.
                impl.U(-1204355984)
                if (!extras.isBlank()) {
                    val extrasStyle = (impl.k(typographyLocal) as I2_2).l
                    H2_2.b(
                        extras, null, W0.P_2.d(4292271346L), 0L, null, null, 0L, 0L, 0, false, 0, 0, extrasStyle,
                        composer, 384, 0, 65530
                    )
                }
                // This closes the group opened by impl.U(-1204355984), whether or not the extras
                // line was shown.
                impl.p(false)
                // This closes the outer node opened at the start of the branch.
                impl.p(true)
                return unit
            }
        }
    }
}
