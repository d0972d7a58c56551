/*
 * Builds the content and a clickable button for an HD photo action, labelled "Foto HD" or "Snap
 * HD" depending on isHd. PhotoButton sets a Boolean state to true on click. PhotoButtonContent
 * reads such a state and swaps its icon for a small spinner while it is true. Nothing here sets
 * the state back to false.
 */
package app.ui2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.ui3.p4_2

@Composable
fun PhotoButtonContent(selected: State<Boolean>, isHd: Boolean) {
    val label = if (isHd) "Foto HD" else "Snap HD"
    Row(
        modifier = Modifier.padding(horizontal = 14.dp, vertical = 7.dp),
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Reading selected.value during composition makes this row recompose whenever the state
        // changes. True shows the 14 dp white spinner, and false shows the 16 dp icon.
        if (selected.value) {
            CircularProgressIndicator(modifier = Modifier.size(14.dp), color = Color.White, strokeWidth = 2.dp)
        } else {
            Icon(imageVector = p4_2.a(), contentDescription = null,
                modifier = Modifier.size(16.dp), tint = Color.White)
        }
        Text(
            text = label,
            color = Color.White,
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.labelMedium,
        )
    }
}

@Composable
fun PhotoButton(selected: MutableState<Boolean>, isHd: Boolean) {
    // remember has no key, so the click lambda created on first composition is reused and keeps
    // writing to the state object that was passed at that time.
    Button(onClick = remember { { selected.value = true } }) {
        Text(text = if (isHd) "Foto HD" else "Snap HD")
    }
}
