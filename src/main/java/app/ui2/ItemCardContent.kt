/*
 * Renders one selectable profile as a horizontal row: a rounded block holding the country code, a
 * column with title and subtitle, and a trailing icon that appears only when selected. The
 * isSelected flag picks colors from N_2.a.current for the card's block, its header text and the
 * icon, so ItemCardHeader must get the same flag as the card.
 */
package app.ui2

import A0.A2_2
import A0.H0_2
import A0.H2_2
import A0.K2_2
import A0.N_2
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import connector.WorkspaceProfile
import app.ui3.q4_2
import A0.*

@Composable
fun ItemCardContent(item: WorkspaceProfile, isSelected: Boolean) = Row(
    modifier = Modifier.padding(12.dp, 10.dp), horizontalArrangement = Arrangement.spacedBy(10.dp),
    verticalAlignment = Alignment.CenterVertically
) {
    A2_2.a(
        shape = RoundedCornerShape(8.dp),
        color = if (isSelected) N_2.a.current.a else N_2.a.current.r
    ) { ItemCardHeader(item, isSelected) }
    // weight(1f) gives the text column all width left after the block and icon; long text is cut
    // with an ellipsis on one line rather than pushing the icon out.
    Column(modifier = Modifier.weight(1f)) {
        H2_2.b(item.title, overflow = TextOverflow.Ellipsis, maxLines = 1, style = K2_2.a.current.i)
        H2_2.b(
            item.subtitle, color = N_2.a.current.s, overflow = TextOverflow.Ellipsis, maxLines = 1,
            style = K2_2.a.current.o
        )
    }
    // When isSelected is false nothing is emitted here, so the row holds only two children.
    if (isSelected) H0_2.a(
        q4_2.a(), contentDescription = null,
        modifier = Modifier.size(18.dp), tint = N_2.a.current.a
    )
}

@Composable
fun ItemCardHeader(item: WorkspaceProfile, isSelected: Boolean) = H2_2.b(
    item.countryCode, modifier = Modifier.padding(7.dp, 3.dp),
    color = if (isSelected) N_2.a.current.b else N_2.a.current.s, style = K2_2.a.current.o
)
